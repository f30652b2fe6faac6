/*
 * Keeps five values, a Long key, three strings and a Long, in a mutable record with an empty
 * constructor, an all-values constructor and a getter and setter per field; nothing is validated
 * or derived.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 文件传输配置
 */
public class FileTransferConfig {

    private Long tableId;
    private String account;
    private String uploadUrl;
    private String downloadUrl;
    /**
     * Boxed, so it may be null; comparing it to a file length without a null check throws
     * NullPointerException on unboxing. This class fixes no unit for the value.
     */
    private Long maxSize;

    public FileTransferConfig() {
    }

    public FileTransferConfig(Long tableId, String account, String uploadUrl, String downloadUrl, Long maxSize) {
        this.tableId = tableId;
        this.account = account;
        this.uploadUrl = uploadUrl;
        this.downloadUrl = downloadUrl;
        this.maxSize = maxSize;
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

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public Long getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(Long maxSize) {
        this.maxSize = maxSize;
    }
}
