/*
 * Holds one blood-oxygen reading from the watch as a plain mutable record: owning user id, time,
 * oxygen value, update time, source device name and MAC, and an isUpload value.
 * BleBloodOxygenEntityDao builds instances through the full constructor and saves them through the
 * getters, so field order and types must match that DAO's eight columns.
 */
package com.dorsaren.commonsdk.gen;

/**
 * 手表血氧记录
 */
public class BleBloodOxygenEntity {

    /**
     * The id stays null until the first insert. The DAO then leaves the key unbound and stores the
     * generated row id back through setId.
     */
    private Long id;
    private String userid;
    private long time;
    private int oxygen;
    private long updateTime;
    private String deviceName;
    private String deviceMac;
    private int isUpload;

    /**
     * Parameter order matches the table's column order, id first and isUpload eighth, as the DAO's
     * readEntity supplies them.
     */
    public BleBloodOxygenEntity(Long id, String userid, long time, int oxygen, long updateTime, String deviceName, String deviceMac, int isUpload) {
        this.id = id;
        this.userid = userid;
        this.time = time;
        this.oxygen = oxygen;
        this.updateTime = updateTime;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.isUpload = isUpload;
    }

    /**
     * Allows an empty instance to be filled through setters, as the DAO's in-place readEntity
     * does.
     */
    public BleBloodOxygenEntity() {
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

    public int getOxygen() {
        return oxygen;
    }

    public void setOxygen(int oxygen) {
        this.oxygen = oxygen;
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
