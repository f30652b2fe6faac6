/*
 * Holds a meeting's id, title, place, start and end time, statu and type, plus a picture resource
 * for its nine-grid tile. EventAdapter maps statu 1 and 2 to their own labels and any other value
 * to over.
 */
package com.ellatro.in.bean;

import com.ellatro.in.R;

/** A meeting as a list shows it, or a tile of the nine-grid detail. */
public class EventBean {
    private String eventid;
    private String title;
    private int model;
    private String country;
    private String city;
    private String address;
    private String time;
    private String endtime;
    private int statu;
    private int type;
    /** The tile's picture; tiles without one of their own show the plain info picture. */
    private int background = R.drawable.ehuilib_event_nine_info;

    public String getEventid() { return eventid; }
    public void setEventid(String eventid) { this.eventid = eventid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getModel() { return model; }
    public void setModel(int model) { this.model = model; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getEndtime() { return endtime; }
    public void setEndtime(String endtime) { this.endtime = endtime; }
    public int getStatu() { return statu; }
    public void setStatu(int statu) { this.statu = statu; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    /**
     * Returns the info picture until setBackground is called.
     */
    public int getBackground() { return background; }
    public void setBackground(int background) { this.background = background; }
}
