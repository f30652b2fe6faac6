/*
 * Builds a fingerprint prompt whose views are stacked in a centred column in the order hint,
 * image, status, password button, cancel button. Back and outside taps cannot close it. The
 * password button starts hidden and is toggled by showInputPswBtn and hideInputPswBtn. isShow
 * mirrors the dialog's state: show sets it, while close and the dismiss listener clear it, so
 * callers can test it without the Dialog.
 */
package com.miveren.qixin.ui.widget.popupdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The fingerprint prompt: a hint, a fingerprint image, a status line (e.g. "try again"), a cancel
 * button and an optional "use the password" button.
 */
public class RFFingerprintDialog {

    public final Dialog dlg;
    public final TextView txtCancel;
    /**
     * Public and writable. The dismiss listener resets it after any dismissal, including a direct
     * dlg.dismiss().
     */
    public boolean isShow;
    private final TextView content;
    private final ImageView image;
    private final TextView status;
    private final TextView txtInputPwd;

    public RFFingerprintDialog(Context context) {
        dlg = new Dialog(context);
        dlg.setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        content = new TextView(context);
        image = new ImageView(context);
        status = new TextView(context);
        txtCancel = new TextView(context);
        txtInputPwd = new TextView(context);
        txtInputPwd.setVisibility(View.GONE);
        // Every row gets the same half-padding; the array order fixes the order on screen.
        for (View view : new View[]{content, image, status, txtInputPwd, txtCancel}) {
            view.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
            root.addView(view);
        }
        dlg.setContentView(root);
        dlg.setOnDismissListener(d -> isShow = false);
    }

    public RFFingerprintDialog setContent(String text) {
        content.setText(text);
        return this;
    }

    public RFFingerprintDialog setImageTip(int drawable) {
        image.setImageResource(drawable);
        return this;
    }

    /**
     * The cancel text only runs the listener and does not close the dialog, so the listener has to
     * call close.
     */
    public RFFingerprintDialog setNegativeButton(String text, View.OnClickListener listener) {
        txtCancel.setText(text);
        txtCancel.setOnClickListener(listener);
        return this;
    }

    public RFFingerprintDialog setInputPwdButton(String text, View.OnClickListener listener) {
        txtInputPwd.setText(text);
        txtInputPwd.setOnClickListener(listener);
        return this;
    }

    /**
     * Can be changed while the dialog shows, for example after a failed match.
     */
    public void setStatus(String text) {
        status.setText(text);
    }

    public void showInputPswBtn() {
        txtInputPwd.setVisibility(View.VISIBLE);
    }

    public void hideInputPswBtn() {
        txtInputPwd.setVisibility(View.GONE);
    }

    public void show() {
        dlg.show();
        isShow = true;
    }

    public void close() {
        if (dlg.isShowing()) {
            dlg.dismiss();
        }
        // Cleared even when the dialog was not showing, so the flag ends false after any close.
        isShow = false;
    }
}
