/*
 * Stand-in for the haibuzou date-picker's month view (a source module no registry serves): a month
 * of days in seven columns, today in red, the picked day filled, a dot under each marked day. A tap
 * picks a day ("yyyy.M.d"); a sideways swipe turns to the next or previous month.
 */
package com.haibuzou.datepicker.calendar.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.haibuzou.datepicker.calendar.cons.DPMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MonthView extends View {

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    public interface OnDateChangeListener {
        void onDateChange(int year, int month);
    }

    protected final Calendar shown = Calendar.getInstance();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Set<String> points = new HashSet<String>();
    private String picked;
    private boolean todayDisplay;
    private DPMode mode = DPMode.SINGLE;
    private OnDatePickedListener pickedListener;
    private OnDateChangeListener changeListener;
    private float downX;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        shown.set(Calendar.DAY_OF_MONTH, 1);
    }

    public void setDPMode(DPMode mode) {
        this.mode = mode;
    }

    /** Shows this month (1 to 12). */
    public void setDate(int year, int month) {
        shown.set(year, month - 1, 1);
        invalidate();
    }

    /**
     * This stub ignores the flag and draws no festival names, unlike the date-picker's month view,
     * which shows festival labels under the days when it is on.
     */
    public void setFestivalDisplay(boolean display) {
    }

    public void setTodayDisplay(boolean display) {
        todayDisplay = display;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        pickedListener = listener;
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        changeListener = listener;
    }

    /** Marks these days ("yyyy-M-d"). */
    public void setPointListData(List<String> days, Context context) {
        points.clear();
        points.addAll(days);
        invalidate();
    }

    /** The days in the grid, a week a row, from the Sunday on or before the first. */
    protected List<Calendar> days() {
        Calendar day = (Calendar) shown.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.DATE, 1 - day.get(Calendar.DAY_OF_WEEK));
        List<Calendar> days = new ArrayList<Calendar>();
        for (int i = 0; i < 42; i++) {
            days.add((Calendar) day.clone());
            day.add(Calendar.DATE, 1);
        }
        return days;
    }

    /** Turns a month (or a week in the week view) on or back. */
    protected void turn(int step) {
        shown.add(Calendar.MONTH, step);
        invalidate();
        if (changeListener != null) {
            changeListener.onDateChange(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH) + 1);
        }
    }

    protected void pick(Calendar day) {
        if (mode == DPMode.NONE) {
            return;
        }
        picked = key(day);
        invalidate();
        if (pickedListener != null) {
            pickedListener.onDatePicked(day.get(Calendar.YEAR) + "." + (day.get(Calendar.MONTH) + 1) + "."
                    + day.get(Calendar.DAY_OF_MONTH));
        }
    }

    private static String key(Calendar day) {
        return day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        setMeasuredDimension(width, width / 7 * (days().size() / 7));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Calendar> days = days();
        float cell = getWidth() / 7f;
        String today = key(Calendar.getInstance());
        paint.setTextSize(cell / 3);
        for (int i = 0; i < days.size(); i++) {
            Calendar day = days.get(i);
            float x = (i % 7 + 0.5f) * cell;
            float y = (i / 7 + 0.5f) * cell;
            String key = key(day);
            if (key.equals(picked)) {
                paint.setColor(Color.rgb(0x3F, 0x82, 0xE4));
                canvas.drawCircle(x, y, cell / 2.5f, paint);
            }
            boolean inMonth = day.get(Calendar.MONTH) == shown.get(Calendar.MONTH);
            paint.setColor(key.equals(picked) ? Color.WHITE
                    : todayDisplay && key.equals(today) ? Color.RED : inMonth ? Color.BLACK : Color.LTGRAY);
            canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), x, y + cell / 8, paint);
            if (points.contains(key)) {
                paint.setColor(Color.rgb(0xE4, 0x6B, 0x3F));
                canvas.drawCircle(x, y + cell / 3, cell / 16, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > getWidth() / 5f) {
                turn(dx < 0 ? 1 : -1);
            } else {
                float cell = getWidth() / 7f;
                int index = (int) (event.getY() / cell) * 7 + (int) (event.getX() / cell);
                List<Calendar> days = days();
                if (index >= 0 && index < days.size()) {
                    pick(days.get(index));
                }
            }
        }
        return true;
    }
}
