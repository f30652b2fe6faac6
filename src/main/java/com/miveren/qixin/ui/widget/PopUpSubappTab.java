/*
 * Shows the tab names as a full-width drop-down list on a white background. Tapping a row closes
 * the window first, then passes that row's name, read from the same list the adapter shows, to the
 * callback.
 */
package com.miveren.qixin.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.List;

/** The service tab's drop-down of its tab names: a pick closes it and goes to the callback. */
public class PopUpSubappTab extends PopupWindow {

    public PopUpSubappTab(Activity activity, List<String> tabNames, IResultCallback<String> callback) {
        super(activity);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, tabNames));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            callback.onResult(tabNames.get(position));
        });
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Outside-touchable and focusable, so a touch outside or the back key closes it, and in
        // that case the callback is not called.
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
