/* Stand-in for the RongCloud push SDK (not served by any registry): a pushed notification. */
package io.rong.push.notification;

import io.rong.imlib.model.Conversation;

public class PushNotificationMessage {

    private String pushId;
    private Conversation.ConversationType conversationType;
    private String objectName;
    private String senderId;
    private String senderName;
    private String senderPortrait;
    private String targetId;
    private String targetUserName;
    private String pushTitle;
    private String pushContent;
    private String pushData;
    private String extra;
    private String pushFlag;

    public String getPushId() { return pushId; }
    public void setPushId(String v) { pushId = v; }
    public Conversation.ConversationType getConversationType() { return conversationType; }
    public void setConversationType(Conversation.ConversationType v) { conversationType = v; }
    public String getObjectName() { return objectName; }
    public void setObjectName(String v) { objectName = v; }
    public String getSenderId() { return senderId; }
    public void setSenderId(String v) { senderId = v; }
    public String getSenderName() { return senderName; }
    public void setSenderName(String v) { senderName = v; }
    public String getSenderPortrait() { return senderPortrait; }
    public void setSenderPortrait(String v) { senderPortrait = v; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String v) { targetId = v; }
    public String getTargetUserName() { return targetUserName; }
    public void setTargetUserName(String v) { targetUserName = v; }
    public String getPushTitle() { return pushTitle; }
    public void setPushTitle(String v) { pushTitle = v; }
    public String getPushContent() { return pushContent; }
    public void setPushContent(String v) { pushContent = v; }
    public String getPushData() { return pushData; }
    public void setPushData(String v) { pushData = v; }
    public String getExtra() { return extra; }
    public void setExtra(String v) { extra = v; }
    public String getPushFlag() { return pushFlag; }
    public void setPushFlag(String v) { pushFlag = v; }
}
