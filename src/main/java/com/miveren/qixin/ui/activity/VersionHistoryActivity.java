/*
 * Shows a version history page in a WebView once the account token has been read on the app's
 * thread pool. For the "WEB" type it loads one of two work history URLs from PBConstant. Otherwise
 * it picks a bundled asset page by app environment and channel, then appends user, token, channel,
 * app id, version, device and API base as query parameters. SSL errors cancel loading, and
 * onDestroy detaches and destroys the WebView.
 */
package com.miveren.qixin.ui.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.network.HttpRequestUtilVersion;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.utils.constant.PBConstant;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.UrlConfig;
import com.miveren.rfutils.utils.AppUtils;
import com.miveren.rfutils.utils.DeviceUtils;
import com.miveren.rfutils.utils.EmptyUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VersionHistoryActivity extends BaseFingerprintActivity {

    private RelativeLayout back;
    private WebView webView;
    private TextView title;

    /**
     * Only the rl_back view finishes the screen; other ids are ignored.
     */
    View.OnClickListener clickListener = v -> {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_history);
        // The token is read off the main thread and the views are set up on the main thread once
        // it arrives. On failure the page still loads with an empty token, and the subscription is
        // kept in disposableList.
        disposableList.add(Single.fromCallable(() -> RuixinInstance.getInstance().getRuixinAccount().token())
                .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> initView(token), throwable -> initView("")));
    }

    /**
     * Runs only after the token arrives, so webView stays null until then, which onDestroy checks
     * for.
     */
    private void initView(String token) {
        back = findViewById(R.id.rl_back);
        webView = findViewById(R.id.history_wv);
        title = findViewById(R.id.title);

        back.setOnClickListener(clickListener);
        //设置自适应屏幕，两者合用
        WebSettings settings = webView.getSettings();
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setBuiltInZoomControls(true);//缩放控件
        settings.setDisplayZoomControls(false);//隐藏webview缩放按钮
        settings.setSupportZoom(true); // 支持缩放
        settings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(false);
        settings.setBlockNetworkImage(false);
        settings.setDatabaseEnabled(true);
        settings.setAllowContentAccess(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setUserAgentString(settings.getUserAgentString() + " QiXinWebView");
        // setMixedContentMode exists only from LOLLIPOP, and older versions take the other branch,
        // which also turns off automatic image loading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setLoadsImagesAutomatically(true);
            //兼容https和http两种模式
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

        webView.setWebViewClient(new VersionHistoryActivity.MyWebViewClient());

        String url = "";
        // TYPE "WEB" selects the work history page, and SIMPLIFY "SIMPLIFY" picks its simplified
        // variant; any other or missing TYPE builds the asset URL.
        String TYPE = getIntent().getStringExtra("TYPE");
        String SIMPLIFY = getIntent().getStringExtra("SIMPLIFY");
        if (EmptyUtils.isNotEmpty(TYPE) && "WEB".equals(TYPE)) {
            title.setText(getString(R.string.work_about_history));
            if (EmptyUtils.isNotEmpty(SIMPLIFY) && "SIMPLIFY".equals(SIMPLIFY)) {
                url = PBConstant.getPBSimplifyWorkVersionHistoryUrl(this);
            } else {
                url = PBConstant.getPBWorkVersionHistoryUrl(this);
            }
        } else {
            String userId = RuixinInstance.getInstance().getRuixinAccount().userId();
            String channel = HttpRequestUtilVersion.getVersionChannel();
            String appId = HttpRequestUtilVersion.getVersionAppId();
            String versionCode = "" + AppUtils.getAppVersionCode();
            String api_url = UrlConfig.getRestfulUrl() + "portal/v1/";
            String device_code = DeviceUtils.getAndroidID();

            // The pure page is the default. The partybuild and partycloud environments use their
            // own pages, and other environments use the ruixin page unless they are the
            // customization-party or OA builds.
            String mUrl = "file:///android_asset/history/pure/index.html";
            if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
                mUrl = "file:///android_asset/history/partybuild/index.html";
            } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD) {
                // Only one channel value switches the partycloud build to its page; every other
                // channel keeps the default.
                switch (channel) {
                    case "cnpc":
                        mUrl = "file:///android_asset/history/partycloud/index.html";
                        break;
                    default:
                }
            } else {
                if (AppConfig.APP_EVIROMENT_CUSTOMIZATION_PARTY || AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA) {
                } else {
                    mUrl = "file:///android_asset/history/ruixin/index.html";
                }
            }

            // platform is fixed at 2, and private_version is the app's version code, e.g. 120
            // gives "private_version=120".
            url = mUrl + "?login_id=" + userId + "&token=" + token + "&platform=2&channel=" + channel + "&app_id="
                    + appId + "&private_version=" + versionCode + "&device_code=" + device_code + "&api_url=" + api_url;
        }

        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is hidden, stopped and removed from its parent before destroy, because
        // WebView must be out of the view hierarchy when destroyed.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }


    /**
     * Only SSL error handling is overridden; other navigation keeps WebViewClient defaults, so
     * links open inside this WebView.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时不继续加载
            handler.cancel();
        }
    }

}
