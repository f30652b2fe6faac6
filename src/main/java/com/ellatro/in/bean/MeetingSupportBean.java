/*
 * Holds a support contact of a meeting: id, meeting id, name, phone and mail.
 */
package com.ellatro.in.bean;

public class MeetingSupportBean {
    private String id;
    private String eventid;
    private String name;
    private String phone;
    private String mail;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getEventid() { return eventid; }
    public void setEventid(String eventid) { this.eventid = eventid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getMail() { return mail; }
    public void setMail(String mail) { this.mail = mail; }
}
