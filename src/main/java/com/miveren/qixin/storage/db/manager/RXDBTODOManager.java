/*
 * Stores and looks up schedule rows in the shared greenDAO session, through one instance built on
 * the first getInstance call. Entries are found by calendar id. insertTODOReturnId keeps that
 * calendar id equal to the row id that insertOrReplace returns, so a later queryTODO with the
 * returned id finds the entry.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.qixin.storage.db.entity.ScheduleEntity;
import com.miveren.qixin.storage.db.greendao.dao.ScheduleEntityDao;

import java.util.List;

/** The calendar entries (alarms) of missions. */
public class RXDBTODOManager {
    private static RXDBTODOManager INSTANCE;
    private final DaoSession daoSession;

    private RXDBTODOManager(Context context) {
        DaoManager manager = DaoManager.getInstance();
        manager.init(context);
        daoSession = manager.getDaoSession();
    }

    public static synchronized RXDBTODOManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new RXDBTODOManager(context);
        }
        return INSTANCE;
    }

    public List<ScheduleEntity> queryTODO(long calendarId) {
        // Returns every row with this calendar id, or an empty list when none has it.
        return daoSession.queryBuilder(ScheduleEntity.class).where(ScheduleEntityDao.Properties.CalendarID.eq(calendarId)).list();
    }

    /** Stores the entry (again, when it was read back) and gives its id, which is also its calendar id. */
    public long insertTODOReturnId(ScheduleEntity entity) {
        long id = daoSession.insertOrReplace(entity);
        // Example: a new entry with calendar id 0, stored as row 12, gets calendar id 12 and is
        // written a second time. When the ids already match, the extra update is skipped.
        if (entity.getCalendarID() != id) {
            entity.setCalendarID(id);
            daoSession.update(entity);
        }
        return id;
    }

    public long insertOrUpdateTODO(ScheduleEntity entity) {
        // Unlike insertTODOReturnId, this leaves the calendar id as it is and only returns the row
        // id.
        return daoSession.insertOrReplace(entity);
    }

    public void deleteTODO(ScheduleEntity entity) {
        daoSession.delete(entity);
    }
}
