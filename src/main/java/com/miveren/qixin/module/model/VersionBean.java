/*
 * Holds the version-check answer as plain fields, stored and returned unchanged. Nothing here
 * derives isUpdate or isForce from the two version names; whoever fills the bean decides them.
 */
package com.miveren.qixin.module.model;

/**
 * result_data of the version check: whether there is an update, whether it must be taken, its
 * title, description, download address and version names.
 */
public class VersionBean {

    /**
     * These two fields are written through setIsUpdate and setIsForce and read through isUpdate()
     * and isForce().
     */
    private boolean isUpdate;
    private boolean isForce;
    private String title;
    private String desc;
    private String downloadUrl;
    /**
     * Both version names are opaque strings that the class never compares or parses.
     */
    private String current_version;
    private String public_version;

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean update) {
        isUpdate = update;
    }

    public boolean isForce() {
        return isForce;
    }

    public void setIsForce(boolean force) {
        isForce = force;
    }

    /**
     * Title, description and download address are read through updateTitle, updateDesctipt and
     * downloadUrl rather than get-prefixed names, so tools that look for JavaBean getters will not
     * find these three properties.
     */
    public String updateTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String updateDesctipt() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String downloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getCurrent_version() {
        return current_version;
    }

    public void setCurrent_version(String current_version) {
        this.current_version = current_version;
    }

    public String getPublic_version() {
        return public_version;
    }

    public void setPublic_version(String public_version) {
        this.public_version = public_version;
    }
}
