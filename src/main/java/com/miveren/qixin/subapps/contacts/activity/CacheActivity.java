package com.miveren.qixin.subapps.contacts.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that registered themselves to be closed together: the login and fingerprint
 * screens and the group screens add themselves, and a finished flow closes them all or those of
 * one class.
 */
public class CacheActivity {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Finishes every registered screen and forgets them. */
    public static void finishActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    /** Finishes and forgets the registered screens of the given class. */
    public static void finishSingleActivityByClass(Class<?> type) {
        List<Activity> closed = new ArrayList<>();
        for (Activity activity : activities) {
            if (activity.getClass() == type) {
                activity.finish();
                closed.add(activity);
            }
        }
        activities.removeAll(closed);
    }
}
