/*
 * Fills four wheels from the layout with two-digit hour and minute texts and preselects the given
 * start and end values. Confirm passes the four selected texts to the callback in the order start
 * hour, start minute, end hour, end minute, and both buttons dismiss the dialog.
 */
package com.dorsaren.commonsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.commonsdk.interfaces.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog picking a daily time range: start hour and minute, end hour and minute, each
 * a two-digit text. Confirm hands the four texts to {@link Callback}.
 */
public class TwoTimePickerDialog extends Dialog {
    private final String[] mStart;
    private final WheelView[] mWheels = new WheelView[4];
    private Callback mCallback;

    public TwoTimePickerDialog(Context context, String startHour, String startMinute, String endHour, String endMinute) {
        super(context);
        // This order matches the wheel ids and the callback's arguments.
        mStart = new String[]{startHour, startMinute, endHour, endMinute};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_dialog_two_time);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int[] ids = {R.id.wheel_start_hour, R.id.wheel_start_minute, R.id.wheel_end_hour, R.id.wheel_end_minute};
        for (int i = 0; i < 4; i++) {
            List<String> values = new ArrayList<>();
            // Even indexes are hours, 00 to 23, and odd ones are minutes, 00 to 59.
            for (int v = 0; v < (i % 2 == 0 ? 24 : 60); v++) {
                values.add(String.format("%02d", v));
            }
            mWheels[i] = findViewById(ids[i]);
            mWheels[i].setAdapter(new ArrayWheelAdapter<>(values));
            // A given text missing from the list, such as "7" instead of "07", leaves the wheel at
            // 00.
            mWheels[i].setCurrentItem(Math.max(0, values.indexOf(mStart[i])));
        }
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_keep).setOnClickListener(v -> {
            if (mCallback != null) {
                // Values go out as the two-digit texts shown, such as "08", not as numbers.
                mCallback.renderStarEndTime(text(0), text(1), text(2), text(3));
            }
            dismiss();
        });
    }

    private String text(int i) {
        // Reads the selected item's text from the wheel's adapter.
        return (String) mWheels[i].getAdapter().getItem(mWheels[i].getCurrentItem());
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }
}
