/*
 * Wraps one conversation id around ChatManager: every send builds a fastjson content object and
 * hands it, with the conversation id and a message type, to the matching manager method. Incoming
 * updates and revokes arrive through process and onRevoke and are passed to the single listener
 * set with setListener, which replaces any earlier one. History, drafts, unread counts and
 * deletion are read from or delegated to the manager, while marking read goes to the
 * recent-message manager.
 */
package com.miveren.qixin.module.manager.commonchat;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.service.im.RuixinMessage.MsgType;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.service.aidl.bean.ShareBean;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.utils.global.RuiXinEnum.FileType;
import com.miveren.qixin.utils.interfaces.IProcessListener;

import java.io.File;
import java.util.List;

/** A one-to-one conversation: sends through the chat manager and tells its listener of changes. */
public class Chat implements IChat {

    private final String conversationId;
    private final ChatManager manager;
    /**
     * One listener at a time; until setListener is called it is null and process and onRevoke drop
     * the message.
     */
    private IProcessListener<BaseChatMessage> listener;

    public Chat(String conversationId, ChatManager manager) {
        this.conversationId = conversationId;
        this.manager = manager;
    }

    @Override
    public void process(BaseChatMessage message) {
        if (listener != null) {
            listener.onResult(message);
        }
    }

    @Override
    public void onRevoke(BaseChatMessage message) {
        // Revokes reach the same listener as ordinary updates, with no separate signal, so the
        // listener must tell them apart from the message itself.
        if (listener != null) {
            listener.onResult(message);
        }
    }

    @Override
    public void setListener(IProcessListener<BaseChatMessage> listener) {
        this.listener = listener;
    }

    @Override
    public List<BaseChatMessage> getHistory() {
        return manager.queryMessagesByJid(conversationId);
    }

    @Override
    public void sendMessage(String text) {
        // A text sent this way gets no per-send listener.
        sendMessage(text, null);
    }

    @Override
    public void sendMessage(String text, IProcessListener<BaseChatMessage> listener) {
        JSONObject content = new JSONObject();
        content.put("text", text);
        manager.sendTextMessage(conversationId, MsgType.TEXT, content, listener);
    }

    /**
     * Shared content for image, voice and file sends: the local path goes into both fileURL and
     * filePath, progress starts at "0", the name falls back to the path's last segment when none
     * is given, and the size is stored as a string.
     */
    private static JSONObject file(String path, String name, int size) {
        JSONObject content = new JSONObject();
        content.put("fileURL", path);
        content.put("filePath", path);
        content.put("fileName", name != null ? name : new File(path).getName());
        content.put("fileSize", String.valueOf(size));
        content.put("fileProgress", "0");
        return content;
    }

    @Override
    public void sendImage(boolean isFileUri, String path, IProcessListener<BaseChatMessage> listener) {
        // The size is the file's length read now; File.length gives 0 for a missing path, so such
        // a send goes out with size 0.
        manager.sendFileMessage(conversationId, MsgType.IMAGE, file(path, null, (int) new File(path).length()),
                FileType.FILE_TYPE_IMAGE, isFileUri, listener);
    }

    @Override
    public void sendVoice(String path, int seconds, IProcessListener<BaseChatMessage> listener) {
        JSONObject content = file(path, null, (int) new File(path).length());
        // The duration in seconds is added as a string beside the file fields.
        content.put("duration", String.valueOf(seconds));
        manager.sendFileMessage(conversationId, MsgType.VOICE, content, FileType.FILE_TYPE_VOICE, false, listener);
    }

    @Override
    public void sendFile(String path, String name, int size, String info, IProcessListener<BaseChatMessage> listener) {
        // The size given by the caller is used as it is, not measured from the file.
        manager.sendFileMessage(conversationId, MsgType.FILE, file(path, name, size), FileType.FILE_TYPE_LOCAL_FILE, false, listener);
    }

    @Override
    public void shareVcard(String userId) {
        JSONObject content = new JSONObject();
        content.put("shareUserId", userId);
        manager.sendVcardMessage(conversationId, MsgType.VCARD, content, null);
    }

    @Override
    public void shareLink(ShareBean share) {
        // fastjson's toJSON turns the ShareBean into a JSON object before it is sent.
        manager.sendShareLinkMessage(conversationId, MsgType.SHARE, (JSONObject) JSONObject.toJSON(share), null);
    }

    @Override
    public void resend(BaseChatMessage message, IProcessListener<BaseChatMessage> listener) {
        manager.reSendMessage(message, listener);
    }

    @Override
    public void revoke(BaseChatMessage message, IProcessListener<Boolean> listener) {
        JSONObject content = new JSONObject();
        // The revoke carries only the target's message id; the outcome reaches the listener as a
        // Boolean.
        content.put("revokeId", message.getMessageId());
        manager.sendRevokeMessage(conversationId, content, listener);
    }

    @Override
    public boolean deleteSingleMessage(BaseChatMessage message) {
        return manager.deleteSingleMessage(message);
    }

    @Override
    public void saveDraft(String text, String name) {
        manager.saveDraftText(conversationId, text, name);
    }

    @Override
    public String getDraft() {
        return manager.getDraftText(conversationId);
    }

    @Override
    public void read() {
        // Marking read goes through the recent-message manager rather than ChatManager.
        RuixinInstance.getInstance().getRecentMsgManager().read(conversationId);
    }

    @Override
    public int getUnreadNum() {
        return manager.getChatUnreadNum(conversationId);
    }
}
