/*
 * Carries the settings of one file upload as a mutable bean with plain getters and setters. Only
 * shared has a default, "0". The other fields start as null or 0 and are not checked here.
 */
package com.miveren.qixin.service.service.framework.message;

import com.miveren.qixin.utils.global.RuiXinEnum;

/** What an upload sends: the file, its kind, who sends it to whom, and where it goes. */
public class FileTransferUploadInfo {

    private String filePath;
    private RuiXinEnum.FileType fileType;
    private String receiver;
    /**
     * An int, so an unset receiver type reads as 0, which cannot be told apart from an explicit 0.
     */
    private int receiverType;
    private String sender;
    /**
     * A string flag that starts as "0" rather than null, so reading it before any set call still
     * gives a value.
     */
    private String shared = "0";
    /**
     * Kept as given; the bean holds no default address, so it is null until set.
     */
    private String uploadUrl;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public RuiXinEnum.FileType getFileType() {
        return fileType;
    }

    public void setFileType(RuiXinEnum.FileType fileType) {
        this.fileType = fileType;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public int getReceiverType() {
        return receiverType;
    }

    public void setReceiverType(int receiverType) {
        this.receiverType = receiverType;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getShared() {
        return shared;
    }

    public void setShared(String shared) {
        this.shared = shared;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
