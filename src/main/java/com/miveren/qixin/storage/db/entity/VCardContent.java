package com.miveren.qixin.storage.db.entity;

import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.VCardContentDao;

/**
 * 名片消息内容
 */
public class VCardContent {

    private Long tableId;
    private String messageId;
    private String vcardJid;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VCardContentDao myDao;

    public VCardContent() {
    }

    public VCardContent(Long tableId, String messageId, String vcardJid) {
        this.tableId = tableId;
        this.messageId = messageId;
        this.vcardJid = vcardJid;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getVcardJid() {
        return vcardJid;
    }

    public void setVcardJid(String vcardJid) {
        this.vcardJid = vcardJid;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Does nothing for content carried in its message's row, which that row saves.
     */
    public void delete() {
        if (myDao == null) {
            return;
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Does nothing for content carried in its message's row, which that row saves.
     */
    public void refresh() {
        if (myDao == null) {
            return;
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Does nothing for content carried in its message's row, which that row saves.
     */
    public void update() {
        if (myDao == null) {
            return;
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getVCardContentDao() : null;
    }
}
