/*
 * Pairs an account with a sub-application id under a row key. It holds no time or position field,
 * so any recency order has to come from somewhere other than these fields.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 最近使用的小应用
 */
public class SubApplicationRecent {

    private Long tableId;
    private String account;
    /**
     * Matches the subAppId of SubApplication by name only; nothing here links to that object.
     */
    private String subAppId;

    public SubApplicationRecent() {
    }

    public SubApplicationRecent(Long tableId, String account, String subAppId) {
        this.tableId = tableId;
        this.account = account;
        this.subAppId = subAppId;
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

    public String getSubAppId() {
        return subAppId;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }
}
