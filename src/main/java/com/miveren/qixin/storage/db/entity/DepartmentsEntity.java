/*
 * Stores nine values, a Long key, seven strings and an Integer, as a mutable record with an empty
 * constructor, an all-values constructor and a getter and setter per field. It carries the same
 * key, account, company and ORG fields as DefaultDepartmentEntity, plus IS_DEFAULT and order_num.
 * The two classes share no type, so moving values between them means copying field by field.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 收藏的部门
 */
public class DepartmentsEntity {

    private Long tableId;
    private String ACCOUNT_JID;
    private String companyId;
    private String ORG_ID;
    private String ORG_NAME;
    private String JU_NAME;
    private String HAS_CHILD;
    /**
     * A String flag like HAS_CHILD; the class stores whatever text it is given and attaches no
     * meaning to it.
     */
    private String IS_DEFAULT;
    /**
     * A boxed Integer, so it may be null; any sort on it must handle null before unboxing.
     */
    private Integer order_num;

    public DepartmentsEntity() {
    }

    public DepartmentsEntity(Long tableId, String ACCOUNT_JID, String companyId, String ORG_ID, String ORG_NAME, String JU_NAME, String HAS_CHILD, String IS_DEFAULT, Integer order_num) {
        this.tableId = tableId;
        this.ACCOUNT_JID = ACCOUNT_JID;
        this.companyId = companyId;
        this.ORG_ID = ORG_ID;
        this.ORG_NAME = ORG_NAME;
        this.JU_NAME = JU_NAME;
        this.HAS_CHILD = HAS_CHILD;
        this.IS_DEFAULT = IS_DEFAULT;
        this.order_num = order_num;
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

    public String getIS_DEFAULT() {
        return IS_DEFAULT;
    }

    public void setIS_DEFAULT(String IS_DEFAULT) {
        this.IS_DEFAULT = IS_DEFAULT;
    }

    public Integer getOrder_num() {
        return order_num;
    }

    public void setOrder_num(Integer order_num) {
        this.order_num = order_num;
    }
}
