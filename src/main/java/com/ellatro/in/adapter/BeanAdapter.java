/*
 * Base of this package's list adapters. It holds a list and one row layout, inflates or reuses a
 * row for each position, and leaves filling the row to the subclass's bind. The list is kept by
 * reference, not copied, so changes to it show once the adapter is told its data changed.
 */
package com.ellatro.in.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** A list of beans, each shown in a row of one layout. */
abstract class BeanAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final List<T> list;
    private final int layout;

    BeanAdapter(Context context, List<T> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView still shows the last bean bound to it, so each bind must set
        // every view it uses, clearing those it leaves empty.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layout, parent, false);
        bind(row, list.get(position));
        return row;
    }

    abstract void bind(View row, T bean);
}
