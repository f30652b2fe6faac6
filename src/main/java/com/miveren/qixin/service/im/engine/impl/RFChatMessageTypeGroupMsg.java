/*
 * Rong content type that tags a RongMessageBody as a group or notification message. The adapter
 * picks it for NOTIFY bodies, including those whose JSON lacks msgContentType.
 */
package com.miveren.qixin.service.im.engine.impl;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 组消息
 */
@MessageTag(value = "RX.RC.JsonGroupMsg", flag = MessageTag.NONE)
public class RFChatMessageTypeGroupMsg extends RongMessageBody {

    /**
     * Parcel factory; newArray only allocates an empty typed array.
     */
    public static final Parcelable.Creator<RFChatMessageTypeGroupMsg> CREATOR = new Parcelable.Creator<RFChatMessageTypeGroupMsg>() {
        @Override
        public RFChatMessageTypeGroupMsg createFromParcel(Parcel source) {
            return new RFChatMessageTypeGroupMsg(source);
        }

        @Override
        public RFChatMessageTypeGroupMsg[] newArray(int size) {
            return new RFChatMessageTypeGroupMsg[size];
        }
    };

    public RFChatMessageTypeGroupMsg(String domain, String event, String msgId, String data) {
        super(domain, event, msgId, data);
    }

    /**
     * Re-wraps an existing body under this tag by passing its four fields; the source object
     * itself is not kept.
     */
    public RFChatMessageTypeGroupMsg(RongMessageBody messageBody) {
        super(messageBody.domain, messageBody.event, messageBody.msgId, messageBody.data);
    }

    public RFChatMessageTypeGroupMsg(byte[] data) {
        super(data);
    }

    protected RFChatMessageTypeGroupMsg(Parcel in) {
        super(in);
    }
}
