/*
 * Binds one group id to GroupManager: sends build fastjson content and go to the manager with a
 * message type, stored-message updates and revokes go to one message listener, and group-level
 * changes go to a separate group listener. open wraps an IProcessor as that group listener and
 * close removes it; release drops both listeners. Member lists become GroupMember objects, with
 * cards from VCardManager filling names and avatars, and member or manager edits are worked out as
 * additions and removals against the server's current list before being sent. changeSubject and
 * exit run on new threads and report through callbacks.
 */
package com.miveren.qixin.module.manager.group;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.module.manager.IProcessor;
import com.miveren.qixin.module.model.RuixinTypes;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.im.engine.interfaces.group.IRuixinGroupApi;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.service.aidl.bean.GroupMember;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.GroupInfo;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.interfaces.IProcessListener;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A group conversation: sends through the group manager and tells its listeners of changes. */
public class Group implements IGroup {

    private final String groupId;
    private final Context context;
    private final GroupManager manager;
    /**
     * Message listener: hears process and onRevoke; while null they are dropped.
     */
    private IProcessListener<BaseChatMessage> listener;
    /**
     * Group-change listener: set directly or through open, cleared by close and by release.
     */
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
        // The size is the local file's length read now, 0 when the path does not exist.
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
        // As in Chat: the path fills both URL fields, the name falls back to the file's own name
        // and progress starts at "0".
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

    @Override
    public void open(IProcessor<RuixinTypes.GroupNotify, BaseChatMessage> processor) {
        // Replaces any group listener already set; progress and errors are ignored, and the
        // processor gets each change with a null message.
        setGroupListener(new IProcessListener<RuixinTypes.GroupNotify>() {
            @Override
            public void onProgress(long done, long total, boolean finished) {
            }

            @Override
            public void onResult(RuixinTypes.GroupNotify change) {
                processor.onNotify(change, null);
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    @Override
    public void close() {
        // Only the group listener is cleared; the message listener from setListener stays until
        // release.
        groupListener = null;
    }

    @Override
    public void release() {
        listener = null;
        groupListener = null;
    }

    @Override
    public void getGroupInfo(IResultCallback<GroupInfo> callback) {
        manager.getGroupInfo(groupId, callback);
    }

    @Override
    public List<IRuixinGroupApi.Member> getMemberList() throws Exception {
        return manager.getMemberList(groupId);
    }

    @Override
    public List<GroupMember> Member2GroupMember(List<IRuixinGroupApi.Member> members) {
        List<GroupMember> result = new ArrayList<>();
        // Each member costs a card lookup through VCardManager, which goes to the server when the
        // card is missing or over an hour old, so this call can block on the network.
        for (IRuixinGroupApi.Member member : members) {
            GroupMember one = member(member);
            try {
                UserInfo card = RuixinInstance.getInstance().getVCardManager().getUserInfo(member.getId());
                if (card != null) {
                    // The card's real name wins when present; otherwise the name set by member()
                    // stays.
                    one.setRealname(card.getRealName() != null ? card.getRealName() : one.getRealname());
                    one.setAvatarUrl(card.getAvatarUrl());
                    one.setAvatar(card.getAvatarBlob());
                    one.setIsActive(card.getIsActive());
                }
            } catch (Exception e) {
                // the card could not be had: the name the group gives stays
            }
            result.add(one);
        }
        return result;
    }

    @Override
    public List<GroupMember> Member2GroupMemberFromDB(List<IRuixinGroupApi.Member> members) {
        // Null in gives null out; no card lookups are made, so names are those the group list
        // holds.
        if (members == null) {
            return null;
        }
        List<GroupMember> result = new ArrayList<>();
        for (IRuixinGroupApi.Member member : members) {
            result.add(member(member));
        }
        return result;
    }

    private static GroupMember member(IRuixinGroupApi.Member member) {
        GroupMember one = new GroupMember();
        one.setUsername(member.getId());
        // The id is used as the name when the name is null; role 1 maps to owner and any other
        // role to member.
        one.setRealname(member.getName() != null ? member.getName() : member.getId());
        one.setAffiliation(member.getRole() == 1 ? "owner" : "member");
        return one;
    }

    @Override
    public void changeSubject(String name, IResultCallback<Boolean> callback) {
        // Runs the blocking manager call on a new thread; any exception is reported as code -1
        // with its message.
        new Thread(() -> {
            try {
                callback.onResult(manager.changeSubject(groupId, name));
            } catch (Exception e) {
                callback.onError(-1, e.getMessage());
            }
        }).start();
    }

    @Override
    public void clearUnreadMessageCount() {
        RuixinInstance.getInstance().getRecentMsgManager().read(groupId);
    }

    @Override
    public void exit(IResultCallback<Object> callback) {
        new Thread(() -> {
            try {
                // Leaves the group as the signed-in user.
                callback.onResult(manager.exit(RuixinInstance.getInstance().getRuixinAccount().userId(), groupId));
            } catch (Exception e) {
                callback.onError(-1, e.getMessage());
            }
        }).start();
    }

    @Override
    public boolean modifyMemberList(List<GroupMember> members) throws Exception {
        // Diff against the server list: each wanted member found in now is removed from it, so
        // what is left in now is the members to drop and add holds the newcomers. Example: current
        // a, b, c and wanted b, d give add d and drop a, c.
        List<String> now = new ArrayList<>();
        for (IRuixinGroupApi.Member member : getMemberList()) {
            now.add(member.getId());
        }
        List<String> add = new ArrayList<>();
        List<Map<String, String>> added = new ArrayList<>();
        for (GroupMember member : members) {
            if (!now.remove(member.getUsername())) {
                add.add(member.getUsername());
                // The newcomers' ids and names also go along as maps with the keys id and name.
                Map<String, String> one = new HashMap<>();
                one.put("id", member.getUsername());
                one.put("name", member.getRealname());
                added.add(one);
            }
        }
        return manager.modifyGroupMembers(groupId, add, now, added);
    }

    @Override
    public boolean modifyManagerList(List<GroupMember> managers) throws Exception {
        // Managers are the members of role 1, the role member() labels owner; the same remove-diff
        // gives managers to add and to drop. Example: current x, y and wanted y, z give add z and
        // drop x.
        List<String> now = new ArrayList<>();
        for (IRuixinGroupApi.Member member : getMemberList()) {
            if (member.getRole() == 1) {
                now.add(member.getId());
            }
        }
        List<String> add = new ArrayList<>();
        for (GroupMember one : managers) {
            if (!now.remove(one.getUsername())) {
                add.add(one.getUsername());
            }
        }
        return manager.modifyGroupManagers(groupId, add, now);
    }

    @Override
    public UserInfo getUserInfo() {
        // Reads only memory or the database, never the server; with no stored card a bare UserInfo
        // holding just the username is returned, so callers never get null.
        String me = RuixinInstance.getInstance().getRuixinAccount().userId();
        UserInfo card = RuixinInstance.getInstance().getVCardManager().getUserFromDB(me);
        if (card == null) {
            card = new UserInfo();
            card.setUsername(me);
        }
        return card;
    }
}
