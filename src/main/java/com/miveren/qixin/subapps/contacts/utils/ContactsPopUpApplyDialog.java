/*
 * Builds a simple Android dialog in code: a vertical root holds an editable text and, below it, a
 * horizontal row that buttons are added to one at a time. The button setters return the same
 * object, so calls can be chained before show(). close() dismisses only while the dialog is
 * showing, so calling it more than once is harmless.
 */
package com.miveren.qixin.subapps.contacts.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Asks for the words of a friend request: an editable text, a send and a cancel button. */
public class ContactsPopUpApplyDialog {

    /**
     * Made once in the constructor; show() and close() both act on this same dialog.
     */
    private final Dialog dialog;
    private final EditText content;
    /**
     * Starts empty; each setPositiveButton or setNegativeButton call appends one more button, in
     * call order.
     */
    private final LinearLayout buttons;

    public ContactsPopUpApplyDialog(Context context) {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        content = new EditText(context);
        buttons = new LinearLayout(context);
        root.addView(content);
        root.addView(buttons);
        dialog.setContentView(root);
    }

    public ContactsPopUpApplyDialog setNegativeButton(String text, View.OnClickListener listener) {
        // A null cancel listener falls back to closing the dialog, whereas a null positive
        // listener leaves that button doing nothing.
        return button(text, listener != null ? listener : v -> close());
    }

    public ContactsPopUpApplyDialog setPositiveButton(String text, View.OnClickListener listener) {
        return button(text, listener);
    }

    private ContactsPopUpApplyDialog button(String text, View.OnClickListener listener) {
        Button button = new Button(dialog.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        // Width 0 with weight 1 shares the row equally: two buttons get half each, three get a
        // third each.
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return this;
    }

    public String getContent() {
        return content.getText().toString();
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public void show() {
        dialog.show();
    }

    public void close() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
