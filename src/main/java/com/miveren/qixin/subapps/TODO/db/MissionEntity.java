/*
 * Holds one mission as stored per account, with the server fields that the mission lists read.
 * Besides a no-argument and an all-field constructor it has only unchecked getters and setters.
 * MissionDBManager keys missions by account and task id, uses tableId as the row key, filters on
 * task_state and is_executor, and orders by etime.
 */
package com.miveren.qixin.subapps.TODO.db;

import java.io.Serializable;

/**
 * 任务
 */
public class MissionEntity implements Serializable {

    /**
     * Fixed serialization version, so serialized copies stay readable while the fields remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Row key, null until stored. MissionDBManager replaces it with the stored copy's id, or with
     * null, before each write.
     */
    private Long tableId;
    /**
     * Owner of the row; MissionDBManager sets it on each mission of a saved batch.
     */
    private String account;
    private String task_id;
    private String subject;
    /**
     * The value "STATE_COMPLETED" marks a finished mission for the list filters.
     */
    private String task_state;
    private String is_complete;
    private String task_type_alias;
    /**
     * True when the user executes the mission. MissionDBManager keeps a stored true when a new
     * copy has false.
     */
    private boolean is_executor;
    private String remind;
    private long stime;
    /**
     * End time, by which mission lists are ordered ascending.
     */
    private long etime;
    private long calendar_id;

    public MissionEntity() {
    }

    /**
     * Takes every field in declaration order, with no checks.
     */
    public MissionEntity(Long tableId, String account, String task_id, String subject, String task_state, String is_complete, String task_type_alias, boolean is_executor, String remind, long stime, long etime, long calendar_id) {
        this.tableId = tableId;
        this.account = account;
        this.task_id = task_id;
        this.subject = subject;
        this.task_state = task_state;
        this.is_complete = is_complete;
        this.task_type_alias = task_type_alias;
        this.is_executor = is_executor;
        this.remind = remind;
        this.stime = stime;
        this.etime = etime;
        this.calendar_id = calendar_id;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTask_state() {
        return task_state;
    }

    public void setTask_state(String task_state) {
        this.task_state = task_state;
    }

    public String getIs_complete() {
        return is_complete;
    }

    public void setIs_complete(String is_complete) {
        this.is_complete = is_complete;
    }

    public String getTask_type_alias() {
        return task_type_alias;
    }

    public void setTask_type_alias(String task_type_alias) {
        this.task_type_alias = task_type_alias;
    }

    public boolean isIs_executor() {
        return is_executor;
    }

    public void setIs_executor(boolean is_executor) {
        this.is_executor = is_executor;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public long getStime() {
        return stime;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }

    public long getEtime() {
        return etime;
    }

    public void setEtime(long etime) {
        this.etime = etime;
    }

    public long getCalendar_id() {
        return calendar_id;
    }

    public void setCalendar_id(long calendar_id) {
        this.calendar_id = calendar_id;
    }
}
