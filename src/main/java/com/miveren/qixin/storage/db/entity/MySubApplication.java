/*
 * Places one sub-application id under an account and company at an ordering index, with a nullable
 * Long table key; no method here sorts or renumbers entries.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 我的应用
 */
public class MySubApplication {

    private Long tableId;
    private String account;
    private String companyId;
    private String subAppId;
    /**
     * Boxed Integer position supplied by the caller; duplicates and gaps are not prevented, so any
     * ordering over these rows must tolerate them.
     */
    private Integer subAppIndex;

    public MySubApplication() {
    }

    public MySubApplication(Long tableId, String account, String companyId, String subAppId, Integer subAppIndex) {
        this.tableId = tableId;
        this.account = account;
        this.companyId = companyId;
        this.subAppId = subAppId;
        this.subAppIndex = subAppIndex;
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

    public String getSubAppId() {
        return subAppId;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }

    public Integer getSubAppIndex() {
        return subAppIndex;
    }

    public void setSubAppIndex(Integer subAppIndex) {
        this.subAppIndex = subAppIndex;
    }
}
