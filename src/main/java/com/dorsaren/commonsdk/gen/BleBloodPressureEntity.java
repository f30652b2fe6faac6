/*
 * Holds one blood-pressure reading from the watch as a plain mutable record: owning user id, time,
 * systolic and diastolic values, update time, source device name and MAC, and an isUpload value.
 * BleBloodPressureEntityDao creates instances through the full constructor and persists them
 * through the getters, so fields here must keep the order and types of that DAO's nine columns.
 */
package com.dorsaren.commonsdk.gen;

/**
 * 手表血压记录
 */
public class BleBloodPressureEntity {

    /**
     * The id is null until the first insert. The DAO leaves the key unbound in that case and
     * afterwards stores the generated row id through setId.
     */
    private Long id;
    private String userid;
    private long time;
    private int systolic;
    private int diastolic;
    private long updateTime;
    private String deviceName;
    private String deviceMac;
    private int isUpload;

    /**
     * Arguments follow the column order exactly, with systolic before diastolic, which is how the
     * DAO's readEntity passes cursor values.
     */
    public BleBloodPressureEntity(Long id, String userid, long time, int systolic, int diastolic, long updateTime, String deviceName, String deviceMac, int isUpload) {
        this.id = id;
        this.userid = userid;
        this.time = time;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.updateTime = updateTime;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.isUpload = isUpload;
    }

    /**
     * Allows an empty instance to be created and then filled field by field through the setters.
     */
    public BleBloodPressureEntity() {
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

    public int getSystolic() {
        return systolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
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
