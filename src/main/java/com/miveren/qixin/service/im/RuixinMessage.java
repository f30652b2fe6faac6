package com.miveren.qixin.service.im;

import com.miveren.qixin.service.im.engine.impl.RongMessageBody;

/**
 * One IM message as the managers see it: sender, receiver, id, server time, direction, status,
 * and the body {domain, event, msgId, data}.
 */
public class RuixinMessage {

    private RongMessageBody msgBody;
    private String from;
    private String to;
    private String msgid;
    private long msgServerTime;
    private Direction mDirection;
    private MsgStatus mMsgStatus;
    private int unReceiveMsgCount;

    public RongMessageBody getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(RongMessageBody msgBody) {
        this.msgBody = msgBody;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public long getMsgServerTime() {
        return msgServerTime;
    }

    public void setMsgServerTime(long msgServerTime) {
        this.msgServerTime = msgServerTime;
    }

    public Direction getmDirection() {
        return mDirection;
    }

    public void setmDirection(Direction direction) {
        this.mDirection = direction;
    }

    public MsgStatus getmMsgStatus() {
        return mMsgStatus;
    }

    public void setmMsgStatus(MsgStatus status) {
        this.mMsgStatus = status;
    }

    /** Messages still waiting on the server behind this one. */
    public int getUnReceiveMsgCount() {
        return unReceiveMsgCount;
    }

    public void setUnReceiveMsgCount(int unReceiveMsgCount) {
        this.unReceiveMsgCount = unReceiveMsgCount;
    }

    /** The kind of conversation, with the IM domain its messages travel under. */
    public enum ChatType {
        COMMON("rx.im.chat"), GROUP("rx.im.groupchat"), PUBSUB("rx.pubsub"), SUBAPP("rx.subapp");

        private final String domain;

        ChatType(String domain) {
            this.domain = domain;
        }

        public String getDomain() {
            return domain;
        }

        public int getIndex() {
            return ordinal();
        }
    }

    /** SEND and RECEIVE carry the IM library's direction numbers. */
    public enum Direction {
        SEND(1), RECEIVE(2);

        private final int index;

        Direction(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /** The content kind; its index travels as msgContentType. */
    public enum MsgType {
        TEXT, IMAGE, VOICE, VIDEO, FILE, VCARD, SHARE, NOTIFY, VOIP, REVOKE, APPROVAL,
        MULTI_PUBSUB_PIC, MULTI_PUBSUB_NO_PIC, SINGLE_PUBSUB_PIC, SINGLE_PUBSUB_NO_PIC, UNDEFINED;

        public int getIndex() {
            return ordinal();
        }

        /** The type with this index; UNDEFINED for an unknown or missing one. */
        public static MsgType setValue(Integer index) {
            if (index == null || index < 0 || index >= values().length) {
                return UNDEFINED;
            }
            return values()[index];
        }
    }

    /** Which content table of a stored message holds its content. */
    public enum MsgContentType {
        TEXT, FILE, VCARD, SHARE, VOIP, PUBSUB;

        public int getIndex() {
            return ordinal();
        }
    }

    public enum MsgStatus {
        SENDING, SENDFAILED, SENDSUCCESS, RECEIVED, READ, UNREAD, RECEIVING, RECEIVEINIT, RECEIVESUCCESS, RECEIVEFAILED
    }

    /** Conversation kinds with the IM library's numbers (1 private, 3 group). */
    public enum RuixinConversationType {
        PRIVATE(1), GROUP(3);

        private final int value;

        RuixinConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum SubMsgType {
        TEXT_MENTION;

        public int getIndex() {
            return ordinal() + 1;
        }
    }
}
