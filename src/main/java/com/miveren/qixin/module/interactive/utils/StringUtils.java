package com.miveren.qixin.module.interactive.utils;

/** String checks of the interactive menus and the sub-app upgrade. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
