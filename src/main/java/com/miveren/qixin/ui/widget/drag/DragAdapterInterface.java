package com.miveren.qixin.ui.widget.drag;

/** An adapter of a drag grid: moves the item dragged from oldPosition to newPosition. */
public interface DragAdapterInterface {
    void reOrder(int oldPosition, int newPosition);
}
