/*
 * Holds one feed post: author, text, picture, reply and praise totals, and whether it is praised.
 */
package com.ellatro.in.bean;

import java.io.Serializable;

/** A post of the meeting feed; sub is the post it answers, if any. */
public class DynamicBean implements Serializable {
    public String id;
    public String headImg;
    public String content;
    public String replyCount;
    public String userName;
    public String time;
    public String title;
    public String praisetotal;
    public String imgUrl;
    public String userId;
    public boolean isPraise;
    /**
     * The answered post is nested whole, so serializing a post also serializes the post it
     * answers.
     */
    public DynamicBean sub;
    /**
     * The fields are public as well as readable through getters; only praisetotal has a setter.
     */
    public int position;

    public String getId() { return id; }
    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getTime() { return time; }
    public String getContent() { return content; }
    public String getHeadImg() { return headImg; }
    public String getImgUrl() { return imgUrl; }
    public String getTitle() { return title; }
    public String getPraisetotal() { return praisetotal; }
    public void setPraisetotal(String praisetotal) { this.praisetotal = praisetotal; }
    public boolean isPraise() { return isPraise; }
}
