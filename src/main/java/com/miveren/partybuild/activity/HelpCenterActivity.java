/*
 * Reuses BrowserActivity's web page screen and makes its online-service row visible once the base
 * views are set up.
 */
package com.miveren.partybuild.activity;

import android.view.View;

import com.miveren.qixin.ui.activity.BrowserActivity;

public class HelpCenterActivity extends BrowserActivity {

    @Override
    protected void initViews() {
        super.initViews();

        serviceOnlineRelativeLayout.setVisibility(View.VISIBLE);
    }
}
