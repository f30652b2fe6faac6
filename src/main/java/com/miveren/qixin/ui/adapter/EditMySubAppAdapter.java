/*
 * Draws the user's sub-apps as work bench tiles, each marked with a minus sign. The adapter only
 * draws and reports: a tap or long press goes to the OnItemClickListener with the tile's current
 * position and holder, and the listener acts on the shared data list.
 */
package com.miveren.qixin.ui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miveren.qixin.R;
import com.miveren.qixin.storage.db.entity.SubApplication;

import java.util.List;

/** My apps while editing: a tap removes one, a long press starts dragging it. */
public class EditMySubAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onClickEvent(View view, int pos, RecyclerView.ViewHolder holder);

        void onLongClickEvent(View view, int pos, RecyclerView.ViewHolder viewHolder);
    }

    /**
     * Read by reference in onBindViewHolder and getItemCount, so whoever changes it must also
     * notify the adapter.
     */
    private final List<SubApplication> data;
    private OnItemClickListener listener;

    public EditMySubAppAdapter(List<SubApplication> data) {
        this.data = data;
    }

    public void setAdapterClickLisener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_bench_app, parent, false);
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract and this row
        // needs no fields of its own.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(v -> {
            // The position is read when the tile is tapped, not when it was bound, so a moved tile
            // reports where it is now. -1, meaning no position yet, is ignored.
            if (listener != null && holder.getAdapterPosition() >= 0) {
                listener.onClickEvent(v, holder.getAdapterPosition(), holder);
            }
        });
        view.setOnLongClickListener(v -> {
            if (listener != null && holder.getAdapterPosition() >= 0) {
                listener.onLongClickEvent(v, holder.getAdapterPosition(), holder);
            }
            // Returning true consumes the long press even with no listener, so the ordinary click
            // does not fire as well.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SubApplication app = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.subapp_name_tv)).setText(app.getSubAppName());
        ((TextView) holder.itemView.findViewById(R.id.subapp_edit_tv)).setText("－");
        // Clearing the icon when an app has none stops a recycled holder from showing the previous
        // app's picture.
        if (app.getSubAppIcon() != null) {
            ((SimpleDraweeView) holder.itemView.findViewById(R.id.subapp_icon_img)).setImageURI(app.getSubAppIcon());
        } else {
            ((SimpleDraweeView) holder.itemView.findViewById(R.id.subapp_icon_img)).setImageURI((Uri) null);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
