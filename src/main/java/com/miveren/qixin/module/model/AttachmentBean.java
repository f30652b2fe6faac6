/*
 * Holds the result of converting an attachment as plain text fields, each stored and read back
 * unchanged with no checks or conversion.
 */
package com.miveren.qixin.module.model;

/** A converted attachment: its pages' count, address and type, and whether they are pictures. */
public class AttachmentBean {

    /**
     * The page count is kept as a String, so callers must parse it themselves; a missing or
     * non-numeric value stays as given.
     */
    private String count;
    private String filePath;
    private String fileType;
    /**
     * needSplice is also text rather than a boolean, and the class does not interpret it.
     */
    private String needSplice;
    private String message;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getNeedSplice() {
        return needSplice;
    }

    public void setNeedSplice(String needSplice) {
        this.needSplice = needSplice;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
