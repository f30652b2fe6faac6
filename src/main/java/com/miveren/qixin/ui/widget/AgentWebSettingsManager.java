package com.miveren.qixin.ui.widget;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;

/** The web tabs' WebView settings: with the cache flag off, pages always come from the network. */
public class AgentWebSettingsManager extends AbsAgentWebSettings {

    private boolean cacheFlag = true;

    public static AgentWebSettingsManager getInstance() {
        return new AgentWebSettingsManager();
    }

    public void setCacheFlag(boolean cacheFlag) {
        this.cacheFlag = cacheFlag;
    }

    @Override
    protected void toSetting(WebView webView) {
        super.toSetting(webView);
        webView.getSettings().setCacheMode(cacheFlag ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    }
}
