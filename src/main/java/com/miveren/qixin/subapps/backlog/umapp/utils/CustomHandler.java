package com.miveren.qixin.subapps.backlog.umapp.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/** Shows the backlog's notices (msg.obj, a text) as toasts on the main thread. */
public class CustomHandler extends Handler {

    private final Context context;

    public CustomHandler(Context context) {
        super(Looper.getMainLooper());
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
    }
}
