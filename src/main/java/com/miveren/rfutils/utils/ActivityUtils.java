/*
 * Tracks activities through lifecycle callbacks that track registers. It keeps a list of
 * activities that have been created but not yet destroyed, in creation order, and a count of
 * started ones that AppUtils reads for foreground checks. The public methods work from that list,
 * so activities created before track runs are unknown.
 */
package com.miveren.rfutils.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** The app's live activities, oldest first, as {@link Utils#init} records them. */
public final class ActivityUtils {

    private static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();
    private static int started;

    private ActivityUtils() {
    }

    static void track(Application app) {
        ACTIVITIES.clear();
        started = 0;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                started++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The count is clamped at zero, so a stop with no counted start, such as one for
                // an activity started before tracking, cannot make it negative.
                started = Math.max(0, started - 1);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }
        });
    }

    static boolean anyStarted() {
        return started > 0;
    }

    public static List<Activity> getActivityList() {
        // Returns a copy, so the caller's list does not change as activities are destroyed.
        return new ArrayList<>(ACTIVITIES);
    }

    /** Finishes every live activity of this class. */
    public static void finishActivity(Class<? extends Activity> type) {
        for (Activity activity : getActivityList()) {
            // Matches the exact class only, so subclasses of the type are not finished.
            if (activity.getClass() == type) {
                activity.finish();
            }
        }
    }

    /** Starts the intent from the top activity, or from the application in a new task. */
    public static void startActivity(Intent intent) {
        // Uses the most recently created live activity, which need not be the one on screen.
        // Starting from the application context needs NEW_TASK.
        Activity top = ACTIVITIES.isEmpty() ? null : ACTIVITIES.getLast();
        if (top != null) {
            top.startActivity(intent);
        } else {
            Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
