/*
 * Holds an id and title for a chooser entry.
 */
package com.ellatro.in.bean;

import java.io.Serializable;

public class EventChoseBean implements Serializable {
    private String id;
    private String title;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
