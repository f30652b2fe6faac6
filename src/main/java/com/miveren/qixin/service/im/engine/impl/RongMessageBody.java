/*
 * Carries an instant-messaging payload made of domain, event, msgId and data strings plus optional
 * mention info, and converts it to and from a JSON byte array and an Android Parcel. encode()
 * writes data as a nested JSON object, and the byte constructor reads it back as JSON text, so the
 * two are inverses only when data holds object text. The Parcel constructor must read fields in
 * the same order that writeToParcel writes them.
 */
package com.miveren.qixin.service.im.engine.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.service.im.interfaces.IRuixinMessageBody;

import io.rong.common.ParcelUtils;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class RongMessageBody extends MessageContent implements IRuixinMessageBody {

    String domain;

    String event;

    String data;
    String msgId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getDomain() {
        return domain;
    }

    public String getData() {
        return data;
    }

    public String getEvent() {
        return event;
    }

    public void setData(String data) {
        this.data = data;
    }

    public RongMessageBody(String domain, String event, String msgId, String data) {
        this.domain = domain;
        this.event = event;
        this.data = data;
        this.msgId = msgId;
    }

    /**
     * Decodes the bytes as UTF-8 and parses them with fastjson; any missing key leaves its field
     * null. mentionedInfo is re-parsed into an org.json object for parseJsonToMentionInfo, and if
     * that parse fails the error is only printed and the other fields are kept.
     */
    public RongMessageBody(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        JSONObject object = com.alibaba.fastjson.JSON.parseObject(jsonStr);
        domain = object.getString("domain");
        event = object.getString("event");
        this.data = object.getString("data");
        msgId = object.getString("msgId");
        if (object.containsKey("mentionedInfo")) {
            try {
                setMentionedInfo(parseJsonToMentionInfo(new org.json.JSONObject(object.getString("mentionedInfo"))));
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public byte[] encode() {
        // data is parsed, not copied as a string, so it must be JSON object text: data {"a":1} is
        // sent as "data":{"a":1}, not as an escaped string. The mentionedInfo key is written only
        // when getJsonMentionInfo() returns non-null.
        JSONObject object = new JSONObject();
        object.put("domain", domain);
        object.put("event", event);
        object.put("data", JSON.parseObject(data));
        object.put("msgId", msgId);
        if (getJsonMentionInfo() != null) {
            object.put("mentionedInfo", JSON.parseObject(getJsonMentionInfo().toString()));
        }
        return object.toJSONString().getBytes();
    }


    /**
     * Reads the four strings and the mention info in exactly the order writeToParcel writes them;
     * changing either order corrupts every field read after the change.
     */
    protected RongMessageBody(Parcel in) {
        domain = in.readString();
        event = in.readString();
        data = in.readString();
        msgId = in.readString();
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.domain);
        dest.writeString(this.event);
        dest.writeString(this.data);
        dest.writeString(this.msgId);
        ParcelUtils.writeToParcel(dest, this.getMentionedInfo());
    }

    /**
     * Android calls this to rebuild a body from a Parcel, which goes through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<RongMessageBody> CREATOR = new Parcelable.Creator<RongMessageBody>() {
        public RongMessageBody createFromParcel(Parcel source) {
            return new RongMessageBody(source);
        }

        public RongMessageBody[] newArray(int size) {
            return new RongMessageBody[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out the mention info.
        return "RongMessageBody{" +
                "domain='" + domain + '\'' +
                ", event='" + event + '\'' +
                ", msgId='" + msgId + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
