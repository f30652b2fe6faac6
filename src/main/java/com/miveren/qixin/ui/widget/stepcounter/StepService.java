package com.miveren.qixin.ui.widget.stepcounter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.core.app.NotificationCompat;

import com.miveren.qixin.R;
import com.miveren.qixin.storage.db.entity.StepCountEntity;
import com.miveren.qixin.storage.db.manager.StepCountDBManager;
import com.miveren.rfutils.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Counts the user's steps with the step-counter sensor. Today's steps are kept in the database
 * under today's date (yyyy-MM-dd) and the sensor's running total under EARLIEST_DATE. A bound
 * client sends a message (what 0) with replyTo set and gets back what 1 with "steps" in its data.
 */
public class StepService extends Service implements SensorEventListener {

    /** The row that holds the sensor's running total. */
    public static final String EARLIEST_DATE = "1970-01-01";
    public static long CURRENT_DATE_MILLIS = TimeUtil.getCurrentDate();
    public static String CURRENT_DATE = getTodayDate();

    private int steps;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && msg.replyTo != null) {
                Message reply = Message.obtain(null, 1);
                Bundle data = new Bundle();
                data.putInt("steps", steps);
                reply.setData(data);
                try {
                    msg.replyTo.send(reply);
                } catch (RemoteException e) {
                    LogUtils.e(e);
                }
            }
        }
    });

    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(1, new NotificationCompat.Builder(this, "channel_non")
                .setSmallIcon(R.drawable.ic_launcher_small).setContentTitle(getString(R.string.step_service_running)).build());
        StepCountEntity today = StepCountDBManager.getInstance(this).queryStepCountByDate(getTodayDate());
        steps = today == null ? 0 : Integer.parseInt(today.getTotalSteps());
        SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sensors.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int total = (int) event.values[0];
        CURRENT_DATE = getTodayDate();
        // the sensor counts from the device's start: today's steps run from the first total seen today
        SharedPreferences bases = getSharedPreferences("stepBase", Context.MODE_PRIVATE);
        int base = bases.getInt(CURRENT_DATE, -1);
        if (base < 0 || base > total) {
            // today's steps so far: none yet when the day has just begun
            StepCountEntity today = StepCountDBManager.getInstance(this).queryStepCountByDate(CURRENT_DATE);
            base = total - (today == null ? 0 : Integer.parseInt(today.getTotalSteps()));
            bases.edit().clear().putInt(CURRENT_DATE, base).apply();
        }
        steps = total - base;
        StepCountDBManager db = StepCountDBManager.getInstance(this);
        db.save(CURRENT_DATE, steps);
        db.save(EARLIEST_DATE, total);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensors != null) {
            sensors.unregisterListener(this);
        }
        super.onDestroy();
    }
}
