/*
 * Hosts the three-page health screen: a view pager of status, device and me fragments, kept in
 * step with a bottom navigation bar, plus the permission prompts and background work behind them.
 * Start-up stores the passed user code. When a device is bound, it then asks for phone, storage
 * and location permissions and chains the background location and notification access prompts
 * through one shared popup. A five-minute interval syncs device data and battery while a device is
 * bound. It also checks that the notification listener service runs in this process and re-enables
 * the service if not. EventBus events restart or stop that work and switch pages.
 */
package com.dorsaren.bocloudbohealthy.ui;

import android.Manifest;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.R2;
import com.dorsaren.bocloudbohealthy.listener.MyNotificationListener;
import com.dorsaren.bocloudbohealthy.ui.adapter.MyTabFragmentAdapter;
import com.dorsaren.bocloudbohealthy.ui.device.BoHealthyDeviceFragment;
import com.dorsaren.bocloudbohealthy.ui.me.BoHealthyMeFragment;
import com.dorsaren.bocloudbohealthy.ui.status.BoHealthyStatusFragment;
import com.dorsaren.bocloudbohealthy.ui.status.contracts.BohStatusContract;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.bocloudbohealthy.util.BoHealthyUtils;
import com.dorsaren.commonsdk.base.BaseRequestActivity;
import com.dorsaren.commonsdk.dialog.CustomPopupWindow;
import com.dorsaren.commonsdk.event.ConnectedStateEvent;
import com.dorsaren.commonsdk.event.PageSelectEvent;
import com.dorsaren.commonsdk.event.RefreshEvent;
import com.dorsaren.commonsdk.utils.PermissionUtilSetting;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;
import com.dorsaren.smable3.component.BleConnector;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoHealthyActivity extends BaseRequestActivity<BohStatusContract.Presenter>
        implements ActivityCompat.OnRequestPermissionsResultCallback {
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.view_pager)
    ViewPager mViewPager;
    @BindView(R2.id.nav_view)
    BottomNavigationView mBottomNavigationView;

    /**
     * Created in initialize before any permission request, since both
     * requestBluetoothAndLocationPermissions and initData subscribe through it.
     */
    private RxPermissions mRxPermissions;
    /**
     * Single slot shared by the insufficient-permission, background location and notification
     * access dialogs. Each builder path first dismisses whatever is still showing, so at most one
     * is visible, and every click listener dismisses the current one through this field.
     */
    private CustomPopupWindow mCustomPopupWindow;

    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_bohealthy;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Reads the user code from the launch intent and stores it in shared preferences and as
        // the log file prefix before any other set-up, so later work and logs see it.
        Bundle extras = this.getIntent().getExtras();
        String userCode = extras.getString("userCode");
        SharedPreferencesUtil.getInstance().setUserCode(userCode);
        LogUtils.getConfig().setFilePrefix(userCode);
        mIvBack.setOnClickListener(view -> onBackPressed());
        mTvTitle.setText(R.string.public_title);
        // Must exist before the permission request and initData below, which both use it.
        mRxPermissions = new RxPermissions(this);
        requestBluetoothAndLocationPermissions();
        initTab();
        syncData();
        initData();
    }

    //蓝牙和位置权限
    private void requestBluetoothAndLocationPermissions() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // If Bluetooth is off, the helper is asked to turn it on; the permission requests below
        // follow either way.
        if (!mBluetoothAdapter.isEnabled()) {
            BoHealthyUtils.enaleBluetooth(this);
        }
        // With no bound device, the combined request, the background/notification chain and the
        // collector check are all skipped; initData still asks for location on its own.
        if (BleConnector.INSTANCE.isBound()) {
            // requestEachCombined emits one combined result for all seven permissions: granted is
            // true only when every one is granted. Otherwise the insufficient-permissions popup
            // offers the app settings screen.
            mRxPermissions
                    .requestEachCombined(Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                    .subscribe(permission -> {
                        LogUtils.d("boh", "---------granted：" + permission.granted + "--------shouldShowRequestPermissionRationale" + permission.shouldShowRequestPermissionRationale);
                        if (permission.granted) {
                            // Location is fetched only after the full set is granted.
                            BoHealthyUtils.getLocation(this);
                        } else {
                            if (null != mCustomPopupWindow) {
                                if (mCustomPopupWindow.isShowing()) {
                                    mCustomPopupWindow.dismiss();
                                }
                            }
                            // Cancel only closes the popup; the authorization button also opens
                            // this app's detail settings page, where permissions can be granted by
                            // hand.
                            mCustomPopupWindow = CustomPopupWindow.builder()
                                    .contentView(CustomPopupWindow.inflateView(this, R.layout.public_hint_popup))
                                    .customListener(contentView -> {
                                        TextView message = contentView.findViewById(R.id.tv_message);
                                        message.setText(R.string.public_insufficient_permissions);
                                        TextView cancel = contentView.findViewById(R.id.tv_cancel);
                                        cancel.setVisibility(View.VISIBLE);
                                        cancel.setOnClickListener(v -> mCustomPopupWindow.dismiss());
                                        contentView.findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
                                        TextView ok = contentView.findViewById(R.id.tv_ok);
                                        ok.setText(R.string.public_authorization);
                                        ok.setOnClickListener(v -> {
                                            mCustomPopupWindow.dismiss();
                                            //let's try to open the setting screen
                                            PermissionUtilSetting.openAppDetailSetting(this);
                                        });
                                    })
                                    .isHeightWrap(false)
                                    .isWidthWrap(false)
                                    .build();

                            mCustomPopupWindow.show();
                        }
                    }, throwable -> {

                    });

            // After 200 ms, on the main thread, this starts the background location and then
            // notification access chain. It does not wait for the combined request above, so its
            // dialog can replace the insufficient-permissions popup in the shared slot.
            Flowable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        requestBackGroundLocation(getResources().getString(R.string.boh_request_background_location_permission_tip));
                    }, throwable -> {

                    });
            // The same check also runs on each sync tick and on each connect event.
            ensureCollectorRunning();
        }
    }

    private void requestNoticePermission() {
        // The prompt is shown only while notification access is off. Tapping the top area
        // dismisses it; OK opens the system notification access settings and logs whether that
        // screen could be opened.
        if (!BoHealthyUtils.isNotificationServiceEnabled()) {
            if (null != mCustomPopupWindow) {
                if (mCustomPopupWindow.isShowing()) {
                    mCustomPopupWindow.dismiss();
                }
            }
            mCustomPopupWindow = CustomPopupWindow.builder()
                    .contentView(CustomPopupWindow.inflateView(this, R.layout.public_dialog_bottom))
                    .customListener(contentView -> {
                        TextView message = contentView.findViewById(R.id.tv_message);
                        message.setText(R.string.public_notification_permissions);
                        contentView.findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
                        contentView.findViewById(R.id.top_view).setOnClickListener(v -> {
                            mCustomPopupWindow.dismiss();

                        });
                        TextView ok = contentView.findViewById(R.id.tv_ok);
                        ok.setOnClickListener(v -> {
                            mCustomPopupWindow.dismiss();
                            boolean bG = BoHealthyUtils.gotoNotificationAccessSetting(mContext);
                            LogUtils.d("boh", "gotoNotificationAccessSetting=" + bG);
                        });
                    })
                    .isHeightWrap(false)
                    .isWidthWrap(false)
                    .build();
            mCustomPopupWindow.show();
        }

    }
    /**
     * Request the background location permission.
     * <p>
     * If it is already granted, moves on to the notification permission; otherwise shows a dialog with the tip,
     * offering the system request only while a rationale should be shown.
     *
     * @param tip message shown in the dialog
     */
    private void requestBackGroundLocation(String tip) {
        // Below API 29 background location needs no separate grant, so the notification access
        // prompt follows directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Already granted: skip straight to the notification access prompt.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                requestNoticePermission();
            } else {
                // Read once before the dialog is built, so the OK button reflects the state at the
                // moment the dialog appeared.
                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                if (null != mCustomPopupWindow) {
                    if (mCustomPopupWindow.isShowing()) {
                        mCustomPopupWindow.dismiss();
                    }
                }
                mCustomPopupWindow = CustomPopupWindow.builder()
                        .contentView(CustomPopupWindow.inflateView(this, R.layout.public_dialog_bottom))
                        .customListener(contentView -> {
                            TextView message = contentView.findViewById(R.id.tv_message);
                            message.setText(tip);
                            contentView.findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
                            contentView.findViewById(R.id.top_view).setOnClickListener(v -> {
                                mCustomPopupWindow.dismiss();
                            });
                            TextView cancel = contentView.findViewById(R.id.tv_cancel);
                            cancel.setVisibility(View.VISIBLE);
                            cancel.setOnClickListener(v -> {
                                mCustomPopupWindow.dismiss();
                            });
                            TextView ok = contentView.findViewById(R.id.tv_ok);
                            // Only when the system would show a rationale is OK offered; it
                            // launches the system request with code 1, handled in
                            // onRequestPermissionsResult. Otherwise the dialog just shows the tip
                            // with cancel, and this path never reaches the notification prompt.
                            if (shouldShowRequestPermissionRationale) {
                                ok.setVisibility(View.VISIBLE);
                                ok.setText(getResources().getString(R.string.boh_set));
                                ok.setOnClickListener(v -> {
                                    mCustomPopupWindow.dismiss();
                                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 1);
                                });
                            } else {
                                ok.setVisibility(View.GONE);
                            }
                        })
                        .isHeightWrap(false)
                        .isWidthWrap(false)
                        .build();
                mCustomPopupWindow.show();
            }
        } else {
            requestNoticePermission();
        }
    }

    /**
     * Result of the background location permission request; asks for the notification permission unless it was denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 1:
                // An empty result array also leads to the notification prompt; only an explicit
                // denial stops the chain. For example, [GRANTED] prompts and [DENIED] does
                // nothing.
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_DENIED) {
                    requestNoticePermission();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Last menu item checked by onPageSelected, so the next page change can uncheck it; null until
     * the first page change.
     */
    private MenuItem menuItem;

    private void initTab() {
        mBottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Only moves the pager. Returning false leaves the tapped item unselected here;
                // the check mark is set by onPageSelected once the page changes.
                int itemId = item.getItemId();
                if (itemId == R.id.item_bottom_status) {
                    mViewPager.setCurrentItem(0);
                } else if (itemId == R.id.item_bottom_device) {
                    mViewPager.setCurrentItem(1);
                } else if (itemId == R.id.item_bottom_me) {
                    mViewPager.setCurrentItem(2);
                }
                return false;
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On the first change menuItem is still null, so item 0 is unchecked. For example,
                // swiping to page 1 unchecks item 0 and checks item 1. Pager positions map
                // directly to menu indices, so the menu order must match the fragment order.
                if (menuItem != null) {
                    menuItem.setChecked(false);
                } else {
                    mBottomNavigationView.getMenu().getItem(0).setChecked(false);
                }
                menuItem = mBottomNavigationView.getMenu().getItem(position);
                menuItem.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Titles and fragments follow the same order as the menu items and the pager positions 0
        // to 2 used above and in the PageSelectEvent handler.
        String[] titles = {getResources().getString(R.string.bohealthy_status), getResources().getString(R.string.bohealthy_device), getResources().getString(R.string.bohealthy_me)};
        MyTabFragmentAdapter fragmentAdapter = new MyTabFragmentAdapter(getSupportFragmentManager());
        List<Fragment> listFragment = new ArrayList<>();
        listFragment.add(new BoHealthyStatusFragment());
        listFragment.add(new BoHealthyDeviceFragment());
        listFragment.add(new BoHealthyMeFragment());
        fragmentAdapter.setTitlesArr(titles);
        fragmentAdapter.setFragments(listFragment);

        // Keeps one page on each side of the current one alive; with three pages, moving to one
        // end lets the page at the far end be released.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(fragmentAdapter);
    }

    /**
     * Handle of the periodic sync. It is replaced in syncData and disposed on disconnect and in
     * onDestroy, so only one interval runs at a time.
     */
    private Disposable mSyncData;

    @Override
    protected boolean useEventBus() {
        // Registers the subscriber methods below with the event bus; each handler runs on the main
        // thread.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectedStateEvent connectedStateEvent) {
        // State 1 restarts the collector check, the location fetch and the periodic sync. Any
        // other state only stops the sync; the stored disposable stays in place, and disposing it
        // again later has no effect.
        if (connectedStateEvent.getState() == 1) {
            ensureCollectorRunning();
            initData();
            syncData();
        } else {
            if (null != mSyncData) {
                mSyncData.dispose();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent refreshEvent) {
        // Only type 13 re-runs the permission flow, including its dialogs and collector check;
        // other types are ignored here.
        if (refreshEvent.getType() == 13) {
            requestBluetoothAndLocationPermissions();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageSelectEvent pageSelectEvent) {
        if (null != mViewPager) {
            int item = pageSelectEvent.getItemId();
            // Indices outside 0 to 2, the three pager pages, are ignored; the nav bar check mark
            // follows through onPageSelected.
            if (item >= 0 && item < 3) {
                mViewPager.setCurrentItem(item);
            }
        }
    }

    /**
     * Syncs device data every 5 minutes (skipping the first tick) while a device is bound
     */
    private void syncData() {
        // Disposing any earlier interval first keeps repeated connect events from stacking timers.
        if (null != mSyncData) {
            mSyncData.dispose();
        }
        mSyncData = Observable.interval(0, 5, TimeUnit.MINUTES).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Ticks arrive at 0, 5 and 10 minutes with values 0, 1 and 2, so the first
                    // sync runs five minutes after the call. Each later tick also rechecks the
                    // collector and asks for battery, but only while a device is bound.
                    if (aLong > 0) {
                        if (BleConnector.INSTANCE.isBound()) {
                            BoHSdkManager.getInstance().syncDeviceData();
                            ensureCollectorRunning();
                            BoHSdkManager.getInstance().requestBattery();
                        }
                    }
                }, throwable -> {

                });
    }

    @Override
    protected void onDestroy() {
        // Stops the interval before teardown, so no tick reaches the destroyed activity.
        if (null != mSyncData) {
            mSyncData.dispose();
        }
        super.onDestroy();
    }

    private void initData() {
        // Asks only for the two location permissions, so location can still be fetched when no
        // device is bound and requestBluetoothAndLocationPermissions skipped its request.
        mRxPermissions
                .requestEachCombined(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .subscribe(permission -> {
                    if (permission.granted) {
                        BoHealthyUtils.getLocation(this);
                    }
                }, throwable -> {

                });
    }

    private void ensureCollectorRunning() {
        // The listener counts as running only when its entry's process id equals this app's
        // process; a copy in another process does not count.
        ComponentName collectorComponent = new ComponentName(this, MyNotificationListener.class);
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        boolean collectorRunning = false;
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        // A null list ends the check without re-enabling the service.
        if (runningServices == null) {
            return;
        }
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            if (service.service.equals(collectorComponent)) {
                if (service.pid == android.os.Process.myPid()) {
                    collectorRunning = true;
                }
            }
        }
        if (collectorRunning) {
            return;
        }
        // collector not running in this process, reactivate it
        toggleNotificationListenerService();
    }

    private void toggleNotificationListenerService() {
        LogUtils.d("clx", "-------重新开启通知栏监听");
        ComponentName thisComponent = new ComponentName(this, MyNotificationListener.class);
        PackageManager pm = getPackageManager();
        // Disables and then re-enables the listener component; DONT_KILL_APP keeps the app process
        // alive across both changes. The disable must come first, since enabling an already
        // enabled component changes nothing.
        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
