/*
 * Stand-in for AgentWeb 4.x (com.just.agentweb, not served): the WebSettings of the hosted WebView. The
 * WebView of SDK 33+ has no application cache, so the app-cache calls keep nothing; the HTTP cache
 * (setCacheMode) does that work.
 */
package com.just.agentweb;

import android.webkit.WebSettings;

public class WebSettingsProxy {

    private final WebSettings settings;

    WebSettingsProxy(WebSettings settings) {
        this.settings = settings;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    public void setAppCacheEnabled(boolean enabled) {
    }

    public void setAppCachePath(String path) {
    }

    public void setAppCacheMaxSize(long size) {
    }
}
