/*
 * Rong content type that re-tags a RongMessageBody as a generic JSON message and adds no fields;
 * the adapter uses it for any message type it does not map elsewhere.
 */
package com.miveren.qixin.service.im.engine.impl;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * NONE tells the Rong SDK neither to store this content nor to count it as unread.
 */
@MessageTag(value = "RX.RC.JsonMsg", flag = MessageTag.NONE)
public class DefaultMessageBody extends RongMessageBody {

    public static final Parcelable.Creator<DefaultMessageBody> CREATOR = new Parcelable.Creator<DefaultMessageBody>() {
        @Override
        public DefaultMessageBody createFromParcel(Parcel parcel) {
            return new DefaultMessageBody(parcel);
        }

        @Override
        public DefaultMessageBody[] newArray(int size) {
            return new DefaultMessageBody[size];
        }
    };

    public DefaultMessageBody(String domain, String event, String msgId, String data) {
        super(domain, event, msgId, data);
    }

    /**
     * Copies only domain, event, msgId and data from the source; a null source throws.
     */
    public DefaultMessageBody(RongMessageBody messageBody) {
        super(messageBody.domain, messageBody.event, messageBody.msgId, messageBody.data);
    }

    public DefaultMessageBody(byte[] data) {
        super(data);
    }

    protected DefaultMessageBody(Parcel parcel) {
        super(parcel);
    }
}
