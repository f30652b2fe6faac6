/*
 * Rong content type that tags a RongMessageBody with the photo-and-URL tag. Like its siblings, it
 * adds no fields and relies on the base class for content and parceling.
 */
package com.miveren.qixin.service.im.engine.impl;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * Persisted and counted as unread; the tag value is how the SDK tells this type apart from the
 * others.
 */
@MessageTag(value = "RX.RC.JsonPhotoAndUrlMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RFChatMessageTypePhotoAndUrl extends RongMessageBody {

    public static final Parcelable.Creator<RFChatMessageTypePhotoAndUrl> CREATOR = new Parcelable.Creator<RFChatMessageTypePhotoAndUrl>() {
        @Override
        public RFChatMessageTypePhotoAndUrl createFromParcel(Parcel parcel) {
            return new RFChatMessageTypePhotoAndUrl(parcel);
        }

        @Override
        public RFChatMessageTypePhotoAndUrl[] newArray(int size) {
            return new RFChatMessageTypePhotoAndUrl[size];
        }
    };

    public RFChatMessageTypePhotoAndUrl(String domain, String event, String msgId, String data) {
        super(domain, event, msgId, data);
    }

    /**
     * Passes only domain, event, msgId and data from the given body.
     */
    public RFChatMessageTypePhotoAndUrl(RongMessageBody messageBody) {
        super(messageBody.domain, messageBody.event, messageBody.msgId, messageBody.data);
    }

    public RFChatMessageTypePhotoAndUrl(byte[] data) {
        super(data);
    }

    protected RFChatMessageTypePhotoAndUrl(Parcel parcel) {
        super(parcel);
    }
}
