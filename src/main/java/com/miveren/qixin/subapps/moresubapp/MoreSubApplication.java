/*
 * Describes the workbench's "more" entry as a sub-app record built once in the constructor.
 * Entering it opens MoreSubAppActivity, and both entry methods do the same thing, ignoring any
 * jump model.
 */
package com.miveren.qixin.subapps.moresubapp;

import android.content.Context;
import android.content.Intent;

import com.miveren.qixin.R;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.subapps.api.ISubApplication;
import com.miveren.qixin.subapps.api.model.SubAppJumpModel;
import com.miveren.qixin.ui.activity.MoreSubAppActivity;

/** The workbench's "more" tile: opens all the apps, where my apps are edited. */
public class MoreSubApplication implements ISubApplication {

    /**
     * One record per instance, filled in by the constructor and returned as is by
     * getSubApplication, so every caller shares the same object.
     */
    private final SubApplication subApplication = new SubApplication();

    public MoreSubApplication() {
        subApplication.setSubAppId("more");
        subApplication.setSubAppName("更多");
        subApplication.setSubAppIcon("res:///" + R.drawable.more_subapp_icon);
    }

    @Override
    public SubApplication getSubApplication() {
        return subApplication;
    }

    @Override
    public void enterSubApplication(Context context) {
        // The extra displayGroups = "app" is passed to MoreSubAppActivity; the context given must
        // be able to start an activity.
        context.startActivity(new Intent(context, MoreSubAppActivity.class).putExtra("displayGroups", "app"));
    }

    @Override
    public void enterSubAppWithMoudleName(SubAppJumpModel jumpModel, Context context) {
        enterSubApplication(context);
    }
}
