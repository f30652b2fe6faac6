/*
 * Keeps one process-wide list of activities, which callers register and unregister explicitly. It
 * can finish every activity whose fully qualified class name matches, or all registered ones.
 * finish does not remove entries, so the list only shrinks through removeActivity.
 */
package com.miveren.qixin.ui.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * @des Activity栈
 */
public class ActivityStack {


    private List<Activity> activities = new ArrayList<>();
    private static ActivityStack activityStack;

    private ActivityStack() {

    }

    public static ActivityStack getInstance() {
        if (activityStack == null) {
            synchronized (ActivityStack.class) {
                activityStack = new ActivityStack();
            }
        }
        return activityStack;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity){
        activities.remove(activity);
    }

    public void finishActivity(String name) {
        for (Activity activity:
                activities) {
            // Compares fully qualified names, so "com.miveren.qixin.ui.activity.AboutActivity"
            // matches but "AboutActivity" does not.
            if (activity.getClass().getName().equals(name)){
                activity.finish();
            }
        }

    }

    public void finishExistActivity() {
        for (Activity activity:
             activities) {
                activity.finish();
        }
    }

    public void finishAll() {
        for (Activity activity:
                activities) {
            activity.finish();
        }
    }

}
