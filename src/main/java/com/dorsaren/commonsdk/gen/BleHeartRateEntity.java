/*
 * Holds one heart-rate reading from the watch as a plain mutable record: owning user id, time,
 * bpm, update time, source device name and MAC, and an isUpload value. Its fields follow the same
 * layout as the blood-oxygen record, with bpm in place of oxygen.
 */
package com.dorsaren.commonsdk.gen;

/**
 * 手表心率记录
 */
public class BleHeartRateEntity {

    /**
     * Boxed so that a record not yet stored can carry a null id.
     */
    private Long id;
    private String userid;
    private long time;
    private int bpm;
    private long updateTime;
    private String deviceName;
    private String deviceMac;
    private int isUpload;

    /**
     * Takes every field in declaration order, id first and isUpload last.
     */
    public BleHeartRateEntity(Long id, String userid, long time, int bpm, long updateTime, String deviceName, String deviceMac, int isUpload) {
        this.id = id;
        this.userid = userid;
        this.time = time;
        this.bpm = bpm;
        this.updateTime = updateTime;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.isUpload = isUpload;
    }

    /**
     * Allows an empty instance to be created and then filled through the setters.
     */
    public BleHeartRateEntity() {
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

    /**
     * Declared as returning Long while the field is a primitive long, so the value is boxed on
     * each call.
     */
    public Long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getBpm() {
        return bpm;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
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
