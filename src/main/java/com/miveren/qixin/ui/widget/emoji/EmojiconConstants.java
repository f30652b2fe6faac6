package com.miveren.qixin.ui.widget.emoji;

/** Emoji settings: whether the emoji panel is opened for the first time. */
public class EmojiconConstants {
    public static boolean IS_FIRST = true;
}
