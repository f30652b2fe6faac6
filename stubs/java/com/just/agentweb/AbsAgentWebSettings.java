/*
 * Stand-in for AgentWeb 4.x (com.just.agentweb, not served): the settings given to the hosted WebView:
 * JavaScript, DOM storage, file access; subclasses add their own in toSetting.
 */
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings {

    private WebSettings webSettings;

    protected void toSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webSettings = settings;
    }

    public WebSettings getWebSettings() {
        return webSettings;
    }
}
