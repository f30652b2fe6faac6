/*
 * Holds one schedule reminder as a mutable record: a row key, an owner id, a title and creation
 * time, a calendar id, two list-like text fields, the first and last alert times, a type, a
 * content id and a remark. The row key is a nullable Long, but the calendar, alert, type and
 * content fields are primitives. A record made with the no-argument constructor therefore has
 * those at 0 rather than null. No field is validated or derived from another.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 日程提醒
 */
public class ScheduleEntity {

    private Long tableId;
    private String jid;
    private String title;
    /**
     * Text, not a number or date; this class neither parses nor formats it.
     */
    private String createTime;
    private long calendarID;
    /**
     * Both array fields are kept as single Strings; splitting or parsing their contents is left to
     * the code that reads them.
     */
    private String notificationArray;
    private String eventIDArray;
    /**
     * Nothing here keeps firstAlertTime at or below lastAlertTime; each setter writes its own
     * field alone.
     */
    private long firstAlertTime;
    private long lastAlertTime;
    private int type;
    private int contentID;
    private String remark;

    public ScheduleEntity() {
    }

    /**
     * Assigns every field from its argument in order. Apart from the setters, it is the only way
     * to fill the primitive fields, which otherwise start at 0.
     */
    public ScheduleEntity(Long tableId, String jid, String title, String createTime, long calendarID, String notificationArray, String eventIDArray, long firstAlertTime, long lastAlertTime, int type, int contentID, String remark) {
        this.tableId = tableId;
        this.jid = jid;
        this.title = title;
        this.createTime = createTime;
        this.calendarID = calendarID;
        this.notificationArray = notificationArray;
        this.eventIDArray = eventIDArray;
        this.firstAlertTime = firstAlertTime;
        this.lastAlertTime = lastAlertTime;
        this.type = type;
        this.contentID = contentID;
        this.remark = remark;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getCalendarID() {
        return calendarID;
    }

    public void setCalendarID(long calendarID) {
        this.calendarID = calendarID;
    }

    public String getNotificationArray() {
        return notificationArray;
    }

    public void setNotificationArray(String notificationArray) {
        this.notificationArray = notificationArray;
    }

    public String getEventIDArray() {
        return eventIDArray;
    }

    public void setEventIDArray(String eventIDArray) {
        this.eventIDArray = eventIDArray;
    }

    public long getFirstAlertTime() {
        return firstAlertTime;
    }

    public void setFirstAlertTime(long firstAlertTime) {
        this.firstAlertTime = firstAlertTime;
    }

    public long getLastAlertTime() {
        return lastAlertTime;
    }

    public void setLastAlertTime(long lastAlertTime) {
        this.lastAlertTime = lastAlertTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getContentID() {
        return contentID;
    }

    public void setContentID(int contentID) {
        this.contentID = contentID;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
