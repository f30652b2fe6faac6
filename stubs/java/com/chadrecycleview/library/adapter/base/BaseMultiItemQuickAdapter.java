package com.chadrecycleview.library.adapter.base;

import android.util.SparseIntArray;

import com.chadrecycleview.library.adapter.base.entity.MultiItemEntity;
import com.chadrecycleview.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** Stand-in for BRVAH 3.x (renamed copy): rows whose layout follows each item's type. */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, VH extends BaseViewHolder>
        extends BaseQuickAdapter<T, VH> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    public BaseMultiItemQuickAdapter() {
        this(null);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Unregistered types give layout 0 here; the library throws IllegalArgumentException
        // instead.
        return layouts.get(viewType);
    }
}
