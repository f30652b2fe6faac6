/*
 * Holds one sleep record as a mutable bean whose ten fields map one to one onto the columns that
 * BleSleepEntityDao creates, binds and reads. The id is a nullable Long, so a new record can be
 * inserted without a key and receive one afterwards. Every other number is a primitive and so can
 * never be null, while the three String fields may be.
 */
package com.dorsaren.commonsdk.gen;

/**
 * 手表睡眠记录
 */
public class BleSleepEntity {

    /**
     * Stays null for a record not yet inserted; BleSleepEntityDao.updateKeyAfterInsert then writes
     * the new row id in through setId.
     */
    private Long id;
    private String userid;
    private long time;
    private int mode;
    private int soft;
    private int strong;
    private long updateTime;
    private String deviceName;
    private String deviceMac;
    private int isUpload;

    /**
     * Argument order follows column order 0 to 9, the order in which BleSleepEntityDao.readEntity
     * passes values, so adding or moving a field means changing both together.
     */
    public BleSleepEntity(Long id, String userid, long time, int mode, int soft, int strong, long updateTime, String deviceName, String deviceMac, int isUpload) {
        this.id = id;
        this.userid = userid;
        this.time = time;
        this.mode = mode;
        this.soft = soft;
        this.strong = strong;
        this.updateTime = updateTime;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.isUpload = isUpload;
    }

    /**
     * Leaves id and the Strings null and every number zero, ready to be filled through setters or
     * by the DAO's refilling readEntity.
     */
    public BleSleepEntity() {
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

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSoft() {
        return soft;
    }

    public void setSoft(int soft) {
        this.soft = soft;
    }

    public int getStrong() {
        return strong;
    }

    public void setStrong(int strong) {
        this.strong = strong;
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
