/*
 * Stand-in for the haibuzou date-picker's week view (a source module no registry serves): one week
 * of the month view, which a sideways swipe turns by a week.
 */
package com.haibuzou.datepicker.calendar.views;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekView extends MonthView {

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shown.setTime(Calendar.getInstance().getTime());
    }

    /** Shows the week of today when it falls in this month, else the month's first week. */
    @Override
    public void setDate(int year, int month) {
        Calendar today = Calendar.getInstance();
        if (today.get(Calendar.YEAR) != year || today.get(Calendar.MONTH) != month - 1) {
            today.set(year, month - 1, 1);
        }
        shown.setTime(today.getTime());
        invalidate();
    }

    @Override
    protected List<Calendar> days() {
        Calendar day = (Calendar) shown.clone();
        day.add(Calendar.DATE, 1 - day.get(Calendar.DAY_OF_WEEK));
        List<Calendar> days = new ArrayList<Calendar>();
        for (int i = 0; i < 7; i++) {
            days.add((Calendar) day.clone());
            day.add(Calendar.DATE, 1);
        }
        return days;
    }

    @Override
    protected void turn(int step) {
        shown.add(Calendar.DATE, 7 * step);
        invalidate();
    }
}
