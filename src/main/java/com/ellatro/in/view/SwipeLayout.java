/*
 * Touch handling runs in two stages. onInterceptTouchEvent records where the finger went down and
 * takes the gesture once it has moved more than 16 pixels sideways. onTouchEvent then drags the
 * front view between 0 and minus the back view's width, and on release snaps it fully open or
 * closed at the halfway point. Both open and close tell the listener when they start and when they
 * end, and record the state that the next drag starts from.
 */
package com.ellatro.in.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row that slides open to the left to show the actions behind it. Its first child is the
 * back view (the actions, at the right edge), its second the front view (the row).
 */
public class SwipeLayout extends FrameLayout {

    public interface OnSwipeListener {
        void onStartOpen(SwipeLayout swipeLayout);

        void onStartClose(SwipeLayout swipeLayout);

        void onOpen(SwipeLayout swipeLayout);

        void onClose(SwipeLayout swipeLayout);
    }

    private OnSwipeListener listener;
    private boolean open;
    private float downX;
    private boolean dragging;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    public View getBackView() {
        return getChildAt(0);
    }

    public View getFrontView() {
        return getChildAt(1);
    }

    public void open(boolean animate) {
        if (listener != null) listener.onStartOpen(this);
        // Sliding the front view left by exactly the back view's width uncovers the whole back
        // view.
        move(-getBackView().getWidth(), animate);
        open = true;
        // onOpen fires as soon as the animation has been started, not when it ends; close does the
        // same for onClose.
        if (listener != null) listener.onOpen(this);
    }

    public void close(boolean animate) {
        if (listener != null) listener.onStartClose(this);
        move(0, animate);
        open = false;
        if (listener != null) listener.onClose(this);
    }

    private void move(float x, boolean animate) {
        if (animate) {
            getFrontView().animate().translationX(x).setDuration(150).start();
        } else {
            getFrontView().setTranslationX(x);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each new touch resets the start point and the drag flag.
            downX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > 16) {
            // Only horizontal distance counts toward the 16-pixel threshold.
            dragging = true;
            // Stops a parent, such as a scrolling list, from taking the gesture once the row is
            // being dragged.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Until the threshold is crossed the children keep receiving the touches, so taps on the
        // row still reach them.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // downX comes from onInterceptTouchEvent, which sees the down event before this method
        // takes over.
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float base = open ? -getBackView().getWidth() : 0;
                // The translation is clamped between minus the back view's width and 0. With a
                // 200-pixel back view, a closed row dragged -250 stops at max(-200, min(0, -250))
                // = -200, and an open row dragged +50 ends at -150.
                getFrontView().setTranslationX(Math.max(-getBackView().getWidth(), Math.min(0, base + dx)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 200-pixel back view, releasing at a translation of -120 (more than 100)
                // opens the row, and -80 closes it.
                if (-getFrontView().getTranslationX() > getBackView().getWidth() / 2f) {
                    open(true);
                } else {
                    close(true);
                }
                return true;
            default:
                // Consuming every other event keeps the rest of the gesture coming to this view.
                return true;
        }
    }
}
