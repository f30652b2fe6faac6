package com.miveren.qixin.ui.base;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miveren.qixin.module.interactive.command.RXCommandManager;
import com.miveren.qixin.module.interactive.command.RuixinCommandAPIPlugin;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.ui.handler.RXMenuHandler;
import com.miveren.qixin.utils.global.GlobalConfig;
import com.miveren.qixin.utils.util.NetworkUtils;
import com.miveren.rfutils.utils.LogUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A web tab on a plain WebView that the subclass's layout holds and assigns to {@link #webView}.
 * initSonic starts fetching the page's address with the user's token off the main thread while
 * initWebview sets the view up; the page loads as soon as both are done. Web and push commands
 * go through {@link #menuManager}. A page that fails to load is replaced by the local error page,
 * and with noNetworkCache the view shows its cached copy while offline.
 */
public abstract class BaseSonicWebFragment extends DisposableFragment {

    protected WebView webView;
    protected RXCommandManager menuManager;
    protected boolean noNetworkCache = true;

    private String pageUrl;
    private boolean webViewReady;

    /** The page of this tab with the user's token. It may ask the server, so it runs off the main thread. */
    public abstract String urlWithToken();

    /** Starts fetching the page's address; mode 0 (the only one the tabs use) loads it at once. */
    protected void initSonic(int mode) {
        disposableList.add(Single.fromCallable(this::urlWithToken)
                .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> {
                    pageUrl = url;
                    loadWhenReady();
                }, LogUtils::e));
    }

    protected void initWebview(View container) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(noNetworkCache && !NetworkUtils.isConnected()
                ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    view.loadUrl(GlobalConfig.LOCAL_ERROR_PAGE_URL + request.getUrl());
                }
            }
        });
        menuManager = new RXCommandManager(getContext(), new RXMenuHandler(getActivity(), webView, null, null));
        menuManager.registerPlugin(RuixinCommandAPIPlugin.class);
        webViewReady = true;
        loadWhenReady();
    }

    private void loadWhenReady() {
        if (webViewReady && pageUrl != null) {
            webView.loadUrl(pageUrl);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }
}
