package com.miveren.qixin.module.manager.group;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.module.model.RuixinTypes;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.interfaces.IProcessListener;

import java.io.File;
import java.util.List;

/** A group conversation: sends through the group manager and tells its listeners of changes. */
public class Group implements IGroup {

    private final String groupId;
    private final Context context;
    private final GroupManager manager;
    private IProcessListener<BaseChatMessage> listener;
    private IProcessListener<RuixinTypes.GroupNotify> groupListener;

    public Group(String groupId, Context context, GroupManager manager) {
        this.groupId = groupId;
        this.context = context;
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
        if (listener != null) {
            listener.onResult(message);
        }
    }

    @Override
    public void notify(RuixinTypes.GroupNotify change) {
        if (groupListener != null) {
            groupListener.onResult(change);
        }
    }

    @Override
    public void setListener(IProcessListener<BaseChatMessage> listener) {
        this.listener = listener;
    }

    @Override
    public void setGroupListener(IProcessListener<RuixinTypes.GroupNotify> listener) {
        this.groupListener = listener;
    }

    @Override
    public List<BaseChatMessage> getHistory() {
        return manager.queryMessagesByRoom(groupId);
    }

    @Override
    public void sendMessage(String text, IProcessListener<BaseChatMessage> listener) {
        JSONObject content = new JSONObject();
        content.put("text", text);
        manager.sendTextMessage(groupId, RuixinMessage.MsgType.TEXT, content, listener);
    }

    @Override
    public void sendImage(boolean isCollection, String path, IProcessListener<BaseChatMessage> listener) {
        manager.sendFileMessage(groupId, RuixinMessage.MsgType.IMAGE, file(path, null, (int) new File(path).length()),
                RuiXinEnum.FileType.FILE_TYPE_IMAGE, isCollection, listener);
    }

    @Override
    public void sendFile(String path, String name, int size, IProcessListener<BaseChatMessage> listener) {
        manager.sendFileMessage(groupId, RuixinMessage.MsgType.FILE, file(path, name, size), RuiXinEnum.FileType.FILE_TYPE_LOCAL_FILE, false, listener);
    }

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
    public void sendVCardMessage(String userId) {
        JSONObject content = new JSONObject();
        content.put("shareUserId", userId);
        manager.sendVcardMessage(groupId, RuixinMessage.MsgType.VCARD, content, null);
    }

    @Override
    public void sendShareLinkMessage(com.miveren.qixin.service.service.aidl.bean.ShareBean share) {
        manager.sendShareLinkMessage(groupId, RuixinMessage.MsgType.SHARE, (JSONObject) JSONObject.toJSON(share), null);
    }

    @Override
    public void revoke(BaseChatMessage message, IProcessListener<Boolean> listener) {
        JSONObject content = new JSONObject();
        content.put("revokeId", message.getMessageId());
        manager.revokeMessage(groupId, content, listener);
    }

    @Override
    public boolean deleteSingleMessage(BaseChatMessage message) {
        return manager.deleteSingleMessage(message);
    }

    @Override
    public long getUnreadNum() {
        return manager.getGroupUnReadNum(groupId);
    }
}
