/*
 * Describes one mail attachment: the account and mail it belongs to, its file name, path and size,
 * and a nullable Long table key. The account and mailId fields are plain strings, so any link to a
 * mail record is by value only, and nothing here checks it.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 邮件附件
 */
public class MailAttachEntity {

    private Long tableId;
    private String account;
    private String mailId;
    private String fileName;
    private String filePath;
    /**
     * Boxed Long; null means unset, and the value is not checked against the file at filePath.
     */
    private Long fileSize;

    public MailAttachEntity() {
    }

    public MailAttachEntity(Long tableId, String account, String mailId, String fileName, String filePath, Long fileSize) {
        this.tableId = tableId;
        this.account = account;
        this.mailId = mailId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }
}
