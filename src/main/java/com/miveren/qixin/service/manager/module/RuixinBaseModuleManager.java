/*
 * Converts chat messages between the stored chat-entity form and the IM-layer message form, builds
 * the summary, notification and push text for them, and resolves the directories that files are
 * downloaded to or sent from. During init one interceptor is registered with the IM engine.
 * Messages that pass normalMessageFilter are pushed into a PublishProcessor, whose subscriber
 * hands each one to the overridable MessageProcessor hook. onLogin sets userId and the login JSON,
 * and onLogout clears userId; the download and storage-path helpers build on that userId. The
 * module-thread helpers run work on the executor returned by newModuleExecutor, either without
 * waiting, blocking until it finishes, or as a cold Observable.
 */
package com.miveren.qixin.service.manager.module;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.manager.pubsub.PubSubConvert;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.im.engine.impl.MentionedType;
import com.miveren.qixin.service.im.engine.impl.RongMessageBody;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;
import com.miveren.qixin.service.im.engine.interfaces.message.IMessageFilter;
import com.miveren.qixin.service.im.engine.interfaces.message.filter.IMessageInterceptor;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.manager.engine.connection.RuixinConnectionResult;
import com.miveren.qixin.service.manager.interfaces.IRuixinModuleManager;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.FileContent;
import com.miveren.qixin.storage.db.entity.RecentMessage;
import com.miveren.qixin.storage.db.entity.RuiXinCallContent;
import com.miveren.qixin.storage.db.entity.ShareContent;
import com.miveren.qixin.storage.db.entity.TextContent;
import com.miveren.qixin.storage.db.entity.VCardContent;
import com.miveren.qixin.utils.MessageUtils;
import com.miveren.qixin.utils.StorageUtils;
import com.miveren.qixin.utils.constant.Constants;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.interfaces.IProcessListener;
import com.miveren.qixin.utils.interfaces.ReturnSomeThing;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.MD5Utils;
import com.miveren.rfutils.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.model.MentionedInfo;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/*
聊天相关的基础
 */
public class RuixinBaseModuleManager implements IRuixinModuleManager {
    /**
     * Login payload stored by onLogin. onLogout does not clear it, so after a logout it still
     * holds the previous value.
     */
    protected String sLoginJson;
    /**
     * IM engine stored by init. Sending, uploading and downloading all go through it, so calling
     * them before init throws a NullPointerException.
     */
    protected IRuixinIM<RuixinMessage> im;
    /**
     * Bridge from the IM listener to MessageProcessor. A PublishProcessor delivers only to current
     * subscribers, so the constructor subscribes before init can register the interceptor that
     * feeds it.
     */
    protected PublishProcessor<RuixinMessage> dbProcessor;
    // One listener per manager: a second init replaces it in the dispatcher instead of adding another.
    private final IMessageInterceptor<RuixinMessage> toDbProcessor = message -> dbProcessor.onNext(message);
    /**
     * Set in init and nulled in onDestroy. The summary, notification and group-notice builders
     * read string resources through it, so they fail after onDestroy.
     */
    public Context mContext;
    /**
     * Null before onLogin and after onLogout. download refuses to run while it is null, and the
     * storage-path helpers pass it through userId().
     */
    private String userId;
    /**
     * Copied from the account manager's isLogined() at login instead of being set to true, so it
     * can still be false after onLogin.
     */
    protected boolean isLogin = false;
    /**
     * Chosen once in the constructor. Every module-thread helper and createObservableOnModuleQueue
     * schedules work on it.
     */
    protected ExecutorService moduleExecutor;

    /**
     * The constructor calls the overridable newModuleExecutor, so a subclass override runs before
     * that subclass's own field initialisers.
     */
    public RuixinBaseModuleManager() {
        moduleExecutor = newModuleExecutor();
        dbProcessor = PublishProcessor.create();
        // The try/catch keeps one failing message from reaching onError. Without it, the stream
        // would end and every later message would be dropped.
        dbProcessor.doOnNext(message -> {
            try {
                MessageProcessor(message);
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool())).subscribe();
    }

    /**
     * Empty hook that subclasses override. It receives each message the filter lets through, and
     * any exception it throws is logged and swallowed.
     */
    protected void MessageProcessor(RuixinMessage message) {
    }

    public String userId() {
        return userId;
    }

    /**
     * The default shares the global pool. Subclasses may return another executor; this is invoked
     * only once, from the constructor.
     */
    protected ExecutorService newModuleExecutor() {
        return RuixinThreadPool.getPool();
    }

    /**
     * Queues the runnable and returns at once, with no result and no completion signal.
     */
    protected void asyncOnModuleThread(Runnable runnable) {
        moduleExecutor.execute(runnable);
    }

    /**
     * Blocks the caller until the task has run on moduleExecutor. The result is passed back
     * through a one-element array, because the anonymous class can only capture effectively final
     * locals.
     */
    protected <T> T syncOnModuleThread(ReturnSomeThing<T> doSomeThing) {
        Object[] result = new Object[1];
        result[0] = null;
        CountDownLatch latch = new CountDownLatch(1);
        moduleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    result[0] = doSomeThing.returnSomeThing();
                } finally {
                    latch.countDown();
                }
            }
        });

        try {
            // If the waiting thread is interrupted, the error is logged and whatever result holds
            // so far, usually null, is returned without waiting for the task.
            latch.await();
        } catch (InterruptedException e) {
            LogUtils.e("base module manager execute in module thread error : ", e);
        }
        // Unchecked cast: a mismatch between T and the value actually returned only shows up where
        // the caller uses the result.
        return (T) result[0];
    }

    /**
     * Cold Observable: the supplier runs again for every subscriber, emits exactly one value, then
     * completes. In RxJava 2, an exception thrown by the supplier, or a null it returns, reaches
     * the subscriber as onError.
     */
    protected <T> Observable<T> createObservable(ReturnSomeThing<T> returnSomeThing) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                emitter.onNext(returnSomeThing.returnSomeThing());
                emitter.onComplete();
            }
        });
    }

    /**
     * subscribeOn moves the supplier call onto moduleExecutor, so the work runs there no matter
     * which thread subscribes.
     */
    protected <T> Observable<T> createObservableOnModuleQueue(ReturnSomeThing<T> returnSomeThing) {
        return createObservable(returnSomeThing).subscribeOn(Schedulers.from(moduleExecutor));
    }

    @Override
    public void init(Context context, IRuixinIM im) {
        // im and mContext are assigned before the listener is added, so the first intercepted
        // message already sees them set.
        this.im = im;
        this.mContext = context;
        im.addMessageListener(toDbProcessor, normalMessageFilter());
    }

    /**
     * The base filter answers false for every message. Subclasses override it to choose which
     * messages reach MessageProcessor.
     */
    protected IMessageFilter<RuixinMessage> normalMessageFilter() {
        return message -> false;
    }

    @Override
    public void onDestroy() {
        // Only the context and the executor reference are dropped. The listener registered in init
        // and the dbProcessor subscription are left as they are.
        mContext = null;
        if (moduleExecutor != null)
            moduleExecutor = null;
    }

    @Override
    public void connected() {

    }

    @Override
    public void connectionCreated() {

    }

    @Override
    public void connectionClosed() {

    }

    @Override
    public void connectionClosedOnError(RuixinConnectionResult error, Exception e) {

    }

    @Override
    public void onLogin(String userId, String loginJson) {
        this.userId = userId;
        this.sLoginJson = loginJson;
        // isLogin takes the account manager's view of the login rather than assuming that onLogin
        // means logged in.
        isLogin = RuixinInstance.getInstance().getRuixinAccountManager().isLogined();
    }

    @Override
    public void onLogout(String userId) {
        // Only userId and isLogin are reset; sLoginJson keeps its value.
        this.userId = null;
        isLogin = false;
    }

    public void uploadFile(String url, RuiXinEnum.FileType fileType, RuiXinEnum.FileReceiverType fileReceiverType, File file, String receiverId, IProcessListener<String> processListener) {
        // Straight pass-through to the IM engine; progress and the result reach processListener
        // from there.
        im.upLoadFile(url, fileType, fileReceiverType, file, receiverId, processListener);
    }

    /*
    下载文件到默认下载目录
     */
    protected void download(String url, String fileKey, RuiXinEnum.FileType fileType, boolean isRunning, IProcessListener<File> downFileCallBack) {
        // Without a logged-in user, the callback gets error code -1 and nothing is downloaded.
        // Otherwise the file gets a generated name and the directory chosen by getDownloadDir for
        // its type.
        if (userId == null) {
            downFileCallBack.onError(-1, "尚未登陆");
        } else {
            download(url, createDownloadFileName(fileKey), getDownloadDir(fileType), fileKey, fileType, isRunning, downFileCallBack);
        }

    }

    /*
    下载文件(im层,指定存储文件名称,文件路径)
     */
    public void download(String url, String name, String dir, String fileKey, RuiXinEnum.FileType fileType, boolean isRunning, IProcessListener<File> downFileCallBack) {
        // The download runs under the current user's id and the account token read at call time,
        // so a token refreshed later is not picked up by a download already started.
        im.downloadFile(url, userId(), fileKey, name, fileType, RuixinInstance.getInstance().getRuixinAccount().token(), dir, isRunning, downFileCallBack);
    }

    // 一条消息显示内容的摘要
    protected String buildSummary(BaseChatMessage message) {
        // TEXT and NOTIFY return their text unbracketed. SHARE, VCARD, FILE, IMAGE and VOICE
        // return a bracketed label. VOIP picks its label from the call media type, and any other
        // type returns an empty string.
        RuixinMessage.MsgType type = message.getMsgType();
        if (type == RuixinMessage.MsgType.SHARE) {
            return "[" + mContext.getResources().getString(R.string.fenxiang) + "]";
        } else if (type == RuixinMessage.MsgType.TEXT) {
            return message.getTextMsgContent().getMessageText();
        } else if (type == RuixinMessage.MsgType.VCARD) {
            return "[" + mContext.getString(R.string.vcard) + "]";
        } else if (type == RuixinMessage.MsgType.FILE) {
            return "[" + mContext.getString(R.string.file_text) + "]";
        } else if (type == RuixinMessage.MsgType.IMAGE) {
            return "[" + mContext.getString(R.string.image_text) + "]";
        } else if (type == RuixinMessage.MsgType.VOICE) {
            return "[" + mContext.getString(R.string.voice_text) + "]";
        } else if (type == RuixinMessage.MsgType.NOTIFY) {
            return message.getTextMsgContent().getMessageText();
        } else if (type == RuixinMessage.MsgType.VOIP) {
            // Any media type other than CALL_MEDIA_TYPE_AUDIO, including video, takes the second
            // label.
            if (message.getRuiXinCallContent().getMediaType() == RuiXinEnum.MediaType.CALL_MEDIA_TYPE_AUDIO) {
                return "[" + mContext.getString(R.string.yuyintonghua) + "]";
            } else {
                return "[" + mContext.getString(R.string.shipintonghua) + "]";
            }
        } else {
            return "";
        }

    }

    /**
     * For domain "rx.im.chat" sent from "u1", the result holds pushType "1" and a command with
     * imId "u1" and interactiveName "enterIMChat". Any other domain puts the conversation id under
     * roomJid, with interactiveName "enterGroupChat".
     */
    protected String buildPushExtra(BaseChatMessage message) {
        JSONObject json = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        json.put("pushType", "1");
        // The domain is compared with equals on the message's own value, so a message with a null
        // domain throws here.
        if (message.getDomain().equals("rx.im.chat")) {
            jsonObject.put("imId", message.getFromId());
            jsonObject.put("interactiveName", "enterIMChat");
        } else {
            jsonObject.put("roomJid", message.getConversationId());
            jsonObject.put("interactiveName", "enterGroupChat");
        }
        json.put("command", jsonObject);
        return json.toJSONString();
    }
    /**
     * Builds the msgContent JSON for each type, then wraps it with the matching overload. Only a
     * TEXT message with a mention other than NONE keeps its mention type and list; every other
     * case is sent with MentionedType.NONE.
     */
    protected RuixinMessage toRuixinMessage(BaseChatMessage chatMessage) {
        JSONObject msgContent = new JSONObject();
        switch (chatMessage.getMsgType()) {
            case TEXT:
                msgContent.put("text", chatMessage.getTextMsgContent().getMessageText());
                if (chatMessage.getMentionedType() != MentionedType.NONE) {
                    // Early return so the mention type and list reach the eight-argument overload.
                    // The shared call at the end would drop them.
                    return toRuixinMessage(chatMessage.getToId(), chatMessage.getMsgType(), chatMessage.getEvent(), chatMessage.getDomain(), chatMessage.getMessageId(), msgContent, chatMessage.getMentionedType(), chatMessage.getMentionedList());
                }
                break;
            case VOICE:
                FileContent file = chatMessage.getFileMsgContent();
                String fileURL = file.getFilePath();
                msgContent.put("fileURL", fileURL);
                msgContent.put("fileSize", file.getFileSize());
                // The value written under "duration" comes from getFileSize(), the same field used
                // for "fileSize".
                msgContent.put("duration", file.getFileSize());
                break;
            case IMAGE:
                FileContent image = chatMessage.getFileMsgContent();
                String fileURLImage = image.getFilePath();
                msgContent.put("fileURL", fileURLImage);
                break;
            case VCARD:
                VCardContent vCardContent = chatMessage.getVCardMsgContent();
                msgContent.put("shareUserId", vCardContent.getVcardJid());
                break;
            case SHARE:
                ShareContent shareContent = chatMessage.getShareMsgContent();
                msgContent.put("imageUrl", shareContent.getImageUrl());
                msgContent.put("url", shareContent.getShareUrl());
                msgContent.put("title", shareContent.getShareTitle());
                msgContent.put("summary", shareContent.getShareSummary());
                msgContent.put("nodeId", shareContent.getNodeId());
                msgContent.put("itemId", shareContent.getItemId());
                msgContent.put("subAppId", shareContent.getSubAppId());
                msgContent.put("subAppEntityId", shareContent.getSubAppEntityId());
                msgContent.put("enableOuterShare", shareContent.getEnableOuterShare());
                break;
            case FILE:
                FileContent fileContent1 = chatMessage.getFileMsgContent();
                String filePath = fileContent1.getFilePath();
                msgContent.put("fileURL", filePath);
                msgContent.put("fileName", fileContent1.getFileName());
                // fileId carries the same full path as fileURL.
                msgContent.put("fileId", filePath);
                msgContent.put("fileSize", fileContent1.getFileSize());
                // Keeps the directory part plus a separator: "/a/b/c.txt" gives "/a/b" + "/" =
                // "/a/b/". A path without "/" makes lastIndexOf return -1, and substring(0, -1)
                // throws StringIndexOutOfBoundsException.
                msgContent.put("filePath", filePath.substring(0, filePath.lastIndexOf("/")) + File.separator);
                break;
            default:
                break;
        }
        return toRuixinMessage(chatMessage.getToId(), chatMessage.getMsgType(), chatMessage.getEvent(), chatMessage.getDomain(), chatMessage.getMessageId(), msgContent);
    }

    /**
     * Convenience overload for messages without mentions; it forwards MentionedType.NONE and a
     * null list.
     */
    protected RuixinMessage toRuixinMessage(String userId, RuixinMessage.MsgType type, String event, String domain, String msgId, JSONObject msgContent) {
        return toRuixinMessage(userId, type, event, domain, msgId, msgContent, MentionedType.NONE, null);
    }

    /**
     * The userId parameter is the recipient and shadows the field; userId() still supplies the
     * sender. The payload becomes {"msgContentType": "<index as string>", "msgContent": {...}},
     * and parseRuiXinMsg2BaseChatMsg reads the index back with getInteger.
     */
    protected RuixinMessage toRuixinMessage(String userId, RuixinMessage.MsgType type, String event, String domain, String msgId, JSONObject msgContent, MentionedType mentionedType, List<String> mentionedList) {
        JSONObject msgObject = new JSONObject();
        msgObject.put("msgContentType", Integer.toString(type.getIndex()));
        msgObject.put("msgContent", msgContent);
        RongMessageBody msgBody = new RongMessageBody(domain, event, msgId, msgObject.toJSONString());
        RuixinMessage message = new RuixinMessage();
        MentionedInfo mentionedInfo = new MentionedInfo();
        // The MentionedInfo type is set whenever mentionedType is non-null, but the info is
        // attached to the body only when the type is not NONE.
        if(mentionedType!=null){
            mentionedInfo.setType(MentionedInfo.MentionedType.valueOf(mentionedType.getValue()));
            if (mentionedType!=MentionedType.NONE){
                mentionedInfo.setMentionedUserIdList(mentionedList);
                // The mention text is built from the app's current real name.
                mentionedInfo.setMentionedContent(RuixinApp.getInstance().getRealname()+"@了你!");
                msgBody.setMentionedInfo(mentionedInfo);
            }
        }
        message.setMsgBody(msgBody);
        message.setFrom(userId());
        message.setmDirection(RuixinMessage.Direction.SEND);
        message.setTo(userId);

        return message;
    }

    /**
     * Reverse of toRuixinMessage: fills common fields first, then branches on domain. PUBSUB and
     * group messages overwrite the default conversation id chosen below.
     */
    protected BaseChatMessage parseRuiXinMsg2BaseChatMsg(RuixinMessage mRuixinMessage) {
        String messageId = mRuixinMessage.getMsgBody().getMsgId();
        // A message without an id gets one generated for the current user, so stored messages
        // always have an id.
        if (messageId == null) {
            // 产生消息ID
            messageId = MessageUtils.messageId(userId());
        }
        BaseChatMessage baseChatMessage = new BaseChatMessage();
        JSONObject remark = new JSONObject();
        baseChatMessage.setMessageId(messageId);
        baseChatMessage.setToId(mRuixinMessage.getTo());
        baseChatMessage.setFromId(mRuixinMessage.getFrom());
        baseChatMessage.setAccount(userId());
        baseChatMessage.setDirection(mRuixinMessage.getmDirection());
        // Default conversation: the sender for received messages and the recipient for everything
        // else.
        baseChatMessage.setConversationId(mRuixinMessage.getmDirection() == RuixinMessage.Direction.RECEIVE ? mRuixinMessage.getFrom() : mRuixinMessage.getTo());
        // A server time of 0 is replaced with the local clock at parse time.
        baseChatMessage.setMsgServerTime(mRuixinMessage.getMsgServerTime() == 0 ? System.currentTimeMillis() : mRuixinMessage.getMsgServerTime());
        // A missing status is treated as SENDING.
        baseChatMessage.setMsgStatus((mRuixinMessage.getmMsgStatus() == null) ? RuixinMessage.MsgStatus.SENDING : mRuixinMessage.getmMsgStatus());
        baseChatMessage.setVersion(-1);
        baseChatMessage.setDomain(mRuixinMessage.getMsgBody().getDomain());
        baseChatMessage.setEvent(mRuixinMessage.getMsgBody().getEvent());
        MentionedInfo mentionedInfo = mRuixinMessage.getMsgBody().getMentionedInfo();
        // Mentions are copied only when the info and its type are both present; otherwise the
        // entity keeps its own default mention fields.
        if (mentionedInfo != null && mentionedInfo.getType() != null) {
            baseChatMessage.setMentionedList(mentionedInfo.getMentionedUserIdList());
            baseChatMessage.setMentionedType(MentionedType.setValue(mentionedInfo.getType().getValue()));
        }
        // PUBSUB payloads are read from itemData, and only the first item's type decides the
        // message type. An empty itemData array throws when index 0 is read.
        if (mRuixinMessage.getMsgBody().getDomain().equals(RuixinMessage.ChatType.PUBSUB.getDomain())) {
            JSONObject pubsubJSON = JSON.parseObject(mRuixinMessage.getMsgBody().getData());
            JSONArray itemArray = pubsubJSON.getJSONArray("itemData");
            JSONObject items = itemArray.getJSONObject(0);
            String type = items.getString("type");
            RuixinMessage.MsgType msgType = PubSubConvert.getInstance().parsePubsubType2MsgType(Integer.valueOf(type));
            baseChatMessage.setMsgContentType(RuixinMessage.MsgContentType.PUBSUB);
            baseChatMessage.setMsgType(msgType);
            // An unknown pubsub type keeps the raw payload as the remark; the check near the end
            // skips overwriting it.
            if (msgType == RuixinMessage.MsgType.UNDEFINED) {
                baseChatMessage.setRemark(mRuixinMessage.getMsgBody().getData());
            }
            // For pubsub the conversation is the nodeId from the payload, not a user id.
            baseChatMessage.setConversationId(pubsubJSON.getString("nodeId"));
        } else if (mRuixinMessage.getMsgBody().getDomain().equals(RuixinMessage.ChatType.COMMON.getDomain()) ||
                mRuixinMessage.getMsgBody().getDomain().equals(RuixinMessage.ChatType.GROUP.getDomain())) {
            if (mRuixinMessage.getMsgBody().getDomain().equals(RuixinMessage.ChatType.GROUP.getDomain())) {
                // Group messages are grouped under the recipient id, which is the group, even when
                // received.
                baseChatMessage.setConversationId(mRuixinMessage.getTo());
            }
            JSONObject msgBody = JSON.parseObject(mRuixinMessage.getMsgBody().getData());
            JSONObject msgObject = msgBody.getJSONObject("msgContent");
            // msgContentType arrives as a string such as "1"; getInteger converts it before it is
            // mapped to a MsgType.
            RuixinMessage.MsgType msgType = RuixinMessage.MsgType.setValue(msgBody.getInteger("msgContentType"));
            baseChatMessage.setMsgType(msgType);
            switch (msgType) {
                case TEXT:
                    baseChatMessage.setMsgContentType(RuixinMessage.MsgContentType.TEXT);
                    String messageText = msgObject.getString("text");
                    TextContent textMsgContent = new TextContent(null, messageId, messageText);
                    baseChatMessage.setTextMsgContent(textMsgContent);
                    break;
                case VOICE:
                case IMAGE:
                case FILE:
                    baseChatMessage.setMsgContentType(RuixinMessage.MsgContentType.FILE);
                    String fileURL = msgObject.getString("fileURL");
                    String fileName = msgObject.getString("fileName");
                    String fileId = msgObject.getString("fileId");
                    String fileSize = msgObject.getString("fileSize");
                    String fileProgress = msgObject.getString("fileProgress");
                    String filePath = msgObject.getString("filePath");//发送时的文件存储目录
                    // Senders that omitted filePath fall back to the URL.
                    if (TextUtils.isEmpty(filePath)) {
                        filePath = fileURL;
                    }
                    // Received files always point at the local download directory for their type,
                    // whatever path the sender put in the payload. The FileType is looked up by
                    // the message type's index.
                    if (mRuixinMessage.getmDirection() == RuixinMessage.Direction.RECEIVE) {
                        //接收的消息,文件存放在默认下载目录
                        filePath = getDownloadDir(RuiXinEnum.FileType.setValue(msgType.getIndex()));
                    }
                    //录音需要时长
                    if (RuixinMessage.MsgType.VOICE == msgType) {
                        // For voice, the value stored as size is taken from the "duration" key.
                        fileSize = msgObject.getString("duration");
                    }
                    // A missing or non-numeric fileProgress leaves the progress at 0 instead of
                    // failing the parse.
                    int percent = 0;
                    try {
                        if (!TextUtils.isEmpty(fileProgress)) {
                            percent = Integer.parseInt(fileProgress);
                        }
                    } catch (Exception e) {
                    }

                    // The boolean is true for any direction except RECEIVE, and fileURL is passed
                    // in two argument positions.
                    FileContent fileMsgContent = new FileContent(null, messageId, mRuixinMessage.getmDirection() == RuixinMessage.Direction.RECEIVE ? false : true, Integer.valueOf(RuixinMessage.MsgContentType.FILE.getIndex()), fileName, fileURL, filePath, fileURL, percent, null, fileSize, fileId);
                    baseChatMessage.setFileMsgContent(fileMsgContent);
                    break;
                case VCARD:
                    baseChatMessage.setMsgContentType(RuixinMessage.MsgContentType.VCARD);
                    String shareUserId = msgObject.getString("shareUserId");
                    VCardContent vCardContent = new VCardContent(null, messageId, shareUserId);
                    baseChatMessage.setVCardMsgContent(vCardContent);
                    break;
                case SHARE:
                    baseChatMessage.setMsgContentType(RuixinMessage.MsgContentType.SHARE);
                    String url = msgObject.getString("url");
                    String imageUrl = msgObject.getString("imageUrl");
                    String title = msgObject.getString("title");
                    String summary = msgObject.getString("summary");
                    String nodeId = msgObject.getString("nodeId");
                    String itemId = msgObject.getString("itemId");
                    String subAppId = msgObject.getString("subAppId");
                    String subAppEntityId = msgObject.getString("subAppEntityId");
                    String mediumType = msgObject.getString("mediumType");
                    // A missing enableOuterShare becomes 0. A present but non-numeric value throws
                    // NumberFormatException out of this method.
                    int enableOuterShare = 0;
                    if (msgObject.getString("enableOuterShare") != null) {
                        enableOuterShare = Integer.parseInt(msgObject.getString("enableOuterShare"));
                    }
                    ShareContent shareContent = new ShareContent(null, messageId, imageUrl, title, summary, url, nodeId, itemId, subAppId, subAppEntityId, enableOuterShare);
                    baseChatMessage.setShareMsgContent(shareContent);
                    // mediumType has no field in ShareContent, so it travels in the remark JSON
                    // instead.
                    remark.put("mediumType", mediumType);
                    break;
                case NOTIFY:
                    // The content is reparsed from its JSON string, so reading it below works on a
                    // copy of msgContent.
                    JSONObject jsonObject = JSONObject.parseObject(msgObject.toJSONString());
                    // getIntValue returns 0 when "action" is missing, which buildGroupNotifyText
                    // treats as an invitation.
                    int action = jsonObject.getIntValue("action");
                    JSONArray actors = jsonObject.getJSONArray("actor");
                    JSONArray results = jsonObject.getJSONArray("result");
                    String userId = RuixinInstance.getInstance().getRuixinAccount().userId();
                    StringBuilder builder = new StringBuilder();
                    // Text is built only when both actor and result have entries, otherwise the
                    // notice text is empty. If either key is missing, size() is called on null and
                    // throws.
                    if (actors.size() > 0 && results.size() > 0) {
                        JSONObject actor = (JSONObject) actors.get(0);
                        String actorId = actor.getString("id");
                        // When the current account is the actor, the text opens with
                        // notify_you_group_string. Otherwise it opens with the actor's name, or
                        // with the actor id when the name is empty.
                        if (userId.equals(actorId)) {
                            builder.append(mContext.getString(R.string.notify_you_group_string));
                        } else {
                            String actorName = actor.getString("name");
                            builder.append(TextUtils.isEmpty(actorName) ? actorId : actorName);
                        }

                        builder.append(buildGroupNotifyText(results, action, actorId));
                    }

                    TextContent notifyMsgContent = new TextContent(null, messageId, builder.toString());
                    baseChatMessage.setTextMsgContent(notifyMsgContent);
                    break;
                case VOIP:
                    baseChatMessage.setMsgContentType(RuixinMessage.MsgContentType.VOIP);
                    String voipSessionId = msgObject.getString("voipSessionId");
                    // The media type is looked up from the integer under "mediaType"; "text"
                    // becomes the call content.
                    RuiXinEnum.MediaType mediaType = RuiXinEnum.MediaType.setValue(msgObject.getInteger("mediaType"));
                    String content = msgObject.getString("text");
                    RuiXinCallContent chatContent = new RuiXinCallContent(null, messageId, voipSessionId, mediaType, content);
                    baseChatMessage.setRuiXinCallContent(chatContent);
                    break;
            }
        } else if (mRuixinMessage.getMsgBody().getDomain().equals(RuixinMessage.ChatType.SUBAPP.getDomain())) {
            //透传
        }
        // The remark is written unless this is an undefined pubsub message, whose raw payload was
        // already stored as the remark. Other messages get "{}", or the mediumType JSON for
        // shares.
        if (baseChatMessage.getMsgType() != RuixinMessage.MsgType.UNDEFINED
                || !mRuixinMessage.getMsgBody().getDomain().equals(RuixinMessage.ChatType.PUBSUB.getDomain())) {
            baseChatMessage.setRemark(remark.toJSONString());
        }
        return baseChatMessage;
    }

    /*
    获取保存下载文件目录
    默认:Picture目录
    录音,图片,本地文件:用户目录
     */
    public String getDownloadDir(RuiXinEnum.FileType type) {
        // Other file types fall back to the public Pictures directory. VOICE, IMAGE and LOCAL_FILE
        // use per-user storage directories built from userId(). The directory is created if it
        // does not exist.
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        switch (type) {
            case FILE_TYPE_VOICE:
                dir = StorageUtils.getStorageDir(userId(), Constants.STORAGE_MODE_USER_ENCRYPT_UNDELETE, Constants.STORAGE_FUN_IM_VOICE);
                break;
            case FILE_TYPE_IMAGE:
                dir = StorageUtils.getStorageDir(userId(), Constants.STORAGE_MODE_USER_ENCRYPT_UNDELETE, Constants.STORAGE_FUN_IM_IMAGE);
                break;
            case FILE_TYPE_LOCAL_FILE:
                dir = StorageUtils.getStorageDir(userId(), Constants.STORAGE_MODE_USER_ENCRYPT_UNDELETE, Constants.STORAGE_FUN_IM_FILE);
                break;
        }
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    /**
     * 用于通知栏显示的摘要
     */
    protected String getNotificationMsg(BaseChatMessage chatMessage) {
        // A TEXT message that mentions the current user gets the mentioned label prepended: with
        // list ["u1","u2"] and user "u2", "hi" becomes "<mentioned> hi". SHARE fills the share
        // title into share_body, and NOTIFY, VOIP and other types return an empty string.
        switch (chatMessage.getMsgType()) {
            case TEXT:
                List<String> mentionedList = chatMessage.getMentionedList();
                String messageText = chatMessage.getTextMsgContent().getMessageText();
                if (mentionedList != null && mentionedList.contains(userId())) {
                    messageText = mContext.getResources().getString(R.string.mentioned) + " " + messageText;
                }
                return messageText;
            case VOICE:
                return mContext.getResources().getString(R.string.yuyin);
            case IMAGE:
                return mContext.getResources().getString(R.string.tupian);
            case VCARD:
                return mContext.getResources().getString(R.string.lxrxxfx);
            case SHARE:
                return String.format(mContext.getResources().getString(R.string.share_body), chatMessage.getShareMsgContent().getShareTitle());
            case FILE:
                return mContext.getResources().getString(R.string.wenjian1);
            default:
                return "";
        }

    }

    /**
     * The file key is joined with StringUtils.getRandomString(5) before MD5Utils.digest, so two
     * downloads of the same key can get different file names.
     */
    protected String createDownloadFileName(String fileKey) {
        return MD5Utils.digest(fileKey + StringUtils.getRandomString(5));
    }

    /*
    要发送的文件在发送目录下的存储路径(文件名取MD5)
     */
    public String pathOfSendingFile(String fileName) {
        // Every file sent this way goes into the IM image storage directory, whatever its type,
        // and the directory is created if missing.
        String sendPath = StorageUtils.getStorageDir(userId(), Constants.STORAGE_MODE_USER_ENCRYPT_UNDELETE, Constants.STORAGE_FUN_IM_IMAGE);
        File newFile = new File(sendPath);
        if (!newFile.exists())
            newFile.mkdirs();
        // "photo.jpg" becomes <dir>/<digest of "photo.jpg">.jpg, with the extension taken from the
        // last dot. A name without a dot makes lastIndexOf return -1, so substring throws
        // StringIndexOutOfBoundsException.
        return newFile + File.separator + MD5Utils.digest(fileName) + fileName.substring(fileName.lastIndexOf("."));
    }

    /**
     * 要发送的文件在发送目录下的存储路径(保持原文件名)
     */
    public String pathOfSendingFileNameSame(String fileName) {
        // Same directory as pathOfSendingFile, but only the last path segment is kept:
        // "/x/y/a.pdf" becomes <dir>/a.pdf. Files with the same name therefore map to the same
        // path.
        String sendPath = StorageUtils.getStorageDir(userId(), Constants.STORAGE_MODE_USER_ENCRYPT_UNDELETE, Constants.STORAGE_FUN_IM_IMAGE);
        File newFile = new File(sendPath);
        if (!newFile.exists())
            newFile.mkdirs();
        File file = new File(fileName);
        return newFile + File.separator + file.getName();
    }

    public void insertOrUpdateRecentMessage(RecentMessage message) {
        // Delegates to the shared recent-message manager; insert-versus-update is decided there.
        RuixinInstance.getInstance().getRecentMsgManager().insertOrUpdateRecentMessage(message);
    }

    /**
     * Action codes per the code comments: 0 invite, 1 kick out, 2 rename, 3 join, 4 quit; any
     * other value gives an empty string. Actions 0 and 3 build identical text, and actorId is not
     * read.
     */
    private String buildGroupNotifyText(JSONArray results, int action, String actorId) {
        StringBuilder builder = new StringBuilder();
        switch (action) {
            case 0://邀请
                builder.append(mContext.getString(R.string.notify_invote_group_string));
                if (null != results && results.size() > 0) {
                    // Names are joined with "、" and no separator after the last one:
                    // [{"name":"A"},{"name":"B"}] gives "A、B" between the two action strings.
                    for (int i = 0; i < results.size(); i++) {
                        JSONObject jsonObject = (JSONObject) results.get(i);
                        builder.append(jsonObject.getString("name"));
                        if (i != results.size() - 1) {
                            builder.append("、");
                        }
                    }
                }
                builder.append(mContext.getString(R.string.notify_join_group_string));
                break;
            case 1://踢出
                builder.append(mContext.getString(R.string.notify_will_group_string));
                if (null != results && results.size() > 0) {
                    for (int i = 0; i < results.size(); i++) {
                        JSONObject jsonObject = (JSONObject) results.get(i);
                        builder.append(jsonObject.getString("name"));
                        if (i != results.size() - 1) {
                            builder.append("、");
                        }
                    }
                }
                builder.append(mContext.getString(R.string.notigy_remove_group_string));
                break;
            case 2://改名
                builder.append(mContext.getString(R.string.notify_rename_group_string));
                builder.append(composeGroupName(results));
                break;
            case 3://加入
                builder.append(mContext.getString(R.string.notify_invote_group_string));
                if (null != results && results.size() > 0) {
                    for (int i = 0; i < results.size(); i++) {
                        JSONObject jsonObject = (JSONObject) results.get(i);
                        builder.append(jsonObject.getString("name"));
                        if (i != results.size() - 1) {
                            builder.append("、");
                        }
                    }
                }
                builder.append(mContext.getString(R.string.notify_join_group_string));
                break;
            case 4://退出
                // Quit notices use only the fixed string; the names in results are not added.
                builder.append(mContext.getString(R.string.notify_quit_group_string));
                break;
        }
        return builder.toString();
    }

    /**
     * Returns the quit string as soon as any entry's id equals userId. Otherwise it returns the
     * names joined with "、" followed by relName. An entry without an id throws on equals.
     */
    private String composeMemberNameAndOperator(JSONArray results, String relName, String userId) {
        StringBuilder builder = new StringBuilder();
        if (null != results && results.size() > 0) {
            for (int i = 0; i < results.size(); i++) {
                JSONObject jsonObject = (JSONObject) results.get(i);
                if (jsonObject.getString("id").equals(userId)) {
                    return mContext.getString(R.string.notify_quit_group_string);
                }
                builder.append(jsonObject.getString("name"));
                if (i != results.size() - 1) {
                    builder.append("、");
                }
            }
        }
        return builder.append(relName).toString();
    }

    /**
     * 重命名群名称
     */
    private String composeGroupName(JSONArray results) {
        StringBuilder builder = new StringBuilder();
        if (null != results && results.size() > 0) {
            for (int i = 0; i < results.size(); i++) {
                JSONObject jsonObject = (JSONObject) results.get(i);
                if ("changeGroupName".equals(jsonObject.getString("id"))) {
                    builder.append("“");
                    builder.append(jsonObject.getString("name"));
                    builder.append("”");
                }
            }
        }
        return builder.toString();
    }

    /**
     * The userId parameter is the target conversation and shadows the field. The body carries only
     * {"conversationId": userId} and a fresh message id for the current user, and goes out as a
     * PRIVATE conversation with empty strings and a null callback.
     */
    protected void sendSYNCMessage(String userId, String domain, String event) {
        RuixinMessage syncMessage = new RuixinMessage();
        JSONObject data = new JSONObject();
        data.put("conversationId", userId);
        RongMessageBody body = new RongMessageBody(domain, event, MessageUtils.messageId(userId()), data.toJSONString());
        syncMessage.setMsgBody(body);
        syncMessage.setFrom(userId());
        syncMessage.setmDirection(RuixinMessage.Direction.SEND);
        syncMessage.setTo(userId);
        im.sendMessage(syncMessage, "", "", RuixinMessage.RuixinConversationType.PRIVATE, null);
    }

}
