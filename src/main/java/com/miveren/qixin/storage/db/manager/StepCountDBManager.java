/*
 * Keeps one step count per date string in the shared greenDAO session, through an instance created
 * on the first getInstance call. save looks the date up and writes over that row, so repeated
 * saves for a day replace the count instead of adding rows. Counts are stored as text.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.entity.StepCountEntity;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.StepCountEntityDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import java.util.List;

/**
 * The step counts kept per day (yyyy-MM-dd).
 */
public class StepCountDBManager {
    private static StepCountDBManager INSTANCE;
    private DaoSession daoSession;

    public StepCountDBManager(Context context) {
        DaoManager manager = DaoManager.getInstance();
        manager.init(context);
        daoSession = manager.getDaoSession();
    }

    public static StepCountDBManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new StepCountDBManager(context);
        }
        return INSTANCE;
    }

    public StepCountEntity queryStepCountByDate(String date) {
        List<StepCountEntity> list = daoSession.getStepCountEntityDao().queryBuilder()
                .where(StepCountEntityDao.Properties.Date.eq(date)).list();
        // Returns the first row for the date, or null.
        return list.isEmpty() ? null : list.get(0);
    }

    /** Keeps the step count of a date, replacing the one stored before. */
    public void save(String date, int steps) {
        StepCountEntity entity = queryStepCountByDate(date);
        if (entity == null) {
            // A null table id lets the store assign one. The count given here is set again below
            // with the same value.
            entity = new StepCountEntity(null, date, String.valueOf(steps));
        }
        entity.setTotalSteps(String.valueOf(steps));
        // insertOrReplace writes over the found row by its key, or inserts the new one.
        daoSession.getStepCountEntityDao().insertOrReplace(entity);
    }
}
