package com.miveren.qixin.ui.widget;

import android.content.Context;
import android.view.View;

import com.miveren.qixin.ui.widget.popupdialog.RFDialog;

/** The new-version dialog: title and what is new, an update button; a forced update has no close button. */
public class UpdateVersionDialog extends RFDialog {

    private boolean force;

    public UpdateVersionDialog(Context context) {
        super(context);
    }

    public UpdateVersionDialog setUpdateVersionButton(String description, String title, boolean force, View.OnClickListener update) {
        this.force = force;
        setShareGroupChat(title);
        setContent(description);
        dlg.setCancelable(!force);
        setRightButton("立即更新", update);
        return this;
    }

    public UpdateVersionDialog setCloseButton(View.OnClickListener close) {
        if (!force) {
            setLeftButton("以后再说", close);
        }
        return this;
    }
}
