/*
 * Describes a file with twelve values in a mutable record with plain accessors, and adds greenDAO
 * active-entity calls that forward delete, refresh and update to a FileContentDao. That DAO is
 * bound only through __setDaoSession, which stores the session and asks it for getFileContentDao.
 * Until that call, or after a null session is passed, myDao is null and the three calls return
 * without touching the database. A record built by either constructor therefore starts unbound.
 */
package com.miveren.qixin.storage.db.entity;

import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.FileContentDao;

/**
 * 文件消息内容
 */
public class FileContent {

    private Long tableId;
    private String messageId;
    /**
     * A boxed Boolean, so three states are possible; a null here throws NullPointerException if it
     * is unboxed in a plain if condition.
     */
    private Boolean isSend;
    private Integer fileType;
    private String fileName;
    private String fileUri;
    private String filePath;
    private String fileThumbnails;
    /**
     * An Integer here, while FileEntity keeps its progress as a String, so values cannot pass
     * between the two without conversion.
     */
    private Integer fileProgress;
    private String fileInfo;
    private String fileSize;
    private String fileId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FileContentDao myDao;

    public FileContent() {
    }

    /**
     * Assigns every field in declaration order but leaves daoSession and myDao null, so the record
     * stays unbound until __setDaoSession is called.
     */
    public FileContent(Long tableId, String messageId, Boolean isSend, Integer fileType, String fileName, String fileUri, String filePath, String fileThumbnails, Integer fileProgress, String fileInfo, String fileSize, String fileId) {
        this.tableId = tableId;
        this.messageId = messageId;
        this.isSend = isSend;
        this.fileType = fileType;
        this.fileName = fileName;
        this.fileUri = fileUri;
        this.filePath = filePath;
        this.fileThumbnails = fileThumbnails;
        this.fileProgress = fileProgress;
        this.fileInfo = fileInfo;
        this.fileSize = fileSize;
        this.fileId = fileId;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public Boolean getIsSend() {
        return isSend;
    }

    public void setIsSend(Boolean isSend) {
        this.isSend = isSend;
    }

    public Integer getFileType() {
        return fileType;
    }

    public void setFileType(Integer fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUri() {
        return fileUri;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileThumbnails() {
        return fileThumbnails;
    }

    public void setFileThumbnails(String fileThumbnails) {
        this.fileThumbnails = fileThumbnails;
    }

    public Integer getFileProgress() {
        return fileProgress;
    }

    public void setFileProgress(Integer fileProgress) {
        this.fileProgress = fileProgress;
    }

    public String getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(String fileInfo) {
        this.fileInfo = fileInfo;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Does nothing for content carried in its message's row, which that row saves.
     */
    public void delete() {
        if (myDao == null) {
            return;
        }
        // The DAO works on the row matching this record's key; the in-memory fields are left as
        // they are.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Does nothing for content carried in its message's row, which that row saves.
     */
    public void refresh() {
        if (myDao == null) {
            return;
        }
        // Overwrites this object's fields with what the database currently holds for its key,
        // discarding any unsaved setter changes.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Does nothing for content carried in its message's row, which that row saves.
     */
    public void update() {
        if (myDao == null) {
            return;
        }
        // Writes every current field value back to the row with this record's key; setter calls
        // alone never reach the database.
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Both the session and myDao are transient fields, so they are left out of Java
        // serialization and a deserialized copy arrives unbound.
        this.daoSession = daoSession;
        // A null session yields a null myDao, which is the state the three active calls check for.
        myDao = daoSession != null ? daoSession.getFileContentDao() : null;
    }
}
