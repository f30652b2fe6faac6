/*
 * Rong content type that tags a RongMessageBody as a file message. The adapter picks it for FILE
 * bodies, and it adds no state of its own.
 */
package com.miveren.qixin.service.im.engine.impl;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 电脑端文件
 */
@MessageTag(value = "RX.RC.JsonPCFileMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RFChatMessageTypePCFile extends RongMessageBody {

    /**
     * Lets Android recreate this type from a Parcel, keeping the subclass rather than a plain
     * RongMessageBody.
     */
    public static final Parcelable.Creator<RFChatMessageTypePCFile> CREATOR = new Parcelable.Creator<RFChatMessageTypePCFile>() {
        @Override
        public RFChatMessageTypePCFile createFromParcel(Parcel parcel) {
            return new RFChatMessageTypePCFile(parcel);
        }

        @Override
        public RFChatMessageTypePCFile[] newArray(int size) {
            return new RFChatMessageTypePCFile[size];
        }
    };
    public RFChatMessageTypePCFile(String domain, String event, String msgId, String data) {
        super(domain, event, msgId, data);
    }

    public RFChatMessageTypePCFile(RongMessageBody messageBody) {
        super(messageBody.domain, messageBody.event, messageBody.msgId, messageBody.data);
    }

    /**
     * Raw-bytes constructor that forwards to RongMessageBody unchanged.
     */
    public RFChatMessageTypePCFile(byte[] data) {
        super(data);
    }

    protected RFChatMessageTypePCFile(Parcel parcel) {
        super(parcel);
    }
}
