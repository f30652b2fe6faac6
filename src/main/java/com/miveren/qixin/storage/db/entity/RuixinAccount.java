/*
 * Holds one login account as a plain mutable record: a row key, the names and credentials used to
 * sign in, the service and domain it belongs to, a login flag, a numeric account type and the
 * company it is tied to. It does no validation and no conversion. Every setter stores its argument
 * as given and every getter returns the field, so null is accepted anywhere.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 登录账号
 */
public class RuixinAccount {

    /**
     * Boxed Long, so it can stay null; the no-argument constructor leaves it null.
     */
    private Long tableId;
    private String application;
    private String uniqName;
    private String loginName;
    private String idCard;
    /**
     * Kept as the exact String passed in; this class applies no transformation before storing or
     * returning it.
     */
    private String password;
    private String serviceName;
    private String accountDomain;
    /**
     * A Boolean rather than a boolean, so it has three states: true, false and null. Code that
     * unboxes it, for example in an if test, throws NullPointerException when it is null.
     */
    private Boolean isLogined;
    private Integer accountType;
    private String companyId;
    private String companyName;

    public RuixinAccount() {
    }

    /**
     * Copies each argument straight into the field of the same name. Most parameters are Strings
     * in a row, so passing two of them in swapped order still compiles and silently stores each in
     * the other's field.
     */
    public RuixinAccount(Long tableId, String application, String uniqName, String loginName, String idCard, String password, String serviceName, String accountDomain, Boolean isLogined, Integer accountType, String companyId, String companyName) {
        this.tableId = tableId;
        this.application = application;
        this.uniqName = uniqName;
        this.loginName = loginName;
        this.idCard = idCard;
        this.password = password;
        this.serviceName = serviceName;
        this.accountDomain = accountDomain;
        this.isLogined = isLogined;
        this.accountType = accountType;
        this.companyId = companyId;
        this.companyName = companyName;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getUniqName() {
        return uniqName;
    }

    public void setUniqName(String uniqName) {
        this.uniqName = uniqName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getAccountDomain() {
        return accountDomain;
    }

    public void setAccountDomain(String accountDomain) {
        this.accountDomain = accountDomain;
    }

    public Boolean getIsLogined() {
        return isLogined;
    }

    public void setIsLogined(Boolean isLogined) {
        this.isLogined = isLogined;
    }

    public Integer getAccountType() {
        return accountType;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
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
}
