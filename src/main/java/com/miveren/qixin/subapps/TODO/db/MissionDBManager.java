/*
 * Stores each account's missions in the shared greenDAO session, through one instance built on the
 * first getInstance call. Missions are keyed by account and task id: queryMission finds the stored
 * copy and insertOrUpdateEntity reuses its table id. insertMissions runs setRole before each write
 * so a role already stored is not lost. List queries load all of an account's missions ordered by
 * end time and filter them in memory by QueryType.
 */
package com.miveren.qixin.subapps.TODO.db;

import android.content.Context;

import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.MissionEntityDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import java.util.ArrayList;
import java.util.List;

/** Each account's missions. */
public class MissionDBManager {

    /** Which missions a list shows. */
    public enum QueryType {
        /**
         * ALL shows every mission, and COMPLETED the finished ones. EXECUTE shows the unfinished
         * missions the user executes, and CREATE the other unfinished ones.
         */
        ALL, EXECUTE, CREATE, COMPLETED
    }

    private static MissionDBManager INSTANCE;
    private final DaoSession daoSession;

    private MissionDBManager(Context context) {
        DaoManager manager = DaoManager.getInstance();
        manager.init(context);
        daoSession = manager.getDaoSession();
    }

    public static synchronized MissionDBManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new MissionDBManager(context);
        }
        return INSTANCE;
    }

    public List<MissionEntity> queryMissions(String account) {
        // Missions are ordered by end time, earliest first.
        return daoSession.queryBuilder(MissionEntity.class).where(MissionEntityDao.Properties.Account.eq(account))
                .orderAsc(MissionEntityDao.Properties.Etime).list();
    }

    public List<MissionEntity> queryMissions(String account, QueryType type) {
        List<MissionEntity> result = new ArrayList<>();
        for (MissionEntity m : queryMissions(account)) {
            // Only the exact text "STATE_COMPLETED" counts as finished; any other state, null
            // included, is open.
            boolean completed = "STATE_COMPLETED".equals(m.getTask_state());
            // Each unfinished mission falls under exactly one of EXECUTE and CREATE, decided by
            // the executor flag. Example: an open mission with is_executor false is listed under
            // CREATE and ALL.
            if (type == QueryType.ALL
                    || type == QueryType.COMPLETED && completed
                    || type == QueryType.EXECUTE && !completed && m.isIs_executor()
                    || type == QueryType.CREATE && !completed && !m.isIs_executor()) {
                result.add(m);
            }
        }
        return result;
    }

    public MissionEntity queryMission(String account, String taskId) {
        List<MissionEntity> list = daoSession.queryBuilder(MissionEntity.class).where(MissionEntityDao.Properties.Account.eq(account),
                MissionEntityDao.Properties.Task_id.eq(taskId)).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public long insertOrUpdateEntity(MissionEntity mission) {
        MissionEntity old = queryMission(mission.getAccount(), mission.getTask_id());
        // The table id is set in both cases. A found row's id makes insertOrReplace overwrite that
        // row, and null makes a new row even when the mission carried another id.
        mission.setTableId(old == null ? null : old.getTableId());
        return daoSession.insertOrReplace(mission);
    }

    public void insertMissions(String account, List<MissionEntity> missions) {
        // All missions are written in one transaction. The account is set on each mission before
        // setRole and the lookup run, so both find rows of that account.
        daoSession.runInTx(() -> {
            for (MissionEntity m : missions) {
                m.setAccount(account);
                setRole(account, m);
                insertOrUpdateEntity(m);
            }
        });
    }

    public void deleteEntity(String account, String taskId) {
        MissionEntity old = queryMission(account, taskId);
        // An unknown task id deletes nothing.
        if (old != null) {
            daoSession.delete(old);
        }
    }

    /** Keeps the role a stored copy already has when the server's copy leaves it out. */
    public void setRole(String account, MissionEntity mission) {
        MissionEntity old = queryMission(account, mission.getTask_id());
        // Only false is taken as left out. A stored true replaces a false from the server, and a
        // true from the server is kept.
        if (old != null && !mission.isIs_executor()) {
            mission.setIs_executor(old.isIs_executor());
        }
    }
}
