/*
 * Wraps an official account as a sub-app record that holds the user's account and the official
 * account's id. Entering it opens the common chat screen with that id as the chat partner, and any
 * jump model is ignored.
 */
package com.miveren.qixin.subapps.pubsub;

import android.content.Context;
import android.content.Intent;

import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.subapps.api.ISubApplication;
import com.miveren.qixin.subapps.api.model.SubAppJumpModel;

/** An official account (pubsub) opened like a sub-app: its conversation. */
public class PubSubSubApplication implements ISubApplication {

    private final SubApplication subApplication = new SubApplication();

    public PubSubSubApplication(String userId, String pubsubId) {
        subApplication.setAccount(userId);
        subApplication.setSubAppId(pubsubId);
    }

    @Override
    public SubApplication getSubApplication() {
        return subApplication;
    }

    @Override
    public void enterSubApplication(Context context) {
        Intent intent = new Intent();
        // The activity is named by its class name as a string and resolved in the context's
        // package; a wrong name fails only when startActivity runs, with
        // ActivityNotFoundException.
        intent.setClassName(context, "com.miveren.qixin.ui.activity.RuiXinCommonChatActivity");
        intent.putExtra("username", subApplication.getSubAppId());
        // A context that is not an activity, such as the application, needs FLAG_ACTIVITY_NEW_TASK
        // to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void enterSubAppWithMoudleName(SubAppJumpModel jumpModel, Context context) {
        enterSubApplication(context);
    }
}
