/*
 * Declares the official-account requests, and every method takes the user id and token first. Two
 * styles sit side by side. The void methods pass their result to an IResultCallback. The others
 * return it and throw IOException or ServiceErrorException, so their caller waits for the answer
 * and must handle both failures.
 */
package com.miveren.qixin.service.network.httpapi.interfaces;

import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.PubSubAttention;
import com.miveren.qixin.storage.db.entity.PubSubEntity;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.util.List;

/** The official-account actions of the server (ruixin.pubsub.node.*). */
public interface IPubSubApi {

    /**
     * The three list requests take their query as a body string, and each list reaches its
     * callback.
     */
    void getPubSubAttentionList(String userId, String token, String body, IResultCallback<List<PubSubAttention>> callback);

    void getPubSubList(String userId, String token, String body, IResultCallback<List<PubSubEntity>> callback);

    void getHistoryInfo(String userId, String token, String body, IResultCallback<List<BaseChatMessage>> callback);

    /**
     * Returns the account directly; the overload below takes a callback instead.
     */
    PubSubEntity getPubSubInfo(String userId, String token, String nodeId) throws IOException, ServiceErrorException;

    void getPubSubInfo(String userId, String token, String nodeId, IResultCallback<PubSubEntity> callback);

    /**
     * follow picks the direction of the subscription change, and the callback receives an Integer.
     */
    void subscriptionModify(String userId, String token, String nodeId, boolean follow, IResultCallback<Integer> callback);

    RuixinResponse pubsubReceipt(String userId, String token, String body) throws IOException, ServiceErrorException;

    RuixinResponse clickStatistics(String userId, String token, String nodeId, String action) throws IOException, ServiceErrorException;

    List<RuixinInteractiveBean> pubsubMenuInteraction(String userId, String token, String nodeId) throws IOException, ServiceErrorException;

    List<RuixinInteractiveBean> keywordInteraction(String userId, String token, String nodeId, int index, String keyword,
                                                   String keywordTwo, String keywordThree) throws IOException, ServiceErrorException;

    List<RuixinInteractiveBean> pullDynamicMenu(String userId, String token, String nodeId) throws IOException, ServiceErrorException;
}
