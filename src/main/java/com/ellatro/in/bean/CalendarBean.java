/*
 * Holds one calendar entry: start and end time, title, event code, and model and type numbers. It
 * has plain getters and setters and no checks.
 */
package com.ellatro.in.bean;

public class CalendarBean {
    private String time;
    private String endtime;
    private String title;
    private String eventCode;
    private int model;
    private int type;

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getEndtime() { return endtime; }
    public void setEndtime(String endtime) { this.endtime = endtime; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getEventCode() { return eventCode; }
    public void setEventCode(String eventCode) { this.eventCode = eventCode; }
    public int getModel() { return model; }
    public void setModel(int model) { this.model = model; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
