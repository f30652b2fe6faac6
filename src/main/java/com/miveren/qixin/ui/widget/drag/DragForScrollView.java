/*
 * Stops scrolling while its dragging flag is set: both touch hooks then return false, so the
 * scroll view neither takes a gesture from its children nor scrolls itself.
 */
package com.miveren.qixin.ui.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** A scroll view that stops scrolling while a cell inside it is dragged. */
public class DragForScrollView extends ScrollView {

    private boolean dragging;

    public DragForScrollView(Context context) {
        super(context);
    }

    public DragForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Has the same signature as DragCallback's method; only the flag matters, and the position
     * plays no part.
     */
    public void startDrag(int position) {
        dragging = true;
    }

    public void endDrag(int position) {
        dragging = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !dragging && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !dragging && super.onTouchEvent(ev);
    }
}
