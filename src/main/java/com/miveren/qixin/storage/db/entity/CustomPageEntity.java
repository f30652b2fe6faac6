/*
 * Keeps eight values, a Long key, six strings and an Integer, in a mutable record with an empty
 * constructor, an all-values constructor and a getter and setter per field. No method validates,
 * copies or derives anything: each setter replaces one field, and each getter returns it as
 * stored, null included.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 单位自定义工作台页面
 */
public class CustomPageEntity {

    private Long tableId;
    private String account;
    private String companyId;
    private String frameType;
    private String pageType;
    private String pageName;
    private String pageUrl;
    /**
     * Boxed, so it may be null; reading it into an int without a null check throws
     * NullPointerException.
     */
    private Integer pageIndex;

    public CustomPageEntity() {
    }

    /**
     * Arguments are assigned in declaration order. Five adjacent String parameters mean a swapped
     * argument still compiles, so call sites must keep this exact order.
     */
    public CustomPageEntity(Long tableId, String account, String companyId, String frameType, String pageType, String pageName, String pageUrl, Integer pageIndex) {
        this.tableId = tableId;
        this.account = account;
        this.companyId = companyId;
        this.frameType = frameType;
        this.pageType = pageType;
        this.pageName = pageName;
        this.pageUrl = pageUrl;
        this.pageIndex = pageIndex;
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

    public String getFrameType() {
        return frameType;
    }

    public void setFrameType(String frameType) {
        this.frameType = frameType;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }
}
