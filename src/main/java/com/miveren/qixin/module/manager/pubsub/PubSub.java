/*
 * Represents one subscription account, keyed by its node id, and routes its menu, keyword and
 * message work to the shared PubSubManager. The constructor starts fetching the account's entity,
 * which fills mPubSubEntity when the callback returns. Until then, or if the fetch fails, it stays
 * null and messages are stamped with the node id alone. open and close set the isOpen flag that
 * goes with every saved message; open also stores the context used for database lookups, and close
 * sends a sync for the node and marks its recent conversation read. Results of the three
 * interaction calls are tagged with this instance and a name that tells which path produced them.
 */
package com.miveren.qixin.module.manager.pubsub;

import android.content.Context;

import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.PubSubEntity;
import com.miveren.qixin.storage.db.manager.PubSubEntityDBManager;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.util.List;

/**
 * Describe:订阅号实现类
 */

public class PubSub implements IPubSub {

    private PubSubEntity mPubSubEntity;
    private PubSubManager pubSubManger;
    private String nodeId;
    private boolean isOpen;
    private Context mContext;

    private BaseChatMessage chatMessageMe;

    PubSub(PubSubManager pubSubManger, String nodeId) {
        this.nodeId = nodeId;
        this.pubSubManger = pubSubManger;
        // The error callback is empty, so a failed fetch leaves the cached entity null and the
        // getters below fetch again when asked.
        pubSubManger.getPubSubInfo(nodeId, new IResultCallback<PubSubEntity>() {
            @Override
            public void onResult(PubSubEntity result) {
                mPubSubEntity = result;
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void open(Context mContext) {
        this.mContext = mContext;
        isOpen = true;
    }

    @Override
    public void close() {
        // The context is dropped on close; getPubSubEntity with a callback reads the database
        // through it.
        mContext = null;
        isOpen = false;
        pubSubManger.sendSyncMessage(nodeId);
        RuixinInstance.getInstance().getRecentMsgManager().read(nodeId);
    }

    @Override
    public List<RuixinInteractiveBean> pullDynamicMenu(String menuId) throws IOException, ServiceErrorException {
        // Each bean gets this instance and the name receiveMessageHttpGet; keywordInteraction and
        // pubsubMenuInteraction use receiveMessageKeyWord and receiveMessage instead.
        List<RuixinInteractiveBean> list = pubSubManger.pullDynamicMenu(menuId);
        for (RuixinInteractiveBean bean : list) {
            bean.setPubSub(this);
            bean.setInteractiveName("receiveMessageHttpGet");
        }
        return list;
    }

    @Override
    public List<RuixinInteractiveBean> keywordInteraction(String context, int paramType, String clickType, String httpType, String settingMenu) throws IOException, ServiceErrorException {
        //每次发送消息到第三方应用都会本地插入一条信息。
        insertTextToDB(context, clickType, true);
        // The local insert above runs first, so the sent text is stored even when this network
        // call throws.
        List<RuixinInteractiveBean> list = pubSubManger.keywordInteraction(context, paramType, clickType, httpType, settingMenu);
        for (RuixinInteractiveBean bean : list) {
            bean.setPubSub(this);
            bean.setInteractiveName("receiveMessageKeyWord");

        }
        return list;
    }

    @Override
    public List<RuixinInteractiveBean> pubsubMenuInteraction(String menuId) throws IOException, ServiceErrorException {
        List<RuixinInteractiveBean> list = pubSubManger.pubsubMenuInteraction(menuId);
        for (RuixinInteractiveBean bean : list) {
            bean.setPubSub(this);
            bean.setInteractiveName("receiveMessage");
        }
        return list;
    }

    @Override
    public void savePubSubMessage(BaseChatMessage message) {
        // Stamping before the save makes the message carry the account's id, name and avatar once
        // the entity is known.
        stampConversation(message);
        pubSubManger.savePubSubMessage(isOpen, message);
    }

    @Override
    public void insertTextToDB(String result, String conponetType, boolean isRecord) {
        BaseChatMessage message = PubSubConvert.getInstance().parseText2BaseChatMsg(result, conponetType, isRecord);
        stampConversation(message);
        // Locally inserted texts are always saved as unread, whatever status the parsed message
        // had.
        message.setReadStatus(RuiXinEnum.ReadStatus.UNREAD);
        pubSubManger.savePubSubMessage(isOpen, message);
    }

    private void stampConversation(BaseChatMessage message) {
        PubSubEntity entity = mPubSubEntity;
        // Until the constructor's fetch completes, only the node id is set; the name and avatar
        // are left as they were.
        if (entity == null) {
            message.setConversationId(nodeId);
            return;
        }
        message.setConversationId(entity.getNodeId());
        message.setConversationName(entity.getNodeName());
        message.setAvatarUrl(entity.getAvatar());
    }

    @Override
    public void getPubSubEntity(IResultCallback<PubSubEntity> callback) {
        if (mPubSubEntity == null) {
            pubSubManger.getPubSubInfo(nodeId, callback);
        } else {
            // When the entity is cached, the callback may run twice: first with the first database
            // row for this user and node, if one exists, then with the cached entity.
            List<PubSubEntity> list = PubSubEntityDBManager.getInstance(mContext).queryListWithNodeID(RuixinInstance.getInstance().getRuixinAccount().userId(), nodeId);
            if (EmptyUtils.isNotEmpty(list)) {
                PubSubEntity entity = list.get(0);
                if (EmptyUtils.isNotEmpty(entity)) {
                    callback.onResult(entity);
                }
            }
            callback.onResult(mPubSubEntity);
        }

    }

    @Override
    public void subscriptionModify(boolean subscribe, IResultCallback<Integer> callback) {
        pubSubManger.subscriptionModify(nodeId, subscribe, callback);
    }

    @Override
    public boolean deleteSingleMessage(BaseChatMessage message) {
        return pubSubManger.deleteSingleMessage(message);
    }

    @Override
    public BaseChatMessage queryChatMessageByTableId(long tableId) {
        return pubSubManger.queryChatMessageByTableId(tableId);
    }

    @Override
    public void read(String messageId) {
        RuixinInstance.getInstance().getRecentMsgManager().read(nodeId, messageId);
    }

    @Override
    public List<BaseChatMessage> queryAllMessagesByNodeId(String userId, String nodeId) {
        return pubSubManger.queryAllMessageByNodeId(userId, nodeId);
    }

    @Override
    public PubSubEntity getPubSubEntity() {
        try {
            // Any exception from the lookup becomes a null result, the same as having no entity.
            return  pubSubManger.getPubSubInfo(nodeId);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public PubSubEntity getPubSubEntityLocal() {
        // Prefers the entity cached by the constructor and only falls back to the same lookup as
        // getPubSubEntity when it has not arrived.
        if (mPubSubEntity != null) return mPubSubEntity;
        try {
            return  pubSubManger.getPubSubInfo(nodeId);
        } catch (Exception e) {
            return null;
        }
    }
}
