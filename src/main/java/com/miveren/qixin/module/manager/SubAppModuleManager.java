package com.miveren.qixin.module.manager;

import com.alibaba.fastjson.JSON;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.service.network.httpapi.SubApplicationApi;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.storage.db.manager.SubAppDBManager;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The sub-apps of the user's companies: the server's list (ruixin.subapps.user.getlist) kept in
 * the database; displayGroups names the groups a screen shows, comma-separated ("" for all).
 */
public class SubAppModuleManager extends RuixinBaseModuleManager implements ISubAppModuleManager {

    private final SubApplicationApi api;

    public SubAppModuleManager(SubApplicationApi api) {
        this.api = api;
    }

    private static boolean shown(SubApplication app, String companyId, String displayGroups) {
        boolean company = companyId == null || companyId.equals(app.getCompanyId());
        boolean group = displayGroups == null || displayGroups.isEmpty()
                || Arrays.asList(displayGroups.split(",")).contains(app.getSubGroupId());
        return company && group;
    }

    @Override
    public void loadRemoteSubappList(String companyId, String displayGroups, IResultCallback<Map<String, List<SubApplication>>> callback) {
        api.getappsbyloginid(userId(), userId(), companyId, new IResultCallback<String>() {
            @Override
            public void onResult(String json) {
                List<SubApplication> apps = JSON.parseArray(json, SubApplication.class);
                Map<String, List<SubApplication>> groups = new LinkedHashMap<>();
                List<SubApplication> kept = new ArrayList<>();
                for (SubApplication app : apps == null ? new ArrayList<SubApplication>() : apps) {
                    app.setAccount(userId());
                    if (app.getCompanyId() == null) {
                        app.setCompanyId(companyId);
                    }
                    kept.add(app);
                    if (shown(app, companyId, displayGroups)) {
                        groups.computeIfAbsent(app.getSubGroupId() == null ? "" : app.getSubGroupId(), k -> new ArrayList<>()).add(app);
                    }
                }
                SubAppDBManager.getInstance(mContext).insertAll(kept);
                callback.onResult(groups);
            }

            @Override
            public void onError(int errCode, String errMessage) {
                callback.onError(errCode, errMessage);
            }
        });
    }

    @Override
    public Set<SubApplication> loadCacheShowSubappList(String companyId, String displayGroups, boolean frequent) {
        SubAppDBManager db = SubAppDBManager.getInstance(mContext);
        List<SubApplication> apps = frequent ? db.querySubAppByClickNum(userId(), companyId) : db.queryAll(userId());
        Set<SubApplication> shown = new LinkedHashSet<>();
        for (SubApplication app : apps) {
            if (shown(app, companyId, displayGroups)) {
                shown.add(app);
            }
        }
        return shown;
    }
}
