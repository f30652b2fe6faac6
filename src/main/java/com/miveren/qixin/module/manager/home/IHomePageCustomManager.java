/*
 * Read-only queries for the home page and workbench configuration: frame and sub-application
 * types, custom page content, the organisation's icon info, the apps, the frequently used apps and
 * the banners.
 */
package com.miveren.qixin.module.manager.home;

import com.miveren.qixin.storage.db.entity.CustomIconInfoEntity;
import com.miveren.qixin.storage.db.entity.CustomPageEntity;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.storage.db.entity.WorkBenchBannerEntity;
import java.util.List;

/** The home page and workbench layout of the user's main company. */
public interface IHomePageCustomManager {

    int getFrameType();

    List<CustomPageEntity> getCustomFragmentContent();

    int getSubApplicationType();

    CustomIconInfoEntity getOrgInfo();

    List<SubApplication> queryAllCustomApp();

    List<SubApplication> queryFrequentApp();

    List<WorkBenchBannerEntity> queryBanner();
}
