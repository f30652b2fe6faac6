package com.miveren.qixin.module.manager.group;

import com.miveren.qixin.module.model.RuixinTypes;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.utils.interfaces.IProcessListener;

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
}
