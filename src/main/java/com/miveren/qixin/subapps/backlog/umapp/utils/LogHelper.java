/*
 * Hands each info message, with its tag, unchanged to the shared LogUtils logger.
 */
package com.miveren.qixin.subapps.backlog.umapp.utils;

import com.miveren.rfutils.utils.LogUtils;

/** The backlog sub-app's log. */
public final class LogHelper {

    private LogHelper() {
    }

    public static void i(String tag, String message) {
        LogUtils.i(tag, message);
    }
}
