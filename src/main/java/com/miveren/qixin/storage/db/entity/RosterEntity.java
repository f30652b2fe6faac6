/*
 * Holds one followed contact for an account: real name, user name, a sort key, two sort strings
 * and an active flag, with a nullable Long table key. Fields are assigned only by the constructor
 * or setters, and no value is derived from another.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 关注的联系人
 */
public class RosterEntity {

    private Long tableId;
    private String account;
    private String realname;
    /**
     * sortKey, pinyin and alpha are each set separately; none is computed from realname here, so
     * they can drift apart when only one is updated.
     */
    private String sortKey;
    private String pinyin;
    private String username;
    private String alpha;
    /**
     * A String flag, not a boolean, so checks must compare text; no set of values is enforced
     * here.
     */
    private String isActive;

    public RosterEntity() {
    }

    public RosterEntity(Long tableId, String account, String realname, String sortKey, String pinyin, String username, String alpha, String isActive) {
        this.tableId = tableId;
        this.account = account;
        this.realname = realname;
        this.sortKey = sortKey;
        this.pinyin = pinyin;
        this.username = username;
        this.alpha = alpha;
        this.isActive = isActive;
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

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAlpha() {
        return alpha;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }
}
