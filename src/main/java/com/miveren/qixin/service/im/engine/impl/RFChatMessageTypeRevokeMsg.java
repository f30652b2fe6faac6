/*
 * Rong content type that tags a RongMessageBody as a revoke message. The adapter picks it for
 * REVOKE bodies, and it adds no fields of its own.
 */
package com.miveren.qixin.service.im.engine.impl;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 撤回消息
 */
@MessageTag(value = "RX.RC.JsonRevokeMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RFChatMessageTypeRevokeMsg extends RongMessageBody {

    /**
     * Parcel factory; createFromParcel delegates to the protected constructor so the subclass
     * survives parceling.
     */
    public static final Parcelable.Creator<RFChatMessageTypeRevokeMsg> CREATOR = new Parcelable.Creator<RFChatMessageTypeRevokeMsg>() {
        @Override
        public RFChatMessageTypeRevokeMsg createFromParcel(Parcel source) {
            return new RFChatMessageTypeRevokeMsg(source);
        }

        @Override
        public RFChatMessageTypeRevokeMsg[] newArray(int size) {
            return new RFChatMessageTypeRevokeMsg[size];
        }
    };

    public RFChatMessageTypeRevokeMsg(String domain, String event, String msgId, String data) {
        super(domain, event, msgId, data);
    }

    /**
     * Copies domain, event, msgId and data; nothing else from the source is kept.
     */
    public RFChatMessageTypeRevokeMsg(RongMessageBody messageBody) {
        super(messageBody.domain, messageBody.event, messageBody.msgId, messageBody.data);
    }

    /**
     * Raw bytes go to RongMessageBody unchanged.
     */
    public RFChatMessageTypeRevokeMsg(byte[] data) {
        super(data);
    }

    protected RFChatMessageTypeRevokeMsg(Parcel in) {
        super(in);
    }
}
