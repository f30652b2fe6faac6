/*
 * Holds one account-to-company record: an optional numeric key, the account, the company's id and
 * name, and a boolean flag. It has no logic beyond its two constructors and its getter and setter
 * pairs.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 用户所属单位
 */
public class UserMultiCompany {

    private Long tableId;
    private String account;
    private String companyId;
    private String companyName;
    /**
     * This is a boxed Boolean, so it can be null as well as true or false, and unboxing it without
     * a null check throws.
     */
    private Boolean major;

    public UserMultiCompany() {
    }

    /**
     * Arguments are assigned in field order. Account, companyId and companyName are all Strings,
     * so swapping any two of them still compiles.
     */
    public UserMultiCompany(Long tableId, String account, String companyId, String companyName, Boolean major) {
        this.tableId = tableId;
        this.account = account;
        this.companyId = companyId;
        this.companyName = companyName;
        this.major = major;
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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Boolean getMajor() {
        return major;
    }

    public void setMajor(Boolean major) {
        this.major = major;
    }
}
