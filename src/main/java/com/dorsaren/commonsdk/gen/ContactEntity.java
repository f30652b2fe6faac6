/*
 * Holds one row of the CONTACT_ENTITY table as plain fields with getters and setters.
 * ContactEntityDao fills it from a cursor, either through the all-argument constructor or through
 * the setters. It reads the fields back through the getters when it binds insert and update
 * statements.
 */
package com.dorsaren.commonsdk.gen;

/**
 * 同步到手表的联系人
 */
public class ContactEntity {

    /**
     * Null until the row is inserted; ContactEntityDao then copies the generated row id in, and
     * hasKey tests exactly this field being non-null.
     */
    private Long id;
    private String userid;
    private String contactName;
    private String phoneNo;
    /**
     * Primitive, so it can never be null; its column is declared NOT NULL, and an object never
     * given a time is stored with 0.
     */
    private long updateTime;
    private String deviceName;
    private String deviceMac;
    /**
     * Kept as a plain int with no range check; whatever value is set is written unchanged to the
     * NOT NULL IS_UPLOAD column.
     */
    private int isUpload;

    /**
     * Argument order matches the table's column order, which readEntity relies on when it passes
     * cursor columns 0 to 7 positionally.
     */
    public ContactEntity(Long id, String userid, String contactName, String phoneNo, long updateTime, String deviceName, String deviceMac, int isUpload) {
        this.id = id;
        this.userid = userid;
        this.contactName = contactName;
        this.phoneNo = phoneNo;
        this.updateTime = updateTime;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.isUpload = isUpload;
    }

    public ContactEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }
}
