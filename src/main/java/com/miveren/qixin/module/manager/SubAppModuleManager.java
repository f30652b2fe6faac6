/*
 * Loads a company's sub-app list from the server, replaces that company's stored rows with it and
 * hands back the apps grouped by display group; the other methods read the stored rows again to
 * build the screens' lists. Every read filters through shown and inGroups, so a null or empty
 * company id means all companies and a null or empty displayGroups means all groups. The user's
 * own apps come from MySubAppDBManager and are resolved to full rows through SubAppDBManager,
 * keeping that table's order.
 */
package com.miveren.qixin.module.manager;

import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.service.network.httpapi.SubApplicationApi;
import com.miveren.qixin.storage.db.entity.MySubApplication;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.storage.db.entity.SubApplicationCategory;
import com.miveren.qixin.storage.db.manager.MySubAppDBManager;
import com.miveren.qixin.storage.db.manager.SubAppDBManager;
import com.miveren.qixin.subapps.api.utils.SubapplicationUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The sub-apps of the user's companies: the server's list (ruixin.subapps.user.getlist, one object
 * per app with its category) kept in the database; displayGroups names the groups a screen shows,
 * comma-separated ("" for all).
 */
public class SubAppModuleManager extends RuixinBaseModuleManager implements ISubAppModuleManager {

    private final SubApplicationApi api;

    public SubAppModuleManager(SubApplicationApi api) {
        this.api = api;
    }

    /**
     * Splits on commas without trimming, so "a,b" matches group "b" but "a, b" does not; a null
     * group matches only when displayGroups itself is null or empty.
     */
    private static boolean inGroups(String group, String displayGroups) {
        return displayGroups == null || displayGroups.isEmpty() || Arrays.asList(displayGroups.split(",")).contains(group);
    }

    /**
     * A null companyId passes apps of every company; a non-null one must equal the app's company
     * id exactly.
     */
    private static boolean shown(SubApplication app, String companyId, String displayGroups) {
        return (companyId == null || companyId.equals(app.getCompanyId())) && inGroups(app.getSubGroupId(), displayGroups);
    }

    @Override
    public void loadRemoteSubappList(String companyId, String displayGroups, IResultCallback<Map<String, List<SubApplication>>> callback) {
        api.getappsbyloginid(userId(), userId(), companyId, new IResultCallback<String>() {
            @Override
            public void onResult(String json) {
                Map<String, List<SubApplication>> groups = new LinkedHashMap<>();
                List<SubApplication> kept = new ArrayList<>();
                // One timestamp is taken for the whole response, so every app of this batch is
                // converted with the same time.
                long now = System.currentTimeMillis();
                try {
                    // A null or empty body is read as an empty array, so the company's stored apps
                    // are then deleted and an empty map is answered rather than an error.
                    JSONArray array = new JSONArray(json == null || json.isEmpty() ? "[]" : json);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        SubApplication app = SubapplicationUtils.getInstance().convertNewSubapplication(item, now);
                        // An app without its own company id is given the requested one, so the
                        // company filter in shown and in the stored reads matches it.
                        if (app.getCompanyId() == null || app.getCompanyId().isEmpty()) {
                            app.setCompanyId(companyId);
                        }
                        // Only items carrying category_id get a category; apps without one never
                        // appear in getCategoriesByGroup or getSubAppsByCategoryId.
                        if (item.has("category_id")) {
                            app.setCategory(SubapplicationUtils.getInstance().convertSubApplicationCategory(item));
                        }
                        // Every parsed app is kept for storage, even those outside displayGroups;
                        // only the grouping below filters.
                        kept.add(app);
                        if (shown(app, companyId, displayGroups)) {
                            // Apps with a null group go under the key "", and the LinkedHashMap
                            // keeps groups in the order their first app appeared. Example: apps of
                            // groups a, b, a give keys a then b, with two apps under a.
                            groups.computeIfAbsent(app.getSubGroupId() == null ? "" : app.getSubGroupId(), k -> new ArrayList<>()).add(app);
                        }
                    }
                } catch (JSONException e) {
                    // A parse error anywhere returns before the database is touched, so the stored
                    // list stays as it was.
                    LogUtils.e(e);
                    callback.onError(-1, e.getMessage());
                    return;
                }
                SubAppDBManager db = SubAppDBManager.getInstance(mContext);
                // Deleting before inserting replaces the company's rows as a whole, so apps the
                // server no longer lists drop out of the stored list.
                db.deleteByCompany(userId(), companyId);
                db.insertAll(kept);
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
        // With frequent the rows come from the click-count query; otherwise from the user's own
        // list, which is already group-filtered and is filtered again below by company.
        List<SubApplication> apps = frequent ? db.querySubAppByClickNum(userId(), companyId) : new ArrayList<>(loadCacheMySubappList(displayGroups));
        // The LinkedHashSet keeps the source order and drops repeats by SubApplication's equals.
        Set<SubApplication> shown = new LinkedHashSet<>();
        for (SubApplication app : apps) {
            if (shown(app, companyId, displayGroups)) {
                shown.add(app);
            }
        }
        return shown;
    }

    @Override
    public Set<SubApplication> loadCacheMySubappList(String displayGroups) {
        Set<SubApplication> mine = new LinkedHashSet<>();
        SubAppDBManager db = SubAppDBManager.getInstance(mContext);
        // Each saved entry is looked up by its sub-app id; entries whose app row is gone come back
        // null and are skipped, and the order follows MySubAppDBManager's queryAll.
        for (MySubApplication my : MySubAppDBManager.getInstance(mContext).queryAll(userId())) {
            SubApplication app = db.querySubAppById(userId(), my.getSubAppId());
            if (app != null && inGroups(app.getSubGroupId(), displayGroups)) {
                mine.add(app);
            }
        }
        return mine;
    }

    @Override
    public boolean isMySubapps(String subAppId) {
        for (MySubApplication my : MySubAppDBManager.getInstance(mContext).queryAll(userId())) {
            // Linear scan of the user's saved entries; returns true on the first id match.
            if (my.getSubAppId().equals(subAppId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<SubApplicationCategory> getCategoriesByGroup(String displayGroups) {
        // A null company id makes shown accept apps of every company.
        return getCategoriesByGroup(null, displayGroups);
    }

    @Override
    public List<SubApplicationCategory> getCategoriesByGroup(String companyId, String displayGroups) {
        Map<String, SubApplicationCategory> categories = new LinkedHashMap<>();
        for (SubApplication app : SubAppDBManager.getInstance(mContext).queryAll(userId())) {
            SubApplicationCategory category = app.getCategory();
            // Both the app's group and the category's own group must be in displayGroups. Keyed by
            // category id, so a category shared by several apps appears once, as the instance of
            // the last app read.
            if (category != null && shown(app, companyId, displayGroups) && inGroups(category.getSubAppGroupId(), displayGroups)) {
                categories.put(category.getSubAppCategoryId(), category);
            }
        }
        List<SubApplicationCategory> list = new ArrayList<>(categories.values());
        // Categories without an index sort last through MAX_VALUE, and the sort is stable, so ties
        // keep first-seen order. Example: indexes 2, null, 1 come out as 1, 2, null.
        list.sort(Comparator.comparing(c -> c.getSubAppCategoryIndex() == null ? Integer.MAX_VALUE : c.getSubAppCategoryIndex()));
        return list;
    }

    @Override
    public List<SubApplication> getSubAppsByCategoryId(String categoryId) {
        return getSubAppsByCategoryId(null, categoryId);
    }

    @Override
    public List<SubApplication> getSubAppsByCategoryId(String companyId, String categoryId) {
        List<SubApplication> apps = new ArrayList<>();
        for (SubApplication app : SubAppDBManager.getInstance(mContext).queryAll(userId())) {
            // A null categoryId matches nothing and gives an empty list; a null companyId matches
            // any company.
            if (app.getCategory() != null && categoryId != null && categoryId.equals(app.getCategory().getSubAppCategoryId())
                    && (companyId == null || companyId.equals(app.getCompanyId()))) {
                apps.add(app);
            }
        }
        return apps;
    }
}
