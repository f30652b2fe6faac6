package com.miveren.rfutils.utils;

import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception to crash/ in the app's cache directory, then hands it to the
 * handler that was there before.
 */
public final class CrashUtils {

    private CrashUtils() {
    }

    public static void init() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        final File dir = new File(Utils.context().getCacheDir(), "crash");
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (dir.isDirectory() || dir.mkdirs()) {
                String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
                try (PrintWriter w = new PrintWriter(new FileWriter(new File(dir, "crash_" + time + ".txt")))) {
                    w.println("Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", SDK " + Build.VERSION.SDK_INT);
                    w.println("App: " + AppUtils.getAppVersionName() + " (" + AppUtils.getAppVersionCode() + ")");
                    e.printStackTrace(w);
                } catch (Exception ignored) {
                    // nothing more can be done while crashing
                }
            }
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }
}
