/*
 * Rong content type that tags a RongMessageBody as a pubsub post with one image. The adapter picks
 * it for SINGLE_PUBSUB_PIC, and it keeps no state beyond the base.
 */
package com.miveren.qixin.service.im.engine.impl;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 发布（单图片）
 */
@MessageTag(value = "RX.RC.JsonPubsubSingleImageMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RFChatMessageTypePubsubSingleImage extends RongMessageBody {

    /**
     * Parcel factory that preserves this subclass; reading is done by the protected constructor.
     */
    public static final Parcelable.Creator<RFChatMessageTypePubsubSingleImage> CREATOR = new Parcelable.Creator<RFChatMessageTypePubsubSingleImage>() {
        @Override
        public RFChatMessageTypePubsubSingleImage createFromParcel(Parcel parcel) {
            return new RFChatMessageTypePubsubSingleImage(parcel);
        }

        @Override
        public RFChatMessageTypePubsubSingleImage[] newArray(int size) {
            return new RFChatMessageTypePubsubSingleImage[size];
        }
    };

    public RFChatMessageTypePubsubSingleImage(String domain, String event, String msgId, String data) {
        super(domain, event, msgId, data);
    }

    /**
     * Re-wraps another body by passing its four fields; a null source throws.
     */
    public RFChatMessageTypePubsubSingleImage(RongMessageBody messageBody) {
        super(messageBody.domain, messageBody.event, messageBody.msgId, messageBody.data);
    }

    /**
     * Forwards raw bytes unchanged to the base.
     */
    public RFChatMessageTypePubsubSingleImage(byte[] data) {
        super(data);
    }

    protected RFChatMessageTypePubsubSingleImage(Parcel parcel) {
        super(parcel);
    }
}
