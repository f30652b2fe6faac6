package com.miveren.qixin.ui.widget.popupdialog;

import android.content.Context;
import android.widget.Toast;

/** A short toast; with a duration of 3.5 s or more it shows as a long one. */
public class RFToast {

    public static void show(Context context, CharSequence text) {
        show(context, text, 2000);
    }

    public static void show(Context context, CharSequence text, int durationMillis) {
        Toast.makeText(context, text, durationMillis >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
