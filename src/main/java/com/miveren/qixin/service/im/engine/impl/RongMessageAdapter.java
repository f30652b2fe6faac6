/*
 * Converts messages in both directions between the app's RuixinMessage and the Rong SDK's Message.
 * fromLocal reads the JSON data of the body to choose a message type. It then wraps the body
 * fields in the matching RongMessageBody subclass so the SDK sends the message under that tag.
 * toLocal copies sender, target, id, time and direction, reuses the received content as the body,
 * and maps the sent status through translateSendStatus.
 */
package com.miveren.qixin.service.im.engine.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.module.manager.pubsub.PubSubConvert;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.im.engine.interfaces.message.IMessageAdapter;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UnknownMessage;

public class RongMessageAdapter implements IMessageAdapter<Message> {


    /**
     * Works in two steps: it derives a MsgType from the body, then a chain of equality checks maps
     * that type to a subclass. Every result targets message.getTo(). The conversation type is
     * converted by integer value, so RuixinConversationType values must equal Rong
     * ConversationType values.
     */
    @Override
    public Message fromLocal(RuixinMessage message, RuixinMessage.RuixinConversationType type) {
        RongMessageBody msgBody = message.getMsgBody();
        RuixinMessage.MsgType msgType;
        if (msgBody.getDomain().equals(RuixinMessage.ChatType.PUBSUB.getDomain())) {
            //如果是发布的消息
            String pubsubType = JSON.parseObject(msgBody.getData()).getJSONArray("itemData").getJSONObject(0).getString("type");
            // Only the first itemData entry decides the type. The data needs an itemData array
            // holding at least one object whose type is a numeric string; otherwise parsing
            // throws. A null domain also throws at the equals check.
            msgType = PubSubConvert.getInstance().parsePubsubType2MsgType(Integer.valueOf(pubsubType));
        } else {
            JSONObject jsonObject = JSON.parseObject(msgBody.getData());
            // Non-pubsub bodies without msgContentType fall back to NOTIFY. For example, data with
            // no such key maps to RFChatMessageTypeGroupMsg, whose tag is neither persisted nor
            // counted.
            if (jsonObject.containsKey("msgContentType")) {
                msgType = RuixinMessage.MsgType.setValue(jsonObject.getInteger("msgContentType"));
            } else {
                msgType = RuixinMessage.MsgType.NOTIFY;
            }
        }
        if (msgType == RuixinMessage.MsgType.TEXT) {
            return Message.obtain(message.getTo(), io.rong.imlib.model.Conversation.ConversationType.setValue(type.getValue()), new RFChatMessageTypeText(message.getMsgBody()));
        } else if (msgType == RuixinMessage.MsgType.IMAGE) {
            return Message.obtain(message.getTo(), io.rong.imlib.model.Conversation.ConversationType.setValue(type.getValue()), new RFChatMessageTypePhoto(message.getMsgBody()));
        } else if (msgType == RuixinMessage.MsgType.VOICE) {
            return Message.obtain(message.getTo(), io.rong.imlib.model.Conversation.ConversationType.setValue(type.getValue()), new RFChatMessageTypeAudio(message.getMsgBody()));
        } else if (msgType == RuixinMessage.MsgType.NOTIFY) {
            return Message.obtain(message.getTo(), io.rong.imlib.model.Conversation.ConversationType.setValue(type.getValue()), new RFChatMessageTypeGroupMsg(message.getMsgBody()));
        } else if (msgType == RuixinMessage.MsgType.FILE) {
            return Message.obtain(message.getTo(), io.rong.imlib.model.Conversation.ConversationType.setValue(type.getValue()), new RFChatMessageTypePCFile(message.getMsgBody()));
        } else if (msgType == RuixinMessage.MsgType.APPROVAL) {
            return Message.obtain(message.getTo(), io.rong.imlib.model.Conversation.ConversationType.setValue(type.getValue()), new RFChatMessageTypePubsubAuditMessage(message.getMsgBody()));
        } else if (msgType == RuixinMessage.MsgType.MULTI_PUBSUB_PIC) {
            return Message.obtain(message.getTo(), io.rong.imlib.model.Conversation.ConversationType.setValue(type.getValue()), new RFChatMessageTypePubsubMutiImages(message.getMsgBody()));
        } else if (msgType == RuixinMessage.MsgType.MULTI_PUBSUB_NO_PIC) {
            return Message.obtain(message.getTo(), io.rong.imlib.model.Conversation.ConversationType.setValue(type.getValue()), new RFChatMessageTypePubsubSingleText(message.getMsgBody()));
        } else if (msgType == RuixinMessage.MsgType.SINGLE_PUBSUB_PIC) {
            return Message.obtain(message.getTo(), io.rong.imlib.model.Conversation.ConversationType.setValue(type.getValue()), new RFChatMessageTypePubsubSingleImage(message.getMsgBody()));
        } else if (msgType == RuixinMessage.MsgType.SINGLE_PUBSUB_NO_PIC) {
            return Message.obtain(message.getTo(), io.rong.imlib.model.Conversation.ConversationType.setValue(type.getValue()), new RFChatMessageTypePubsubSingleText(message.getMsgBody()));
        } else if (msgType == RuixinMessage.MsgType.VCARD) {
            return Message.obtain(message.getTo(), io.rong.imlib.model.Conversation.ConversationType.setValue(type.getValue()), new RFChatMessageTypeVCard(message.getMsgBody()));
        } else if (msgType == RuixinMessage.MsgType.REVOKE) {
            return Message.obtain(message.getTo(), io.rong.imlib.model.Conversation.ConversationType.setValue(type.getValue()), new RFChatMessageTypeRevokeMsg(message.getMsgBody()));
        }
        // Any MsgType not listed above falls back to DefaultMessageBody.
        return Message.obtain(message.getTo(), io.rong.imlib.model.Conversation.ConversationType.setValue(type.getValue()), new DefaultMessageBody(message.getMsgBody()));
    }

    /**
     * Returns null for UnknownMessage content, so callers must check for null. Any other content
     * is cast to RongMessageBody, and a different class would fail the cast.
     */
    @Override
    public RuixinMessage toLocal(Message message) {
        if (message.getContent() instanceof UnknownMessage) {
            return null;
        }
        RuixinMessage ruixinMessage = new RuixinMessage();
        ruixinMessage.setFrom(message.getSenderUserId());
        ruixinMessage.setTo(message.getTargetId());
        ruixinMessage.setMsgid(message.getUId());
        ruixinMessage.setMsgServerTime(message.getSentTime());
        // Compares by integer value against SEND's index; any other value becomes RECEIVE.
        ruixinMessage.setmDirection(message.getMessageDirection().getValue() == RuixinMessage.Direction.SEND.getIndex() ? RuixinMessage.Direction.SEND : RuixinMessage.Direction.RECEIVE);
        // The received content object itself becomes the body.
        ruixinMessage.setMsgBody((RongMessageBody) message.getContent());
        ruixinMessage.setmMsgStatus(translateSendStatus(message));
        return ruixinMessage;
    }

    /**
     * Every message is accepted; nothing is filtered here.
     */
    @Override
    public boolean accept(Message message) {
        return true;
    }

    /**
     * Sent messages map by the SDK's numeric sent-status value; received messages always become
     * RECEIVED, whatever their status.
     */
    private RuixinMessage.MsgStatus translateSendStatus(Message message) {
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            switch (message.getSentStatus().getValue()) {
                case 10:
                    return RuixinMessage.MsgStatus.SENDING;
                case 20:
                    return RuixinMessage.MsgStatus.SENDFAILED;
                case 30:
                    return RuixinMessage.MsgStatus.SENDSUCCESS;
                case 40:
                    return RuixinMessage.MsgStatus.RECEIVED;
                case 50:
                    return RuixinMessage.MsgStatus.READ;
            }

            // A status value outside the five listed cases counts as a failed send.
            return RuixinMessage.MsgStatus.SENDFAILED;
        } else {
            return RuixinMessage.MsgStatus.RECEIVED;
        }


    }

}
