/*
 * Draws the user's sub-apps as pb_item_drag_grid tiles for SubappManageActivity's drag grid, and
 * lets that grid reorder them. The edit flag is switched by setEdit and endEdit, and it only
 * changes each tile's background before a redraw. reOrder moves one entry within the shared list,
 * hands the new order to CacheUtils under the name mySubappTemp, and redraws.
 */
package com.miveren.qixin.ui.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miveren.qixin.R;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.ui.activity.SubappManageActivity;
import com.miveren.qixin.ui.widget.drag.DragAdapterInterface;
import com.miveren.rfutils.utils.CacheUtils;

import java.io.Serializable;
import java.util.List;

/** My apps in the management screen's drag grid; while editing each tile can be removed or moved. */
public class MySubAppAdapter extends BaseAdapter implements DragAdapterInterface {

    private final SubappManageActivity activity;
    /**
     * Shared by reference with the caller, and reOrder changes it in place. The Serializable cast
     * in reOrder needs a serializable runtime class, as ArrayList is.
     */
    private final List<SubApplication> datas;
    private boolean edit;

    public MySubAppAdapter(SubappManageActivity activity, List<SubApplication> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.pb_item_drag_grid, parent, false);
        }
        SubApplication item = datas.get(position);
        // Each bind sets the background in both states, so a recycled tile never keeps the other
        // mode's look.
        if (edit) {
            convertView.findViewById(R.id.item_content_linear).setBackgroundResource(R.drawable.subapp_grid_item_delete);
        } else {
            convertView.findViewById(R.id.item_content_linear).setBackgroundColor(Color.WHITE);
        }
        if (item.getSubAppIcon() != null) {
            ((SimpleDraweeView) convertView.findViewById(R.id.sub_app_icon)).setImageURI(item.getSubAppIcon());
        } else {
            ((SimpleDraweeView) convertView.findViewById(R.id.sub_app_icon)).setImageURI((Uri) null);
        }
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(item.getSubAppName());
        return convertView;
    }

    @Override
    public void reOrder(int oldPosition, int newPosition) {
        // The check uses the size before removal. With [A, B, C, D], reOrder(0, 2) removes A and
        // inserts it at 2, giving [B, C, A, D]. A newPosition of 4 or more changes nothing.
        if (newPosition < datas.size()) {
            datas.add(newPosition, datas.remove(oldPosition));
            CacheUtils.getInstance("mySubappTemp").put("mySubappTemp", (Serializable) datas);
            notifyDataSetChanged();
        }
    }

    public void setEdit() {
        edit = true;
        notifyDataSetChanged();
    }

    public void endEdit() {
        edit = false;
        notifyDataSetChanged();
    }

    public boolean getEditStatue() {
        return edit;
    }
}
