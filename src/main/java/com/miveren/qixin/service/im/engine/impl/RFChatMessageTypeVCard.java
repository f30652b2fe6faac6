/*
 * Rong content type that tags a RongMessageBody as a contact-card message. The adapter picks it
 * for VCARD bodies, and it keeps no state of its own.
 */
package com.miveren.qixin.service.im.engine.impl;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * Persisted and counted as unread by the Rong SDK.
 */
@MessageTag(value = "RX.RC.JsonVcardMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RFChatMessageTypeVCard extends RongMessageBody {

    public static final Parcelable.Creator<RFChatMessageTypeVCard> CREATOR = new Parcelable.Creator<RFChatMessageTypeVCard>() {
        @Override
        public RFChatMessageTypeVCard createFromParcel(Parcel parcel) {
            return new RFChatMessageTypeVCard(parcel);
        }

        @Override
        public RFChatMessageTypeVCard[] newArray(int size) {
            return new RFChatMessageTypeVCard[size];
        }
    };

    public RFChatMessageTypeVCard(String domain, String event, String msgId, String data) {
        super(domain, event, msgId, data);
    }

    /**
     * Passes only the source's domain, event, msgId and data to the base.
     */
    public RFChatMessageTypeVCard(RongMessageBody messageBody) {
        super(messageBody.domain, messageBody.event, messageBody.msgId, messageBody.data);
    }

    /**
     * Raw bytes go straight to RongMessageBody.
     */
    public RFChatMessageTypeVCard(byte[] data) {
        super(data);
    }

    protected RFChatMessageTypeVCard(Parcel parcel) {
        super(parcel);
    }
}
