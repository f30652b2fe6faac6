/*
 * Holds one image-and-text item of a publish-subscribe message and can act on its own row through
 * a greenDAO session. __setDaoSession stores the session and takes the PubSubItemContentDao from
 * it, and delete, refresh and update then pass this object to that DAO. Until a session is
 * attached, or after it is cleared with null, those three calls return without doing anything, so
 * an object built with a constructor stays detached.
 */
package com.miveren.qixin.storage.db.entity;

import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.PubSubItemContentDao;

/**
 * 订阅号消息的一条图文
 */
public class PubSubItemContent {

    private Long tableId;
    /**
     * messageId ties the item to its message by value; groupId and index are set separately and
     * are not checked against it.
     */
    private String messageId;
    private Long groupId;
    private String itemId;
    /**
     * Boxed Integer supplied by the caller; nothing here keeps indices unique or contiguous within
     * one message.
     */
    private Integer index;
    private String title;
    private String summary;
    private String link;
    private String imageUrl;
    /**
     * Kept as text, not a time type, so its format is whatever the writer used.
     */
    private String published;
    private String itemJson;
    /**
     * Integer flag rather than boolean, so null is a possible third state.
     */
    private Integer enableOuterShare;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PubSubItemContentDao myDao;

    /**
     * Leaves the session and DAO unset, so delete, refresh and update do nothing until
     * __setDaoSession is called.
     */
    public PubSubItemContent() {
    }

    public PubSubItemContent(Long tableId, String messageId, Long groupId, String itemId, Integer index, String title, String summary, String link, String imageUrl, String published, String itemJson, Integer enableOuterShare) {
        this.tableId = tableId;
        this.messageId = messageId;
        this.groupId = groupId;
        this.itemId = itemId;
        this.index = index;
        this.title = title;
        this.summary = summary;
        this.link = link;
        this.imageUrl = imageUrl;
        this.published = published;
        this.itemJson = itemJson;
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

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getItemJson() {
        return itemJson;
    }

    public void setItemJson(String itemJson) {
        this.itemJson = itemJson;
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
        // A detached object returns quietly instead of throwing, so a caller cannot tell from this
        // call whether a row was removed.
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
        // Overwrites this object's fields with the stored row found through its key.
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
        // Writes the current field values to the row that matches this object's key.
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Kept together with myDao so that both refer to the same session.
        this.daoSession = daoSession;
        // A null session clears myDao, which turns delete, refresh and update back into no-ops.
        myDao = daoSession != null ? daoSession.getPubSubItemContentDao() : null;
    }
}
