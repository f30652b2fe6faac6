/*
 * Stores and clears two statistic report entity types, StatisticReport and RuiXinStatisticReport,
 * through a DaoSession taken from DaoManager. Each type has the same three operations: list every
 * row, insert one row, and delete a given list inside a single runInTx. getInstance keeps one
 * cached instance, and a Context passed on later calls is ignored.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.entity.RuiXinStatisticReport;
import com.miveren.qixin.storage.db.entity.StatisticReport;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import java.util.List;

public class StatisticReportDBManager {

    private static StatisticReportDBManager STATISTIC_REPORT_DB_MANAGER_INSTANCE;
    private DaoSession daoSession;

    public StatisticReportDBManager(Context context) {
        DaoManager manager = DaoManager.getInstance();
        manager.init(context);
        daoSession = manager.getDaoSession();
    }

    public static StatisticReportDBManager getInstance(Context context) {
        if (STATISTIC_REPORT_DB_MANAGER_INSTANCE == null) {
            STATISTIC_REPORT_DB_MANAGER_INSTANCE = new StatisticReportDBManager(context);
        }
        return STATISTIC_REPORT_DB_MANAGER_INSTANCE;
    }

    public List<StatisticReport> queryAll() {
        // Returns every stored row, unfiltered and unordered.
        return daoSession.queryBuilder(StatisticReport.class).list();
    }

    public List<RuiXinStatisticReport> queryAllRX() {
        return daoSession.queryBuilder(RuiXinStatisticReport.class).list();
    }

    public long insert(StatisticReport entity) {
        // Returns the row id that greenDAO reports for the insert.
        return daoSession.insert(entity);
    }

    public long insertRX(RuiXinStatisticReport entity) {
        return daoSession.insert(entity);
    }


    public void removeAll(List<StatisticReport> statisticReportList) {
        // Deletes each given entity by its key within one transaction; the list must not be null.
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                for (StatisticReport entity : statisticReportList) {
                    daoSession.delete(entity);
                }
            }
        });

    }

    public void removeAllRX(List<RuiXinStatisticReport> ruixinStatisticReportList) {
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                for (RuiXinStatisticReport entity : ruixinStatisticReportList) {
                    daoSession.delete(entity);
                }
            }
        });

    }

}
