package com.miveren.qixin.subapps.backlog.umapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The backlog (approval) pages' shared state: the screens now showing them (the browser, the
 * detail and jump screens, the current activity), on the main thread.
 */
public class UmappServiceHandler extends Handler {

    private static final UmappServiceHandler INSTANCE = new UmappServiceHandler();

    /** The jump screens opened on top of a detail page, oldest first. */
    public static List<Activity> listJumpActivity = new ArrayList<>();

    private Activity currentActivity;
    private Activity browserActivity;

    private UmappServiceHandler() {
        super(Looper.getMainLooper());
    }

    public static UmappServiceHandler getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public void setBrowserActivity(Activity browserActivity) {
        this.browserActivity = browserActivity;
        this.currentActivity = browserActivity;
    }
}
