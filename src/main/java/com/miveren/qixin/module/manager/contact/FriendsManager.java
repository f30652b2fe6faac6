package com.miveren.qixin.module.manager.contact;

import android.app.PendingIntent;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.eventbus.ContactEventBus;
import com.miveren.qixin.module.manager.TimeManager;
import com.miveren.qixin.module.manager.notification.NotificationManager;
import com.miveren.qixin.module.model.FriendBean;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.service.network.httpapi.interfaces.IContact;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.service.aidl.module.contacts.IFriendsManagerListener;
import com.miveren.qixin.storage.db.entity.SubApplicationUnreadNumEntity;
import com.miveren.qixin.storage.db.manager.NewFriendsDBManager;
import com.miveren.qixin.subapps.api.SubApplicationUnreadManager;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.StringUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Manages friend requests for the logged-in user. It turns incoming IM events into listener
 * callbacks and notifications, mirrors the server friend list into NewFriendsDBManager, and keeps
 * the "NewFriend" unread counter.
 */
public class FriendsManager extends RuixinBaseModuleManager {
    private String mTag = "friends";
    /**
     * Matched against the message event in connected(); APPLY marks an incoming request and
     * CONFIRM marks an acceptance of one of our requests.
     */
    private static final String APPLY = "applyFriend@rx.contacts";
    private static final String CONFIRM = "confirmFriend@rx.contacts";
    /**
     * 新增好友数量
     */
    public static int newFriendsCount;
    /**
     * 新增好友总数
     */
    public static int newFriendsSize;
    /**
     * 新增好友等待确认数量
     */
    public static int newFriendsWaitCount;

    private IContact api;

    /**
     * Login IDs whose confirmation has already been handled. A repeated CONFIRM from the same ID
     * is ignored for the lifetime of this instance.
     */
    private List<String> fromUsers;

    /**
     * 订阅本服务的监听器。
     */
    private List<IFriendsManagerListener> remoteFriendsManagerListeners = new ArrayList<>();

    public FriendsManager(IContact api) {
        this.api = api;
        fromUsers = new LinkedList<>();
    }

    @Override
    public void connected() {
        super.connected();
        // Runs only for messages accepted by the filter below. A body that does not parse to a
        // JSON object is dropped silently.
        im.addMessageListener((RuixinMessage message) -> {
            if (message != null) {
                JSONObject jsonObject = JSON.parseObject(message.getMsgBody().getData());
                if (jsonObject != null) {
                    String petitionerId = jsonObject.getString("petitionerId");
                    if (message.getMsgBody().getEvent().equals(APPLY)) {
                        String loginId = (jsonObject.getString("petitionerLoginId"));
                        String description = (jsonObject.getString("description"));
                        String realName = (jsonObject.getString("petitionerRealName"));
                        LogUtils.i("addMessageListener", loginId, description, realName);

                        // The unread count is refreshed and listeners are told only when no "wait"
                        // record for this requester is stored yet. The system notification below
                        // is sent either way.
                        if (!hasStorgeInDB(loginId)) {
                            addNewFriendUnreadNumber(loginId);
                            notifyApplicationRequests(loginId, description, petitionerId);
                        }
                        sendNotification("申请加您为好友",realName);
                    } else if (message.getMsgBody().getEvent().equals(CONFIRM)) {
                        String loginId = (jsonObject.getString("confirmerLoginId"));
                        String realName = (jsonObject.getString("confirmerRealName"));
                        // Drops a confirmation that has no login ID or was already handled, so
                        // listeners and the notification fire once per confirmer.
                        if (fromUsers == null || loginId == null || fromUsers.contains(loginId) == true)
                            return;
                        notifyApplicationResponse(true, loginId, "", petitionerId);
                        fromUsers.add(loginId);
                        sendNotification("已同意您的好友请求",realName);
                    }
                }
            }
        }, (RuixinMessage message) -> {
            // Accepts only domain "rx.contact" with one of the two events. StringUtils.equals
            // keeps a null event from throwing here.
            return message.getMsgBody().getDomain().equals("rx.contact") && (StringUtils.equals(APPLY, message.getMsgBody().getEvent()) || StringUtils.equals(CONFIRM, message.getMsgBody().getEvent()));
        });
    }

    /**
     * Blocking fetch. A non-null result replaces this user's stored friends (delete, then insert),
     * so an empty list clears them; null leaves local rows untouched.
     */
    private List<FriendBean> getFriendsList() throws IOException, ServiceErrorException {
        List<FriendBean> friendBeanList = api.getFriends(mTag, userId());
        if (friendBeanList != null) {
            NewFriendsDBManager.getInstance(mContext).deleteSelfFriend(userId());

            NewFriendsDBManager.getInstance(mContext).insertFriend(userId(), friendBeanList);
        }
        return friendBeanList;
    }

    /**
     * Async form with the same storage rule. The callback always receives the raw server result.
     */
    public void getFriendsList(IResultCallback<List<FriendBean>> callback) {
        api.getFriends(mTag, userId(), new IResultCallback<List<FriendBean>>() {
            @Override
            public void onResult(List<FriendBean> result) {
                if (result != null) {
                    NewFriendsDBManager.getInstance(mContext).deleteSelfFriend(userId());

                    NewFriendsDBManager.getInstance(mContext).insertFriend(userId(), result);
                }
                callback.onResult(result);
            }

            @Override
            public void onError(int errcode, String errmsg) {
                callback.onError(errcode, errmsg);
            }
        });
    }

    /**
     * Counts entries whose status is "wait", ignoring case. For example, statuses "wait", "WAIT",
     * "agree" plus one null entry give 2; a null list gives 0.
     */
    public int getWaitFriendsCount(List<FriendBean> result) {
        int count = 0;
        if (result != null) {
            for (FriendBean friendBean : result) {
                if (friendBean != null && "wait".equalsIgnoreCase(friendBean.getStatus())) {
					count++;
				}
            }
        }
        return count;
    }

    /**
     * 请求添加好友
     *
     * @param loginId 待添加好友的用户ID
     * @param content 添加理由
     */
    public boolean applyFriend(String loginId, String content, String type) throws IOException, ServiceErrorException {
        // A null target is rejected before the login check, so it fails even when logged out.
        if (loginId == null) {
            throw new IllegalArgumentException("applyFriend");
        }

        if (userId() == null) {
            throw new ServiceErrorException(1, "尚未登陆");
        }
        // The requester's own real name goes with the request so the receiver can display it.
        String realName  = RuixinInstance.getInstance().getRuixinAccountManager().selfUserInfo().getRealName();
        return api.applyFriend(mTag, userId(), realName,loginId,content,type);
    }

    /**
     * 同意好友请求
     *
     * @param loginId 好友请求用户ID
     */
    public boolean addFriend(String loginId) throws IOException, ServiceErrorException {
        if (userId() == null) {
            throw new ServiceErrorException(1, "尚未登陆");
        }
        // loginId is the requester being accepted; userId() is the accepting user.
        return api.addFriend(mTag, loginId, userId());
    }

    /**
     * 删除好友
     *
     * @param id 待删除的好友ID
     */
    public void delFriend(String id, IResultCallback<Boolean> callback) {
        // Validation errors reach the caller only when a callback is given.
        if (id == null) {
            if (callback != null) {
                callback.onError(-1, "delFriend id不能为空");
            }
            return;
        }
        if (userId() == null) {
            if (callback != null) {
                callback.onError(1, "尚未登陆");
            }
            return;
        }
        api.delFriend(mTag, id, userId(), new IResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // The local row is removed only after the server reports success.
                if (result) {
                    NewFriendsDBManager.getInstance(mContext).deleteFriendByLoginId(userId(), id);
                }
                callback.onResult(result);
            }

            @Override
            public void onError(int errcode, String errmsg) {
                callback.onError(errcode, errmsg);
            }
        });
    }

    public boolean delFriend(String loginId) throws IOException, ServiceErrorException {
        if (loginId == null) {
            throw new IllegalArgumentException("delFriend");
        }
        if (userId() == null) {
            throw new ServiceErrorException(1, "尚未登陆");
        }
        boolean flag = api.delFriend(mTag, loginId, userId());
        if (flag) {
            NewFriendsDBManager.getInstance(mContext).deleteFriendByLoginId(userId(), loginId);
        }
        return flag;
    }

    public void addFriendsManagerListener(IFriendsManagerListener listener) {
        // ArrayList keeps duplicates, so a listener added twice is notified twice; remove drops
        // one occurrence.
        remoteFriendsManagerListeners.add(listener);
    }

    public void removeFriendsManagerListener(IFriendsManagerListener listener) {
        remoteFriendsManagerListeners.remove(listener);
    }

    private void notifyApplicationRequests(String loginId, String desc, final String to) {
        for (IFriendsManagerListener callback : remoteFriendsManagerListeners) {
            callback.onApplicationRequest(loginId, desc, to);
        }
    }

    private void notifyApplicationResponse(boolean status, String loginId, String content, final String to) {
        for (IFriendsManagerListener callback : remoteFriendsManagerListeners) {
            callback.onApplicationResponse(status, loginId, content, to);
        }
    }


    /**
     * 清空新朋友未读数量并通知刷新
     */
    public void clearNewFriendUnreadNumber() {
        // "NewFriend" is the sub-app id shared by every unread-count read and write in this class.
        // The event tells the UI to refresh.
        SubApplicationUnreadManager.getInstance(mContext).clearUnreadNum(
                "NewFriend");
        EventBus.getDefault().post(new ContactEventBus());
    }

    /**
     * 从本地数据库获取所有新朋友数量
     *
     * @return
     */
    public int getNewFriendNumberFromLocal() {
        int newFriends = 0;
        List<FriendBean> newFriendBeanList = NewFriendsDBManager.getInstance(mContext).queryAllFriends(userId());
        if (newFriendBeanList != null && EmptyUtils.isNotEmpty(newFriendBeanList.size())) {
            newFriends = newFriendBeanList.size();
        }
        return newFriends;
    }

    /**
     * 获得新朋友未读数量
     *
     * @param fromService true 从服务端获取，false 从本地获取
     * @return
     */
    public int getNewFriendUnreadNumber(boolean fromService) {
        return fromService ? getNewFriendUnreadNumberFromService() : getNewFriendUnreadNumberFromLocal();
    }

    /**
     * 从本地获取请求为好友的未读数量
     *
     * @return
     */
    private int getNewFriendUnreadNumberFromLocal() {
        int unreadMessageCount = SubApplicationUnreadManager.getInstance(mContext).getUnreadNumBySubAppId("NewFriend");
        if (EmptyUtils.isNotEmpty(unreadMessageCount)) {
            return unreadMessageCount;
        }
        return 0;
    }

    /**
     * 从服务端获取待加你为好友的数据 返回值为wait也就是为未读数量
     *
     * @return
     */
    private int getNewFriendUnreadNumberFromService() {
        // Besides counting, this replaces the stored friend list. On a network or service error it
        // falls back to the locally stored count.
        int newFriendUnreadNumber = 0;
        try {
            newFriendUnreadNumber = getWaitFriendsCount(getFriendsList());
        } catch (IOException | ServiceErrorException e) {
            LogUtils.e(e);
            newFriendUnreadNumber = getNewFriendUnreadNumberFromLocal();
        }
        return newFriendUnreadNumber;
    }

    /**
     * 在有新朋友请求时，重新获取待加你为好友的数量,再将info更新到本地
     *
     * @param loginId
     */
    public void addNewFriendUnreadNumber(String loginId) {
        // The count is recomputed from the server's "wait" entries rather than incremented, so
        // repeated requests from one person are not counted twice.
        int newFriendUnreadNumber = getNewFriendUnreadNumber(true);
        updateNewFriendUnreadNumber(newFriendUnreadNumber);
    }

    /**
     * 更新本地的新朋友未读数量，并通知UI刷新
     *
     * @param unreadCount
     */
    public void updateNewFriendUnreadNumber(int unreadCount) {
        SubApplicationUnreadManager subApplicationUnreadManager = SubApplicationUnreadManager
                .getInstance(mContext);

        // Updates the existing "NewFriend" entity or creates one. If anything throws, a fresh
        // entity is written in the catch, so the new count is stored on either path.
        try {
            SubApplicationUnreadNumEntity unreadNumEntity = subApplicationUnreadManager
                    .getUnreadEntityBySubappId("NewFriend");
            if (unreadNumEntity != null) {
                unreadNumEntity.setUnreadMessageCount(unreadCount);
                subApplicationUnreadManager.insertOrUpdateUnreadEntity(unreadNumEntity);
            } else {
                subApplicationUnreadManager
                        .insertOrUpdateUnreadEntity(new SubApplicationUnreadNumEntity(
                                null, "NewFriend",
                                userId(), 4, -1,unreadCount,
                                1, "", "", ""));
            }
        }catch (Exception e){
			subApplicationUnreadManager
					.insertOrUpdateUnreadEntity(new SubApplicationUnreadNumEntity(
							null, "NewFriend",
							userId(), 4, -1,unreadCount,
							1, "", "", ""));
			LogUtils.e(e.getMessage());
        }
        // Posted after the write on every path so the UI rereads the count.
        EventBus.getDefault().post(new ContactEventBus());
    }

    /**
     * 新朋友申请发送notification
     * @param content
     */
    public void sendNotification(String content, String title) {
        // 创建通知
        if (RuixinInstance.getInstance().getNotificationSender()
                .isMessage()) {
            Intent notificationIntent = new Intent();
            notificationIntent.setAction("com.miveren.qixinservice.Intents.friend");
            notificationIntent.setClassName(mContext, "com.miveren.qixin.subapps.contacts.activity.NewFriendsListActivity");
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            notificationIntent.putExtra("username", title);
            notificationIntent.putExtra("displayName", title);
            notificationIntent.putExtra("isAppOnForeground", RuixinApp.getInstance().isAppOnForeground());
            // title.hashCode() is both the request code and, below, the notification id. With
            // FLAG_UPDATE_CURRENT, a later notice with the same title replaces the earlier one and
            // its extras.
            PendingIntent contentIntent = PendingIntent.getActivity(mContext,
                    title.hashCode(), notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Boolean allNotificationsOn = com.miveren.qixin.module.manager.notification.NotificationManager.getInstance(mContext).isNotificationSender("all");
            // Only shown while the app is in the background; in the foreground the listeners and
            // UI refresh carry the news.
            if (!RuixinApp.getInstance().isAppOnForeground()){
                RuixinInstance.getInstance().getNotificationSender().createNotification(title.hashCode(), allNotificationsOn,
                        mContext, title, content, null, R.drawable.ic_launcher_small,
                        TimeManager.getInstance().getCurrentTimeMillis(), true, contentIntent);
            }
        }
    }

    /**
     * True only when a pending ("wait") record for this login ID exists for the current user. Any
     * exception counts as not stored, so the caller will count and notify.
     */
    public boolean hasStorgeInDB(String loginId){
        try {
            FriendBean  friendBean = NewFriendsDBManager.getInstance(mContext).queryWaitFriendByLoginId(userId(),loginId);
            if(friendBean!=null){
                LogUtils.i("hasStorgeInDB true",loginId);
                return true;
            }else {
                LogUtils.i("hasStorgeInDB false",loginId);
                return false;
            }
        }catch (Exception e){
        }

        return false;
    }
}
