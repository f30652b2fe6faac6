/*
 * Holds one behavior statistics record: the user, an event type, the app and device OS versions, a
 * timestamp and extra information, with a nullable Long table key. Every value besides the key is
 * a String, and the constructor assigns each one without conversion.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 行为统计(新)
 */
public class RuiXinStatisticReport {

    private Long tableId;
    private String userId;
    /**
     * Field and accessor names keep their underscores, such as getEvent_type, so any code that
     * maps by name must use them exactly.
     */
    private String event_type;
    private String app_version;
    private String device_os_version;
    /**
     * Stored as a String rather than a number, so its format comes from the writer and sorting by
     * it is textual.
     */
    private String log_timestamp;
    /**
     * Free-form text; this class does not parse or limit it.
     */
    private String other_info;

    public RuiXinStatisticReport() {
    }

    public RuiXinStatisticReport(Long tableId, String userId, String event_type, String app_version, String device_os_version, String log_timestamp, String other_info) {
        this.tableId = tableId;
        this.userId = userId;
        this.event_type = event_type;
        this.app_version = app_version;
        this.device_os_version = device_os_version;
        this.log_timestamp = log_timestamp;
        this.other_info = other_info;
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

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getDevice_os_version() {
        return device_os_version;
    }

    public void setDevice_os_version(String device_os_version) {
        this.device_os_version = device_os_version;
    }

    public String getLog_timestamp() {
        return log_timestamp;
    }

    public void setLog_timestamp(String log_timestamp) {
        this.log_timestamp = log_timestamp;
    }

    public String getOther_info() {
        return other_info;
    }

    public void setOther_info(String other_info) {
        this.other_info = other_info;
    }
}
