package com.miveren.qixin.plugin.log.support;

import com.miveren.rfutils.utils.LogUtils;

/** The mail module's log lines, into the app's log. */
public class LogHelper {

    public static void i(String tag, String message) {
        LogUtils.i(tag, message);
    }
}
