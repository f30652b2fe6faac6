package com.miveren.qixin.subapps.backlog.umapp.activity.common;

import android.os.Bundle;

import com.miveren.qixin.subapps.backlog.umapp.UmappServiceHandler;
import com.miveren.qixin.ui.activity.BrowserActivity;
import com.miveren.qixin.utils.AttachmentSelector;

/** A page of a backlog flow that a detail page jumped to (jumpPage). */
public class JumpActivity extends BrowserActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UmappServiceHandler.getInstance().setJumpActivity(this);
        UmappServiceHandler.listJumpActivity.add(this);
    }

    public void BrowseAttachment(String fileName, String url, String type) {
        new AttachmentSelector(this).operateAttachment(fileName, url, type, null);
    }

    @Override
    protected void onDestroy() {
        UmappServiceHandler.listJumpActivity.remove(this);
        if (UmappServiceHandler.getInstance().getJumpActivity() == this) {
            UmappServiceHandler.getInstance().setJumpActivity(null);
        }
        super.onDestroy();
    }
}
