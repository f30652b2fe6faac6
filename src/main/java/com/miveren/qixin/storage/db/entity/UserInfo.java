/*
 * Holds one contact's card: login names, real and nick names, alpha, pinyin and sort-key texts, an
 * avatar address and its bytes with an md5 text, mail and phone numbers, position, department and
 * organisation data, and an activity flag. It is a mutable, Serializable record with a getter and
 * setter for each field and an all-argument constructor. None of the fields is computed from
 * another, so changing a name leaves the alpha, pinyin and sort-key fields as they were.
 * Serializing an instance writes the avatar bytes too.
 */
package com.miveren.qixin.storage.db.entity;

import java.io.Serializable;

/**
 * 联系人名片
 */
public class UserInfo implements Serializable {

    /**
     * Fixed at 1, so Java serialization reads older data when fields are added or removed, but not
     * when a field's type changes.
     */
    private static final long serialVersionUID = 1L;

    private Long tableId;
    private String username;
    private String loginid;
    private String realName;
    private String nickName;
    private String alpha;
    private String pinyin;
    private String sortKey;
    private String avatarUrl;
    /**
     * Raw image bytes kept in the object itself. The constructor, getter and setter all pass the
     * same array reference, so changing the array's contents later also changes this record.
     */
    private byte[] avatarBlob;
    private String md5;
    private String email;
    private String telephone;
    private String cellphone;
    private String callingNumber;
    private String voipNumber;
    private String position;
    private String department;
    private String juCode;
    /**
     * Both list fields are single Strings; this class does not split or parse them.
     */
    private String orgList;
    private String multiCompanyList;
    /**
     * Text rather than a boolean; its values are not interpreted here.
     */
    private String isActive;

    public UserInfo() {
    }

    /**
     * Copies all twenty-two arguments in order, including the avatar array by reference. With so
     * many String parameters side by side, a swapped pair compiles and stores values in the wrong
     * fields.
     */
    public UserInfo(Long tableId, String username, String loginid, String realName, String nickName, String alpha, String pinyin, String sortKey, String avatarUrl, byte[] avatarBlob, String md5, String email, String telephone, String cellphone, String callingNumber, String voipNumber, String position, String department, String juCode, String orgList, String multiCompanyList, String isActive) {
        this.tableId = tableId;
        this.username = username;
        this.loginid = loginid;
        this.realName = realName;
        this.nickName = nickName;
        this.alpha = alpha;
        this.pinyin = pinyin;
        this.sortKey = sortKey;
        this.avatarUrl = avatarUrl;
        this.avatarBlob = avatarBlob;
        this.md5 = md5;
        this.email = email;
        this.telephone = telephone;
        this.cellphone = cellphone;
        this.callingNumber = callingNumber;
        this.voipNumber = voipNumber;
        this.position = position;
        this.department = department;
        this.juCode = juCode;
        this.orgList = orgList;
        this.multiCompanyList = multiCompanyList;
        this.isActive = isActive;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAlpha() {
        return alpha;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public byte[] getAvatarBlob() {
        return avatarBlob;
    }

    public void setAvatarBlob(byte[] avatarBlob) {
        this.avatarBlob = avatarBlob;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getCallingNumber() {
        return callingNumber;
    }

    public void setCallingNumber(String callingNumber) {
        this.callingNumber = callingNumber;
    }

    public String getVoipNumber() {
        return voipNumber;
    }

    public void setVoipNumber(String voipNumber) {
        this.voipNumber = voipNumber;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getJuCode() {
        return juCode;
    }

    public void setJuCode(String juCode) {
        this.juCode = juCode;
    }

    public String getOrgList() {
        return orgList;
    }

    public void setOrgList(String orgList) {
        this.orgList = orgList;
    }

    public String getMultiCompanyList() {
        return multiCompanyList;
    }

    public void setMultiCompanyList(String multiCompanyList) {
        this.multiCompanyList = multiCompanyList;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }
}
