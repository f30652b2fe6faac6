package com.miveren.qixin.subapps.api;

import android.content.Context;

import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.SubApplicationUnreadNumEntity;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.SubApplicationUnreadNumEntityDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import java.util.List;

/** Unread counts of the sub-apps (and of "NewFriend") for the logged-in account. */
public class SubApplicationUnreadManager {
    private static SubApplicationUnreadManager INSTANCE;
    private final DaoSession daoSession;

    private SubApplicationUnreadManager(Context context) {
        DaoManager manager = DaoManager.getInstance();
        manager.init(context);
        daoSession = manager.getDaoSession();
    }

    public static synchronized SubApplicationUnreadManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SubApplicationUnreadManager(context);
        }
        return INSTANCE;
    }

    private static String account() {
        return RuixinInstance.getInstance().getRuixinAccount().userId();
    }

    public SubApplicationUnreadNumEntity getUnreadEntityBySubappId(String subAppId) {
        List<SubApplicationUnreadNumEntity> list = daoSession.queryBuilder(SubApplicationUnreadNumEntity.class)
                .where(SubApplicationUnreadNumEntityDao.Properties.Account.eq(account()),
                        SubApplicationUnreadNumEntityDao.Properties.SubAppId.eq(subAppId)).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** The count a page sets for a sub-app: {subAppId, unReadNum}; no number resets it to 0. */
    public SubApplicationUnreadNumEntity getUnreadNumEntity(org.json.JSONObject params) {
        SubApplicationUnreadNumEntity entity = new SubApplicationUnreadNumEntity();
        entity.setAccount(account());
        entity.setSubAppId(params.optString("subAppId"));
        entity.setUnreadMessageCount(params.optInt("unReadNum", 0));
        return entity;
    }

    public int getUnreadNumBySubAppId(String subAppId) {
        SubApplicationUnreadNumEntity e = getUnreadEntityBySubappId(subAppId);
        return e == null || e.getUnreadMessageCount() == null ? 0 : e.getUnreadMessageCount();
    }

    public long insertOrUpdateUnreadEntity(SubApplicationUnreadNumEntity entity) {
        SubApplicationUnreadNumEntity old = getUnreadEntityBySubappId(entity.getSubAppId());
        if (old != null) {
            entity.setTableId(old.getTableId());
        }
        return daoSession.insertOrReplace(entity);
    }

    public void clearUnreadNum(String subAppId) {
        SubApplicationUnreadNumEntity e = getUnreadEntityBySubappId(subAppId);
        if (e != null) {
            e.setUnreadMessageCount(0);
            daoSession.update(e);
        }
    }
}
