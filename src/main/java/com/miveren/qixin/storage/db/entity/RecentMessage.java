/*
 * Holds one entry in an account's recent-conversation list: conversation id and name, chat type,
 * avatar data, last message text and time, a draft, a sort string, an active flag, an unread count
 * and five top fields. Every field is a boxed type or string, so any may be null, and the
 * 19-argument constructor assigns them in declaration order. The class derives nothing: counts,
 * times and top fields are all written by callers.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 最近会话
 */
public class RecentMessage {

    private Long tableId;
    private String account;
    private String conversationId;
    private String conversationName;
    /**
     * Integer code whose values are defined outside this class.
     */
    private Integer chatType;
    private String avatarUrl;
    /**
     * Declared as String, so whatever avatar data it holds is text encoded by the writer.
     */
    private String avatarBlob;
    /**
     * lastMsgText and lastMsgTime are set independently; nothing here keeps them describing the
     * same message.
     */
    private String lastMsgText;
    private Long lastMsgTime;
    private Integer subMsgType;
    private String draftText;
    private String pinyin;
    /**
     * A String, not a boolean or Integer, so checks must compare text; this class does not limit
     * its values.
     */
    private String isActive;
    /**
     * Boxed Integer written by callers; this class neither increments nor clamps it, and it may be
     * null.
     */
    private Integer unreadCount;
    /**
     * topState, topMode, topSync, topSequence and topUpdateTime are five separate fields with no
     * shared setter, so changing one leaves the others untouched, and a caller updating a
     * conversation's top settings must set each field it needs.
     */
    private Integer topState;
    private Integer topMode;
    private Integer topSync;
    private Integer topSequence;
    /**
     * Boxed Long with no unit fixed here; it may be null.
     */
    private Long topUpdateTime;

    public RecentMessage() {
    }

    public RecentMessage(Long tableId, String account, String conversationId, String conversationName, Integer chatType, String avatarUrl, String avatarBlob, String lastMsgText, Long lastMsgTime, Integer subMsgType, String draftText, String pinyin, String isActive, Integer unreadCount, Integer topState, Integer topMode, Integer topSync, Integer topSequence, Long topUpdateTime) {
        this.tableId = tableId;
        this.account = account;
        this.conversationId = conversationId;
        this.conversationName = conversationName;
        this.chatType = chatType;
        this.avatarUrl = avatarUrl;
        this.avatarBlob = avatarBlob;
        this.lastMsgText = lastMsgText;
        this.lastMsgTime = lastMsgTime;
        this.subMsgType = subMsgType;
        this.draftText = draftText;
        this.pinyin = pinyin;
        this.isActive = isActive;
        this.unreadCount = unreadCount;
        this.topState = topState;
        this.topMode = topMode;
        this.topSync = topSync;
        this.topSequence = topSequence;
        this.topUpdateTime = topUpdateTime;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationName() {
        return conversationName;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public Integer getChatType() {
        return chatType;
    }

    public void setChatType(Integer chatType) {
        this.chatType = chatType;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarBlob() {
        return avatarBlob;
    }

    public void setAvatarBlob(String avatarBlob) {
        this.avatarBlob = avatarBlob;
    }

    public String getLastMsgText() {
        return lastMsgText;
    }

    public void setLastMsgText(String lastMsgText) {
        this.lastMsgText = lastMsgText;
    }

    public Long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(Long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public Integer getSubMsgType() {
        return subMsgType;
    }

    public void setSubMsgType(Integer subMsgType) {
        this.subMsgType = subMsgType;
    }

    public String getDraftText() {
        return draftText;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    public Integer getTopState() {
        return topState;
    }

    public void setTopState(Integer topState) {
        this.topState = topState;
    }

    public Integer getTopMode() {
        return topMode;
    }

    public void setTopMode(Integer topMode) {
        this.topMode = topMode;
    }

    public Integer getTopSync() {
        return topSync;
    }

    public void setTopSync(Integer topSync) {
        this.topSync = topSync;
    }

    public Integer getTopSequence() {
        return topSequence;
    }

    public void setTopSequence(Integer topSequence) {
        this.topSequence = topSequence;
    }

    public Long getTopUpdateTime() {
        return topUpdateTime;
    }

    public void setTopUpdateTime(Long topUpdateTime) {
        this.topUpdateTime = topUpdateTime;
    }
}
