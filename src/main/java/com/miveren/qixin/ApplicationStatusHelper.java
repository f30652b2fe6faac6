/*
 * Registers itself on the application when built and keeps a running count of started activities,
 * raised on each start and lowered on each stop. The other lifecycle callbacks do nothing.
 */
package com.miveren.qixin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Counts the app's started screens, to tell whether it is in the foreground. */
public class ApplicationStatusHelper implements Application.ActivityLifecycleCallbacks {

    /**
     * Begins at 0, so the app reads as background until an activity starts after this helper is
     * registered.
     */
    private int started;

    public ApplicationStatusHelper(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at 0, so a stop with no counted start, such as one for an activity started
        // before registration, cannot drive the count negative.
        started = Math.max(0, started - 1);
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
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
