/*
 * Shows the app's About screen: the app name and version, a title and row icons that depend on
 * AppConfig.APP_EVIROMENT_PARTY, and rows that open web pages, the guide, or a version check.
 * onCreate inflates the layout, then initView looks up the views and attaches one shared click
 * listener, which picks an action by view id. A version check runs in this order: the tap disables
 * the row, checkVersion asks VersionManager, and the callback enables the row again. The callback
 * then either saves the result and shows an update dialog or shows a latest-version dialog.
 * Confirming the update dialog starts VersionDownloadIntentService with the download details as
 * extras.
 */
package com.miveren.partybuild.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miveren.partybuild.R;
import com.miveren.qixin.module.model.VersionBean;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.HttpRequestUtilVersion;
import com.miveren.qixin.subapps.version.VersionDownloadIntentService;
import com.miveren.qixin.subapps.version.VersionManager;
import com.miveren.qixin.ui.activity.GuideActivity;
import com.miveren.qixin.ui.activity.VersionHistoryActivity;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.test.AdminTestActivity;
import com.miveren.qixin.ui.widget.UpdateVersionDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFSingleButtonDialog;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;
import com.miveren.qixin.utils.constant.PBConstant;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.UrlConfig;
import com.miveren.qixin.utils.util.IVersionCallBack;
import com.miveren.rfutils.utils.AppUtils;
import com.miveren.rfutils.utils.DeviceUtils;
import com.miveren.rfutils.utils.PhoneUtils;

public class AboutActivity extends BaseFingerprintActivity {
    private Handler handle = new Handler();

    private RelativeLayout back;
    private RelativeLayout versionHistoryLayout;
    private RelativeLayout qaLayout;
    private RelativeLayout guideLayout;
    private RelativeLayout versionCheckLayout;
    private TextView titleTextView;
    private ImageView loginLogoImageView;
    private LinearLayout privacyProtocolLayout;
    private LinearLayout appCopyRightLayout;
    private ImageView versionHistoryImageView;
    private ImageView qaImageView;
    private ImageView versionCheckImageView;

    private TextView versionText;
    private TextView versionCodeTextView;

    /**
     * One listener serves the six rows registered in initView and branches on the clicked view's
     * id; an id that matches no branch does nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_back_meeting_detail) {
                finish();
            } else if(v.getId() == R.id.version_history_layout){
                Bundle bundle = new Bundle();
                // The account's user id and token are read at click time, so the page gets the
                // current session values.
                String loginId = RuixinInstance.getInstance().getRuixinAccount().userId();
                String token = RuixinInstance.getInstance().getRuixinAccount().token();
                String channel = HttpRequestUtilVersion.getVersionChannel();
                String appId = HttpRequestUtilVersion.getVersionAppId();
                String privageVersion = AppUtils.getAppVersionCode() + "";
                String api_url = UrlConfig.getRestfulUrl() + "portal/v1/";
                // Every value is concatenated into the query string as it is; platform is the
                // fixed number 2, and a version code of 123, for example, becomes
                // "private_version=123".
                String path = "https://mp.portal.example/rxshared/history/index.html?login_id=" + loginId
                        + "&token=" + token + "&platform=" + 2 + "&channel=" + channel
                        + "&app_id=" + appId + "&private_version=" + privageVersion + "&device_code=" + DeviceUtils.getAndroidID() + "&api_url=" + api_url;
                bundle.putString("path", path);
                BrowserActivityIntentUtils.intent(context, bundle);
            } else if(v.getId() == R.id.qa_layout) {
                // The question-and-answer row opens VersionHistoryActivity rather than a browser
                // and passes TYPE=WEB as an extra.
                Intent VersionHistoryIntent = new Intent();
                VersionHistoryIntent.putExtra("TYPE","WEB");
                VersionHistoryIntent.setClass(AboutActivity.this,VersionHistoryActivity.class);
                startActivity(VersionHistoryIntent);
            } else if(v.getId() == R.id.guide_layout) {
                Intent intent = new Intent(AboutActivity.this, GuideActivity.class);
                intent.putExtra("flag", true);
                startActivity(intent);
            } else if(v.getId() == R.id.version_check_layout){
                // The row stays unclickable until the check's update callback runs, so repeated
                // taps cannot start overlapping checks.
                versionCheckLayout.setClickable(false);
                checkVersion();
            } else if(v.getId() == R.id.privacy_protocol_layout){
                Bundle bundle = new Bundle();
                // The agreement and policy URL comes from PBConstant for this context and opens in
                // the shared browser screen.
                bundle.putString("path", PBConstant.getPBAgreementPpolicyUrl(AboutActivity.this));
                BrowserActivityIntentUtils.intent(context, bundle);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // initView must follow setContentView, because every findViewById call in it needs the
        // inflated layout.
        initView();
    }

    private void initView() {

        back = findViewById(R.id.rl_back_meeting_detail);
        versionHistoryLayout = findViewById(R.id.version_history_layout);
        qaLayout = findViewById(R.id.qa_layout);
        guideLayout = findViewById(R.id.guide_layout);
        versionCheckLayout = findViewById(R.id.version_check_layout);
        titleTextView = findViewById(R.id.title);
        loginLogoImageView = findViewById(R.id.login_logo);
        appCopyRightLayout = findViewById(R.id.version_copyright_layout);
        versionHistoryImageView = findViewById(R.id.version_history_imageview);
        qaImageView = findViewById(R.id.qa_imageview);
        versionCheckImageView = findViewById(R.id.version_check_imageview);
        privacyProtocolLayout = findViewById(R.id.privacy_protocol_layout);

        // Only these six views get the listener; the version texts and images respond to no taps.
        back.setOnClickListener(clickListener);
        versionHistoryLayout.setOnClickListener(clickListener);
        qaLayout.setOnClickListener(clickListener);
        guideLayout.setOnClickListener(clickListener);
        versionCheckLayout.setOnClickListener(clickListener);
        privacyProtocolLayout.setOnClickListener(clickListener);

        versionText = findViewById(R.id.version);
        versionCodeTextView = findViewById(R.id.version_code);
        versionText.setText(getResources().getString(R.string.app_name_channel));
        // The version name gets a "v" prefix, so a version name of 1.2.0 is shown as "v1.2.0".
        versionCodeTextView.setText("v" + PhoneUtils.getVersionName(getPackageName(), this));
        // The two divider lines are toggled as a pair, so exactly one is visible. The party
        // environment also swaps the title and three icons and hides the guide row.
        if (AppConfig.APP_EVIROMENT_PARTY) {
            titleTextView.setText(getResources().getString(R.string.about_qixin));
            versionHistoryImageView.setImageDrawable(getResources().getDrawable(R.drawable.version_history));
            qaImageView.setImageDrawable(getResources().getDrawable(R.drawable.common_question));
            versionCheckImageView.setImageDrawable(getResources().getDrawable(R.drawable.version_check));
            guideLayout.setVisibility(View.GONE);
            findViewById(R.id.below_version_introduce_long_line).setVisibility(View.VISIBLE);
            findViewById(R.id.below_version_introduce_short_line).setVisibility(View.GONE);
        } else {
            guideLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.below_version_introduce_long_line).setVisibility(View.GONE);
            findViewById(R.id.below_version_introduce_short_line).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 进入到测试相关页面
     */
    private boolean onTestLongClick(final View view) {
        toTestActivity();
        return true;
    }

    /**
     * 接口通信部分
     */
    private void checkVersion() {
        VersionManager.checkVersion(new IVersionCallBack() {
            @Override
            public void update(VersionBean bean) {
                // This is the only place that makes the version-check row clickable again after a
                // tap, whatever the result.
                versionCheckLayout.setClickable(true);
                if (bean.isUpdate()) {
                    // The bean is saved before any dialog is shown, so the stored update data does
                    // not depend on the user's choice.
                    VersionManager.saveSharePreference(bean);
                    // A forced update makes the dialog non-cancelable. For example, isForce() true
                    // gives cancelable false, and showVersionDialog passes !cancelable, which is
                    // true.
                    boolean cancelable = true;
                    if (bean.isForce()) {
                        cancelable = false;
                    }
                    // The title is the app name, then "v", then the public version, with no space
                    // between them. For example, a name X and version 2.1.0 give "Xv2.1.0".
                    showVersionDialog(getResources().getString(R.string.app_name_channel) + "v" + bean.getPublic_version(),
                            bean.updateDesctipt(), bean.getCurrent_version(), bean.downloadUrl(), cancelable);
                } else {
                    lastestVersionDialog();
                }
            }
        });
    }

    private void lastestVersionDialog() {
        //最新版本
        if (isActivityAlive()) {
            // The dialog is posted with runOnUiThread, so it is shown on the main thread whichever
            // thread delivers the callback. The button has no listener of its own.
            runOnUiThread(() -> new RFSingleButtonDialog(AboutActivity.this)
                    .setContentDelay(getResources().getString(R.string.dqyszxbbgxndzc), 4000)
                    .setNegativeButton(getResources().getString(R.string.queding), null).show());
        }
    }

    /**
     * cancelable is passed inverted, so the dialog receives true for a forced update. The close
     * button only dismisses the dialog, and the update button also starts the download.
     */
    private void showVersionDialog(String title, String msg, String currentVersion, String downloadUrl, boolean cancelable) {
        // A finishing activity gets no dialog, so the update prompt is dropped silently in that
        // case.
        if (!isActivityAlive()) {
            return;
        }
        UpdateVersionDialog dialog = new UpdateVersionDialog(this);
        dialog.setUpdateVersionButton(msg, title, !cancelable,
                v -> {
                    dialog.close();
                    startDownloadApk(title, currentVersion, downloadUrl);
                }).setCloseButton(
                v -> {
                    dialog.close();
                }
        );
        dialog.show();
    }

    /**
     * 开始下载安装包
     */
    private void startDownloadApk(String title, String currentVersion, String downloadUrl) {
        // The service receives the download URL, the current version and the dialog title under
        // these three extra keys.
        Intent intent =new Intent(AboutActivity.this, VersionDownloadIntentService.class);
        intent.putExtra("downloadUrl", downloadUrl);

        intent.putExtra("currentVersion", currentVersion);

        intent.putExtra("title", title);
        // From Android 8.0 (O), a service started this way must be started with
        // startForegroundService and must then call startForeground promptly. Earlier versions use
        // a plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    private boolean isActivityAlive() {
        // The activity counts as alive while isFinishing() is false; no other lifecycle state is
        // checked.
        return !isFinishing();
    }

    /**
     * 跳转到测试相关页面
     */
    private void toTestActivity() {
        Intent intent = new Intent();
        intent.setClass(this, AdminTestActivity.class);
        startActivity(intent);
    }
}
