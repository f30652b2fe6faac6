package com.miveren.qixin.ui.widget.drag;

/** Told when a drag in a drag grid starts and ends (position of the cell). */
public interface DragCallback {
    void startDrag(int position);

    void endDrag(int position);
}
