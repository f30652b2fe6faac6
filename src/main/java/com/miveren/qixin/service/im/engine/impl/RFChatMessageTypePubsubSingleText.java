/*
 * Rong content type that tags a RongMessageBody as a text-only pubsub post. The adapter uses it
 * for both MULTI_PUBSUB_NO_PIC and SINGLE_PUBSUB_NO_PIC, so those two types share one tag on the
 * wire.
 */
package com.miveren.qixin.service.im.engine.impl;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * Persisted and counted as unread by the Rong SDK.
 */
@MessageTag(value = "RX.RC.JsonPubsubSingleTextMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RFChatMessageTypePubsubSingleText extends RongMessageBody {

    public static final Parcelable.Creator<RFChatMessageTypePubsubSingleText> CREATOR = new Parcelable.Creator<RFChatMessageTypePubsubSingleText>() {
        @Override
        public RFChatMessageTypePubsubSingleText createFromParcel(Parcel parcel) {
            return new RFChatMessageTypePubsubSingleText(parcel);
        }

        @Override
        public RFChatMessageTypePubsubSingleText[] newArray(int size) {
            return new RFChatMessageTypePubsubSingleText[size];
        }
    };

    public RFChatMessageTypePubsubSingleText(String domain, String event, String msgId, String data) {
        super(domain, event, msgId, data);
    }

    /**
     * Copies the four base fields from another body; a null source throws.
     */
    public RFChatMessageTypePubsubSingleText(RongMessageBody messageBody) {
        super(messageBody.domain, messageBody.event, messageBody.msgId, messageBody.data);
    }

    public RFChatMessageTypePubsubSingleText(byte[] data) {
        super(data);
    }

    /**
     * Parcel constructor used by CREATOR.
     */
    protected RFChatMessageTypePubsubSingleText(Parcel parcel) {
        super(parcel);
    }
}
