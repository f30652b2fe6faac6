/*
 * Shows the web page from getPBIntegralHomePageUrl inside fragment_base_integral, with a settings
 * row and a sign row above it; the sign row starts hidden. The settings row opens the settings
 * activity for a result, and any RESULT_OK reply is handled as a logout: account state is cleared
 * and the login screen opened. BaseAgentWebFragment gets the page URL and web view container
 * through getPBMainPageURL and getWebViewId, and its caching flags are set in onViewCreated.
 */
package com.miveren.qixin.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.subapps.itcommunity.http.ITCommunityEngine;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;
import com.miveren.qixin.utils.constant.PBConstant;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.util.CommonUtils;
import com.miveren.rfutils.utils.EmptyUtils;

/**
 * 通用相应页面概况
 *
 *  展示个人信息
 *
 */
public class BaseIntegralFragment extends BaseAgentWebFragment {

    private RelativeLayout settingLayout;
    private RelativeLayout rlSign;

    //设置点击事件
    View.OnClickListener mOnClickListener = v ->  {
        int id = v.getId();
        if (id == R.id.petrol_integral_setting_layout) { //个人设置
            // The route is resolved with LogisticsCenter.completion to get the destination class,
            // so a plain Intent can go through the fragment's startActivityForResult and the reply
            // reaches this fragment's onActivityResult.
            Postcard postcard = ARouter.getInstance().build(ARouterConfig.getSettingActivityRouter());
            LogisticsCenter.completion(postcard);
            Class<?> destination = postcard.getDestination();
            Intent intent = new Intent();
            intent.setClass(getActivity(), destination);
            startActivityForResult(intent, 0);

        } else if (id == R.id.rl_sign) {
            Bundle bundle = new Bundle();
            // The sign URL gets the token appended before it is passed to the browser activity
            // under the "path" key.
            String signUrl = PBConstant.getPbMyselfSignUrl(getContext());
            // 添加token
            bundle.putString("path", CommonUtils.getUrlWithToken(signUrl, false));
            BrowserActivityIntentUtils.intent(getActivity(), bundle);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //软键盘弹出时平移页面
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return inflater.inflate(R.layout.fragment_base_integral, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The refresh/cache flag and the views are set up before super.onViewCreated is called.
        setRefreshAndNoCacheFlag(false);
        initView(view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected String getPBMainPageURL() {
        return PBConstant.getPBIntegralHomePageUrl(getContext());
    }

    private void initView(View view) {
        settingLayout = view.findViewById(R.id.petrol_integral_setting_layout);
        rlSign = view.findViewById(R.id.rl_sign);
        rlSign.setOnClickListener(mOnClickListener);
        // The click listener stays attached, so the row reacts to taps as soon as it is made
        // visible.
        rlSign.setVisibility(View.GONE);

        settingLayout.setOnClickListener(mOnClickListener);

        // noNetworkCache is inherited; false turns off the default cache for this page.
        noNetworkCache = false; //integral页面不需要默认缓存
    }

    @Override
    protected int getWebViewId() {
        // Id of the container in fragment_base_integral that the base class fills with the web
        // view.
        return R.id.petrol_main_webview_layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 用户登出
        if (resultCode == Activity.RESULT_OK) {
            // Any RESULT_OK is treated as a logout, whatever the request code.
            RuixinApp.getInstance().setAddFriendMsg("");

            String accountId = RuixinInstance.getInstance().getRuixinAccount().userId();
            // The community engine is told about the logout only when a non-empty user id exists.
            if (EmptyUtils.isNotEmpty(accountId)) {
                ITCommunityEngine.getInstance().onUserLogout(accountId);
            }

            // Stores loginStatus "logout", the same key the kickoff path writes.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("loginStatus", "logout");
            editor.apply();
            // 登出
            RuixinInstance.getInstance().getRuixinAccountManager().onLogout(true);
            RuixinApp.getInstance().clear();
            // 跳转登录
            ARouter.getInstance().build(ARouterConfig.getLoginActivityRouter()).withBoolean("isShared", false)
                    .withInt("clearPassword", 1).withString("loginStatus", "logout").withTransition(R.anim.alpha_in, R.anim.alpha_out).navigation(getActivity(), new NavCallback() {

                // The host activity is finished only when the login route arrives, so it stays
                // open if navigation does not complete.
                @Override
                public void onArrival(Postcard postcard) {
                    getActivity().finish();
                }
            });
        }
    }
}
