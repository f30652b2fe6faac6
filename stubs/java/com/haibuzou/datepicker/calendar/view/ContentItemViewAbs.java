/*
 * Stand-in for the haibuzou date-picker's event row (a source module no registry serves): one
 * meeting of the picked day, its title over its dates.
 */
package com.haibuzou.datepicker.calendar.view;

import android.content.Context;
import android.widget.TextView;

import com.ellatro.in.bean.CalendarBean;

public class ContentItemViewAbs extends TextView {

    public ContentItemViewAbs(Context context) {
        super(context);
        setPadding(32, 24, 32, 24);
    }

    public void setData(CalendarBean bean) {
        setText(bean.getTitle() + "\n" + bean.getTime() + " - " + bean.getEndtime());
    }
}
