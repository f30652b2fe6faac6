/*
 * Holds one department record of eight fields with plain getters and setters. has_child, isDefault
 * and showType are strings rather than booleans or numbers, so callers compare text, and an absent
 * key leaves null. orderNum is the only numeric field.
 */
package com.miveren.qixin.service.service.aidl.bean;

/** A department of the organisation tree. */
public class OrganizationBean {

    private String org_id;
    private String org_name;
    /**
     * Kept as text, so a check on it must compare strings, and null is possible alongside whatever
     * values the server sends.
     */
    private String has_child;
    private String juName;
    /**
     * Boxed, so an absent order stays null; unboxing it for sorting without a null check would
     * throw NullPointerException.
     */
    private Integer orderNum;
    private String companyId;
    private String isDefault;
    private String showType;

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getHas_child() {
        return has_child;
    }

    public void setHas_child(String has_child) {
        this.has_child = has_child;
    }

    public String getJuName() {
        return juName;
    }

    public void setJuName(String juName) {
        this.juName = juName;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
}
