/*
 * Builds the same home page on a Sonic-based fragment that owns its webView directly.
 * onViewCreated binds the views, calls initSonic(0) and initWebview on the web view container,
 * then calls super. urlWithToken supplies the main page URL combined with a token. When the
 * fragment is shown again after being hidden, the page is reloaded only if an error page is
 * showing. A refresh event reloads the current page in place. Login-area visibility, push replay,
 * click handling and the request-1002 result are handled as in the sibling home fragment, but this
 * class shows no privacy dialog and starts no request 1002 itself.
 */
package com.miveren.partybuild.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.miveren.partybuild.R;
import com.miveren.partybuild.activity.PBLoginActivity;
import com.miveren.qixin.module.eventbus.AccountEventBus;
import com.miveren.qixin.module.eventbus.RefreshPBMainEventBus;
import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;
import com.miveren.qixin.module.interactive.utils.RXInteractiveConvert;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.ui.base.BaseSonicWebFragment;
import com.miveren.qixin.ui.widget.PopUpDialogQRCode;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;
import com.miveren.qixin.utils.constant.PBConstant;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.GlobalConfig;
import com.miveren.qixin.utils.util.CommonUtils;
import com.miveren.rfutils.utils.CacheUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sonic-based variant of the home page. It registers itself with EventBus in onStart and onResume and
 * unregisters in onPause, so events posted while it is paused are missed.
 */
public class PBMainFragmentV2 extends BaseSonicWebFragment {
    public final static String TAG = PBMainFragmentV2.class.getSimpleName();
    private RelativeLayout titleBar;
    private RelativeLayout searchRelativeLayout = null;
    private RelativeLayout loginRelativeLayout = null;
    private RelativeLayout recommendQrCodeRelativeLayout = null;
    /**
     * Set to true after a refresh event reloads the page.
     */
    private boolean isRefreshHomePage = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return inflater.inflate(R.layout.pb_fragment_petrol_first, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The container is looked up before initView. super.onViewCreated runs only after webView
        // is bound and Sonic and the web view are initialised.
        View webViewContainer = view.findViewById(R.id.petrol_main_webview_layout);
        initView(view);
        initSonic(0);
        initWebview(webViewContainer);

        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public String urlWithToken() {
        // Called on a pool thread by reloadWebView, so the URL is built off the main thread.
        return CommonUtils.getUrlWithToken(PBConstant.getPBMainPageUrl(getContext()), true);
    }

    private void initView(View view) {
        // Assigns the inherited webView field from the petrol_webview id in the inflated layout.
        webView = view.findViewById(R.id.petrol_webview);
        titleBar = view.findViewById(R.id.poetrol_title_bar);
        searchRelativeLayout = view.findViewById(R.id.pb_petrol_first_search_layout);
        recommendQrCodeRelativeLayout = view.findViewById(R.id.petrol_first_qrcode_layout);
        loginRelativeLayout = view.findViewById(R.id.petrol_first_login_layout);

        titleBar.setVisibility(View.VISIBLE);

        webView.setVisibility(View.VISIBLE);

        searchRelativeLayout.setOnClickListener(mOnClickListener);
        recommendQrCodeRelativeLayout.setOnClickListener(mOnClickListener);
        loginRelativeLayout.setOnClickListener(mOnClickListener);

        noNetworkCache = false;
    }

    @Override
    public void onStart() {
        // The isRegistered guard matters because EventBus throws when an already-registered
        // subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        // onPause unregisters, and a pause followed by a resume without a stop never calls onStart
        // again, so registration is restored here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Logged in: the login area is hidden and any cached push is replayed. Logged out: it is
        // shown only in the party-build environment.
        if (RuixinInstance.getInstance().getRuixinAccount().isLogined()) {
            loginRelativeLayout.setVisibility(View.GONE);
            handlePush();
        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
            loginRelativeLayout.setVisibility(View.VISIBLE);
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        // Guarded because unregistering a subscriber that is not registered only logs a warning in
        // EventBus, and the check keeps the state explicit.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    /**
     * 当页面显示时，如果存在local_error页面，则尝试再次加载页面
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only on becoming visible; hiding does nothing.
        if (!hidden) {
            reloadWebView();
        }
    }

    private void reloadWebView() {
        if (webView != null) {
            String oldUrl = webView.getUrl();
            // A null URL (nothing loaded yet) or any page that is not an error page is left alone.
            // Only URLs starting with the local error or timeout prefix lead to a reload.
            if (oldUrl != null && (oldUrl.startsWith(GlobalConfig.LOCAL_ERROR_PAGE_URL) || oldUrl.startsWith(GlobalConfig.LOCAL_TIMEOUT_ERROR_PAGE_URL))) {
                // With false, WebView clears only its in-memory resource cache and keeps the files
                // cached on disk.
                webView.clearCache(false);//强制调用一次url请求
                // A fresh token URL is built on RuixinThreadPool and loaded on the main thread,
                // replacing the error page.
                disposableList.add(Single.fromCallable(this::urlWithToken)
                        .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> webView.loadUrl(s))
                );
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEventBus eventBus) {
        if (eventBus != null) {
            // Only event type 0 changes the login area; other types are ignored.
            if (eventBus.getEventType() == 0) {
                if (RuixinInstance.getInstance().getRuixinAccount().isLogined()) {
                    loginRelativeLayout.setVisibility(View.GONE);
                } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
                    loginRelativeLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMainPage(RefreshPBMainEventBus refreshPetrolHomeEventBus) {
        // Reloads whatever page is current, without building a new token URL; if an error page is
        // showing, that error page is what reloads.
        if (webView != null) {
            webView.reload();
            isRefreshHomePage = true;
        }
    }

    /**
     * 处理推送
     */
    private void handlePush() {
        String pushData = CacheUtils.getInstance().getString("pushData");
        // A missing or empty "pushData" value does nothing.
        if (EmptyUtils.isNotEmpty(pushData)) {
            try {
                JSONObject dataJson = new JSONObject(pushData);
                RuixinInteractiveBean bean = RXInteractiveConvert.parseJsonObjecToBean(dataJson);
                if (menuManager != null) {
                    menuManager.execute(bean);
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
            // The key is removed after every attempt, whether it succeeded or failed, so each
            // payload is handled at most once.
            CacheUtils.getInstance().remove("pushData");
        }
    }

    /**
     * Attached by initView to the three title-bar layouts; the action is chosen by the clicked
     * view's id.
     */
    private View.OnClickListener mOnClickListener = v -> {
        switch (v.getId()) {
            case R.id.pb_petrol_first_search_layout:
                SharedPreferences preferences = getActivity().getSharedPreferences("petrol_url_resource", Context.MODE_PRIVATE);
                Bundle bundle = new Bundle();
                bundle.putString("path", PBConstant.getPBMainPageSearchUrl(getContext()));
                bundle.putString("subappTitle", "搜索");
                BrowserActivityIntentUtils.intent(getActivity(), bundle);
                break;
            case R.id.petrol_first_qrcode_layout:
                // The dialog gets the recommendstring_url string and the decoded launcher icon.
                new PopUpDialogQRCode(getActivity(),
                        getString(R.string.recommendstring_url),
                        BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)).show();
                break;
            case R.id.petrol_first_login_layout:
                Intent intent = new Intent();
                intent.setClass(getActivity(), PBLoginActivity.class);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any result for 1002 with a "params" extra opens the page.
        if (requestCode == 1002 && data != null && data.hasExtra("params")) {
            String params = data.getStringExtra("params");
            try {
                JSONObject jsonObject = new JSONObject(params);
                Bundle bundle = new Bundle();
                bundle.putString("path", jsonObject.optString("url_open"));
                bundle.putString("subappTitle", jsonObject.optString("name"));
                // A missing supportAutorotate becomes "0"; missing url_open or name become ""
                // through optString.
                bundle.putString("supportAutorotate", jsonObject.has("supportAutorotate") ? jsonObject.optString("supportAutorotate") : "0");
                BrowserActivityIntentUtils.intent(getActivity(), bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
