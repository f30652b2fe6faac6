/* Stand-in for the XYLink NemoSDK's log helper (android.log.L), which no registry serves: hands on to android.util.Log. */
package android.log;

import android.util.Log;

public class L {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
