/*
 * Stateless singleton that turns official-account traffic into BaseChatMessage rows for the
 * signed-in account. parsePubsubType2MsgType maps the numeric item type to a MsgType.
 * parseRuiXinMsg2BaseChatMsg turns a received push into an unread received message filed under the
 * push's nodeId. parseText2BaseChatMsg builds a text message with a freshly generated id, sent or
 * received depending on isRecord. Both builders read the current account from RuixinInstance, so
 * an account must be signed in.
 */
package com.miveren.qixin.module.manager.pubsub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.TextContent;
import com.miveren.qixin.utils.MessageUtils;
import com.miveren.qixin.utils.global.RuiXinEnum;

/**
 * Turns official-account pushes and replies into stored messages. Item types: 1 single text,
 * 2 single picture, 3 several with pictures, 4 several without, 5 approval; others undefined.
 */
public final class PubSubConvert {

    /**
     * Created eagerly and holds no fields, so one shared instance carries no mutable state between
     * threads.
     */
    private static final PubSubConvert INSTANCE = new PubSubConvert();

    private PubSubConvert() {
    }

    public static PubSubConvert getInstance() {
        return INSTANCE;
    }

    public RuixinMessage.MsgType parsePubsubType2MsgType(int type) {
        // Example: 3 maps to MULTI_PUBSUB_PIC, while 0, 6 or a negative value fall to UNDEFINED
        // instead of throwing.
        switch (type) {
            case 1:
                return RuixinMessage.MsgType.SINGLE_PUBSUB_NO_PIC;
            case 2:
                return RuixinMessage.MsgType.SINGLE_PUBSUB_PIC;
            case 3:
                return RuixinMessage.MsgType.MULTI_PUBSUB_PIC;
            case 4:
                return RuixinMessage.MsgType.MULTI_PUBSUB_NO_PIC;
            case 5:
                return RuixinMessage.MsgType.APPROVAL;
            default:
                return RuixinMessage.MsgType.UNDEFINED;
        }
    }

    /** The received push as an unread message of its account (nodeId); null without a node. */
    public BaseChatMessage parseRuiXinMsg2BaseChatMsg(RuixinMessage msg) {
        JSONObject data = JSON.parseObject(msg.getMsgBody().getData());
        // A null parse result, or data without a nodeId, yields null instead of a message, so
        // callers must check for null.
        if (data == null || data.getString("nodeId") == null) {
            return null;
        }
        BaseChatMessage message = new BaseChatMessage();
        message.setAccount(RuixinInstance.getInstance().getRuixinAccount().userId());
        message.setMessageId(msg.getMsgBody().getMsgId());
        // The conversation is the account node from the payload, not the sender, so every push
        // carrying the same nodeId lands in one conversation.
        message.setConversationId(data.getString("nodeId"));
        message.setFromId(msg.getFrom());
        message.setToId(msg.getTo());
        message.setDirection(RuixinMessage.Direction.RECEIVE);
        message.setMsgStatus(RuixinMessage.MsgStatus.RECEIVED);
        message.setReadStatus(RuiXinEnum.ReadStatus.UNREAD);
        // A server time of 0 counts as missing and is replaced by the local clock, so the message
        // still gets a usable time for ordering.
        message.setMsgServerTime(msg.getMsgServerTime() == 0 ? System.currentTimeMillis() : msg.getMsgServerTime());
        message.setDomain(msg.getMsgBody().getDomain());
        message.setEvent(msg.getMsgBody().getEvent());
        message.setMsgContentType(RuixinMessage.MsgContentType.PUBSUB);
        return message;
    }

    /**
     * A text exchanged with an account: the user's own words (isRecord) are sent, the account's
     * reply is received. componentType names the part of the screen it came from.
     */
    public BaseChatMessage parseText2BaseChatMsg(String result, String componentType, boolean isRecord) {
        String account = RuixinInstance.getInstance().getRuixinAccount().userId();
        // The same generated id serves as the messageId and as the TextContent's id, which ties
        // the content to its row.
        String messageId = MessageUtils.messageId(account);
        BaseChatMessage message = new BaseChatMessage();
        message.setAccount(account);
        message.setMessageId(messageId);
        // When isRecord is true, the text is the user's own and is stored as SEND with
        // SENDSUCCESS. When false, it is the account's reply, stored as RECEIVE with RECEIVED. The
        // two fields always agree.
        message.setDirection(isRecord ? RuixinMessage.Direction.SEND : RuixinMessage.Direction.RECEIVE);
        message.setMsgStatus(isRecord ? RuixinMessage.MsgStatus.SENDSUCCESS : RuixinMessage.MsgStatus.RECEIVED);
        // Local clock, since a locally built text has no server time.
        message.setMsgServerTime(System.currentTimeMillis());
        // The domain comes from the PUBSUB chat type, while the event records which part of the
        // screen produced the text.
        message.setDomain(RuixinMessage.ChatType.PUBSUB.getDomain());
        message.setEvent(componentType);
        message.setMsgType(RuixinMessage.MsgType.TEXT);
        message.setMsgContentType(RuixinMessage.MsgContentType.TEXT);
        message.setTextMsgContent(new TextContent(null, messageId, result));
        return message;
    }
}
