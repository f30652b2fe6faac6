/*
 * Rong content type that marks a RongMessageBody as a voice message. All fields and serialization
 * stay in the base class, and the adapter picks it for VOICE bodies.
 */
package com.miveren.qixin.service.im.engine.impl;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 音频消息
 */
@MessageTag(value = "RX.RC.JsonAudioMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RFChatMessageTypeAudio extends RongMessageBody {

    /**
     * Android uses this to rebuild the object from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<RFChatMessageTypeAudio> CREATOR = new Parcelable.Creator<RFChatMessageTypeAudio>() {
        @Override
        public RFChatMessageTypeAudio createFromParcel(Parcel parcel) {
            return new RFChatMessageTypeAudio(parcel);
        }

        @Override
        public RFChatMessageTypeAudio[] newArray(int size) {
            return new RFChatMessageTypeAudio[size];
        }
    };

    public RFChatMessageTypeAudio (String domain, String event, String msgId, String data) {
        super(domain, event, msgId, data);
    }

    public RFChatMessageTypeAudio(RongMessageBody messageBody) {
        super(messageBody.domain, messageBody.event, messageBody.msgId, messageBody.data);
    }

    /**
     * Byte-array entry point; it passes the raw bytes unchanged to RongMessageBody.
     */
    public RFChatMessageTypeAudio(byte[] data) {
        super(data);
    }



    protected RFChatMessageTypeAudio(Parcel parcel) {
        super(parcel);
    }
}
