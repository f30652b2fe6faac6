/*
 * Holds the content of one shared message, tied to that message by messageId: a picture address,
 * title, summary, target URL, several identifiers and an outer-share flag. Besides the plain
 * getters and setters, it carries a DaoSession and the ShareContentDao taken from it, both
 * installed by __setDaoSession. The delete, refresh and update methods forward to that DAO, so
 * they act only after a session has been set. Both session fields are transient and neither
 * constructor sets them, so a newly built object starts detached.
 */
package com.miveren.qixin.storage.db.entity;

import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.ShareContentDao;

/**
 * 分享消息内容
 */
public class ShareContent {

    private Long tableId;
    private String messageId;
    private String imageUrl;
    private String shareTitle;
    private String shareSummary;
    private String shareUrl;
    private String nodeId;
    private String itemId;
    private String subAppId;
    private String subAppEntityId;
    /**
     * Integer, so it may be null; callers that treat it as a number must check for null before
     * unboxing.
     */
    private Integer enableOuterShare;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ShareContentDao myDao;

    public ShareContent() {
    }

    public ShareContent(Long tableId, String messageId, String imageUrl, String shareTitle, String shareSummary, String shareUrl, String nodeId, String itemId, String subAppId, String subAppEntityId, Integer enableOuterShare) {
        this.tableId = tableId;
        this.messageId = messageId;
        this.imageUrl = imageUrl;
        this.shareTitle = shareTitle;
        this.shareSummary = shareSummary;
        this.shareUrl = shareUrl;
        this.nodeId = nodeId;
        this.itemId = itemId;
        this.subAppId = subAppId;
        this.subAppEntityId = subAppEntityId;
        this.enableOuterShare = enableOuterShare;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }

    public String getSubAppEntityId() {
        return subAppEntityId;
    }

    public void setSubAppEntityId(String subAppEntityId) {
        this.subAppEntityId = subAppEntityId;
    }

    public Integer getEnableOuterShare() {
        return enableOuterShare;
    }

    public void setEnableOuterShare(Integer enableOuterShare) {
        this.enableOuterShare = enableOuterShare;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Does nothing for content carried in its message's row, which that row saves.
     */
    public void delete() {
        // A record built with new, or one whose session was cleared, has no DAO. The method then
        // returns at once instead of throwing a NullPointerException.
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
        // Reloads this object's fields from the database through the DAO, so values set since the
        // last save are overwritten.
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
        // Writes the current field values back through the DAO; the setters alone change only this
        // object in memory.
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // The DAO is taken from the session rather than passed in, so the two stay in step.
        // Passing null clears both, after which delete, refresh and update do nothing.
        myDao = daoSession != null ? daoSession.getShareContentDao() : null;
    }
}
