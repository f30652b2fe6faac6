/*
 * Carries one banner record for an account and company: a picture URL, an action type with its
 * content, a position index and an optional numeric key. It stores values exactly as given and
 * checks nothing, so any field may be null.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 工作台轮播图
 */
public class WorkBenchBannerEntity {

    private Long tableId;
    private String account;
    private String companyId;
    private String picUrl;
    private String actionType;
    private String actionContent;
    /**
     * A boxed Integer, so a missing index is null rather than 0. Code that sorts by it or unboxes
     * it has to handle that case.
     */
    private Integer bannerIndex;

    public WorkBenchBannerEntity() {
    }

    /**
     * Five String parameters come in a row, account through actionContent, so a swapped argument
     * compiles and only shows up later as wrong data.
     */
    public WorkBenchBannerEntity(Long tableId, String account, String companyId, String picUrl, String actionType, String actionContent, Integer bannerIndex) {
        this.tableId = tableId;
        this.account = account;
        this.companyId = companyId;
        this.picUrl = picUrl;
        this.actionType = actionType;
        this.actionContent = actionContent;
        this.bannerIndex = bannerIndex;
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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionContent() {
        return actionContent;
    }

    public void setActionContent(String actionContent) {
        this.actionContent = actionContent;
    }

    public Integer getBannerIndex() {
        return bannerIndex;
    }

    public void setBannerIndex(Integer bannerIndex) {
        this.bannerIndex = bannerIndex;
    }
}
