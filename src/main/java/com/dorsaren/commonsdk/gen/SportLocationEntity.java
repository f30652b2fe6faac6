/*
 * Holds one row of the SPORT_LOCATION_ENTITY table: an owner userid, two long timestamps, a
 * workout state, and altitude, longitude, latitude, total distance and speed as doubles, plus the
 * device name and MAC and an isUpload int. SportLocationEntityDao builds it through the full
 * constructor in column order and fills it through the setters. The constructor's parameter order
 * must therefore stay in step with the DAO's Properties ordinals.
 */
package com.dorsaren.commonsdk.gen;

/**
 * 手机定位的运动轨迹点
 */
public class SportLocationEntity {

    /**
     * Null until the entity is inserted; the DAO then sets it to the row id SQLite assigned.
     */
    private Long id;
    /**
     * userid, deviceName and deviceMac are the only fields besides id that may be null; they map
     * to TEXT columns without NOT NULL.
     */
    private String userid;
    private long time;
    private int mWorkoutState;
    private double mAltitude;
    private double mLongitude;
    private double mLatitude;
    private double mTotalDistance;
    private double mSpeed;
    /**
     * updateTime is kept apart from time; both are stored as INTEGER and the code fixes no unit
     * for either.
     */
    private long updateTime;
    private String deviceName;
    private String deviceMac;
    private int isUpload;

    public SportLocationEntity(Long id, String userid, long time, int mWorkoutState, double mAltitude, double mLongitude, double mLatitude, double mTotalDistance, double mSpeed, long updateTime, String deviceName, String deviceMac, int isUpload) {
        this.id = id;
        this.userid = userid;
        this.time = time;
        this.mWorkoutState = mWorkoutState;
        this.mAltitude = mAltitude;
        this.mLongitude = mLongitude;
        this.mLatitude = mLatitude;
        this.mTotalDistance = mTotalDistance;
        this.mSpeed = mSpeed;
        this.updateTime = updateTime;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.isUpload = isUpload;
    }

    public SportLocationEntity() {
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

    /**
     * The m-prefixed fields get getters and setters such as getMWorkoutState, and the DAO calls
     * these exact names.
     */
    public int getMWorkoutState() {
        return mWorkoutState;
    }

    public void setMWorkoutState(int mWorkoutState) {
        this.mWorkoutState = mWorkoutState;
    }

    public double getMAltitude() {
        return mAltitude;
    }

    public void setMAltitude(double mAltitude) {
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

    public double getMTotalDistance() {
        return mTotalDistance;
    }

    public void setMTotalDistance(double mTotalDistance) {
        this.mTotalDistance = mTotalDistance;
    }

    public double getMSpeed() {
        return mSpeed;
    }

    public void setMSpeed(double mSpeed) {
        this.mSpeed = mSpeed;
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
