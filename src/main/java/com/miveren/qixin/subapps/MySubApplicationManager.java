/*
 * Replaces the stored order of the user's own sub-apps for some display groups, then tells
 * listeners. updateMySubapps reads the current user's rows from MySubAppDBManager and looks up
 * each one's sub-app through SubAppDBManager to learn its group. It passes the rows to drop and
 * the new ordered rows to replaceAll in one call. After the write it posts an all-data change for
 * SubApplication and notifies SubApplicationManager.
 */
package com.miveren.qixin.subapps;

import android.content.Context;

import com.miveren.qixin.module.eventbus.DBEventBusManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.MySubApplication;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.storage.db.manager.MySubAppDBManager;
import com.miveren.qixin.storage.db.manager.SubAppDBManager;
import com.miveren.qixin.subapps.api.SubApplicationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The user's own ("my") sub-apps, kept in order per display group. */
public class MySubApplicationManager {

    /**
     * The instance is created when the class loads, so getInstance needs no lock.
     */
    private static final MySubApplicationManager INSTANCE = new MySubApplicationManager();

    public static MySubApplicationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Makes mySubApps, in this order, the user's own sub-apps of displayGroups (comma-separated,
     * "" or null for all groups); those of other groups stay.
     */
    public void updateMySubapps(Context context, List<SubApplication> mySubApps, String displayGroups) {
        String account = RuixinInstance.getInstance().getRuixinAccount().userId();
        // Example: "a,b" gives [a, b]. split keeps spaces, so "a, b" gives the groups "a" and "
        // b".
        List<String> groups = displayGroups == null || displayGroups.isEmpty() ? null : Arrays.asList(displayGroups.split(","));
        SubAppDBManager apps = SubAppDBManager.getInstance(context);
        MySubAppDBManager db = MySubAppDBManager.getInstance(context);
        List<MySubApplication> removed = new ArrayList<>();
        for (MySubApplication mine : db.queryAll(account)) {
            SubApplication app = apps.querySubAppById(account, mine.getSubAppId());
            // A row whose sub-app is no longer stored is removed even when it belongs to another
            // group. With no groups, every row is removed.
            if (groups == null || app == null || groups.contains(app.getSubGroupId())) {
                removed.add(mine);
            }
        }
        List<MySubApplication> added = new ArrayList<>();
        for (int i = 0; i < mySubApps.size(); i++) {
            SubApplication app = mySubApps.get(i);
            // The list index becomes the stored position, starting at 0. The table id is left null
            // for the store to assign.
            added.add(new MySubApplication(null, account, app.getCompanyId(), app.getSubAppId(), i));
        }
        db.replaceAll(account, removed, added);
        // The change is posted only after replaceAll, so listeners read the new rows.
        DBEventBusManager.getInstance().post(SubApplication.class, DBEventBusManager.DBChangeType.ALLDATA, null);
        SubApplicationManager.getInstance().notifySubAppsChanged();
    }
}
