package com.miveren.qixin.storage.db.entity;

import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.TextContentDao;

/**
 * 文本消息内容
 */
public class TextContent {

    private Long tableId;
    private String messageId;
    private String messageText;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TextContentDao myDao;

    public TextContent() {
    }

    public TextContent(Long tableId, String messageId, String messageText) {
        this.tableId = tableId;
        this.messageId = messageId;
        this.messageText = messageText;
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

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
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
        myDao = daoSession != null ? daoSession.getTextContentDao() : null;
    }
}
