package com.miveren.qixin.subapps.backlog.umapp.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/** The one progress dialog of the backlog pages. */
public final class CustomProgressDialog {

    private static ProgressDialog dialog;

    private CustomProgressDialog() {
    }

    /** With neglectBack (the page's switch) the back key does not close it. */
    public static void showCustomProgressDialog(Activity activity, String title, String message, boolean neglectBack) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(!neglectBack);
        dialog.show();
    }

    public static void dismissNowDialog() {
        ProgressDialog shown = dialog;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shown != null && shown.isShowing()) {
                shown.dismiss();
            }
        });
    }
}
