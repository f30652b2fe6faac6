/*
 * Carries eight values, a Long key and seven strings, as a mutable record with an empty
 * constructor, an all-values constructor and a plain getter and setter per field. The upper-case
 * field names carry over into the accessor names with the same casing, as in getACCOUNT_JID and
 * setORG_ID, so renaming a field means renaming its pair of accessors too.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 默认(常用)部门
 */
public class DefaultDepartmentEntity {

    private Long tableId;
    private String ACCOUNT_JID;
    private String companyId;
    private String ORG_ID;
    private String ORG_NAME;
    private String JU_NAME;
    /**
     * Stored as text rather than a boolean, so what counts as true is left to the code that reads
     * it; the class itself never interprets the value.
     */
    private String HAS_CHILD;
    private String showType;

    public DefaultDepartmentEntity() {
    }

    /**
     * Every parameter after tableId is a String, so the compiler cannot catch two swapped
     * arguments; keep the declared order.
     */
    public DefaultDepartmentEntity(Long tableId, String ACCOUNT_JID, String companyId, String ORG_ID, String ORG_NAME, String JU_NAME, String HAS_CHILD, String showType) {
        this.tableId = tableId;
        this.ACCOUNT_JID = ACCOUNT_JID;
        this.companyId = companyId;
        this.ORG_ID = ORG_ID;
        this.ORG_NAME = ORG_NAME;
        this.JU_NAME = JU_NAME;
        this.HAS_CHILD = HAS_CHILD;
        this.showType = showType;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getACCOUNT_JID() {
        return ACCOUNT_JID;
    }

    public void setACCOUNT_JID(String ACCOUNT_JID) {
        this.ACCOUNT_JID = ACCOUNT_JID;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getORG_ID() {
        return ORG_ID;
    }

    public void setORG_ID(String ORG_ID) {
        this.ORG_ID = ORG_ID;
    }

    public String getORG_NAME() {
        return ORG_NAME;
    }

    public void setORG_NAME(String ORG_NAME) {
        this.ORG_NAME = ORG_NAME;
    }

    public String getJU_NAME() {
        return JU_NAME;
    }

    public void setJU_NAME(String JU_NAME) {
        this.JU_NAME = JU_NAME;
    }

    public String getHAS_CHILD() {
        return HAS_CHILD;
    }

    public void setHAS_CHILD(String HAS_CHILD) {
        this.HAS_CHILD = HAS_CHILD;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
}
