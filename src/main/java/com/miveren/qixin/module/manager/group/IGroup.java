package com.miveren.qixin.module.manager.group;

import com.miveren.qixin.module.manager.IProcessor;
import com.miveren.qixin.module.model.RuixinTypes;
import com.miveren.qixin.service.im.engine.interfaces.group.IRuixinGroupApi;
import com.miveren.qixin.service.service.aidl.bean.GroupMember;
import com.miveren.qixin.storage.db.entity.GroupInfo;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.utils.interfaces.IProcessListener;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.List;

/** One group conversation as its screen uses it. */
public interface IGroup {

    /** A message of the group arrived or changed. */
    void process(BaseChatMessage message);

    void onRevoke(BaseChatMessage message);

    /** The group itself changed (dismissed, member kicked, renamed, updated). */
    void notify(RuixinTypes.GroupNotify change);

    /** Hears the group's messages and revokes. */
    void setListener(IProcessListener<BaseChatMessage> listener);

    /** Hears the group's own changes. */
    void setGroupListener(IProcessListener<RuixinTypes.GroupNotify> listener);

    List<BaseChatMessage> getHistory();

    void sendMessage(String text, IProcessListener<BaseChatMessage> listener);

    void sendImage(boolean isCollection, String path, IProcessListener<BaseChatMessage> listener);

    void sendFile(String path, String name, int size, IProcessListener<BaseChatMessage> listener);

    void revoke(BaseChatMessage message, IProcessListener<Boolean> listener);

    boolean deleteSingleMessage(BaseChatMessage message);

    /** Deletes the message of this id (the form the file and image menus call). */
    default boolean deleteSingleMessage(String messageId) {
        for (BaseChatMessage message : getHistory()) {
            if (message.getMessageId() != null && message.getMessageId().equals(messageId)) {
                return deleteSingleMessage(message);
            }
        }
        return false;
    }

    long getUnreadNum();

    /** The forms the share screens call. */
    default void sendTextMessage(String text) {
        sendMessage(text, null);
    }

    default void sendImageMessage(boolean isCollection, String path, IProcessListener<BaseChatMessage> listener) {
        sendImage(isCollection, path, listener);
    }

    default void sendFileMessage(String path, String name, int size, String info, IProcessListener<BaseChatMessage> listener) {
        sendFile(path, name, size, listener);
    }

    void sendVCardMessage(String userId);

    void sendShareLinkMessage(com.miveren.qixin.service.service.aidl.bean.ShareBean share);

    default void sendImageMessage(boolean isCollection, String path, com.miveren.qixin.service.manager.interfaces.IMsgSendListener listener) {
        sendImage(isCollection, path, new IProcessListener<BaseChatMessage>() {
            @Override
            public void onProgress(long current, long total, boolean done) {
            }

            @Override
            public void onResult(BaseChatMessage message) {
                listener.onSendComplete(com.miveren.qixin.service.network.task.SentMessageTask.SENT_SUCCESS, null);
            }

            @Override
            public void onError(int code, String message) {
                listener.onSendComplete(com.miveren.qixin.service.network.task.SentMessageTask.SENT_FAILED, message);
            }
        });
    }

    default void sendFileMessage(String path, String name, int size, String info, com.miveren.qixin.service.manager.interfaces.IFileSendListener listener) {
        sendFile(path, name, size, new IProcessListener<BaseChatMessage>() {
            @Override
            public void onProgress(long current, long total, boolean done) {
                listener.onSendProgress(current, total);
            }

            @Override
            public void onResult(BaseChatMessage message) {
                listener.onSendComplete(info, message.getMessageId());
            }

            @Override
            public void onError(int code, String message) {
                listener.onSendFailed(name, message, path);
            }
        });
    }
    /** Hears the group's own changes until {@link #close()}. */
    void open(IProcessor<RuixinTypes.GroupNotify, BaseChatMessage> processor);

    void close();

    /** Forgets the group's listeners (after leaving it). */
    void release();

    void getGroupInfo(IResultCallback<GroupInfo> callback);

    /** The group's members as the server has them now. */
    List<IRuixinGroupApi.Member> getMemberList() throws Exception;

    /** The members with their names and avatars from their cards (a server call each). */
    List<GroupMember> Member2GroupMember(List<IRuixinGroupApi.Member> members);

    /** The members with the names the stored group gives them. */
    List<GroupMember> Member2GroupMemberFromDB(List<IRuixinGroupApi.Member> members);

    void changeSubject(String name, IResultCallback<Boolean> callback);

    void clearUnreadMessageCount();

    /** Leaves the group. */
    void exit(IResultCallback<Object> callback);

    /** Makes the group's members these (the added ones are invited, the missing ones removed). */
    boolean modifyMemberList(List<GroupMember> members) throws Exception;

    /** Makes the group's managers these. */
    boolean modifyManagerList(List<GroupMember> managers) throws Exception;

    /** The signed-in user's own card. */
    UserInfo getUserInfo();
}
