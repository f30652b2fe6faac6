/*
 * A plain WebView with the two constructors needed to create it in code or from a layout.
 */
package com.ellatro.in.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The web view of a survey page. */
public class ProgressWebView extends WebView {

    public ProgressWebView(Context context) {
        super(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
