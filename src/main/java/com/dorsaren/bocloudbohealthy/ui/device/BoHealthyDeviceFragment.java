/*
 * Runs the wearable settings screen: a list of setting rows stored as DeviceEntity records with
 * ids 1 to 17, a header that shows whether a watch is bound and connected, and an unbind footer
 * that appears only while a watch is bound. initialize loads the rows from the database, creates
 * any missing rows with default values, then hides rows 8 and 16. When the BLE link is available,
 * tapping a row either opens a detail activity or shows a choice dialog. The dialog's result is
 * written to the DeviceEntity table, SharedPreferencesUtil and the adapter, and most dialogs also
 * send it to the watch through BoHSdkManager. Main-thread EventBus handlers keep the header, the
 * rows and the battery icon current, and rebuild the whole screen on refresh events 13 and 14.
 */
package com.dorsaren.bocloudbohealthy.ui.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.R2;
import com.dorsaren.bocloudbohealthy.ui.adapter.DeviceAdapter;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceAlarmSettingActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceConnectActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceContactListActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceHealthCareActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceHeartRateMonitoringActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceLongSitRemindActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceNotificationRemindActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceScheduleActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceTakePictureActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceTurnTheWristScreenActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceWatchFaceActivity;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.bocloudbohealthy.util.BoHealthyUtils;
import com.dorsaren.bocloudbohealthy.view.ChoicViewDialog;
import com.dorsaren.commonsdk.base.BaseFragment;
import com.dorsaren.commonsdk.dialog.CustomPopupWindow;
import com.dorsaren.commonsdk.event.DeviceEvent;
import com.dorsaren.commonsdk.event.ReceiveEvent;
import com.dorsaren.commonsdk.event.RefreshEvent;
import com.dorsaren.commonsdk.event.SessionStateEvent;
import com.dorsaren.commonsdk.gen.DbManager;
import com.dorsaren.commonsdk.gen.DeviceEntity;
import com.dorsaren.commonsdk.gen.DeviceEntityDao;
import com.dorsaren.commonsdk.interfaces.Callback;
import com.dorsaren.commonsdk.utils.PermissionUtilSetting;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;
import com.dorsaren.smable3.component.BleCache;
import com.dorsaren.smable3.component.BleConnector;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.listener.OnItemClickListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoHealthyDeviceFragment extends BaseFragment {
    /**
     * Bound by ButterKnife. It holds the adapter and is also passed as the parent when the header
     * and footer layouts are inflated.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Header views are assigned in getHeaderView and stay null until it runs, which is why the
     * event handlers check iv_connection for null.
     */
    ImageView iv_connection, iv_device, iv_power;
    TextView tv_name, tv_power;
    /**
     * The unbind button inside the footer layout, assigned in getFooterView.
     */
    Button btn_bottom;
    LinearLayout view_unpaired;
    RelativeLayout view_paired;
    ProgressDialog progressDialog = null;
    RxPermissions mRxPermissions;
    /**
     * All popups share this field. Every build replaces it, and each dismiss listener reads the
     * field when clicked, so it dismisses the popup most recently built.
     */
    CustomPopupWindow mCustomPopupWindow;
    DeviceAdapter mDeviceAdapter;
    /**
     * Holds the list that getDeviceEntities returns. removeItem scans it, and it is reassigned or
     * refilled on every reload.
     */
    List<DeviceEntity> mDeviceEntities;
    DeviceEntityDao mDeviceEntityDao;
    SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Option labels for the choice dialogs, built once in initDialogData. The position of each
     * label is the index that the dialogs preselect and report back.
     */
    List<String> listCall, listAntiLost, listNoDistrub, listShock, listBackLight;
    /**
     * Captured in initialize and used as the context and resource source for every
     * ChoicViewDialog.
     */
    private Activity mActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.wear_fragment_device;
    }

    /**
     * The order matters here. The DAO must exist before getDeviceEntities queries it. setList must
     * run before initDeviceItem, because the removals act on adapter data. The header reads
     * mSharedPreferencesUtil, which is set first.
     */
    @Override
    protected void initialize(Bundle savedInstanceState) {
        mActivity = getActivity();
        mSharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        mDeviceAdapter = new DeviceAdapter();
        mRxPermissions = new RxPermissions(getActivity());
        mRecyclerView.setAdapter(mDeviceAdapter);

        // Must be assigned before getDeviceEntities runs, because that method counts, queries and
        // inserts through this DAO.
        mDeviceEntityDao = DbManager.getDaoSession().getDeviceEntityDao();
        mDeviceEntities = new ArrayList<>();
        mDeviceAdapter.setList(getDeviceEntities());
        // Hides ids 8 and 16 from the freshly set list. Those rows stay in the database.
        initDeviceItem();
        mDeviceAdapter.setOnItemClickListener(onItemClickListener);
        mDeviceAdapter.setHeaderView(getHeaderView());
        initFooterView();
        // The option lists are only read when a row is clicked, so building them last is enough.
        initDialogData();
    }

    /**
     * The index of each entry carries meaning. For the on/off lists, 0 is close and 1 is open. The
     * shock list has four levels at indexes 0 to 3. The backlight labels line up with the stored
     * values 5 to 8, which selectBackLight maps to indexes 0 to 3.
     */
    private void initDialogData() {
        listCall = new ArrayList<>();
        listCall.add(getResources().getString(R.string.boh_close));
        listCall.add(getResources().getString(R.string.boh_open));
        listAntiLost = new ArrayList<>();
        listAntiLost.add(getResources().getString(R.string.boh_close));
        listAntiLost.add(getResources().getString(R.string.boh_open));
        listNoDistrub = new ArrayList<>();
        listNoDistrub.add(getResources().getString(R.string.boh_close));
        listNoDistrub.add(getResources().getString(R.string.boh_open));
        listShock = new ArrayList<>();
        listShock.add(getResources().getString(R.string.boh_shock_close));
        listShock.add(getResources().getString(R.string.boh_shock_once_num));
        listShock.add(getResources().getString(R.string.boh_shock_twice));
        listShock.add(getResources().getString(R.string.boh_shock_third));
        listBackLight = new ArrayList<>();
        listBackLight.add(getResources().getString(R.string.boh_backlight_five));
        listBackLight.add(getResources().getString(R.string.boh_backlight_six));
        listBackLight.add(getResources().getString(R.string.boh_backlight_seven));
        listBackLight.add(getResources().getString(R.string.boh_backlight_eight));
    }

    /**
     * 添加Item
     */
    private void addItem(int id, int position) {
        // Scans the current adapter rows so an id already on screen is never added twice.
        // Otherwise it loads the row with that id from the DAO and inserts it at the given adapter
        // position.
        boolean shouldAdd = true;
        for (DeviceEntity device : mDeviceAdapter.getData()) {
            if (device.getId() == id) {
                shouldAdd = false;
            }
        }
        if (shouldAdd)
            mDeviceAdapter.addData(position, mDeviceEntityDao.load((long) id));
    }

    /**
     * 刪除Item
     */
    private void removeItem(int id) {
        // Scans mDeviceEntities, the last loaded list, rather than the adapter data, and removes
        // every entity whose id matches. If the id is absent, nothing changes.
        for (DeviceEntity device : mDeviceEntities) {
            if (device.getId() == id) {
                mDeviceAdapter.remove(device);
            }
        }
    }

    /**
     * Rows 8 and 16 are kept in the table but never shown. That is why the click switch has no
     * case for them. This runs again after every reload and every saved dialog choice.
     */
    private void initDeviceItem() {
        removeItem(8);
        removeItem(16);
    }

    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // The row's Long id is turned into a string and parsed back to an int, so it can drive
            // the switch below.
            int id = Integer.parseInt(String.valueOf(mDeviceAdapter.getItem(position).getId()));
            // Every action, including the ones that only edit local settings, is gated on an
            // available BLE connection. When the link is down, the user only sees a toast.
            if (BleConnector.INSTANCE.isAvailable() ) {
                Observable<Permission> permissionRequest = null;
                switch (id){
                    case 1:
                        /*表盘设置*/
                        startActivity(DeviceWatchFaceActivity.class);
                        break;
                    case 2:
                        /*通知提醒*/
                        if (BoHealthyUtils.isNotificationServiceEnabled()) {
                            startActivity(DeviceNotificationRemindActivity.class);
                        } else {
                            // Tapping the top area dismisses the popup. OK dismisses it and opens
                            // the system notification access settings, and the call's return value
                            // is logged.
                            mCustomPopupWindow = CustomPopupWindow.builder().
                                    contentView(CustomPopupWindow.inflateView(getActivity(), R.layout.public_dialog_bottom)).
                                    customListener(view1 -> {
                                        ((TextView) view1.findViewById(R.id.tv_message))
                                                .setText(R.string.public_notification_permissions);
                                        view1.findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
                                        view1.findViewById(R.id.top_view).setOnClickListener(view2 -> mCustomPopupWindow.dismiss());
                                        view1.findViewById(R.id.tv_ok).setOnClickListener(view2 -> {
                                            mCustomPopupWindow.dismiss();
                                            LogUtils.d("boh", "gotoNotificationAccessSetting=" + BoHealthyUtils.gotoNotificationAccessSetting(mContext));
                                        });
                                    })
                                    .isHeightWrap(false)
                                    .isWidthWrap(false)
                                    .build();
                            mCustomPopupWindow.show();
                        }
                        break;
                    case 3:
                        /*来电提醒*/
                        selectCall(listCall);
                        break;
                    case 4:
                        /*防丢提醒*/
                        selectAntiLoss(listAntiLost);
                        break;
                    case 5:
                        /*勿扰模式*/
                        selectNotDistrub(listNoDistrub);
                        break;
                    case 6:
                        /*闹钟设置*/
                        startActivity(DeviceAlarmSettingActivity.class);
                        break;
                    case 7:
                        /*久坐提醒*/
                        startActivity(DeviceLongSitRemindActivity.class);
                        break;
                    case 9:
                        /*震动强度*/
                        selectShock(listShock);
                        break;
                    case 10:
                        /*背光时间*/
                        selectBackLight(listBackLight);
                        break;
                    case 11:
                        /*翻腕亮屏设置*/
                        startActivity(DeviceTurnTheWristScreenActivity.class);
                        break;
                    case 12:
                        /*心率监测*/
                        startActivity(DeviceHeartRateMonitoringActivity.class);
                        break;
                    case 13:
                        /*日程设置*/
                        startActivity(DeviceScheduleActivity.class);
                        break;
                    case 14:
                        /*健康护理*/
                        startActivity(DeviceHealthCareActivity.class);
                        break;
                    case 15:
                        /*拍照设置*/
                        openCameraActivity();
                        break;
                    case 17:
                        /*联系人设置*/
                        permissionRequest = mRxPermissions.requestEachCombined(Manifest.permission.READ_CONTACTS);
                        permissionRequest.subscribe(permission -> {
                            LogUtils.d("boh", "---------granted：" + permission.granted + "--------shouldShowRequestPermissionRationale" + permission.shouldShowRequestPermissionRationale);
                            if (permission.granted) {
                                startActivity(DeviceContactListActivity.class);
                            } else {
                                // If permission is refused, a hint popup offers Cancel, or an
                                // authorization button that sends the user to the app's system
                                // detail page to grant it by hand.
                                mCustomPopupWindow = CustomPopupWindow.builder().
                                        contentView(CustomPopupWindow.inflateView(getActivity(), R.layout.public_hint_popup)).
                                        customListener(view1 -> {
                                            ((TextView) view1.findViewById(R.id.tv_message))
                                                    .setText(R.string.public_insufficient_permissions);
                                            TextView textCancel = view1.findViewById(R.id.tv_cancel);
                                            textCancel.setVisibility(View.VISIBLE);
                                            textCancel.setOnClickListener(view3 -> mCustomPopupWindow.dismiss());

                                            view1.findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);

                                            TextView textOk = view1.findViewById(R.id.tv_ok);
                                            textOk.setText(R.string.public_authorization);
                                            textOk.setOnClickListener(view4 -> {
                                                mCustomPopupWindow.dismiss();
                                                PermissionUtilSetting.openAppDetailSetting(getActivity());
                                            });
                                        })
                                        .isHeightWrap(false)
                                        .isWidthWrap(false)
                                        .build();
                                mCustomPopupWindow.show();
                            }
                        }, throwable -> {

                        });
                        break;
                    // Ids 8 and 16 are hidden, and ids with no case here fall through without any
                    // action.
                    default:
                        break;
                }
            } else {
                ToastUtils.showShort(R.string.boh_device_not_connected);
            }
        }
    };

    /**
     * Inflates with the RecyclerView as the parent but does not attach, so the layout params
     * resolve while the adapter owns the view. The child views are cached into fields before
     * initHeaderData fills them.
     */
    private View getHeaderView() {
        RecyclerView list = mRecyclerView;
        ViewGroup headerView = (ViewGroup) LayoutInflater.from(getActivity())
                .inflate(R.layout.device_item_info, list, false);
        view_unpaired = headerView.findViewById(R.id.view_unpaired);
        view_paired = headerView.findViewById(R.id.view_paired);
        iv_device = headerView.findViewById(R.id.iv_device);
        tv_name = headerView.findViewById(R.id.tv_name);
        iv_connection = headerView.findViewById(R.id.iv_connection);
        iv_power = headerView.findViewById(R.id.iv_power);
        tv_power = headerView.findViewById(R.id.tv_power);
        initHeaderData();
        return headerView;
    }

    /**
     * Being bound and being available are checked separately. A bound watch shows the paired panel
     * even when it is disconnected, and the connection icon's enabled state reflects only
     * availability.
     */
    private void initHeaderData() {
        if (BleConnector.INSTANCE.isBound()) {
            view_paired.setVisibility(View.VISIBLE);
            view_unpaired.setVisibility(View.GONE);
            String mBleName = BleCache.INSTANCE.getMBleName();
            tv_name.setText(mBleName);
            // Shows the last cached battery level straight away as the drawable level, then asks
            // the watch for a fresh reading. A RefreshEvent of type 7 applies a new percentage in
            // onEvent.
            iv_power.setImageLevel(mSharedPreferencesUtil.getBattery());
            BoHSdkManager.getInstance().requestBattery();
            iv_connection.setEnabled(BleConnector.INSTANCE.isAvailable());
            iv_device.setImageResource(BoHealthyUtils.getWatchLogo(mBleName));
        } else {
            view_unpaired.setVisibility(View.VISIBLE);
            view_paired.setVisibility(View.GONE);
            // With no bound watch, tapping the unpaired panel opens the pairing screen.
            view_unpaired.setOnClickListener(viewIndex -> startActivity(DeviceConnectActivity.class));
        }
    }

    /**
     * The footer exists only while a watch is bound. This is called again on refresh events 13 and
     * 14, so the footer follows changes in the bind state.
     */
    private void initFooterView() {
        if (BleConnector.INSTANCE.isBound()) {
            mDeviceAdapter.setFooterView(getFooterView(), 0);
        } else {
            mDeviceAdapter.removeAllFooterView();
        }
    }

    private View getFooterView() {
        RecyclerView list = mRecyclerView;
        ViewGroup headerView = (ViewGroup) LayoutInflater.from(getActivity())
                .inflate(R.layout.device_item_unpair, list, false);
        btn_bottom = headerView.findViewById(R.id.btn_bottom);
        // Each tap builds a new confirmation popup. Cancel and the top area both just dismiss it.
        btn_bottom.setOnClickListener(view ->
                (mCustomPopupWindow = CustomPopupWindow.builder().
                        contentView(CustomPopupWindow.inflateView(getActivity(), R.layout.public_dialog_bottom)).
                        customListener(view2 -> {
                            ((TextView) view2.findViewById(R.id.tv_title)).setText(R.string.boh_unbind);
                            ((TextView) view2.findViewById(R.id.tv_message)).setText(R.string.boh_unbind_tip);
                            view2.findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
                            view2.findViewById(R.id.top_view).setOnClickListener(viewIndex -> mCustomPopupWindow.dismiss());
                            TextView textCancel = view2.findViewById(R.id.tv_cancel);
                            textCancel.setVisibility(View.VISIBLE);
                            textCancel.setOnClickListener(viewIndex -> mCustomPopupWindow.dismiss());
                            TextView textOk = view2.findViewById(R.id.tv_ok);
                            textOk.setText(R.string.public_sure);
                            textOk.setOnClickListener(viewIndex -> {
                                mCustomPopupWindow.dismiss();
                                // Unbinds, then deletes every DeviceEntity row. The next
                                // getDeviceEntities call finds an empty table and recreates all 17
                                // default rows.
                                BoHSdkManager.getInstance().unBind();
                                //清空列表
                                DbManager.getDaoSession().getDeviceEntityDao().deleteAll();
                                // Resets each stored device setting to its default. For example,
                                // backlight 5 maps back to index 0 in selectBackLight. Shock 1
                                // preselects the second entry of listShock.
                                mSharedPreferencesUtil.setDeviceIncomingCall(0);
                                mSharedPreferencesUtil.setDeviceAntiLost(0);
                                mSharedPreferencesUtil.setDeviceDoNotDisturb(0);
                                mSharedPreferencesUtil.setSitting(false);
                                mSharedPreferencesUtil.setSitRepeat(-1);
                                mSharedPreferencesUtil.setSitStart(0L);
                                mSharedPreferencesUtil.setSitEnd(0L);
                                mSharedPreferencesUtil.setDeviceShock(1);
                                mSharedPreferencesUtil.setDeviceBacklight(5);
                                mSharedPreferencesUtil.setWristLight(false);
                                mSharedPreferencesUtil.setWristLightStart(0L);
                                mSharedPreferencesUtil.setWristLightEnd(0L);
                                mSharedPreferencesUtil.setHeartRateMonitoring(false);
                                mSharedPreferencesUtil.setHeartRateMonitoringStart(0L);
                                mSharedPreferencesUtil.setHeartRateMonitoringEnd(0L);
                                mSharedPreferencesUtil.setHeartRateMonitoringInterval(30);
                                mSharedPreferencesUtil.setHealthCare(false);
                                mSharedPreferencesUtil.setHealthCarePeriodLength(5);
                                mSharedPreferencesUtil.setHealthCareCycleLength(28);
                                mSharedPreferencesUtil.setHealthCareLast(0L);
                                mSharedPreferencesUtil.setHealthCarePeriodReminder(2);
                                mSharedPreferencesUtil.setHealthCareOvulationReminder(3);
                                mSharedPreferencesUtil.setHealthCareReminderTime(2L);
                                // This fragment handles its own type-14 refresh, which re-reads
                                // the bind state for the header and footer and reloads the
                                // now-reseeded list.
                                EventBus.getDefault().post(new RefreshEvent(14, true));
                            });
                        })
                        .isHeightWrap(false)
                        .isWidthWrap(false)
                        .build()).
                        show());
        return headerView;
    }

    /**
     * 加载设备项列表
     */
    private List<DeviceEntity> getDeviceEntities() {
        // Walks ids 1 to 17. While i is no more than the row count, the list is replaced by the
        // first i stored rows. After that, each id gets a default entity that is appended and
        // inserted. Example: with 5 stored rows, i=5 leaves 5 queried rows, and i=6 to 17 append
        // and insert 12 defaults, giving 17. With 0 rows, all 17 are created. With 17 rows,
        // nothing is inserted.
        mDeviceEntities.clear();
        for (int i = 1; i < 18; i++) {
            // count() is evaluated on every pass. Each insert raises it by one, but i rises too,
            // so once i passes the count every later pass inserts.
            if (i <= mDeviceEntityDao.count()) {
                mDeviceEntities = mDeviceEntityDao.queryBuilder().
                        limit(i).
                        list();
            } else {
                DeviceEntity deviceEntity = new DeviceEntity();
                deviceEntity.setId((long) i);//序号
                deviceEntity.setNotes(0);
                deviceEntity.setNotesStr(null);
                deviceEntity.setIsSwitch(0);
                deviceEntity.setIsOpen(false);
                deviceEntity.setType(0);
                // Ids 2, 8 and 12 get type 1 and all others keep type 0. Id 12 also receives a
                // note below, so type and note can combine.
                if (i == 2 || i == 8 || i == 12) {
                    deviceEntity.setType(1);
                }
                // These ids start with a visible "close" note. Ids 9 and 10 start with their first
                // shock and backlight labels, and the rest start with no note.
                if (i == 3 || i == 4 || i == 5 || i == 7 || i == 11 || i == 12 || i == 14) {
                    deviceEntity.setNotes(1);
                    deviceEntity.setNotesStr(getResources().getString(R.string.boh_close));
                } else if (i == 9) {
                    deviceEntity.setNotes(1);
                    deviceEntity.setNotesStr(getResources().getString(R.string.boh_shock_once));
                } else if (i == 10) {
                    deviceEntity.setNotes(1);
                    deviceEntity.setNotesStr(getResources().getString(R.string.boh_backlight_five));
                }
                mDeviceEntities.add(deviceEntity);
                // Inserted with its explicit id so that later loads and DAO.load(id) calls find
                // this row.
                mDeviceEntityDao.insert(deviceEntity);
            }
        }
        return mDeviceEntities;
    }

    /**
     * 存储Item
     */
    private void saveItemAndUpdate(int id, String name) {
        // Loads the row by id, replaces its note text with the chosen label, and persists it. Then
        // it reapplies the hidden rows and swaps the updated entity into every adapter position
        // with the same id, so the row refreshes without reloading the whole list.
        DeviceEntityDao deviceEntityDao = DbManager.getDaoSession().getDeviceEntityDao();
        DeviceEntity mdeviceEntityDao = deviceEntityDao.load((long) id);//序号
        mdeviceEntityDao.setNotesStr(name);
        DbManager.getDaoSession().getDeviceEntityDao().update(mdeviceEntityDao);
        initDeviceItem();
        List<DeviceEntity> deviceEntities = mDeviceAdapter.getData();
        for (int i = 0; i < deviceEntities.size(); i++) {
            if (deviceEntities.get(i).getId() == (long) id) {
                mDeviceAdapter.setData(i, mdeviceEntityDao);
            }
        }
    }

    /**
     * 来电提醒弹框
     */
    public void selectCall(List<String> listCall) {
        // The stored incoming-call value is used directly as the preselected index, where 0 is
        // close and 1 is open.
        ChoicViewDialog choicViewDialog = new ChoicViewDialog(mActivity, listCall, mActivity.getResources().getString(R.string.boh_incoming_call), mSharedPreferencesUtil.getDeviceIncomingCall(), 0, ChoicViewDialog.CHOIC_TYPE_RADIO);
        choicViewDialog.setCallback(new Callback() {
            @Override
            public void renderChoic(String code, String name) {
                // code is stored as the row's note text. name is parsed to an int and saved as the
                // setting. No command is sent to the watch for this one.
                saveItemAndUpdate(3, code);
                mSharedPreferencesUtil.setDeviceIncomingCall(Integer.valueOf(name));
            }
        });
        choicViewDialog.show();
    }

    /**
     * 防丢提醒弹框
     */
    public void selectAntiLoss(List<String> listAntiLoss) {
        ChoicViewDialog choicViewDialog = new ChoicViewDialog(mActivity, listAntiLoss, mActivity.getResources().getString(R.string.boh_anti_lost), mSharedPreferencesUtil.getDeviceAntiLost(), 0, ChoicViewDialog.CHOIC_TYPE_RADIO);
        choicViewDialog.setCallback(new Callback() {
            @Override
            public void renderChoic(String code, String name) {
                saveItemAndUpdate(4, code);
                // Only a chosen value of 1 enables anti-loss on the watch. Any other value,
                // including 0, sends false.
                if (Integer.valueOf(name) == 1) {
                    BoHSdkManager.getInstance().sendAntiLoss(true);
                } else {
                    BoHSdkManager.getInstance().sendAntiLoss(false);
                }
                mSharedPreferencesUtil.setDeviceAntiLost(Integer.valueOf(name));
            }
        });
        choicViewDialog.show();
    }

    /**
     * 勿扰模式弹框
     */
    public void selectNotDistrub(List<String> listNotDistrub) {
        ChoicViewDialog choicViewDialog = new ChoicViewDialog(mActivity, listNotDistrub, mActivity.getResources().getString(R.string.boh_do_not_disturb), mSharedPreferencesUtil.getDeviceDoNotDisturb(), 0, ChoicViewDialog.CHOIC_TYPE_RADIO);
        choicViewDialog.setCallback(new Callback() {
            @Override
            public void renderChoic(String code, String name) {
                saveItemAndUpdate(5, code);
                // The chosen index is sent as is and then stored, so the watch and the preferences
                // hold the same 0 or 1.
                BoHSdkManager.getInstance().sendNoDisturb(Integer.valueOf(name));
                mSharedPreferencesUtil.setDeviceDoNotDisturb(Integer.valueOf(name));
            }
        });
        choicViewDialog.show();
    }

    /**
     * 震动强度弹框
     */
    public void selectShock(List<String> listShock) {
        // The stored shock value doubles as the preselected index into the four-entry listShock.
        ChoicViewDialog choicViewDialog = new ChoicViewDialog(mActivity, listShock, mActivity.getResources().getString(R.string.boh_shock), mSharedPreferencesUtil.getDeviceShock(), 0, ChoicViewDialog.CHOIC_TYPE_RADIO);
        choicViewDialog.setCallback(new Callback() {
            @Override
            public void renderChoic(String code, String name) {
                saveItemAndUpdate(9, code);
                // The chosen index is both sent to the watch and stored. After an unbind, the
                // value resets to 1.
                BoHSdkManager.getInstance().sendShock(Integer.valueOf(name));
                mSharedPreferencesUtil.setDeviceShock(Integer.valueOf(name));
            }
        });
        choicViewDialog.show();
    }

    /**
     * 背光时间弹框
     */
    public void selectBackLight(List<String> listBackLight) {
        // Maps the stored backlight value to a list index: 5 gives 0 and 8 gives 3. For example, a
        // stored 7 preselects the third label. Any value outside 5 to 8 leaves the index at 0.
        int index = 0;
        if (mSharedPreferencesUtil.getDeviceBacklight() == 5) {
            index = 0;
        } else if (mSharedPreferencesUtil.getDeviceBacklight() == 6) {
            index = 1;
        } else if (mSharedPreferencesUtil.getDeviceBacklight() == 7) {
            index = 2;
        } else if (mSharedPreferencesUtil.getDeviceBacklight() == 8) {
            index = 3;
        }
        ChoicViewDialog choicViewDialog = new ChoicViewDialog(mActivity, listBackLight, mActivity.getResources().getString(R.string.boh_backlight), index, 0, ChoicViewDialog.CHOIC_TYPE_RADIO);
        choicViewDialog.setCallback(new Callback() {
            @Override
            public void renderChoic(String code, String name) {
                saveItemAndUpdate(10, code);
                // The setting is taken from the first character of the chosen label rather than
                // from name. Each backlight label must therefore start with a single digit, or
                // Integer.valueOf throws.
                String backlightValue = code.substring(0, 1);
                BoHSdkManager.getInstance().sendBackLight(Integer.valueOf(backlightValue));
                mSharedPreferencesUtil.setDeviceBacklight(Integer.valueOf(backlightValue));
            }
        });

        choicViewDialog.show();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceEvent event) {
        //从数据库中取出数据进行更新
        DeviceEntityDao deviceEntityDao = DbManager.getDaoSession().getDeviceEntityDao();
        // Loads the row by the event id and copies its note values into the database. The adapter
        // is updated only if a matching row is on screen. For hidden ids 8 and 16, only the table
        // changes.
        DeviceEntity deviceEntity = deviceEntityDao.load((long) event.getId());
        deviceEntity.setNotes(event.getNotes());
        deviceEntity.setNotesStr(event.getNotesStr());
        DbManager.getDaoSession().getDeviceEntityDao().update(deviceEntity);
        List<DeviceEntity> deviceEntities = mDeviceAdapter.getData();
        for (int i = 0; i < deviceEntities.size(); i++) {
            if (deviceEntities.get(i).getId() == event.getId()) {
                mDeviceAdapter.setData(i, deviceEntity);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveEvent event) {
        // A ReceiveEvent of type 11 opens the camera screen, the same screen as tapping row 15.
        // Unlike the click path, no availability check is made here.
        if (event.getType() == 11) {
            openCameraActivity();
        }
    }

    /**
     * Shared by row 15 and the type-11 ReceiveEvent, so both open the same activity.
     */
    private void openCameraActivity() {
        startActivity(DeviceTakePictureActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        int type = event.getType();
        switch (type) {
            case 7:
                // Type 7 carries a battery percentage, which is applied as the battery drawable's
                // level. The connection icon is refreshed at the same time.
                iv_power.setImageLevel(event.getPercentage());
                if (iv_connection != null) {
                    iv_connection.setEnabled(BleConnector.INSTANCE.isAvailable());
                }
                break;
            case 13:
            case 14:
                // The header and footer are rebuilt from the current bind state before the list
                // reloads. The list reload recreates defaults if the table was cleared. Then ids 8
                // and 16 are hidden again, because setList brought them back.
                initHeaderData();
                initFooterView();
                mDeviceAdapter.setList(getDeviceEntities());
                initDeviceItem();

                // Clears the stored user-info flags on every type 13 or 14 refresh.
                SharedPreferencesUtil.getInstance().setUserInfo(false);
                SharedPreferencesUtil.getInstance().setUserWeightFlag(false);
                SharedPreferencesUtil.getInstance().setUserHeightFlag(false);
                SharedPreferencesUtil.getInstance().setUserBirthdayFlag(false);
                SharedPreferencesUtil.getInstance().setUserSexFlag(false);
                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SessionStateEvent event) {
        // Any session state change re-reads availability for the connection icon. The null check
        // covers events that arrive before the header has been inflated.
        if (iv_connection != null) {
            iv_connection.setEnabled(BleConnector.INSTANCE.isAvailable());
        }
    }

}
