/*
 * Holds one mail folder entry for an account: its id, display name and unread count, plus a
 * nullable Long table key. Each field has its own setter, and none of them validates its value.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 邮箱目录
 */
public class MailCatalogEntity {

    private Long tableId;
    private String account;
    private String catalogId;
    private String catalogName;
    /**
     * Boxed Integer set directly by callers; this class neither counts mails nor keeps it
     * non-negative, so it can be null or stale.
     */
    private Integer unreadCount;

    public MailCatalogEntity() {
    }

    public MailCatalogEntity(Long tableId, String account, String catalogId, String catalogName, Integer unreadCount) {
        this.tableId = tableId;
        this.account = account;
        this.catalogId = catalogId;
        this.catalogName = catalogName;
        this.unreadCount = unreadCount;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }
}
