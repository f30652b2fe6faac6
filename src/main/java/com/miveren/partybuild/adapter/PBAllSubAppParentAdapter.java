/*
 * Shows sub-applications as an expandable list of categories. Each group row shows the category
 * title, and its single child row is a four-column grid driven by PBAllSubAppChildAdapter. The
 * edit flag lives here and is handed to a fresh child adapter each time a child row is built, so
 * setEdit and endEdit take effect through a redraw. The child adapter built most recently is kept
 * and returned by getChildAdapter.
 */
package com.miveren.partybuild.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.miveren.partybuild.R;
import com.miveren.partybuild.activity.PBSubappManageActivity;
import com.miveren.qixin.module.model.SubAppManageEntity;
import com.miveren.qixin.ui.widget.MyGridView;

import java.util.List;

public class PBAllSubAppParentAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private PBSubappManageActivity activity;
    private List<SubAppManageEntity> subappGroupList;

    private LayoutInflater inflater;
    private PBAllSubAppChildAdapter childAdapter;
    private MyGridView childGrid;
    private boolean IsEdit;

    public PBAllSubAppParentAdapter(PBSubappManageActivity activity, List<SubAppManageEntity> subappGroupList) {
        this.activity = activity;
        this.subappGroupList = subappGroupList;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getGroupCount() {
        return subappGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child per group: that child is the grid holding all of the group's entries,
        // which is also why getChild returns the whole list.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return subappGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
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
        GroupViewHolde holde;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pb_items_all_apps_parent, null);
            holde = new GroupViewHolde();
            holde.tv_category_name = convertView.findViewById(R.id.tv_item_name);
            convertView.setTag(holde);
        } else {
            holde = (GroupViewHolde) convertView.getTag();
        }
        holde.tv_category_name.setText(subappGroupList.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is ignored and a new grid and adapter are built on every call, so the
        // current IsEdit and child list are always picked up; childAdapter and childGrid end up
        // pointing at whichever group was bound last.
        View view = inflater.inflate(R.layout.pb_items_drag_grid_child, null);

        childGrid = view.findViewById(R.id.gv_child);
        childGrid.setNumColumns(4);
        childGrid.setGravity(Gravity.CENTER);
        childAdapter = new PBAllSubAppChildAdapter(activity, subappGroupList.get(groupPosition).getChilds(), IsEdit);
        childGrid.setAdapter(childAdapter);
        // Grid item clicks reach the empty handlers below; the taps that act are handled by the
        // listener each child row sets on its own layout.
        childGrid.setOnItemClickListener(this);
        childGrid.setOnItemLongClickListener(this);
        return view;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means the expandable list does not treat the grid row as a selectable
        // child.
        return false;
    }

    public void setEdit() {
        this.IsEdit = true;
        // notifyDataSetChanged makes the list rebuild its child rows, which is how the new flag
        // reaches the grids.
        notifyDataSetChanged();
    }

    public void endEdit() {
        this.IsEdit = false;
        notifyDataSetChanged();
    }

    class GroupViewHolde {
        TextView tv_category_name;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    public PBAllSubAppChildAdapter getChildAdapter() {
        return childAdapter;
    }
}
