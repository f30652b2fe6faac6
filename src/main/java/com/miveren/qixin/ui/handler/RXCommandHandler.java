package com.miveren.qixin.ui.handler;

import android.os.Handler;
import android.os.Looper;

/** The screen's handler of menu commands (what = the command's code, obj = the command); main thread. */
public class RXCommandHandler extends Handler {

    public RXCommandHandler() {
        super(Looper.getMainLooper());
    }
}
