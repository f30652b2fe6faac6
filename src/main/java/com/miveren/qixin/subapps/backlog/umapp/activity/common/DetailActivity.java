package com.miveren.qixin.subapps.backlog.umapp.activity.common;

import android.os.Bundle;

import com.miveren.qixin.subapps.backlog.umapp.UmappServiceHandler;
import com.miveren.qixin.ui.activity.BrowserActivity;
import com.miveren.qixin.utils.AttachmentSelector;

/** A backlog item's detail page (approve, reject, attachments): the in-app browser on its address. */
public class DetailActivity extends BrowserActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UmappServiceHandler.getInstance().setDetailActivity(this);
    }

    /** The page refreshes its state when the pages opened over it return. */
    @Override
    public void onStart() {
        super.onStart();
        UmappServiceHandler.getInstance().setCurrentActivity(this);
    }

    public void BrowseAttachment(String fileName, String url, String type) {
        new AttachmentSelector(this).operateAttachment(fileName, url, type, null);
    }

    @Override
    protected void onDestroy() {
        UmappServiceHandler.getInstance().setDetailActivity(null);
        super.onDestroy();
    }
}
