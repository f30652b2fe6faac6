package com.ellatro.in.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ellatro.in.R;

/** Dialogs that show a given view. */
public class DialogUtil {

    /** A dialog in the middle of the screen. */
    public static Dialog getDialog(Context context, View view) {
        Dialog dialog = new Dialog(context, R.style.ehuilib_DialogStyle);
        dialog.setContentView(view);
        return dialog;
    }

    /** A menu along the bottom of the screen, as wide as it. */
    public static Dialog getMenuDialog(Context context, View view) {
        Dialog dialog = new Dialog(context, R.style.ehuilib_DialogStyle1);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
