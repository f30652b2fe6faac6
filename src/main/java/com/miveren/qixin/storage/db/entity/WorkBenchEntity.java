/*
 * Carries one record that ties an account and a company to two integer type codes, with an
 * optional numeric key. It only stores and returns values and checks nothing.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 工作台
 */
public class WorkBenchEntity {

    private Long tableId;
    private String account;
    private String companyId;
    /**
     * Boxed like subApplicationType, so either code may be null instead of 0 and must be checked
     * before it is unboxed.
     */
    private Integer frameType;
    private Integer subApplicationType;

    public WorkBenchEntity() {
    }

    /**
     * Arguments are assigned in field order. The two Integer codes sit side by side, so swapping
     * them compiles unnoticed.
     */
    public WorkBenchEntity(Long tableId, String account, String companyId, Integer frameType, Integer subApplicationType) {
        this.tableId = tableId;
        this.account = account;
        this.companyId = companyId;
        this.frameType = frameType;
        this.subApplicationType = subApplicationType;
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

    public Integer getFrameType() {
        return frameType;
    }

    public void setFrameType(Integer frameType) {
        this.frameType = frameType;
    }

    public Integer getSubApplicationType() {
        return subApplicationType;
    }

    public void setSubApplicationType(Integer subApplicationType) {
        this.subApplicationType = subApplicationType;
    }
}
