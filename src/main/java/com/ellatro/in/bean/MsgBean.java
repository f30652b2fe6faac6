/*
 * Holds a notice's title, content, time and a type string.
 */
package com.ellatro.in.bean;

public class MsgBean {
    private String title;
    private String content;
    private String time;
    private String type;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
