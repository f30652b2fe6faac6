/*
 * Holds one praise or comment entry: head picture, name, content, time and user id.
 */
package com.ellatro.in.bean;

public class HwmeetingCommentPraiseBean {
    private String userHead;
    private String userName;
    private String content;
    private String time;
    private String userid;

    public String getUserHead() { return userHead; }
    public void setUserHead(String userHead) { this.userHead = userHead; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
}
