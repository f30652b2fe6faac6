package com.chadrecycleview.library.adapter.base.entity;

/** Stand-in for BRVAH 3.x (renamed copy): an item that names its view type. */
public interface MultiItemEntity {
    int getItemType();
}
