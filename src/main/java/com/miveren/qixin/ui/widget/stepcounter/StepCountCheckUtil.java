/*
 * Reports step counting as supported when the package manager declares the step-counter feature or
 * the sensor manager yields a default step-counter sensor. A missing sensor service counts as no
 * sensor.
 */
package com.miveren.qixin.ui.widget.stepcounter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/** Whether the device counts steps: it has the step-counter feature and sensor. */
public class StepCountCheckUtil {

    public static boolean isSupportStepCountSensor(Context context) {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)
                || (sensors != null && sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null);
    }
}
