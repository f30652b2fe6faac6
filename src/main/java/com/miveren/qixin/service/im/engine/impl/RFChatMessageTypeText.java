/*
 * Rong content type that tags a RongMessageBody as a plain text message. The adapter picks it for
 * TEXT bodies, and it adds no fields.
 */
package com.miveren.qixin.service.im.engine.impl;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 普通文本消息
 */

@MessageTag(value = "RX.RC.JsonTextMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RFChatMessageTypeText extends RongMessageBody {

    /**
     * Lets Android rebuild this exact subclass from a Parcel.
     */
    public static final Parcelable.Creator<RFChatMessageTypeText> CREATOR = new Parcelable.Creator<RFChatMessageTypeText>() {
        @Override
        public RFChatMessageTypeText createFromParcel(Parcel parcel) {
            return new RFChatMessageTypeText(parcel);
        }

        @Override
        public RFChatMessageTypeText[] newArray(int size) {
            return new RFChatMessageTypeText[size];
        }
    };

    public RFChatMessageTypeText(String domain, String event, String msgId, String data) {
        super(domain, event, msgId, data);
    }

    /**
     * Re-tags an existing body by copying its four fields; a null source throws.
     */
    public RFChatMessageTypeText(RongMessageBody messageBody) {
        super(messageBody.domain, messageBody.event, messageBody.msgId, messageBody.data);
    }

    /**
     * Forwards raw bytes to the base unchanged.
     */
    public RFChatMessageTypeText(byte[] data) {
        super(data);
    }

    protected RFChatMessageTypeText(Parcel parcel) {
        super(parcel);
    }

}
