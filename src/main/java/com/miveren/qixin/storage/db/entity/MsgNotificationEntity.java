/*
 * Records whether notifications are on for one conversation of an account, keyed by account and
 * conversationId, with a nullable Long table key.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 会话的消息通知开关
 */
public class MsgNotificationEntity {

    private Long tableId;
    private String account;
    private String conversationId;
    /**
     * Integer flag rather than boolean, so it can hold null or any other integer; this class does
     * not restrict it.
     */
    private Integer notificationEnabled;

    public MsgNotificationEntity() {
    }

    public MsgNotificationEntity(Long tableId, String account, String conversationId, Integer notificationEnabled) {
        this.tableId = tableId;
        this.account = account;
        this.conversationId = conversationId;
        this.notificationEnabled = notificationEnabled;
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

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public Integer getNotificationEnabled() {
        return notificationEnabled;
    }

    public void setNotificationEnabled(Integer notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }
}
