/*
 * Lets a cell be dragged once startDrag marks it; until then touches go to the normal grid. While
 * a drag runs, each move maps the finger to a cell and, on a new cell, has the adapter reorder and
 * refresh, with dragPosition tracking where the dragged item now is. Like the full-height grids,
 * it measures all rows for use in a scrolling parent.
 */
package com.miveren.qixin.ui.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A grid whose cells can be dragged to another place after startDrag(position): moving the finger
 * over another cell has the adapter (a DragAdapterInterface) reorder its items; lifting ends the drag.
 */
public class DragGridView extends GridView {

    private DragCallback dragCallback;
    private int dragPosition = AdapterView.INVALID_POSITION;

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    public void startDrag(int position) {
        dragPosition = position;
        if (dragCallback != null) {
            dragCallback.startDrag(position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // INVALID_POSITION means no drag is running.
        if (dragPosition == AdapterView.INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(pointToPosition((int) ev.getX(), (int) ev.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The position is cleared before endDrag, so the callback sees the drag as over;
                // it gets the cell where the item ended up.
                int end = dragPosition;
                dragPosition = AdapterView.INVALID_POSITION;
                if (dragCallback != null) {
                    dragCallback.endDrag(end);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(int position) {
        ListAdapter adapter = getAdapter();
        // A gap between cells, the same cell, or an adapter that cannot reorder changes nothing.
        // Dragging from 2 over 5 calls reOrder(2, 5) and sets dragPosition to 5, so moving back
        // over 4 then calls reOrder(5, 4).
        if (position != AdapterView.INVALID_POSITION && position != dragPosition && adapter instanceof DragAdapterInterface) {
            ((DragAdapterInterface) adapter).reOrder(dragPosition, position);
            dragPosition = position;
            if (adapter instanceof android.widget.BaseAdapter) {
                ((android.widget.BaseAdapter) adapter).notifyDataSetChanged();
            }
        }
    }
}
