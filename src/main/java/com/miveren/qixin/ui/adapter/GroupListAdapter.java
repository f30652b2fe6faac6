/*
 * Lists GroupInfo entries as pb_contact_fragment_group_list_item rows showing each group's name,
 * reusing recycled rows.
 */
package com.miveren.qixin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.storage.db.entity.GroupInfo;

import java.util.List;

/** Rows of a list of groups: each group's name. */
public class GroupListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference, and getCount and getItem read it directly, so the caller must notify the
     * adapter after changing it.
     */
    private final List<GroupInfo> groups;

    public GroupListAdapter(Context context, List<GroupInfo> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public GroupInfo getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.pb_contact_fragment_group_list_item, parent, false);
        // Only the first row hides contact_fragment_group_ll. Every other row sets it visible
        // again, which matters because a recycled row may once have been row 0.
        row.findViewById(R.id.contact_fragment_group_ll).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        ((TextView) row.findViewById(R.id.contact_group_name)).setText(getItem(position).getGroup_name());
        return row;
    }
}
