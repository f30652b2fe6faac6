/*
 * Shows an on/off label for each runtime permission and system setting the app uses, and lets the
 * user act on each one from its row. renderView recomputes every label; it runs in initialize, in
 * onResume, after a granted RxPermissions request, and after an activity result with request code
 * 0. Tapping a row opens the app's system settings when the permission is already held. Otherwise
 * it shows a bottom popup that explains the permission and, on confirm, requests it. Location goes
 * through ActivityCompat with request code 1 and is asked for in two steps (fine, then
 * background). The other permissions go through RxPermissions. Every popup is stored in the shared
 * mCustomPopupWindow field before being shown, and each dismiss lambda reads that field when it is
 * clicked.
 */
package com.dorsaren.bocloudbohealthy.ui.me.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.ui.me.contracts.BohMeContract;
import com.dorsaren.bocloudbohealthy.util.BoHealthyUtils;
import com.dorsaren.commonsdk.base.BaseRequestActivity;
import com.dorsaren.commonsdk.dialog.CustomPopupWindow;
import com.dorsaren.commonsdk.utils.PermissionUtilSetting;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 权限管理
 */
public class MePermissionSettingsActivity extends BaseRequestActivity<BohMeContract.Presenter> implements BohMeContract.View, ActivityCompat.OnRequestPermissionsResultCallback {
    @BindView(2840)
    ImageView mIvBack;
    @BindView(3370)
    TextView mTvTitle;
    @BindView(2887)
    LinearLayout ll_activity_permissions;
    @BindView(2888)
    LinearLayout ll_adjust_media_volume_permissions;
    @BindView(2889)
    LinearLayout ll_background_permissions;
    @BindView(2890)
    LinearLayout ll_battery_permissions;
    @BindView(2893)
    LinearLayout ll_contacts_permissions;
    @BindView(2897)
    LinearLayout ll_location_permissions;
    @BindView(2898)
    LinearLayout ll_notification_permissions;
    @BindView(2899)
    LinearLayout ll_phone_permissions;
    @BindView(2901)
    LinearLayout ll_sms_permissions;
    @BindView(2902)
    LinearLayout ll_store_permissions;
    @BindView(3320)
    TextView tv_activityState;
    @BindView(3323)
    TextView tv_batteryState;
    @BindView(3329)
    TextView tv_contactState;
    @BindView(3346)
    TextView tv_locationState;
    @BindView(3352)
    TextView tv_notificationState;
    @BindView(3356)
    TextView tv_phoneState;
    @BindView(3362)
    TextView tv_smsState;
    @BindView(3365)
    TextView tv_storeState;
    /**
     * Holds the most recently built popup. The button lambdas dismiss whatever this field holds at
     * click time.
     */
    CustomPopupWindow mCustomPopupWindow;
    RxPermissions mRxPermissions;
    /**
     * The permission the location row checks. It is ACCESS_FINE_LOCATION below Android 10 and
     * ACCESS_BACKGROUND_LOCATION from Android 10 on.
     */
    private String locationPermission;


    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_me_permission_settings;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(view -> onBackPressed());
        mTvTitle.setText(R.string.boh_permission_settings);
        // Must be created before renderView runs, because renderView queries it.
        mRxPermissions = new RxPermissions(this);
        locationPermission = Manifest.permission.ACCESS_FINE_LOCATION;
        // Build.VERSION_CODES.Q is Android 10 (API 29).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            locationPermission = Manifest.permission.ACCESS_BACKGROUND_LOCATION;
        }
        renderView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads every state on return to the screen, so changes made in system settings appear
        // here.
        renderView();
    }

    /**
     * Matches the tapped view by identity against the bound rows. A view that matches no row does
     * nothing.
     */
    public void onItemClick(View view) {
        if (view == ll_notification_permissions) {
            BoHealthyUtils.gotoNotificationAccessSetting(this);
        } else if (view == ll_location_permissions) {
            // This checks locationPermission, while renderView labels fine location. So on Android
            // 10 and later, a user with fine but not background location sees "on", yet tapping
            // the row still shows this popup.
            if (ActivityCompat.checkSelfPermission(this, locationPermission) == PackageManager.PERMISSION_GRANTED) {
                PermissionUtilSetting.openAppDetailSetting(this);
            } else {
                (mCustomPopupWindow = CustomPopupWindow.builder()
                        .contentView(CustomPopupWindow.inflateView(this, R.layout.public_dialog_bottom))
                        .customListener(contentView -> {
                            ((TextView) contentView.findViewById(R.id.tv_title)).setText(R.string.boh_request_background_location_permission_title);
                            ((TextView) contentView.findViewById(R.id.tv_message)).setText(R.string.boh_request_background_location_permission_tip);
                            // The same popup setup repeats for each row: tapping top_view or
                            // cancel dismisses it, and the OK button is relabeled and starts the
                            // request.
                            contentView.findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
                            contentView.findViewById(R.id.top_view).setOnClickListener(v -> mCustomPopupWindow.dismiss());
                            TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
                            tv_cancel.setVisibility(View.VISIBLE);
                            tv_cancel.setOnClickListener(v -> mCustomPopupWindow.dismiss());
                            TextView tv_ok = contentView.findViewById(R.id.tv_ok);
                            tv_ok.setText(R.string.boh_set);
                            tv_ok.setOnClickListener(v -> {
                                mCustomPopupWindow.dismiss();
                                // Asks for whichever location permission comes next, under request
                                // code 1, which onRequestPermissionsResult checks for.
                                ActivityCompat.requestPermissions(this, new String[]{nextLocationPermission()}, 1);
                            });
                        })
                        .isHeightWrap(false)
                        .isWidthWrap(false)
                        .build())
                        .show();

            }
        } else if (view == ll_contacts_permissions) {
            if (mRxPermissions.isGranted(Manifest.permission.READ_CONTACTS)) {
                PermissionUtilSetting.openAppDetailSetting(this);
            } else {
                (mCustomPopupWindow = CustomPopupWindow.builder()
                        .contentView(CustomPopupWindow.inflateView(this, R.layout.public_dialog_bottom))
                        .customListener(contentView -> {
                            ((TextView) contentView.findViewById(R.id.tv_title)).setText(R.string.boh_contacts_permissions);
                            ((TextView) contentView.findViewById(R.id.tv_message)).setText(R.string.boh_contacts_permissions_tip);
                            contentView.findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
                            contentView.findViewById(R.id.top_view).setOnClickListener(v -> mCustomPopupWindow.dismiss());
                            TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
                            tv_cancel.setVisibility(View.VISIBLE);
                            tv_cancel.setOnClickListener(v -> mCustomPopupWindow.dismiss());
                            TextView tv_ok = contentView.findViewById(R.id.tv_ok);
                            tv_ok.setText(R.string.boh_set);
                            tv_ok.setOnClickListener(v -> {
                                mCustomPopupWindow.dismiss();
                                // Goes through reqPermission, so a denial shows the settings popup
                                // and a grant refreshes the labels.
                                reqPermission(Manifest.permission.READ_CONTACTS);
                            });
                        })
                        .isHeightWrap(false)
                        .isWidthWrap(false)
                        .build())
                        .show();

            }
        } else if (view == ll_phone_permissions) {
            // Only READ_PHONE_STATE decides the branch, although the request below asks for three
            // permissions.
            if (mRxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                PermissionUtilSetting.openAppDetailSetting(this);
            } else {
                (mCustomPopupWindow = CustomPopupWindow.builder()
                        .contentView(CustomPopupWindow.inflateView(this, R.layout.public_dialog_bottom))
                        .customListener(contentView -> {
                            ((TextView) contentView.findViewById(R.id.tv_title)).setText(R.string.boh_phone_permissions);
                            ((TextView) contentView.findViewById(R.id.tv_message)).setText(R.string.boh_phone_permissions_tip);
                            contentView.findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
                            contentView.findViewById(R.id.top_view).setOnClickListener(v -> mCustomPopupWindow.dismiss());
                            TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
                            tv_cancel.setVisibility(View.VISIBLE);
                            tv_cancel.setOnClickListener(v -> mCustomPopupWindow.dismiss());
                            TextView tv_ok = contentView.findViewById(R.id.tv_ok);
                            tv_ok.setText(R.string.boh_set);
                            tv_ok.setOnClickListener(v -> {
                                mCustomPopupWindow.dismiss();
                                // Requested together. The combined result counts as granted only
                                // if all three are granted.
                                reqPermission(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
                            });
                        })
                        .isHeightWrap(false)
                        .isWidthWrap(false)
                        .build())
                        .show();
            }
        } else if (view == ll_sms_permissions) {
            if (mRxPermissions.isGranted(Manifest.permission.READ_SMS)) {
                PermissionUtilSetting.openAppDetailSetting(this);
            } else {
                (mCustomPopupWindow = CustomPopupWindow.builder()
                        .contentView(CustomPopupWindow.inflateView(this, R.layout.public_dialog_bottom))
                        .customListener(contentView -> {
                            ((TextView) contentView.findViewById(R.id.tv_title)).setText(R.string.boh_sms_permissions);
                            ((TextView) contentView.findViewById(R.id.tv_message)).setText(R.string.boh_sms_permissions_tip);
                            contentView.findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
                            contentView.findViewById(R.id.top_view).setOnClickListener(v -> mCustomPopupWindow.dismiss());
                            TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
                            tv_cancel.setVisibility(View.VISIBLE);
                            tv_cancel.setOnClickListener(v -> mCustomPopupWindow.dismiss());
                            TextView tv_ok = contentView.findViewById(R.id.tv_ok);
                            tv_ok.setText(R.string.boh_set);
                            tv_ok.setOnClickListener(v -> {
                                mCustomPopupWindow.dismiss();
                                reqPermission(Manifest.permission.READ_SMS);
                            });
                        })
                        .isHeightWrap(false)
                        .isWidthWrap(false)
                        .build())
                        .show();
            }
        } else if (view == ll_store_permissions) {
            if (mRxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionUtilSetting.openAppDetailSetting(this);
            } else {
                (mCustomPopupWindow = CustomPopupWindow.builder()
                        .contentView(CustomPopupWindow.inflateView(this, R.layout.public_dialog_bottom))
                        .customListener(contentView -> {
                            ((TextView) contentView.findViewById(R.id.tv_title)).setText(R.string.boh_storage_permissions);
                            ((TextView) contentView.findViewById(R.id.tv_message)).setText(R.string.boh_storage_permissions_tip);
                            contentView.findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
                            contentView.findViewById(R.id.top_view).setOnClickListener(v -> mCustomPopupWindow.dismiss());
                            TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
                            tv_cancel.setVisibility(View.VISIBLE);
                            tv_cancel.setOnClickListener(v -> mCustomPopupWindow.dismiss());
                            TextView tv_ok = contentView.findViewById(R.id.tv_ok);
                            tv_ok.setText(R.string.boh_set);
                            tv_ok.setOnClickListener(v -> {
                                mCustomPopupWindow.dismiss();
                                reqPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                            });
                        })
                        .isHeightWrap(false)
                        .isWidthWrap(false)
                        .build())
                        .show();
            }
        } else if (view == ll_battery_permissions) {
            // Battery works the other way round: being exempt from battery optimizations counts as
            // granted, and the request goes through BoHealthyUtils rather than a permission
            // dialog.
            if (BoHealthyUtils.isIgnoringBatteryOptimizations(this)) {
                PermissionUtilSetting.openAppDetailSetting(this);
            } else {
                BoHealthyUtils.requestIgnoreBatteryOptimizations(this);
            }
        } else if (view == ll_activity_permissions) {
            // These three rows have no check and always open the app's system settings.
            PermissionUtilSetting.openAppDetailSetting(this);
        } else if (view == ll_background_permissions) {
            PermissionUtilSetting.openAppDetailSetting(this);
        } else if (view == ll_adjust_media_volume_permissions) {
            PermissionUtilSetting.openAppDetailSetting(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location request uses code 1. Other codes get only the superclass handling.
        if (requestCode == 1) {
            // Looks only at the first result, since each location request asks for a single
            // permission. An empty result array, such as a cancelled request, does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                String message = getResources().getString(R.string.boh_request_background_location_permission_denied_tip);
                // Follows a denial with a second explanation that uses the denial text.
                requestBackGroundLocation(message);
            }
        }
    }

    /**
     * Shows a popup with only the message set; the title keeps whatever the layout provides. It
     * appears only while locationPermission is still not granted.
     */
    private void requestBackGroundLocation(String message) {
        // Once the target permission is held, nothing is shown. Without this check, an earlier
        // denial could show the popup even after a later grant.
        if (ActivityCompat.checkSelfPermission(this, locationPermission) != PackageManager.PERMISSION_GRANTED) {
            (mCustomPopupWindow = CustomPopupWindow.builder()
                    .contentView(CustomPopupWindow.inflateView(this, R.layout.public_dialog_bottom))
                    .customListener(contentView -> {
                        ((TextView) contentView.findViewById(R.id.tv_message)).setText(message);
                        contentView.findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
                        contentView.findViewById(R.id.top_view).setOnClickListener(v -> mCustomPopupWindow.dismiss());
                        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
                        tv_cancel.setVisibility(View.VISIBLE);
                        tv_cancel.setOnClickListener(v -> mCustomPopupWindow.dismiss());
                        TextView tv_ok = contentView.findViewById(R.id.tv_ok);
                        tv_ok.setText(getResources().getString(R.string.boh_set));
                        tv_ok.setOnClickListener(v -> {
                            mCustomPopupWindow.dismiss();
                            // A further denial returns through onRequestPermissionsResult and
                            // shows this popup again. The cycle continues until the user grants or
                            // cancels.
                            ActivityCompat.requestPermissions(this, new String[]{nextLocationPermission()}, 1);
                        });
                    })
                    .isHeightWrap(false)
                    .isWidthWrap(false)
                    .build())
                    .show();
        }
    }

    /**
     * Fine location must be granted before background location can be requested.
     */
    private String nextLocationPermission() {
        // Below Android 10 locationPermission is fine location, so both branches return fine
        // location. From Android 10 on, the first call returns fine location, and once that is
        // granted, the next call returns background location.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return Manifest.permission.ACCESS_FINE_LOCATION;
        }
        return locationPermission;
    }

    private void renderView() {
        // Each check below sets a label to on or off. Notification state is read through
        // BoHealthyUtils rather than as a runtime permission.
        if (BoHealthyUtils.isNotificationServiceEnabled()) {
            tv_notificationState.setText(R.string.boh_permission_state_on);
        } else {
            tv_notificationState.setText(R.string.boh_permission_state_off);
        }
        // Labels fine location, not locationPermission.
        if (mRxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            tv_locationState.setText(R.string.boh_permission_state_on);
        } else {
            tv_locationState.setText(R.string.boh_permission_state_off);
        }
        if (mRxPermissions.isGranted(Manifest.permission.READ_CONTACTS)) {
            tv_contactState.setText(R.string.boh_permission_state_on);
        } else {
            tv_contactState.setText(R.string.boh_permission_state_off);
        }
        // The phone label follows READ_PHONE_STATE alone, as the phone row does.
        if (mRxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            tv_phoneState.setText(R.string.boh_permission_state_on);
        } else {
            tv_phoneState.setText(R.string.boh_permission_state_off);
        }
        if (mRxPermissions.isGranted(Manifest.permission.READ_SMS)) {
            tv_smsState.setText(R.string.boh_permission_state_on);
        } else {
            tv_smsState.setText(R.string.boh_permission_state_off);
        }
        if (mRxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            tv_storeState.setText(R.string.boh_permission_state_on);
        } else {
            tv_storeState.setText(R.string.boh_permission_state_off);
        }
        // A label exists only for the states checked here. The activity, background and
        // media-volume rows only open settings.
        if (BoHealthyUtils.isIgnoringBatteryOptimizations(this)) {
            tv_batteryState.setText(R.string.boh_permission_state_on);
        } else {
            tv_batteryState.setText(R.string.boh_permission_state_off);
        }
    }

    /**
     * Accepts one or more permissions and handles them as a single combined result.
     */
    private void reqPermission(String... permissions) {
        // requestEachCombined emits one Permission for the whole group. Its granted flag is true
        // only when every requested permission is granted.
        mRxPermissions.requestEachCombined(permissions).subscribe(permission -> {
            LogUtils.d("boh", "---------granted：" + permission.granted + "--------shouldShowRequestPermissionRationale" + permission.shouldShowRequestPermissionRationale);
            // On a denial, shows the hint popup whose OK button opens the app's system settings,
            // where the user can change the permission.
            if (!permission.granted) {
                (mCustomPopupWindow = CustomPopupWindow.builder()
                        .contentView(CustomPopupWindow.inflateView(this, R.layout.public_hint_popup))
                        .customListener(contentView -> {
                            ((TextView) contentView.findViewById(R.id.tv_message)).setText(R.string.public_insufficient_permissions);
                            TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
                            tv_cancel.setVisibility(View.VISIBLE);
                            tv_cancel.setOnClickListener(v -> mCustomPopupWindow.dismiss());
                            contentView.findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
                            TextView tv_ok = contentView.findViewById(R.id.tv_ok);
                            tv_ok.setText(R.string.public_authorization);
                            tv_ok.setOnClickListener(v -> {
                                mCustomPopupWindow.dismiss();
                                PermissionUtilSetting.openAppDetailSetting(this);
                            });
                        })
                        .isHeightWrap(false)
                        .isWidthWrap(false)
                        .build())
                        .show();
            } else {
                // Refreshes the labels straight after a grant, without waiting for onResume.
                renderView();
            }
        }, throwable -> {
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 triggers a refresh. Results for other codes go only to the
        // superclass.
        if (requestCode == 0) {
            renderView();
        }
    }
}
