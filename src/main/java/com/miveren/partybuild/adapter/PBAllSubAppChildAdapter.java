/*
 * Fills a grid with one group's sub-application entries, each row showing an icon and a title. The
 * edit flag is fixed when the adapter is built. In edit mode a tap adds or removes the entry
 * through static methods on PBSubappManageActivity, with a cap of six, and the row background
 * follows isSelect. Outside edit mode a tap opens the sub-application found by the entry's id. The
 * list is held by reference, so changes to it show once the grid redraws.
 */
package com.miveren.partybuild.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miveren.partybuild.R;
import com.miveren.partybuild.activity.PBSubappManageActivity;
import com.miveren.qixin.module.model.SubAppManageEntity;
import com.miveren.qixin.subapps.api.ISubApplication;
import com.miveren.qixin.subapps.api.SubApplicationManager;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.util.CommonUtils;
import com.miveren.rfutils.utils.EmptyUtils;

import java.util.List;

public class PBAllSubAppChildAdapter extends BaseAdapter {
    private PBSubappManageActivity activity;
    private List<SubAppManageEntity> subappList;
    /**
     * Set only by the constructor; PBAllSubAppParentAdapter switches modes by building a new
     * instance with the new value.
     */
    private boolean IsEdit = false;

    public PBAllSubAppChildAdapter(PBSubappManageActivity activity, List<SubAppManageEntity> subappList, boolean IsEdit) {
        this.activity = activity;
        this.subappList = subappList;
        this.IsEdit = IsEdit;
    }

    @Override
    public int getCount() {
        return subappList.size();
    }

    @Override
    public Object getItem(int position) {
        return subappList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: child views are looked up once at inflation and cached in the tag, so
        // every field below must be set again on reuse or the previous entry's state would show.
        ViewHodler hodler;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.pb_items_all_apps_child, null);
            hodler = new ViewHodler();
            hodler.tv_item_child_name = convertView.findViewById(R.id.tv_item_child_name);
            hodler.iconImg = convertView.findViewById(R.id.sub_app_child_icon);
            hodler.ll_item_child = convertView.findViewById(R.id.ll_item_child);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        final SubAppManageEntity entity = subappList.get(position);

        // An entry without an id gets the bundled default icon; otherwise its icon URI is loaded
        // as given.
        if (EmptyUtils.isEmpty(entity.getId())) {
            hodler.iconImg.setImageURI(FileUtils.getResourceUri(R.drawable.common_subapplication));
        } else {
            hodler.iconImg.setImageURI(entity.getIcon());
        }

        if (IsEdit) {
            if (entity.isSelect()) {
                hodler.ll_item_child.setBackgroundResource(R.drawable.subapp_grid_item_selected);
            } else {
                hodler.ll_item_child.setBackgroundResource(R.drawable.subapp_grid_item_normal);
            }
        } else {
            hodler.ll_item_child.setBackgroundColor(Color.WHITE);
        }
        // The listener captures this position's entity and is replaced on every bind, so a
        // recycled row never acts on an old entry.
        hodler.ll_item_child.setOnClickListener((v) -> {
            if (IsEdit) {
                //编辑状态
                if (entity.isSelect()) {
                    // On deselect, this code clears the flag itself after removing the entry; on
                    // the add path it does not set isSelect.
                    PBSubappManageActivity.delEntity(entity);
                    entity.setSelect(false);
                } else {
                    // The cap is checked before adding: when the count is six, a toast is shown
                    // and nothing changes.
                    if (PBSubappManageActivity.getMySubAppsSize() == 6) {
                        RFToast.show(activity, "最多可添加6个子应用");
                        return;
                    }
                    PBSubappManageActivity.addEntity(entity);
                }
            } else {
                //未编辑状态
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                //根据id查找一个ISubapplication对象
                ISubApplication iSubApplication = SubApplicationManager.getInstance().getISubApplication(entity.getId());
                if (iSubApplication != null) {
                    // Only interface types 3 and 7 are entered; an unknown id or any other type
                    // makes the tap do nothing.
                    if (iSubApplication.getSubApplication().getSubAppInterfaceType() == 3) {
                        iSubApplication.enterSubApplication(activity);
                    } else if (iSubApplication.getSubApplication().getSubAppInterfaceType() == 7) {
                        iSubApplication.enterSubApplication(activity);
                    }
                }
            }
        });
        hodler.tv_item_child_name.setText(entity.getTitle());
        return convertView;
    }

    private class ViewHodler {
        private TextView tv_item_child_name;
        private SimpleDraweeView iconImg;
        private LinearLayout ll_item_child;
    }
}
