/*
 * Holds a conversation's display data and pin fields as callers set them. entryId is the value
 * RecentMsgTopManager passes to setTop when it pins or unpins the conversation.
 */
package com.miveren.qixin.module.model;

/** A conversation as the pinned list keeps it: its id, name, last line, avatar and pin state. */
public class RecentMsgTopBean {

    /**
     * A bean whose entryId is null still reaches setTop, because the manager checks only the bean
     * itself for null.
     */
    private String entryId;
    private String displayName;
    private String introduct;
    private String avatarUrl;
    /**
     * The pin fields are stored as given, with no range check; topUpdateTime alone is a long, so
     * only it can hold values beyond int range.
     */
    private int topType;
    private int topState;
    private int topMode;
    private int topSync;
    private int topSequence;
    private long topUpdateTime;

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIntroduct(String introduct) {
        this.introduct = introduct;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setTopType(int topType) {
        this.topType = topType;
    }

    public void setTopState(int topState) {
        this.topState = topState;
    }

    public void setTopMode(int topMode) {
        this.topMode = topMode;
    }

    public void setTopSync(int topSync) {
        this.topSync = topSync;
    }

    public void setTopSequence(int topSequence) {
        this.topSequence = topSequence;
    }

    public void setTopUpdateTime(long topUpdateTime) {
        this.topUpdateTime = topUpdateTime;
    }
}
