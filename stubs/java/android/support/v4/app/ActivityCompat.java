/*
 * Stand-in for the support library's android.support.v4.app.ActivityCompat, which the served
 * arouter-api 1.5.2 calls to start a route's activity. The support library is served, but its
 * resources clash with androidx's in one resource build, so this hands on to androidx instead.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }
}
