// Stand-in for the livedetect liveness SDK (not served by any registry): only the members the app calls.
package com.livedetect.utils;

public class StringUtils {

    public static boolean isStrEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isNotNull(String s) {
        return s != null && s.trim().length() > 0;
    }

    /** "01279" gives {0, 1, 2, 7, 9}; a comma-separated list such as "10,20" gives {10, 20}. */
    public static int[] stringToInts(String s) {
        String[] parts = s.contains(",") ? s.split(",") : s.split("");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i].trim());
        }
        return values;
    }
}
