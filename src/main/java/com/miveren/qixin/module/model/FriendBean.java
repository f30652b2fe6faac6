/*
 * Carries one friend request as plain fields. It is built either empty and filled by setters, or
 * all at once through the eight-argument constructor. No field is checked or derived; every getter
 * returns exactly what was last stored, null included.
 */
package com.miveren.qixin.module.model;

/**
 * 新朋友(好友申请)
 */
public class FriendBean {

    /**
     * tableId is a boxed Long, so unlike a primitive long it stays null until something sets it.
     */
    private Long tableId;
    private String account;
    private String id;
    private String login_id;
    private String name;
    private String ju_name;
    private String reason;
    /**
     * status is free text; the class places no limit on its values.
     */
    private String status;

    public FriendBean() {
    }

    /**
     * Arguments are taken in field order. Seven of them are Strings, so swapping two (for example
     * name and ju_name) compiles without error and stores the wrong values.
     */
    public FriendBean(Long tableId, String account, String id, String login_id, String name, String ju_name, String reason, String status) {
        this.tableId = tableId;
        this.account = account;
        this.id = id;
        this.login_id = login_id;
        this.name = name;
        this.ju_name = ju_name;
        this.reason = reason;
        this.status = status;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogin_id() {
        return login_id;
    }

    public void setLogin_id(String login_id) {
        this.login_id = login_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJu_name() {
        return ju_name;
    }

    public void setJu_name(String ju_name) {
        this.ju_name = ju_name;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
