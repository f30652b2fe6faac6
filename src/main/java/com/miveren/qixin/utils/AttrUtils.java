package com.miveren.qixin.utils;

import android.content.Context;
import android.util.TypedValue;

/** Reads a theme attribute of the screen's theme: its text, or the resource it points at. */
public class AttrUtils {

    public static String getStringByAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.string == null ? "" : value.string.toString();
    }

    public static int getResIdByAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }
}
