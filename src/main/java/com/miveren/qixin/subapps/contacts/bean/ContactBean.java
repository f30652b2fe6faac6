/*
 * Carries a contact as the contact server returns it. Each field has a getter and a setter named
 * after the server's keys, and a few accessors turn the text flags into booleans. The department
 * screen fills it through fastjson's parseArray, and the contact adapters read its name, login id,
 * type, avatar and isActive.
 */
package com.miveren.qixin.subapps.contacts.bean;

/** A user as the contact search returns it. */
public class ContactBean {

    private String id;
    /**
     * The underscore names match the server's keys through the setters, so renaming one leaves
     * that value null after parsing.
     */
    private String login_id;
    private String name;
    private String email;
    private String mobile;
    private String orgname;
    private String juName;
    /**
     * Holds the raw text flag; isFriend() below reads it as a boolean.
     */
    private String isFriend;
    private String avatarUrl;
    private String isSuper;
    /**
     * An int, so a contact whose data has no value reads as 0.
     */
    private int friend_permit;
    private String company;
    private String office_phone;
    private String mobile_phone;
    /**
     * Only the exact text "org" makes the group adapter draw a department row.
     */
    private String type;
    private String order;
    private String isActive;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogin_id() {
        return login_id;
    }

    public void setLogin_id(String login_id) {
        this.login_id = login_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getJuName() {
        return juName;
    }

    public void setJuName(String juName) {
        this.juName = juName;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Only "true" or "1" counts as a friend; null and any other text, such as "yes", give false.
     */
    public boolean isFriend() {
        return "true".equals(isFriend) || "1".equals(isFriend);
    }

    /** A contact whose full profile everyone may see. */
    public boolean isSuper() {
        // Reads the flag the same way as isFriend(): only "true" or "1" give true.
        return "true".equals(isSuper) || "1".equals(isSuper);
    }

    public void setIsSuper(String isSuper) {
        this.isSuper = isSuper;
    }

    /** Whether and how the contact takes friend requests. */
    public int getFriend_permit() {
        return friend_permit;
    }

    public void setFriend_permit(int friend_permit) {
        this.friend_permit = friend_permit;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getOffice_phone() {
        return office_phone;
    }

    public void setOffice_phone(String office_phone) {
        this.office_phone = office_phone;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    /** "org" for a department row, "user" for a person row of a contact group. */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /** "0" for a user who has not activated the account. */
    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }
}
