/*
 * Requests take one of two forms. callBody posts a JSON string supplied by the caller as
 * request_data without re-encoding it. The other methods build request_data from name/value pairs
 * through RestfulCall. Every list and info result has its account set to the given userId before
 * it is returned. The callback forms run on the thread pool, where a ServiceErrorException arrives
 * as onError with its code and any other failure arrives with -1.
 */
package com.miveren.qixin.service.network.httpapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;
import com.miveren.qixin.module.manager.pubsub.PubSubConvert;
import com.miveren.qixin.service.network.httpapi.interfaces.IPubSubApi;
import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.PubSubAttention;
import com.miveren.qixin.storage.db.entity.PubSubEntity;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The official-account API. The list and history calls send the manager's JSON body as the
 * request_data; the others name the node. The accounts it answers are stored as the user's.
 */
class PubSubApi extends RestfulCall implements IPubSubApi {

    PubSubApi(RuixinHttpCore core) {
        super(core);
    }

    /**
     * Mirrors RestfulCall.call but passes the body through unchanged. A successful reply yields
     * result_data text, err_code "-1" throws IOException, and any other code throws
     * ServiceErrorException. A code that is not numeric, such as "E12", becomes -1 through code.
     */
    private String callBody(String action, String body) throws IOException, ServiceErrorException {
        RuixinResponse reply = core.requestCreate().withTag(action).withAction(action).withRequest_data(body).build().post();
        if (!reply.isSuccess()) {
            if ("-1".equals(reply.getErrCode())) {
                throw new IOException(reply.getErrMsg());
            }
            throw new ServiceErrorException(code(reply.getErrCode()), reply.getErrMsg());
        }
        return reply.getResultDataString();
    }

    @Override
    public void getPubSubAttentionList(String userId, String token, String body, IResultCallback<List<PubSubAttention>> callback) {
        background(() -> {
            // A null parse result is replaced with an empty list, so the callback never receives
            // null.
            List<PubSubAttention> list = JSON.parseArray(callBody(RequestMethodRouter.PUBSUB_LIST, body), PubSubAttention.class);
            if (list == null) {
                list = new ArrayList<>();
            }
            for (PubSubAttention attention : list) {
                // Each row is stamped with the requesting user so that the stored accounts belong
                // to that user.
                attention.setAccount(userId);
            }
            return list;
        }, callback);
    }

    @Override
    public void getPubSubList(String userId, String token, String body, IResultCallback<List<PubSubEntity>> callback) {
        background(() -> {
            // This is the same list action as the attention list, parsed into a different type.
            List<PubSubEntity> list = JSON.parseArray(callBody(RequestMethodRouter.PUBSUB_LIST, body), PubSubEntity.class);
            if (list == null) {
                list = new ArrayList<>();
            }
            for (PubSubEntity entity : list) {
                entity.setAccount(userId);
            }
            return list;
        }, callback);
    }

    /** Each pushed item of the history becomes a stored message. */
    @Override
    public void getHistoryInfo(String userId, String token, String body, IResultCallback<List<BaseChatMessage>> callback) {
        background(() -> {
            // The items are parsed as a raw array, and each one is re-serialized to text for the
            // converter. A null array skips the loop and yields an empty list.
            JSONArray items = JSON.parseArray(callBody(RequestMethodRouter.PUBSUB_HISTHORY, body));
            List<BaseChatMessage> messages = new ArrayList<>();
            for (int i = 0; items != null && i < items.size(); i++) {
                messages.add(PubSubConvert.getInstance().parseText2BaseChatMsg(items.getJSONObject(i).toJSONString(), null, true));
            }
            return messages;
        }, callback);
    }

    @Override
    public PubSubEntity getPubSubInfo(String userId, String token, String nodeId) throws IOException, ServiceErrorException {
        // Answers null when result_data is empty, and the account is set only on a real entity.
        PubSubEntity entity = object(PubSubEntity.class, RequestMethodRouter.PUBSUB_INFO, "user_id", userId, "node_id", nodeId);
        if (entity != null) {
            entity.setAccount(userId);
        }
        return entity;
    }

    @Override
    public void getPubSubInfo(String userId, String token, String nodeId, IResultCallback<PubSubEntity> callback) {
        // Runs the blocking overload on the pool, so both forms give the same result and errors.
        background(() -> getPubSubInfo(userId, token, nodeId), callback);
    }

    /** Answers the node's subscription state afterwards: 1 subscribed, 0 not. */
    @Override
    public void subscriptionModify(String userId, String token, String nodeId, boolean follow, IResultCallback<Integer> callback) {
        background(() -> {
            // The state is sent as 1 or 0. The callback's value comes from the request, not from
            // the server reply: follow=true sends 1 and answers 1 once the call succeeds.
            call(RequestMethodRouter.PUBSUB_SUBSCRIPTION_MODIFY, "user_id", userId, "node_id", nodeId, "state", follow ? 1 : 0);
            return follow ? 1 : 0;
        }, callback);
    }

    @Override
    public RuixinResponse pubsubReceipt(String userId, String token, String body) throws IOException, ServiceErrorException {
        // The reply's data is discarded; a failure has already been thrown by callBody.
        callBody(RequestMethodRouter.PUBSUB_SEND_FEEDBACK, body);
        RuixinResponse ok = new RuixinResponse();
        ok.setSuccess("true");
        return ok;
    }

    @Override
    public RuixinResponse clickStatistics(String userId, String token, String nodeId, String action) throws IOException, ServiceErrorException {
        RuixinResponse ok = new RuixinResponse();
        // A new reply is built carrying the text of result_data. The server's own err_code and
        // err_msg are not copied into it.
        ok.setResultData(call(RequestMethodRouter.PUBSUB_MENU_CLICK_FEEDBACK, "user_id", userId, "node_id", nodeId, "action", action));
        ok.setSuccess("true");
        return ok;
    }

    @Override
    public List<RuixinInteractiveBean> pubsubMenuInteraction(String userId, String token, String nodeId) throws IOException, ServiceErrorException {
        return list(RuixinInteractiveBean.class, RequestMethodRouter.PUBSUB_INTERACTION_MORE, "user_id", userId, "node_id", nodeId);
    }

    @Override
    public List<RuixinInteractiveBean> keywordInteraction(String userId, String token, String nodeId, int index, String keyword,
                                                          String keywordTwo, String keywordThree) throws IOException, ServiceErrorException {
        // index goes out as a JSON number, and the three keywords go out as they were given.
        return list(RuixinInteractiveBean.class, RequestMethodRouter.PUBSUB_INTERACTION_OPAR, "user_id", userId, "node_id", nodeId,
                "index", index, "keyword", keyword, "keyword_two", keywordTwo, "keyword_three", keywordThree);
    }

    @Override
    public List<RuixinInteractiveBean> pullDynamicMenu(String userId, String token, String nodeId) throws IOException, ServiceErrorException {
        // The node id is sent under the key "menu_id".
        return list(RuixinInteractiveBean.class, RequestMethodRouter.PUBSUB_INTERACTION_MENU_GET, "user_id", userId, "menu_id", nodeId);
    }
}
