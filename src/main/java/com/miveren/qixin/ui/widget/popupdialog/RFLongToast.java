/*
 * Shows a text in a system toast for the long duration through one static call; nothing is kept
 * between calls.
 */
package com.miveren.qixin.ui.widget.popupdialog;

import android.content.Context;
import android.widget.Toast;

/** A long toast. */
public class RFLongToast {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
