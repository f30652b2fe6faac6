package com.miveren.rfutils.utils;

import java.security.SecureRandom;

/** String helpers. */
public final class StringUtils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** True for null, "" and text made only of whitespace. */
    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.length() != b.length()) {
            return false;
        }
        return a.toString().contentEquals(b);
    }

    /** A random string of letters and digits of the given length. */
    public static String getRandomString(int length) {
        StringBuilder b = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            b.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return b.toString();
    }

    /** Whether the text is at least this long, a Chinese (non-ASCII) character counting two. */
    public static boolean matchMinEffectLength(String s, int min) {
        int length = 0;
        for (int i = 0; s != null && i < s.length(); i++) {
            length += s.charAt(i) > 0x7F ? 2 : 1;
        }
        return length >= min;
    }
}
