/*
 * Shows sub-application icons as a RecyclerView of images loaded by URI. setData stores a copy of
 * the given list, so later edits to the caller's list do not reach the adapter, and getData
 * returns that copy. AdapterDiffCallback compares two such lists with DiffUtil by equals alone.
 */
package com.miveren.qixin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miveren.qixin.R;
import com.miveren.qixin.storage.db.entity.SubApplication;

import java.util.ArrayList;
import java.util.List;

public class MoreSubAppHeaderSingleIconAdapter extends RecyclerView.Adapter<MoreSubAppHeaderSingleIconAdapter.MoreSubAppHeaderSingleIconViewHolder> {


    private Context mContext;

    private List<SubApplication> mData;


    public MoreSubAppHeaderSingleIconAdapter(Context context) {
        mContext = context;
    }

    public List<SubApplication> getData() {
        return mData;
    }

    public void setData(List<SubApplication> data) {
        // Copies into a new ArrayList and does not notify; the caller decides how the change is
        // shown.
        this.mData = new ArrayList<>(data);
    }

    @Override
    public MoreSubAppHeaderSingleIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_single_icon_layout, parent, false);
        return new MoreSubAppHeaderSingleIconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoreSubAppHeaderSingleIconViewHolder holder, int position) {
        SubApplication subApplication = mData.get(position);
        // The icon string is handed to Fresco as-is; SimpleDraweeView loads it as a URI.
        holder.simpleDraweeView.setImageURI(subApplication.getSubAppIcon());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MoreSubAppHeaderSingleIconViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView simpleDraweeView;

        public MoreSubAppHeaderSingleIconViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.subapp_icon_img);
        }

    }

    /**
     * Compares two lists of SubApplication for DiffUtil using each item's equals.
     */
    public static class AdapterDiffCallback extends DiffUtil.Callback {

        private List<SubApplication> oldData;
        private List<SubApplication> newData;

        public AdapterDiffCallback(List<SubApplication> oldData, List<SubApplication> newData) {
            this.oldData = oldData;
            this.newData = newData;
        }

        @Override
        public int getOldListSize() {
            return oldData.size();
        }

        @Override
        public int getNewListSize() {
            return newData.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Identity and content use the same test, so an item that changes in any way that
            // equals sees is reported as a removal plus an insertion, never as a change in place.
            return oldData.get(oldItemPosition).equals(newData.get(newItemPosition));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldData.get(oldItemPosition).equals(newData.get(newItemPosition));
        }

    }

}
