package com.miveren.qixin.subapps.api;

import android.content.Context;

import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.subapps.api.model.SubAppJumpModel;

/** A sub-app the user can open: the stored entry and how it is entered. */
public interface ISubApplication {

    SubApplication getSubApplication();

    void enterSubApplication(Context context);

    /** Enters the sub-app at the module a page asked for. */
    void enterSubAppWithMoudleName(SubAppJumpModel jumpModel, Context context);
}
