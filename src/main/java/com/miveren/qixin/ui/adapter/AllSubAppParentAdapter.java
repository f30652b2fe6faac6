/*
 * Backs the expandable list of the app-management screen. Each group is a category, and its single
 * child row stacks every app in that category. In normal mode a tap launches the app through
 * SubApplicationManager. In edit mode each row shows a mark, and a tap adds the app to or removes
 * it from the activity's static my-apps list. setEdit and endEdit flip the mode and redraw.
 */
package com.miveren.qixin.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miveren.qixin.R;
import com.miveren.qixin.module.model.SubAppManageEntity;
import com.miveren.qixin.subapps.api.ISubApplication;
import com.miveren.qixin.subapps.api.SubApplicationManager;
import com.miveren.qixin.ui.activity.SubappManageActivity;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;

import java.util.List;

/**
 * All apps of the management screen, a group per category with its apps as one child. While
 * editing a tap adds the app to my apps or takes it out (one always stays); else it opens the app.
 */
public class AllSubAppParentAdapter extends BaseExpandableListAdapter {

    private final SubappManageActivity activity;
    private final List<SubAppManageEntity> groups;
    /**
     * False until setEdit is called. getChildView and onAppClick both read it, so labels and tap
     * behaviour change together.
     */
    private boolean edit;

    public AllSubAppParentAdapter(SubappManageActivity activity, List<SubAppManageEntity> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    public void setEdit() {
        edit = true;
        notifyDataSetChanged();
    }

    public void endEdit() {
        edit = false;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every category has exactly one child, the row holding all of its apps, which is why
        // getChild returns the whole list.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChilds();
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
        // IDs are positions, and positions change whenever the groups change.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new view is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(activity).inflate(R.layout.pb_items_all_apps_parent, parent, false);
        ((TextView) view.findViewById(R.id.tv_item_name)).setText(groups.get(groupPosition).getTitle());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // One vertical LinearLayout per category, with one inflated row per app.
        LinearLayout apps = new LinearLayout(activity);
        apps.setOrientation(LinearLayout.VERTICAL);
        for (SubAppManageEntity entity : groups.get(groupPosition).getChilds()) {
            View row = LayoutInflater.from(activity).inflate(R.layout.pb_items_all_apps_child, apps, false);
            ((TextView) row.findViewById(R.id.tv_item_child_name)).setText(entity.getTitle()
                    + (edit ? (entity.isSelect() ? " ✓" : " +") : ""));
            if (entity.getIcon() != null) {
                ((SimpleDraweeView) row.findViewById(R.id.sub_app_child_icon)).setImageURI(entity.getIcon());
            }
            row.setOnClickListener(v -> onAppClick(entity));
            apps.addView(row);
        }
        return apps;
    }

    private void onAppClick(SubAppManageEntity entity) {
        if (!edit) {
            // An id the manager does not know gives null, and the tap does nothing.
            ISubApplication app = SubApplicationManager.getInstance().getISubApplication(entity.getId());
            if (app != null) {
                app.enterSubApplication(activity);
            }
        } else if (!entity.isSelect()) {
            // Adding is left to SubappManageActivity.addEntity; this branch does not set the
            // select flag itself.
            SubappManageActivity.addEntity(entity);
        } else if (SubappManageActivity.getMySubAppsSize() == 1) {
            RFToast.show(activity, activity.getString(R.string.zsytjygzyy));
        } else {
            // The flag is cleared here, before the activity removes the entity from my apps.
            entity.setSelect(false);
            SubappManageActivity.delEntity(entity);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
