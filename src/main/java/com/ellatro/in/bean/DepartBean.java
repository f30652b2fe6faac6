/*
 * Holds a department's id, title, sonGroup flag and count. DepartAdapter shows an arrow only when
 * sonGroup is 1.
 */
package com.ellatro.in.bean;

public class DepartBean {
    private String id;
    private String title;
    private int sonGroup;
    private int count;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getSonGroup() { return sonGroup; }
    public void setSonGroup(int sonGroup) { this.sonGroup = sonGroup; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
