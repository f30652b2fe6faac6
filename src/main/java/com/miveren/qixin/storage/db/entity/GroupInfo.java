/*
 * Holds one group's row as plain mutable fields: a Long table key, the owning account, the group's
 * id, name and creator, a member count and a JSON string. The no-argument constructor leaves every
 * field null, and the full constructor sets each one in declaration order.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 群组信息
 */
public class GroupInfo {

    /**
     * Boxed Long, so it can stay null until a caller sets it; nothing in this class assigns it on
     * its own.
     */
    private Long tableId;
    private String account;
    private String group_id;
    private String group_name;
    private String creator;
    /**
     * Set separately from userListJson; this class does not check that the two agree.
     */
    private Integer count;
    /**
     * Kept as raw text; this class never parses or validates it, so callers decode it themselves.
     */
    private String userListJson;

    public GroupInfo() {
    }

    public GroupInfo(Long tableId, String account, String group_id, String group_name, String creator, Integer count, String userListJson) {
        this.tableId = tableId;
        this.account = account;
        this.group_id = group_id;
        this.group_name = group_name;
        this.creator = creator;
        this.count = count;
        this.userListJson = userListJson;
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

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getUserListJson() {
        return userListJson;
    }

    public void setUserListJson(String userListJson) {
        this.userListJson = userListJson;
    }
}
