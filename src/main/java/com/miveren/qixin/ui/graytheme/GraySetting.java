/*
 * Switches the app to grayscale drawing, once per process. enable builds a Paint whose colour
 * filter has saturation 0 and registers lifecycle callbacks that apply that paint to each
 * activity's window as the activity starts. The static enabled flag makes later calls return
 * early, so the callbacks are registered only once.
 */
package com.miveren.qixin.ui.graytheme;

import android.app.Activity;
import android.app.Application;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import com.miveren.qixin.RuixinApp;

/**
 * The gray theme that the server's GRAY_THEME window turns on: from enable() on, each screen that
 * starts is drawn without colour. Calling it again changes nothing.
 */
public class GraySetting {

    private static boolean enabled;

    public static void enable() {
        if (enabled) {
            return;
        }
        enabled = true;
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps each colour to its gray level and keeps its brightness.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        ((Application) RuixinApp.getContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // A hardware layer drawn with the filtered paint renders the whole decor view, and
                // so every child view, through the gray filter. Activities that had already
                // started before enable ran are not changed, because only onActivityStarted does
                // any work.
                activity.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
