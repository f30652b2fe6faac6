/*
 * Hosts a web page in an AgentWeb view whose address subclasses build in urlWithToken, which runs
 * on a pool thread before the page is loaded on the main thread. WebViewClient callbacks record
 * the load outcome in mErrorCode and urlPermission; when a load ends badly or takes longer than
 * WEBVIEW_LOAD_TIMEOUT seconds, the view is sent to a local error or timeout page, guarded by
 * firstEnter so this happens once per online page start. JavaScript bridge commands reach
 * handlerJS as messages and open the dialer, sub-applications or browser pages, close the
 * activity, or switch cache settings. The whole web view is rebuilt only while isWeb is true: on
 * view creation, through loadUrl, and on resume and token renewal when refreshAndNoCacheFlag is
 * set.
 */
package com.miveren.partybuild.fragment;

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
import com.miveren.partybuild.R;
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
import com.miveren.qixin.ui.base.DisposableFragment;
import com.miveren.qixin.ui.handler.RXMenuHandler;
import com.miveren.qixin.ui.widget.AgentWebSettingsManager;
import com.miveren.qixin.utils.AdFilterTool;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.global.GlobalConfig;
import com.miveren.qixin.utils.util.NetworkUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Subclasses supply the container id and the URL; everything else about loading, error redirection
 * and the JavaScript bridge is handled here.
 */
public abstract class BaseWebServiceFragment extends DisposableFragment {

    /**
     * Seconds between a page start and the forced switch to the timeout page if the page has not
     * reached full progress.
     */
    protected static final int WEBVIEW_LOAD_TIMEOUT = 30;
    protected static final int WEBVIEW_GET_TIMEOUT = 30;
    /**
     * Null until the first URL arrives with isWeb set; replaced by every initWebview call, so
     * callers null-check it before lifecycle calls.
     */
    protected AgentWeb mAgentWeb;
    protected WebView webView;
    /**
     * Container found by getWebViewId; AgentWeb adds its own parent layout inside it, which
     * initWebview removes before building a new one.
     */
    protected View webViewRelativeLayout;
    /**
     * The single pending load-timeout timer; disposed on every page start and finish and in
     * onDestroy so it cannot fire on a stale page.
     */
    private Disposable timerDispose;
    /**
     * Bound to one WebView; initWebview sets it to null before rebuilding so initJSManager creates
     * a fresh one for the new view.
     */
    protected RXJSManager jsManager;
    /**
     * Outcome of the current main-frame load: 0 nothing known, -1 local error page, 200 asset
     * page, -4 network error, otherwise the HTTP status; errorCodeMatches reads it when the page
     * finishes.
     */
    private int mErrorCode;
    protected RXCommandManager menuManager;
    /**
     * Set to true whenever the view is redirected to an error or timeout page.
     */
    private boolean loadError = false;
    private boolean mIsErrorPage = false;
    /**
     * Allows one error or timeout redirect per online page start; re-armed in onPageStarted and
     * cleared by a redirect or when a page reaches progress 100.
     */
    private boolean firstEnter = true;
    /**
     * Result of the most recent AdFilterTool check in shouldInterceptRequest; false forces
     * errorCodeMatches to report an error.
     */
    private boolean urlPermission = true;
    /**
     * 获取子应用信息时是否使用Cache缓存
     */
    protected boolean noNetworkCache = false;
    /**
     * 子应用在刷新时是否重新加载URL与是否存储缓存
     */
    protected boolean refreshAndNoCacheFlag = true;

    /**
     * Gate for initWebview; while false no web view or managers are created. Set through
     * setWebFlag.
     */
    protected boolean isWeb = false;

    /**
     * Receives commands posted by the plugins registered in initJSManager and dispatches on
     * msg.what; each branch casts msg.obj to the type its command sends.
     */
    final RXJSHandler handlerJS = new RXJSHandler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Loads msg.obj as a URL in the current AgentWeb; a null obj is passed on as null.
                case 1024: {
                    String url = null;
                    if (msg.obj == null) {
                        url = null;
                    } else {
                        url = (String) msg.obj;
                    }
                    mAgentWeb.getUrlLoader().loadUrl(url);
                    break;
                }
                case 4608:
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    // Prefixes the number with "tel:", so obj "123" opens the dialer on "tel:123"
                    // without placing the call.
                    intent.setData(Uri.parse("tel:" + (String) msg.obj));
                    startActivity(intent);
                    break;

                case 4096:
                    getActivity().finish();
                    break;

                case 6400:

                    // The sub-application is built for the current account's userId and the id
                    // carried in msg.obj, then entered from the host activity.
                    String subAppId = (String) msg.obj;

                    PubSubSubApplication subApp = new PubSubSubApplication(RuixinInstance.getInstance().getRuixinAccount().userId(), subAppId);
                    subApp.enterSubApplication(getActivity());
                    break;

                case 17152:
                    // Releases any orientation lock so the system picks the orientation again.
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    break;
                case 14592: {
                    JSONObject obj = (JSONObject) msg.obj;
                    //判断是否需要登录
                    String checkLoginStatus = obj.has("checkLoginStatus") ? obj.optString("checkLoginStatus") : "0";
                    // Only "1" demands a login; an absent key defaults to "0". A logged-in user
                    // goes straight to the browser page, otherwise the login route opens for
                    // result with request code 1002 and the whole JSON as "params".
                    if (checkLoginStatus.equals("1")) {
                        boolean loginFlag = RuixinInstance.getInstance().getRuixinAccount().isLogined();
                        if (loginFlag) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("path", obj.optString("url_open"));
                            mBundle.putString("subappTitle", obj.optString("name"));
                            // Missing keys fall back to "0" for supportAutorotate and false for
                            // isIndex.
                            mBundle.putString("supportAutorotate", obj.has("supportAutorotate") ? obj.optString("supportAutorotate") : "0");
                            mBundle.putBoolean("defaultTitleBgColor", obj.has("isIndex") ? obj.optBoolean("isIndex") : false);
                            BrowserActivityIntentUtils.intent(getActivity(), mBundle);
                        } else {
                            ARouter.getInstance()
                                    .build(ARouterConfig.getLoginActivityRouter())
                                    .withString("params", obj.toString())
                                    .navigation(getActivity(), 1002);
                        }
                    } else {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("path", obj.optString("url_open"));
                        mBundle.putString("subappTitle", obj.optString("name"));
                        mBundle.putString("supportAutorotate", obj.has("supportAutorotate") ? obj.optString("supportAutorotate") : "0");
                        mBundle.putBoolean("defaultTitleBgColor", obj.has("isIndex") ? obj.optBoolean("isIndex") : false);
                        BrowserActivityIntentUtils.intent(getActivity(), mBundle);
                    }
                    break;
                }

                case 20736: {
                    JSONObject obj = (JSONObject) msg.obj;
                    String webviewLoadCache = obj.optString("webviewLoadCache");
                    // With webviewLoadCache "1", pages use LOAD_DEFAULT online and
                    // cache-else-network offline, with an unbounded app cache under AgentWeb's
                    // cache path.
                    if (EmptyUtils.isNotEmpty(webviewLoadCache) && "1".equals(webviewLoadCache)) {
                        mAgentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                        //根据cache-control获取数据。
                        if (NetworkUtils.networkConnection()) {
                            mAgentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                        } else {
                            //没网，则从本地获取，即离线加载
                            mAgentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                        }
                        String appCaceDir = AgentWebConfig.getCachePath(getContext());
                        mAgentWeb.getAgentWebSettings().getWebSettings().setAppCacheEnabled(true);
                        mAgentWeb.getAgentWebSettings().getWebSettings().setAppCachePath(appCaceDir);
                        mAgentWeb.getAgentWebSettings().getWebSettings().setAppCacheMaxSize(Long.MAX_VALUE);
                    } else {
                        // Any other value avoids the cache online (LOAD_NO_CACHE) but still reads
                        // it offline, and turns the app cache off; the new settings affect later
                        // loads in this AgentWeb.
                        if (NetworkUtils.networkConnection()) {
                            mAgentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        } else {
                            //没网，则从本地获取，即离线加载
                            mAgentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                        }
                        mAgentWeb.getAgentWebSettings().getWebSettings().setAppCacheEnabled(false);
                    }
                }
                break;

                case 5632:
                    JSONObject obj = (JSONObject) msg.obj;
                    // Resolves the target from the JSON, looks up the registered sub-application
                    // by its id and opens the named module; an unknown id is ignored.
                    SubAppJumpModel subAppJumpModelByJson = SubApplicationManager.getInstance().getSubAppJumpModelByJson(obj);
                    ISubApplication iSubApplication = SubApplicationManager.getInstance().getISubApplication(subAppJumpModelByJson.getSubAppId());
                    if (iSubApplication != null) {
                        iSubApplication.enterSubAppWithMoudleName(subAppJumpModelByJson, getActivity());
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webViewRelativeLayout = view.findViewById(getWebViewId());
        // The URL is built on the pool and initWebview runs on the main thread; adding the
        // subscription to disposableList ties it to the fragment's disposables.
        disposableList.add(Single.fromCallable(this::urlWithToken)
                .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> initWebview(webViewRelativeLayout, url), throwable -> {
                    LogUtils.e(throwable);
                }));

    }


    @Override
    public void onStart() {
        // onResume also registers, so the isRegistered check stops a second register call from
        // failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // With the flag set, every resume rebuilds the web view from a fresh URL and resumes the
        // new instance; without it only the existing instance is resumed.
        if (refreshAndNoCacheFlag) {
            disposableList.add(Single.fromCallable(this::urlWithToken)
                    .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(url -> {
                        initWebview(webViewRelativeLayout, url);
                        if (mAgentWeb != null) {
                            mAgentWeb.getWebLifeCycle().onResume();
                        }
                    }, throwable -> {
                        LogUtils.e(throwable);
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
        // Unregistering while paused means a sticky RenewTokenEventBus posted meanwhile is
        // delivered on the next register in onStart or onResume.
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
            // The WebView is destroyed together with the fragment view, while mAgentWeb keeps its
            // reference until the next rebuild.
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops a pending timeout from loading the timeout page after the fragment is gone.
        if (timerDispose != null && !timerDispose.isDisposed()) {
            timerDispose.dispose();
            timerDispose = null;
        }
        super.onDestroy();
    }

    /**
     * Must name a ViewGroup in the fragment layout, since initWebview casts the found view to
     * ViewGroup.
     */
    protected abstract int getWebViewId();

    private void initInteractiveMenuManager() {
        // Created once per fragment and, unlike jsManager, kept across web view rebuilds.
        if (menuManager == null) {
            RXMenuHandler handler = new RXMenuHandler(getActivity(), null, null, null);
            menuManager = new RXCommandManager(getContext(), handler);
            menuManager.registerPlugin(RuixinCommandAPIPlugin.class);
        }
    }

    protected void initJSManager() {
        // Requires mAgentWeb to exist; the manager is bound to its WebView, and the three plugins
        // post their commands to handlerJS.
        if (jsManager == null) {
            jsManager = new RXJSManager(mAgentWeb.getWebCreator().getWebView(), handlerJS);
            jsManager.registerPlugin(RXOpenAPIPlugin.class);
            jsManager.registerPlugin(UmappPlugin.class);
            jsManager.registerPlugin(EhuiPlugin.class);
        }
    }


    public void loadUrl() {

        // Same rebuild path as onViewCreated, for callers that need a fresh URL and web view.
        disposableList.add(Single.fromCallable(this::urlWithToken)
                .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> initWebview(webViewRelativeLayout, url), throwable -> {
                    LogUtils.e(throwable);
                }));
    }

    /**
     * 子类里面重写（加载完整url）
     *
     * @return url
     */
    public String urlWithToken() {
        // Empty by default; it runs on a pool thread, so overrides may block while building the
        // address, and an empty result is logged as "token is null".
        return "";
    }

    protected AgentWeb initWebview(View mWebViewParentView, String url) {
        // Does nothing while isWeb is false and then returns the current, possibly null, AgentWeb.
        if (isWeb) {
            if (mAgentWeb != null) {
                ((ViewGroup) mWebViewParentView).removeView(mAgentWeb.getWebCreator().getWebParentLayout());
                mAgentWeb.getWebLifeCycle().onDestroy();
                jsManager = null;
            }
            // Clears the previous page's outcome so it cannot trigger an error redirect for the
            // new load.
            mErrorCode = 0;
            LogUtils.e("init AgentWeb", EmptyUtils.isEmpty(url) ? "token is null" : url);
            mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                    .setAgentWebParent((ViewGroup) mWebViewParentView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                    .useDefaultIndicator(getResources().getColor(R.color.colorPrimary), 2)// 进度条颜色（2dp的大小）
                    .setAgentWebWebSettings(getSettings())//设置 AgentWebSettings。
                    .setWebViewClient(mWebViewClient)//WebViewClient ， 与 WebView 使用一致 ,但是请勿获取WebView调用setWebViewClient(xx)方法了,会覆盖AgentWeb DefaultWebClient,同时相应的中间件也会失效。
                    .setWebChromeClient(mWebChromeClient) //WebChromeClient
                    .setPermissionInterceptor(mPermissionInterceptor) //权限拦截
                    .setSecurityType(AgentWeb.SecurityType.DEFAULT_CHECK)
                    .createAgentWeb()//创建AgentWeb
                    .ready()//设置 WebSettings
                    .go(url);//WebView载入该url地址的页面并显示。
            // Managers are created after go(url) because initJSManager needs the new AgentWeb's
            // WebView.
            initJSManager();
            initInteractiveMenuManager();
        }
        return mAgentWeb;

    }

    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            LogUtils.i("Agent", "url:" + url + "  permission:" + permissions + " action:" + action);
            // Only logs; returning false does not intercept the permission request.
            return false;
        }
    };
    protected WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Titles are only logged before the default handling.
            LogUtils.e(title);
            super.onReceivedTitle(view, title);
        }
    };

    /**
     * One client instance serves every AgentWeb this fragment builds, which is why its load state
     * lives in fragment fields.
     */
    protected WebViewClient mWebViewClient = new WebViewClient() {
        boolean timeout = true;

        //对于其它跳转逻辑也是作为URL请求，在重定向的方法里统一处理了
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Forwards to the string overload so both callback versions follow the same rules.
            String url = "" + request.getUrl();
            return shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = false;
            if (url.startsWith("imwebviewjs::")) {
                // Bridge URLs go to jsManager; if it reports them unhandled they fall through and
                // are loaded as ordinary pages.
                result = jsManager.execute(url);
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // Keeps everything after the first colon, so "tel:123" becomes "123" and is
                // re-prefixed as "tel:123".
                intent.setData(Uri.parse("tel:" + url.substring(url.indexOf(":") + 1)));
                startActivity(intent);
                result = true;
            } else if (url.startsWith("mailto://")) {
                Uri uri = Uri.parse(url.replace("//", ""));
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(intent);
                result = true;
            }
            // 其余链接带上 Referer 在当前 WebView 中加载
            if (!result) {
                // Any link not handled above is loaded in this view with the current page as
                // Referer; returning true in all cases keeps the WebView from loading it on its
                // own.
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", view.getUrl());
                view.loadUrl(url, extraHeaders);
            }
            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Only main-frame requests are checked here; a rejected one gets an empty response
                // and urlPermission false.
                if (request.isForMainFrame()) {
                    if (!AdFilterTool.checkUrl(getContext(), request.getUrl().toString())) {
                        urlPermission = false;
                        return new WebResourceResponse(null, null, null);
                    }
                }
                // Any request that gets this far, sub-resources included, sets urlPermission back
                // to true.
                urlPermission = true;
                return super.shouldInterceptRequest(view, request);
            } else {
                return super.shouldInterceptRequest(view, request);
            }

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // This overload checks every request, not only the main frame, and passes the
            // lowercased URL on to super.
            String lowerCaseUrl = url.toLowerCase();

            if (AdFilterTool.checkUrl(getContext(), lowerCaseUrl)) {
                urlPermission = true;
                return super.shouldInterceptRequest(view, lowerCaseUrl);
            }
            urlPermission = false;
            return new WebResourceResponse(null, null, null);
        }


        /**
         * 页面开始加载
         *
         * @param view
         * @param url url不会第一时间返回加载的网址
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap facIcon) {
            LogUtils.e("agent", "......onPageStarted......", url);
            // Each start resets the outcome and cancels the previous page's timer before a new one
            // is armed.
            mErrorCode = 0;
            if (timerDispose != null && !timerDispose.isDisposed()) {
                timerDispose.dispose();
                timerDispose = null;
            }
            // A local error page is marked -1, which errorCodeMatches treats as an error; the
            // redirect that loaded it has already cleared firstEnter, so no second redirect
            // follows.
            if (url.startsWith(GlobalConfig.LOCAL_ERROR_PAGE_URL) || url.startsWith(GlobalConfig.LOCAL_TIMEOUT_ERROR_PAGE_URL)) {
                // 错误页面的处理
                mErrorCode = -1;
            } else if (url.startsWith("file:///android_asset/")) {
                // 本地加载的处理
                mErrorCode = 200;
            } else {
                // 在线加载的时候进行请求超时的处理，但具唯一性的处理一次
                firstEnter = true;
                // Offline with noNetworkCache set, the method returns here: no timer is armed and
                // super.onPageStarted is skipped.
                if (!NetworkUtils.isConnected() && noNetworkCache) {
                    mErrorCode = 0;
                    return;
                }
            }
            // 在线加载的时候进行请求超时的处理（WEBVIEW_LOAD_TIMEOUT s），且具唯一性的处理一次
            // 本地加载 error url进行处理
            timerDispose = Observable.timer(WEBVIEW_LOAD_TIMEOUT, TimeUnit.SECONDS)
                    .map(aLong -> urlWithToken())
                    .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(url1 -> {
                        // view.getProgress() < 100：避免二次加载，使页面中断的错误现象
                        if (mAgentWeb != null && firstEnter && (view.getProgress() < 100)) {
                            // Runs WEBVIEW_LOAD_TIMEOUT seconds after the start with a freshly
                            // built URL; it acts only while progress is still below 100 and no
                            // redirect has happened since the page started.
                            loadError = true;
                            firstEnter = false;
                            LogUtils.e("Agent", "......WEBVIEW LOAD TIMEOUT......");
                            // The rebuilt URL is appended directly to the timeout page address.
                            view.loadUrl(GlobalConfig.LOCAL_TIMEOUT_ERROR_PAGE_URL + url1);
                            timerDispose = null;
                        }
                    }, throwable -> LogUtils.e(throwable));
            super.onPageStarted(view, url, facIcon);
        }

        /**
         * 页面加载完成
         *
         * @param view
         * @param url
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.e("Agent", "......onPageFinished......", mErrorCode, url);
            super.onPageFinished(view, url);
            timeout = false;
            mIsErrorPage = false;
            // A finished page no longer needs its timeout timer.
            if (timerDispose != null && !timerDispose.isDisposed()) {
                timerDispose.dispose();
                timerDispose = null;
            }

            // For example a main-frame 404 or a -4 network error redirects, while 0, 200 or 302 do
            // not unless urlPermission is false.
            if (errorCodeMatches()) {
                disposableList.add(Single.fromCallable(BaseWebServiceFragment.this::urlWithToken)
                        .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(url1 -> {
                            if (view != null) {
                                loadError = true;
                                if (firstEnter) {
                                    firstEnter = false;
                                    LogUtils.e("Agent", "LOCAL_ERROR_PAGE_URL ... ");
                                    // Stops the failing load before replacing it with the error
                                    // page and the freshly built URL.
                                    view.stopLoading();
                                    view.loadUrl(GlobalConfig.LOCAL_ERROR_PAGE_URL + url1);
                                }
                            }
                        }, throwable -> {
                            LogUtils.e(throwable);
                        }));
            } else {
/*               跳转到失败页面，切换回来，再刷新后依旧出现的问题
                        若页面加载完成，且进度为100,则将标识符置为false
                        每个页面刷新时，都会走这,进而标识符置为false*/
                if (view.getProgress() == 100) {
                    firstEnter = false;
                }
            }

        }

        /**
         * 错误的请求遍历
         * 资源加载错误时，get post请求错误和dons解析错误都会进入这个方法
         *
         * @param view      :发生错误的viewView；
         * @param errorCode :错误代码；
         * @param description：错误描述；
         * @param failingUrl：发生错误的Url
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtils.e("Agent", "onReceivedError  failingUrl......", errorCode, description, failingUrl);
            // This overload has no main-frame check, so any error whose description contains
            // "net::err_" marks the load as -4.
            if (description.toLowerCase().contains("net::err_")) {
                mErrorCode = -4;
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * 错误url的遍历（>=23）
         * 资源加载错误时，get post请求错误和dons解析错误都会进入这个方法
         *
         * @param view    :发生错误的viewView；
         * @param request :出错请求；
         * @param e   ：错误信息；
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError e) {
            LogUtils.e("Agent", "onReceivedError WebResourceRequest......", e.getErrorCode(), e.getDescription().toString(), request.getUrl().getPath());
            // Only main-frame failures count, so a broken image does not send the page to the
            // error screen.
            if (request.isForMainFrame() && e.getDescription().toString().toLowerCase().contains("net::err_")) {
                mErrorCode = -4;
            }
            super.onReceivedError(view, request, e);
        }

        /**
         * 主要用于http错误的处理，系统错误，加载资源的请求返回码大于400会进入该方法。
         *
         * @param view
         * @param request
         * @param errorResponse
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            LogUtils.e("Agent", "onReceivedHttpError ......", errorResponse.getStatusCode(), request.getUrl().getPath());
            // Sub-resource HTTP errors are ignored; a main-frame 500, for instance, is stored and
            // makes errorCodeMatches true.
            if (request.isForMainFrame())
                mErrorCode = errorResponse.getStatusCode();
            super.onReceivedHttpError(view, request, errorResponse);
        }

        /**
         * 拦截网页SSL错误，
         * 证书校验失败时取消加载，不接受无效证书
         *
         * @param view
         * @param handler
         * @param error
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtils.e("Agent", "onReceivedSslError ......", error.getUrl().toString());
            // Every certificate error cancels the load; no invalid certificate is accepted.
            handler.cancel();
        }

        public void onMainFrameError(AbsAgentWebUIController absAgentWebUIController, WebView webView, int errorCode, String description, String failingUrl) {
            LogUtils.e("Agent", "onMainFrameError", "errorCode:" + errorCode, "mErrorCode：" + mErrorCode, "description:" + description, "failingUrl：" + failingUrl);
        }
    };

    /**
     * 判断是否404或者无权限等错误
     *
     * @return true：有错误，跳转至错误界面
     */
    private boolean errorCodeMatches() {
        LogUtils.e("Agent", "errorCodeMatches:" + mErrorCode);
        // True when the URL was blocked or the code is non-zero and outside 200..302; 0 means no
        // outcome was recorded and counts as success.
        return (mErrorCode != 0 && (mErrorCode < 200 || mErrorCode > 302)) || !urlPermission;
    }


    public AbsAgentWebSettings getSettings() {
        // Returns the settings manager from AgentWebSettingsManager.getInstance(); with the flag
        // off, its cache flag is set to false before returning it.
        if (refreshAndNoCacheFlag) {
            return AgentWebSettingsManager.getInstance();
        } else {
            AgentWebSettingsManager manager = AgentWebSettingsManager.getInstance();
            manager.setCacheFlag(false);
            return manager;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view retries the page if it is showing an error screen.
        if (!hidden) {
            reloadWebView();
        }
    }

    private void reloadWebView() {
        if (mAgentWeb != null) {
            WebView webView = mAgentWeb.getWebCreator().getWebView();
            String currentUrl = webView.getUrl();
            // Retries only with a network connection and only from the local error or timeout
            // page, reusing the existing AgentWeb after clearing its cache instead of rebuilding
            // it.
            if (NetworkUtils.networkConnection() && (currentUrl.startsWith(GlobalConfig.LOCAL_ERROR_PAGE_URL) || currentUrl.startsWith(GlobalConfig.LOCAL_TIMEOUT_ERROR_PAGE_URL))) {
                mAgentWeb.clearWebCache();
                disposableList.add(Single.fromCallable(() -> urlWithToken())
                        .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(url -> mAgentWeb.getUrlLoader().loadUrl(url), throwable -> {
                            LogUtils.e(throwable);
                        }));
            }
        }
    }

    /**
     * Sticky delivery lets a renewal posted while paused reach this method when the fragment
     * registers again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRenewTokenEvent(RenewTokenEventBus bus) {
        if (refreshAndNoCacheFlag) {
            disposableList.add(Single.fromCallable(this::urlWithToken)
                    .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(url -> initWebview(webViewRelativeLayout, url), throwable -> {
                        LogUtils.e(throwable);
                    }));
        }
        RenewTokenEventBus eventBus = EventBus.getDefault().getStickyEvent(RenewTokenEventBus.class);
        LogUtils.e("BaseAgentWebFragment", "onRenewTokenEvent is update");
        // Removing the sticky event stops it from being delivered again on the next register.
        if (eventBus != null) {
            EventBus.getDefault().removeStickyEvent(eventBus);
        }
    }

    public void setRefreshAndNoCacheFlag(boolean refreshAndNoCacheFlag) {
        // Read by onResume, onRenewTokenEvent and getSettings, so it must be set before those run
        // to take effect.
        this.refreshAndNoCacheFlag = refreshAndNoCacheFlag;
    }

    public void setWebFlag(boolean webFlag) {
        // Must be true before the first URL arrives, or initWebview creates nothing.
        isWeb = webFlag;
    }
}
