package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Stand-in for Android-PickerView's WheelView: shows the current item with its neighbours; a
 * touch above the middle turns one item back, below it one item on (round when cyclic), and the
 * listener is told the new index.
 */
public class WheelView extends View {
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int currentItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int centerColor = Color.BLACK;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        setMinimumHeight((int) (paint.getTextSize() * 5));
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setTextColorCenter(int color) {
        centerColor = color;
        invalidate();
    }

    /**
     * Ignored here; the library uses it to draw the unit label only beside the centre item.
     */
    public void isCenterLabel(boolean isCenterLabel) {
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Turns the wheel by steps items, as a swipe would. */
    public void turn(int steps) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        int next = currentItem + steps;
        next = cyclic ? Math.floorMod(next, count) : Math.max(0, Math.min(count - 1, next));
        if (next != currentItem) {
            currentItem = next;
            invalidate();
            if (listener != null) {
                listener.onItemSelected(currentItem);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Each tap moves just one item, with no drag or fling, and the listener is called at
            // once; the library scrolls with animation and reports the selection after the wheel
            // settles.
            turn(event.getY() < getHeight() / 2f ? -1 : 1);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        float lineHeight = paint.getTextSize() * 1.6f;
        for (int offset = -2; offset <= 2; offset++) {
            int index = currentItem + offset;
            int count = adapter.getItemsCount();
            if (cyclic) {
                index = Math.floorMod(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(offset == 0 ? centerColor : Color.GRAY);
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f,
                    getHeight() / 2f + offset * lineHeight + paint.getTextSize() / 3, paint);
        }
    }
}
