/*
 * Holds one unified to-do item as twelve plain fields, each with a getter and a setter. Nothing is
 * checked, trimmed or derived, so any field may be null or empty, and the no-argument constructor
 * leaves every field null.
 */
package com.miveren.qixin.subapps.backlog.umapp.vo;

/**
 * 统一待办
 */
public class BacklogInfo {

    /**
     * A boxed Long, so it is null until set, for example after the no-argument constructor.
     */
    private Long tableId;
    private String loginid;
    private String backlogCode;
    private String backlogName;
    private String backlogDesc;
    /**
     * Kept as text; no date format is parsed or enforced here.
     */
    private String createDate;
    /**
     * CommonManager.map picks the row icon by flow type; a value other than its four keys, null
     * included, gets the backlog's default icon.
     */
    private String flowType;
    private String iconUrl;
    private String ptCode;
    private String realName;
    private String currentSteps;
    private String others;

    public BacklogInfo() {
    }

    /**
     * The arguments follow the field order exactly. Eleven of the twelve are Strings, so swapping
     * two of them still compiles and only shows up as wrong data at run time.
     */
    public BacklogInfo(Long tableId, String loginid, String backlogCode, String backlogName, String backlogDesc, String createDate, String flowType, String iconUrl, String ptCode, String realName, String currentSteps, String others) {
        this.tableId = tableId;
        this.loginid = loginid;
        this.backlogCode = backlogCode;
        this.backlogName = backlogName;
        this.backlogDesc = backlogDesc;
        this.createDate = createDate;
        this.flowType = flowType;
        this.iconUrl = iconUrl;
        this.ptCode = ptCode;
        this.realName = realName;
        this.currentSteps = currentSteps;
        // The constructor only copies its arguments, without checks or defaults, so a null
        // argument stays null.
        this.others = others;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getBacklogCode() {
        return backlogCode;
    }

    public void setBacklogCode(String backlogCode) {
        this.backlogCode = backlogCode;
    }

    public String getBacklogName() {
        return backlogName;
    }

    public void setBacklogName(String backlogName) {
        this.backlogName = backlogName;
    }

    public String getBacklogDesc() {
        return backlogDesc;
    }

    public void setBacklogDesc(String backlogDesc) {
        this.backlogDesc = backlogDesc;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getFlowType() {
        return flowType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPtCode() {
        return ptCode;
    }

    public void setPtCode(String ptCode) {
        this.ptCode = ptCode;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCurrentSteps() {
        return currentSteps;
    }

    public void setCurrentSteps(String currentSteps) {
        this.currentSteps = currentSteps;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }
}
