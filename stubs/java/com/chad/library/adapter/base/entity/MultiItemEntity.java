/* Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library, not served): an item with a row type. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
