/*
 * Shows a message as a short toast, in one call from any screen that holds a context.
 */
package com.ellatro.in.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
