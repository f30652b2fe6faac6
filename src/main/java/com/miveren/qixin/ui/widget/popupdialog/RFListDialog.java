/*
 * Shows the given strings in a ListView inside a plain Dialog, one simple_list_item_1 row each.
 * show decides whether Back and outside taps close it. The click wrapper dismisses the dialog
 * before the caller's listener receives the tapped position.
 */
package com.miveren.qixin.ui.widget.popupdialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import java.util.List;

/** A menu of texts in a dialog; a tap closes it and hands the position to the listener. */
public class RFListDialog {

    private final Dialog dlg;
    private final ListView listView;

    public RFListDialog(Context context, List<String> items) {
        dlg = new Dialog(context);
        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        dlg.setContentView(listView);
    }

    public void show(boolean cancelable) {
        // Both switches take the same value, so Back and outside taps either both close the dialog
        // or neither does.
        dlg.setCanceledOnTouchOutside(cancelable);
        dlg.setCancelable(cancelable);
        dlg.show();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // The listener must be non-null. The dialog is closed before it runs, and the position
        // counts from 0 in the list's order.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            close();
            listener.onItemClick(parent, view, position, id);
        });
    }

    public void close() {
        if (dlg.isShowing()) {
            dlg.dismiss();
        }
    }

    public Dialog getDialog() {
        return dlg;
    }
}
