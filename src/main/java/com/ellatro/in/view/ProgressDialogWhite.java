package com.ellatro.in.view;

import android.app.ProgressDialog;
import android.content.Context;

/** The progress dialog shown while a picture loads. */
public class ProgressDialogWhite extends ProgressDialog {

    public ProgressDialogWhite(Context context) {
        super(context);
    }
}
