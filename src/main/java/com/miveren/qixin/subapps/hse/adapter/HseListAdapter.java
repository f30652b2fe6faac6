/*
 * Feeds a ListView from a list of any objects, giving each row a TextView with the item's
 * String.valueOf text, so a null item shows as "null". Subclasses reach the context and the list
 * through the protected fields.
 */
package com.miveren.qixin.subapps.hse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** A sub-app list's rows: one line of text per item; a subclass shows an item its own way. */
public class HseListAdapter extends BaseAdapter {

    protected final Context context;
    /**
     * Held by reference, not copied, so later changes to the caller's list show once the adapter's
     * data change is signalled.
     */
    protected final List<?> items;

    public HseListAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // An item's id is its position, so after an insert each later item's id shifts by one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; any other view, such as a
        // subclass's own layout, is replaced by a new TextView.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setText(String.valueOf(items.get(position)));
        return row;
    }
}
