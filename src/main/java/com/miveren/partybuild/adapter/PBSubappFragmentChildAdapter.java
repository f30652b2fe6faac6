/*
 * Fills a grid of sub-application entries for one category, showing an icon and a title in each
 * row and opening the matching sub-application on tap. Rows are recycled through a holder that
 * also remembers the layout's original background. Rows near the end get a rounded-corner
 * background, and that saved background is put back when such a row is reused at another position.
 */
package com.miveren.partybuild.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miveren.partybuild.R;
import com.miveren.qixin.module.model.SubAppManageEntity;
import com.miveren.qixin.subapps.api.ISubApplication;
import com.miveren.qixin.subapps.api.SubApplicationManager;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.util.CommonUtils;
import com.miveren.rfutils.utils.EmptyUtils;

import java.util.List;

public class PBSubappFragmentChildAdapter extends BaseAdapter {
    private Activity activity;
    private List<SubAppManageEntity> subappList;

    public PBSubappFragmentChildAdapter(Activity activity, List<SubAppManageEntity> subappList) {
        this.activity = activity;
        this.subappList = subappList;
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
        ViewHodler hodler;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.pb_items_subapp_fragment_child, null);
            hodler = new ViewHodler();
            hodler.tv_item_child_name = convertView.findViewById(R.id.tv_item_child_name);
            hodler.iconImg = convertView.findViewById(R.id.sub_app_child_icon);
            hodler.ll_item_child = convertView.findViewById(R.id.ll_item_child);
            // Captured once at inflation, before any corner shape is applied, so the layout's own
            // background can be restored later.
            hodler.defaultBackground = hodler.ll_item_child.getBackground();
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        final SubAppManageEntity entity = subappList.get(position);

        // This chain and the block below both set the icon. The later block decides it for every
        // id except pb_add_empty_subapplication, which gets no icon there and so keeps whatever
        // this chain set.
        if (EmptyUtils.isEmpty(entity.getId())) {
            hodler.iconImg.setImageURI(FileUtils.getResourceUri(R.drawable.common_subapplication));
        } else if (EmptyUtils.isEmpty(entity.getIcon())) {
            hodler.iconImg.setImageURI(FileUtils.getResourceUri(R.drawable.common_subapplication));
        } else if (!"-1".endsWith(entity.getId())) {
            hodler.iconImg.setImageURI(entity.getIcon());
        }


        // The add placeholder always shows the default icon; real entries show their icon URI, or
        // the default when it is empty.
        if ("pb_add_subapplication".equals(entity.getId()) || "pb_add_empty_subapplication".equals(entity.getId())) {
            if (!"pb_add_empty_subapplication".equals(entity.getId())) {
                hodler.iconImg.setImageURI(FileUtils.getResourceUri(R.drawable.common_subapplication));
            }
        } else {
            if (EmptyUtils.isEmpty(entity.getIcon())) {
                hodler.iconImg.setImageURI(FileUtils.getResourceUri(R.drawable.common_subapplication));
            } else {
                hodler.iconImg.setImageURI(entity.getIcon());
            }
        }
        //是否设置圆角，item的底部的背景图片，用于item的圆角显示
        if (position == subappList.size() - 1) {
            hodler.ll_item_child.setBackgroundResource(R.drawable.shape_subapp_item_bottom_right_white);
        } else if (position == subappList.size() - 3) {
            hodler.ll_item_child.setBackgroundResource(R.drawable.shape_subapp_item_bottom_left_white);
        } else {
            hodler.ll_item_child.setBackground(hodler.defaultBackground);
        }

        // The listener is rebound on each call so it holds the current entity; a fast second tap
        // is dropped.
        hodler.ll_item_child.setOnClickListener((v) -> {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            //根据id查找一个ISubapplication对象
            ISubApplication iSubApplication =
                    SubApplicationManager.getInstance().getISubApplication(entity.getId());
            if (iSubApplication != null) {
                // Only interface types 3 and 7 are entered; other types and unknown ids are
                // ignored.
                if (iSubApplication.getSubApplication().getSubAppInterfaceType() == 3) {
                    iSubApplication.enterSubApplication(activity);
                } else if (iSubApplication.getSubApplication().getSubAppInterfaceType() == 7) {
                    iSubApplication.enterSubApplication(activity);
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
        private Drawable defaultBackground;
    }
}
