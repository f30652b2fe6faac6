package com.miveren.qixin.subapps.pubsub.js;

import android.os.Handler;
import android.os.Looper;

/** The screen's handler of the messages JS plugins send it (what = the job's code); runs on the main thread. */
public class RXJSHandler extends Handler {

    public RXJSHandler() {
        super(Looper.getMainLooper());
    }
}
