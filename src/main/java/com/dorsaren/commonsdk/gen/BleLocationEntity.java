/*
 * Holds one location sample as plain mutable fields: an activity mode, an integer altitude, and
 * double longitude and latitude. BleLocationEntityDao builds it from a cursor through the
 * eleven-argument constructor or the setters, and reads it through the getters when writing.
 */
package com.dorsaren.commonsdk.gen;

/**
 * 手表运动位置记录
 */
public class BleLocationEntity {

    /**
     * Null until inserted; a null id is left unbound so SQLite assigns the key.
     */
    private Long id;
    private String userid;
    private long time;
    private int mActivityMode;
    private int mAltitude;
    /**
     * Longitude and latitude are doubles stored in REAL columns, so fractional values survive a
     * round trip, while altitude is an int and holds whole numbers only.
     */
    private double mLongitude;
    private double mLatitude;
    private long updateTime;
    private String deviceName;
    private String deviceMac;
    private int isUpload;

    /**
     * Argument order equals the column order, which BleLocationEntityDao.readEntity depends on
     * since it passes cursor values by position; longitude comes before latitude.
     */
    public BleLocationEntity(Long id, String userid, long time, int mActivityMode, int mAltitude, double mLongitude, double mLatitude, long updateTime, String deviceName, String deviceMac, int isUpload) {
        this.id = id;
        this.userid = userid;
        this.time = time;
        this.mActivityMode = mActivityMode;
        this.mAltitude = mAltitude;
        this.mLongitude = mLongitude;
        this.mLatitude = mLatitude;
        this.updateTime = updateTime;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.isUpload = isUpload;
    }

    /**
     * Leaves id and the three strings null and all numbers 0.
     */
    public BleLocationEntity() {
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

    public int getMActivityMode() {
        return mActivityMode;
    }

    public void setMActivityMode(int mActivityMode) {
        this.mActivityMode = mActivityMode;
    }

    public int getMAltitude() {
        return mAltitude;
    }

    public void setMAltitude(int mAltitude) {
        this.mAltitude = mAltitude;
    }

    public double getMLongitude() {
        return mLongitude;
    }

    public void setMLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public double getMLatitude() {
        return mLatitude;
    }

    public void setMLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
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
