package com.miveren.qixin.module.manager;

import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.storage.db.entity.SubApplicationCategory;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** The sub-apps a company offers the user, grouped for the screens. */
public interface ISubAppModuleManager {

    /** Fetches the company's sub-apps, stores them and answers them by group. */
    void loadRemoteSubappList(String companyId, String displayGroups, IResultCallback<Map<String, List<SubApplication>>> callback);

    /** The stored sub-apps of the company to show; frequent: ordered by use, else the user's own ones. */
    Set<SubApplication> loadCacheShowSubappList(String companyId, String displayGroups, boolean frequent);

    /** The user's own sub-apps of the groups, in the user's order. */
    Set<SubApplication> loadCacheMySubappList(String displayGroups);

    boolean isMySubapps(String subAppId);

    /** The stored categories of the groups, in their order (all companies). */
    List<SubApplicationCategory> getCategoriesByGroup(String displayGroups);

    List<SubApplicationCategory> getCategoriesByGroup(String companyId, String displayGroups);

    List<SubApplication> getSubAppsByCategoryId(String categoryId);

    List<SubApplication> getSubAppsByCategoryId(String companyId, String categoryId);
}
