package com.miveren.qixin.ui.widget.popupdialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** The app's one-button notice dialog; a delayed content closes the dialog by itself. */
public class RFSingleButtonDialog extends RFDialog {

    private long closeDelay;

    public RFSingleButtonDialog(Context context) {
        super(context);
    }

    @Override
    public RFSingleButtonDialog setContent(CharSequence text) {
        super.setContent(text);
        return this;
    }

    /** Shows the text and closes the dialog delayMillis after it is shown. */
    public RFSingleButtonDialog setContentDelay(String text, int delayMillis) {
        super.setContent(text);
        closeDelay = delayMillis;
        return this;
    }

    public RFSingleButtonDialog setNegativeButton(String text, View.OnClickListener listener) {
        buttons.removeAllViews();
        addButton(text, listener, 0);
        return this;
    }

    @Override
    public void show() {
        super.show();
        if (closeDelay > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(this::close, closeDelay);
        }
    }

    public void dismiss() {
        close();
    }
}
