package com.miveren.qixin.subapps.backlog.umapp.vo;

/** A page of a backlog flow that a page may jump to: its id, title and address. */
public class ResourceInfo {

    private String resourceId;
    private String resourceName;
    private String resourceUrl;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }
}
