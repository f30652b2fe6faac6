/*
 * Shows each string in the given list as one plain text row, in the platform's simple_list_item_1
 * layout.
 */
package com.miveren.qixin.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** A list of attachment names. */
public class AttachmentAdapter extends ArrayAdapter<String> {

    public AttachmentAdapter(Context context, List<String> names) {
        super(context, android.R.layout.simple_list_item_1, names);
    }
}
