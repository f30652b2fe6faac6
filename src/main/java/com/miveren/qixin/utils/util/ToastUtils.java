/*
 * Posts every toast to the main looper with the application context, so any thread may call these
 * methods.
 */
package com.miveren.qixin.utils.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.miveren.qixin.RuixinApp;

/** Shows toasts from any thread; the text may be a format with arguments. */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showLong(String format, Object... args) {
        // Formatting happens only when arguments are given, so showLong("100%") prints as it is,
        // while showShort("%d files", 3) gives "3 files".
        show(args.length == 0 ? format : String.format(format, args), Toast.LENGTH_LONG);
    }

    public static void showShort(String format, Object... args) {
        show(args.length == 0 ? format : String.format(format, args), Toast.LENGTH_SHORT);
    }

    public static void showLong(int resId) {
        // The string is resolved on the calling thread; only the display is posted to the main
        // thread.
        show(RuixinApp.getMiveRenApplication().getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(String text, int duration) {
        MAIN.post(() -> Toast.makeText(RuixinApp.getMiveRenApplication(), text, duration).show());
    }
}
