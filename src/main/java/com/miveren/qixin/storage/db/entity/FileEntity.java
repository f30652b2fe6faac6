/*
 * Stores seventeen values about a file, a Long key, fifteen strings and an Integer, as a mutable
 * record with an empty constructor, an all-values constructor and a getter and setter per field.
 * Unlike FileContent it has no DAO binding, so changing a field never touches storage by itself.
 * The accessors neither validate nor convert, and the size, progress, count and time fields are
 * all held as text.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 群文件
 */
public class FileEntity {

    private Long tableId;
    private String account;
    private String group_id;
    private String file_id;
    private String file_name;
    /**
     * Kept as a String, so comparing or summing sizes needs parsing by the caller, and text that
     * is not a number is stored without complaint.
     */
    private String file_size;
    private String file_type;
    private String file_path;
    /**
     * A String, while FileContent holds progress as an Integer; the two are not interchangeable
     * without conversion.
     */
    private String file_progress;
    /**
     * The only non-String field besides tableId; it may be null, and unboxing a null value throws
     * NullPointerException.
     */
    private Integer file_status;
    private String thumbnail_url;
    private String download_url;
    private String download_count;
    private String sender;
    /**
     * Time held as text with no format fixed by this class, so ordering by this field is only as
     * correct as the format the writer chose.
     */
    private String upload_time;
    private String expiration;
    private String tag;

    public FileEntity() {
    }

    /**
     * Seventeen positional parameters, fifteen of them Strings, assigned in declaration order. The
     * compiler cannot tell two swapped String arguments apart, so call sites must match this order
     * exactly, for example keeping file_name before file_size.
     */
    public FileEntity(Long tableId, String account, String group_id, String file_id, String file_name, String file_size, String file_type, String file_path, String file_progress, Integer file_status, String thumbnail_url, String download_url, String download_count, String sender, String upload_time, String expiration, String tag) {
        this.tableId = tableId;
        this.account = account;
        this.group_id = group_id;
        this.file_id = file_id;
        this.file_name = file_name;
        this.file_size = file_size;
        this.file_type = file_type;
        this.file_path = file_path;
        this.file_progress = file_progress;
        this.file_status = file_status;
        this.thumbnail_url = thumbnail_url;
        this.download_url = download_url;
        this.download_count = download_count;
        this.sender = sender;
        this.upload_time = upload_time;
        this.expiration = expiration;
        this.tag = tag;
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

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getFile_progress() {
        return file_progress;
    }

    public void setFile_progress(String file_progress) {
        this.file_progress = file_progress;
    }

    public Integer getFile_status() {
        return file_status;
    }

    public void setFile_status(Integer file_status) {
        this.file_status = file_status;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getDownload_count() {
        return download_count;
    }

    public void setDownload_count(String download_count) {
        this.download_count = download_count;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
