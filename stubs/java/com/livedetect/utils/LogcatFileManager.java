// Stand-in for the livedetect liveness SDK (not served by any registry): only the members the app calls.
package com.livedetect.utils;

import java.io.IOException;

/** Copies the app's log into a file while started. */
public class LogcatFileManager {

    private static final LogcatFileManager INSTANCE = new LogcatFileManager();
    private Process logcat;

    public static LogcatFileManager getInstance() {
        return INSTANCE;
    }

    public void start(String path) {
        stop();
        try {
            logcat = new ProcessBuilder("logcat", "-f", path).start();
        } catch (IOException e) {
            LogUtil.e("LogcatFileManager", "logcat not started: " + e);
        }
    }

    public void stop() {
        if (logcat != null) {
            logcat.destroy();
            logcat = null;
        }
    }
}
