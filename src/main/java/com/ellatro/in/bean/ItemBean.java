package com.ellatro.in.bean;

/** A row of the top-right menu. */
public class ItemBean {
    public String title;
    public int icon;
}
