/*
 * Holds the unread state of one sub-application for one account: a type, an unread index and
 * count, a display type, and title, content and extra texts. All numeric fields are boxed Integers
 * that start as null with the no-argument constructor, and no field is checked or derived from
 * another.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 小应用未读数
 */
public class SubApplicationUnreadNumEntity {

    private Long tableId;
    private String subAppId;
    private String account;
    /**
     * Both type codes are stored as plain Integers and are not interpreted here.
     */
    private Integer type;
    private Integer unreadMessageIndex;
    /**
     * Nullable like every Integer here. Adding to it or comparing it with > unboxes it and throws
     * NullPointerException when it is null, so a null count must be given a value, for example 0,
     * first.
     */
    private Integer unreadMessageCount;
    private Integer showType;
    private String title;
    private String content;
    /**
     * Free-form text that this class neither parses nor validates.
     */
    private String extra;

    public SubApplicationUnreadNumEntity() {
    }

    /**
     * Copies the ten arguments straight into their fields; nothing links unreadMessageIndex to
     * unreadMessageCount.
     */
    public SubApplicationUnreadNumEntity(Long tableId, String subAppId, String account, Integer type, Integer unreadMessageIndex, Integer unreadMessageCount, Integer showType, String title, String content, String extra) {
        this.tableId = tableId;
        this.subAppId = subAppId;
        this.account = account;
        this.type = type;
        this.unreadMessageIndex = unreadMessageIndex;
        this.unreadMessageCount = unreadMessageCount;
        this.showType = showType;
        this.title = title;
        this.content = content;
        this.extra = extra;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getUnreadMessageIndex() {
        return unreadMessageIndex;
    }

    public void setUnreadMessageIndex(Integer unreadMessageIndex) {
        this.unreadMessageIndex = unreadMessageIndex;
    }

    public Integer getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(Integer unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public Integer getShowType() {
        return showType;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
