package com.miveren.qixin.service.service.aidl.bean;

import com.miveren.qixin.utils.util.PinYinUtil;

import java.io.Serializable;

/** A member of a group as the group screens show it: account, name, avatar and role ("owner" = manager). */
public class GroupMember implements Serializable {

    private String username;
    private String realname;
    private String avatarUrl;
    private String isActive;
    private String affiliation;
    private byte[] avatar;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getAffiliation() {
        return affiliation;
    }

    public void setAffiliation(String affiliation) {
        this.affiliation = affiliation;
    }

    public byte[] getAvatar() {
        return avatar;
    }

    public void setAvatar(byte[] avatar) {
        this.avatar = avatar;
    }

    /** The pinyin sort key of the real name (the account when there is no name). */
    public String getSortKey() {
        return PinYinUtil.getSortKey(realname != null ? realname : username);
    }
}
