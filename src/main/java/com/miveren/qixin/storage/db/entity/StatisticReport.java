/*
 * Holds one behaviour-statistics record, who did what and when, with a device serial, an app
 * version and an extra JSON text. It turns itself into JSON when printed. toString hands the
 * object to fastjson, which reads it through its getters, so every getter here shapes the JSON
 * that comes out.
 */
package com.miveren.qixin.storage.db.entity;

import com.alibaba.fastjson.JSON;

/**
 * 行为统计
 */
public class StatisticReport {

    private Long tableId;
    private String userId;
    private String action;
    /**
     * The setter and constructor keep the caller's Date object itself, so changing that Date later
     * changes this record.
     */
    private java.util.Date date;
    private String device_sn;
    private String version;
    /**
     * Kept as raw text; fastjson writes it as a quoted string value, not as a nested object.
     */
    private String json_string;

    public StatisticReport() {
    }

    public StatisticReport(Long tableId, String userId, String action, java.util.Date date, String device_sn, String version, String json_string) {
        this.tableId = tableId;
        this.userId = userId;
        this.action = action;
        this.date = date;
        this.device_sn = device_sn;
        this.version = version;
        this.json_string = json_string;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getJson_string() {
        return json_string;
    }

    public void setJson_string(String json_string) {
        this.json_string = json_string;
    }

    /** The report as the JSON text that the upload sends. */
    @Override
    public String toString() {
        // fastjson names each key after its getter, so getDevice_sn gives device_sn and renaming a
        // getter renames the key. Null fields are left out by default.
        return JSON.toJSONString(this);
    }
}
