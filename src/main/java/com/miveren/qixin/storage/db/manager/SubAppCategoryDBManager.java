/*
 * Writes sub-app category rows into the shared greenDAO session, through one instance created on
 * the first getInstance call. A stored row is matched on category id and group id together, both
 * compared as text, and its table id is reused for the write.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.entity.SubApplicationCategory;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.SubApplicationCategoryDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import java.util.List;

/**
 * The categories that sub-applications are grouped under, one row per category id and group.
 */
public class SubAppCategoryDBManager {
    private static SubAppCategoryDBManager INSTANCE;
    private DaoSession daoSession;

    public SubAppCategoryDBManager(Context context) {
        DaoManager manager = DaoManager.getInstance();
        manager.init(context);
        daoSession = manager.getDaoSession();
    }

    public static SubAppCategoryDBManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SubAppCategoryDBManager(context);
        }
        return INSTANCE;
    }

    /** Writes the category over the stored one with its id and group; returns its table id. */
    public Long insertOrReplaceEntity(SubApplicationCategory category) {
        // String.valueOf turns both ids into text for the comparison; a null id becomes "null".
        List<SubApplicationCategory> same = daoSession.queryBuilder(SubApplicationCategory.class)
                .where(SubApplicationCategoryDao.Properties.SubAppCategoryId.eq(String.valueOf(category.getSubAppCategoryId())),
                        SubApplicationCategoryDao.Properties.SubAppGroupId.eq(String.valueOf(category.getSubAppGroupId()))).list();
        if (!same.isEmpty()) {
            // Taking the first match's table id makes insertOrReplace overwrite that row, while
            // the same category id in another group is a separate row. Example: category 7 in
            // groups 1 and 2 gives two rows, and saving 7 in group 1 again replaces only the
            // first.
            category.setTableId(same.get(0).getTableId());
        }
        // Returns the row id that insertOrReplace gives back.
        return daoSession.insertOrReplace(category);
    }
}
