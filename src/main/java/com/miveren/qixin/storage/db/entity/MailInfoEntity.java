/*
 * Holds one mail's stored form: the owner account, mailId, the folder it sits in, subject, sender,
 * receivers, body, send time and read status, plus a nullable Long table key. The ten-argument
 * constructor assigns each value in order, and the getters return exactly what was set.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 邮件
 */
public class MailInfoEntity {

    private Long tableId;
    private String account;
    private String mailId;
    /**
     * Plain string matched by value against a folder id; moving a mail means changing this field,
     * because nothing else here records where it is placed.
     */
    private String catalogId;
    private String subject;
    private String sender;
    /**
     * A single string, not a list; any separator between addresses is defined by whoever writes
     * it.
     */
    private String receivers;
    private String content;
    /**
     * Boxed Long with no unit fixed here; it may be null, so sorting by it after unboxing needs a
     * null check first.
     */
    private Long sendTime;
    /**
     * Integer code whose meaning is defined outside this class; it can be null when unset.
     */
    private Integer readStatus;

    public MailInfoEntity() {
    }

    public MailInfoEntity(Long tableId, String account, String mailId, String catalogId, String subject, String sender, String receivers, String content, Long sendTime, Integer readStatus) {
        this.tableId = tableId;
        this.account = account;
        this.mailId = mailId;
        this.catalogId = catalogId;
        this.subject = subject;
        this.sender = sender;
        this.receivers = receivers;
        this.content = content;
        this.sendTime = sendTime;
        this.readStatus = readStatus;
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

    public String getMailId() {
        return mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceivers() {
        return receivers;
    }

    public void setReceivers(String receivers) {
        this.receivers = receivers;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public Integer getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }
}
