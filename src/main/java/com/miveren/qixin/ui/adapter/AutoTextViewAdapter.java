/*
 * Supplies the dropdown rows of an auto-complete field from the public list mList, one single-line
 * text row per string. The screen fills mList itself. The filter hands back that same list
 * whatever was typed, and its publish step only makes the field redraw, so the dropdown shows
 * every entry each time.
 */
package com.miveren.qixin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Suggestions for an account field: the names in mList, one text row each. */
public class AutoTextViewAdapter extends BaseAdapter implements Filterable {

    /**
     * getCount and getView read this list directly, so a change shows up at the next filter pass
     * or notifyDataSetChanged.
     */
    public List<String> mList = new ArrayList<>();
    private final Context context;

    public AutoTextViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because recycled views come only from this method, and the root of the
        // platform's simple_dropdown_item_1line layout is a TextView.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false));
        row.setText(mList.get(position));
        return row;
    }

    /** The list is what the screen put in mList; typing does not change it. */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = mList;
                results.count = mList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }
        };
    }
}
