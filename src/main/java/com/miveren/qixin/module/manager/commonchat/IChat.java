package com.miveren.qixin.module.manager.commonchat;

import com.miveren.qixin.service.service.aidl.bean.ShareBean;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.utils.interfaces.IProcessListener;

import java.util.List;

/** One one-to-one conversation as its screen uses it. */
public interface IChat {

    /** The conversation's stored messages changed: this one arrived or was updated. */
    void process(BaseChatMessage message);

    /** A message of the conversation was revoked. */
    void onRevoke(BaseChatMessage message);

    /** Hears the conversation's changes and revokes. */
    void setListener(IProcessListener<BaseChatMessage> listener);

    List<BaseChatMessage> getHistory();

    void sendMessage(String text);

    void sendMessage(String text, IProcessListener<BaseChatMessage> listener);

    void sendImage(boolean isFileUri, String path, IProcessListener<BaseChatMessage> listener);

    void sendVoice(String path, int seconds, IProcessListener<BaseChatMessage> listener);

    void sendFile(String path, String name, int size, String info, IProcessListener<BaseChatMessage> listener);

    void shareVcard(String userId);

    void shareLink(ShareBean share);

    void resend(BaseChatMessage message, IProcessListener<BaseChatMessage> listener);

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

    void saveDraft(String text, String name);

    String getDraft();

    void read();

    int getUnreadNum();
}
