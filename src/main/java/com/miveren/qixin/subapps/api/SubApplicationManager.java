package com.miveren.qixin.subapps.api;

import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.storage.db.manager.SubAppDBManager;
import com.miveren.qixin.subapps.api.model.SubAppJumpModel;

import org.json.JSONObject;

import java.util.List;

/**
 * The sub-apps of the signed-in user as things to open: each stored sub-app by its id, whether one
 * is registered, and the screen that shows them (bound while it is in front) told of changes.
 */
public class SubApplicationManager {

    /** How long a fetched sub-app list is used before a refresh asks the server again. */
    static final long LIST_LIFETIME_MILLIS = 5 * 60 * 1000L;

    private static final SubApplicationManager INSTANCE = new SubApplicationManager();

    private Fragment fragment;
    private Handler handler;

    public static SubApplicationManager getInstance() {
        return INSTANCE;
    }

    private static String userId() {
        return RuixinInstance.getInstance().getRuixinAccount().userId();
    }

    public boolean isAppRegisted(String subAppId, Context context) {
        return SubAppDBManager.getInstance(context).isAppRegisted(userId(), subAppId);
    }

    /** The stored sub-app with this id, or null when the user has none such. */
    public ISubApplication getISubApplication(String subAppId) {
        SubApplication app = SubAppDBManager.getInstance(RuixinApp.getContext()).querySubAppById(userId(), subAppId);
        return app == null ? null : new CommonSubApplication(app);
    }

    /** A page's request {subAppId, moudleName, ...} to open a sub-app. */
    public SubAppJumpModel getSubAppJumpModelByJson(JSONObject json) {
        return new SubAppJumpModel(json.optString("subAppId"), json.optString("moudleName"), json);
    }

    public void bindFragment(Fragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    public void unbindFragment() {
        fragment = null;
        handler = null;
    }

    /** Tells the bound screen (message 1) that the stored sub-apps changed. */
    public void notifySubAppsChanged() {
        Handler bound = handler;
        if (fragment != null && bound != null) {
            bound.sendEmptyMessage(1);
        }
    }

    /** Whether the sub-app list must be asked of the server again: none stored, or stored too long ago. */
    public boolean needsRefresh() {
        List<SubApplication> apps = SubAppDBManager.getInstance(RuixinApp.getContext()).queryAll(userId());
        long now = System.currentTimeMillis();
        for (SubApplication app : apps) {
            if (app.getLastTime() == null || now - app.getLastTime() > LIST_LIFETIME_MILLIS) {
                return true;
            }
        }
        return apps.isEmpty();
    }
}
