/*
 * Shows up to six wheels in a bottom sheet, one per enabled calendar field. Each wheel lists that
 * field's allowed values and starts at the field's value in a copy of the given calendar. On
 * confirm, the chosen values are written into another copy and its time in milliseconds goes to
 * the callback. Fields without a wheel keep the initial calendar's values, and setCallback must be
 * called before confirm for the result to be delivered.
 */
package com.dorsaren.commonsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.commonsdk.interfaces.Callback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A bottom dialog of date and time wheels: year, month, day, hour, minute, second, each shown
 * when its flag is 1, with its label beside it. Confirm hands the picked time (ms) to
 * {@link Callback#renderStarEndTime(long)}.
 */
public class TimePickerDialog extends Dialog {
    /**
     * Index order shared by flags, labels and wheels: 0 is year, through 5 for second.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final String mTitle;
    private final Calendar mCalendar;
    private final int mTextSize;
    private final int mYearSpan;
    private final List<Integer> mFlags;
    private final List<String> mLabels;
    private final boolean mCyclic;
    private final WheelView[] mWheels = new WheelView[6];
    private Callback mCallback;

    public TimePickerDialog(Context context, String title, Calendar calendar, int textSize, int yearSpan,
                            List<Integer> flags, List<String> labels, boolean cyclic) {
        super(context);
        mTitle = title;
        // Cloned so later changes to the caller's calendar do not alter the initial values or the
        // confirmed result.
        mCalendar = (Calendar) calendar.clone();
        mTextSize = textSize;
        mYearSpan = yearSpan;
        // Flags and labels are read by index 0 to 5, so both lists need six entries.
        mFlags = flags;
        mLabels = labels;
        mCyclic = cyclic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_dialog_time);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(mTitle);
        LinearLayout wheels = findViewById(R.id.ll_wheels);
        int thisYear = mCalendar.get(Calendar.YEAR);
        for (int i = 0; i < 6; i++) {
            // Only a flag of exactly 1 adds a wheel and a label; any other value leaves that slot
            // null.
            if (mFlags.get(i) != 1) {
                continue;
            }
            List<Integer> values = new ArrayList<>();
            // Years run from thisYear minus the span to thisYear plus it, so year Y with span 5
            // gives Y-5 to Y+5, 11 entries. Months and days start at 1, time fields at 0.
            int first = i == 0 ? thisYear - mYearSpan : (i == 1 || i == 2 ? 1 : 0);
            // Days always list 1 to 31, whatever the month; confirm clamps the day to the month's
            // real length.
            int last = i == 0 ? thisYear + mYearSpan : new int[]{0, 12, 31, 23, 59, 59}[i];
            for (int v = first; v <= last; v++) {
                values.add(v);
            }
            // Calendar months are 0-based, so 1 is added to match the 1 to 12 list.
            int current = mCalendar.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            WheelView wheel = new WheelView(getContext());
            wheel.setAdapter(new ArrayWheelAdapter<>(values));
            // The year wheel never cycles, since its list is bounded by the span.
            wheel.setCyclic(mCyclic && i > 0);
            wheel.setCurrentItem(values.indexOf(current));
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView label = new TextView(getContext());
            label.setText(mLabels.get(i));
            label.setTextSize(mTextSize);
            wheels.addView(label);
            mWheels[i] = wheel;
        }
        Button cancel = findViewById(R.id.btn_cancel);
        Button keep = findViewById(R.id.btn_keep);
        cancel.setOnClickListener(v -> dismiss());
        keep.setOnClickListener(this::confirm);
    }

    private void confirm(View view) {
        Calendar picked = (Calendar) mCalendar.clone();
        // The day is held back and set to 1 first, so setting a shorter month cannot roll over;
        // picking February while the calendar holds the 31st would otherwise spill into March.
        int day = picked.get(Calendar.DAY_OF_MONTH);
        picked.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (mWheels[i] != null) {
                int value = (Integer) mWheels[i].getAdapter().getItem(mWheels[i].getCurrentItem());
                // The day wheel's value is only recorded here and applied once the year and month
                // are set.
                if (i == 2) {
                    day = value;
                    continue;
                }
                // Month wheel values 1 to 12 become Calendar's 0 to 11 again.
                picked.set(FIELDS[i], i == 1 ? value - 1 : value);
            }
        }
        // Clamps the day to the chosen month: day 31 in a 30-day month becomes 30.
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (mCallback != null) {
            mCallback.renderStarEndTime(picked.getTimeInMillis());
        }
        dismiss();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }
}
