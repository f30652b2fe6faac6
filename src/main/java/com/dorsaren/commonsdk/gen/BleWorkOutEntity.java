/*
 * Holds one workout record as a mutable bean: twenty-one stored fields map one to one onto the
 * columns of BleWorkOutEntityDao, and one extra flag, hasGps, lives only in memory. The id is a
 * nullable Long, so a new record can be inserted without a key and receive the row id afterwards.
 * All workout figures are primitives stored as NOT NULL integers, so an unset figure is saved as
 * zero rather than null; only userid, deviceName and deviceMac may be null.
 */
package com.dorsaren.commonsdk.gen;

/**
 * 手表运动记录
 */
public class BleWorkOutEntity {

    /**
     * Null until insert; the DAO then writes the assigned row id back here.
     */
    private Long id;
    private String userid;
    private long time;
    /**
     * mStart and mEnd, like time, are longs read with getLong, while the figures from mDuration on
     * are ints read with getInt.
     */
    private long mStart;
    private long mEnd;
    private int mDuration;
    private int mAltitude;
    private int mAirPressure;
    private int mSpm;
    private int mMode;
    private int mStep;
    private int mDistance;
    private int mCalorie;
    private int mSpeed;
    private int mPace;
    private int mAvgBpm;
    private int mMaxBpm;
    private long updateTime;
    private String deviceName;
    private String deviceMac;
    private int isUpload;
    /**
     * Not stored: set by the status tab when a GPS track lies within the workout.
     */
    private boolean hasGps;

    /**
     * Takes the twenty-one stored fields in column order 0 to 20, the order
     * BleWorkOutEntityDao.readEntity passes them; hasGps is not a parameter and starts false.
     */
    public BleWorkOutEntity(Long id, String userid, long time, long mStart, long mEnd, int mDuration, int mAltitude, int mAirPressure, int mSpm, int mMode, int mStep, int mDistance, int mCalorie, int mSpeed, int mPace, int mAvgBpm, int mMaxBpm, long updateTime, String deviceName, String deviceMac, int isUpload) {
        this.id = id;
        this.userid = userid;
        this.time = time;
        this.mStart = mStart;
        this.mEnd = mEnd;
        this.mDuration = mDuration;
        this.mAltitude = mAltitude;
        this.mAirPressure = mAirPressure;
        this.mSpm = mSpm;
        this.mMode = mMode;
        this.mStep = mStep;
        this.mDistance = mDistance;
        this.mCalorie = mCalorie;
        this.mSpeed = mSpeed;
        this.mPace = mPace;
        this.mAvgBpm = mAvgBpm;
        this.mMaxBpm = mMaxBpm;
        this.updateTime = updateTime;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.isUpload = isUpload;
    }

    /**
     * Leaves id and the Strings null, every figure zero and hasGps false.
     */
    public BleWorkOutEntity() {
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

    public long getMStart() {
        return mStart;
    }

    public void setMStart(long mStart) {
        this.mStart = mStart;
    }

    public long getMEnd() {
        return mEnd;
    }

    public void setMEnd(long mEnd) {
        this.mEnd = mEnd;
    }

    public int getMDuration() {
        return mDuration;
    }

    public void setMDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public int getMAltitude() {
        return mAltitude;
    }

    public void setMAltitude(int mAltitude) {
        this.mAltitude = mAltitude;
    }

    public int getMAirPressure() {
        return mAirPressure;
    }

    public void setMAirPressure(int mAirPressure) {
        this.mAirPressure = mAirPressure;
    }

    public int getMSpm() {
        return mSpm;
    }

    public void setMSpm(int mSpm) {
        this.mSpm = mSpm;
    }

    public int getMMode() {
        return mMode;
    }

    public void setMMode(int mMode) {
        this.mMode = mMode;
    }

    public int getMStep() {
        return mStep;
    }

    public void setMStep(int mStep) {
        this.mStep = mStep;
    }

    public int getMDistance() {
        return mDistance;
    }

    public void setMDistance(int mDistance) {
        this.mDistance = mDistance;
    }

    public int getMCalorie() {
        return mCalorie;
    }

    public void setMCalorie(int mCalorie) {
        this.mCalorie = mCalorie;
    }

    public int getMSpeed() {
        return mSpeed;
    }

    public void setMSpeed(int mSpeed) {
        this.mSpeed = mSpeed;
    }

    public int getMPace() {
        return mPace;
    }

    public void setMPace(int mPace) {
        this.mPace = mPace;
    }

    public int getMAvgBpm() {
        return mAvgBpm;
    }

    public void setMAvgBpm(int mAvgBpm) {
        this.mAvgBpm = mAvgBpm;
    }

    public int getMMaxBpm() {
        return mMaxBpm;
    }

    public void setMMaxBpm(int mMaxBpm) {
        this.mMaxBpm = mMaxBpm;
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

    /**
     * Because hasGps is absent from the all-args constructor, bindValues and readEntity, every
     * entity loaded from the database reports false here until setHasGps is called.
     */
    public boolean isHasGps() {
        return hasGps;
    }

    /**
     * Changes only this object in memory; saving through the DAO does not write the flag.
     */
    public void setHasGps(boolean hasGps) {
        this.hasGps = hasGps;
    }
}
