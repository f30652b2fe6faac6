/*
 * Holds one row of the WEIGHT_ENTITY table, with the weight kept as a String rather than a number,
 * for WeightEntityDao to bind and read in the column order id, userid, time, weight, updateTime,
 * isUpload.
 */
package com.dorsaren.commonsdk.gen;

/**
 * 体重记录
 */
public class WeightEntity {

    /**
     * Null until inserted, when WeightEntityDao writes the generated row id back.
     */
    private Long id;
    private String userid;
    private long time;
    /**
     * May be null and is stored as TEXT; any conversion to a number happens outside this class.
     */
    private String weight;
    private long updateTime;
    private int isUpload;

    public WeightEntity(Long id, String userid, long time, String weight, long updateTime, int isUpload) {
        this.id = id;
        this.userid = userid;
        this.time = time;
        this.weight = weight;
        this.updateTime = updateTime;
        this.isUpload = isUpload;
    }

    public WeightEntity() {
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

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }
}
