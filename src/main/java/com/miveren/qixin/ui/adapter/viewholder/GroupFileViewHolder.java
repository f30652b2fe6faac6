/*
 * Holds the views of one group file row. They are looked up once by id when the holder is built,
 * so binding code reads fields instead of searching the row each time.
 */
package com.miveren.qixin.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miveren.qixin.R;

/** The views of a group file row (layout group_file_item). */
public class GroupFileViewHolder extends RecyclerView.ViewHolder {

    public final View groupFileItemLayout;
    public final SimpleDraweeView groupFileItemIv;
    public final TextView groupFileItemName;
    public final TextView groupFileItemAuthor;
    public final TextView groupFileItemSize;
    public final TextView groupFileItemValidate;
    public final ImageView groupFileItemDownloadIv;
    public final ImageView groupFileItemMore;

    /**
     * Every field is final and set here from the given view. An id the layout lacks leaves its
     * field null.
     */
    public GroupFileViewHolder(View view) {
        super(view);
        groupFileItemLayout = view.findViewById(R.id.group_file_item_layout);
        groupFileItemIv = view.findViewById(R.id.group_file_item_iv);
        groupFileItemName = view.findViewById(R.id.group_file_item_name);
        groupFileItemAuthor = view.findViewById(R.id.group_file_item_author);
        groupFileItemSize = view.findViewById(R.id.group_file_item_size);
        groupFileItemValidate = view.findViewById(R.id.group_file_item_validate);
        groupFileItemDownloadIv = view.findViewById(R.id.group_file_item_download_iv);
        groupFileItemMore = view.findViewById(R.id.group_file_item_more);
    }
}
