/*
 * Rong content type that tags a RongMessageBody as a pubsub post with several images. The adapter
 * picks it for MULTI_PUBSUB_PIC, which it derives from the type of the first itemData entry.
 */
package com.miveren.qixin.service.im.engine.impl;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 发布（多图片）
 */
@MessageTag(value = "RX.RC.JsonPubsubMutiImagesMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RFChatMessageTypePubsubMutiImages extends RongMessageBody {

    /**
     * Android recreates instances from a Parcel here; newArray only allocates.
     */
    public static final Parcelable.Creator<RFChatMessageTypePubsubMutiImages> CREATOR = new Parcelable.Creator<RFChatMessageTypePubsubMutiImages>() {
        @Override
        public RFChatMessageTypePubsubMutiImages createFromParcel(Parcel parcel) {
            return new RFChatMessageTypePubsubMutiImages(parcel);
        }

        @Override
        public RFChatMessageTypePubsubMutiImages[] newArray(int size) {
            return new RFChatMessageTypePubsubMutiImages[size];
        }
    };

    public RFChatMessageTypePubsubMutiImages(String domain, String event, String msgId, String data) {
        super(domain, event, msgId, data);
    }

    /**
     * Copies domain, event, msgId and data, so the new object shares those values with the source.
     */
    public RFChatMessageTypePubsubMutiImages(RongMessageBody messageBody) {
        super(messageBody.domain, messageBody.event, messageBody.msgId, messageBody.data);
    }

    /**
     * Raw-bytes constructor handed straight to RongMessageBody.
     */
    public RFChatMessageTypePubsubMutiImages(byte[] data) {
        super(data);
    }

    protected RFChatMessageTypePubsubMutiImages(Parcel parcel) {
        super(parcel);
    }
}
