/*
 * Turns a list of category entities into an expandable list. Each group row shows a category's
 * title. Each group has exactly one child row, a grid whose adapter is built over that category's
 * sub-app list. Every count and view method reads the same list field. setNewData swaps that field
 * for the one passed in, so the next getGroupCount and view calls see the new categories.
 */
package com.miveren.partybuild.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.miveren.partybuild.R;
import com.miveren.qixin.module.model.SubAppManageEntity;
import com.miveren.qixin.ui.widget.MyGridView;

import java.util.List;

/**
 * The service tab's list of all sub-apps by category: each group, titled with its category, has
 * one child row, a 4-column grid of the category's sub-apps (PBSubappFragmentChildAdapter).
 */
public class PBSubappFragmentParentAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    private final LayoutInflater inflater;
    /**
     * Not final because setNewData replaces it; the reference is held as passed, so the list must
     * be non-null before the list first asks for a count.
     */
    private List<SubAppManageEntity> subappGroupList;

    public PBSubappFragmentParentAdapter(Activity activity, List<SubAppManageEntity> subappGroupList) {
        this.activity = activity;
        this.subappGroupList = subappGroupList;
        inflater = LayoutInflater.from(activity);
    }

    /** Shows the given categories; the caller notifies. */
    public void setNewData(List<SubAppManageEntity> subappGroupList) {
        this.subappGroupList = subappGroupList;
    }

    @Override
    public int getGroupCount() {
        return subappGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group whatever the category holds: the grid shows all its sub-apps, so an
        // empty category still gets a row, with an empty grid.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return subappGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the category's whole sub-app list rather than one item, because the single child
        // stands for all of them; childPosition is not used.
        return subappGroupList.get(groupPosition).getChilds();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycled group views are reused and only the title is rebound, so the layout must keep
        // its tv_item_name text view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pb_items_all_apps_parent, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_name)).setText(subappGroupList.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh row and grid adapter are made on each call, so the
        // grid always matches the group's current list.
        View view = inflater.inflate(R.layout.pb_items_drag_grid_child, parent, false);
        MyGridView childGrid = view.findViewById(R.id.gv_child);
        // Four columns: a category with 10 sub-apps lays out as rows of 4, 4 and 2.
        childGrid.setNumColumns(4);
        childGrid.setGravity(Gravity.CENTER);
        childGrid.setAdapter(new PBSubappFragmentChildAdapter(activity, subappGroupList.get(groupPosition).getChilds()));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // With children not selectable, the expandable list reports no child clicks for the grid
        // row.
        return false;
    }
}
