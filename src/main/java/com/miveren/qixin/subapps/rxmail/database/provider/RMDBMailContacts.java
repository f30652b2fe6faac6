/*
 * Carries one mail contact to the contact manager, which writes each field to the mail_contacts
 * column of the same meaning. It is a plain mutable holder whose setters check nothing, so a null
 * string is stored as SQL NULL.
 */
package com.miveren.qixin.subapps.rxmail.database.provider;

/**
 * A mail contact of a mail account: address, name with its pinyin, first letter and sort key,
 * where it came from (origin) and when it was stored.
 */
public class RMDBMailContacts {

    /**
     * Together with mailId it forms the table's primary key, so two objects with the same pair
     * overwrite each other when stored.
     */
    private String accountId;
    /**
     * Stored as an INTEGER; no value is checked here.
     */
    private int origin;
    private String mailId;
    private String mailRealname;
    /**
     * mailPinyin, mailAlpha and mailSortKey are stored exactly as given. Nothing here derives them
     * from mailRealname, so the caller must keep all of them consistent.
     */
    private String mailPinyin;
    private String mailAlpha;
    private String mailSortKey;
    /**
     * Written to update_time as a long; whoever fills it decides the unit.
     */
    private long updateTime;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public String getMailId() {
        return mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public String getMailRealname() {
        return mailRealname;
    }

    public void setMailRealname(String mailRealname) {
        this.mailRealname = mailRealname;
    }

    public String getMailPinyin() {
        return mailPinyin;
    }

    public void setMailPinyin(String mailPinyin) {
        this.mailPinyin = mailPinyin;
    }

    public String getMailAlpha() {
        return mailAlpha;
    }

    public void setMailAlpha(String mailAlpha) {
        this.mailAlpha = mailAlpha;
    }

    public String getMailSortKey() {
        return mailSortKey;
    }

    public void setMailSortKey(String mailSortKey) {
        this.mailSortKey = mailSortKey;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
