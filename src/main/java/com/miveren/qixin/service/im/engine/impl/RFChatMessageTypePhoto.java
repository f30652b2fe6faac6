/*
 * Rong content type that tags a RongMessageBody as an image message. The adapter chooses it for
 * IMAGE bodies, and it holds no fields beyond the base.
 */
package com.miveren.qixin.service.im.engine.impl;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * Persisted and counted as unread by the Rong SDK; the tag string is what the SDK uses to decode
 * incoming content as this type.
 */
@MessageTag(value = "RX.RC.JsonPhotoMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RFChatMessageTypePhoto extends RongMessageBody {

    public static final Parcelable.Creator<RFChatMessageTypePhoto> CREATOR = new Parcelable.Creator<RFChatMessageTypePhoto>() {
        @Override
        public RFChatMessageTypePhoto createFromParcel(Parcel parcel) {
            return new RFChatMessageTypePhoto(parcel);
        }

        @Override
        public RFChatMessageTypePhoto[] newArray(int size) {
            return new RFChatMessageTypePhoto[size];
        }
    };

    public RFChatMessageTypePhoto(String domain, String event, String msgId, String data) {
        super(domain, event, msgId, data);
    }

    /**
     * Copies the four base fields; a null source throws.
     */
    public RFChatMessageTypePhoto(RongMessageBody messageBody) {
        super(messageBody.domain, messageBody.event, messageBody.msgId, messageBody.data);
    }

    public RFChatMessageTypePhoto(byte[] data) {
        super(data);
    }

    protected RFChatMessageTypePhoto(Parcel parcel) {
        super(parcel);
    }
}
