package com.miveren.qixin.utils.constant;

/** The chosen text size of the screens: 0 normal, 1 large (prefs "fontsSize", key "text_size"). */
public class FontConstants {
    public static int TEXT_SIZE = 0;
}
