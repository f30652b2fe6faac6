package com.ellatro.in.view;

import android.content.Context;
import android.widget.Toast;

/** A toast shown for the given milliseconds (long from 2 seconds on). */
public class MyToast {

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
