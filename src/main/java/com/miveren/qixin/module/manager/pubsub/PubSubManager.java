/*
 * Handles subscription-account ("pubsub") traffic for the logged-in user. Pushed items arrive from
 * the IM connection, are converted into chat messages and stored, and then update the
 * recent-conversation list, post EventBus chat events and may raise a notification. init registers
 * listeners for subscription-state, revoke, node-delete and read-sync events in the "rx.pubsub"
 * domain, and the remaining methods wrap IPubSubApi calls with the current userId and account
 * token. Shared state lives in the entity, attention, chat-message and recent-message tables plus
 * a per-node PubSub cache, so init must run before any listener or cached DB manager is used.
 * setPushRead leaves a node/item pair that MessageProcessor consumes once.
 */
package com.miveren.qixin.module.manager.pubsub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.eventbus.ChatActionType;
import com.miveren.qixin.module.eventbus.ChatEvent;
import com.miveren.qixin.module.eventbus.EventType;
import com.miveren.qixin.module.eventbus.PubSubChatEventBus;
import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;
import com.miveren.qixin.module.manager.TimeManager;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;
import com.miveren.qixin.service.im.engine.interfaces.message.IMessageFilter;
import com.miveren.qixin.service.im.engine.interfaces.message.filter.IMessageInterceptor;
import com.miveren.qixin.service.listener.ClearCacheListener;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.service.network.httpapi.interfaces.IPubSubApi;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.service.impls.module.pubsub.entities.PubSubReqList;
import com.miveren.qixin.service.service.impls.module.pubsub.entities.PubSubReqListNew;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.PubSubAttention;
import com.miveren.qixin.storage.db.entity.PubSubEntity;
import com.miveren.qixin.storage.db.entity.PubSubItemContent;
import com.miveren.qixin.storage.db.entity.RecentMessage;
import com.miveren.qixin.storage.db.greendao.dao.RecentMessageDao;
import com.miveren.qixin.storage.db.manager.BaseChatMsgDBManager;
import com.miveren.qixin.storage.db.manager.PubSubAttListDBManager;
import com.miveren.qixin.storage.db.manager.PubSubEntityDBManager;
import com.miveren.qixin.storage.db.manager.RecentMsgDBManager;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.ImageUtils;
import com.miveren.qixin.utils.JSONUtils;
import com.miveren.qixin.utils.MessageUtils;
import com.miveren.qixin.utils.StorageConstantsUtils;
import com.miveren.qixin.utils.StorageUtils;
import com.miveren.qixin.utils.constant.Constants;
import com.miveren.qixin.utils.TimeUtils;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.util.PinYinUtil;
import com.miveren.rfutils.utils.CacheUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;

public class PubSubManager extends RuixinBaseModuleManager implements IRuixinPubSubManager {
    /**
     * Event name that, together with DOMAIN, selects the subscription-state messages handled by
     * followResultListener.
     */
    private static final String EVENT_ADDPUBSUB = "subscribeStateEvent@rx.pubsub";
    /**
     * The same event name is used in both directions: the listener registered in init consumes it
     * to mark a conversation read, and sendSyncMessage sends it.
     */
    private static final String EVENT_SYNC = "ConversationQuitEvent@commonEvent";//已读同步
    public static final String DOMAIN = "rx.pubsub";
    /**
     * Together with pushItemId this forms a pending "already read" marker set by setPushRead;
     * MessageProcessor clears both once a matching item arrives, so only the first match is saved
     * as read.
     */
    private String pushNodeId;
    private String pushItemId;
    /**
     * The only event, within DOMAIN, that normalMessageFilter lets through to MessageProcessor.
     */
    private static final String EVENT_MESSSAGE = "pushPubsubItem@rx.pubsub";
    /**
     * Single-thread pool used by getPubSubAvatarUri, so avatar lookups run one at a time in
     * submission order.
     */
    private ExecutorService singleThreadPool = RuixinThreadPool.getSinglePool();

    //撤销
    private static final String EVENT_REVERT = "deletePubsubItem@rx.pubsub";
    /**
     * Node-deletion event handled by deleteListener; the revoke event above is handled by
     * revokeListener.
     */
    private static final String EVENT_DELETE = "deletePubsubNode@rx.pubsub";

    /**
     * Reads nodeId and state from the JSON body. Only "subscribed" (mapped to 1) and
     * "unsubscribed" (mapped to 0) reach onSubscribeStateChange; any other state, or a missing
     * field, leaves local data untouched.
     */
    private IMessageInterceptor<RuixinMessage> followResultListener = new IMessageInterceptor<RuixinMessage>() {
        @Override
        public void onProcess(RuixinMessage message) {
            String data = message.getMsgBody().getData();
            if (EmptyUtils.isEmpty(data)) {
                return;
            }
            // A body that parses to null is ignored instead of being dereferenced below.
            JSONObject obj = JSON.parseObject(data);
            if (obj == null) {
                return;
            }
            String nodeId = obj.getString("nodeId");
            String state = obj.getString("state");

            if (nodeId != null && state != null && (state.equals("unsubscribed") || state.equals("subscribed"))) {
                // Example: state "subscribed" gives 1, which follows the node locally;
                // "unsubscribed" gives 0, which removes its local data.
                int nState = state.equals("subscribed") ? 1 : 0;
                onSubscribeStateChange(userId(), nodeId, nState);
            }

        }
    };

    /**
     * Assigned in init from the context passed there; stays null until init has run.
     */
    PubSubAttListDBManager pubSubAttListDBManager;

    /**
     * Also assigned in init; the avatar lookup, onSubscribeStateChange and clearLastUpdateTime use
     * this cached instance.
     */
    PubSubEntityDBManager pubSubEntityDBManager;

    /**
     * Maps a node id to the PubSub handle built by getPubSub. onSubscribeStateChange drops the
     * entry so the next getPubSub call builds a fresh handle; the map is created in init.
     */
    private Map<String, PubSub> pubSubCache;

    /**
     * Set once in the constructor. Every HTTP call in this class goes through it, passing userId()
     * and the account token.
     */
    private IPubSubApi api;

    private BaseChatMsgDBManager mBaseChatMsgDBManager;

    //监听
    private IMessageInterceptor revokeListener = (IMessageInterceptor<RuixinMessage>) message -> {
        String data = message.getMsgBody().getData();
        if (EmptyUtils.isEmpty(data)) {
            return;
        }
        if (AppConfig.APP_EVIROMENT != AppConfig.APP_PARTYCLOUD) {
            revokeMessageNormal(data);
        } else {
            revokeMessageOnPartycloud(data);
        }
    };

    /**
     * When a node is deleted, removes that node's recent-conversation row, attention row and
     * entity row for the current user. Runs on the listener's thread and does nothing when nodeId
     * is empty or no user is logged in.
     */
    private IMessageInterceptor deleteListener = (IMessageInterceptor<RuixinMessage>) message -> {
        String data = message.getMsgBody().getData();
        if (EmptyUtils.isEmpty(data)) {
            return;
        }
        JSONObject object = JSONObject.parseObject(data);//data 转json
        if (object == null) {
            return;
        }
        String pubSubId = object.getString("nodeId");
        if (EmptyUtils.isNotEmpty(pubSubId)) {
            if (userId() != null) {
                // The recent row is removed with flag false; the per-node clearPubSubMessage
                // passes true to the same call.
                RecentMsgDBManager.getInstance(mContext).deleteRecentMsgById(userId(), pubSubId, false);//删除最近联系人
                PubSubAttListDBManager.getInstance(mContext).deleteEntity(userId(), pubSubId);
                // The entity row may not exist locally, so it is deleted only when the query finds
                // it.
                PubSubEntity entiy = PubSubEntityDBManager.getInstance(mContext).queryEntityWithNodeID(userId(), pubSubId);
                if (entiy != null) {
                    PubSubEntityDBManager.getInstance(mContext).deleteEntity(entiy);
                }
            }
        }
    };

    /**
     * Only stores the API; the DB managers, cache and listeners are set up later in init.
     */
    public PubSubManager(IPubSubApi api) {
        this.api = api;
    }

    //设置推送已读
    @Override
    public void setPushRead(String nodeId, String itemId) {
        // Nothing is read here; MessageProcessor checks this pair against each incoming item and
        // saves the first match as read.
        pushItemId = itemId;
        pushNodeId = nodeId;
    }

    //撤回：直接删除消息
    private void revokeMessageOnPartycloud(String data) {
        // Runs on the module thread. Looks the message up by user, node and item id; when found,
        // deleteSingleMessage removes it and refreshes the recent row, then a REMOVE event
        // carrying the row's tableId is posted. The tableId is read from the in-memory object
        // after the row is gone.
        asyncOnModuleThread(() -> {
            JSONObject object = JSON.parseObject(data);
            String nodeId = object.getString("nodeId");
            String itemId = object.getString("itemId");
            // Both ids are required; a revoke without either one changes nothing.
            if (EmptyUtils.isNotEmpty(nodeId) && EmptyUtils.isNotEmpty(itemId)) {
                BaseChatMessage message = mBaseChatMsgDBManager.queryMessage(userId(), nodeId, itemId);
                if (message != null) {
                    deleteSingleMessage(message);
                    ChatEvent chatEvent = new ChatEvent(ChatActionType.REMOVE, -1);
                    PubSubChatEventBus eventBus = new PubSubChatEventBus(EventType.SUCCESS, chatEvent,
                            message.getTableId().longValue());
                    EventBus.getDefault().post(eventBus);
                }
            }
        });
    }

    //撤回：将消息内容替换为撤回提示
    private void revokeMessageNormal(String data) {
        // Runs on the module thread and rewrites the stored message in place rather than deleting
        // it, so the conversation keeps a visible revoke notice.
        asyncOnModuleThread(() -> {
            JSONObject object = JSON.parseObject(data);
            String nodeId = object.getString("nodeId");
            String itemId = object.getString("itemId");
            if (EmptyUtils.isNotEmpty(nodeId) && EmptyUtils.isNotEmpty(itemId)) {
                BaseChatMessage message = mBaseChatMsgDBManager.queryMessage(userId(), nodeId, itemId);
                if (message != null) {
                    List<PubSubItemContent> itemContents = new ArrayList<>();
                    PubSubItemContent content = new PubSubItemContent();
                    // The replacement item gets a groupId taken from TimeManager's current time,
                    // message and item ids freshly generated from nodeId, and index -1. Its link
                    // and image are blanked so no stale content remains.
                    Long groupId = TimeManager.getInstance().getCurrentTimeMillis();
                    content.setMessageId(MessageUtils.messageId(nodeId));
                    content.setGroupId(groupId);
                    content.setItemId(MessageUtils.messageId(nodeId));
                    content.setIndex(-1);
                    content.setTitle("管理员撤回了一条消息!");
                    content.setSummary("管理员撤回了一条消息!");
                    content.setLink("");
                    content.setImageUrl("");
                    content.setPublished(TimeUtils.getPubSubTimeFormatFromMillis(new Date()));
                    itemContents.add(content);
                    message.setPubsubMsgContents(itemContents);
                    // Marked as a read PUBSUB text message, so the revoke notice does not add to
                    // the unread counts.
                    message.setMsgType(RuixinMessage.MsgType.TEXT);
                    message.setMsgContentType(RuixinMessage.MsgContentType.PUBSUB);
                    message.setReadStatus(RuiXinEnum.ReadStatus.READ);
                    // The notification and the ADD event carrying the row's tableId follow only a
                    // successful update.
                    if (mBaseChatMsgDBManager.updateMessage(message)) {
                        sendNotification(message);
                        LogUtils.d("BaseChatMsgDBManager-insertOrUpdateMessage-更新或插入公众号消息——————");
                        ChatEvent chatEvent = new ChatEvent(ChatActionType.ADD, -1);
                        PubSubChatEventBus eventBus = new PubSubChatEventBus(EventType.SUCCESS, chatEvent,
                                message.getTableId().longValue());
                        EventBus.getDefault().post(eventBus);
                    }
                    //更新最近联系人列表显示
                    List<RecentMessage> recentList = RecentMsgDBManager.getInstance(mContext).queryRecentMessageByChatType(userId(), 2);
                    if (recentList != null && recentList.size() > 0) {
                        for (RecentMessage recentMessage : recentList) {
                            if (recentMessage.getConversationId().equals(nodeId)) {
                                recentMessage.setLastMsgText("管理员撤回了一条消息!");
                                RecentMsgDBManager.getInstance(mContext).updateEntityRx(recentMessage).subscribe();
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void MessageProcessor(RuixinMessage msg) {
        // Returning on a null conversion drops the whole push, including every entry in itemsData.
        BaseChatMessage message = PubSubConvert.getInstance().parseRuiXinMsg2BaseChatMsg(msg);

        if (message == null) {
            return;
        }

        // The raw body is parsed again because each itemsData entry carries its own type, groupId
        // and items, which the converter's single message does not split out.
        String data = msg.getMsgBody().getData();
        JSONObject jsonObject = JSON.parseObject(data);
        JSONArray jsonArray = jsonObject.getJSONArray("itemsData");
        if (jsonArray != null) {
            // The first entry in itemsData uses the converted message. Each later entry gets a
            // freshly converted BaseChatMessage and is saved as its own message.
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                if (jsonObj != null) {
                    if (i > 0) {
                        message = PubSubConvert.getInstance().parseRuiXinMsg2BaseChatMsg(msg);
                    }
                    // Every item in the list shares the entry's groupId and one generated message
                    // id; see toPubSubItemContent.
                    List<PubSubItemContent> itemContents = toPubSubItemContent(jsonObj);
                    // When the converter left the message id empty, or for any entry after the
                    // first, it is taken from the first item's groupId, for example groupId 42 gives "42".
                    if (i > 0 || TextUtils.isEmpty(message.getMessageId())) {
                        // The list must hold at least one item here. When groupId is null,
                        // messageId stays null and the first item's itemId is used instead.
                        PubSubItemContent pubSubItemContent = itemContents.get(0);
                        String messageId = pubSubItemContent.getGroupId() != null ? String.valueOf(pubSubItemContent.getGroupId()) : null;
                        if (TextUtils.isEmpty(messageId)) {
                            messageId = String.valueOf(pubSubItemContent.getItemId());
                        }
                        message.setMessageId(messageId);
                    }
                    // A missing type ends processing of this entry and every later one; entries
                    // already handled are saved by then.
                    String type = jsonObj.getString("type");
                    if (EmptyUtils.isEmpty(type)) {
                        return;
                    }
                    // type must be a numeric string, because Integer.valueOf parses it before the
                    // pubsub-to-message type mapping.
                    message.setMsgType(PubSubConvert.getInstance().parsePubsubType2MsgType(Integer.valueOf(type)));
                    message.setMsgContentType(RuixinMessage.MsgContentType.PUBSUB);
                    message.setPubsubMsgContents(itemContents);
                    // getPubSubInfo may block on an HTTP fetch when the local entity is missing or
                    // stale. A found entity overrides the converter's avatar, name and
                    // conversation id.
                    PubSubEntity pubSubEntity = getPubSubInfo(message.getConversationId());
                    if (pubSubEntity != null) {
                        message.setAvatarUrl(pubSubEntity.getAvatar());
                        message.setConversationName(pubSubEntity.getNodeName());
                        message.setConversationId(pubSubEntity.getNodeId());
                    }
                    // Sends a blocking receipt with state 2 for the first item only; the response
                    // is not checked.
                    pubsubReceipt(message.getPubsubMsgContents().get(0).getItemId(), 2);

                    //推送的消息已读时，设置为已读
                    boolean canRead = false;
                    // Example: after setPushRead("n1", "i7"), a push for conversation n1
                    // containing an item with itemId i7 is saved as read and the marker is
                    // cleared; a push for any other node stays unread.
                    if (pushNodeId != null && pushItemId != null) {
                        if (message.getConversationId().equals(pushNodeId)) {
                            for (PubSubItemContent pubSubItemContent : message.getPubsubMsgContents()) {
                                if (pubSubItemContent.getItemId().equals(pushItemId)) {
                                    canRead = true;
                                    pushItemId = null;
                                    pushNodeId = null;
                                    break;
                                }
                            }
                        }

                    }

                    // Each entry is stored separately, so a push with three itemsData entries
                    // produces three messages and three recent-row updates.
                    savePubSubMessage(canRead, message);//插入
                }
            }
        }
    }

    @Override
    protected IMessageFilter<RuixinMessage> normalMessageFilter() {
        // Domain and event must both be non-null, since equals is called on them directly.
        return message -> {
            Boolean type = message.getMsgBody().getDomain().equals(DOMAIN);
            Boolean data = message.getMsgBody().getEvent().equals(EVENT_MESSSAGE);
            return type && data;
        };
    }

    @Override
    public void init(Context context, IRuixinIM im) {
        super.init(context, im);
        pubSubCache = new ConcurrentHashMap<>();
        pubSubAttListDBManager = PubSubAttListDBManager.getInstance(context);
        pubSubEntityDBManager = PubSubEntityDBManager.getInstance(context);
        // Uses mContext, while the two managers above use the context argument.
        mBaseChatMsgDBManager = BaseChatMsgDBManager.getInstance(mContext);
        this.im.addMessageListener(followResultListener, message -> {
            Boolean type = message.getMsgBody().getDomain().equals(DOMAIN);
            Boolean data = message.getMsgBody().getEvent().equals(EVENT_ADDPUBSUB);
            return type && data;
        });
        //监听
        this.im.addMessageListener(revokeListener, message -> {
            Boolean type = message.getMsgBody().getDomain().equals(DOMAIN);
            Boolean data = message.getMsgBody().getEvent().equals(EVENT_REVERT);
            return type && data;
        });
        this.im.addMessageListener(deleteListener, message -> {
            Boolean type = message.getMsgBody().getDomain().equals(DOMAIN);
            Boolean data = message.getMsgBody().getEvent().equals(EVENT_DELETE);
            return type && data;
        });
        //已读同步：将会话标记为已读
        this.im.addMessageListener(new IMessageInterceptor<RuixinMessage>() {
            @Override
            public void onProcess(RuixinMessage message) {
                JSONObject values = JSONObject.parseObject(message.getMsgBody().getData());
                String conversationId = values.getString("conversationId");
                RuixinInstance.getInstance().getRecentMsgManager().read(conversationId);
            }
        }, message -> {
            Boolean type = message.getMsgBody().getDomain().equals(DOMAIN);
            Boolean data = message.getMsgBody().getEvent().equals(EVENT_SYNC);
            return type && data;
        });

    }

    @Override
    public void onLogin(final String account, final String token) {
        // Refreshes the attention list right after login. It passes no callback, so the wrapper's
        // null checks drop the result.
        super.onLogin(account, token);
        getAttentionListByHttps(-1, 0, null);
    }

    /**
     * Parses each element of "items" into a PubSubItemContent and stamps them all with the entry's
     * groupId, enableOuterShare and one message id generated from userId(). Example:
     * {"groupId":42,"enableOuterShare":"1","type":20,"items":[{"extInfo":{"content":"hi"}}]}
     * yields one item with groupId 42, share flag 1, summary "" and title "hi".
     */
    private List<PubSubItemContent> toPubSubItemContent(JSONObject jsonObject) {
        Long groupId = jsonObject.getLong("groupId");
        int enableShare = 0;
        // enableOuterShare defaults to 0 when absent and must otherwise be an integer string for
        // parseInt.
        if (jsonObject.getString("enableOuterShare") != null) {
            enableShare = Integer.parseInt(jsonObject.getString("enableOuterShare"));
        }
        JSONArray jsonArray = jsonObject.getJSONArray("items");
        String messageId = MessageUtils.messageId(userId());
        // The entry must contain an "items" array, because its size is read before the loop.
        List<PubSubItemContent> list = new ArrayList<>(jsonArray.size());
        for (int i = 0; i < jsonArray.size(); i++) {
            PubSubItemContent item = JSON.parseObject(jsonArray.getString(i), PubSubItemContent.class);
            // An empty summary is stored as "" so later code gets a non-null string.
            if (EmptyUtils.isEmpty(item.getSummary())) {
                item.setSummary("");
            }
            // The item's raw JSON is kept alongside the parsed fields.
            item.setItemJson(jsonArray.getJSONObject(i).toJSONString());
            // For entry type 20 the title is replaced by extInfo.content, so every item of that
            // type needs an extInfo object.
            if (Integer.valueOf(20).equals(jsonObject.getInteger("type"))) {
                JSONObject json = JSON.parseObject(jsonArray.getJSONObject(i).toJSONString());
                item.setTitle(json.getJSONObject("extInfo").getString("content"));
            }
            item.setEnableOuterShare(enableShare);
            item.setGroupId(groupId);
            list.add(item);
            // Set after the add, on the same object, so the item in the list carries this id.
            item.setMessageId(messageId);
        }
        return list;
    }

    @Override
    public void getAttentionListByHttps(int index, int gatewayID, IResultCallback<List<PubSubAttention>> callback) {
        if (userId() == null) {
            if (callback != null) {
                callback.onError(1, "当前尚未登陆");
            }
            return;
        }
        PubSubReqList pubSubReq = new PubSubReqList();
        pubSubReq.setSubstate(1);
        pubSubReq.setPage(-1);
        pubSubReq.setPagesize(10);
        pubSubReq.setCategoryid(gatewayID);
        pubSubReq.setNodetype(4);
        PubSubReqListNew pubSubReqListNew = PubSubReqListNew.converOldToNew(pubSubReq);
        String body = JSONUtils.parseBeanToJSONString(pubSubReqListNew);
        // The try covers only building the worker and scheduling; exceptions thrown later inside
        // the scheduled task are not caught here.
        try {
            Schedulers.from(RuixinThreadPool.getPool()).createWorker().schedule(() -> api.getPubSubAttentionList(userId(), RuixinInstance.getInstance().getRuixinAccount().token(), body, new IResultCallback<List<PubSubAttention>>() {
                @Override
                public void onResult(List<PubSubAttention> entity) {
                    if (callback != null)
                        callback.onResult(entity);
                }

                @Override
                public void onExpired(int code, String desc) {
                    if (callback != null)
                        callback.onExpired(code, desc);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }
            }));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public List<PubSubAttention> getAttentionList() {
        // Reads the local attention table only; nothing is fetched.
        return pubSubAttListDBManager.querySelfPubsubs(userId());
    }

    @Override
    public void getUnAttentionListByHttps(int index, int gatewayID, IResultCallback<List<PubSubEntity>> callback) {
        PubSubReqList pubSubReq = new PubSubReqList();
        pubSubReq.setSubstate(0);
        pubSubReq.setPage(-1);
        pubSubReq.setPagesize(10);
        pubSubReq.setCategoryid(gatewayID);
        pubSubReq.setNodetype(4);
        PubSubReqListNew pubSubReqListNew = PubSubReqListNew.converOldToNew(pubSubReq);
        String body = JSONUtils.parseBeanToJSONString(pubSubReqListNew);
        getPubSubList(body, callback);
    }

    @Override
    public void getSearchListByHttps(String key, int gatewayID, IResultCallback<List<PubSubEntity>> callback) {
        PubSubReqList pubSubReq = new PubSubReqList();
        pubSubReq.setPage(-1);
        pubSubReq.setPagesize(10);
        if (gatewayID != -1) {
            pubSubReq.setCategoryid(gatewayID);
            pubSubReq.setSubstate(100);
        } else {
            pubSubReq.setSubstate(0);
        }

        pubSubReq.setKey(key);
        PubSubReqListNew pubSubReqListNew = PubSubReqListNew.converOldToNew(pubSubReq);
        String body = JSONUtils.parseBeanToJSONString(pubSubReqListNew);
        getPubSubList(body, callback);

    }

    /**
     * Checks login first, then runs the API call on the module thread and forwards each outcome to
     * the callback when it is non-null.
     */
    private void getPubSubList(String body, IResultCallback<List<PubSubEntity>> callback) {
        if (userId() == null) {
            if (callback != null) {
                callback.onError(1, "当前尚未登陆");
            }
            return;
        }
        asyncOnModuleThread(() -> api.getPubSubList(userId(), RuixinInstance.getInstance().getRuixinAccount().token(), body, new IResultCallback<List<PubSubEntity>>() {
            @Override
            public void onResult(List<PubSubEntity> entity) {
                if (callback != null)
                    callback.onResult(entity);
            }

            @Override
            public void onExpired(int code, String desc) {
                if (callback != null)
                    callback.onExpired(code, desc);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        }));
    }

    @Override
    public void getHistoryInfoByHttps(String nodeId, int page, int pageSize, IResultCallback<List<BaseChatMessage>> callback) {
        if (userId() == null) {
            if (callback != null) {
                callback.onError(1, "当前尚未登陆");
            }
            return;
        }
        final String reqStr = "{\"node_id\":\"" + nodeId + "\",\"page\":" + page + ",\"page_size\":" + pageSize + "}";
        asyncOnModuleThread(() -> api.getHistoryInfo(userId(), RuixinInstance.getInstance().getRuixinAccount().token(), reqStr, new IResultCallback<List<BaseChatMessage>>() {
            @Override
            public void onResult(List<BaseChatMessage> entities) {

                if (callback != null) {
                    callback.onResult(entities);
                }
            }

            @Override
            public void onExpired(int code, String desc) {
                if (callback != null) {
                    callback.onExpired(code, desc);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        }));
    }

    /**
     * Blocking lookup. The first local row is reused when it has a menu and was updated under
     * 7,200,000 ms (two hours) ago; otherwise the entity is fetched over HTTP, saved through
     * updatePubsubEntityInDB and read back from the DB. On a fetch error it returns the stale row,
     * or null when none exists.
     */
    public PubSubEntity getPubSubInfo(String nodeId) {
        // When no user is logged in, the exception is thrown and caught on the spot and execution
        // continues to the lookup below.
        if (userId() == null) {

            try {
                throw new ServiceErrorException(1, "当前尚未登陆");
            } catch (ServiceErrorException e) {

            }
        }
        List<PubSubEntity> list = PubSubEntityDBManager.getInstance(mContext).queryListWithNodeID(userId(), nodeId);
        PubSubEntity pubSub = null;
        boolean need = true;
        if (EmptyUtils.isNotEmpty(list)) {
            pubSub = list.get(0);
            if (EmptyUtils.isNotEmpty(pubSub)) {
                if (pubSub.getMenu() != null) {
                    // Example: a row updated 3,600,000 ms ago is returned as is, while one updated
                    // 7,200,001 ms ago is fetched again. clearLastUpdateTime sets updateTime to 0,
                    // which forces a fetch.
                    if (EmptyUtils.isNotEmpty(pubSub.getUpdateTime()) && System.currentTimeMillis() - pubSub.getUpdateTime() < 7200000) {
                        need = false;
                    }
                }
            }
        }
        if (!need) {
            return pubSub;
        }
        try {
            pubSub = api.getPubSubInfo(userId(), RuixinInstance.getInstance().getRuixinAccount().token(), nodeId);
            if (pubSub != null) {

                updatePubsubEntityInDB(pubSub);//网络请求一次需要做数据本地化处理
                // The row is read back after saving so the caller gets the stored copy, including
                // DB-assigned fields, rather than the raw response.
                PubSubEntity entity = PubSubEntityDBManager.getInstance(mContext).queryEntityWithNodeID(userId(), nodeId);//操作后再次查询同步状态
                if (entity != null) {
                    return entity;
                }
            }
        } catch (IOException | ServiceErrorException e) {
            LogUtils.e(e);
        }

        return pubSub;
    }

    /**
     * 获取公众号信息详情
     *
     * @param nodeId   公众号id
     * @param callback
     */
    @Override
    public void getPubSubInfo(String nodeId, IResultCallback<PubSubEntity> callback) {
        if (userId() == null) {
            if (callback != null) {
                callback.onError(1, "当前尚未登陆");
            }
            return;
        }
        if (nodeId == null) {
            if (callback != null) {
                callback.onError(-1, "数据加载失败");
            }
            return;
        }
        List<PubSubEntity> list = PubSubEntityDBManager.getInstance(mContext).queryListWithNodeID(userId(), nodeId);
        PubSubEntity pubSub = null;
        boolean need = true;
        if (EmptyUtils.isNotEmpty(list)) {
            pubSub = list.get(0);
            if (EmptyUtils.isNotEmpty(pubSub)) {
                if (pubSub.getMenu() != null) {
                    if (EmptyUtils.isNotEmpty(pubSub.getUpdateTime()) && TimeUtils.getTimeSpanByNow(pubSub.getUpdateTime(), 1) < 7200000) {
                        need = false;
                    }
                }
            }
        }
        if (!need) {
            callback.onResult(pubSub);
            return;
        }
        PubSubEntity finalPubsub = pubSub;
        asyncOnModuleThread(() -> {
            try {
                api.getPubSubInfo(userId(), RuixinInstance.getInstance().getRuixinAccount().token(), nodeId, new IResultCallback<PubSubEntity>() {
                    @Override
                    public void onResult(PubSubEntity pubSub) {
                        // A non-null response is saved and handed back as received, without being
                        // read back; a null response falls back to the local row, which may itself
                        // be null.
                        if (pubSub != null) {
                            updatePubsubEntityInDB(pubSub);//网络请求一次需要做数据本地化处理
                            if (callback != null) {
                                callback.onResult(pubSub);
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(finalPubsub);
                            }
                        }
                    }

                    @Override
                    public void onExpired(int code, String desc) {
                        if (callback != null) {
                            callback.onExpired(code, desc);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                });
            } catch (Exception e) {
                LogUtils.e(e);
            }
        });

    }

    @Override
    public void subscriptionModify(String nodeId, boolean follow, IResultCallback<Integer> callback) {
        if (userId() == null) {
            if (callback != null) {
                callback.onError(1, "当前尚未登陆");
            }
            return;
        }
        asyncOnModuleThread(() -> {
            try {
                api.subscriptionModify(userId(), RuixinInstance.getInstance().getRuixinAccount().token(), nodeId,
                        follow, new IResultCallback<Integer>() {
                            @Override
                            public void onResult(Integer ret) {
                                if (callback != null) {
                                    if (follow)
                                        attentionInDB(nodeId);
                                    else pubSubUnfollow(nodeId);

                                    callback.onResult(1);
                                }
                            }

                            @Override
                            public void onExpired(int code, String desc) {
                                if (callback != null) {
                                    callback.onExpired(code, desc);
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                if (callback != null) {
                                    callback.onError(errorCode, errorMessage);
                                }
                            }
                        });
            } catch (Exception e) {
                LogUtils.e("PubSubServiceEngine", "subscriptionByHttps ERROR,msg:" + e.getMessage());
            }
        });
    }


    /**
     * Applies a subscription state locally: 1 follows, 0 removes the node's local data, 2 changes
     * nothing beyond the stored state, and any other value is logged and ignored. For 0, 1 and 2
     * the entity's state is written and the cached handle is dropped.
     */
    final void onSubscribeStateChange(String account, String nodeId, int state) {
        if (state == 1) {
            attentionInDB(nodeId);
        } else if (state == 0) {
            pubSubUnfollow(nodeId);

        } else if (state == 2) {

        } else {
            LogUtils.e(state + "");
            return;
        }

        // The account argument is not used; the row is keyed by the current userId().
        pubSubEntityDBManager.updateEntityState(userId(), nodeId, state);//更新状态
        PubSub sub = pubSubCache.get(nodeId);
        if (sub != null) {
            pubSubCache.remove(nodeId);
        }
    }

    @Override
    public RuixinResponse pubsubReceipt(String itemId, int state) {
        if (userId() == null) {
            return null;
        }
        final String reqStr = "{\"id\":\"" + itemId + "\",\"type\":1,\"state\":" + state + "}";
        try {
            return this.api.pubsubReceipt(userId(),
                    RuixinInstance.getInstance().getRuixinAccount().token(), reqStr);
        } catch (IOException | ServiceErrorException e) {
            LogUtils.e(e);
        }
        return null;
    }

    @Override
    public RuixinResponse clickStatistics(String nodeId, String action) throws IOException, ServiceErrorException {
        if (userId() == null) {
            throw new ServiceErrorException(1, "当前尚未登陆");
        }
        return this.api.clickStatistics(userId(), RuixinInstance.getInstance().getRuixinAccount().token(), nodeId, action);
    }

    /**
     * Blocking menu-interaction request; it follows the same login and error rules as
     * clickStatistics.
     */
    public List<RuixinInteractiveBean> pubsubMenuInteraction(String nodeId) throws IOException, ServiceErrorException {
        if (userId() == null) {
            throw new ServiceErrorException(1, "当前尚未登陆");
        }
        return this.api.pubsubMenuInteraction(userId(), RuixinInstance.getInstance().getRuixinAccount().token(), nodeId);
    }

    @Override
    public List<RuixinInteractiveBean> keywordInteraction(String nodeId, int index, String keyword, String keywordTwo, String keywordThree) throws IOException, ServiceErrorException {
        if (userId() == null) {
            throw new ServiceErrorException(1, "当前尚未登陆");
        }
        return this.api.keywordInteraction(userId(), RuixinInstance.getInstance().getRuixinAccount().token(), nodeId, index, keyword, keywordTwo, keywordThree);
    }

    @Override
    public List<RuixinInteractiveBean> pullDynamicMenu(String nodeId) throws IOException, ServiceErrorException {
        if (userId() == null) {
            throw new ServiceErrorException(1, "当前尚未登陆");
        }
        return this.api.pullDynamicMenu(userId(), RuixinInstance.getInstance().getRuixinAccount().token(), nodeId);
    }

    @Override
    public IPubSub getPubSub(String pubSubId) {
        PubSub sub = pubSubCache.get(pubSubId);
        if (sub == null) {
            sub = new PubSub(this, pubSubId);
            pubSubCache.put(pubSubId, sub);
        }
        return sub;
    }

    @Override
    public void updatePubsubEntityInDB(PubSubEntity pubSub) {
        PubSubEntityDBManager dbManager1 = PubSubEntityDBManager.getInstance(mContext);
        dbManager1.deleteEntity(pubSub);
        dbManager1.insertEntityReturnBool(pubSub);

        // 最近联系人数据更新
        List<WhereCondition> asList = new ArrayList<>();
        asList.add(RecentMessageDao.Properties.Account.eq(userId()));
        asList.add(RecentMessageDao.Properties.ConversationId.eq(pubSub.getNodeId()));
        asList.add(RecentMessageDao.Properties.ChatType.eq(2));

        List<RecentMessage> recentMsgs = RecentMsgDBManager.getInstance(mContext).queryWithCondition(asList);
        if (EmptyUtils.isNotEmpty(recentMsgs)) {
            RecentMessage recent = recentMsgs.get(0);
            recent.setConversationName(pubSub.getNodeName());
            recent.setPinyin(PinYinUtil.getPinYin(pubSub.getNodeName()));
            recent.setAvatarUrl(pubSub.getAvatar());
            RecentMsgDBManager.getInstance(mContext).updateEntityRx(recent).subscribe();
        }

        // 消息数据更新
        try {
            List<BaseChatMessage> list = BaseChatMsgDBManager.getInstance(mContext).queryMessagesByConversationId(userId(), pubSub.getNodeId());
            if (EmptyUtils.isNotEmpty(list)) {
                if (EmptyUtils.isNotEmpty(pubSub.getAvatar())) {
                    // Stops at the first message whose avatar already matches, so only messages
                    // ahead of it in query order are rewritten. An empty new avatar skips this
                    // step entirely.
                    for (BaseChatMessage message : list) {
                        if (EmptyUtils.isNotEmpty(message.getAvatarUrl()) && message.getAvatarUrl().equals(pubSub.getAvatar())) {
                            break;
                        }
                        message.setAvatarUrl(pubSub.getAvatar());
                        BaseChatMsgDBManager.getInstance(mContext).updateMessage(message);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

        // 订阅号数据更新
        PubSubAttention attention = PubSubAttListDBManager.getInstance(mContext).queryAttentionWithNodeID(userId(), pubSub.getNodeId());
        // Computed once and reused for both the pinyin and alpha fields of the attention row.
        String Pinyin = PinYinUtil.getPinYin(pubSub.getNodeName());
        if (EmptyUtils.isNotEmpty(attention)) {
            attention.setAttentionNodeName(pubSub.getNodeName());
            attention.setPinyin(Pinyin);
            attention.setAlpha(PinYinUtil.getAlpha(Pinyin));
            PubSubAttListDBManager.getInstance(mContext).insertOrUpdateEntity(attention);
        } else {
            LogUtils.e("PubSubAttention is null");
        }
    }

    /**
     * Follows a node locally. It returns early when the entity cannot be obtained or an attention
     * row already exists, so repeated follow events do not create duplicates. Otherwise it inserts
     * the attention row, a welcome text message, a recent row, and finally sets the entity's
     * subState to 1. Exceptions are printed and swallowed.
     */
    private void attentionInDB(String nodeId) {
        try {
            // May block on an HTTP fetch, because getPubSubInfo refreshes missing or stale
            // entities.
            PubSubEntity entity = getPubSubInfo(nodeId);
            PubSubAttention attentionResult = PubSubAttListDBManager.getInstance(mContext).queryAttentionWithNodeID(userId(), nodeId);
            if (entity == null || EmptyUtils.isNotEmpty(attentionResult)) {
                return;
            }
            Long pubsubId = entity.getTableId();
            // 订阅号子表数据保存
            PubSubAttention attention = new PubSubAttention();
            attention.setAccount(userId());
            attention.setAttentionNodeId(nodeId);
            attention.setAttentionNodeName(entity.getNodeName());
            String Pinyin = PinYinUtil.getPinYin(entity.getNodeName());
            attention.setPubSubEntityID(pubsubId);
            attention.setAlpha(PinYinUtil.getAlpha(Pinyin));
            attention.setPinyin(Pinyin);
            // This insert uses the application context, while the surrounding calls use mContext.
            PubSubAttListDBManager.getInstance(RuixinApp.getContext()).insertEntity(attention);
            // 插入消息
            String mes = mContext.getResources().getString(R.string.nhhygz) + entity.getNodeName() + "。";
            getPubSub(nodeId).insertTextToDB(mes, null, false);

            //将公众号数据添加进会话列表
            RecentMessage recent1 = new RecentMessage();
            recent1.setAccount(userId());
            recent1.setConversationId(entity.getNodeId());
            recent1.setConversationName(entity.getNodeName());
            recent1.setPinyin(PinYinUtil.getPinYin(entity.getNodeName()));
            recent1.setChatType(RuixinMessage.ChatType.PUBSUB.getIndex());
            recent1.setAvatarBlob("");
            recent1.setAvatarUrl(entity.getAvatar());
            recent1.setDraftText("");
            recent1.setLastMsgText(mes);
            recent1.setLastMsgTime(TimeManager.getInstance().getCurrentTimeMillis());
            insertOrUpdateRecentMessage(recent1);

            entity.setSubState(1);
            // Writes with flag 1 after subState is set, so the stored entity is marked as
            // followed.
            PubSubEntityDBManager.getInstance(mContext).insertOrUpdateReturnBool(entity, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the attention row, the recent row and every stored message for the node. When the
     * entity row exists, its subState is set to 0 and an unfollow broadcast is sent; without that
     * row no broadcast is sent.
     */
    private void pubSubUnfollow(String nodeId) {
        PubSubAttListDBManager.getInstance(mContext).deleteEntityByNodeId(userId(), nodeId);
        RecentMsgDBManager.getInstance(mContext).deleteRecentMsgById(userId(), nodeId, false);
        BaseChatMsgDBManager.getInstance(mContext).deleteMessagesById(userId(), nodeId);
        PubSubEntity pubsub = PubSubEntityDBManager.getInstance(mContext).queryEntityWithNodeID(userId(), nodeId);
        if (pubsub != null) {
            pubsub.setSubState(0);
            PubSubEntityDBManager.getInstance(mContext).updateEntity(pubsub);
            //关注的公众号信息修改
            Intent intent = new Intent("com.miveren.ruixin.pubsub_unfollow");
            mContext.sendBroadcast(intent);
        }
    }

    @Override
    public void clearLastUpdateTime() {
        List<PubSubEntity> list = pubSubEntityDBManager.querySelfPubsubs(userId());
        if (EmptyUtils.isNotEmpty(list)) {
            for (PubSubEntity info : list) {
                info.setUpdateTime(0L);
                info.setMenu("");
                PubSubEntityDBManager.getInstance(mContext).updateEntity(info);
            }
        }

    }

    /**
     * The single-node form of the reset above; a missing row is skipped.
     */
    public void clearLastUpdateTime(String nodeId) {
        PubSubEntity pubsubEntity = pubSubEntityDBManager.queryEntityWithNodeID(userId(), nodeId);
        if (EmptyUtils.isNotEmpty(pubsubEntity)) {
            pubsubEntity.setUpdateTime(0L);
            pubsubEntity.setMenu("");
            PubSubEntityDBManager.getInstance(mContext).updateEntity(pubsubEntity);
        }
    }

    @Override
    public synchronized void savePubSubMessage(boolean canRead, BaseChatMessage msg) {
        msg.setAccount(userId());
        msg.setMsgServerTime(TimeManager.getInstance().getCurrentTimeMillis());
        if (canRead) {
            msg.setMsgStatus(RuixinMessage.MsgStatus.READ);
            msg.setReadStatus(RuiXinEnum.ReadStatus.READ);
        } else {
            msg.setMsgStatus(RuixinMessage.MsgStatus.UNREAD);
            msg.setReadStatus(RuiXinEnum.ReadStatus.UNREAD);
        }
        insertOrUpdateBaseMsg(msg);
        if (msg.getMsgType() != RuixinMessage.MsgType.UNDEFINED) {
            insertOrUpdateRecentMsg(msg);
        }
    }

    /**
     * insertOrUpdateMessage returns -1 on failure. Any other value is taken as the row id, which
     * triggers the notification and is carried by the ADD event.
     */
    private void insertOrUpdateBaseMsg(BaseChatMessage message) {
        LogUtils.d("ChatPubsubContentDBManager-insertOrUpdateMessage-更新或插入公众号消息——————");
        long value = BaseChatMsgDBManager.getInstance(mContext).insertOrUpdateMessage(message);
        if (value != -1) {
            sendNotification(message);
            LogUtils.d("BaseChatMsgDBManager-insertOrUpdateMessage-更新或插入公众号消息——————");
            ChatEvent chatEvent = new ChatEvent(ChatActionType.ADD, -1);
            PubSubChatEventBus eventBus = new PubSubChatEventBus(EventType.SUCCESS, chatEvent, value);
            EventBus.getDefault().post(eventBus);
        }
    }

    /**
     * 插入数据库最近联系人
     *
     * @param message
     */
    @Override
    public void insertOrUpdateRecentMsg(BaseChatMessage message) {
        try {
            RecentMessage recent = new RecentMessage();
            recent.setAccount(userId());
            recent.setConversationId(message.getConversationId());
            recent.setConversationName(message.getConversationName());
            recent.setPinyin(PinYinUtil.getPinYin(message.getConversationName()));
            recent.setChatType(RuixinMessage.ChatType.PUBSUB.getIndex());
            recent.setAvatarBlob("");
            recent.setAvatarUrl(message.getAvatarUrl());
            recent.setDraftText("");
            String body = "";
            if (message.getMsgType() == RuixinMessage.MsgType.SHARE) {
                body = mContext.getResources().getString(R.string.fenxiang);
            } else if (message.getMsgType() == RuixinMessage.MsgType.UNDEFINED) {
                body = " ";
            } else {
                List<PubSubItemContent> pubsubMsgContent = message.getPubsubMsgContents();
                // Example: items with indices 0, 1 and 2 use the title of index 0. When no item
                // has index 0, body stays "".
                if (pubsubMsgContent.size() > 1) {
                    for (PubSubItemContent content : pubsubMsgContent) {
                        if (content.getIndex() == 0) { //多条消息，取第一条
                            body = content.getTitle();
                            break;
                        }
                    }
                } else {
                    body = pubsubMsgContent.get(0).getTitle();//单条消息，直接取标题
                }
            }
            recent.setLastMsgText(body);
            long serverTime = message.getMsgServerTime();
            // A server time of 0 is replaced by the current time, so the row always gets a nonzero
            // timestamp.
            recent.setLastMsgTime(serverTime == 0 ? TimeManager.getInstance().getCurrentTimeMillis() : serverTime);
            insertOrUpdateRecentMessage(recent);
            LogUtils.d("RecentMsgDBManager-insertOrUpdateRecentMessage-插入或者更新数据——————");
        } catch (Exception e) {
            LogUtils.e(e);
        }


    }


    @Override
    public List<BaseChatMessage> queryAllMessageByNodeId(String account, String nodeId) {
        List<BaseChatMessage> messages = BaseChatMsgDBManager.getInstance(mContext).queryAllMessagesById(account, nodeId);
        for (BaseChatMessage msg : messages) {
            if (msg.getMsgType() == RuixinMessage.MsgType.UNDEFINED) {
                JSONObject remark = JSON.parseObject(msg.getRemark());
                if (remark == null) {
                    continue;
                }
                JSONArray jsonArray = remark.getJSONArray("itemData");
                if (jsonArray == null || jsonArray.isEmpty()) {
                    continue;
                }
                JSONObject object = jsonArray.getJSONObject(0);
                String type = object.getString("type");
                msg.setMsgType(PubSubConvert.getInstance().parsePubsubType2MsgType(Integer.valueOf(type)));
            }
        }
        return messages;
    }

    @Override
    public void getPubSubAvatarUri(String nodeId, IResultCallback<Uri> callback) {
        String owner = RuixinInstance.getInstance().getRuixinAccountManager().userId();
        singleThreadPool.execute(() -> {
            PubSubEntity pubSubEntity = pubSubEntityDBManager.queryEntityWithNodeID(owner, nodeId);
            if (pubSubEntity == null || pubSubEntity.getAvatar() == null) {
                callback.onResult(FileUtils.getResourceUri(R.drawable.common_pubsub_avatar));
            } else {
                callback.onResult(Uri.parse(pubSubEntity.getAvatar()));
            }
        });
    }

    @Override
    public boolean deleteSingleMessage(BaseChatMessage baseChatMessage) {
        boolean flag = BaseChatMsgDBManager.getInstance(mContext).deleteMessage(baseChatMessage);
        //更新最近联系人列表显示
        List<RecentMessage> recentList = RecentMsgDBManager.getInstance(mContext).queryRecentMessageByChatType(userId(), 2);
        if (recentList != null && recentList.size() > 0) {
            for (RecentMessage recentMessage : recentList) {
                if (recentMessage.getConversationId().equals(baseChatMessage.getConversationId())) {
                    BaseChatMessage lastMsg = mBaseChatMsgDBManager.queryLastMesasgeSummary(userId(), baseChatMessage.getConversationId());
                    if (lastMsg == null) {
                        recentMessage.setLastMsgText(" ");
                        RecentMsgDBManager.getInstance(mContext).updateEntity(recentMessage);
                    } else {
                        insertOrUpdateRecentMsg(lastMsg);
                    }
                    break;
                }
            }
        }
        return flag;

    }

    @Override
    public int getPubsubUnReadNum(String conversationId) {
        if (conversationId != null) {
            List<BaseChatMessage> messageList = BaseChatMsgDBManager.getInstance(mContext).queryUnreadMessagesByConversationId(userId(), conversationId);
            return messageList.size();
        } else {
            return (int) (BaseChatMsgDBManager.getInstance(mContext).queryPubsubUneadCount(userId())
                    - BaseChatMsgDBManager.getInstance(mContext).queryPubsubUnreadCountBlocked(userId()));
        }
    }

    @Override
    public int getPubsubUnReadNum() {
        return (int) BaseChatMsgDBManager.getInstance(mContext).queryPubsubUneadCount(userId());
    }

    @Override
    public void clearPubSubMessage(final ClearCacheListener l) {
        if (EmptyUtils.isEmpty(userId())) {
            l.onFailed("account is empty");
            return;
        }
        try {
            String mTempPath = StorageUtils.getStorageDir(userId(), Constants.STORAGE_MODE_USER_ENCRYPT_DELETABLE, Constants.STORAGE_FUN_PUBSUB_COVER);
            StorageConstantsUtils.deleteDir(mTempPath);
            BaseChatMsgDBManager.getInstance(mContext).deleteMessagesByDomain(userId(), RuixinMessage.ChatType.PUBSUB.getDomain());
            RecentMsgDBManager.getInstance(mContext).deleteRecentMsgByChatType(userId(), RuixinMessage.ChatType.PUBSUB.getIndex());
            clearRecentMsgTopPubSub();
            clearLastUpdateTime();
            l.onSuccess();
        } catch (Exception e) {
            l.onFailed(e.toString());
        }
    }


    @Override
    public void clearPubSubMessage(String nodeId, final ClearCacheListener l) {
        if (EmptyUtils.isEmpty(userId())) {
            l.onFailed("account is empty");
            return;
        }
        try {
            String mTempPath = StorageUtils.getStorageDir(userId(), Constants.STORAGE_MODE_USER_ENCRYPT_DELETABLE, Constants.STORAGE_FUN_PUBSUB_COVER);
            StorageConstantsUtils.deleteDir(mTempPath);
            BaseChatMsgDBManager.getInstance(mContext).deleteMessagesById(userId(), nodeId);
            RecentMsgDBManager.getInstance(mContext).deleteRecentMsgById(userId(), nodeId, true);
            clearLastUpdateTime(nodeId);
            l.onSuccess();
        } catch (Exception e) {
            l.onFailed(e.toString());
        }
    }

    /**
     * 清除recent表top 字段数据
     */
    private void clearRecentMsgTopPubSub() {
        List<WhereCondition> list = new ArrayList<>();
        list.add(RecentMessageDao.Properties.Account.eq(userId()));
        list.add(RecentMessageDao.Properties.ChatType.eq(RuixinMessage.ChatType.PUBSUB.getIndex()));
        list.add(RecentMessageDao.Properties.TopState.eq(1));
        Observable.fromIterable(RecentMsgDBManager.getInstance(mContext).queryWithCondition(list))
                .doOnNext(recentMessage -> recentMessage.setLastMsgText(""))
                .flatMap(recentMessage -> RecentMsgDBManager.getInstance(mContext).updateEntityRx(recentMessage))
                .subscribe();
    }

    @Override
    public List<PubSubAttention> searchPubsubEntityByKey(String key) {
        return PubSubAttListDBManager.getInstance(mContext).queryPubsubsWithKey(userId(), key);
    }

    @Override
    public BaseChatMessage queryChatMessageByTableId(long tableId) {
        return mBaseChatMsgDBManager.queryMessageByTableId(tableId);
    }

    @Override
    public void deleteMessageByJid(String messageId) {
        mBaseChatMsgDBManager.deleteMessageByJid(userId(), messageId);
    }


    /**
     * Tries the "pubsubavatar" cache keyed by id first, answering synchronously on a hit. An empty
     * URL returns the default avatar at once. Otherwise the image is downloaded in an AsyncTask
     * whose result arrives in onPostExecute.
     */
    private void parseRemote2Bitmap(String avatarUrl, String id, IResultCallback<Bitmap> callback) {
        CacheUtils cacheUtils = CacheUtils.getInstance("pubsubavatar");
        Bitmap bitmap = cacheUtils.getBitmap(id);
        if (bitmap != null) {
            callback.onResult(bitmap);
            return;
        }

        if (EmptyUtils.isEmpty(avatarUrl)) {
            callback.onResult(ImageUtils.getBitmap(R.drawable.common_pubsub_avatar));
            return;
        }
        new AsyncTask<String, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(String... params) {
                try {
                    URL url = new URL(params[0]);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    // Connect timeout is 6000 ms. Only an HTTP 200 response is decoded; any other
                    // code yields null and therefore the default avatar.
                    httpURLConnection.setConnectTimeout(6000);
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setUseCaches(false);
                    httpURLConnection.connect();
                    Bitmap bitmap = null;
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                    return bitmap;
                } catch (MalformedURLException e) {
                    LogUtils.e(e);

                } catch (IOException e) {
                    LogUtils.e(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // Only a decoded bitmap is cached, so failed downloads are retried on the next
                // request.
                if (bitmap != null) {
                    CacheUtils cacheUtils = CacheUtils.getInstance("pubsubavatar");
                    cacheUtils.put(id, bitmap);
                    callback.onResult(bitmap);
                } else {
                    callback.onResult(ImageUtils.getBitmap(R.drawable.common_pubsub_avatar));
                }
            }
        }.execute(avatarUrl);

    }

    /**
     * @param message
     */
    private void sendNotification(BaseChatMessage message) {
        // Nothing is shown while the app is in the foreground. Otherwise, on the module thread,
        // both the global message switch and the conversation's switch must be on; the entity is
        // looked up, possibly over HTTP, and a notification is sent only when it has a non-empty
        // avatar.
        if (RuixinApp.getInstance().isAppOnForeground()) {
            //应用在前台时不显示通知
        } else {
            //当前开关状态
            asyncOnModuleThread(() -> {
                boolean flag = RuixinInstance.getInstance().getNotificationSender().isMessage()
                        && RuixinInstance.getInstance().getRecentMsgManager().isSendNotification(message.getConversationId());
                if (flag) {
                    if (message.getPubsubMsgContents() != null) {
                        try {
                            PubSubEntity pubsubEntity = getPubSubInfo(message.getConversationId());
                            if (pubsubEntity != null) {
                                String name = pubsubEntity.getNodeName();
                                String avatar = pubsubEntity.getAvatar();
                                if (avatar != null && !(avatar.length() <= 0)) {
                                    parseRemote2Bitmap(avatar, pubsubEntity.getNodeId(), new IResultCallback<Bitmap>() {
                                        @Override
                                        public void onResult(Bitmap bitmap) {
                                            try {
                                                Boolean readFigure = RuixinInstance.getInstance().getNotificationSender().isReadFigure();
                                                Boolean readCalc = RuixinInstance.getInstance().getNotificationSender().isCalcReadNumber();
                                                List<PubSubItemContent> itemList = message.getPubsubMsgContents();
                                                // Same title rule as the recent row: the index-0
                                                // item of a multi-item message, otherwise the first
                                                // item.
                                                if (itemList.size() > 1) {
                                                    for (PubSubItemContent pubSubItemContent : itemList) {
                                                        if (pubSubItemContent.getIndex().equals(0)) {
                                                            RuixinInstance.getInstance().getNotificationSender().sendMessageNotification(bitmap, false, message,
                                                                    pubSubItemContent.getTitle(), Notification.EXTRA_VALUE_PUBSUB, readCalc, readFigure, name);
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    RuixinInstance.getInstance().getNotificationSender().sendMessageNotification(bitmap, false, message,
                                                            itemList.get(0).getTitle(), Notification.EXTRA_VALUE_PUBSUB, readCalc, readFigure, name);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    @Override
    public int getPubsubTopState(String conversationId) {
        RecentMessage recent = RuixinInstance.getInstance().getRecentMsgManager().queryRecentMessageById(userId(), conversationId);
        if (EmptyUtils.isNotEmpty(recent)) {
            return recent.getTopState();
        } else {
            return 2;
        }
    }

    @Override
    public int getPubsubTopMode(String conversationId) {
        RecentMessage recent = RuixinInstance.getInstance().getRecentMsgManager().queryRecentMessageById(userId(), conversationId);
        if (EmptyUtils.isNotEmpty(recent)) {
            return recent.getTopMode();
        } else {
            return 2;
        }
    }


    @Override
    public boolean isPubsubAttentioned(String id) {
        return pubSubAttListDBManager.queryAttentionWithNodeID(userId(), id) != null;
    }

    /**
     * Sends the read-sync event under DOMAIN; it is the same event the listener registered in init
     * consumes.
     */
    protected void sendSyncMessage(String conversationId) {
        sendSYNCMessage(conversationId, DOMAIN, EVENT_SYNC);
    }
}
