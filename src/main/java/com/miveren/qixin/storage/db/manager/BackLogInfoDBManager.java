/*
 * Stores and reads two kinds of backlog records, BacklogInfo and the OA kind BacklogBean, through
 * the shared DaoSession from DaoManager. Reads return only rows whose Loginid equals the current
 * user's login id from RuixinInstance. Saves upsert each item: they look for an existing row by
 * its business key (backlogCode or instance_id), copy that row's tableId onto the item and update
 * it, or else insert it. Deletes remove one row by tableId.
 */
package com.miveren.qixin.storage.db.manager;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.model.BacklogBean;
import com.miveren.qixin.storage.db.greendao.dao.BacklogBeanDao;
import com.miveren.qixin.storage.db.greendao.dao.BacklogInfoDao;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.qixin.subapps.backlog.umapp.vo.BacklogInfo;

import java.util.List;

/**
 * Desc  代办列表数据库管理类
 */

public class BackLogInfoDBManager {
    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static BackLogInfoDBManager backLogInfoDBManager;
    private DaoSession daoSession;

    public static BackLogInfoDBManager getInstance() {
        if (backLogInfoDBManager == null) {
            backLogInfoDBManager = new BackLogInfoDBManager();
        }
        return backLogInfoDBManager;
    }

    public BackLogInfoDBManager() {
        DaoManager mManager = DaoManager.getInstance();
        // The session is fetched once here and kept for the life of this object.
        mManager.init(RuixinApp.getContext());
        daoSession = mManager.getDaoSession();
    }

    //取出数据库中的有关代办智能采购的列表
    public List<BacklogInfo> getBacklogInfoList() {
        // list() returns every matching row, or an empty list when the current user has none.
        return daoSession.getBacklogInfoDao().queryBuilder().where(BacklogInfoDao.Properties.Loginid.eq
                (RuixinInstance.getInstance().getRuixinAccount().selfUserInfo().getLoginid())).list();
    }

    //取出数据库中的有关代办OA列表
    public List<BacklogBean> getBacklogInfoListOA() {
        return daoSession.getBacklogBeanDao().queryBuilder().where(BacklogBeanDao.Properties.Loginid.eq
                (RuixinInstance.getInstance().getRuixinAccount().selfUserInfo().getLoginid())).list();
    }

    //向数据库中存入有关代办智能的列表
    public void setBacklogInfoList(List<BacklogInfo> list) {
        // A null list returns without changes, and an empty list makes no writes.
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Example: if a row with backlogCode "A" already has tableId 7, the incoming item gets
            // tableId 7 and update overwrites row 7; otherwise insert adds a new row.
            if (getPrimaryKey(list.get(i).getBacklogCode()) != null) {
                list.get(i).setTableId(getPrimaryKey(list.get(i).getBacklogCode()));
                daoSession.getBacklogInfoDao().update(list.get(i));
            } else {
                daoSession.getBacklogInfoDao().insert(list.get(i));
            }
        }
    }

    //向数据库中存入有关列表OA的列表
    public void setBacklogInfoListOA(List<BacklogBean> list) {
         if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // The login id is set before saving so that getBacklogInfoListOA returns this row for
            // the same user.
            list.get(i).setLoginid(RuixinInstance.getInstance().getRuixinAccount().selfUserInfo().getLoginid());
            // The lookup matches on instance_id alone, with no login id in the filter.
            if (getPrimaryKeyOA(list.get(i).getInstance_id()) != null) {
                list.get(i).setTableId(getPrimaryKeyOA(list.get(i).getInstance_id()));
                daoSession.getBacklogBeanDao().update(list.get(i));
            } else {
                daoSession.getBacklogBeanDao().insert(list.get(i));
            }
        }
    }


    //获取主键(插入到对应的数据库中的表的主键)
    public Long getPrimaryKey(String backlogCode) {
        //如果不存在则插入新的(在插入之前根据代办主键查询下是否已存在，如果存在则获取主键更新)
        List<BacklogInfo> list = daoSession.getBacklogInfoDao().queryBuilder().where(BacklogInfoDao.Properties.BacklogCode.eq(backlogCode)).list();
        if (list != null && list.size() > 0) {
            // If several rows share the code, the tableId of the first row returned is used.
            return list.get(0).getTableId();
        } else {
            // The boxed Long return type lets null mean that no row matches.
            return null;    //null只能加包装数据类型用。
        }
    }

    //获取主键(插入到对应的数据库中的表的主键)OA
    public Long getPrimaryKeyOA(String instanceid) {
        //如果不存在则插入新的(在插入之前根据代办主键查询下是否已存在，如果存在则获取主键更新)
        List<BacklogBean> list = daoSession.getBacklogBeanDao().queryBuilder().where(BacklogBeanDao.Properties.Instance_id.eq(instanceid)).list();
        if (list != null && list.size() > 0) {
            // Works the same way as getPrimaryKey, but on the BacklogBean table.
            return list.get(0).getTableId();
        } else {
            return null;    //null只能加包装数据类型用。
        }
    }


    //删除数据库中的某个对象
    public void deleteBacklogInfoOne(Long tableId) {
        // Removes the row whose primary key is tableId; an unknown key deletes nothing.
        daoSession.getBacklogInfoDao().deleteByKey(tableId);
    }

    //删除数据库中的某个对象OA
    public void deleteBacklogInfoOneOA(Long tableId) {
        // Removes one BacklogBean row by its primary key.
        daoSession.getBacklogBeanDao().deleteByKey(tableId);
    }
}
