// Stand-in for the livedetect liveness SDK (not served by any registry): only the members the app calls.
package com.livedetect.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** Now as text: type 2 is compact for file names (yyyyMMddHHmmss), any other readable. */
    public static String getDateFormat(int type) {
        String pattern = type == 2 ? "yyyyMMddHHmmss" : "yyyy-MM-dd HH:mm:ss";
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
