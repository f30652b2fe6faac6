/*
 * Extends SwipeRefreshLayout so that, when side slip is on, a mostly sideways drag is not taken as
 * a pull to refresh and stays with the child view. onInterceptTouchEvent records the down point
 * and, on each move, compares the horizontal and vertical distances from that point.
 */
package com.miveren.qixin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** A pull-to-refresh layout that, with side slip on, leaves sideways swipes to its child. */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private boolean sideSlip;
    private float startX;
    private float startY;

    public CustomSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSideSlip(boolean sideSlip) {
        this.sideSlip = sideSlip;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With side slip off, the layout behaves exactly like a plain SwipeRefreshLayout.
        if (sideSlip) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                startX = ev.getX();
                startY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                float dx = Math.abs(ev.getX() - startX);
                // For example, with a touch slop of 16, a move of dx 30 and dy 10 returns false
                // and the child keeps the gesture, while dx 10 and dy 30 goes on to the normal
                // refresh handling.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
