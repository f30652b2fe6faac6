package com.miveren.qixin.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.utils.global.ARouterConfig;

/**
 * The guide shown on the first launch of a version (and again from About, with the "flag" extra).
 * Its start button records that the guide was seen ("hasAccess") and, on a launch, goes on: to the
 * fingerprint lock when the caller says it is on ("isOpenFingerPrint"), to the main screen when an
 * account is logged in, or else to the login screen.
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_start_btn).setOnClickListener(v -> start());
    }

    private void start() {
        RuixinInstance.getInstance().getCustomConfigManager()
                .batchUpdateSystemConfig(editor -> editor.putBoolean("hasAccess", true));
        if (!getIntent().getBooleanExtra("flag", false)) {
            if (getIntent().getBooleanExtra("isOpenFingerPrint", false)) {
                FingerprintValidateActivity.setNeedFingerPrint(true);
                startActivity(new Intent(this, FingerprintValidateActivity.class).putExtra("isWelcome", true));
            } else if (RuixinInstance.getInstance().getRuixinAccountManager().isLogined()) {
                ARouter.getInstance().build(ARouterConfig.getMainActivityRouter()).navigation(this);
            } else {
                ARouter.getInstance().build(ARouterConfig.getLoginActivityRouter())
                        .withString("loginStatus", "logout").navigation(this);
            }
        }
        finish();
    }
}
