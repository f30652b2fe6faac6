/*
 * Keeps group chats of the logged-in user in step between the IM engine, the group server API and
 * the local database. Incoming traffic arrives through filter and interceptor pairs that init
 * registers. Chat messages are stored, media is downloaded and a notification may be posted;
 * member, manager, name, dismiss, create and revoke events rewrite the cached GroupInfo rows and
 * the recent-message list. Outgoing messages are built, saved, shown to the open group through
 * processChange, and then passed to the IM engine, whose callback updates the stored status.
 * Member lists are cached as JSON inside GroupInfo and cleared by update events, so the next read
 * fetches them again. init must run before anything else, because it assigns the DB managers that
 * every path uses.
 */
package com.miveren.qixin.module.manager.group;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.eventbus.ChatActionType;
import com.miveren.qixin.module.eventbus.ChatEvent;
import com.miveren.qixin.module.eventbus.EventType;
import com.miveren.qixin.module.eventbus.GroupChatEventBus;
import com.miveren.qixin.module.manager.TimeManager;
import com.miveren.qixin.module.model.RuixinTypes;
import com.miveren.qixin.module.model.ServiceStatusChangeMessage;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.im.engine.impl.MentionedType;
import com.miveren.qixin.service.im.engine.impl.RongMessageBody;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;
import com.miveren.qixin.service.im.engine.interfaces.group.IRuixinGroupApi;
import com.miveren.qixin.service.im.engine.interfaces.message.IMessageFilter;
import com.miveren.qixin.service.im.engine.interfaces.message.filter.IMessageInterceptor;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.service.framework.message.FileTransferUploadInfo;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.FileContent;
import com.miveren.qixin.storage.db.entity.FileEntity;
import com.miveren.qixin.storage.db.entity.GroupInfo;
import com.miveren.qixin.storage.db.entity.RecentMessage;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.storage.db.greendao.dao.RecentMessageDao;
import com.miveren.qixin.storage.db.manager.BaseChatMsgDBManager;
import com.miveren.qixin.storage.db.manager.GroupInfoDBManager;
import com.miveren.qixin.storage.db.manager.RecentMsgDBManager;
import com.miveren.qixin.utils.FileTransfer;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.ImageUtils;
import com.miveren.qixin.utils.MessageUtils;
import com.miveren.qixin.utils.constant.PBConstant;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.global.UrlConfig;
import com.miveren.qixin.utils.interfaces.IProcessListener;
import com.miveren.qixin.utils.util.PinYinUtil;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.StringUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.callkit.RongCallKit;
import io.rong.imlib.model.MentionedInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Helpers used throughout but not declared in this class, such as userId(), mContext, im,
 * asyncOnModuleThread, parseRuiXinMsg2BaseChatMsg, buildSummary and insertOrUpdateRecentMessage,
 * are inherited from RuixinBaseModuleManager.
 */
public class GroupManager extends RuixinBaseModuleManager {

    //群组相关事件类型常量
    public static final String EVENT_MSG = "msg@ruixin";
    /**
     * A member-update event. Its data holds a "members" array of Notify entries, and
     * updateMessageInterceptor uses it to detect a kick of the current user.
     */
    private static final String EVENT_UPDATE = "updateMember@rx.im.groupchat";
    /**
     * A dismiss event. dismissMessageInterceptor deletes the group and its local messages when
     * this arrives.
     */
    private static final String EVENT_DISMISS = "dismissGroup@rx.im.groupchat";
    /**
     * The domain shared by every group event in this class. Each filter compares the message body
     * domain with it before checking the event name.
     */
    public static final String DOMAIN = "rx.im.groupchat";
    /**
     * The event name for a revoke notice. buildRuixinMessage also uses it as the event of outgoing
     * REVOKE messages, so sending and receiving a revoke use the same name.
     */
    private static final String EVENT_REVOKE = "revokeMsg@rx.im.groupchat";
    private static final String EVENT_NAME = "updateGroupName@rx.im.groupchat";
    /**
     * A group-created event. Its interceptor loads the new group's info into the local table.
     */
    private static final String EVENT_CREATE = "createGroup@rx.im.groupchat";
    /**
     * A manager-change event. Its handler clears the cached member list the same way a member
     * update does, because roles are kept inside that list.
     */
    private static final String EVENT_UPDATE_MANAGER = "updateManager@rx.im.groupchat";

    /**
     * Sent by sendSyncMessage under DOMAIN. The listener added in init acts on it only when the
     * sender is the current user.
     */
    private static final String EVENT_SYNC = "ConversationQuitEvent@commonEvent";

    /**
     * Placed between member names in a generated group name, and removed once after the last name.
     */
    private static final String NameSeperator = "-";


    /**
     * 接收群聊消息：存储消息、下载媒体文件并处理@通知
     */
    private IMessageInterceptor<RuixinMessage> chatMessageInterceptor = new IMessageInterceptor<RuixinMessage>() {
        // The handler for ordinary chat messages. It turns the engine message into a stored
        // BaseChatMessage and may drop it as a self-notice. It then inserts the message as
        // RECEIVING. Media types finish through the download callback; every other type finishes
        // at once. Either branch ends by updating the recent list and running mention
        // notification.
        @Override
        public void onProcess(RuixinMessage message) {
            // The conversion runs before the notify check, so a message that is later dropped has
            // still been parsed but is never written.
            BaseChatMessage baseChatMessage = parseRuiXinMsg2BaseChatMsg(message);
            // Only bodies whose domain equals the GROUP chat type's domain go through the notify
            // check. Any other body goes straight to storage.
            if (message.getMsgBody().getDomain().equals(RuixinMessage.ChatType.GROUP.getDomain())) {
                JSONObject msgBodyDataObject = JSON.parseObject(message.getMsgBody().getData());
                JSONObject msgContentJsonObject = msgBodyDataObject.getJSONObject("msgContent");
                RuixinMessage.MsgType msgType = RuixinMessage.MsgType.setValue(msgBodyDataObject.getInteger("msgContentType"));
                //通知消息的成员列表中包含自己时忽略该消息
                if (msgType == RuixinMessage.MsgType.NOTIFY) {
                    // The action is read with getIntValue and turned into a string. A missing
                    // action gives 0, so "0" never matches "1". For example, action 1 with a
                    // result of [{"id": <current user>}] returns here and nothing is stored.
                    JSONObject msgContentData = JSONObject.parseObject(msgContentJsonObject.toJSONString());
                    String action = msgContentData.getIntValue("action") + "";
                    if ("1".equals(action)) {
                        JSONArray jsonArray = msgContentData.getJSONArray("result");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                String id = jsonObject.getString("id");
                                if (userId().equals(id)) {
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            // Only received messages are forced to UNREAD. Sent copies that arrive here keep
            // whatever read status the conversion gave them.
            if (message.getmDirection() == RuixinMessage.Direction.RECEIVE) {
                baseChatMessage.setReadStatus(RuiXinEnum.ReadStatus.UNREAD);
            }
            // The row is inserted as RECEIVING first, so it exists before any download starts. The
            // later insertOrUpdateMessage calls write the final status onto the same message.
            baseChatMessage.setMsgStatus(RuixinMessage.MsgStatus.RECEIVING);
            RuixinMessage.MsgType msgType = baseChatMessage.getMsgType();
            //消息插入数据库
            chatMessageDBManager.insertMessage(baseChatMessage);
            // Image, voice and video are fetched at once with isChatImageThumbnail true. For
            // images this chooses the thumbnail path; for voice and video it chooses the file
            // path. The inner downloadFile already updates the row, the recent list and the open
            // group before this listener runs.
            if (msgType == RuixinMessage.MsgType.IMAGE || msgType == RuixinMessage.MsgType.VOICE || msgType == RuixinMessage.MsgType.VIDEO){
                downloadFile(baseChatMessage, true, new IProcessListener<File>() {
                    @Override
                    public void onProgress(long bytesRead, long contentLength, boolean done) {

                    }

                    @Override
                    public void onResult(File result) {
                        // fillFileContent fills the file content from the downloaded file for the
                        // message type. The row is then written again as RECEIVESUCCESS.
                        FileContent fileContent = baseChatMessage.getFileMsgContent();
                        ImageUtils.fillFileContent(fileContent, result, baseChatMessage.getMsgType());
                        baseChatMessage.setMsgStatus(RuixinMessage.MsgStatus.RECEIVESUCCESS);
                        baseChatMessage.setFileMsgContent(fileContent);
                        chatMessageDBManager.insertOrUpdateMessage(baseChatMessage);
                        insertOrUpdateRecentMsg(baseChatMessage);
                        // processChange is not called here, because the inner downloadFile
                        // callbacks have already called it for this message.
                        processAtMessage(baseChatMessage,message);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // The failed path is cleared so that checkFile, which needs a non-empty
                        // path to an existing file, does not return a stale file later. The next
                        // download attempt then starts a fresh fetch.
                        FileContent fileContent = baseChatMessage.getFileMsgContent();
                        if (baseChatMessage.getMsgType() == RuixinMessage.MsgType.IMAGE) {
                            fileContent.setFileThumbnails("");
                        } else {
                            fileContent.setFilePath("");
                        }
                        baseChatMessage.setFileMsgContent(fileContent);
                        baseChatMessage.setMsgStatus(RuixinMessage.MsgStatus.RECEIVEFAILED);
                        chatMessageDBManager.insertOrUpdateMessage(baseChatMessage);
                        insertOrUpdateRecentMsg(baseChatMessage);
                        processAtMessage(baseChatMessage,message);
                    }
                });
            } else{
                // FILE messages are not downloaded on arrival. RECEIVEINIT leaves them for an
                // on-demand download, through downloadFile with a message id.
                if (msgType == RuixinMessage.MsgType.FILE){
                    baseChatMessage.setMsgStatus(RuixinMessage.MsgStatus.RECEIVEINIT);
                }else {
                    baseChatMessage.setMsgStatus(RuixinMessage.MsgStatus.RECEIVESUCCESS);
                }
                chatMessageDBManager.insertOrUpdateMessage(baseChatMessage);
                insertOrUpdateRecentMsg(baseChatMessage);
                // This tells the open IGroup for the conversation, if getGroup registered one,
                // that the message is ready.
                processChange(baseChatMessage);
                processAtMessage(baseChatMessage,message);
            }
        }
    };

    /**
     * 消息@处理 通知
     * @param baseChatMessage
     */
    public void processAtMessage(BaseChatMessage baseChatMessage,RuixinMessage message) {
        // Only received messages can raise a notification, so this method does nothing for
        // messages the user sent.
        if (baseChatMessage.getDirection() == RuixinMessage.Direction.RECEIVE){
            boolean selfMentioned = false;
            String subject = "";
            try{
                // selfMentioned is computed before getSubject. If getSubject throws, the mention
                // flag survives, the subject stays "", and sendNotification is still called.
                selfMentioned = selfMentioned(baseChatMessage);
                subject = getSubject(baseChatMessage.getConversationId());
            }catch (ServiceErrorException e){
                LogUtils.e(e);
            }
            // sendNotification checks on its own whether the app is in the background, whether
            // notifications are on and whether the group is muted.
            sendNotification(getNotificationMsg(baseChatMessage), baseChatMessage.getConversationId(), subject, message.getFrom(), selfMentioned);
        }
    }

    /**
     * 消息过滤器，只处理群聊普通消息
     */
    @Override
    protected IMessageFilter<RuixinMessage> normalMessageFilter() {
        // Matches only DOMAIN plus EVENT_MSG. Member, name, revoke and other group events are
        // handled by the separate listeners registered in init.
        return message -> DOMAIN.equals(message.getMsgBody().getDomain())
                && EVENT_MSG.equals(message.getMsgBody().getEvent());
    }

    /**
     * 消息处理器，交由chatMessageInterceptor处理
     */
    @Override
    protected void MessageProcessor(RuixinMessage message) {
        // The base class path and the interceptor share one handler, so a message gets the same
        // treatment whichever route delivers it.
        chatMessageInterceptor.onProcess(message);
    }

    /**
     * Maps a group id to the IGroup returned by the latest getGroup call for it. processChange,
     * notifyRevoked and the notify overload look objects up here. No code in this class removes an
     * entry.
     */
    private Map<String, IGroup> groupMap;

    private List<GroupInfo> groupInfoList;
    /**
     * Assigned in init, so it stays null until init has run.
     */
    BaseChatMsgDBManager chatMessageDBManager;
    private GroupInfoDBManager groupInfoDBManager;

    /**
     * The server-side group API. Calls on it that throw IOException or ServiceErrorException block
     * the calling thread.
     */
    private IRuixinGroupApi api;

    /**
     * The maps start empty. The DB managers are not ready until init runs, so no lookup should
     * happen between construction and init.
     */
    public GroupManager(IRuixinGroupApi api) {
        this.api = api;
        this.groupMap = new LinkedHashMap<>();
        this.groupInfoList = new ArrayList<>();

        // RongCallKit receives null at once. The member ids are delivered later through
        // result.onGotMemberList from a new thread. If loading the members throws, the result
        // callback gets an empty list.
        RongCallKit.setGroupMemberProvider(new RongCallKit.GroupMembersProvider() {
            @Override
            public ArrayList<String> getMemberList(final String groupId, final RongCallKit.OnGroupMembersResult result) {
                // The member lookup can reach the server through api.getGroupMembers, so it runs
                // on a new RxJava thread and not on the caller's thread.
                Schedulers.newThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> idList = new ArrayList<>();
                        try {
                            // This calls the outer getMemberList explicitly, because the anonymous
                            // provider declares a getMemberList of its own with a different
                            // signature.
                            List<IRuixinGroupApi.Member> memberList = GroupManager.this.getMemberList(groupId);
                            for (IRuixinGroupApi.Member member : memberList) {
                                idList.add(member.getId());
                            }
                            result.onGotMemberList(idList);
                        } catch (ServiceErrorException | IOException e) {
                            e.printStackTrace();
                            result.onGotMemberList(idList);
                        }
                    }
                });

                return null;
            }
        });
    }

    /**
     * A revoke is only passed on when a group object is registered for the message's conversation;
     * otherwise only the database reflects it.
     */
    private void notifyRevoked(BaseChatMessage baseChatMessage) {
        IGroup group = groupMap.get(baseChatMessage.getConversationId());
        if (group != null){
            group.onRevoke(baseChatMessage);
        }
    }

    private void notifyChange() {
        // The posted event carries no data. Subscribers must reload whatever they show.
        EventBus.getDefault().post(new ServiceStatusChangeMessage());
    }

    /**
     * Hands a single stored or updated message to the registered IGroup for its conversation id,
     * if there is one.
     */
    private void processChange(BaseChatMessage baseChatMessage) {
        IGroup group = groupMap.get(baseChatMessage.getConversationId());
        if (group != null){
            group.process(baseChatMessage);
        }
    }

    /**
     * Passes a group-level change, such as a kick, dismiss, rename or member update, to the
     * registered IGroup.
     */
    private void processChange(String groupId, RuixinTypes.GroupNotify notifyEnum) {
        IGroup group = groupMap.get(groupId);
        if (group != null){
            group.notify(notifyEnum);
        }
    }

    /**
     * 创建群聊，群名由成员姓名拼接而成
     *
     * @param members  群成员
     * @param managers 群管理员，当前用户默认为管理员
     * @param callback 回调
     */
    public void createGroup(List<UserInfo> members, List<UserInfo> managers, IResultCallback<GroupInfo> callback) {
        // This runs on the module thread, so the callback runs there too. The name is joined from
        // members' real names in list order; for example "Li" and "Wang" give "Li-Wang". The
        // current user is added to the member lists after the name is built, so their own name
        // never appears in it.
        asyncOnModuleThread(() -> {
            StringBuilder groupName = new StringBuilder();
            // Both lists are pre-sized to the member count; adding the current user later grows
            // them by one.
            List<String> memberIds = new ArrayList<>(members.size());
            List<Map<String, String>> memberMaps = new ArrayList<>(members.size());
            for (UserInfo userInfo : members) {
                Map<String, String> member = new HashMap<>();
                member.put("id", userInfo.getLoginid());
                member.put("name", userInfo.getRealName());
                memberMaps.add(member);
                memberIds.add(userInfo.getLoginid());
                groupName.append(userInfo.getRealName());
                groupName.append(NameSeperator);
            }
            // Removes the trailing separator. members must not be empty: an empty builder makes
            // deleteCharAt(-1) throw StringIndexOutOfBoundsException, and the callback is then
            // never reached.
            groupName.deleteCharAt(groupName.length() - 1);
            List<String> managerIds = new ArrayList<>();
            // The current user is always the first manager. Ids passed in managers are appended
            // after it without removing duplicates.
            managerIds.add(userId());
            Map<String, String> self = new HashMap<>();
            self.put("id", userId());
            self.put("name", RuixinApp.getInstance().getRealname());
            memberMaps.add(self);
            memberIds.add(userId());
            if (managers != null) {
                for (UserInfo userInfo : managers) {
                    managerIds.add(userInfo.getLoginid());
                }
            }
            try {
                // The account is set after the server returns, so the stored row belongs to this
                // user. The callback fires only after the row is written.
                GroupInfo groupInfo = api.createGroup(userId(), buildGroupName(groupName), managerIds, memberIds, memberMaps);
                groupInfo.setAccount(userId());
                groupInfoDBManager.insertOrUpdateGroup(groupInfo);
                callback.onResult(groupInfo);
            } catch (IOException | ServiceErrorException e) {
                // Both exception types reach the caller as code -1 with the exception message.
                callback.onError(-1, e.getMessage());
            }
        });
    }

    /**
     * Returns false when no user is logged in and when the server call throws. A server refusal
     * comes back through joinGroup's own return value.
     */
    protected boolean join(String groupId, List<IRuixinGroupApi.Member> members) {
        try {
            if (userId() != null) {
                return api.joinGroup(userId(), groupId, members);
            }
        } catch (IOException | ServiceErrorException e) {
            // 加入失败时返回false
        }
        return false;
    }

    /**
     * 退出群聊，成功后删除本地群信息及会话
     *
     * @param groupId 群聊id
     * @return 服务端响应
     */
    protected RuixinResponse quit(String groupId) {
        // response stays null if no user is logged in or the call throws, so callers must check
        // for null before reading it.
        RuixinResponse response = null;
        try {
            if (userId() != null) {
               response = api.quitGroup(groupId, userId());
               // The local group row, its recent entry and its messages are removed only when the
               // response success field is the string "true".
               if ("true".equals(response.getSuccess())) {
                   this.groupInfoDBManager.delete(this.userId(), groupId);
                   this.deleteGroupInRecentMessageDB(groupId);
               }
               return response;
            }
        } catch (IOException | ServiceErrorException e) {
            e.printStackTrace();
        }
        return response;
    }

    protected void sendSyncMessage(String groupId) {
        // The listener added in init turns this event, coming from the same user, into a read mark
        // on the conversation.
        sendSYNCMessage(groupId, DOMAIN, EVENT_SYNC);
    }

    protected boolean dismiss(String groupId) {
        try {
            if (userId() != null) {
                // Loading the group first inserts its row when the user appears in the member
                // list. Without that row, the member fetch inside isManager would not be cached.
                getGroupInfo(groupId);
                if (isManager(groupId) ) {
                    // Only a manager asks the server to dismiss. Local data is deleted only when
                    // the server reports success.
                    boolean isDismiss = this.api.dismissGroup(groupId, userId());
                    if (isDismiss) {
                        this.groupInfoDBManager.delete(this.userId(), groupId);
                        this.deleteGroupInRecentMessageDB(groupId);
                    }
                    return isDismiss;
                }
            }
        } catch (IOException | ServiceErrorException e) {
            e.printStackTrace();
        }
        return false;
    }

    protected boolean updateGroupName(String groupId, String groupName) {
        try {
            // A null group id, user or name returns false without any server call. The local row
            // and recent list are not renamed here, unlike changeSubject.
            if (groupId != null && userId() != null && groupName != null) {
                return this.api.changeGroupName(groupId, userId(), groupName);
            }
        } catch (IOException | ServiceErrorException e) {
            e.printStackTrace();
        }
        return false;
    }

    protected boolean kick() {
        return false;
    }

    /**
     * Makes the same server rename call as updateGroupName, but without the null checks on the
     * group id and name.
     */
    protected boolean refresh(String groupId, String groupName) {

        try {
            if (userId() != null) {
                return this.api.changeGroupName(groupId, userId(), groupName);
            }
        } catch (IOException | ServiceErrorException e) {
            e.printStackTrace();
        }
        return false;
    }

    public IGroup getGroup(String groupId, Context context) {
        // Each call creates a fresh Group and replaces any earlier entry for the id, so only the
        // latest object receives change notifications.
        Group group = new Group(groupId, context, this);
        groupMap.put(groupId, group);
        return group;
    }

    private String buildGroupName(StringBuilder groupName) {
        // Names over 15 characters are cut to their first 12 plus "...". For example, a
        // 16-character name becomes 12 characters and "...", 15 in total, while a name of exactly
        // 15 characters is kept whole.
        String name = groupName.toString();
        // 名称过长时截断
        return name.length() > 15 ? groupName.substring(0, 12) + "..." : name;
    }

    @Override
    public void init(Context context, IRuixinIM im) {
        super.init(context, im);
        // Both DB managers are assigned before any listener is registered, because every
        // interceptor reads them.
        this.groupInfoDBManager = GroupInfoDBManager.getInstance(this.mContext);
        chatMessageDBManager = BaseChatMsgDBManager.getInstance(mContext);
        // Each pair adds a handler together with the filter that selects its event name under
        // DOMAIN.
        this.im.addMessageListener(createMessageInterceptor, createMessageFilter);
        this.im.addMessageListener(updateMessageInterceptor, updateMessageFilter);
        this.im.addMessageListener(dismissMessageInterceptor, dismissMessageFilter);
        this.im.addMessageListener(nameMessageInterceptor, nameMessageFilter);
        this.im.addMessageListener(revokeMessageInterceptor, revokeMessageFilter);
        this.im.addMessageListener(updateManagerInterceptor, updateManagerFilter);
        //自己退出会话的同步消息，将该会话置为已读
        this.im.addMessageListener(message -> {
            // Only the user's own sync message counts: it marks the conversation named in the
            // data's conversationId as read in the recent list.
            if (message.getFrom().equals(userId())) {
                String conversationId = JSONObject.parseObject(message.getMsgBody().getData()).getString("conversationId");
                RuixinInstance.getInstance().getRecentMsgManager().read(conversationId);
            }
        }, message -> message.getMsgBody().getDomain().equals(DOMAIN)
                && message.getMsgBody().getEvent().equals(EVENT_SYNC));
    }


    @Override
    public void onLogin(String userId, String loginJson) {
        super.onLogin(userId, loginJson);
    }

    @Override
    public void connected() {
        super.connected();
        // Each (re)connection refreshes the group list without a listener. The stored table is
        // replaced only when the server returns a non-empty list.
        getGroupListFromServer(null);
    }

    public List<GroupInfo> searchGroupList() {
        // Reads the local table only; nothing is fetched from the server.
        return this.groupInfoDBManager.queryGroups(userId());
    }

    /**
     * Filters the local groups by name. Unlike searchGroupList, it refuses with code 1 when no
     * user is logged in.
     */
    public List<GroupInfo> searchGroup(String groupName) throws IOException, ServiceErrorException {
        if (this.userId() == null) {
            throw new ServiceErrorException(1, "尚未登陆");
        } else {
            return this.groupInfoDBManager.queryGroups(userId(), groupName);
        }
    }

    /**
     * Reads from the cache first. If the stored row has a member JSON, that list is parsed and
     * returned. Otherwise the server list is fetched and, when a row exists, written into it along
     * with its count. When no row exists, the fetched list is returned but not cached.
     */
    public List<IRuixinGroupApi.Member> getMemberList(String groupId) throws ServiceErrorException, IOException {
        if (userId() == null) {
            throw new ServiceErrorException("尚未登陆");
        } else {
            GroupInfo group = GroupManager.this.groupInfoDBManager.queryGroupMembers(GroupManager.this.userId(), groupId);
            List<IRuixinGroupApi.Member> members;
            if (group != null && group.getUserListJson() != null) {
                members = JSON.parseArray(group.getUserListJson(), IRuixinGroupApi.Member.class);
            } else {
                members = GroupManager.this.api.getGroupMembers(GroupManager.this.userId(), groupId);
                if (group != null && members != null) {
                    group.setCount(members.size());
                    group.setUserListJson(JSON.toJSONString(members));
                    GroupManager.this.groupInfoDBManager.insertOrUpdateGroup(group);
                }
            }
            return members;
        }

    }

    public List<IRuixinGroupApi.Member> getManagerList(String groupId) throws ServiceErrorException, IOException {
        // Managers are the members whose role equals 1. The data may come from the cached JSON, so
        // it is only as fresh as the last update event allows.
        List<IRuixinGroupApi.Member> members = this.getMemberList(groupId);
        List<IRuixinGroupApi.Member> managers = new ArrayList<>();

        for (IRuixinGroupApi.Member member : members) {
            if (member.getRole() == 1) {
                managers.add(member);
            }
        }

        return managers;
    }

    /**
     * 判断当前登陆用户在指定群聊是否有管理员权限
     * @param room
     * @return
     * @throws ServiceErrorException
     * @throws IOException
     */
    public boolean isManager(String room) throws ServiceErrorException, IOException {
        // Compares the current user id with each manager id. The member lookup inside can trigger
        // a blocking server fetch.
        List<IRuixinGroupApi.Member> memberList = getManagerList(room);
        for (IRuixinGroupApi.Member emps : memberList){
            if (userId().equals(emps.getId())){
                return true;
            }
        }
        return false;
    }

    /**
     * 当前用户是否已经加入指定群
     * @param groupInfoList 用户所有群的列表
     * @param groupId 判定是否在群组编号
     * @return
     */
    public boolean alreadyInGroup(List<GroupInfo> groupInfoList, String groupId) {
        // A linear scan by group id. groupId must not be null, since equals is called on it.
        for (GroupInfo groupInfo : groupInfoList) {
            if (groupId.equals(groupInfo.getGroup_id())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 本地无成员信息时会向服务端申请群信息
     * @param groupId 群Id
     * @return 群信息
     * @throws ServiceErrorException 自定义异常
     * @throws IOException IO异常
     */
    public GroupInfo getGroupInfo(String groupId) throws IOException, ServiceErrorException {
        // Returns the cached row when its member JSON is present. Otherwise the server info is
        // fetched and stored only if the current user id appears anywhere in the serialized member
        // list, so a group the user is not in is returned without being cached.
        GroupInfo groupInfo = this.groupInfoDBManager.queryGroupMembers(this.userId(), groupId);
        if (groupInfo != null && groupInfo.getUserListJson() != null) {
            return groupInfo;
        } else {
            groupInfo = this.api.getGroupInfo(this.userId(), groupId);
            groupInfo.setAccount(this.userId());
            if (JSONArray.parseArray(groupInfo.getUserListJson()).toString().contains(this.userId()) && this.groupInfoDBManager != null) {
                this.groupInfoDBManager.insertOrUpdateGroup(groupInfo);
            }
            return groupInfo;
        }
    }

    /**
     * 申请加入群聊、群信息
     * @param groupId 群聊id
     * @return 群聊信息
     * @throws IOException
     * @throws ServiceErrorException
     */
    public GroupInfo getGroupInfoByServer(String groupId) throws IOException, ServiceErrorException {
        // Always asks the server and never writes to the local table. The returned info is only
        // tagged with the current account.
        GroupInfoDBManager.getInstance(mContext);
        GroupInfo groupInfo = api.getGroupInfo(this.userId(), groupId);
        groupInfo.setAccount(userId());
        return groupInfo;
    }

    /**
     * 加入群聊前的校验
     *  1、群聊人数是否达到上限
     *  2、是否已经加入群聊
     *  3、同步服务端的群列表
     * @param groupId
     * @param callback
     * @throws ServiceErrorException
     * @throws IOException
     */
    public void verifyApplyGroup(final String groupId, final IResultCallback<Boolean> callback) throws ServiceErrorException, IOException {
        // 群聊人数
        final GroupInfo gi = api.getGroupInfo(userId(), groupId);
        // A missing group or member list reports an error string. A full group reports a different
        // one. Otherwise the server group list decides the answer: true means the user may apply,
        // and false means they are already in the group or the list could not be loaded.
        if (gi != null && gi.getUserListJson() != null){// 从服务端获取群信息
            int maxCount = PBConstant.getGroupMaxMemberCount(mContext);
            // A group already at the configured maximum is refused, so a join cannot take it past
            // the limit.
            if (gi.getCount() >= maxCount) {
                callback.onError(-1, mContext.getResources().getString(R.string.tlzrsydsx).toString());
            } else {
                // Fetching the list also replaces the locally stored groups when the server
                // returns any, so this check refreshes the table as a side effect.
                getGroupListFromServer(new IResultCallback<List<GroupInfo>>() {
                    @Override
                    public void onResult(List<GroupInfo> result) {
                        if (alreadyInGroup(result, groupId)) {
                            callback.onResult(false);
                        } else {
                            callback.onResult(true);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        callback.onResult(false);
                    }
                });
            }
        } else {
            callback.onError(-1, mContext.getResources().getString(R.string.bqctlzybsc));
        }
    }

    /**
     * 获取群信息，本地无成员信息时会向服务端申请
     * @param groupId 群Id
     * @param callback 回调
     */
    public void getGroupInfo(final String groupId, final IResultCallback<GroupInfo> callback) {
        // Each call starts a new thread, and the callback runs on it. IOException is reported as
        // -1, and ServiceErrorException keeps its own code. A null callback is allowed.
        Schedulers.newThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    GroupInfo groupInfo = getGroupInfo(groupId);
                    if (callback != null) {
                        callback.onResult(groupInfo);
                    }
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onError(-1, e.getMessage());
                    }
                } catch (ServiceErrorException e) {
                    if (callback != null) {
                        callback.onError(e.getErrorCode(), e.getMessage());
                    }
                }
            }
        });
    }

    public String getSubject(String group) throws ServiceErrorException {
        // A null id is rejected. Otherwise the cached name is used, and a miss falls back to
        // getGroupInfo, which may call the server. IOException from that call is turned into
        // ServiceErrorException so callers handle only one exception type.
        if (group == null) {
            throw new ServiceErrorException("参数为空");
        } else {
            GroupInfo groupInfo = this.groupInfoDBManager.queryGroup(this.userId(), group);
            if (groupInfo != null) {
                return groupInfo.getGroup_name();
            } else {
                try {
                    groupInfo = this.getGroupInfo(group);
                    return groupInfo.getGroup_name();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new ServiceErrorException("获取群名称失败");
                }
            }
        }
    }

    public void getGroupList(final IResultCallback<List<GroupInfo>> listener) {
        // With no user logged in, only a non-null listener hears about it. Stored groups are
        // returned ordered by recent conversations; an empty table falls back to the server.
        if (this.userId() != null) {
            asyncOnModuleThread(new Runnable() {
                @Override
                public void run() {
                    List<GroupInfo> groups = GroupManager.this.groupInfoDBManager.queryGroups(GroupManager.this.userId());
                    if (groups != null && groups.size() > 0) {
                        listener.onResult(sortGroupInfoLists(groups));
                    } else {
                        getGroupListFromServer(listener);
                    }
                }
            });
        } else if (listener != null) {
            listener.onError(-1, "尚未登陆");
        }

    }

    public void getGroupListFromServer(final IResultCallback<List<GroupInfo>> listener) {
        this.api.getGroupList(this.userId(), new IResultCallback<List<GroupInfo>>() {
            public void onResult(List<GroupInfo> result) {
                // A non-empty result replaces every stored group of this account. An empty or null
                // result leaves the table untouched but is still passed to the listener.
                if (EmptyUtils.isNotEmpty(result)) {
                    GroupManager.this.groupInfoDBManager.deleteGroupsOfAccount(GroupManager.this.userId());
                    GroupManager.this.groupInfoDBManager.insertGroupInfos(GroupManager.this.userId(), result);
                    if (listener != null) {
                        listener.onResult(result);
                    }
                } else {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onError(errorCode, errorMsg);
                }
            }
        });
    }


    /**
     * The account argument, not userId(), is sent as the inviter. true only means no exception was
     * thrown.
     */
    public boolean invite(String groupId, String account, String loginId, String realName) {
        List<IRuixinGroupApi.Member> loginIds = new ArrayList<>(1);
        loginIds.add(new IRuixinGroupApi.Member(loginId, realName));
        try {
            this.api.inviteMembers(account, groupId, loginIds);
            return true;
        } catch (IOException | ServiceErrorException e) {
            return false;
        }
    }

    public boolean modifyGroupMembers(String groupId, List<String> addIds, List<String> removeIds, List<Map<String,String>> members) throws IOException, ServiceErrorException{
        // Passes straight through to the server. The cached member JSON is not touched here.
        return api.modifyGroupMembers(userId(), groupId, addIds, removeIds, members);
    }

    public boolean modifyGroupManagers(String groupId, List<String> addIds, List<String> removeIds) throws IOException, ServiceErrorException{
        // Passes straight through to the server without touching the cached member JSON.
        return api.modifyGroupManagers(userId(), groupId, addIds, removeIds);
    }

    public boolean isReady() {
        return this.im.isReady();
    }


    public RuixinResponse exit(String account, String groupId) throws ServiceErrorException, IOException {
        RuixinResponse response;
        // The IM connection must be ready before quitting. The result is quit's response, which
        // can be null.
        if (!this.isReady()) {
            throw new ServiceErrorException(mContext.getResources().getString(R.string.exit_error_login_hint));
        }
        if (isManager(groupId) ) {
            response = this.quit(groupId);
        } else {
            response = this.quit(groupId);
        }
        return response;
    }

    public boolean changeSubject(String groupId, String groupName) throws IOException, ServiceErrorException {
        // The server is renamed first. On success, an existing row is updated only if its name
        // differs; a missing row is loaded in full through getGroupInfo instead.
        boolean isChange = api.changeGroupName(groupId, userId(), groupName);
        if (isChange) {
            GroupInfo groupInfo = groupInfoDBManager.queryGroup(userId(), groupId);
            if (groupInfo == null) {
                groupInfo = getGroupInfo(groupId);
            } else {
                if (!groupInfo.getGroup_name().equals(groupName)) {
                    groupInfo.setGroup_name(groupName);
                    groupInfoDBManager.updateEntity(groupInfo);
                }
            }
        }
        return isChange;
    }

    private void insertOrUpdateBaseMsg(BaseChatMessage baseChatMessage) {
        BaseChatMsgDBManager baseChatMsgDBManager = BaseChatMsgDBManager.getInstance(mContext);
        // A row id of -1 means nothing was written, so no event is posted. Otherwise the
        // GroupChatEventBus event carries the new row id.
        long id = baseChatMsgDBManager.insertOrUpdateMessage(baseChatMessage);
        if (id != -1) {
            ChatEvent uiEvent = new ChatEvent(ChatActionType.ADD, -1);
            GroupChatEventBus event = new GroupChatEventBus(EventType.SUCCESS, uiEvent, id);
            EventBus.getDefault().post(event);
        }
    }

    private void insertOrUpdateRecentMsg(BaseChatMessage baseChatMessage) {
        // The recent entry is keyed by account and conversation. An empty conversation id writes
        // nothing, and so does a failed subject lookup, because the method returns before any
        // write.
        RecentMessage re = new RecentMessage();
        re.setAccount(userId());
        final String conversationId = baseChatMessage.getConversationId();
        re.setConversationId(conversationId);
        if (!TextUtils.isEmpty(conversationId)) {
            String conversationName;
            try {
                conversationName = getSubject(conversationId);
            } catch (ServiceErrorException e) {
                return;
            }
            re.setConversationName(conversationName);
            re.setPinyin(PinYinUtil.getPinYin(conversationName));
            re.setAvatarUrl(FileUtils.getResourceUri(R.drawable.common_group_avatar).toString());
            re.setAvatarBlob("");
            re.setChatType(RuixinMessage.ChatType.GROUP.getIndex());

            // An empty draft is stored as "", not null, so readers of the entry do not need a null
            // check.
            if (!EmptyUtils.isEmpty(baseChatMessage.getDraftText())) {
                re.setDraftText(baseChatMessage.getDraftText());
            } else {
                re.setDraftText("");
            }

            re.setLastMsgText(buildSummary(baseChatMessage));
            // The entry's time is the message's server time, so ordering follows server time and
            // not the local clock.
            re.setLastMsgTime(baseChatMessage.getMsgServerTime());

            // Only received messages can flag a mention. An @all, or a PART list that contains the
            // current user, is written through setRecentMention instead of the plain write below,
            // and the method returns so the entry is not written twice.
            if (baseChatMessage.getDirection() == RuixinMessage.Direction.RECEIVE && baseChatMessage.getMentionedType() != null){//消息类型是接收消息，且@类型不为null
                if (baseChatMessage.getMentionedType().getValue() == MentionedInfo.MentionedType.ALL.getValue()){//当前为@所有人
                    setRecentMention(re, baseChatMessage.getFromId());
                    return;
                }else {
                    List<String> mentionedList = baseChatMessage.getMentionedList();
                    if (mentionedList != null){
                        for (String mentioned : mentionedList){
                            if (userId().equals(mentioned)){
                                setRecentMention(re, baseChatMessage.getFromId());
                                return;
                            }
                        }
                    }
                }

            }

            insertOrUpdateRecentMessage(re);
        }
    }

    private void setRecentMention(RecentMessage re, String fromId) {
        // Marks the entry as a mention before writing it. The fromId argument is not used in this
        // method.
        re.setSubMsgType(RuixinMessage.SubMsgType.TEXT_MENTION.getIndex());
        insertOrUpdateRecentMessage(re);
    }

    /**
     * 更新最近消息中的群名称
     *
     * @param groupId
     * @param groupName
     */
    private void updateGroupNameInRecentMessageDB(String groupId, String groupName) {
        // Renames the group's entry in the recent list through the shared recent-message manager.
        RuixinInstance.getInstance().getRecentMsgManager().updateGroupName(groupId, groupName);
    }

    /**
     * 从最近消息中删除一个群组，并删除该群的本地消息
     *
     * @param groupId
     */
    private void deleteGroupInRecentMessageDB(String groupId) {
        // Removes the group's recent entry and then every local message of that group for this
        // account.
        RuixinInstance.getInstance().getRecentMsgManager().deleteItem(groupId);
        BaseChatMsgDBManager.getInstance(mContext).deleteMessageByJid(userId(), groupId);
    }

    /**
     * 阅读某个群的消息
     *
     * @param room
     */
    public List<BaseChatMessage> readMessage(String room) {
        // Returns every stored message of the group for this account, as queryMessagesByRoom does.
        return BaseChatMsgDBManager.getInstance(mContext).queryAllMessagesById(userId(), room);
    }

    /**
     * 返回某个群的未读消息数量
     *
     * @param room
     * @return
     */
    public long getGroupUnReadNum(String room) {
        // A missing user is only logged, and the query goes ahead with null. A null room gives
        // total group unread minus unread in blocked groups; a room gives the size of that
        // conversation's message query.
        if (userId() == null) {
            LogUtils.d(new IllegalArgumentException("account is null"));
        }
        if (room == null) {
            return BaseChatMsgDBManager.getInstance(mContext).queryGroupChatUneadCount(userId()) -
                    BaseChatMsgDBManager.getInstance(mContext).queryGroupChatUnreadCountBlocked(userId());
        } else {
            return BaseChatMsgDBManager.getInstance(mContext).queryMessagesByConversationId(userId(), room).size();
        }
    }

    /**
     * 返回所有群的未读消息数量
     *
     * @return
     */
    public long getGroupUnReadNum() {
        // This total includes blocked groups, unlike the null-room form above.
        return BaseChatMsgDBManager.getInstance(mContext).queryGroupChatUneadCount(userId());
    }

    public List<BaseChatMessage> queryMessagesByRoom(String room) {
        return BaseChatMsgDBManager.getInstance(mContext).queryAllMessagesById(userId(), room);
    }

    public boolean deleteSingleMessage(BaseChatMessage baseChatMessage) {
        // Deletes one row and returns whether the database reports success.
        return BaseChatMsgDBManager.getInstance(mContext).deleteMessage(baseChatMessage);
    }

    /**
     * 群组创建事件
     */
    private IMessageFilter<RuixinMessage> createMessageFilter = message -> {
        // This and the other filters below each accept only DOMAIN plus one event name.
        RongMessageBody body = message.getMsgBody();
        return body.getDomain().equals(DOMAIN)
                && body.getEvent().equals(EVENT_CREATE);
    };

    private IMessageInterceptor<RuixinMessage> createMessageInterceptor = message -> {
        RongMessageBody body = message.getMsgBody();
        JSONObject msgBody = JSON.parseObject(body.getData());
        final String groupId = msgBody.getString("groupId");
        // The fetch runs on the module thread. The group row is stored only if the user is in the
        // group, and notifyChange runs only when the fetch does not throw.
        asyncOnModuleThread(() -> {
            try {
                getGroupInfo(groupId);
                notifyChange();
            } catch (IOException | ServiceErrorException e) {
                e.printStackTrace();
            }
        });
    };

    private IMessageFilter<RuixinMessage> updateMessageFilter = message -> {
        RongMessageBody body = message.getMsgBody();
        return body.getDomain().equals(DOMAIN)
                && body.getEvent().equals(EVENT_UPDATE);
    };

    private IMessageInterceptor<RuixinMessage> updateMessageInterceptor = new IMessageInterceptor<RuixinMessage>() {
        @Override
        public void onProcess(RuixinMessage message) {
            // Each Notify entry pairs a user id with an operation. Operation "2" for the current
            // user means removal; for example, [{userId: self, operation: "2"}] leads to the kick
            // path.
            RongMessageBody body = message.getMsgBody();
            // 此处为更新群成员
            boolean shouldDelete = false;
            JSONObject msgBody = JSON.parseObject(body.getData());
            final String groupId = msgBody.getString("groupId");
            List<Notify> notifies = JSON.parseArray(msgBody.getString("members"), Notify.class);

            for (Notify notify : notifies) {
                if (notify.getUserId().equals(userId()) && notify.getOperation().equals("2")) {
                    shouldDelete = true;
                    break;
                }
            }

            // 如果被踢出，将群从群列表中删除
            if (shouldDelete) {
                // Deletion uses the group id from the data, while the IGroup lookup uses the
                // message's to field.
                groupInfoDBManager.delete(userId(), groupId);
                deleteGroupInRecentMessageDB(groupId);

                processChange(message.getTo(), RuixinTypes.GroupNotify.KICK);
                return;
            }

            //更新群成员信息
            GroupInfo groupInfo = groupInfoDBManager.queryGroup(userId(), groupId);
            if (groupInfo != null) {
                // The stored member list is cleared, so the fetch below loads it from the server.
                groupInfo.setUserListJson(null);
                // The member list is cleared so that the fetch below reloads it from the server.
                groupInfoDBManager.updateEntity(groupInfo);
            }
            // The refetch runs on its own thread. notifyChange below is posted at once and can
            // reach subscribers before the new member list is stored.
            getGroupInfo(groupId, new IResultCallback<GroupInfo>() {
                @Override
                public void onResult(GroupInfo result) {
                    processChange(groupId, RuixinTypes.GroupNotify.UPDATE);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {

                }
            });
            notifyChange();
        }
    };

    private IMessageFilter<RuixinMessage> dismissMessageFilter = message -> {
        RongMessageBody body = message.getMsgBody();
        return body.getDomain().equals(DOMAIN)
                && body.getEvent().equals(EVENT_DISMISS);
    };

    private IMessageInterceptor<RuixinMessage> dismissMessageInterceptor = new IMessageInterceptor<RuixinMessage>() {
        @Override
        public void onProcess(RuixinMessage message) {
            RongMessageBody body = message.getMsgBody();
            final JSONObject msgBody = JSON.parseObject(body.getData());
            final String groupId = msgBody.getString("groupId");

            // The deletion runs on the module thread. notifyChange on the next line is posted at
            // once, so subscribers can reload before the rows are gone.
            asyncOnModuleThread(() -> {
                groupInfoDBManager.delete(userId(), groupId);
                deleteGroupInRecentMessageDB(groupId);
                processChange(message.getTo(), RuixinTypes.GroupNotify.DISMISS);
            });
            notifyChange();
        }
    };

    private IMessageFilter<RuixinMessage> nameMessageFilter = message -> {
        RongMessageBody body = message.getMsgBody();
        return body.getDomain().equals(DOMAIN)
                && body.getEvent().equals(EVENT_NAME);
    };

    private IMessageInterceptor<RuixinMessage> nameMessageInterceptor = new IMessageInterceptor<RuixinMessage>() {
        @Override
        public void onProcess(RuixinMessage message) {
            RongMessageBody body = message.getMsgBody();
            final JSONObject msgBody = JSON.parseObject(body.getData());
            // The JSON is parsed on the caller's thread, and the database work runs on the module
            // thread.
            asyncOnModuleThread(() -> {
                final String groupId = msgBody.getString("groupId");
                final String name = msgBody.getString("groupName");

                GroupInfo groupInfo = groupInfoDBManager.queryGroup(userId(), groupId);
                // A known group is renamed in both its row and the recent list. An unknown group
                // is loaded in full instead, which stores it only if the user is a member.
                if (groupInfo != null) {
                    groupInfo.setGroup_name(name);
                    updateGroupNameInRecentMessageDB(groupId, name);
                    groupInfoDBManager.updateEntity(groupInfo);
                } else {
                    try {
                        getGroupInfo(groupId);
                    } catch (IOException | ServiceErrorException e) {
                        e.printStackTrace();
                    }
                }
                // The open group is told about the rename whichever branch ran.
                processChange(message.getTo(), RuixinTypes.GroupNotify.NAME);
                notifyChange();
            });

        }
    };

    private IMessageFilter<RuixinMessage> revokeMessageFilter = message -> {
        return message.getMsgBody().getDomain().equals(DOMAIN)
                && message.getMsgBody().getEvent().equals(EVENT_REVOKE);
    };

    private IMessageInterceptor<RuixinMessage> revokeMessageInterceptor = new IMessageInterceptor<RuixinMessage>() {
        @Override
        public void onProcess(RuixinMessage message) {
            RongMessageBody body = message.getMsgBody();
            if (body != null) {
                JSONObject object = JSONObject.parseObject(body.getData());
                // The id of the revoked message sits inside msgContent as revokeId. An empty id,
                // or an id with no stored message, ends the handling.
                JSONObject msgBody = (JSONObject) object.get("msgContent");
                String revokeId = (String) msgBody.get("revokeId");
                if (EmptyUtils.isNotEmpty(revokeId)) {
                    BaseChatMessage revokedMessage = chatMessageDBManager.queryMessageByMessageId(userId(), revokeId);
                    if (revokedMessage == null) {
                        return;
                    }
                    // The stored message is turned into a REVOKE and marked read, so it leaves the
                    // unread counts.
                    revokedMessage.setMsgType(RuixinMessage.MsgType.REVOKE);
                    revokedMessage.setReadStatus(RuiXinEnum.ReadStatus.READ);
                    boolean isSuccess = chatMessageDBManager.updateMessage(revokedMessage);
                    // The recent-list text names the sender from the local contact table; with no
                    // contact row it uses a generic line.
                    UserInfo userInfo = RuixinInstance.getInstance().getVCardManager().getUserFromDB(revokedMessage.getFromId());
                    if (userInfo != null) {
                        updateRevokeText(revokedMessage.getConversationId(), userInfo.getRealName() + "撤回了一条消息");
                    } else {
                        updateRevokeText(revokedMessage.getConversationId(), "有人撤回了一条消息");
                    }
                    // The recent text is updated whether or not the row update succeeded, but the
                    // open group is told only on success.
                    if (isSuccess) {
                        notifyRevoked(revokedMessage);
                    }
                }
            }
        }
    };

    private IMessageFilter<RuixinMessage> updateManagerFilter = message -> message.getMsgBody().getDomain().equals(DOMAIN)
            && message.getMsgBody().getEvent().equals(EVENT_UPDATE_MANAGER);

    private IMessageInterceptor<RuixinMessage> updateManagerInterceptor = new IMessageInterceptor<RuixinMessage>() {
        @Override
        public void onProcess(RuixinMessage message) {
            JSONObject msgBody = JSON.parseObject(message.getMsgBody().getData());
            final String groupId = msgBody.getString("groupId");
            // Roles live inside the cached member JSON, so a manager change clears it and
            // refetches it in the same way as a member update.
            GroupInfo groupInfo = groupInfoDBManager.queryGroup(userId(), groupId);
            if (EmptyUtils.isNotEmpty(groupInfo)) {
                groupInfo.setUserListJson(null);
                groupInfoDBManager.updateEntity(groupInfo);
            }
            getGroupInfo(groupId, new IResultCallback<GroupInfo>() {
                @Override
                public void onResult(GroupInfo result) {
                    processChange(groupId, RuixinTypes.GroupNotify.UPDATE);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {

                }
            });
            notifyChange();
        }
    };

    /**
     * 保存草稿到最近消息
     *
     * @param groupId
     */
    protected void saveDraftText(String groupId, RuixinMessage.MsgType msgType, JSONObject msgContent, String draftText) {

        // A message is built only so that insertOrUpdateRecentMsg can be reused. It is not saved
        // to the chat table, and its summary and time become the entry's last message.
        asyncOnModuleThread(new Runnable() {
            @Override
            public void run() {
                final RuixinMessage msg = buildRuixinMessage(groupId, msgType, msgContent);
                BaseChatMessage baseChatMessage = parseRuiXinMsg2BaseChatMsg(msg);
                baseChatMessage.setDraftText(draftText);
                insertOrUpdateRecentMsg(baseChatMessage);
            }
        });
    }


    /**
     * 保存草稿
     * @param roomname
     * @param text
     * @param title
     */
    public void saveDraftText(String roomname, String text, String title){
        asyncOnModuleThread(new Runnable() {
            @Override
            public void run() {
                // Looks up the group's recent entry by account, conversation id and chat type 1.
                List<WhereCondition> whereConditions = new ArrayList<>();
                whereConditions.add(RecentMessageDao.Properties.Account.eq(userId()));
                whereConditions.add(RecentMessageDao.Properties.ConversationId.eq(roomname));
                whereConditions.add(RecentMessageDao.Properties.ChatType.eq(1));
                List<RecentMessage> recentMessageList = RecentMsgDBManager.getInstance(mContext).queryWithCondition(whereConditions);
                if (EmptyUtils.isNotEmpty(recentMessageList)) {
                    RecentMessage recentMessage = recentMessageList.get(0);
                    recentMessage.setConversationName(title);
                    recentMessage.setPinyin(PinYinUtil.getPinYin(title));
                    recentMessage.setAvatarUrl("");
                    recentMessage.setDraftText(text);
                    // The time is set to now when the entry has none, or when the draft text is
                    // non-empty. Clearing a draft keeps the old time, so the entry does not move
                    // up the list.
                    if (EmptyUtils.isEmpty(recentMessage.getLastMsgTime())) {
                        recentMessage.setLastMsgTime(TimeManager.getInstance().getCurrentTimeMillis());
                    } else {
                        if (EmptyUtils.isNotEmpty(text)) {
                            recentMessage.setLastMsgTime(TimeManager.getInstance().getCurrentTimeMillis());
                        }
                    }
                    // The returned boolean is ignored; a failed update gives no feedback.
                    RecentMsgDBManager.getInstance(mContext).updateEntityRx(recentMessage)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {

                                }
                            });
                } else {
                    // With no entry yet, a new one is created with the draft as both its draft and
                    // its last-message text.
                    RecentMessage recentMessage = new RecentMessage();
                    recentMessage.setAccount(userId());
                    recentMessage.setConversationId(roomname);
                    recentMessage.setConversationName(title);
                    recentMessage.setPinyin(PinYinUtil.getPinYin(title));
                    recentMessage.setChatType(RuixinMessage.ChatType.GROUP.getIndex());
                    recentMessage.setAvatarBlob("");
                    recentMessage.setAvatarUrl("");
                    recentMessage.setDraftText(text);
                    recentMessage.setLastMsgText(text);
                    recentMessage.setLastMsgTime(TimeManager.getInstance().getCurrentTimeMillis());
                    insertOrUpdateRecentMessage(recentMessage);
                }
            }
        });
    }

    /**
     * 发送文本消息
     *
     * @param to          消息接收方：群id
     * @param msgType     text
     * @param msgContent  消息Body
     * @param onProcessListener 回调
     */
    protected void sendTextMessage(final String to, final RuixinMessage.MsgType msgType,
                                   final JSONObject msgContent, final IProcessListener<BaseChatMessage> onProcessListener) {
        // Steps run in this order on the module thread. Build the message, store it with its
        // recent entry, show it in the open group, and then send it. A send result or failure
        // later updates the same row by message id.
        asyncOnModuleThread(() -> {
            final RuixinMessage msg = buildRuixinMessage(to, msgType, msgContent);
            final BaseChatMessage baseChatMessage = saveMessageToDB(msg);

            processChange(baseChatMessage);
            sendMessage(msg, buildSummary(baseChatMessage), buildPushExtra(baseChatMessage), onProcessListener);
            return;
        });
    }

    /**
     * 发送有@的文本消息
     * @param to
     * @param msgType
     * @param msgContent
     * @param mentionedList 如果MentionedType为Part，需要此参数，指定@用户
     * @param mentionType
     * @param onProcessListener
     */
    protected void sendTextMessage(final String to, final RuixinMessage.MsgType msgType, final JSONObject msgContent,
                                   final List<String> mentionedList,
                                   final MentionedInfo.MentionedType mentionType,final IProcessListener<BaseChatMessage> onProcessListener) {
        // For a PART mention, mentionedList names the users. Any mention other than NONE adds
        // "<own real name>@了你" as the mention content. With NONE, an empty MentionedInfo is still
        // attached.
        asyncOnModuleThread(() -> {
            final RuixinMessage msg = buildRuixinMessage(to, msgType, msgContent);

            MentionedInfo mentionedInfo = new MentionedInfo();
            mentionedInfo.setType(mentionType);
            // The types are compared by getValue, not by reference.
            if (mentionType.getValue() == MentionedInfo.MentionedType.PART.getValue()){//@部分人时设置用户列表
                mentionedInfo.setMentionedUserIdList(mentionedList);
            }

            if (mentionType.getValue() != MentionedInfo.MentionedType.NONE.getValue()) {
                mentionedInfo.setMentionedContent(RuixinApp.getInstance().getRealname() + "@了你");
            }

            msg.getMsgBody().setMentionedInfo(mentionedInfo);

            // The message is saved after the mention info is attached, so the stored row carries
            // the mention data.
            final BaseChatMessage baseChatMessage = saveMessageToDB(msg);

            processChange(baseChatMessage);
            sendMessage(msg, buildSummary(baseChatMessage), buildPushExtra(baseChatMessage), onProcessListener);
            return;
        });
    }

    /**
     * 发送Vcard消息
     *
     * @param groupId     群id
     * @param msgType     vcard
     * @param msgContent  消息Body
     * @param onProcessListener 回调
     */
    protected void sendVcardMessage(final String groupId, final RuixinMessage.MsgType msgType, final JSONObject msgContent, final IProcessListener<BaseChatMessage> onProcessListener) {
        // Uses the same pipeline as plain text: build, save, processChange, then send.
        asyncOnModuleThread(new Runnable() {
            @Override
            public void run() {
                final RuixinMessage msg = buildRuixinMessage(groupId, msgType, msgContent);
                final BaseChatMessage baseChatMessage = saveMessageToDB(msg);

                processChange(baseChatMessage);
                sendMessage(msg, buildSummary(baseChatMessage), buildPushExtra(baseChatMessage), onProcessListener);
            }

        });
    }

    /**
     * 发送分享链接消息
     *
     * @param groupId     群id
     * @param msgType     ShareLink
     * @param msgContent  消息Body
     * @param onProcessListener 回调监听
     */
    protected void sendShareLinkMessage(final String groupId, final RuixinMessage.MsgType msgType, final JSONObject msgContent, final IProcessListener<BaseChatMessage> onProcessListener) {
        // Shares the text pipeline. The share-link content is passed through as given.
        asyncOnModuleThread(new Runnable() {
            @Override
            public void run() {
                final RuixinMessage msg = buildRuixinMessage(groupId, msgType, msgContent);
                final BaseChatMessage baseChatMessage = saveMessageToDB(msg);

                processChange(baseChatMessage);
                sendMessage(msg, buildSummary(baseChatMessage), buildPushExtra(baseChatMessage), onProcessListener);
            }
        });
    }

    /**
     * 发送文件或图片消息
     * 图片消息会先复制到发送目录
     *
     * @param to           回话ID
     * @param msgType      文件或图片消息MESSAGE_TYPE
     * @param msgContent   消息Body具体内容
     * @param fileType     文件、图片
     * @param isCollection 为true时以带标志的方式复制图片
     * @param listener     响应监听器
     */
    protected void sendFileMessage(final String to, final RuixinMessage.MsgType msgType, final JSONObject msgContent,
                                   final RuiXinEnum.FileType fileType, final boolean isCollection, final IProcessListener<BaseChatMessage> listener) {
        asyncOnModuleThread(() -> {
            // Images are first copied to the sending path. The copy listeners continue the send
            // from that copy, with or without the flag depending on isCollection. Other types go
            // straight to upload, using fileURL from the content.
            final String localFilePath = msgContent.getString("fileURL");
            if (msgType == RuixinMessage.MsgType.IMAGE) {
                final String filePath = pathOfSendingFile(localFilePath);
                if (isCollection) {
                    FileTransfer.copyFile(localFilePath, filePath, true, new SendImageCopyWithFlagListener(this, listener, msgContent, filePath, to, msgType, fileType));
                    return;
                }
                FileTransfer.copyFile(localFilePath, filePath, new SendImageCopyListener(this, listener, msgContent, filePath, to, msgType, fileType));
            } else {
                uploadFileAndSendMessage(to, msgType, msgContent, fileType, null, listener);
            }
        });
    }

    /**
     * 上传文件并发送消息
     * @param to 消息接收方
     * @param msgType 消息类型
     * @param msgContent 消息Body
     * @param fileType 文件类型
     * @param uploadLocalFilePath 上传文件的本地路径
     * @param listener 监听
     */
    final void uploadFileAndSendMessage(final String to, final RuixinMessage.MsgType msgType, final JSONObject msgContent,
                                        final RuiXinEnum.FileType fileType, final String uploadLocalFilePath, final IProcessListener<BaseChatMessage> listener) {
        // The message is saved before the upload with the original fileURL, so it shows in the
        // chat at once.
        final RuixinMessage msg = buildRuixinMessage(to, msgType, msgContent);
        BaseChatMessage baseChatMessage = saveMessageToDB(msg);
        // A null or blank path falls back to the content's fileURL. For example, sendFileMessage
        // passes null, so the original local path is uploaded.
        final String localFilePath = StringUtils.isTrimEmpty(uploadLocalFilePath)?msgContent.getString("fileURL"):uploadLocalFilePath;

        processChange(baseChatMessage);
        // The content's "shared" flag is passed to the upload, and it defaults to "0" when absent
        // or empty.
        String flag = msgContent.getString("shared");
        String shared;
        if (!TextUtils.isEmpty(flag)) {
            shared = flag;
        } else {
            shared = "0";
        }
        uploadFile(to, fileType, RuiXinEnum.FileReceiverType.USER, new File(localFilePath), shared, new IProcessListener<String>() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                if (listener != null) {
                    listener.onProgress(progress, total, done);
                }
            }

            @Override
            public void onResult(String fileUrl) {
                if (EmptyUtils.isNotEmpty(fileUrl)) {
                    // buildRuixinMessage serialized the content when the message was built, so
                    // changing msgContent does not change msg. The data is parsed again and its
                    // msgContent replaced, which carries the server URL, used as both fileURL and
                    // fileId.
                    msgContent.put("fileURL", fileUrl);
                    msgContent.put("fileId", fileUrl);

                    JSONObject object1 = JSON.parseObject(msg.getMsgBody().getData());
                    object1.put("msgContent",msgContent);
                    msg.getMsgBody().setData(object1.toJSONString());
                    sendMessage(msg, buildSummary(baseChatMessage), buildPushExtra(baseChatMessage), listener);
                }else {
                    // An empty URL marks the row SENDFAILED but does not call the listener or
                    // processChange.
                    baseChatMessage.setMsgStatus(RuixinMessage.MsgStatus.SENDFAILED);
                    chatMessageDBManager.insertOrUpdateMessage(baseChatMessage);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On an upload error the row is marked failed, the open group is refreshed, and
                // then the caller hears the error.
                baseChatMessage.setMsgStatus(RuixinMessage.MsgStatus.SENDFAILED);
                baseChatMessage.update();
                processChange(baseChatMessage);

                if (listener != null) {
                    listener.onError(errorCode, errorMsg);
                }
            }
        });
    }

    protected void sendFileMessageNameSame(final String to, final RuixinMessage.MsgType msgType, final JSONObject msgContent,
                                           final RuiXinEnum.FileType fileType, final boolean isCollection, final IProcessListener<BaseChatMessage> listener) {
        asyncOnModuleThread(() -> {
            // Here the image copy is synchronous. On IOException the listener gets -1 and nothing
            // is saved. On success, fileURL is replaced with the copy's path before the message is
            // built, so the stored message points at the copy.
            String localFilePath = msgContent.getString("fileURL");
            String uploadLocalFilePath = null;
            if (msgType == RuixinMessage.MsgType.IMAGE) {
                try {
                   final String filePath = pathOfSendingFileNameSame(localFilePath);
                    FileTransfer.ruixinCopyFile(isCollection, localFilePath, filePath);
                    msgContent.put("fileURL", filePath);
                    uploadLocalFilePath = filePath;
                } catch (IOException e) {
                    if (listener != null){
                        listener.onError(-1,e.getMessage());
                    }
                    return;
                }
            }
            uploadFileAndSendMessage(to, msgType, msgContent, fileType, uploadLocalFilePath, listener);
        });
    }

    private RuixinMessage buildRuixinMessage(String to, RuixinMessage.MsgType msgType, JSONObject msgContent) {
        JSONObject msgBody = new JSONObject();
        // The content type index is stored as a string. A REVOKE gets the revoke event and
        // anything else gets EVENT_MSG; the message id comes from MessageUtils for the current
        // user.
        msgBody.put("msgContentType", Integer.toString(msgType.getIndex()));
        msgBody.put("msgContent", msgContent);
        String subEvent = msgType == RuixinMessage.MsgType.REVOKE ? EVENT_REVOKE : EVENT_MSG;
        // The content is serialized into the body here, and later edits to msgContent do not reach
        // it.
        RongMessageBody body = new RongMessageBody(DOMAIN, subEvent, MessageUtils.messageId(userId()), msgBody.toJSONString());
        RuixinMessage msg = new RuixinMessage();
        msg.setMsgBody(body);
        msg.setFrom(userId());
        msg.setmDirection(RuixinMessage.Direction.SEND);
        msg.setTo(to);
        return msg;
    }

    private BaseChatMessage saveMessageToDB(RuixinMessage msg) {
        // Writes both the chat row and the recent-list entry before anything is sent, so a failed
        // send still leaves a visible message.
        BaseChatMessage baseChatMessage = parseRuiXinMsg2BaseChatMsg(msg);
        chatMessageDBManager.insertMessage(baseChatMessage);
        insertOrUpdateRecentMsg(baseChatMessage);
        return baseChatMessage;
    }

    private void sendMessage(RuixinMessage msg, String summaryContent, String pushExtra, IProcessListener<BaseChatMessage> listener) {
        im.sendMessage(msg, summaryContent, pushExtra,
                RuixinMessage.RuixinConversationType.GROUP, new IProcessListener<RuixinMessage>() {
                    @Override
                    public void onProgress(long progress, long total, boolean done) {

                        if (listener != null) {
                            listener.onProgress(progress, total, done);
                        }
                    }

                    @Override
                    public void onResult(RuixinMessage result) {
                        // The row is found again by message id and not taken from the caller,
                        // because the original object may be stale by the time the callback runs.
                        BaseChatMessage baseChatMessage1 = chatMessageDBManager.queryMessageByMessageId(userId(), result.getMsgBody().getMsgId());
                        if (baseChatMessage1 != null) {
                            baseChatMessage1.setMsgStatus(RuixinMessage.MsgStatus.SENDSUCCESS);
                            baseChatMessage1.setMessageId(result.getMsgBody().getMsgId());
                            baseChatMessage1.setMsgServerTime(result.getMsgServerTime());
                            FileContent fileContent = baseChatMessage1.getFileMsgContent();
                            if (fileContent != null){
                                try {
                                    JSONObject msgJsonO = JSON.parseObject(result.getMsgBody().getData());
                                    // The server fileId is copied from the sent data into the
                                    // stored file content. A parse failure is logged and does not
                                    // stop the success update.
                                    String fileId = msgJsonO.getJSONObject("msgContent").getString("fileId");
                                    fileContent.setFileId(fileId);
                                    baseChatMessage1.setFileMsgContent(fileContent);
                                }catch (Exception e) {
                                    LogUtils.e(e);
                                }
                            }
                            if (baseChatMessage1.getMentionedType() != null){//当前发送消息有@内容
                                // After an @all message is sent, the server is told on the module
                                // thread through sentMentionAll.
                                if (baseChatMessage1.getMentionedType().getValue() == MentionedInfo.MentionedType.ALL.getValue()){//消息中@的是所有人
                                    asyncOnModuleThread(() -> sentMentionAll(baseChatMessage1.getConversationId()));

                                }
                            }
                            // The open group is refreshed from the in-memory object just before
                            // the row update is written.
                            processChange(baseChatMessage1);
                            chatMessageDBManager.updateMessage(baseChatMessage1);
                        }
                        if (listener != null) {
                            // If the row was not found, the listener receives null.
                            listener.onResult(baseChatMessage1);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // With no result object, the failed row is found by the id of the message
                        // that was sent.
                        BaseChatMessage baseChatMessage1 = chatMessageDBManager.queryMessageByMessageId(userId(), msg.getMsgBody().getMsgId());
                        if (baseChatMessage1 != null) {
                            baseChatMessage1.setMsgStatus(RuixinMessage.MsgStatus.SENDFAILED);
                            processChange(baseChatMessage1);
                            chatMessageDBManager.updateMessage(baseChatMessage1);
                        }
                        if (listener != null) {
                            listener.onError(errorCode, errorMsg);
                        }

                    }
                });
    }

    /**
     * 发送撤回消息
     * @param to groupId
     * @param msgContent content
     * @param listener postCallBack
     */
    public void revokeMessage(final String to, final JSONObject msgContent, final IProcessListener<Boolean> listener) {
        // The revoke is sent without going through the module thread. On success only the
        // recent-list text is changed; the revoked message row is not altered here.
        final RuixinMessage msg = buildRuixinMessage(to, RuixinMessage.MsgType.REVOKE, msgContent);
        im.sendMessage(msg, "撤回了一条消息", "", RuixinMessage.RuixinConversationType.GROUP, new IProcessListener<RuixinMessage>() {
            @Override
            public void onResult(RuixinMessage result) {
                updateRevokeText(to, "你撤回了一条消息");
                if (listener != null) {
                    listener.onResult(true);
                }
            }

            @Override
            public void onProgress(long progress, long total, boolean done) {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 根据本地主键获取消息
     *
     * @param tableId 消息（本地数据）主键
     * @return 消息对象
     */
    public BaseChatMessage querySingleMessageByTableId(long tableId) {
        // Looks up a message by its local primary key and not by message id.
        return chatMessageDBManager.queryMessageByTableId(tableId);
    }

    /**
     * 更新消息（本地）
     *
     * @param message 要更新的消息
     * @return 根据是否成功更新，为ture时更新成功
     */
    public boolean updateSingleMessage(BaseChatMessage message) {
        // Returns the database's report of whether the row was updated.
        return chatMessageDBManager.updateMessage(message);
    }

    /**
     * 重发消息
     *
     * @param baseMessage 要重发的消息
     * @param onProcessListener 发送的监听器
     */
    void reSendMessage(final BaseChatMessage baseMessage, final IProcessListener<BaseChatMessage> onProcessListener) {
        if (baseMessage != null) {
            final RuixinMessage msg = toRuixinMessage(baseMessage);
            final RuixinMessage.MsgType msgType = baseMessage.getMsgType();
            // Voice, image and file messages are uploaded again from the stored local path with
            // shared "0". The file type comes from the message type index. Other types, video
            // included, are resent as they are with the given listener.
            if (RuixinMessage.MsgType.VOICE == msgType || RuixinMessage.MsgType.IMAGE == msgType || RuixinMessage.MsgType.FILE == msgType) {
                // The file type is derived from the message type index, the same mapping
                // downloadFile uses.
                FileContent fileObj = baseMessage.getFileMsgContent();
                RuiXinEnum.FileType innerFileType = RuiXinEnum.FileType.setValue(msgType.getIndex());
                uploadFile(baseMessage.getToId(), innerFileType, RuiXinEnum.FileReceiverType.USER, new File(fileObj.getFilePath()), "0", new IProcessListener<String>() {
                    @Override
                    public void onProgress(long progress, long total, boolean done) {
                        if (onProcessListener != null) {
                            onProcessListener.onProgress(progress, total, done);
                        }
                    }

                    @Override
                    public void onResult(String fileUrl) {
                        if (EmptyUtils.isNotEmpty(fileUrl)){
                            // As on a first send, the data is parsed again so the new server URL
                            // lands in the body as both fileURL and fileId.
                            JSONObject jsonObject = JSONObject.parseObject(msg.getMsgBody().getData());
                            JSONObject contentJsonO = jsonObject.getJSONObject("msgContent");
                            contentJsonO.put("fileURL",fileUrl);
                            contentJsonO.put("fileId",fileUrl);

                            jsonObject.put("msgContent",contentJsonO);
                            msg.getMsgBody().setData(jsonObject.toJSONString());
                            // The send is asynchronous, so the local fileId is written before its
                            // result arrives. An empty URL leaves the status and listener
                            // untouched.
                            sendMessage(msg, buildSummary(baseMessage), buildPushExtra(baseMessage), onProcessListener);
                            FileContent fileContent = baseMessage.getFileMsgContent();
                            fileContent.setFileId(fileUrl);
                            baseMessage.setFileMsgContent(fileContent);
                            updateSingleMessage(baseMessage);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        baseMessage.setMsgStatus(RuixinMessage.MsgStatus.SENDFAILED);
                        chatMessageDBManager.updateMessage(baseMessage);

                        if (onProcessListener != null) {
                            onProcessListener.onError(errorCode, errorMsg);
                        }
                        processChange(baseMessage);
                    }
                });
            } else{
                // Text, video and other non-upload types are sent again with their stored body as
                // it is.
                sendMessage(msg, buildSummary(baseMessage), buildPushExtra(baseMessage), onProcessListener);
            }
        }
    }

    /**
     * 获取群文件列表
     * @param groupId 群Id
     * @param pageNo 页数
     * @param pageSize 每页条数
     * @return 群文件列表
     * @throws Exception 接口
     */
    public List<FileEntity> getFileList(String groupId, int pageNo, int pageSize) throws Exception{
        // Pages the group's files from the server; the paging values are passed through unchanged.
        return api.getFileList(groupId, pageNo, pageSize);
    }

    /**
     * 删除群文件
     * @param fileId 文件I D
     * @param groupId 群ID
     * @return 成功失败
     * @throws IOException IO 异常
     * @throws ServiceErrorException 业务异常
     */
    public String deleteFile(String fileId, String groupId) throws IOException, ServiceErrorException {
        // Returns "" on success and "无权限" when the current user is not a manager. The role check
        // reads the cached member list.
        if (isGroupManager(groupId, userId())) {
            api.deleteFile(fileId);
            return "";
        }else {
            return "无权限";
        }
    }

    /**
     * 上传文件
     * @param receiverId 接收方，用户或群
     * @param fileType 文件类型，向服务端和文件标记上统一
     * @param filePath 本地路径
     * @param callback 回调
     */
    public void uploadFile(String receiverId, RuiXinEnum.FileType fileType, String filePath, IProcessListener<String> callback) {
        // The receiver type is 0 whatever kind of receiver this is, and the upload goes to the
        // configured file server.
        FileTransferUploadInfo info = new FileTransferUploadInfo();
        info.setReceiverType(0);
        info.setReceiver(receiverId);
        info.setSender(userId());
        info.setFileType(fileType);
        info.setFilePath(filePath);
        info.setUploadUrl(UrlConfig.getFileUploadServer());
        FileTransfer.uploadFile(info, new FileTransfer.TransferCallback() {
            @Override
            public void onSuccess(String fileId, org.json.JSONObject result) {
                if (callback != null){
                    callback.onResult(fileId);
                }
            }

            @Override
            public void onUploadFailed(int errorNumber, String errorMsg, String result) {
                if (callback != null){
                    callback.onError(-1, errorMsg);
                }
            }

            @Override
            public void onDownloadFailed(int errorNum, String errorMsg) {

            }

            @Override
            public void onProgressChanged(int percent, String transKey){
                // Percent is passed on as (percent, 100). done is true only at exactly 100, so 99
                // gives (99, 100, false).
                if (callback != null) {
                    if (percent == 100) {
                        callback.onProgress(100, 100, true);
                    } else {
                        callback.onProgress(percent, 100, false);
                    }
                }
            }
        });
    }

    /**
     * 下载文件
     * @param params params
     * @param iProcessListener iProcessListener
     */
    public void downloadFile(Map<String, Object> params, final IProcessListener<String> iProcessListener){
        // params must contain url, receiver, user, fileId and fileName, because toString is called
        // on each of them. A missing key throws NullPointerException before any transfer starts.
        FileTransfer.download(params.get("url").toString(), params.get("receiver").toString(),
                params.get("user").toString(), params.get("fileId").toString(), params.get("fileName").toString(),
                null, null,
                null, true, new FileTransfer.TransferCallback() {
                    @Override
                    public void onSuccess(String s, org.json.JSONObject jsonObject) {
                        if (iProcessListener != null) {
                            File file = new File(s);
                            // A success is reported only when the returned path is an existing
                            // regular file; otherwise the listener gets -1.
                            if (file.exists() && file.isFile()) {
                                iProcessListener.onResult(s);
                            } else {
                                iProcessListener.onError(-1, "下载文件失败");
                            }
                        }
                    }

                    @Override
                    public void onDownloadFailed(int errorNum, String msg) {
                        if (iProcessListener != null) {
                            iProcessListener.onError(errorNum, msg);
                        }
                    }

                    @Override
                    public void onProgressChanged(int percent, String transKey) {
                        if (iProcessListener != null) {
                            if (percent == 100) {
                                iProcessListener.onProgress(100, 100, true);
                            } else {
                                iProcessListener.onProgress(percent, 100, false);
                            }
                        }
                    }

                    @Override
                    public void onUploadFailed(int i, String s, String s1) {

                    }
                });
    }


    /**
     * 下载高清大图
     * @param messageId 消息id
     */
    public void downloadHDImage(final String messageId, final IProcessListener<File> listener){
        asyncOnModuleThread(() -> {
            // An existing full-size file is returned at once. Otherwise the full image is
            // downloaded, not the thumbnail. A message id with no stored row calls the listener
            // not at all.
            BaseChatMessage baseChatMessage = chatMessageDBManager.queryMessageByMessageId(userId(), messageId);
            if (baseChatMessage != null) {
                String path = baseChatMessage.getFileMsgContent().getFilePath();
                if (checkFile(listener, path)) {
                    return;
                }
                //本地没有大图时下载
                downloadFile(baseChatMessage, false, listener);
            }
        });
    }

    /**
     * 下载文件到默认路径
     * @param msg msg
     * @param isChatImageThumbnail 是否是Thumbnail
     * @param iProcessListener iProcessListener
     */
    public void downloadFile(BaseChatMessage msg, boolean isChatImageThumbnail, final IProcessListener<File> iProcessListener) {

        // The file name comes from the file id, and the folder is the default one for the file
        // type, itself derived from the message type index.
        String fileId = msg.getFileMsgContent().getFileId();
        RuixinMessage.MsgType msgType = msg.getMsgType();
        RuiXinEnum.FileType fileType = RuiXinEnum.FileType.setValue(msgType.getIndex());
        String fileName = createDownloadFileName(fileId);
        String downloadDir = getDownloadDir(fileType);
        downloadFile(msg, fileName,
                downloadDir, isChatImageThumbnail, iProcessListener);
    }

    /**
     * 下载文件到指定路径
     * @param msg msgContent
     * @param fileName fileName
     * @param downloadDir 下载目录，不是目录时使用默认下载目录
     * @param isChatImageThumbnail 是否是Thumbnail
     * @param iProcessListener  iProcessListener
     */
    public void downloadFile(BaseChatMessage msg, String fileName, final String downloadDir, boolean isChatImageThumbnail, final IProcessListener<File> iProcessListener) {
        if (msg == null) {
            return;
        }

        RuiXinEnum.FileType fileType = RuiXinEnum.FileType.setValue(msg.getMsgType().getIndex());
        // An image thumbnail request checks the thumbnail path; every other case checks the full
        // file path. An existing file ends the call at once.
        String finalChatPath = fileType == RuiXinEnum.FileType.FILE_TYPE_IMAGE && isChatImageThumbnail ? msg.getFileMsgContent().getFileThumbnails() : msg.getFileMsgContent().getFilePath();
        if (checkFile(iProcessListener, finalChatPath)) {
            return;
        }
        String fileId = msg.getFileMsgContent().getFileId();
        String toId = msg.getToId();

        File downloadDirFile = new File(downloadDir);

        String downloadAbsoluteDir;
        // A path that is not an existing folder, including one that does not exist yet, falls back
        // to the default folder for the type.
        if (!downloadDirFile.isDirectory()) {
            downloadAbsoluteDir = new File(getDownloadDir(fileType)).getAbsolutePath();
        } else {
            downloadAbsoluteDir = downloadDirFile.getAbsolutePath();
        }
        download(toId, fileName, downloadAbsoluteDir, fileId, fileType, isChatImageThumbnail, new IProcessListener<File>() {
            FileContent fileContent = msg.getFileMsgContent();
            long lastYetResultBytesRead = 0;

            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {

                if (!done) {
                    // Stored progress is written only on multiples of 10, so 37% is skipped and
                    // 40% is saved. This limits database writes during the transfer.
                    int pro = (int) (100 * bytesRead / contentLength);
                    if (pro % 10 == 0) {
                        fileContent.setFileProgress(pro);
                        fileContent.update();
                        processChange(msg);
                    }
                } else {
                    fileContent.setFileProgress(100);
                    fileContent.update();
                }
                // The caller hears progress only when the byte count has grown since the last
                // report.
                if (iProcessListener != null && bytesRead > lastYetResultBytesRead){
                    lastYetResultBytesRead = bytesRead;
                    iProcessListener.onProgress(bytesRead, contentLength, done);
                }
            }

            @Override
            public void onResult(File downloadFile) {

                msg.setMsgStatus(RuixinMessage.MsgStatus.RECEIVESUCCESS);

                // A thumbnail download sets only the thumbnail path. A full image sets the file
                // path and clears the thumbnail. Other types set the file path.
                if (msg.getMsgType() == RuixinMessage.MsgType.IMAGE && isChatImageThumbnail) {
                    msg.getFileMsgContent().setFileThumbnails(downloadFile.getAbsolutePath());
                } else if (msg.getMsgType() == RuixinMessage.MsgType.IMAGE && !isChatImageThumbnail) {
                    msg.setMsgStatus(RuixinMessage.MsgStatus.RECEIVESUCCESS);
                    msg.getFileMsgContent().setFilePath(downloadFile.getAbsolutePath());
                    msg.getFileMsgContent().setFileThumbnails("");
                } else {
                    msg.getFileMsgContent().setFilePath(downloadFile.getAbsolutePath());
                }

                // The row is written before the recent list and the open group are refreshed, so
                // both read the new path.
                chatMessageDBManager.updateMessage(msg);
                insertOrUpdateRecentMsg(msg);
                processChange(msg);
                if (iProcessListener != null) {
                    iProcessListener.onResult(downloadFile);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

                // A failed download is stored as RECEIVEFAILED; the paths stay as they were.
                msg.setMsgStatus(RuixinMessage.MsgStatus.RECEIVEFAILED);
                chatMessageDBManager.updateMessage(msg);
                insertOrUpdateRecentMsg(msg);
                processChange(msg);
                if (iProcessListener != null) {
                    iProcessListener.onError(errorCode, errorMsg);
                }
            }
        });
    }

    private boolean checkFile (IProcessListener<File> iProcessListener, String finalChatPath) {
        // Returns true when the path is non-empty and names a regular file. The listener, if any,
        // receives that file, so callers return without downloading.
        if (EmptyUtils.isNotEmpty(finalChatPath)) {
            File finalChatImageFile = new File(finalChatPath);
            if (finalChatImageFile.isFile()) {
                if (iProcessListener != null) {
                    iProcessListener.onResult(finalChatImageFile);
                    return true;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 下载指定消息id的文件
     * @param messageId 数据库中的消息id
     * @param fileName fileName 文件名，需要完全文件名
     * @param downloadDir 下载目录
     * @param iProcessListener listener
     */
    public void downloadFile(final String messageId, final String fileName, final String downloadDir, final IProcessListener<File> iProcessListener) {
           // Runs on the module thread. An existing local file short-circuits the call; otherwise
           // the full file is downloaded to the given name and folder.
           asyncOnModuleThread(new Runnable() {
               @Override
               public void run() {
                   BaseChatMessage baseChatMessage = chatMessageDBManager.queryMessageByMessageId(userId(), messageId);
                   if (baseChatMessage != null) {
                       String path = baseChatMessage.getFileMsgContent().getFilePath();
                       if (checkFile(iProcessListener, path)) {
                           return;
                       }
                       downloadFile(baseChatMessage, fileName, downloadDir, false, iProcessListener);
                   }
               }
           });
    }

    /**
     * 根据会话Id，删除所有消息（本地）
     *
     * @param roomId 会话id
     */

    public void deleteMessageByJid(final String roomId) {
        // Deletes every local message of the room for this account, without touching the recent
        // list.
        BaseChatMsgDBManager.getInstance(mContext).deleteMessageByJid(userId(), roomId);
    }


    /**
     * 取草稿文本
     *
     * @param id ID
     * @return 草稿文本
     */
    public String getDraftText(String id) {
        RecentMessage recentMessage = RuixinInstance.getInstance().getRecentMsgManager().queryRecentMessageById(userId(), id);
        // Returns "" when there is no recent entry or its draft is empty, never null.
        String draftText = "";
        if (recentMessage != null) {
            if (!EmptyUtils.isEmpty(recentMessage.getDraftText())) {
                draftText = recentMessage.getDraftText();
            }
        }
        return draftText;
    }

    /**
     * 取消请求
     *
     * @param requestId 请求ID
     */
    public void cancel(String requestId) {
        // Hands the request id to the API's cancel call.
        this.api.cancle(requestId);
    }

    /**
     * 按最近会话顺序排列群列表，其余群排在后面
     */
    private List<GroupInfo> sortGroupInfoLists(List<GroupInfo> groups) {
        try {
            // Groups with a recent conversation come first, in recent-list order, followed by the
            // rest in their given order. For example, recent [B, A] and groups [A, B, C] give [B,
            // A, C].
            List<RecentMessage> rmList = RecentMsgDBManager.getInstance(mContext).queryRecentMessageByChatType(userId(), RuixinMessage.ChatType.GROUP.getIndex());
            List<GroupInfo> groupInfoList = new ArrayList<>();
            if (rmList != null && rmList.size() > 0) {
                for (int i = 0; i < rmList.size(); i++) {
                    String conversationId = rmList.get(i).getConversationId();
                    GroupInfo groupInfo = groupInfoDBManager.queryGroup(userId(), conversationId);
                    if (groupInfo != null) {
                        groupInfoList.add(groupInfo);
                        // The lookup and removal rely on GroupInfo.equals to match the fresh row
                        // with the entry in groups. An entry that does not match stays and appears
                        // twice.
                        if (groups.contains(groupInfo)){
                            groups.remove(groupInfo);
                        }
                    }
                }
                // An exception, or an empty recent list, returns groups as passed in, possibly
                // already trimmed by the loop.
                if (groups != null && groups.size() > 0){
                    groupInfoList.addAll(groups);
                }
                return groupInfoList;
            }
        } catch (Exception e) {

        }
        return groups;
    }

    /**
     * 更新最近消息中的撤回提示
     *
     * @param groupId 群聊id
     * @param msg 提示文本
     */
    protected void updateRevokeText(String groupId, final String msg) {
       // The recent-list update runs on the module thread, so callers return before the text is
       // changed.
       asyncOnModuleThread(() -> RuixinInstance.getInstance().getRecentMsgManager().updateRecentMsg(groupId, 1, msg));
    }

    /**
     * 修改文件属性
     * @param fileId 文件id
     * @param filetNewName 文件新名称
     * @param callback 回调监听
     */
    public void setFileProperty(String fileId, String filetNewName, IResultCallback<String> callback){
        // Passes straight through to the API; the result arrives through the callback.
        api.setFileProperty(fileId, filetNewName, callback);
    }


    /**
     * 当前用户在群内是否为管理员
     *
     * @param groupId
     * @param userId
     * @return
     */
    private boolean isGroupManager(String groupId, String userId) throws IOException, ServiceErrorException{
        // The comparison uses userId(), not the userId argument. The loop does not stop at a
        // match, so if an id appears twice, the last entry's role decides.
        List<IRuixinGroupApi.Member> memberList = GroupManager.this.getMemberList(groupId);
        boolean[] isManager = new boolean[1];
        for (IRuixinGroupApi.Member emps : memberList){
           if (emps.getId().equals(userId())){
               isManager[0] = emps.getRole() == 1;
           }
        }
        return isManager[0];
    }

    public String getFileProperty(Map<String, Object> params) {
        return null;
    }

    public void getFileProperty(Map<String, Object> params, IResultCallback<String> iResultCallback) {

    }

    public String setFileProperty(Map<String, Object> params) {
        return null;
    }

    /**
     * Runs synchronously on the caller's thread. Each handled path calls the callback: with the
     * response data map on success, and an empty map on failure or an unsuccessful response.
     */
    public void getMentionAllAuthority(String groupId, IResultCallback<Map<String,Object>> iResultCallback){
        Map<String,Object> result = new HashMap<>();
        try {
            RuixinResponse response = api.getMentionAllAuthority(groupId, userId());
            if (response.isSuccess()){
                result = response.getResultData().getInnerMap();
            }
            iResultCallback.onResult(result);
        } catch (IOException e) {
            e.printStackTrace();
            iResultCallback.onResult(result);
        } catch (ServiceErrorException e) {
            e.printStackTrace();
            iResultCallback.onResult(result);
        }
    }

    /**
     * Returns the server's answer, or false when either exception is thrown.
     */
    public boolean sentMentionAll(String groupId){
        try {
           return api.sentMentionAll(groupId, userId());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ServiceErrorException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean selfMentioned(BaseChatMessage baseChatMessage) {
        // No message or no mention type means not mentioned. NONE gives false and ALL gives true;
        // any other type counts as PART and is true only when the list contains the current user.
        if (baseChatMessage == null || baseChatMessage.getMentionedType() == null) {
            return false;
        }
        if (baseChatMessage.getMentionedType() == MentionedType.NONE) {
            return false;
        } else if (baseChatMessage.getMentionedType() == MentionedType.ALL){
            return true;
        } else {
            //MentionedType.PART
            List<String> mentionedIds = baseChatMessage.getMentionedList();
            if (mentionedIds!=null && mentionedIds.size()>0 && mentionedIds.contains(userId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts a notification of a group message while the app is in the background, unless
     * notifications are off or the group is muted; a mention of the user gets through a mute.
     * Tapping it opens the app with the group id.
     */
    private void sendNotification(String text, String groupId, String subject, String from, boolean selfMentioned) {
        // Nothing is shown while the app is in the foreground or message notifications are off. A
        // muted group is silenced unless the user is mentioned.
        if (RuixinApp.getInstance().isAppOnForeground() || !RuixinInstance.getInstance().getNotificationSender().isMessage()
                || (!selfMentioned && !RuixinInstance.getInstance().getRecentMsgManager().isSendNotification(groupId))) {
            return;
        }
        android.content.Intent open = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        // With no launch intent for the package, an empty Intent still carries the group and
        // sender extras.
        if (open == null) {
            open = new android.content.Intent();
        }
        open.putExtra("groupId", groupId);
        open.putExtra("from", from);
        // The group id's hash is the request code, so each group has its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes its extras, and FLAG_IMMUTABLE stops other apps from
        // changing it.
        android.app.PendingIntent pendingIntent = android.app.PendingIntent.getActivity(mContext, groupId.hashCode(), open,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
        // A mention puts the mentioned string resource and a space in front of the message text.
        String body = selfMentioned ? mContext.getString(R.string.mentioned) + " " + text : text;
        // The same group hash is used as the notification id as the request code above. The
        // current time is the timestamp.
        RuixinInstance.getInstance().getNotificationSender().createNotification(groupId.hashCode(), null, mContext, subject, body,
                null, R.drawable.ic_launcher_small, System.currentTimeMillis(), true, pendingIntent);
    }
}
