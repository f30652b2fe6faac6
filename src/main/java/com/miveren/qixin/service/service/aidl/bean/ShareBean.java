/*
 * Holds a shared link's display data and its source ids as ten strings with plain getters and
 * setters. Every value, including enableOuterShare and mediumType, is text, so callers compare
 * strings. Nothing is validated or defaulted, so an unset field is null.
 */
package com.miveren.qixin.service.service.aidl.bean;

/** A link shared into a chat: picture, address, title, summary and where it comes from. */
public class ShareBean {

    private String imageUrl;
    /**
     * The link address is kept exactly as given, with no check of its form or scheme.
     */
    private String url;
    private String title;
    private String summary;
    /**
     * nodeId, itemId, subAppId and subAppEntityId are independent fields. The bean requires none
     * of them and links none to another, so any subset may be null.
     */
    private String nodeId;
    private String itemId;
    private String subAppId;
    private String subAppEntityId;
    /**
     * A string rather than a boolean, so its accepted spellings are decided by the code that fills
     * and reads it, not here.
     */
    private String enableOuterShare;
    private String mediumType;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }

    public String getSubAppEntityId() {
        return subAppEntityId;
    }

    public void setSubAppEntityId(String subAppEntityId) {
        this.subAppEntityId = subAppEntityId;
    }

    public String getEnableOuterShare() {
        return enableOuterShare;
    }

    public void setEnableOuterShare(String enableOuterShare) {
        this.enableOuterShare = enableOuterShare;
    }

    public String getMediumType() {
        return mediumType;
    }

    public void setMediumType(String mediumType) {
        this.mediumType = mediumType;
    }
}
