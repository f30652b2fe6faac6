/*
 * Holds one row of the BLE_HRV_ENTITY table as mutable fields with getters and setters.
 * BleHrvEntityDao fills it through the all-fields constructor or the setters and reads it back
 * through the getters.
 */
package com.dorsaren.commonsdk.gen;

/**
 * 手表心率变异性记录
 */
public class BleHrvEntity {

    /**
     * Null until the row is inserted; the DAO treats a null id as having no key and lets SQLite
     * assign one.
     */
    private Long id;
    private String userid;
    private long time;
    /**
     * Together with mAvgValue, read from and written to the M_VALUE and M_AVG_VALUE columns.
     */
    private int mValue;
    private int mAvgValue;
    private long updateTime;
    private String deviceName;
    private String deviceMac;
    private int isUpload;

    /**
     * Parameter order follows the table's column order, which BleHrvEntityDao.readEntity relies on
     * when passing cursor values by position.
     */
    public BleHrvEntity(Long id, String userid, long time, int mValue, int mAvgValue, long updateTime, String deviceName, String deviceMac, int isUpload) {
        this.id = id;
        this.userid = userid;
        this.time = time;
        this.mValue = mValue;
        this.mAvgValue = mAvgValue;
        this.updateTime = updateTime;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.isUpload = isUpload;
    }

    /**
     * Leaves id and the strings null and every numeric field 0.
     */
    public BleHrvEntity() {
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getMValue() {
        return mValue;
    }

    public void setMValue(int mValue) {
        this.mValue = mValue;
    }

    public int getMAvgValue() {
        return mAvgValue;
    }

    public void setMAvgValue(int mAvgValue) {
        this.mAvgValue = mAvgValue;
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
