/*
 * Describes one sub-application tied to an account and a company id: its ids, name, introduction,
 * icon, links, package, version and update details, display position, group and category. Each
 * column field has a getter and setter and is filled by the twenty-one-argument constructor. The
 * category object is separate: both constructors leave it null and only setCategory sets it. The
 * class is Serializable, and since SubApplicationCategory is too, a serialized instance carries
 * its attached category with it.
 */
package com.miveren.qixin.storage.db.entity;

import java.io.Serializable;

/**
 * 小应用
 */
public class SubApplication implements Serializable {

    /**
     * Fixed at 1, so Java serialization keeps reading older data after fields are added or
     * removed; changing an existing field's type still breaks reading it.
     */
    private static final long serialVersionUID = 1L;

    private Long tableId;
    private String account;
    private String companyId;
    private String subAppId;
    private String subAppName;
    private String subAppIntroduct;
    private String subAppIcon;
    private String subAppLink;
    private String subAppNotify;
    /**
     * Text rather than a boolean; this class does not interpret its value.
     */
    private String subAppIsTop;
    private String subAppPackageName;
    private String subAppUrl;
    private String subAppVersion;
    private String subAppCompatibility;
    private String subAppUpdateDescription;
    /**
     * Primitive ints, so both read 0, not null, on a record built with the no-argument
     * constructor.
     */
    private int subAppInterfaceType;
    private int subAppIndex;
    private String subGroupId;
    private String remarks;
    /**
     * Boxed Long, so it may be null; unboxing it for arithmetic or comparison throws when it is.
     */
    private Long lastTime;
    private Long subAppCategoryTableId;
    /** Not a column: the stored category, set by whoever loads it. */
    private SubApplicationCategory category;

    public SubApplication() {
    }

    /**
     * Fills every stored field in parameter order but never the category, so a record built here
     * has category null until setCategory is called. With so many adjacent String parameters, a
     * swapped pair compiles and silently puts values in the wrong fields.
     */
    public SubApplication(Long tableId, String account, String companyId, String subAppId, String subAppName, String subAppIntroduct, String subAppIcon, String subAppLink, String subAppNotify, String subAppIsTop, String subAppPackageName, String subAppUrl, String subAppVersion, String subAppCompatibility, String subAppUpdateDescription, int subAppInterfaceType, int subAppIndex, String subGroupId, String remarks, Long lastTime, Long subAppCategoryTableId) {
        this.tableId = tableId;
        this.account = account;
        this.companyId = companyId;
        this.subAppId = subAppId;
        this.subAppName = subAppName;
        this.subAppIntroduct = subAppIntroduct;
        this.subAppIcon = subAppIcon;
        this.subAppLink = subAppLink;
        this.subAppNotify = subAppNotify;
        this.subAppIsTop = subAppIsTop;
        this.subAppPackageName = subAppPackageName;
        this.subAppUrl = subAppUrl;
        this.subAppVersion = subAppVersion;
        this.subAppCompatibility = subAppCompatibility;
        this.subAppUpdateDescription = subAppUpdateDescription;
        this.subAppInterfaceType = subAppInterfaceType;
        this.subAppIndex = subAppIndex;
        this.subGroupId = subGroupId;
        this.remarks = remarks;
        this.lastTime = lastTime;
        this.subAppCategoryTableId = subAppCategoryTableId;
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

    public String getSubAppName() {
        return subAppName;
    }

    public void setSubAppName(String subAppName) {
        this.subAppName = subAppName;
    }

    public String getSubAppIntroduct() {
        return subAppIntroduct;
    }

    public void setSubAppIntroduct(String subAppIntroduct) {
        this.subAppIntroduct = subAppIntroduct;
    }

    public String getSubAppIcon() {
        return subAppIcon;
    }

    public void setSubAppIcon(String subAppIcon) {
        this.subAppIcon = subAppIcon;
    }

    public String getSubAppLink() {
        return subAppLink;
    }

    public void setSubAppLink(String subAppLink) {
        this.subAppLink = subAppLink;
    }

    public String getSubAppNotify() {
        return subAppNotify;
    }

    public void setSubAppNotify(String subAppNotify) {
        this.subAppNotify = subAppNotify;
    }

    public String getSubAppIsTop() {
        return subAppIsTop;
    }

    public void setSubAppIsTop(String subAppIsTop) {
        this.subAppIsTop = subAppIsTop;
    }

    public String getSubAppPackageName() {
        return subAppPackageName;
    }

    public void setSubAppPackageName(String subAppPackageName) {
        this.subAppPackageName = subAppPackageName;
    }

    public String getSubAppUrl() {
        return subAppUrl;
    }

    public void setSubAppUrl(String subAppUrl) {
        this.subAppUrl = subAppUrl;
    }

    public String getSubAppVersion() {
        return subAppVersion;
    }

    public void setSubAppVersion(String subAppVersion) {
        this.subAppVersion = subAppVersion;
    }

    public String getSubAppCompatibility() {
        return subAppCompatibility;
    }

    public void setSubAppCompatibility(String subAppCompatibility) {
        this.subAppCompatibility = subAppCompatibility;
    }

    public String getSubAppUpdateDescription() {
        return subAppUpdateDescription;
    }

    public void setSubAppUpdateDescription(String subAppUpdateDescription) {
        this.subAppUpdateDescription = subAppUpdateDescription;
    }

    public int getSubAppInterfaceType() {
        return subAppInterfaceType;
    }

    public void setSubAppInterfaceType(int subAppInterfaceType) {
        this.subAppInterfaceType = subAppInterfaceType;
    }

    public int getSubAppIndex() {
        return subAppIndex;
    }

    public void setSubAppIndex(int subAppIndex) {
        this.subAppIndex = subAppIndex;
    }

    public String getSubGroupId() {
        return subGroupId;
    }

    public void setSubGroupId(String subGroupId) {
        this.subGroupId = subGroupId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Long getLastTime() {
        return lastTime;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    public Long getSubAppCategoryTableId() {
        return subAppCategoryTableId;
    }

    /**
     * Changes only the id. An object already held in category is not replaced or checked, so the
     * two can disagree until setCategory is called.
     */
    public void setSubAppCategoryTableId(Long subAppCategoryTableId) {
        this.subAppCategoryTableId = subAppCategoryTableId;
    }

    public SubApplicationCategory getCategory() {
        return category;
    }

    /**
     * Stores the object as given without touching subAppCategoryTableId; keeping the two
     * consistent means setting both.
     */
    public void setCategory(SubApplicationCategory category) {
        this.category = category;
    }
}
