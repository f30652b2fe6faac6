/* Stand-in for the RongCloud IM SDK (not served by any registry): the base of message contents. */
package io.rong.imlib.model;

import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A message's content: its class carries a MessageTag and encodes itself to bytes. */
public abstract class MessageContent implements Parcelable {

    private MentionedInfo mentionedInfo;

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo info) {
        this.mentionedInfo = info;
    }

    /** The mention as {type, userIdList, mentionedContent}, or null without one. */
    public JSONObject getJsonMentionInfo() {
        if (mentionedInfo == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject();
            o.put("type", mentionedInfo.getType() == null ? 0 : mentionedInfo.getType().getValue());
            o.put("userIdList", new JSONArray(mentionedInfo.getMentionedUserIdList() == null
                    ? new ArrayList<String>() : mentionedInfo.getMentionedUserIdList()));
            o.put("mentionedContent", mentionedInfo.getMentionedContent());
            return o;
        } catch (JSONException e) {
            return null;
        }
    }

    public MentionedInfo parseJsonToMentionInfo(JSONObject o) {
        List<String> ids = new ArrayList<>();
        JSONArray a = o.optJSONArray("userIdList");
        for (int i = 0; a != null && i < a.length(); i++) {
            ids.add(a.optString(i));
        }
        return new MentionedInfo(MentionedInfo.MentionedType.valueOf(o.optInt("type")), ids,
                o.isNull("mentionedContent") ? null : o.optString("mentionedContent"));
    }
}
