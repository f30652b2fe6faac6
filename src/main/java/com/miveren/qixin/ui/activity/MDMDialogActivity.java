/*
 * Shows a blocking notice whose text comes from the "message" extra and whose only way out is its
 * confirm button, since back presses are swallowed. Confirming logs the user out locally when the
 * "operation" extra names the bind, unbind, clean or lock operation from MdmManager. It then opens
 * the login screen through ARouter with isShared false in every case.
 */
package com.miveren.qixin.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.plugin.security.mdm.MdmManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.subapps.itcommunity.http.ITCommunityEngine;
import com.miveren.qixin.ui.base.BaseFragmentActivity;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.rfutils.utils.EmptyUtils;

public class MDMDialogActivity extends BaseFragmentActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdmdialog);

        final String message = getIntent().getStringExtra("message");
        final String operation = getIntent().getStringExtra("operation");
        // With no message extra, the layout's own text stays.
        if (!TextUtils.isEmpty(message)){
            TextView content = findViewById(R.id.content);
            content.setText(message);
        }
        View confirm = findViewById(R.id.ButtonLinearLayout);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matching is done on the enum's operation strings, so a null or unknown operation
                // skips the logout but still navigates to login.
                if (MdmManager.MDMOperationType.BIND_DEVICE.getOperation().equals(operation) ||
                        MdmManager.MDMOperationType.UNBIND_DEVICE.getOperation().equals(operation)||
                        MdmManager.MDMOperationType.CLEAN_DEVICE.getOperation().equals(operation)||
                        MdmManager.MDMOperationType.LOCK_DEVICE.getOperation().equals(operation)){
                    logoutAppOperation();
                }
                ARouter.getInstance().build(ARouterConfig.getLoginActivityRouter())
                        .withBoolean("isShared", false).navigation();
            }
        });
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    /**
     * 退出APP操作
     */
    private void logoutAppOperation(){
        // Same local logout sequence as the device list screen: clear the add-friend message,
        // notify ITCommunityEngine for a non-empty user id, store loginStatus as logout, log out
        // the account manager, clear app state and zero the launcher badge.
        RuixinApp.getInstance().setAddFriendMsg("");
        String userId = RuixinInstance.getInstance().getRuixinAccount().userId();
        if(EmptyUtils.isNotEmpty(userId)){
            ITCommunityEngine.getInstance().onUserLogout(userId);
        }

        SharedPreferences perf = PreferenceManager.getDefaultSharedPreferences(this);
        perf.edit().putString("loginStatus", "logout").apply();//更改当前的登录状态
        RuixinInstance.getInstance().getRuixinAccountManager().onLogout(true);
        RuixinApp.getInstance().clear();
        RuixinInstance.getInstance().getUnreadNumberManager().launcherChangeBadge(0);
    }
}
