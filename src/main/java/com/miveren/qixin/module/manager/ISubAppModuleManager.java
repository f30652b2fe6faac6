package com.miveren.qixin.module.manager;

import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** The sub-apps a company offers the user, grouped for the screens. */
public interface ISubAppModuleManager {

    /** Fetches the company's sub-apps, stores them and answers them by group. */
    void loadRemoteSubappList(String companyId, String displayGroups, IResultCallback<Map<String, List<SubApplication>>> callback);

    /** The stored sub-apps of the company; frequent: ordered by use. */
    Set<SubApplication> loadCacheShowSubappList(String companyId, String displayGroups, boolean frequent);
}
