package com.miveren.qixin.ui.widget;

import android.content.Context;
import android.content.DialogInterface;

/** The new-version dialog shown at start, whose keys the caller may take over. */
public class DownloadVersionDialog extends UpdateVersionDialog {

    public DownloadVersionDialog(Context context) {
        super(context);
    }

    public DownloadVersionDialog setOnKeyListener(DialogInterface.OnKeyListener listener) {
        dlg.setOnKeyListener(listener);
        return this;
    }
}
