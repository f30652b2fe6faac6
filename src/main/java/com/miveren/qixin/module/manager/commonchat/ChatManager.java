/*
 * Handles one-to-one chat messages end to end: it builds outgoing messages, stores them, uploads
 * their files and sends them, and it stores, acknowledges and downloads incoming ones. Incoming
 * traffic arrives through four interceptors, each picked by domain and event: normal messages,
 * delivery receipts, revocations and read-sync events. Outgoing traffic follows
 * parseRuixinMessage, then saveMessageToDB, then sendMessage, with an upload step before sending
 * for media. Every status change is written to the message table and reflected in the
 * recent-conversation list, then pushed to the IChat that getChat last registered for that
 * conversation, or posted on EventBus. init must run before anything else, because it creates the
 * database manager, the recent-message manager and the listeners.
 */
package com.miveren.qixin.module.manager.commonchat;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.eventbus.ChatActionType;
import com.miveren.qixin.module.eventbus.ChatEvent;
import com.miveren.qixin.module.eventbus.CommonChatEventBus;
import com.miveren.qixin.module.eventbus.EventType;
import com.miveren.qixin.module.manager.TimeManager;
import com.miveren.qixin.module.manager.notification.NotificationManager;
import com.miveren.qixin.module.manager.recentmsg.RecentMsgManager;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.im.RuixinMessage.ChatType;
import com.miveren.qixin.service.im.RuixinMessage.Direction;
import com.miveren.qixin.service.im.RuixinMessage.MsgStatus;
import com.miveren.qixin.service.im.RuixinMessage.MsgType;
import com.miveren.qixin.service.im.RuixinMessage.RuixinConversationType;
import com.miveren.qixin.service.im.engine.impl.RongMessageBody;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;
import com.miveren.qixin.service.im.engine.interfaces.message.IMessageFilter;
import com.miveren.qixin.service.im.engine.interfaces.message.filter.IMessageInterceptor;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.FileContent;
import com.miveren.qixin.storage.db.entity.RecentMessage;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.storage.db.greendao.dao.RecentMessageDao;
import com.miveren.qixin.storage.db.manager.BaseChatMsgDBManager;
import com.miveren.qixin.storage.db.manager.RecentMsgDBManager;
import com.miveren.qixin.utils.FileTransfer;
import com.miveren.qixin.utils.ImageUtils;
import com.miveren.qixin.utils.MessageUtils;
import com.miveren.qixin.utils.global.RuiXinEnum.FileReceiverType;
import com.miveren.qixin.utils.global.RuiXinEnum.FileType;
import com.miveren.qixin.utils.global.RuiXinEnum.ReadStatus;
import com.miveren.qixin.utils.interfaces.IProcessListener;
import com.miveren.qixin.utils.util.PinYinUtil;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.schedulers.Schedulers;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 消息管理对象，聊天(发送消息，接收消息等等)相关操作管理，包括消息的持久化操作
 */
public class ChatManager extends RuixinBaseModuleManager {

    /**
     * Domain string set on every message body this class builds, and required of every message its
     * filters accept.
     */
    public static final String DOMAIN = "rx.im.chat";
    /**
     * Event of ordinary chat messages; normalMessageFilter accepts only this event, and
     * parseRuixinMessage uses it for every type except REVOKE.
     */
    private static final String EVENT_MSG = "msg@ruixin";
    /**
     * Event of the receipts that sendAckMessage sends and mAckMessageProcessor handles.
     */
    private static final String ACK_EVENT = "ack@ruixin";//消息回执事件
    /**
     * Event sent by sendSyncMessage; the third listener in init handles it by marking the named
     * conversation read.
     */
    private static final String EVENT_SYNC = "ConversationQuitEvent@commonEvent";
    /**
     * Event used for REVOKE messages, both when sending them through parseRuixinMessage and when
     * matching the listener for mRevokeMessageProcessor.
     */
    private static final String EVENT_REVOKE = "revokeMsg@rx.im.chat";//撤回消息的 事件
    /**
     * Assigned in init, so any query or insert made before init fails.
     */
    private BaseChatMsgDBManager mBaseChatMsgDBManager;

    /**
     * Assigned in init and used for the notification check and for draft lookups.
     */
    private RecentMsgManager recentMsgManager;

    /**
     * Handles each incoming normal chat message. It sends a receipt and stores the row as
     * RECEIVING, then moves it to a final status. Media first waits for a thumbnail download. The
     * recent list and the open chat are updated after that, and a system notification is shown
     * when the message was received.
     */
    private IMessageInterceptor<RuixinMessage> messageDispatcher = new IMessageInterceptor<RuixinMessage>() {
        @Override
        public void onProcess(final RuixinMessage message) {
            // The converted row carries the type, the content objects and the direction that the
            // steps below read.
            final BaseChatMessage baseMessage = parseRuiXinMsg2BaseChatMsg(message);

            final MsgType msgType = baseMessage.getMsgType();
            // A call record whose session id differs from the active RongCall session, or that
            // arrives with no session at all, is shown as a cancelled call offering redial rather
            // than as an ongoing call.
            if(msgType == MsgType.VOIP){
                if(RongCallClient.getInstance().getCallSession() == null || !RongCallClient.getInstance().getCallSession().getCallId().equals(baseMessage.getRuiXinCallContent().getVoipSessionId())){
                    baseMessage.getRuiXinCallContent().setText("已取消,点击重拨");
                }
            }
            // A received row is addressed to the current account and starts unread, which the
            // unread counters further down rely on.
            if (message.getmDirection() == Direction.RECEIVE) {
                baseMessage.setToId(userId());
                baseMessage.setReadStatus(ReadStatus.UNREAD);
            } else {
                // A file echoed in the SEND direction only gets its path set to the download
                // directory for files. Its content is not fetched here.
                if (baseMessage.getMsgType() == MsgType.FILE) {
                    final String dir = getDownloadDir(FileType.setValue(MsgType.FILE.getIndex()));
                    FileContent fileContent = baseMessage.getFileMsgContent();
                    fileContent.setFilePath(dir);
                    baseMessage.setFileMsgContent(fileContent);
                }
            }

            // Interim status, kept until one of the branches below replaces it.
            baseMessage.setMsgStatus(MsgStatus.RECEIVING);

            // The receipt goes out before the row is saved, so the sender learns of delivery even
            // if storing fails.
            sendAckMessage(baseMessage);
            // The returned row id decides, further down, whether non-media messages produce a
            // notification and a chat refresh.
            long id = mBaseChatMsgDBManager.insertMessage(baseMessage);

            // IMAGE, VOICE and VIDEO must be fetched before the row is final. FILE is not in this
            // group and waits until the user asks for it.
            boolean isMediaType = msgType == MsgType.IMAGE || msgType == MsgType.VOICE || msgType == MsgType.VIDEO;
            //语音图片视频类型的消息需要先下载内容,然后更新数据库,再发送通知
            if (isMediaType) {
                // The remote file reference is read straight from the raw JSON at
                // msgContent.fileURL, not from the converted row.
                final String downloadId = JSON.parseObject(message.getMsgBody().getData())
                        .getJSONObject("msgContent").getString("fileURL");
                // The true flag asks for the thumbnail variant. The row's toId is passed, which
                // for a received message is the current account, as set above.
                downloadFile(baseMessage.getToId(), downloadId, FileType.setValue(msgType.getIndex()), true,
                        new IProcessListener<File>() {
                            @Override
                            public void onProgress(long fileSizeDownloaded, long fileExpectedSize, boolean done) {

                            }

                            // On success the downloaded file's details are written into the
                            // content, the row becomes RECEIVESUCCESS, and only then are the
                            // table, the recent list, the notification and the chat updated.
                            @Override
                            public void onResult(File file) {
                                FileContent fileContent = baseMessage.getFileMsgContent();
                                ImageUtils.fillFileContent(fileContent, file, baseMessage
                                        .getMsgType());
                                baseMessage.setMsgStatus(MsgStatus.RECEIVESUCCESS);
                                baseMessage.setFileMsgContent(fileContent);
                                mBaseChatMsgDBManager.insertOrUpdateMessage(baseMessage);
                                insertOrUpdateRecentMsg(baseMessage);

                                if (baseMessage.getDirection() == Direction.RECEIVE) {
                                    sendNotification(getNotificationMsg(baseMessage), baseMessage.getConversationId());
                                }

                                processChange(baseMessage);
                            }

                            // On failure the field the UI would load is blanked: the thumbnail for
                            // images, the file path for voice and video. The row becomes
                            // RECEIVEFAILED but is still announced, so the user sees the failed
                            // item.
                            @Override
                            public void onError(int code, String msg) {
                                FileContent fileContent = baseMessage.getFileMsgContent();
                                if (baseMessage.getMsgType() == MsgType.IMAGE) {
                                    fileContent.setFileThumbnails("");
                                } else {
                                    fileContent.setFilePath("");
                                }
                                baseMessage.setFileMsgContent(fileContent);
                                baseMessage.setMsgStatus(MsgStatus.RECEIVEFAILED);
                                mBaseChatMsgDBManager.insertOrUpdateMessage(baseMessage);
                                insertOrUpdateRecentMsg(baseMessage);

                                if (baseMessage.getDirection() == Direction.RECEIVE) {
                                    sendNotification(getNotificationMsg(baseMessage), baseMessage.getConversationId());
                                }

                                processChange(baseMessage);
                            }
                        }
                );
                // Media messages end here. The final status, notification and refresh all happen
                // inside the download callbacks above.
                return;
            }

            // A FILE stays at RECEIVEINIT until downloadFile fetches it on request. Every other
            // non-media type is complete as soon as it arrives.
            if (msgType == MsgType.FILE) {
                baseMessage.setMsgStatus(MsgStatus.RECEIVEINIT);
            } else {
                baseMessage.setMsgStatus(MsgStatus.RECEIVESUCCESS);
            }

            // The recent list is rebuilt from this message before the row update, so its summary
            // reflects the final status.
            insertOrUpdateRecentMsg(baseMessage);

            //更新存储对象的状态
            mBaseChatMsgDBManager.insertOrUpdateMessage(baseMessage);
            // The notification and chat refresh depend on the insert id from earlier. The row
            // update just above runs whatever that id was.
            if (id > -1) {
                // 消息对象“加入”本地会话对象之中.
                if (baseMessage.getDirection() == RuixinMessage.Direction.RECEIVE) {
                    sendNotification(getNotificationMsg(baseMessage), baseMessage.getConversationId());
                }
                processChange(baseMessage);
            }
        }
    };

    /**
     * Applies delivery receipts: the receipt data holds the original msgId, and the matching row
     * of the current account is raised to RECEIVED. Receipts with no data, no msgId or no matching
     * row are ignored.
     */
    private IMessageInterceptor<RuixinMessage> mAckMessageProcessor = new IMessageInterceptor<RuixinMessage>() {
        @Override
        public void onProcess(RuixinMessage message) {
            // Receipts built by sendAckMessage carry the JSON object {"msgId": ...} as their data.
            String jsonString = message.getMsgBody().getData();
            if (jsonString != null) {
                JSONObject json = JSONObject.parseObject(jsonString);
                String msgId = json.getString("msgId");

                if (msgId != null) {
                    BaseChatMessage baseMessage = mBaseChatMsgDBManager.queryMessageByMessageId(userId(), msgId);
                    if(baseMessage != null) {
                        baseMessage.setMsgStatus(MsgStatus.RECEIVED);
                        mBaseChatMsgDBManager.updateMessage(baseMessage);

                        //发送消息更新通知
                        processChange(baseMessage);
                    }
                }
            }
        }
    };

    /**
     * Applies a revocation from the peer. The message id is read from msgContent.revokeId. The
     * matching row is turned into a REVOKE entry marked read, and the conversation's recent text
     * is replaced with a revoked notice.
     */
    private IMessageInterceptor<RuixinMessage> mRevokeMessageProcessor = (RuixinMessage message) -> {
        RongMessageBody msgBody = message.getMsgBody();
        if(msgBody != null){
            JSONObject contentJson = JSONObject.parseObject(msgBody.getData());

            // The body is expected to contain a msgContent object; parseRuixinMessage builds
            // outgoing revokes in that same shape.
            JSONObject msgContentJsonObject = (JSONObject) contentJson.get("msgContent");
            String msgId = (String) msgContentJsonObject.get("revokeId");
            if(EmptyUtils.isNotEmpty(msgId)){
                BaseChatMessage baseMessage = mBaseChatMsgDBManager.queryMessageByMessageId(userId(), msgId);
                // A revoke for a message this device never stored changes nothing, not even the
                // recent text.
                if (baseMessage == null) {
                    return;
                }
                baseMessage.setMsgType(MsgType.REVOKE);
                baseMessage.setReadStatus(ReadStatus.READ);
                // The update result is kept so that the open chat is told only when the row really
                // changed.
                boolean status = mBaseChatMsgDBManager.updateMessage(baseMessage);
                // The notice names the sender by real name when the conversation's user is in the
                // local database, and otherwise uses a generic "other party" wording.
                UserInfo userFromDB = RuixinInstance.getInstance().getVCardManager().getUserFromDB(baseMessage.getConversationId());
                if(userFromDB!=null){
                    updateRevokeText(baseMessage.getConversationId(),userFromDB.getRealName()+"撤回了一条消息");
                }else {
                    updateRevokeText(baseMessage.getConversationId(),"对方撤回了一条消息");
                }
                if(status) {
                    notifyRevoked(baseMessage);
                }
            }

        }
    };

    /**
     * Accepts only messages in DOMAIN with EVENT_MSG. Receipts, revokes and sync events are routed
     * instead by the separate listeners added in init.
     */
    private IMessageFilter<RuixinMessage> filter = message -> {
        RongMessageBody msgBody = message.getMsgBody();
        return msgBody.getDomain().equals(DOMAIN) && msgBody.getEvent().equals(EVENT_MSG);
    };

    /**
     * One IChat per conversation id. init replaces it with an empty LinkedHashMap, so chats
     * registered before init are dropped.
     */
    private Map<String, IChat> chatMap = new HashMap<>();

    /**
     * Always creates a new Chat and overwrites any earlier entry, so only the most recently
     * returned chat for a conversation receives updates.
     */
    public IChat getChat(String conversationId) {
        IChat chat = new Chat(conversationId, this);
        chatMap.put(conversationId, chat);
        return chat;
    }

    /**
     * Sends a changed row to its conversation's registered chat. When no chat is registered the
     * change is dropped, and the data stays only in the database.
     */
    private void processChange(BaseChatMessage message) {
        IChat chat = chatMap.get(message.getConversationId());
        if (chat != null) {
            chat.process(message);
        }
    }

    /**
     * Forwards each message handed to this override to messageDispatcher. The filter returned
     * below selects those messages.
     */
    @Override
    protected void MessageProcessor(final RuixinMessage message) {
        messageDispatcher.onProcess(message);
    }

    @Override
    protected IMessageFilter<RuixinMessage> normalMessageFilter() {
        return filter;
    }

    /**
     * Builds a receipt addressed to the message's conversation. Its data holds the original
     * message id, and it gets its own new id from MessageUtils. It is sent with no callback, so a
     * failed send goes unnoticed.
     */
    private void sendAckMessage(BaseChatMessage baseMessage){
        RuixinMessage ruixinMessage = new RuixinMessage();

        JSONObject data = new JSONObject();
        data.put("msgId", baseMessage.getMessageId());
        String messageId = MessageUtils.messageId(userId());
        RongMessageBody messageBody = new RongMessageBody(DOMAIN, ACK_EVENT, messageId, data.toJSONString());
        ruixinMessage.setMsgBody(messageBody);
        ruixinMessage.setFrom(userId());
        ruixinMessage.setmDirection(Direction.SEND);
        ruixinMessage.setTo(baseMessage.getConversationId());

        //发送回执消息,不处理回调
        im.sendMessage(ruixinMessage, "", "", RuixinConversationType.PRIVATE, null);
    }

    /**
     * Asks the peer identified by userId to mark the conversation read, using the EVENT_SYNC event
     * that the third listener in init handles.
     */
    protected void sendSyncMessage(String userId){
        sendSYNCMessage(userId, DOMAIN, EVENT_SYNC);
    }

    /**
     * Sets up shared state, then adds three listeners, each with a predicate on domain and event,
     * for receipts, revocations and read sync.
     */
    @Override
    public void init(Context context, IRuixinIM im) {
        super.init(context, im);
        // The LinkedHashMap replaces the field's initial HashMap, so the map starts empty after
        // init.
        chatMap = new LinkedHashMap<>();
        mBaseChatMsgDBManager = BaseChatMsgDBManager.getInstance(mContext);
        recentMsgManager = RuixinInstance.getInstance().getRecentMsgManager();

        this.im.addMessageListener(mAckMessageProcessor,
                message -> message.getMsgBody().getDomain().equals(DOMAIN)
                && message.getMsgBody().getEvent().equals(ACK_EVENT));

        this.im.addMessageListener(mRevokeMessageProcessor,
                message -> message.getMsgBody().getDomain().equals(DOMAIN) && message.getMsgBody().getEvent().equals(EVENT_REVOKE));

        // Read sync: takes conversationId from the body JSON and marks that conversation read in
        // the recent list.
        this.im.addMessageListener(message ->{
            JSONObject contentJson = JSONObject.parseObject(message.getMsgBody().getData());
            String conversationId = contentJson.getString("conversationId");
            RuixinInstance.getInstance().getRecentMsgManager().read(conversationId);
        }, message ->message.getMsgBody().getDomain().equals(DOMAIN) && message.getMsgBody().getEvent().equals(EVENT_SYNC));
    }

    @Override
    public void connected() {
        super.connected();
    }

    /**
     * Reports readiness only from the IM engine's own state.
     */
    public boolean isReady() {
        return im.isReady();
    }

    /**
     * Records an outgoing call as a VOIP message with the call id, the media type and an
     * in-progress text. The dispatcher later compares that call id with the active session to
     * decide whether to show a cancelled text.
     */
    public void sendVoipMessage(RongCallSession session){
        JSONObject json = new JSONObject();
        json.put("voipSessionId", session.getCallId());
        json.put("mediaType", session.getMediaType().getValue());
        json.put("text", "正在通话...");

        RuixinMessage ruixinMessage = parseRuixinMessage(session.getTargetId(), MsgType.VOIP, json);
        // The database save runs on a new RxJava thread while the send below starts at once, so
        // the two can finish in either order.
        Schedulers.newThread().scheduleDirect(() -> saveMessageToDB(ruixinMessage));
        // Push summary is "Call From " followed by the caller's id. This send has no callback, so
        // the stored row's status is never updated from its result.
        im.sendMessage(ruixinMessage, "Call From " + session.getCallerUserId(), "", RuixinConversationType.PRIVATE, null);

    }

    /**
     * Sends a revoked row to the registered chat of its conversation; without a registered chat
     * only the database changes.
     */
    private void notifyRevoked(BaseChatMessage baseMessage) {
        IChat chat = chatMap.get(baseMessage.getConversationId());
        if (chat != null) {
            chat.onRevoke(baseMessage);
        }
    }

    /**
     * 发送文本信息
     *
     * @param userId
     * @param msgType
     * @param msgBody
     * @param callback
     */
    protected void sendTextMessage(String userId, MsgType msgType, JSONObject msgBody, IProcessListener<BaseChatMessage> callback) {
        // Builds the message, inserts it and sends it, in that order, through asyncOnModuleThread.
        // The row must exist first because sendMessage loads it back by table id.
        asyncOnModuleThread(new Runnable() {
            @Override
            public void run() {
                RuixinMessage ruixinMessage = parseRuixinMessage(userId, msgType, msgBody);

                long id = saveMessageToDB(ruixinMessage);

                sendMessage(ruixinMessage, id, callback);
            }
        });
    }

    /**
     * 发送名片信息
     *
     * @param userId
     * @param msgType
     * @param msgBody
     * @param callback
     */
    protected void sendVcardMessage(String userId, MsgType msgType, JSONObject msgBody, IProcessListener<BaseChatMessage> callback) {
        // Same pipeline as sendTextMessage; only msgType and the JSON body differ.
        asyncOnModuleThread(new Runnable() {
            @Override
            public void run() {
                RuixinMessage ruixinMessage = parseRuixinMessage(userId, msgType, msgBody);

                long id = saveMessageToDB(ruixinMessage);

                sendMessage(ruixinMessage, id, callback);
            }
        });
    }

    /**
     * 发送分享链接
     *
     * @param userId
     * @param msgType
     * @param msgBody
     * @param callback
     */
    protected void sendShareLinkMessage(String userId, MsgType msgType, JSONObject msgBody, IProcessListener<BaseChatMessage> callback) {
        // Same pipeline as sendTextMessage; only msgType and the JSON body differ.
        asyncOnModuleThread(new Runnable() {
            @Override
            public void run() {
                RuixinMessage ruixinMessage = parseRuixinMessage(userId, msgType, msgBody);

                long id = saveMessageToDB(ruixinMessage);

                sendMessage(ruixinMessage, id, callback);
            }
        });
    }

    /**
     * 发送文件消息
     *
     * @param userId
     * @param msgType
     * @param msgBody
     * @param fileType
     * @param isFileUri
     * @param callback
     */
    protected void sendFileMessage(String userId, MsgType msgType, JSONObject msgBody, FileType fileType, boolean isFileUri,
                                   IProcessListener<BaseChatMessage> callback) {
        // IMAGE sends first copy the source at msgBody.fileURL to pathOfSendingFile's path, and
        // then upload that copy. Other types upload the original path as given.
        asyncOnModuleThread(() -> {
            String fileUrl = msgBody.getString("fileURL");
            if (msgType == MsgType.IMAGE) {
                String path = pathOfSendingFile(fileUrl);
                // isFileUri picks which FileTransfer.copyFile overload is used. Both rewrite
                // fileURL to the copy's path before uploadFileAndsaveMessage.
                if (!isFileUri) {
                    FileTransfer.copyFile(fileUrl, path, new IProcessListener<String>() {
                        @Override
                        public void onProgress(long fileSizeDownloaded, long fileExpectedSize, boolean done) {
                            if (callback != null) {
                                callback.onProgress(fileSizeDownloaded, fileExpectedSize, done);
                            }
                        }

                        @Override
                        public void onResult(String filePath) {
                            msgBody.put("fileURL", path);
                            uploadFileAndsaveMessage(userId, fileType, msgType, msgBody, callback);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            if (callback != null) {
                                callback.onError(code, msg);
                            }
                        }
                    });
                } else {
                    FileTransfer.copyFile(fileUrl, path, true, new FileTransfer.IProgressListener() {
                        @Override
                        public void onProgress(long fileSizeDownloaded, long fileExpectedSize) {
                            if (callback != null) {
                                // This overload's progress gives no completion flag, so callers
                                // always receive done as true.
                                callback.onProgress(fileSizeDownloaded, fileExpectedSize, true);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (callback != null) {
                                // Copy failures from this overload are reported as code 500 with
                                // the throwable's message, and no row is created.
                                callback.onError(500, throwable.getMessage());
                            }
                        }

                        @Override
                        public void onComplete(String msg) {
                            msgBody.put("fileURL", path);
                            uploadFileAndsaveMessage(userId, fileType, msgType, msgBody, callback);
                        }
                    });
                }

            } else {
                uploadFileAndsaveMessage(userId, fileType, msgType, msgBody, callback);
            }
        });
    }

    /**
     * Saves the row with the local path before uploading, so the item is visible while the upload
     * runs. On success it sends a message that points at the server file and records the returned
     * file id. On failure it marks the row SENDFAILED.
     */
    final void uploadFileAndsaveMessage(String userId, FileType fileType, MsgType msgType, JSONObject msgBody,
                                        IProcessListener<BaseChatMessage> callback) {
        // fileURL still holds the local path at this point; the upload result replaces it later.
        String filePath = msgBody.getString("fileURL");
        RuixinMessage ruixinMessage = parseRuixinMessage(userId, msgType, msgBody);

        long id = saveMessageToDB(ruixinMessage);
        // The receiver type is USER, and the "0" argument is passed through to the base class's
        // uploadFile unchanged.
        uploadFile(userId, fileType, FileReceiverType.USER, new File(filePath), "0", new IProcessListener<String>() {
            @Override
            public void onProgress(long fileSizeDownloaded, long fileExpectedSize, boolean done) {
                if (callback != null) {
                    callback.onProgress(fileSizeDownloaded, fileExpectedSize, done);
                }
            }

            @Override
            public void onResult(String fileURL) {
                // An empty upload result changes nothing: the row keeps its status and the
                // callback gets no result or error.
                if (EmptyUtils.isNotEmpty(fileURL)) {
                    // The server's reference is written to both fileURL and fileId, and a fresh
                    // message is built with a new message id. sendMessage's result later
                    // overwrites the row's messageId with the id of the response.
                    msgBody.put("fileURL", fileURL);
                    msgBody.put("fileId",fileURL);
                    RuixinMessage ruixinMessageSend = parseRuixinMessage(userId, msgType, msgBody);
                    sendMessage(ruixinMessageSend, id, callback);

                    // The row is read again by table id, so the update sees what sendMessage's
                    // callback may already have written.
                    BaseChatMessage baseMessage = querySingleMessageByTableId(id);
                    FileContent fileContent = baseMessage.getFileMsgContent();
                    fileContent.setFileId(fileURL);
                    // The upload finished, so the stored progress is set to 100.
                    fileContent.setFileProgress(100);
                    baseMessage.setFileMsgContent(fileContent);
                    updateSingleMessage(baseMessage);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The row is reloaded rather than kept from earlier, so the status change applies
                // to its current state.
                BaseChatMessage chatMessage = mBaseChatMsgDBManager.queryMessageByTableId(id);
                chatMessage.setMsgStatus(MsgStatus.SENDFAILED);
                mBaseChatMsgDBManager.updateMessage(chatMessage);
                if (callback != null) {
                    callback.onError(code, msg);
                }
                processChange(chatMessage);
            }
        });
    }

    /**
     * Each call gets a new message id from MessageUtils for the current account. Two calls with
     * the same arguments therefore produce two distinct messages.
     */
    private RuixinMessage parseRuixinMessage(String userId, MsgType msgType, JSONObject msgContent) {
        return parseRuixinMessage(userId, msgType, MessageUtils.messageId(userId()), msgContent);
    }

    /**
     * Wraps msgContent as {"msgContentType": "<index>", "msgContent": {...}}. For example, a type
     * with index 3 produces "3" as a string. Sender is the current account and the receiver is
     * userId.
     */
    private RuixinMessage parseRuixinMessage(String userId, MsgType msgType, String messageId, JSONObject msgContent) {
        JSONObject data = new JSONObject();
        data.put("msgContentType", Integer.toString(msgType.getIndex()));
        data.put("msgContent", msgContent);
        // Revokes travel on EVENT_REVOKE so the peer's revoke listener matches them; every other
        // type uses EVENT_MSG.
        String event = MsgType.REVOKE==msgType? EVENT_REVOKE:EVENT_MSG;
        RongMessageBody rongMessageBody = new RongMessageBody(DOMAIN, event, messageId, data.toJSONString());
        RuixinMessage message = new RuixinMessage();
        message.setMsgBody(rongMessageBody);

        message.setFrom(userId());
        message.setmDirection(RuixinMessage.Direction.SEND);
        message.setTo(userId);

        return message;
    }

    /**
     * Stores an outgoing message and returns its table id for the later send. An ADD event goes on
     * EventBus only when the id is positive, while the recent list is updated whatever the id.
     */
    private long saveMessageToDB(RuixinMessage ruixinMessage) {
        BaseChatMessage baseChatMessage = parseRuiXinMsg2BaseChatMsg(ruixinMessage);
        long id = mBaseChatMsgDBManager.insertMessage(baseChatMessage);
        if (id > 0) {
            sendCommonChatEventBus(ChatActionType.ADD, -1, id);
        }

        insertOrUpdateRecentMsg(baseChatMessage);
        return id;
    }

    /**
     * Loads the stored row by table id so that the callbacks below update the same entity; a
     * missing row reaches the overload below as null.
     */
    private void sendMessage(RuixinMessage ruixinMessage, long id, IProcessListener<BaseChatMessage> callback) {
        BaseChatMessage baseChatMessage = mBaseChatMsgDBManager.queryMessageByTableId(id);
        sendMessage(ruixinMessage, baseChatMessage, callback);
    }

    private void sendMessage(RuixinMessage ruixinMessage, final BaseChatMessage baseChatMessage,
                             final IProcessListener<BaseChatMessage> callback) {
        // The summary and push extra come from the stored row and go to the IM engine alongside
        // the message.
        String summary = buildSummary(baseChatMessage);
        im.sendMessage(ruixinMessage, summary, buildPushExtra(baseChatMessage), RuixinMessage.RuixinConversationType.PRIVATE, new IProcessListener<RuixinMessage>() {
            @Override
            public void onProgress(long fileSizeDownloaded, long fileExpectedSize, boolean done) {
                if (callback != null) {
                    callback.onProgress(fileSizeDownloaded, fileExpectedSize, done);
                }
            }

            @Override
            public void onResult(RuixinMessage response) {
                // refresh reloads the row from the database. A receipt handled by
                // mAckMessageProcessor may already have set RECEIVED, and that status is kept
                // instead of being lowered to SENDSUCCESS.
                baseChatMessage.refresh();
                if (baseChatMessage.getMsgStatus() == MsgStatus.RECEIVED) {
                    baseChatMessage.setMsgStatus(MsgStatus.RECEIVED);
                } else {
                    baseChatMessage.setMsgStatus(MsgStatus.SENDSUCCESS);
                }
                // Server-assigned id and time replace the local ones. Later receipts and revokes
                // look rows up by this message id.
                baseChatMessage.setMessageId(response.getMsgBody().getMsgId());
                baseChatMessage.setMsgServerTime(response.getMsgServerTime());
                boolean success = mBaseChatMsgDBManager.updateMessage(baseChatMessage);
                if (success) {
                    // Success is announced through EventBus ADD with the table id, not through
                    // processChange.
                    sendCommonChatEventBus(ChatActionType.ADD, -1, baseChatMessage.getTableId());
                }
                insertOrUpdateRecentMsg(baseChatMessage);
                if (callback != null) {
                    callback.onResult(baseChatMessage);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failed send is stored as SENDFAILED, and the chat is refreshed so the UI can
                // offer a resend.
                baseChatMessage.setMsgStatus(MsgStatus.SENDFAILED);

                mBaseChatMsgDBManager.updateMessage(baseChatMessage);
                if (callback != null) {
                    callback.onError(code, msg);
                }
                processChange(baseChatMessage);
            }
        });
    }

    /**
     * 根据消息线程 id 查询该消息线程中的所有消息
     *
     * @param id
     * @return
     */
    public List<BaseChatMessage> queryMessagesByJid(String id) {
        // Rows of conversation id that belong to the current account, in the order the database
        // manager returns them.
        return mBaseChatMsgDBManager.queryAllMessagesById(userId(), id);
    }

    /**
     * 根据消息线程 id 查询倒序查询该消息线程中的所有消息 (最新消息的顺序在最前面)
     *
     * @param id
     * @return
     */
    public List<BaseChatMessage> queryMessageReverseByJid(String id){
        // Same rows as queryMessagesByJid, newest first.
        return mBaseChatMsgDBManager.queryAllMessagesReverseById(userId(), id);
    }

    /**
     * 只删除当前消息
     *
     * @param singleMessage
     * @return
     */
    public boolean deleteSingleMessage(BaseChatMessage singleMessage) {
        return mBaseChatMsgDBManager.deleteMessage(singleMessage);
    }

    public BaseChatMessage querySingleMessageByTableId(long id) {
        return mBaseChatMsgDBManager.queryMessageByTableId(id);
    }

    /**
     * 删除所有消息
     *
     * @param userName
     */
    public void deleteMessageByJid(String userName) {
        // Removes every row in conversation userName for the current account.
        mBaseChatMsgDBManager.deleteMessageByJid(userId(), userName);
    }

    /**
     * 更新单条消息
     *
     * @param singleMessage
     * @return
     */
    public boolean updateSingleMessage(BaseChatMessage singleMessage) {
        return mBaseChatMsgDBManager.updateMessage(singleMessage);
    }

    /**
     * Rebuilds the recent-conversation entry from a message. User details come asynchronously from
     * the VCard manager, and the entry is written only inside that callback. With an empty
     * conversation id nothing is written.
     */
    private void insertOrUpdateRecentMsg(final BaseChatMessage baseChatMessage) {
        final RecentMessage recentMessage = new RecentMessage();
        recentMessage.setAccount(userId());
        String conversationId = baseChatMessage.getConversationId();
        recentMessage.setConversationId(conversationId);
        if (!TextUtils.isEmpty(conversationId)) {
            //获取用户信息,用于设置会话名称和头像
            RuixinInstance.getInstance().getVCardManager().getUserInfo(conversationId, false, new IResultCallback<UserInfo>() {
                @Override
                public void onResult(UserInfo response) {

                    // The conversation name and its pinyin come from the user's real name at the
                    // time of this update.
                    String conversationName = response.getRealName();

                    recentMessage.setConversationName(conversationName);
                    recentMessage.setPinyin(PinYinUtil.getPinYin(conversationName));
                    recentMessage.setAvatarUrl(response.getAvatarUrl());
                    recentMessage.setIsActive(response.getIsActive());
                    String avatarString = response.getAvatarBlob() == null ? "" : response.getAvatarBlob().toString();
                    recentMessage.setAvatarBlob(avatarString);
                    recentMessage.setChatType(ChatType.COMMON.getIndex());
                    // An empty draft on the message is stored as "", so the entry never keeps a
                    // previous draft.
                    String draftTextString = !EmptyUtils.isEmpty(baseChatMessage.getDraftText()) ? baseChatMessage
                            .getDraftText() : "";
                    recentMessage.setDraftText(draftTextString);
                    String lastMsgText = buildSummary(baseChatMessage);
                    recentMessage.setLastMsgText(lastMsgText);
                    // Sort time for the recent list is the message's server time, not the local
                    // clock.
                    recentMessage.setLastMsgTime(baseChatMessage.getMsgServerTime());

                    insertOrUpdateRecentMessage(recentMessage);
                }

                @Override
                public void onError(int code, String msg) {
                    // A failed user lookup only logs, so the recent entry is not updated for this
                    // message.
                    LogUtils.d("RecentMsgDBManager-insertOrUpdateRecentMessage-插入或者更新数据失败");
                }
            });
        }
    }

    /**
     * Wraps the action, the type and the table id in a SUCCESS CommonChatEventBus on the default
     * EventBus. Callers in this class always pass -1 as the type.
     */
    private void sendCommonChatEventBus(ChatActionType actionType, int type, long id) {
        ChatEvent chatEvent = new ChatEvent(actionType, type);
        CommonChatEventBus chatEventBus = new CommonChatEventBus(EventType.SUCCESS, chatEvent, id);
        EventBus.getDefault().post(chatEventBus);
    }

    /**
     * Thin pass-through to the base class's download; the dispatcher uses it to fetch thumbnails
     * for incoming media.
     */
    public void downloadFile(String userId, String fileId, FileType fileType, boolean isThurmb, IProcessListener<File>
            callback) {
        super.download(userId, fileId, fileType, isThurmb, callback);
    }

    /**
     * @param messageId
     * @param fileName       文件消息使用
     * @param dir            文件消息使用
     * @param fileId         多媒体消息使用
     * @param fileType       多媒体消息 使用
     * @param isThumbnail    多媒体消息 使用是否为缩略图
     * @param callback
     */
    public void downloadFile(String messageId, String fileName, String dir, String fileId, FileType fileType, boolean isThumbnail,
                             IProcessListener<File> callback) {
        // 先查数据库,如果在本地已经有了,则不再进行下载.
        asyncOnModuleThread(new Runnable() {
            @Override
            public void run() {
                // Looks the message up by its message id. When the stored path already points at a
                // file, that file is returned and nothing is downloaded. When there is no row,
                // nothing happens and the callback is never called.
                BaseChatMessage singleMessage = mBaseChatMsgDBManager.queryMessageByMessageId(userId(), messageId);

                if (singleMessage != null && new File(singleMessage.getFileMsgContent().getFilePath()).isFile()) {
                    if (callback != null) {
                        callback.onResult(new File(singleMessage.getFileMsgContent().getFilePath()));
                    }
                } else if (singleMessage != null) {
                    download(singleMessage.getToId(), fileName, dir, fileId, fileType, isThumbnail, new IProcessListener<File>() {
                        // State kept per download: the content entity being updated, the last
                        // stored percentage and the last byte count forwarded to the caller.
                        FileContent fileContent = singleMessage.getFileMsgContent();
                        int oldProgress = 0;
                        long oldbytesRead = 0;

                        @Override
                        public void onProgress(long bytesRead, long contentLength, boolean done) {
                            // Completion always stores 100. In between, stored progress moves only
                            // in rising multiples of 10. For example, 2,350 of 10,000 bytes gives
                            // 23 and is skipped, while 3,000 gives 30 and is stored.
                            if (done) {
                                fileContent.setFileProgress(100);
                                fileContent.update();
                            } else {
                                int progress = (int) (bytesRead * 100 / contentLength);//进度
                                if (progress > oldProgress && progress % 10 == 0) {
                                    oldProgress = progress;
                                    fileContent.setFileProgress(progress);
                                    fileContent.update();
                                    processChange(singleMessage);
                                }
                            }

                            // Only a larger byte count than the last one is forwarded, so the
                            // caller never sees repeated or falling progress.
                            if (callback != null && bytesRead > oldbytesRead) {
                                oldbytesRead = bytesRead;
                                callback.onProgress(bytesRead, contentLength, done);
                            }
                        }

                        @Override
                        public void onResult(File file) {
                            // Success or failure is written to the row, the recent list and the
                            // open chat before the caller's callback runs.
                            singleMessage.setMsgStatus(MsgStatus.RECEIVESUCCESS);
                            mBaseChatMsgDBManager.insertOrUpdateMessage(singleMessage);
                            insertOrUpdateRecentMsg(singleMessage);
                            processChange(singleMessage);
                            if (callback != null) {
                                callback.onResult(file);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            singleMessage.setMsgStatus(MsgStatus.RECEIVEFAILED);
                            mBaseChatMsgDBManager.insertOrUpdateMessage(singleMessage);
                            insertOrUpdateRecentMsg(singleMessage);
                            processChange(singleMessage);
                            if (callback != null) {
                                callback.onError(code, msg);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows a system notification for a conversation. It skips this when the app is in the
     * foreground, when message notifications are off, or when RecentMsgManager turns notifications
     * off for that conversation.
     */
    public void sendNotification(String message, final String username) {
        //应用在前台时不发送通知
        if (RuixinApp.getInstance().isAppOnForeground()) return;

        if (!RuixinInstance.getInstance().getNotificationSender().isMessage() ||
                !recentMsgManager.isSendNotification(username)) {
            return;
        }

        RuixinInstance.getInstance().getVCardManager().getUserInfo(username, false, new IResultCallback<UserInfo>() {
            @Override
            public void onResult(UserInfo response) {

                Bitmap bitmap = null;
                String conversationName = username;

                // Uses the user's stored avatar bytes and real name when available; otherwise the
                // notification falls back to the raw id and the default avatar.
                if (response != null) {
                    if(response.getAvatarBlob() != null && response.getAvatarBlob().length > 0){
                        bitmap = BitmapFactory.decodeByteArray(response.getAvatarBlob(), 0, response.getAvatarBlob().length);
                    }
                    conversationName = response.getRealName();
                }

                if (bitmap == null) {
                    bitmap = ((BitmapDrawable) mContext.getResources().getDrawable(
                            R.drawable.common_avatar)).getBitmap();
                }

                Intent chatIntent = new Intent();
                chatIntent.setAction("com.miveren.qixinservice.Intents.commonChat");
                // The tap opens the common chat screen through an explicit class name, with the
                // conversation id and display name as extras.
                chatIntent.setClassName(mContext, "com.miveren.qixin.ui.activity.RuiXinCommonChatActivity");
                chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                chatIntent.putExtra("username", username);
                chatIntent.putExtra("displayName", conversationName);
                chatIntent.putExtra("isAppOnForeground", RuixinApp.getInstance().isAppOnForeground());

                // The conversation id's hashCode is both the request code and the notification id.
                // One conversation therefore keeps a single notification, and FLAG_UPDATE_CURRENT
                // refreshes its extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, username.hashCode(), chatIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // canNotify is true only when both the "all" and the "offline" settings are on;
                // "offline" is not checked when "all" is off.
                Boolean canNotify = false;
                if (NotificationManager.getInstance(mContext).isNotificationSender("all")) {
                    canNotify = NotificationManager.getInstance(mContext).isNotificationSender("offline");
                }

                RuixinInstance.getInstance().getNotificationSender().createNotification(username.hashCode(), canNotify, mContext, conversationName,
                        message, bitmap, R.drawable.ic_launcher_small, TimeManager
                                .getInstance().getCurrentTimeMillis(), true, pendingIntent);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * 下载高清图片
     *
     * @param messageID
     * @param callback
     */
    protected void downloadHDImage(final String messageID, final IProcessListener<File> callback) {
        asyncOnModuleThread(new Runnable() {
            @Override
            public void run() {
                // Returns the stored full-size file when its path is set and exists. Otherwise it
                // downloads the image by fileId without the thumbnail flag. When there is no row,
                // nothing happens and the callback is not called.
                final BaseChatMessage singleMessage = mBaseChatMsgDBManager.queryMessageByMessageId(userId(), messageID);
                if (singleMessage != null) {
                    if (!(singleMessage.getFileMsgContent().getFilePath() == null) && new File(singleMessage.getFileMsgContent().getFilePath()).isFile()) {
                        if (callback != null) {
                            callback.onResult(new File(singleMessage.getFileMsgContent().getFilePath()));
                        }
                    } else {
                        download(singleMessage.getToId(), singleMessage.getFileMsgContent().getFileId(), FileType
                                .FILE_TYPE_IMAGE, false, new IProcessListener<File>() {
                            @Override
                            public void onProgress(long fileSizeDownloaded, long fileExpectedSize, boolean done) {
                                if (callback != null) {
                                    callback.onProgress(fileSizeDownloaded, fileExpectedSize, done);
                                }
                            }

                            @Override
                            public void onResult(File file) {
                                // The full image replaces the thumbnail: the path is set and the
                                // thumbnail reference is cleared.
                                singleMessage.getFileMsgContent().setFilePath(file.getPath());
                                singleMessage.getFileMsgContent().setFileThumbnails("");
                                singleMessage.setMsgStatus(MsgStatus.RECEIVESUCCESS);
                                //高清图的宽高信息,在 filecontent中存储时 进行更新
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // inJustDecodeBounds reads only the dimensions, without allocating
                                // pixels. A 1080 by 1920 image is stored as "1080x1920".
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                                int width = options.outWidth;
                                int height = options.outHeight;
                                singleMessage.getFileMsgContent().setFileInfo(width + "x" + height);
                                // Only the message row is updated here. The recent list and the
                                // open chat are not notified of the new image.
                                mBaseChatMsgDBManager.insertOrUpdateMessage(singleMessage);

                                if (callback != null) {
                                    callback.onResult(file);
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                if (callback != null) {
                                    callback.onError(code, msg);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 草稿保存
     */
    protected void saveDraftText(final String userId, final String draftText, final String name) {
        // Saves a draft into the recent entry that matches the current account, the conversation
        // id userId and chat type 0. When no such entry exists, a new COMMON entry is created
        // whose last text is the draft.
        asyncOnModuleThread(new Runnable() {
            @Override
            public void run() {
                List<WhereCondition> conditions = new ArrayList<>();
                conditions.add(RecentMessageDao.Properties.Account.eq(userId()));
                conditions.add(RecentMessageDao.Properties.ConversationId.eq(userId));
                conditions.add(RecentMessageDao.Properties.ChatType.eq(0));

                List<RecentMessage> list = RecentMsgDBManager.getInstance(mContext).queryWithCondition(conditions);
                if (EmptyUtils.isNotEmpty(list)) {
                    RecentMessage recentMessage = list.get(0);
                    recentMessage.setConversationName(name);
                    recentMessage.setPinyin(PinYinUtil.getPinYin(name));
                    recentMessage.setDraftText(draftText);
                    // The entry is moved to the current time when it had no time yet or the draft
                    // is non-empty. Clearing a draft therefore keeps the entry's earlier position.
                    if (EmptyUtils.isEmpty(recentMessage.getLastMsgTime())) {
                        recentMessage.setLastMsgTime(TimeManager.getInstance().getCurrentTimeMillis());
                    } else if(EmptyUtils.isNotEmpty(draftText)){
                        recentMessage.setLastMsgTime(TimeManager.getInstance().getCurrentTimeMillis());
                    }
                    // subscribe() starts the Rx update, and its result is not observed.
                    RecentMsgDBManager.getInstance(mContext).updateEntityRx(recentMessage).subscribe();
                } else {
                    RecentMessage recentMessage = new RecentMessage();
                    recentMessage.setAccount(userId());
                    recentMessage.setConversationId(userId);
                    recentMessage.setConversationName(name);
                    recentMessage.setPinyin(PinYinUtil.getPinYin(name));
                    recentMessage.setChatType(ChatType.COMMON.getIndex());
                    recentMessage.setAvatarBlob("");
                    recentMessage.setAvatarUrl("");
                    recentMessage.setDraftText(draftText);
                    recentMessage.setLastMsgText(draftText);
                    recentMessage.setLastMsgTime(TimeManager.getInstance().getCurrentTimeMillis());
                    insertOrUpdateRecentMessage(recentMessage);
                }
            }
        });
    }
    
    /**
     * Changes the conversation's recent text asynchronously. The 0 argument is passed to
     * updateRecentMsg unchanged.
     */
    protected void updateRevokeText(String conversationId,String text){
        asyncOnModuleThread(() -> RuixinInstance.getInstance().getRecentMsgManager().updateRecentMsg(conversationId,0,text));
    }

    /**
     * 根据会话id 获取保存的草稿
     *
     * @param userId
     * @return
     */
    public String getDraftText(String userId) {
        // Returns "" for a null id, a missing entry or an empty draft, so callers never receive
        // null.
        if (userId == null) return "";
        RecentMessage result = recentMsgManager.queryRecentMessageById(userId(), userId);
        String draftText = result == null ? "" : result.getDraftText();

        if (EmptyUtils.isEmpty(draftText)) {
            draftText = "";
        }

        draftText = draftText == null ? "" : draftText;

        return draftText;
    }

    /**
     * 发送撤销消息
     */
    public void sendRevokeMessage(String userId, JSONObject msgContent, IProcessListener<Boolean> callback) {
        // The REVOKE type makes parseRuixinMessage use EVENT_REVOKE, and msgContent must hold the
        // revokeId that the peer's processor reads. Only the recent text changes locally; the
        // revoked row itself is left to the caller.
        RuixinMessage ruixinMessage = parseRuixinMessage(userId, MsgType.REVOKE, msgContent);
        im.sendMessage(ruixinMessage, "撤回了一条消息", "", RuixinConversationType.PRIVATE,new IProcessListener<RuixinMessage>(){
            @Override
            public void onProgress(long fileSizeDownloaded, long fileExpectedSize, boolean done) {
            }

            @Override
            public void onResult(RuixinMessage s) {
                // After the server accepts it, the sender's own recent entry shows the self-revoke
                // notice.
                updateRevokeText(userId,"你撤回了一条消息");
                if(callback!=null){
                    callback.onResult(true);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(callback!=null) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    /**
     * Resends a stored message. VOICE, IMAGE and FILE rows are uploaded again from fileUri before
     * sending; every other type, VIDEO included, is sent again as it is. A null message does
     * nothing.
     */
    void reSendMessage(final BaseChatMessage message, final IProcessListener<BaseChatMessage> callback) {
        if (message != null) {
            // The outgoing message is rebuilt from the stored row, so it keeps the row's message
            // id rather than getting a new one.
            final RuixinMessage msg = toRuixinMessage(message);
            MsgType msgType = message.getMsgType();
            if (msgType == MsgType.VOICE || msgType == MsgType.IMAGE || msgType == MsgType.FILE) {
                uploadFile(message.getToId(), FileType.setValue(msgType.getIndex()), FileReceiverType.USER, new File(message.getFileMsgContent
                                ().getFileUri()), "0",
                        new IProcessListener<String>() {
                            @Override
                            public void onProgress(long fileSizeDownloaded, long fileExpectedSize, boolean done) {
                                if (callback != null) {
                                    callback.onProgress(fileSizeDownloaded, fileExpectedSize, done);
                                }
                            }

                            @Override
                            public void onResult(String response) {
                                if (EmptyUtils.isNotEmpty(response)) {
                                    // The new server reference is placed into msgContent.fileURL
                                    // and fileId inside the body JSON, which is then written back
                                    // before the send.
                                    JSONObject content = JSONObject.parseObject(msg.getMsgBody().getData());
                                    JSONObject msgContent = content.getJSONObject("msgContent");
                                    msgContent.put("fileURL", response);
                                    msgContent.put("fileId", response);
                                    content.put("msgContent", msgContent);
                                    msg.getMsgBody().setData(content.toJSONString());
                                    // Sends by table id, so the callbacks work on a freshly loaded
                                    // copy of the row, while the fileId update below uses the
                                    // object passed in.
                                    sendMessage(msg, message.getTableId().longValue(), callback);

                                    FileContent fc = message.getFileMsgContent();
                                    fc.setFileId(response);
                                    message.setFileMsgContent(fc);
                                    updateSingleMessage(message);
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                // A failed upload marks the passed row SENDFAILED and refreshes
                                // the open chat, the same way a failed send does.
                                message.setMsgStatus(MsgStatus.SENDFAILED);
                                mBaseChatMsgDBManager.updateMessage(message);
                                if (callback != null) {
                                    callback.onError(code, msg);
                                }
                                processChange(message);
                            }
                        });
            } else {
                sendMessage(msg, message, callback);
            }
        }
    }

    /**
     * A null id gives the account-wide unread count minus the unread count in blocked
     * conversations; 12 unread with 3 blocked returns 9. Otherwise it returns the number of unread
     * rows in that one conversation.
     */
    public int getChatUnreadNum(String userId) {
        int unReadNum;
        if (userId == null) {
            unReadNum = (int) (BaseChatMsgDBManager.getInstance(mContext).queryChatUneadCount(userId()) -
                    BaseChatMsgDBManager.getInstance(mContext).queryChatUnreadCountBlocked(userId()));
        } else {
            List<BaseChatMessage> list = BaseChatMsgDBManager.getInstance(mContext).queryUnreadMessagesByConversationId(userId(), userId);
            unReadNum = list.size();
        }
        return unReadNum;
    }

    public int getChatUnreadNum() {
        // Account-wide unread count with no blocked subtraction, so it can be higher than
        // getChatUnreadNum(null).
        return (int) BaseChatMsgDBManager.getInstance(mContext).queryChatUneadCount(userId());
    }

}
