/*
 * Stores six values, a Long key and five strings, as a mutable record with an empty constructor, a
 * constructor taking every value, and a getter and setter for each field. It has no behavior of
 * its own: nothing is checked, defaulted or derived, so whatever callers store, null included, is
 * returned unchanged.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 单位自定义图标
 */
public class CustomIconInfoEntity {

    /**
     * A boxed Long rather than long, so a record can exist with no key yet; unboxing a null value
     * into a long throws NullPointerException.
     */
    private Long tableId;
    private String account;
    private String companyId;
    private String orgAlias;
    private String selectedIconUrl;
    private String unSelectedIconUrl;

    public CustomIconInfoEntity() {
    }

    public CustomIconInfoEntity(Long tableId, String account, String companyId, String orgAlias, String selectedIconUrl, String unSelectedIconUrl) {
        this.tableId = tableId;
        this.account = account;
        this.companyId = companyId;
        this.orgAlias = orgAlias;
        this.selectedIconUrl = selectedIconUrl;
        this.unSelectedIconUrl = unSelectedIconUrl;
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

    public String getOrgAlias() {
        return orgAlias;
    }

    public void setOrgAlias(String orgAlias) {
        this.orgAlias = orgAlias;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        this.selectedIconUrl = selectedIconUrl;
    }

    public String getUnSelectedIconUrl() {
        return unSelectedIconUrl;
    }

    public void setUnSelectedIconUrl(String unSelectedIconUrl) {
        this.unSelectedIconUrl = unSelectedIconUrl;
    }
}
