/*
 * Holds one activity reading from the watch as a plain mutable record: the owning user id, a time,
 * mode, state, steps, calories and distance, plus the source device's name and MAC and an isUpload
 * value. BleActivityEntityDao builds instances from cursor rows through the full constructor and
 * writes them out through the getters. Field order and types here must therefore stay in step with
 * that DAO's twelve-column list.
 */
package com.dorsaren.commonsdk.gen;

/**
 * 手表活动记步记录
 */
public class BleActivityEntity {

    /**
     * The id is boxed so it can be null before the first insert. The DAO then leaves the key
     * parameter unbound, and afterwards copies the new row id back through setId.
     */
    private Long id;
    private String userid;
    private long time;
    private int mode;
    private int state;
    private int steps;
    private int calories;
    private int distance;
    private long updateTime;
    private String deviceName;
    private String deviceMac;
    private int isUpload;

    /**
     * Arguments follow the table's column order, id first and isUpload last, which is the order
     * the DAO's readEntity passes cursor values in.
     */
    public BleActivityEntity(Long id, String userid, long time, int mode, int state, int steps, int calories, int distance, long updateTime, String deviceName, String deviceMac, int isUpload) {
        this.id = id;
        this.userid = userid;
        this.time = time;
        this.mode = mode;
        this.state = state;
        this.steps = steps;
        this.calories = calories;
        this.distance = distance;
        this.updateTime = updateTime;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.isUpload = isUpload;
    }

    /**
     * Allows an empty record to be created and then filled through the setters, as the DAO's
     * in-place readEntity does.
     */
    public BleActivityEntity() {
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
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
