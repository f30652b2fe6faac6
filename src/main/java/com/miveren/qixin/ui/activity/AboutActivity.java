/*
 * Runs the About screen. It shows the app name and version and wires rows to version history, Q&A,
 * the user guide and an update check. The layout varies with AppConfig.APP_EVIROMENT_PARTY. An
 * update check disables its row until VersionManager reports back. It then shows either an update
 * dialog, whose confirm button starts the APK download service, or a dialog saying the app is
 * already current.
 */
package com.miveren.qixin.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.module.model.VersionBean;
import com.miveren.qixin.subapps.version.VersionDownloadIntentService;
import com.miveren.qixin.subapps.version.VersionManager;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.test.AdminTestActivity;
import com.miveren.qixin.ui.widget.UpdateVersionDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFSingleButtonDialog;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.util.IVersionCallBack;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.PhoneUtils;

/**
 * <pre>
  *     desc   : 关于界面
 * </pre>
 */
public class AboutActivity extends BaseFingerprintActivity {


    private TextView versionText, versionCodeTextView;

    private RelativeLayout back, qaLayout, versionHistoryLayout, versionCheckLayout, guideLayout;
    private ImageView qaImageView, versionHistoryImageView, versionCheckImageView, loginLogoImageView;

    private TextView titleTextView;
    private LinearLayout appCopyRightLayout;

    private Handler handle = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_update);
        // initView must follow setContentView because every findViewById in it needs the inflated
        // layout.
        initView();
    }


    private void initView() {
        back = findViewById(R.id.rl_back_meeting_detail);
        loginLogoImageView = findViewById(R.id.login_logo);
        versionHistoryLayout = findViewById(R.id.version_history_layout);
        qaLayout = findViewById(R.id.qa_layout);
        guideLayout = findViewById(R.id.guide_layout);
        versionCheckLayout = findViewById(R.id.version_check_layout);
        titleTextView = findViewById(R.id.title);
        appCopyRightLayout = findViewById(R.id.version_copyright_layout);
        versionHistoryImageView = findViewById(R.id.version_history_imageview);
        qaImageView = findViewById(R.id.qa_imageview);
        versionCheckImageView = findViewById(R.id.version_check_imageview);
        back.setOnClickListener(clickListener);
        versionHistoryLayout.setOnClickListener(clickListener);
        qaLayout.setOnClickListener(clickListener);
        guideLayout.setOnClickListener(clickListener);
        versionCheckLayout.setOnClickListener(clickListener);
        versionText = findViewById(R.id.version);
        versionCodeTextView = findViewById(R.id.version_code);

        versionText.setText(getResources().getString(R.string.app_name_channel));
        // Produces a label such as " v2.3.1" from the installed package's version name.
        versionCodeTextView.setText(" v" + PhoneUtils.getVersionName(getPackageName(), this));
        if (AppConfig.APP_EVIROMENT_PARTY) {
            titleTextView.setText(getResources().getString(R.string.about_qixin));
            appCopyRightLayout.setVisibility(View.GONE);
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


    private boolean onTestLongClick(View v) {
        toTestActivity();
        return true;
    }

    /**
     * A single listener serves every row and dispatches on the clicked view's id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.rl_back_meeting_detail) {//返回
                finish();
            } else if (viewId == R.id.version_history_layout) {//版本历史
                Intent intent = new Intent();
                intent.setClass(AboutActivity.this, VersionHistoryActivity.class);
                startActivity(intent);
            } else if (viewId == R.id.qa_layout) {//问与答
                Intent intent = new Intent();
                intent.setClass(AboutActivity.this, QAActivity.class);
                startActivity(intent);
            } else if (viewId == R.id.guide_layout) {//用户向导
                Intent intent = new Intent(AboutActivity.this, GuideActivity.class);
                intent.putExtra("flag", true);
                startActivity(intent);
            } else if (viewId == R.id.version_check_layout) {//检查更新
                // Blocks repeated taps while a check is in progress; the row is made clickable
                // again inside the update callback.
                versionCheckLayout.setClickable(false);
                checkVersion();
            }
        }
    };

    /**
     * Only the update callback re-enables the check row, so until VersionManager calls it the row
     * stays unclickable.
     */
    private void checkVersion() {
        VersionManager.checkVersion(new IVersionCallBack() {
            @Override
            public void update(VersionBean versionBean) {
                versionCheckLayout.setClickable(true);
                if (versionBean.isUpdate()) {
                    VersionManager.saveSharePreference(versionBean);
                    // A forced update gives optional=false, and showVersionDialog then passes
                    // !optional=true to the dialog as its force flag.
                    boolean optional = !versionBean.isForce();
                    // The title joins the app name, "v" and the public version; the current
                    // version and URL travel on to the download service.
                    showVersionDialog(getResources().getString(R.string.app_name_channel) + "v" + versionBean.getPublic_version(), versionBean.updateDesctipt(), versionBean.getCurrent_version(),
                            versionBean.downloadUrl(), optional);
                } else {
                    lastestVersionDialog();
                }
            }
        });
    }

    /**
     * 版本为最新版本的dialog
     */
    private void lastestVersionDialog() {
        // Posts to the UI thread because the callback's thread is not fixed here, and skips the
        // dialog once the activity is finishing.
        if (isActivityAlive()) {
            runOnUiThread(() -> new RFSingleButtonDialog(AboutActivity.this).setContentDelay(getResources().getString(R.string.dqyszxbbgxndzc), 4000).setNegativeButton(getResources().getString(R.string.queding), null).show());
        }
    }

    private void showVersionDialog(String versionName, String content, String currentVersion, String downloadUrl, boolean optional) {
        if (!isActivityAlive()) {
            return;
        }
        UpdateVersionDialog dialog = new UpdateVersionDialog(AboutActivity.this);
        // Clicking update closes the dialog first and then hands the version name, current version
        // and URL to startDownloadApk.
        dialog.setUpdateVersionButton(content, versionName, !optional, v -> {
            dialog.close();
            startDownloadApk(versionName, currentVersion, downloadUrl);
        }).setCloseButton(v -> dialog.close());
        dialog.show();
    }

    private void startDownloadApk(String versionName, String currentVersion, String downloadUrl) {
        Intent intent = new Intent(AboutActivity.this, VersionDownloadIntentService.class);
        intent.putExtra("downloadUrl", downloadUrl);
        intent.putExtra("currentVersion", currentVersion);
        intent.putExtra("title", versionName);
        // From Android O, background apps may not start plain services, so startForegroundService
        // is used; the platform then requires the service to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogUtils.e("startForegroundService", "VersionDownloadIntentService");
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * Treats the activity as alive as long as it is not finishing.
     */
    private boolean isActivityAlive() {
        return !this.isFinishing();
    }


    private void toTestActivity() {
        Intent intent = new Intent();
        intent.setClass(this, AdminTestActivity.class);
        startActivity(intent);
    }


}
