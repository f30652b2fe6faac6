/*
 * Shows the help-centre page, with its address from PBConstant, in a WebView that fills the
 * screen.
 */
package com.miveren.qixin.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.utils.constant.PBConstant;

/** Questions and answers: the help centre page that the server's settings name. */
public class QAActivity extends BaseFingerprintActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView page = new WebView(this);
        // With a plain WebViewClient, links followed on the page load inside this WebView instead
        // of being handed to another app.
        page.setWebViewClient(new WebViewClient());
        setContentView(page);
        page.loadUrl(PBConstant.getPbHelpCenterUrl(this));
    }
}
