/*
 * Rong content type that tags a RongMessageBody as an approval message. The adapter picks it when
 * the body's type resolves to APPROVAL, and the class adds no fields.
 */
package com.miveren.qixin.service.im.engine.impl;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 消息审批
 */
@MessageTag(value = "RX.RC.JsonAuditMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RFChatMessageTypePubsubAuditMessage extends RongMessageBody {

    /**
     * Parcel factory that keeps this subclass when the object is written to and read back from a
     * Parcel.
     */
    public static final Parcelable.Creator<RFChatMessageTypePubsubAuditMessage> CREATOR = new Parcelable.Creator<RFChatMessageTypePubsubAuditMessage>() {
        @Override
        public RFChatMessageTypePubsubAuditMessage createFromParcel(Parcel parcel) {
            return new RFChatMessageTypePubsubAuditMessage(parcel);
        }

        @Override
        public RFChatMessageTypePubsubAuditMessage[] newArray(int size) {
            return new RFChatMessageTypePubsubAuditMessage[size];
        }
    };

    public RFChatMessageTypePubsubAuditMessage(String domain, String event, String msgId, String data) {
        super(domain, event, msgId, data);
    }

    /**
     * Re-tags an existing body by copying its four fields; a null argument throws
     * NullPointerException.
     */
    public RFChatMessageTypePubsubAuditMessage(RongMessageBody messageBody) {
        super(messageBody.domain, messageBody.event, messageBody.msgId, messageBody.data);
    }

    /**
     * Forwards raw bytes to the base unchanged.
     */
    public RFChatMessageTypePubsubAuditMessage(byte[] data) {
        super(data);
    }

    protected RFChatMessageTypePubsubAuditMessage(Parcel parcel) {
        super(parcel);
    }
}
