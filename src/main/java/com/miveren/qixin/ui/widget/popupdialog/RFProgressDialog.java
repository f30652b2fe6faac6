package com.miveren.qixin.ui.widget.popupdialog;

import android.app.ProgressDialog;
import android.content.Context;

/** The app's waiting dialog: a spinner with a message. */
public class RFProgressDialog extends ProgressDialog {

    public RFProgressDialog(Context context) {
        super(context);
    }
}
