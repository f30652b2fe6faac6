/*
 * Hosts an AgentWeb WebView in a fragment and loads a main page URL with a token attached; the URL
 * is built on a worker thread and passed on the main thread to initWebview. The shared
 * WebViewClient records the main frame's outcome in mErrorCode and urlPermission. It also starts a
 * 30-second timer on each page start and swaps in a local timeout or error page when loading
 * stalls or fails, with firstEnter allowing that swap once per real navigation. JavaScript bridge
 * messages reach handlerJS through RXJSManager and drive navigation, dialing, sub-application
 * launches and cache policy. EventBus registration runs from onStart/onResume until onPause, and a
 * sticky token-renewal event rebuilds the WebView when refreshAndNoCacheFlag is true.
 */
package com.miveren.qixin.ui.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AbsAgentWebUIController;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.PermissionInterceptor;
import com.miveren.qixin.R;
import com.miveren.qixin.module.eventbus.RenewTokenEventBus;
import com.miveren.qixin.module.interactive.command.RXCommandManager;
import com.miveren.qixin.module.interactive.command.RuixinCommandAPIPlugin;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.subapps.api.ISubApplication;
import com.miveren.qixin.subapps.api.SubApplicationManager;
import com.miveren.qixin.subapps.api.model.SubAppJumpModel;
import com.miveren.qixin.subapps.backlog.umapp.plugin.UmappPlugin;
import com.miveren.qixin.subapps.ehui.EhuiPlugin;
import com.miveren.qixin.subapps.pubsub.PubSubSubApplication;
import com.miveren.qixin.subapps.pubsub.js.RXJSHandler;
import com.miveren.qixin.subapps.pubsub.js.RXJSManager;
import com.miveren.qixin.subapps.pubsub.js.RXOpenAPIPlugin;
import com.miveren.qixin.ui.handler.RXMenuHandler;
import com.miveren.qixin.ui.widget.AgentWebSettingsManager;
import com.miveren.qixin.utils.AdFilterTool;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;
import com.miveren.qixin.utils.constant.PBConstant;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.global.GlobalConfig;
import com.miveren.qixin.utils.util.CommonUtils;
import com.miveren.qixin.utils.util.NetworkUtils;
import com.miveren.qixin.utils.util.ToastUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Subclasses supply the page address and the id of the container view; the container is cast to
 * ViewGroup, so that id must name a ViewGroup.
 */
public abstract class BaseAgentWebFragment extends DisposableFragment {

    /**
     * Seconds the timer in onPageStarted waits before checking whether the page has reached
     * progress 100.
     */
    protected static final int WEBVIEW_LOAD_TIMEOUT = 30;
    protected static final int WEBVIEW_GET_TIMEOUT = 30;

    /**
     * Set to true each time the timeout or error page is substituted.
     */
    private boolean loadError = false;

    private boolean mIsErrorPage = false;
    /**
     * Allows at most one fallback page per real navigation. onPageStarted sets it back to true
     * only for URLs that are neither local error pages nor android_asset files, so loading a
     * fallback page cannot trigger another fallback.
     */
    private boolean firstEnter = true;

    protected View webViewRelativeLayout;
    /**
     * 跳转页面错误码
     */
    private int mErrorCode;
    /**
     * Null until the first token callback arrives, which is why the lifecycle methods check it
     * before use; initWebview replaces it with a whole new instance each time.
     */
    protected AgentWeb mAgentWeb;
    /**
     * 无网络下加载缓存
     */
    protected boolean noNetworkCache = false;
    /**
     * 强制刷新并且不使用缓存
     */
    protected boolean refreshAndNoCacheFlag = true;

    /**
     * Holds the one pending load timer; it is disposed on every page start and finish and in
     * onDestroy, so a stale timer never fires for a newer page.
     */
    private Disposable timerDispose;
    protected RXJSManager jsManager;

    protected RXCommandManager menuManager;
    /**
     * Result of the latest AdFilterTool check in shouldInterceptRequest; false makes
     * errorCodeMatches report an error whatever the status code is.
     */
    private boolean urlPermission = true;

    /**
     * An empty value makes urlWithToken fall back to PBConstant.getPBMainPageUrl.
     */
    protected abstract String getPBMainPageURL();

    protected abstract int getWebViewId();

    /**
     * The first WebView is built only after the token URL is ready, and the menu manager is
     * created after it inside the same callback.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webViewRelativeLayout = view.findViewById(getWebViewId());
        // urlWithToken runs on the RuixinThreadPool and its result is observed on the main thread,
        // because initWebview touches views; the subscription is kept in disposableList.
        disposableList.add(Single.fromCallable(this::urlWithToken)
                //耗时操作放子线程里执行
                .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tokenUrl -> {
                    initWebview(webViewRelativeLayout, tokenUrl);
                    initInteractiveMenuManager();

                }, e -> {
                    LogUtils.e(e);
                }));
    }

    @Override
    public void onStart() {
        // Registering here and again in onResume matters because onPause unregisters, and a
        // fragment resumed after a pause does not pass through onStart again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onResume() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // With the flag true, every resume builds a new WebView from a fresh token URL and
        // discards the old page. On the first resume this callback and the one from onViewCreated
        // both build one, and the later callback replaces the earlier instance.
        if (refreshAndNoCacheFlag) {
            disposableList.add(Single.fromCallable(this::urlWithToken)
                    //耗时操作放子线程里执行
                    .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(url -> {
                        initWebview(webViewRelativeLayout, url);
                        // Called inside the callback because the new instance exists only once the
                        // token URL has been delivered.
                        mAgentWeb.getWebLifeCycle().onResume();
                    }, e -> {
                        LogUtils.e(e);
                    }));
        } else {
            if (mAgentWeb != null) {
                mAgentWeb.getWebLifeCycle().onResume();
            }
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        // While unregistered, a RenewTokenEventBus posted sticky waits and is delivered when
        // onResume registers again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled here rather than in onDestroyView; its callback also checks that
        // mAgentWeb is non-null before acting.
        if (timerDispose != null && !timerDispose.isDisposed()) {
            timerDispose.dispose();
            timerDispose = null;
        }
        super.onDestroy();
    }

    private void initInteractiveMenuManager() {
        // The handler gets only the activity. The command manager then handles
        // RuixinCommandAPIPlugin commands.
        RXMenuHandler menuHandler = new RXMenuHandler(getActivity(), null, null, null);
        menuManager = new RXCommandManager(getContext(), menuHandler);
        menuManager.registerPlugin(RuixinCommandAPIPlugin.class);
    }

    /**
     * 初始化JS交互管理器
     */
    protected void initJSManager() {
        // Bound to the current WebView instance, so initWebview calls this again after every
        // rebuild; bridge messages are routed to handlerJS.
        jsManager = new RXJSManager(mAgentWeb.getWebCreator().getWebView(), handlerJS);
        //注册JS插件
        jsManager.registerPlugin(RXOpenAPIPlugin.class);
        jsManager.registerPlugin(UmappPlugin.class);
        jsManager.registerPlugin(EhuiPlugin.class);

    }

    protected AgentWeb initWebview(View webViewParent, String url) {
        // The old web layout is removed from the container before it is destroyed, so the
        // container does not hold two web layouts once the new one is attached.
        if (mAgentWeb != null) {
            ((ViewGroup) webViewParent).removeView(mAgentWeb.getWebCreator().getWebParentLayout());
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        // Clears the status code left by the previous instance.
        this.mErrorCode = 0;
        LogUtils.e("init AgentWeb", EmptyUtils.isEmpty(url) ? "token is null" : url);
        // Every rebuilt instance gets the same client, chrome client and interceptor fields, so
        // error tracking and the timer state carry across rebuilds.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) webViewParent, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.colorPrimary), 2)
                .setAgentWebWebSettings(getSettings())//设置 IAgentWebSettings。
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setPermissionInterceptor(mPermissionInterceptor)
                .setSecurityType(AgentWeb.SecurityType.DEFAULT_CHECK)
                .createAgentWeb()
                .ready()
                .go(url);
        initJSManager();
        return mAgentWeb;
    }

    public AbsAgentWebSettings getSettings() {
        // With the flag true, the settings object is returned unchanged; otherwise
        // setCacheFlag(false) is applied first.
        if (refreshAndNoCacheFlag) {
            return AgentWebSettingsManager.getInstance();
        } else {
            AgentWebSettingsManager mAbsAgentWebSettings = AgentWebSettingsManager.getInstance();
            mAbsAgentWebSettings.setCacheFlag(false);
            return mAbsAgentWebSettings;
        }
    }

    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            LogUtils.i("Agent", "url:" + url + "  permission:" + permissions + " action:" + action);
            // Returning false does not intercept, so AgentWeb goes on with the permission request
            // after it has been logged.
            return false;
        }
    };
    /**
     * 错误码不是0或200~302，或地址被拦截时，视为加载出错
     */
    private boolean errorCodeMatches() {
        LogUtils.e("Agent", "errorCodeMatches:" + mErrorCode);
        // Examples: 0 (nothing recorded), 200 or 302 give false while urlPermission is true; 404,
        // -4 (net::err_) and -1 (local error page) give true. For -1 the error page is not loaded
        // again, because firstEnter is already false.
        return (!(mErrorCode == 0 || (200 <= mErrorCode && mErrorCode <= 302)) || !urlPermission);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again.
        if (!hidden) {
            reloadWebView();
        }
    }

    private void reloadWebView() {
        if (mAgentWeb != null) {
            WebView webView = mAgentWeb.getWebCreator().getWebView();
            String url = webView.getUrl();
            // Acts only when the network is back and the current page is one of the local error
            // pages. Any other page is left as it is.
            if (NetworkUtils.networkConnection() && url != null && (url.startsWith(GlobalConfig.LOCAL_ERROR_PAGE_URL) || url.startsWith(GlobalConfig.LOCAL_TIMEOUT_ERROR_PAGE_URL))) {
                // Clears the cache first so the retry fetches the page again instead of reusing
                // cached content.
                mAgentWeb.clearWebCache();
                disposableList.add(Single.fromCallable(this::urlWithToken)
                        //耗时操作放子线程里执行
                        .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> mAgentWeb.getUrlLoader().loadUrl(s), e -> {
                            LogUtils.e(e);
                        }));
            }
        }

    }

    protected WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The title is only logged.
            LogUtils.e(title);
            super.onReceivedTitle(view, title);
        }
    };

    protected WebViewClient mWebViewClient = new WebViewClient() {

        boolean timeout = true;

        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Turns the request's Uri into a string and delegates to the string overload, so both
            // entry points share one routing path.
            return shouldOverrideUrlLoading(view, "" + request.getUrl());
        }

        // Always returns true, so the WebView never navigates on its own. A URL that is not
        // consumed is loaded through loadUrl with a Referer header set to the current page URL.
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            boolean flag = false;
            if (url.startsWith("imwebviewjs::")) {
                // A URL with the bridge prefix goes to jsManager; if execute returns false, it
                // falls through and is loaded as an ordinary navigation.
                flag = jsManager.execute(url);

            } else if (url.startsWith("tel:")) {
                Intent mIntent = new Intent();
                mIntent.setAction(Intent.ACTION_DIAL);
                // Keeps the text after the first colon, so "tel:123" is rebuilt as "tel:123" and
                // opened in the dialer without calling.
                mIntent.setData(Uri.parse("tel:" + url.substring(url.indexOf(":") + 1)));
                startActivity(mIntent);
                flag = true;
            } else if (url.startsWith("mailto://")) {
                Uri uri = Uri.parse(url.replace("//", ""));
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(intent);
                flag = true;
            }

            if (!flag) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", webView.getUrl());
                webView.loadUrl(url, extraHeaders);
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Only main-frame requests are checked here. A blocked one gets an empty
                // WebResourceResponse, and urlPermission is set to false so onPageFinished shows
                // the error page. Any other request sets the flag back to true.
                if (request.isForMainFrame() && !AdFilterTool.checkUrl(getContext(), request.getUrl().toString())) {
                    urlPermission = false;
                    return new WebResourceResponse(null, null, null);
                } else {
                    urlPermission = true;
                    return super.shouldInterceptRequest(view, request);
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // This overload lowercases the URL and checks every request, not only the main frame.
            url = url.toLowerCase();

            if (AdFilterTool.checkUrl(getContext(), url)) {
                urlPermission = true;
                return super.shouldInterceptRequest(view, url);
            } else {
                urlPermission = false;
                return new WebResourceResponse(null, null, null);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.e("agent", "......onPageStarted......", url);
            // The status is reset at each page start; the error callbacks set it afterwards.
            mErrorCode = 0; // 初始化
            // Cancels any earlier timer so only one timeout check is pending per page.
            if (timerDispose != null && !timerDispose.isDisposed()) {
                timerDispose.dispose();
                timerDispose = null;
            }
            // Local error pages get -1 and asset pages get 200, and neither resets firstEnter.
            // They still start the timer, but its callback acts only while firstEnter is true.
            if (url.startsWith(GlobalConfig.LOCAL_ERROR_PAGE_URL) || url.startsWith(GlobalConfig.LOCAL_TIMEOUT_ERROR_PAGE_URL)) {
                mErrorCode = -1;
            } else if (url.startsWith("file:///android_asset/")) {
                mErrorCode = 200;
            } else {
                firstEnter = true;
                // Offline with cached loading allowed: returns before the timer starts and before
                // super.onPageStarted runs.
                if (!NetworkUtils.isConnected() && noNetworkCache) {
                    mErrorCode = 0;
                    return;
                }
            }
            // After WEBVIEW_LOAD_TIMEOUT seconds a fresh token URL is built on the pool. Then, on
            // the main thread, if the page is still below progress 100 and no fallback has been
            // shown, the timeout page is loaded with that URL appended to its address.
            timerDispose = Observable.timer(WEBVIEW_LOAD_TIMEOUT, TimeUnit.SECONDS)
                    .map(new Function<Long, String>() {
                        @Override
                        public String apply(Long aLong) throws Exception {
                            return urlWithToken();
                        }
                    }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        if (mAgentWeb != null) {
                            if (firstEnter && view.getProgress() < 100) {
                                // 指定超时页面显示
                                loadError = true;
                                firstEnter = false;
                                LogUtils.e("Agent", "......WEBVIEW LOAD TIMEOUT......");
                                view.loadUrl(GlobalConfig.LOCAL_TIMEOUT_ERROR_PAGE_URL + s);
                                timerDispose = null;
                            }

                        }
                    }, throwable -> {
                        LogUtils.e(throwable);
                    });
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.e("Agent", "......onPageFinished......", mErrorCode, url);
            super.onPageFinished(view, url);
            timeout = false;
            mIsErrorPage = false;
            // The load has finished, so the pending timeout is cancelled before the outcome is
            // checked.
            if (timerDispose != null && !timerDispose.isDisposed()) {
                timerDispose.dispose();
                timerDispose = null;
            }
            // On error a fresh token URL is built off the main thread. The current load is
            // stopped, and the local error page is loaded with the URL appended, once per
            // navigation.
            if (errorCodeMatches()) {
                disposableList.add(Single.fromCallable(() -> urlWithToken())
                        //耗时操作放子线程里执行
                        .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> {
                            if (view != null) {
                                loadError = true;
                                if (firstEnter) {
                                    firstEnter = false;
                                    LogUtils.e("Agent", "LOCAL_ERROR_PAGE_URL ... ");
                                    view.stopLoading();
                                    view.loadUrl(GlobalConfig.LOCAL_ERROR_PAGE_URL + s);
                                }
                            }
                        }, e -> {
                            LogUtils.e(e);
                        }));
            } else {
                // firstEnter is cleared only on a full load, so a partial finish leaves the
                // timeout and error fallbacks armed.
                if (view.getProgress() == 100)
                    firstEnter = false;
            }
        }

        @Override
        @Deprecated
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { // 网页加载失败
            LogUtils.e("Agent", "onReceivedError  failingUrl......", errorCode, description, failingUrl);
            String lowerCaseDescription = description.toLowerCase();
            // This older overload marks any "net::err_" description as -4 whatever the frame; -4
            // lies outside the accepted range, so errorCodeMatches returns true.
            if (lowerCaseDescription.contains("net::err_")) {
                mErrorCode = -4;
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            LogUtils.e("Agent", "onReceivedError WebResourceRequest......", error.getErrorCode(), error.getDescription().toString(), request.getUrl().getPath());
            String lowerCaseDescription = error.getDescription().toString().toLowerCase();
            // The newer overload records -4 only for main-frame failures, so subresource errors do
            // not trigger the error page.
            if (request.isForMainFrame() && lowerCaseDescription.contains("net::err_")) {
                mErrorCode = -4;
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            LogUtils.e("Agent", "onReceivedHttpError ......", errorResponse.getStatusCode(), request.getUrl().getPath());
            // The main frame's HTTP status is kept as is: 404 leads to the error page, while 301
            // counts as success because it lies in 200 to 302.
            if (request.isForMainFrame()) {
                mErrorCode = errorResponse.getStatusCode();
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtils.e("Agent", "onReceivedSslError ......", error.getUrl().toString());
            // Every SSL error cancels the load without prompting; onReceivedError and
            // onPageFinished then decide whether the error page appears.
            handler.cancel();
        }

        public void onMainFrameError(AbsAgentWebUIController controller, WebView view, int errorCode, String description, String failingUrl) {
            // Declared without @Override; it only logs the values it receives together with the
            // current mErrorCode.
            LogUtils.e("Agent", "onMainFrameError", "errorCode:" + errorCode,
                    "mErrorCode\uff1a" + mErrorCode, "description:" + description,
                    "failingUrl\uff1a" + failingUrl);
        }

    };

    /**
     * Runs on the worker pool in every caller shown here. Offline, it returns LOCAL_ERROR_PAGE_URL
     * followed by the token URL, which onPageStarted then treats as a local error page with code
     * -1, and it shows a short toast.
     */
    public String urlWithToken() {
        // 获取PB主页地址
        String baseUrl;
        // getPBMainPageURL is called twice; an empty result selects the base address from
        // PBConstant.
        if (EmptyUtils.isEmpty(getPBMainPageURL())) {
            baseUrl = PBConstant.getPBMainPageUrl(getContext());
        } else {
            baseUrl = getPBMainPageURL();
        }

        String url;
        // Both branches pass refreshAndNoCacheFlag straight through to getUrlWithToken.
        if (refreshAndNoCacheFlag) {
            url = CommonUtils.getUrlWithToken(baseUrl, true);
        } else {
            url = CommonUtils.getUrlWithToken(baseUrl, false);
        }
        if (NetworkUtils.networkConnection()) {
            LogUtils.e( "BaseAgentWebFragment","urlWithToken:"+url );
            return url;
        } else {
            String localErrorUrl = GlobalConfig.LOCAL_ERROR_PAGE_URL + url;
            ToastUtils.showShort(getResources().getString(R.string.qjcwllj));
            return localErrorUrl;
        }
    }

    /**
     * A sticky main-thread subscriber, so a renewal posted while the fragment was paused is
     * delivered on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRenewTokenEvent(RenewTokenEventBus renewTokenEvent) {

        // With the flag false, the event is consumed without reloading the page.
        if (refreshAndNoCacheFlag) {
            disposableList.add(Single.fromCallable(this::urlWithToken)
                    //耗时操作放子线程里执行
                    .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(url -> initWebview(webViewRelativeLayout, url), e -> {
                        LogUtils.e(e);
                    }));
        }

        // Removing the sticky copy stops the same renewal from being delivered again at each later
        // onResume registration.
        RenewTokenEventBus stickyEvent = EventBus.getDefault().getStickyEvent(RenewTokenEventBus.class);
        LogUtils.e("BaseAgentWebFragment", "onRenewTokenEvent is update");
        if (stickyEvent != null) {
            // 移除 sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * The value takes effect at the next resume, token renewal or getSettings call; set it before
     * onViewCreated to affect the first build.
     */
    public void setRefreshAndNoCacheFlag(boolean refreshAndNoCacheFlag) {
        this.refreshAndNoCacheFlag = refreshAndNoCacheFlag;
    }

    /**
     * Each case casts mJSMessage.obj to the type it expects, either String or JSONObject; an
     * object of another type makes the cast throw a ClassCastException.
     */
    final RXJSHandler handlerJS = new RXJSHandler() {
        @Override
        public void handleMessage(Message mJSMessage) {
            switch (mJSMessage.what) {
                // 加载指定地址
                case 1024:
                    // A null obj is passed to loadUrl as null.
                    if (mJSMessage.obj == null) {
                        mAgentWeb.getUrlLoader().loadUrl(null);
                    } else {
                        mAgentWeb.getUrlLoader().loadUrl((String) mJSMessage.obj);
                    }
                    break;
                // 关闭页面
                case 4096:
                    getActivity().finish();
                    break;
                // 拨打电话
                case 4608:
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    // The obj string is added after "tel:", and the dialer opens without placing a
                    // call.
                    intent.setData(Uri.parse("tel:" + (String) mJSMessage.obj));
                    startActivity(intent);
                    break;
                // 进入订阅号子应用
                case 6400:
                    String templateCode = (String) mJSMessage.obj;
                    // Built from the account's userId and the template code carried in obj, then
                    // entered from the host activity.
                    PubSubSubApplication pubSubSubApplication = new PubSubSubApplication(RuixinInstance.getInstance().getRuixinAccount().userId(), templateCode);
                    pubSubSubApplication.enterSubApplication(getActivity());
                    break;
                // 跳转子应用
                case 5632:
                    JSONObject indexObj = (JSONObject) mJSMessage.obj;
                    // The JSON is turned into a jump model; if no sub-application matches its id,
                    // nothing happens.
                    SubAppJumpModel subAppJumpModel = SubApplicationManager.getInstance().getSubAppJumpModelByJson(indexObj);
                    ISubApplication iSubApplication = SubApplicationManager.getInstance().getISubApplication(subAppJumpModel.getSubAppId());
                    if (iSubApplication != null) {
                        iSubApplication.enterSubAppWithMoudleName(subAppJumpModel, getActivity());
                    }
                    break;
                // 设置网页缓存策略
                case 20736:
                    JSONObject cacheObj = (JSONObject) mJSMessage.obj;
                    String status = cacheObj.optString("webviewLoadCache");
                    // Only "1" turns caching on. The first setCacheMode is then overridden by
                    // connectivity: LOAD_DEFAULT online, LOAD_CACHE_ELSE_NETWORK offline, with the
                    // app cache enabled at the AgentWeb cache path and no size limit.
                    if (EmptyUtils.isNotEmpty(status) && "1".equals(status)) {
                        mAgentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                        if (NetworkUtils.networkConnection()) {
                            mAgentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                        } else {
                            mAgentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                        }
                        //设置路径
                        String appCachePath = AgentWebConfig.getCachePath(getContext());
                        //允许缓存
                        mAgentWeb.getAgentWebSettings().getWebSettings().setAppCacheEnabled(true);
                        //设置缓存路径
                        mAgentWeb.getAgentWebSettings().getWebSettings().setAppCachePath(appCachePath);
                        //不限制缓存大小
                        mAgentWeb.getAgentWebSettings().getWebSettings().setAppCacheMaxSize(Long.MAX_VALUE);
                    } else {
                        // Any other value, or a missing key, gives LOAD_NO_CACHE online and
                        // LOAD_CACHE_ELSE_NETWORK offline, with the app cache disabled.
                        if (NetworkUtils.networkConnection()) {
                            mAgentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        } else {
                            mAgentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                        }
                        mAgentWeb.getAgentWebSettings().getWebSettings().setAppCacheEnabled(false);
                    }
                    break;
                // 屏幕方向不做限制
                case 17152:
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    break;
                // 打开网页，需要时先检查登录状态
                case 14592:
                    JSONObject loadForNotLoginInfo = (JSONObject) mJSMessage.obj;
                    // A missing key defaults to "0"; only "1" requires a login check.
                    String checkLoginStatus = loadForNotLoginInfo.has("checkLoginStatus") ? loadForNotLoginInfo.optString("checkLoginStatus") : "0";
                    // A logged-in user goes straight to the browser. Otherwise the login route
                    // receives the whole JSON as "params" along with request code 1002.
                    if (checkLoginStatus.equals("1")) {
                        if (RuixinInstance.getInstance().getRuixinAccount().isLogined()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("path", loadForNotLoginInfo.optString("url_open"));
                            bundle.putString("subappTitle", loadForNotLoginInfo.optString("name"));
                            // When supportAutorotate is missing it defaults to "0", and when
                            // isIndex is missing defaultTitleBgColor defaults to false.
                            bundle.putString("supportAutorotate", loadForNotLoginInfo.has("supportAutorotate") ? loadForNotLoginInfo.optString("supportAutorotate") : "0");
                            bundle.putBoolean("defaultTitleBgColor", loadForNotLoginInfo.has("isIndex") ? loadForNotLoginInfo.optBoolean("isIndex") : false);
                            BrowserActivityIntentUtils.intent(getActivity(), bundle);
                        } else {
                            ARouter.getInstance().build(ARouterConfig.getLoginActivityRouter())
                                    .withString("params", loadForNotLoginInfo.toString())
                                    .navigation(getActivity(), 1002);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("path", loadForNotLoginInfo.optString("url_open"));
                        bundle.putString("subappTitle", loadForNotLoginInfo.optString("name"));
                        bundle.putString("supportAutorotate", loadForNotLoginInfo.has("supportAutorotate") ? loadForNotLoginInfo.optString("supportAutorotate") : "0");
                        bundle.putBoolean("defaultTitleBgColor", loadForNotLoginInfo.has("isIndex") ? loadForNotLoginInfo.optBoolean("isIndex") : false);
                        BrowserActivityIntentUtils.intent(getActivity(), bundle);
                    }
                    break;
                // Hands the JSON to openMegLive, which does nothing here unless a subclass
                // overrides it.
                case 24576:
                    JSONObject megliveObj = (JSONObject) mJSMessage.obj;
                    openMegLive(megliveObj);
                    break;
                // Hands the JSON to openWear, which is also an empty hook in this class.
                case 24832:
                    JSONObject wearObj = (JSONObject) mJSMessage.obj;
                    openWear(wearObj);
                default:
                    break;
            }
        }
    };

    /**
     * 打开穿戴项目
     */
    protected void openWear(JSONObject wearObj) {

    }


    /**
     * 打开活体项目
     */
    protected void openMegLive(JSONObject megliveObj) {

    }
}
