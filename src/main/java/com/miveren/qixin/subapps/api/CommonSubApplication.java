package com.miveren.qixin.subapps.api;

import android.content.Context;
import android.os.Bundle;

import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.storage.db.manager.SubAppDBManager;
import com.miveren.qixin.subapps.api.model.SubAppJumpModel;
import com.miveren.qixin.subapps.api.utils.SubAppsUpgrade;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;

/**
 * A sub-app of the server's list. Entering one counts the launch (locally for the frequent list,
 * and on the server), then opens its page in the in-app browser; an installed app of its own
 * (interface types 0, 2, 10, 14, 15) is checked for its version and started.
 */
public class CommonSubApplication implements ISubApplication {

    private final SubApplication subApplication;

    public CommonSubApplication(SubApplication subApplication) {
        this.subApplication = subApplication;
    }

    @Override
    public SubApplication getSubApplication() {
        return subApplication;
    }

    @Override
    public void enterSubApplication(Context context) {
        enter(context, null);
    }

    @Override
    public void enterSubAppWithMoudleName(SubAppJumpModel jumpModel, Context context) {
        enter(context, jumpModel);
    }

    private void enter(Context context, SubAppJumpModel jumpModel) {
        SubAppDBManager db = SubAppDBManager.getInstance(context);
        db.updateSubAppClickNum(subApplication);
        db.saveSubAppRecentList(subApplication);
        RestfulApi.getInstance().getSubApplicationApi().subapplicationCoverStatistics(subApplication.getSubAppId(), null);
        if (java.util.Arrays.asList(0, 2, 10, 14, 15).contains(subApplication.getSubAppInterfaceType())) {
            SubAppsUpgrade.jugeUpdate(subApplication, context);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("path", subApplication.getSubAppLink());
        bundle.putString("subappTitle", subApplication.getSubAppName());
        bundle.putInt("interfaceType", subApplication.getSubAppInterfaceType());
        if (jumpModel != null) {
            bundle.putString("moudleName", jumpModel.getMoudleName());
            bundle.putString("params", jumpModel.getParams().toString());
        }
        BrowserActivityIntentUtils.intent(context, bundle);
    }
}
