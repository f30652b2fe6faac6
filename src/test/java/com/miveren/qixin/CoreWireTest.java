/*
 * Checks two payloads the core sends out. The login credential is sealed by CipherUtil and opened
 * again by its decrypt. The text message body must come back whole after encode and after a Parcel
 * round trip. Each test builds its own data and needs no login.
 */
package com.miveren.qixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.service.im.engine.impl.RFChatMessageTypeText;
import com.miveren.qixin.service.im.engine.impl.RongMessageBody;
import com.miveren.qixin.utils.CipherUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import io.rong.imlib.model.MentionedInfo;

/** What the core puts on the wire: the login credential and the IM message body. */
@RunWith(RobolectricTestRunner.class)
public class CoreWireTest {

    @Test
    public void credentialCarriesTheLoginAndOpensWithTheSharedKey() {
        // The second and fourth arguments are passed empty, because the check covers only the name
        // and password fields inside the sealed JSON.
        String sealed = CipherUtil.encryptTokenpassword("zhangsan", "", "Pass1234", "");
        assertNotEquals(null, sealed);
        // decrypt takes no key argument, so sealing and opening share one key inside CipherUtil.
        // The opened text must be JSON with user_name and password fields.
        JSONObject opened = JSON.parseObject(CipherUtil.decrypt(sealed));
        assertEquals("zhangsan", opened.getString("user_name"));
        assertEquals("Pass1234", opened.getString("password"));
    }

    @Test
    public void messageBodySurvivesEncodingAndParcelling() {
        RFChatMessageTypeText body = new RFChatMessageTypeText("rx.im.groupchat", "msg@ruixin", "m-1",
                "{\"msgContentType\":\"0\",\"msgContent\":{\"text\":\"hello\"}}");
        // Mention info is set after construction, so encode has to carry it alongside the
        // constructor's data fields.
        body.setMentionedInfo(new MentionedInfo(MentionedInfo.MentionedType.PART, Arrays.asList("lisi"), "@lisi"));

        // The decoded body is built from the bytes that encode returned, through the byte-array
        // constructor.
        RongMessageBody decoded = new RFChatMessageTypeText(body.encode());
        assertEquals("m-1", decoded.getMsgId());
        assertEquals("hello", JSON.parseObject(decoded.getData()).getJSONObject("msgContent").getString("text"));
        assertEquals(MentionedInfo.MentionedType.PART, decoded.getMentionedInfo().getType());
        assertEquals(Arrays.asList("lisi"), decoded.getMentionedInfo().getMentionedUserIdList());

        Parcel parcel = Parcel.obtain();
        decoded.writeToParcel(parcel, 0);
        // Rewinding to 0 is needed because writeToParcel leaves the position at the end, where
        // reading would find nothing.
        parcel.setDataPosition(0);
        // Reading back through CREATOR, not the object just written, proves that the domain and
        // the mention content go through writeToParcel.
        RongMessageBody back = RFChatMessageTypeText.CREATOR.createFromParcel(parcel);
        assertEquals("rx.im.groupchat", back.getDomain());
        assertEquals("@lisi", back.getMentionedInfo().getMentionedContent());
    }
}
