// Stand-in for the livedetect liveness SDK (not served by any registry): only the members the app calls.
package com.livedetect.utils;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
