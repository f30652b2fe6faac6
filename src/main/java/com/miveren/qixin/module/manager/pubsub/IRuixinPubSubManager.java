/*
 * Manager-level contract for all official accounts of the user. Following lists, search, history
 * and account info are fetched over HTTPS and delivered through IResultCallback. Receipts, click
 * statistics and interactions are synchronous calls. The rest covers local storage of messages,
 * recent entries, unread counts and pin state. getPubSub hands out the per-account IPubSub that a
 * chat screen works with.
 */
package com.miveren.qixin.module.manager.pubsub;

import android.net.Uri;
import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;
import com.miveren.qixin.service.listener.ClearCacheListener;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.PubSubAttention;
import com.miveren.qixin.storage.db.entity.PubSubEntity;
import com.miveren.rfutils.utils.interfaces.IResultCallback;
import java.io.IOException;
import java.util.List;

/** The official accounts as the screens use them. */
public interface IRuixinPubSubManager {

    void setPushRead(String nodeId, String itemId);

    /**
     * The ByHttps forms answer through the callback, while getAttentionList is a synchronous
     * counterpart that returns a list directly.
     */
    void getAttentionListByHttps(int index, int gatewayID, IResultCallback<List<PubSubAttention>> callback);

    List<PubSubAttention> getAttentionList();

    void getUnAttentionListByHttps(int index, int gatewayID, IResultCallback<List<PubSubEntity>> callback);

    void getSearchListByHttps(String key, int gatewayID, IResultCallback<List<PubSubEntity>> callback);

    void getHistoryInfoByHttps(String nodeId, int page, int pageSize, IResultCallback<List<BaseChatMessage>> callback);

    void getPubSubInfo(String nodeId, IResultCallback<PubSubEntity> callback);

    void subscriptionModify(String nodeId, boolean follow, IResultCallback<Integer> callback);

    /**
     * pubsubReceipt declares no checked exception, unlike clickStatistics, which may throw
     * IOException or ServiceErrorException.
     */
    RuixinResponse pubsubReceipt(String itemId, int state);

    RuixinResponse clickStatistics(String nodeId, String action) throws IOException, ServiceErrorException;

    List<RuixinInteractiveBean> keywordInteraction(String nodeId, int index, String keyword, String keywordTwo, String keywordThree) throws IOException, ServiceErrorException;

    List<RuixinInteractiveBean> pullDynamicMenu(String nodeId) throws IOException, ServiceErrorException;

    /**
     * Returns the IPubSub for one account id, the object a single account's screen goes through.
     */
    IPubSub getPubSub(String pubSubId);

    void updatePubsubEntityInDB(PubSubEntity pubSub);

    void clearLastUpdateTime();

    void savePubSubMessage(boolean canRead, BaseChatMessage msg);

    void insertOrUpdateRecentMsg(BaseChatMessage message);

    List<BaseChatMessage> queryAllMessageByNodeId(String account, String nodeId);

    void getPubSubAvatarUri(String nodeId, IResultCallback<Uri> callback);

    boolean deleteSingleMessage(BaseChatMessage baseChatMessage);

    /**
     * Overloaded: one form takes a conversation id, the other takes no argument and is not limited
     * to a conversation.
     */
    int getPubsubUnReadNum(String conversationId);

    int getPubsubUnReadNum();

    /**
     * Clears either across all accounts or for one node, with the outcome going to the given
     * ClearCacheListener.
     */
    void clearPubSubMessage(ClearCacheListener l);

    void clearPubSubMessage(String nodeId, ClearCacheListener l);

    List<PubSubAttention> searchPubsubEntityByKey(String key);

    BaseChatMessage queryChatMessageByTableId(long tableId);

    void deleteMessageByJid(String messageId);

    /**
     * Pin state and pin mode are read separately, each as an int per conversation id.
     */
    int getPubsubTopState(String conversationId);

    int getPubsubTopMode(String conversationId);

    boolean isPubsubAttentioned(String id);
}
