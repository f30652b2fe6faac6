/*
 * Builds the dialog's views in code: a vertical root holding a hidden header, the message and a
 * horizontal button row, padded by 16 dp converted to pixels. Each setter returns this, so calls
 * can be chained before show. Every button made through addButton dismisses the dialog before its
 * listener runs. Subclasses reach the protected views and add their own views to the content's
 * parent by index, keeping the button row last.
 */
package com.miveren.qixin.ui.widget.popupdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's two-button dialog: a message (optionally headed by the chat it is sent to) with a
 * left and a right button. A button closes the dialog and then runs its listener.
 */
public class RFDialog {

    /** A button listener in the dialog's own form; a View.OnClickListener too. */
    public interface OnDialogClickListener extends View.OnClickListener {
        /**
         * This is the only method to implement, so a lambda fits here, and the listener can be
         * passed wherever a View.OnClickListener is taken.
         */
        void onDialogClick(View v);

        @Override
        default void onClick(View v) {
            onDialogClick(v);
        }
    }

    protected final Dialog dlg;
    protected final TextView header;
    protected final TextView content;
    protected final LinearLayout buttons;

    public RFDialog(Context context) {
        dlg = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels: a density of 2.0 gives 32 px. The message gets half of it above and the
        // full amount below.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        header = new TextView(context);
        // Stays gone until setShareGroupChat, so a plain dialog shows no empty line above the
        // message.
        header.setVisibility(View.GONE);
        content = new TextView(context);
        content.setPadding(0, pad / 2, 0, pad);
        buttons = new LinearLayout(context);
        root.addView(header);
        root.addView(content);
        root.addView(buttons);
        dlg.setContentView(root);
    }

    public RFDialog setContent(CharSequence text) {
        content.setText(text);
        return this;
    }

    /** The chat a share goes to, shown above the message. */
    public RFDialog setShareGroupChat(CharSequence chat) {
        header.setText(chat);
        header.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Index 0 puts the button before any already added. Each call adds a new button and never
     * replaces one.
     */
    public RFDialog setLeftButton(String text, View.OnClickListener listener) {
        addButton(text, listener, 0);
        return this;
    }

    public RFDialog setRightButton(String text, View.OnClickListener listener) {
        addButton(text, listener, buttons.getChildCount());
        return this;
    }

    public RFDialog setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dlg.setOnCancelListener(listener);
        return this;
    }

    protected void addButton(String text, View.OnClickListener listener, int index) {
        Button button = new Button(dlg.getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            // The dialog is closed first, so a listener that reads isShowing or opens another
            // dialog finds this one gone. A null listener only closes.
            close();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        // Zero width with weight 1 makes the buttons share the row equally: two buttons get half
        // each.
        buttons.addView(button, index, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    public void show() {
        dlg.show();
    }

    public void close() {
        // Dismissing only when showing makes a repeated close, or a close before show, do nothing.
        if (dlg.isShowing()) {
            dlg.dismiss();
        }
    }

    public boolean isShowing() {
        return dlg.isShowing();
    }
}
