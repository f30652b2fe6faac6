/*
 * Pairs a contact name with a mail address under one account, plus a nullable Long table key. Both
 * constructors only assign fields and perform no checks, so duplicates or null addresses pass
 * through unchanged.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 邮件联系人
 */
public class MailContactsEntity {

    private Long tableId;
    private String account;
    private String name;
    private String mailAddress;

    public MailContactsEntity() {
    }

    public MailContactsEntity(Long tableId, String account, String name, String mailAddress) {
        this.tableId = tableId;
        this.account = account;
        this.name = name;
        this.mailAddress = mailAddress;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }
}
