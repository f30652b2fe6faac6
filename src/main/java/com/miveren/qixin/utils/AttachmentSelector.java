package com.miveren.qixin.utils;

import android.content.Context;
import android.content.Intent;

import com.miveren.qixin.ui.activity.AttaBrowserActivity;

/** Opens an attachment (name, address, type such as "pdf") in the attachment preview. */
public class AttachmentSelector {

    private final Context context;

    public AttachmentSelector(Context context) {
        this.context = context;
    }

    /** extra: nothing the preview needs; callers pass null. */
    public void operateAttachment(String name, String url, String type, Object extra) {
        Intent intent = new Intent(context, AttaBrowserActivity.class)
                .putExtra("attachmentName", name)
                .putExtra("attachmentUrl", url)
                .putExtra("attachmentType", type);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
