package com.miveren.qixin.ui.listener;

import android.view.View;

/** A tap on a row of a RecyclerView. */
public interface OnRecycleItemClickListener {
    void onClick(View view, int position);
}
