package com.chadrecycleview.library.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;

/** Stand-in for BRVAH 3.x (renamed copy): a tap on a list row or on a view inside it. */
public interface OnItemChildClickListener {
    void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
