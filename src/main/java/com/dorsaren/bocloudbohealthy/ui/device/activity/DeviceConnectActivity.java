/*
 * Finds nearby wearables over Bluetooth LE and starts pairing with the one the user taps.
 * initialize builds the result list, a scanner whose filter keeps devices named exactly R9 or F7
 * or containing TRXF, and scan callbacks that drive the radar animation, the status texts and the
 * empty view. It then calls scan, which first makes sure fine-location permission is granted.
 * Tapping a device stops the scan, hands the device to BoHSdkManager.connect and opens a
 * confirmation popup with an image chosen from the device name. A RefreshEvent of type 13
 * dismisses the current popup and closes the page when the event reports charging, and onDestroy
 * exits the scanner.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.dorsaren.baseble.scanner.AbsBleScanner;
import com.dorsaren.baseble.scanner.BleDevice;
import com.dorsaren.baseble.scanner.BleScanCallback;
import com.dorsaren.baseble.scanner.BleScanFilter;
import com.dorsaren.baseble.scanner.ScanMode;
import com.dorsaren.baseble.scanner.ScannerFactory;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.R2;
import com.dorsaren.bocloudbohealthy.ui.adapter.SearchDeviceAdapter;
import com.dorsaren.bocloudbohealthy.ui.device.contracts.BohDeviceContract;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.bocloudbohealthy.util.BoHealthyUtils;
import com.dorsaren.bocloudbohealthy.view.RadarView;
import com.dorsaren.commonsdk.base.BaseRequestActivity;
import com.dorsaren.commonsdk.dialog.CustomPopupWindow;
import com.dorsaren.commonsdk.event.RefreshEvent;
import com.dorsaren.commonsdk.utils.PermissionUtilSetting;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.listener.OnItemClickListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceConnectActivity extends BaseRequestActivity<BohDeviceContract.Presenter>
        implements BohDeviceContract.View {

    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecycler_view;
    @BindView(R2.id.rv_radar)
    RadarView mRadarView;
    @BindView(R2.id.tv_minute)
    TextView tv_minute;
    @BindView(R2.id.tv_empty)
    TextView tvEmpty;
    @BindView(R2.id.tv_bottom1)
    TextView tv_bottom1;
    @BindView(R2.id.tv_bottom2)
    TextView tv_bottom2;
    @BindView(R2.id.tv_tips)
    TextView tvTips;

    SearchDeviceAdapter mAdapter;
    AbsBleScanner scanner;
    /**
     * Holds whichever popup is showing. Every dialog here reassigns this field, and the button
     * lambdas read it at click time, so they dismiss the most recent popup.
     */
    CustomPopupWindow mCustomPopupWindow;
    List<String> mFilterDeviceList;
    RxPermissions mRxPermissions;

    /**
     * A name fragment the scan filter accepts in addition to the exact names in mFilterDeviceList.
     */
    private String TRXF_PRF = "TRXF";

    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_device_connect;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener((v) -> onBackPressed());
        mTvTitle.setText(R.string.boh_goal_set);
        mRxPermissions = new RxPermissions(this);
        // The list must exist before any scan starts, because the filter reads mFilterDeviceList
        // for every device it checks.
        initFilterList();
        mAdapter = new SearchDeviceAdapter();
        mRecycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The name is read first so the popup lambda can choose the pairing image. The
                // scan is then stopped before connecting. getPairRes calls toLowerCase on the
                // name, so the tapped device must have one.
                String deviceName = ((BleDevice) adapter.getItem(position)).getMBluetoothDevice().getName();
                //stop scan
                scanner.scan(false);
                //connect

                BoHSdkManager.getInstance().connect((BleDevice) adapter.getItem(position), true);
                // The confirmation popup offers only cancel and its OK button is hidden, so it
                // stays open until the user cancels or a type-13 RefreshEvent dismisses it.
                mCustomPopupWindow = CustomPopupWindow.builder().contentView
                        (CustomPopupWindow.inflateView(DeviceConnectActivity.this, R.layout.public_image_popup))
                        .customListener(contentView -> {
                            TextView tvTitle = contentView.findViewById(R.id.tv_title);
                            tvTitle.setText(R.string.boh_pair_confirm_title);
                            TextView tvMessage = contentView.findViewById(R.id.tv_message);
                            tvMessage.setText(R.string.boh_pair_confirm_content);
                            View vertical_line = contentView.findViewById(R.id.vertical_line);
                            vertical_line.setVisibility(View.VISIBLE);
                            ImageView imageView = contentView.findViewById(R.id.iv_image);
                            imageView.setImageResource(getPairRes(deviceName));
                            TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
                            tvCancel.setVisibility(View.VISIBLE);
                            tvCancel.setOnClickListener(v -> mCustomPopupWindow.dismiss());
                            TextView tvOk = contentView.findViewById(R.id.tv_ok);
                            tvOk.setVisibility(View.GONE);
                        })
                        .isHeightWrap(false).isWidthWrap(false).build();
                mCustomPopupWindow.show();
            }
        });
        scanner = ScannerFactory.INSTANCE.newInstance(null, ScanMode.BALANCED)
                .setScanDuration(10)
                .setScanFilter(new BleScanFilter() {
                    @Override
                    public boolean match(BleDevice bleDevice) {
                        // ArrayList.contains(null) is false and the second test needs a non-null
                        // name, so unnamed devices never pass. Example: "R9" matches the list
                        // exactly, while "R9 Pro" fails the list test and passes only if it also
                        // contains TRXF.
                        String name = bleDevice.getMBluetoothDevice().getName();
                        return mFilterDeviceList.contains(name) || (name != null && name.contains(TRXF_PRF));
                    }
                })
                .setBleScanCallback(new BleScanCallback() {
                    @Override
                    public void onBluetoothDisabled() {
                        // If enaleBluetooth reports success, the scan is retried; otherwise
                        // nothing restarts it until the user taps the bottom-right button.
                        if (BoHealthyUtils.enaleBluetooth(DeviceConnectActivity.this)) {
                            scan();
                        }
                    }

                    @Override
                    public void onScan(boolean scanning) {
                        // A new scan clears the earlier results, so each run lists only the
                        // devices seen in that run.
                        if (scanning) {
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            // start Animation
                            if (mRadarView != null)
                                mRadarView.start();
                            tv_bottom2.setVisibility(View.GONE);
                            tv_minute.setText(getResources().getString(R.string.boh_searching));
                            tvTips.setText(getResources().getString(R.string.boh_close_device_to_your_phone));
                            mRecycler_view.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.GONE);
                        } else {
                            // stop Animation
                            if (mRadarView != null)
                                mRadarView.stop();
                            tv_minute.setText(getResources().getString(R.string.boh_search_complete));
                            tvTips.setText("");
                            tv_bottom2.setVisibility(View.VISIBLE);
                            // The empty view replaces the list only when the finished scan found
                            // nothing; otherwise the results stay on screen.
                            if (mAdapter.getData().size() == 0) {
                                mRecycler_view.setVisibility(View.GONE);
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onDeviceFound(BleDevice bleDevice) {
                        mAdapter.addDevice(bleDevice);
                    }
                });
        scan();
    }

    private void scan() {
        // Every scan start or stop goes through this permission check. Once location is granted,
        // the call toggles the scanner: it starts a scan if none is running and stops the running
        // one, so tapping the bottom-right button mid-scan ends the scan. When the permission is
        // refused, a hint popup appears: its cancel button calls scan again, which asks once more,
        // and its OK button goes to reqPermission.
        mRxPermissions.requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION).
                subscribe(permission -> {
                    boolean isGranted = permission.granted;
                    if (!isGranted) {
                        mCustomPopupWindow = CustomPopupWindow.builder().contentView
                                (CustomPopupWindow.inflateView(this, R.layout.public_hint_popup))
                                .customListener(contentView -> {
                                    TextView tvTitle = contentView.findViewById(R.id.tv_title);
                                    tvTitle.setText(R.string.boh_request_background_location_permission_title);
                                    TextView tvMessage = contentView.findViewById(R.id.tv_message);
                                    tvMessage.setText(R.string.boh_request_background_location_permission_tip);
                                    View vertical_line = contentView.findViewById(R.id.vertical_line);
                                    vertical_line.setVisibility(View.VISIBLE);
                                    TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
                                    tvCancel.setVisibility(View.VISIBLE);
                                    tvCancel.setOnClickListener(v -> {
                                        mCustomPopupWindow.dismiss();
                                        scan();
                                    });
                                    TextView tvOk = contentView.findViewById(R.id.tv_ok);
                                    tvOk.setText(R.string.boh_set);
                                    tvOk.setOnClickListener(v -> {
                                        mCustomPopupWindow.dismiss();
                                        reqPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                                    });
                                })
                                .isHeightWrap(false).isWidthWrap(false).build();
                        mCustomPopupWindow.show();
                        return;
                    }
                    scanner.scan(!scanner.isScanning());
                });
    }

    /**
     * Asks for the permission again. If it is still refused, the user is offered the app's
     * settings page; if it is granted, getLocation is called and a scan is started.
     */
    private void reqPermission(String permission) {
        mRxPermissions.requestEachCombined(permission).subscribe(permission1 -> {
            LogUtils.d("boh", "---------granted：" + permission1.granted + "--------shouldShowRequestPermissionRationale" + permission1.shouldShowRequestPermissionRationale);
            // Unlike scan's popup, cancelling here only dismisses, so no new scan starts until the
            // user taps the bottom-right button.
            if (!permission1.granted) {
                mCustomPopupWindow = CustomPopupWindow.builder().contentView
                        (CustomPopupWindow.inflateView(this, R.layout.public_hint_popup))
                        .customListener(contentView -> {
                            TextView tvMessage = contentView.findViewById(R.id.tv_message);
                            tvMessage.setText(R.string.public_insufficient_permissions);
                            TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
                            tvCancel.setVisibility(View.VISIBLE);
                            tvCancel.setOnClickListener(v -> mCustomPopupWindow.dismiss());
                            View vertical_line = contentView.findViewById(R.id.vertical_line);
                            vertical_line.setVisibility(View.VISIBLE);
                            TextView tvOk = contentView.findViewById(R.id.tv_ok);
                            tvOk.setText(R.string.public_authorization);
                            tvOk.setOnClickListener(v -> {
                                mCustomPopupWindow.dismiss();
                                PermissionUtilSetting.openAppDetailSetting(this);
                            });
                        })
                        .isHeightWrap(false).isWidthWrap(false).build();
                mCustomPopupWindow.show();
                return;
            }
            BoHealthyUtils.getLocation(this);
            scan();

        }, throwable -> {
        });
    }

    /**
     * onBottomLeftClick and onBottomRightClick are public and take a View, the form Android
     * requires for android:onClick handlers named in a layout. The left one closes the page, and
     * the right one toggles scanning through scan.
     */
    public void onBottomLeftClick(View view) {
        onBackPressed();
    }

    public void onBottomRightClick(View view) {
        scan();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent refreshEvent) {
        // Only type 13 is handled. Any popup that is showing, such as the pairing confirmation, is
        // closed, and the page finishes only when isCharging is true.
        if (refreshEvent.getType() == 13) {
            if (mCustomPopupWindow != null) {
                mCustomPopupWindow.dismiss();
            }
            if (refreshEvent.isCharging()) {
                onBackPressed();
            }
        }
    }

    private void initFilterList() {
        // Clearing before adding stops repeated calls from duplicating entries. The scan filter
        // compares these names exactly and case-sensitively, while getPairRes matches lower-cased
        // fragments.
        if (mFilterDeviceList == null) {
            mFilterDeviceList = new ArrayList<>();
        }
        mFilterDeviceList.clear();
        mFilterDeviceList.add("R9");
        mFilterDeviceList.add("F7");
    }

    /**
     * 设备配对成功图片适配
     */
    private int getPairRes(String deviceName) {
        // The checks run in order and the first substring hit wins, so the order matters for
        // overlapping names; names that match nothing fall back to the generic image. Example:
        // "R9-1234" becomes "r9-1234", misses every earlier fragment and gets r9_pair, while "F7"
        // matches none of them and gets pic_pair_confirm.
        deviceName = deviceName.toLowerCase();
        int resId = R.mipmap.pic_pair_confirm;
        if (deviceName.contains("b5c")) {
            resId = R.mipmap.b5c_pair;
        } else if (deviceName.contains("b9")) {
            resId = R.mipmap.b9_pair;
        } else if (deviceName.contains("f3")) {
            resId = R.mipmap.f3_pair;
        } else if (deviceName.contains("f6")) {
            resId = R.mipmap.f6_pair;
        } else if (deviceName.contains("lg19t")) {
            resId = R.mipmap.lg19t_pair;
        } else if (deviceName.contains("m4")) {
            resId = R.mipmap.m4_pair;
        } else if (deviceName.contains("m7")) {
            resId = R.mipmap.m7_pair;
        } else if (deviceName.contains("mts028")) {
            resId = R.mipmap.mts028_pair;
        } else if (deviceName.contains("nd08")) {
            resId = R.mipmap.nd08_pair;
        } else if (deviceName.contains("power_g1")) {
            resId = R.mipmap.power_g1_pair;
        } else if (deviceName.contains("r3h")) {
            resId = R.mipmap.r3h_pair;
        } else if (deviceName.contains("r6")) {
            resId = R.mipmap.r6_pair;
        } else if (deviceName.contains("r8")) {
            resId = R.mipmap.r8_pair;
        } else if (deviceName.contains("r9")) {
            resId = R.mipmap.r9_pair;
        } else if (deviceName.contains("sma_f2")) {
            resId = R.mipmap.sma_f2_pair;
        } else if (deviceName.contains("sma_q3")) {
            resId = R.mipmap.sma_q3_pair;
        } else if (deviceName.contains("v1")) {
            resId = R.mipmap.v1_pair;
        } else if (deviceName.contains("v2")) {
            resId = R.mipmap.v2_pair;
        }
        return resId;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initialize built the scanner; exit
        // is called only after the base class's onDestroy has run.
        if (scanner != null) {
            scanner.exit();
        }
    }

}
