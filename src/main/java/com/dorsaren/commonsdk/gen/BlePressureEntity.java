/*
 * Holds one pressure record as mutable fields: an int value, the long time and updateTime, device
 * name and MAC, an int isUpload and a nullable key. BlePressureEntityDao copies these to and from
 * BLE_PRESSURE_ENTITY columns.
 */
package com.dorsaren.commonsdk.gen;

/**
 * 手表压力记录
 */
public class BlePressureEntity {

    /**
     * Null until stored; the DAO then sets it to the row id SQLite assigned.
     */
    private Long id;
    private String userid;
    private long time;
    /**
     * Stored in the NOT NULL VALUE column, so it cannot be absent, only 0.
     */
    private int value;
    private long updateTime;
    private String deviceName;
    private String deviceMac;
    private int isUpload;

    /**
     * Parameters follow the table's column order because readEntity passes cursor values by
     * position.
     */
    public BlePressureEntity(Long id, String userid, long time, int value, long updateTime, String deviceName, String deviceMac, int isUpload) {
        this.id = id;
        this.userid = userid;
        this.time = time;
        this.value = value;
        this.updateTime = updateTime;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.isUpload = isUpload;
    }

    /**
     * Leaves id and the strings null and the numeric fields 0.
     */
    public BlePressureEntity() {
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

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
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
