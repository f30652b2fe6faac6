package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for Android-PickerView: the time wheels chosen by the builder's type, shown inside its
 * decor view; returnData hands the time they show to the listener.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder builder;
    private static final String[] IDS = {"year", "month", "day", "hour", "min", "second"};
    private final ViewGroup root;
    private final WheelView[] wheels = new WheelView[6];
    private View clicked;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        root = builder.layoutRes == 0 ? new LinearLayout(builder.context)
                : (ViewGroup) LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        Calendar date = builder.date;
        for (int i = 0; i < 6; i++) {
            WheelView own = builder.layoutRes == 0 ? null : root.findViewById(
                    builder.context.getResources().getIdentifier(IDS[i], "id", builder.context.getPackageName()));
            if (!builder.type[i]) {
                if (own != null) {
                    own.setVisibility(View.GONE);
                }
                continue;
            }
            int year = date.get(Calendar.YEAR);
            // Years span 50 either side of the start date, and days always run from 1 to 31. The
            // library defaults its years to 1900 through 2100 and fits the day wheel to the chosen
            // month.
            int first = i == 0 ? year - 50 : (i == 1 || i == 2 ? 1 : 0);
            int last = i == 0 ? year + 50 : new int[]{0, 12, 31, 23, 59, 59}[i];
            List<Integer> values = new ArrayList<>();
            for (int v = first; v <= last; v++) {
                values.add(v);
            }
            WheelView wheel = own != null ? own : new WheelView(builder.context);
            wheel.setAdapter(new ArrayWheelAdapter<>(values));
            wheel.setCyclic(builder.cyclic);
            wheel.setTextColorCenter(builder.textColorCenter);
            wheel.setCurrentItem(values.indexOf(date.get(FIELDS[i]) + (i == 1 ? 1 : 0)));
            if (own == null) {
                root.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            wheels[i] = wheel;
        }
        if (builder.customListener != null) {
            builder.customListener.customLayout(root);
        }
    }

    /** Puts the wheels into the decor view; v is handed back with the picked time. */
    public void show(View v) {
        clicked = v;
        if (root.getParent() == null && builder.decorView != null) {
            builder.decorView.addView(root);
        }
    }

    /**
     * Ignored here; in the library it decides whether the back key dismisses the picker.
     */
    public void setKeyBackCancelable(boolean cancelable) {
    }

    public void returnData() {
        Calendar picked = (Calendar) builder.date.clone();
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                int value = (Integer) wheels[i].getAdapter().getItem(wheels[i].getCurrentItem());
                picked.set(FIELDS[i], i == 1 ? value - 1 : value);
            }
        }
        builder.listener.onTimeSelect(picked.getTime(), clicked);
    }
}
