/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library, not served): the list's
 * load-more footer and its state.
 */
package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;
    public static final int STATUS_GONE = 5;

    private int status = STATUS_DEFAULT;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The library's LoadMoreView gives a layout id instead of building the view.
     */
    public abstract View createView(ViewGroup parent);

    public abstract void convert(View view);
}
