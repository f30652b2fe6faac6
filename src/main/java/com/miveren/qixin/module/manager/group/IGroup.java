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
}
