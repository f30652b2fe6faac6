/*
 * Operations of a single official account as its chat screen uses them. open takes a Context and
 * close ends that use. The menu and keyword calls ask the server synchronously and may throw
 * IOException or ServiceErrorException, so they belong off the main thread. The remaining methods
 * read and write the account's stored messages and its entity.
 */
package com.miveren.qixin.module.manager.pubsub;

import android.content.Context;

import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.PubSubEntity;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.util.List;

/** One official account as its chat screen uses it. */
public interface IPubSub {

    void open(Context mContext);

    void close();

    /**
     * Each interaction call returns the server's interactive items directly and throws instead of
     * reporting through a callback.
     */
    List<RuixinInteractiveBean> pullDynamicMenu(String menuId) throws IOException, ServiceErrorException;

    List<RuixinInteractiveBean> keywordInteraction(String context, int paramType, String clickType, String httpType, String settingMenu) throws IOException, ServiceErrorException;

    List<RuixinInteractiveBean> pubsubMenuInteraction(String menuId) throws IOException, ServiceErrorException;

    void savePubSubMessage(BaseChatMessage message);

    void insertTextToDB(String result, String conponetType, boolean isRecord);

    void getPubSubEntity(IResultCallback<PubSubEntity> callback);

    /**
     * Asynchronous: the result arrives through the callback rather than as a return value.
     */
    void subscriptionModify(boolean subscribe, IResultCallback<Integer> callback);

    boolean deleteSingleMessage(BaseChatMessage message);

    BaseChatMessage queryChatMessageByTableId(long tableId);

    void read(String messageId);

    List<BaseChatMessage> queryAllMessagesByNodeId(String userId, String nodeId);

    /**
     * Two forms of the same lookup: the callback form above answers later, while these return the
     * entity at once.
     */
    PubSubEntity getPubSubEntity();

    PubSubEntity getPubSubEntityLocal();
}
