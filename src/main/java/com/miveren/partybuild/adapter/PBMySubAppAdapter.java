/*
 * Backs the draggable grid of the user's own sub-applications, showing each one's icon and name.
 * The cell background switches between a delete drawable in edit mode and plain white otherwise.
 * Drag code reports moves through reOrder, which rearranges the list, stores it in a cache under
 * the "mySubappTemp" key and redraws.
 */
package com.miveren.partybuild.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miveren.partybuild.R;
import com.miveren.partybuild.activity.PBSubappManageActivity;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.ui.widget.drag.DragAdapterInterface;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.rfutils.utils.CacheUtils;
import com.miveren.rfutils.utils.EmptyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PBMySubAppAdapter extends BaseAdapter implements DragAdapterInterface {

    private PBSubappManageActivity activity;
    private boolean IsEdit = false;

    /**
     * The constructor replaces this with the caller's list, so reorders and setDatas change that
     * same list object.
     */
    private List<SubApplication> datas = new ArrayList<>();

    public PBMySubAppAdapter(PBSubappManageActivity activity, List<SubApplication> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    public void setDatas(List<SubApplication> datas) {
        // Copies the new items into the existing list instead of swapping references, and does not
        // notify, so the caller must trigger a redraw.
        this.datas.clear();
        this.datas.addAll(datas);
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
        SubApplication item = datas.get(position);
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.pb_item_drag_grid, null);
            holder.iconImg = convertView.findViewById(R.id.sub_app_icon);
            holder.nameTv = convertView.findViewById(R.id.name_tv);
            holder.container = convertView.findViewById(R.id.item_content_linear);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (IsEdit) {
            holder.container.setBackgroundResource(R.drawable.subapp_grid_item_delete);
        } else {
            holder.container.setBackgroundColor(Color.WHITE);
        }


        if (EmptyUtils.isEmpty(item.getSubAppIcon())) {
            holder.iconImg.setImageURI(FileUtils.getResourceUri(R.drawable.common_subapplication));
        } else {
            holder.iconImg.setImageURI(item.getSubAppIcon());
        }
        holder.nameTv.setText(item.getSubAppName());
        return convertView;
    }

    @Override
    public void reOrder(int oldPosition, int newPosition) {
        // A move is applied only when the target index is inside the list. Example: [A, B, C] with
        // reOrder(0, 2) removes A, giving [B, C], then inserts it at 2, giving [B, C, A].
        if (newPosition < datas.size()) {
            SubApplication mSubApp = datas.remove(oldPosition);
            datas.add(newPosition, mSubApp);
            // The whole reordered list is written to the cache after every move; the cast requires
            // the list implementation to be Serializable.
            CacheUtils.getInstance("mySubappTemp").put("mySubappTemp", (Serializable) datas);
            notifyDataSetChanged();
        }
    }


    class Holder {
        public View container;
        public SimpleDraweeView iconImg;
        public TextView nameTv;
    }

    /**
     * Both mode switches redraw, so every visible cell swaps its background.
     */
    public void setEdit() {
        this.IsEdit = true;
        notifyDataSetChanged();
    }

    public void getDatas() {
        for (SubApplication item : datas) {

        }
    }

    public void endEdit() {
        this.IsEdit = false;
        notifyDataSetChanged();
    }

    public boolean getEditStatue() {
        return IsEdit;
    }

}
