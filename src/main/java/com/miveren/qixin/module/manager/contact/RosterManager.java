/*
 * Keeps the signed-in user's list of followed contacts in step between the contact HTTP API and a
 * local roster table. Add and delete calls go to the server first. Only when it reports true are
 * local rows inserted or removed, and the callback variants also flag the contact manager as
 * changed. Reads prefer local rows and fall back to the server, whose list then replaces the local
 * set through saveRosters. init must run before anything that uses vCardManager or
 * rosterDBManager. connected installs a push listener that reacts to roster changes made
 * elsewhere.
 */
package com.miveren.qixin.module.manager.contact;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.service.network.httpapi.interfaces.IContact;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.storage.db.entity.RosterEntity;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.storage.db.manager.RosterDBManager;
import com.miveren.qixin.utils.util.PinYinUtil;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 关注的同事的管理器。
 *
 */
public class RosterManager extends RuixinBaseModuleManager {
    /**
     * Request tag sent with every API call here, except getRosters(tag, callback), which passes
     * the caller's tag.
     */
    private String mTag = "roster";
    private IContact api;
    /**
     * This and rosterDBManager stay null until init assigns them, so most methods below depend on
     * init having run.
     */
    VCardManager vCardManager;
    RosterDBManager rosterDBManager;

    public RosterManager(IContact api) {
        this.api = api;
    }

    @Override
    public void init(Context context, IRuixinIM im) {
        super.init(context, im);
        vCardManager = RuixinInstance.getInstance().getVCardManager();
        rosterDBManager = RosterDBManager.getInstance(mContext);
    }

    @Override
    public void connected() {
        super.connected();
        // First lambda handles matching messages; the second is the filter that decides which
        // messages reach it.
        im.addMessageListener((RuixinMessage message) -> {
            // The message data is parsed as JSON; only its loginId and state fields are read.
            JSONObject jsonObject = JSON.parseObject(message.getMsgBody().getData());
            String loginId = jsonObject.getString("loginId");
            String state = jsonObject.getString("state");
            // On "add" the whole list is fetched again in the background. On "delete" only the
            // local row goes, and an empty ArrayList is posted on EventBus as the change notice.
            // Any other or missing state is ignored.
            if (state != null && state.equals("add")) {
                refreshRosters();
            } else if (state != null && state.equals("delete")) {
                rosterDBManager.deleteByUserId(loginId);
                EventBus.getDefault().post(new ArrayList<>(0));
            }
        }, (RuixinMessage message) -> {
            // Both the domain and the event name must match exactly for the listener to run.
            return message.getMsgBody().getDomain().equals("rx.contact")
                    && message.getMsgBody().getEvent().equals("rosterChanged@rx.contacts");
        });
    }

    /**
     * Local database lookup only, keyed by current user and username; no network call.
     */
    public boolean isFavorite(String username) {
        return rosterDBManager.isRosterByUserName(userId(),username);
    }

    /**
     * 添加多个收藏联系人
     *
     * @param usernameList 用户名id列表
     */
    public void addRoster(final List<String> usernameList, IResultCallback<Boolean> callback) {
        if (userId() != null) {
            // List.remove(Object) drops only the first occurrence of the user's own id, and it
            // changes the caller's list in place.
            usernameList.remove(userId());
            api.addRoster(mTag, userId(), usernameList, new IResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (result) {
                        // Set only on success, so a failed or rejected add leaves the changed flag
                        // alone.
                        RuixinInstance.getInstance().getContactManager().setRosterChanged(true);
                        for (String username : usernameList) {
                            // Names already stored are skipped, so repeating an add inserts no
                            // duplicate rows.
                            if (!isFavorite(username)) {
                                RosterEntity entity = buildRosterEntity(username);
                                // A null entity means the user-info lookup failed; the server
                                // already accepted the add, but no local row is written.
                                if (entity != null) {
                                    rosterDBManager.insertEntity(entity);
                                }
                            }
                        }
                    }
                    // The callback gets the server's result whatever happened to the local
                    // inserts.
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }

                @Override
                public void onError(int errcode, String errmsg) {
                    if (callback != null) {
                        callback.onError(errcode, errmsg);
                    }
                }
            });
        } else {
            if (callback != null) {
                // Code 1 with this message is the not-logged-in error used throughout the class.
                callback.onError(1, "尚未登陆");
            }
        }
    }

    /**
     * 通过username构建一个RosterEntity对象
     *
     * @param username
     * @return
     */

    private RosterEntity buildRosterEntity(String username) {
        // Account is set only after the user-info fetch succeeds. On an IO or service error, null
        // is returned.
        RosterEntity entity = new RosterEntity();
        entity.setUsername(username);
        try {
            // 获取上下文信息
            UserInfo userInfo = vCardManager.getUserInfo(username);
            entity.setAccount(userId());
            entity.setAlpha(userInfo.getAlpha());
            entity.setPinyin(userInfo.getPinyin());
            entity.setRealname(userInfo.getRealName());
            entity.setIsActive(userInfo.getIsActive());
            // Sort key is derived from the real name, not from the username.
            entity.setSortKey(PinYinUtil.getSortKey(userInfo.getRealName()));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (ServiceErrorException e) {
            e.printStackTrace();
            return null;
        }
        return entity;
    }

    /**
     * 添加收藏联系人
     *
     * @param username 用户名
     */
    public boolean addRoster(String username) throws IOException, ServiceErrorException {
        if (userId() == null) {
            throw new ServiceErrorException(1, "尚未登陆");
        }
        // Following oneself counts as success without a server call.
        if (username.equals(userId())) {
            return true;
        }
        List<String> usernames = new ArrayList<>();
        usernames.add(username);
        // Blocking network call; the row is inserted only when it returns true.
        boolean flag = api.addRoster(mTag, userId(), usernames);
        if (flag) {
            //数据插入数据库
            RosterEntity entity = buildRosterEntity(username);
            if (entity != null) {
                rosterDBManager.insertEntity(entity);//同步插入
            }
        }
        return flag;
    }

    /**
     * 删除收藏联系人
     *
     * @param callback
     * @param vcards
     */
    public void delRosterList(List<UserInfo> vcards, IResultCallback callback) {
        if (userId() == null) {
            if (callback != null) {
                callback.onError(1, "尚未登陆");
            }
        } else {
            List<String> usernameList = new ArrayList<>();
            // No self-filtering here, unlike the add path.
            for (UserInfo vcard : vcards) {
                usernameList.add(vcard.getUsername());
            }
            deleteRosterById(usernameList, callback);
        }

    }

    public void delRoster(final IResultCallback<Boolean> callback, String... usernames) {
        List<String> usernameList = new ArrayList<>();
        if (userId() == null) {
            if (callback != null) {
                callback.onError(1, "尚未登陆");
            }
        } else {
            // Copies the varargs into a list for deleteRosterById; an empty array still sends a
            // request with an empty list.
            for (int i = 0; i < usernames.length; i++) {
                usernameList.add(usernames[i]);
            }
            deleteRosterById(usernameList, callback);
        }
    }

    /**
     * 删除收藏联系人，并删除本地数据库的
     *
     * @param usernames
     * @param callback
     */
    public void deleteRosterById(final List<String> usernames, final IResultCallback callback) {
        // Unlike its callers, this makes no userId() null check of its own.
        api.delRoster(mTag, userId(), usernames, new IResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (result) {
                    RuixinInstance.getInstance().getContactManager().setRosterChanged(true);
                    // Each username is passed to deleteByUserId, the same call the push listener
                    // uses with loginId.
                    for (String username : usernames)
                        rosterDBManager.deleteByUserId(username);
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onError(int errcode, String errmsg) {
                if (callback != null) {
                    callback.onError(errcode, errmsg);
                }
            }
        });

    }

    /**
     * 删除收藏联系人
     *
     * @param usernames
     */
    public boolean deleteRosterById(List<String> usernames) throws IOException, ServiceErrorException {
        // Synchronous form; unlike the callback form it does not set the contact manager's changed
        // flag.
        boolean flag = api.delRoster(mTag, userId(), usernames);
        if (flag) {
            for (String username : usernames)
                rosterDBManager.deleteByUserId(username);
        }
        return flag;
    }

    /**
     * 删除收藏联系人
     *
     * @param usernames
     */
    public boolean delRoster(String... usernames) throws IOException, ServiceErrorException {
        // List is pre-sized to the vararg count, then delegates to the synchronous
        // deleteRosterById.
        List<String> usernameList = new ArrayList<>(usernames.length);
        for (int i = 0; i < usernames.length; i++) {
            usernameList.add(usernames[i]);
        }
        return deleteRosterById(usernameList);
    }

    /**
     * 通过联系人列表添加
     *
     * @param vcards
     * @param callback
     */
    public void addRosterByUserInfo(List<UserInfo> vcards, IResultCallback callback) {
        if (userId() == null) {
            if (callback != null) {
                callback.onError(1, "尚未登陆");
            }
        } else {
            List<String> usernameList = new ArrayList<>();
            for (UserInfo vcard : vcards) {
                // The own entry is matched by login id but the list collects usernames. Example:
                // [self, B] yields [B], and addRoster then also removes userId() from it.
                if (vcard.getLoginid().equals(userId())) {
                    continue;
                }
                usernameList.add(vcard.getUsername());
            }
            addRoster(usernameList, callback);
        }
    }


    /**
     * 判断是否是常用联系人
     *
     * @param loginId 根据联系人的login id
     */
    public boolean hasRoster(String loginId) {
        try {
            // Any exception is logged and reported as false, so a lookup failure reads the same as
            // not followed.
            return RosterDBManager.getInstance(mContext).isHaveRoster(userId(), loginId);
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }

    /**
     * Only clears the local rows; it does not fetch new ones.
     */
    public void updateRosterStore() {
        deleteSelfRosters();
    }

    /**
     * 删除本地数据库收藏联系人
     */
    public void deleteSelfRosters() {
        try {
            // 删除关注列表信息
            RosterDBManager.getInstance(mContext).deleteSelfRosters();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 删除收藏联系人
     *
     * @param loginId 关注人的loginid
     */
    public void deleteRoster(String loginId) {
        // Local delete only; the server is not told.
        try {
            // 删除关注列表信息
            RosterDBManager.getInstance(mContext).deleteByUserId(loginId);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 添加收藏联系人
     *
     * @param rosterEntity
     */
    public void insterRoster(RosterEntity rosterEntity) {
        try {
            // Local insert only; exceptions are logged and swallowed.
            RosterDBManager.getInstance(mContext).insertEntity(rosterEntity);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 刷新获取服务器上的数据，替换掉本地的数据
     */
    public void refreshRosters() {
        // Runs on a new thread. A non-null server list replaces all local rows, a null result
        // leaves them as they are, and errors are dropped silently.
        Schedulers.newThread().scheduleDirect(() -> {
            if (userId() != null) {
                api.getRoster(mTag, userId(), new IResultCallback<List<RosterEntity>>() {
                    @Override
                    public void onResult(List<RosterEntity> result) {
                        if (result != null) {
                            saveRosters(result);//刷新本地存储的联系人
                            LogUtils.d("关注的人刷新成功 ：" + result.size());
                        }
                    }

                    @Override
                    public void onError(int errcode, String errmsg) {

                    }
                });
            }
        });

    }


    /**
     * 获得常用联系人列表
     *
     * @param callback 成功获取后的回调接口
     */
    public void getRosters(IResultCallback<List<RosterEntity>> callback) {
        // Uses the class's default tag.
        getRosters(mTag, callback);
    }

    public RosterEntity getLocalRoster(String loginId) {
        // Local query only; returns whatever the database gives for a missing row.
        return RosterDBManager.getInstance(mContext).queryRosterByUserName(userId(), loginId);
    }


    /**
     * 优先使用本地缓存，本地没有数据时从网络中读取
     *
     * @param tag         请求标签
     * @param callback    回调接口
     */
    public void getRosters(final String tag, final IResultCallback<List<RosterEntity>> callback) {
        if (userId() == null) {
            if (callback != null) {
                callback.onError(1, "尚未登陆");
            }
        } else {
            // The callback must be non-null from here on. Local rows win when there is at least
            // one; otherwise the server is asked with this tag.
            asyncOnModuleThread(() -> {
                //先从本地数据库获取
                List<RosterEntity> entities = RosterDBManager.getInstance(mContext).queryAllRoster(userId());
                // An empty local table counts as a miss, so an empty result always triggers a
                // server fetch.
                if (entities != null && entities.size() > 0) {//本地数据库中有数据
                    callback.onResult(entities);
                } else {//本地数据没有数据 从网络获取，然后缓存到本地
                    api.getRoster(tag, userId(), new IResultCallback<List<RosterEntity>>() {
                        @Override
                        public void onResult(List<RosterEntity> result) {
                            if (result != null) {
                                saveRosters(result);
                            }
                            // The server result goes to the callback even when it is null, in
                            // which case nothing was saved.
                            callback.onResult(result);//用远端的数据  而不是本地存的
                        }

                        @Override
                        public void onError(int errcode, String errmsg) {
                            callback.onError(errcode, errmsg);
                        }
                    });
                }
            });
        }

    }

    /**
     * 获取常用联系人列表。
     * 首先尝试从缓存{@link RosterDBManager}中获得，若缓存中没有相关信息，则从
     * 远程获取并更新缓存
     *
     * @return 常用联系人列表
     * @throws IOException            网络错误
     * @throws ServiceErrorException
     */
    public List<RosterEntity> getRosters() throws IOException, ServiceErrorException {

        if (userId() == null) {
            throw new ServiceErrorException(1, "尚未登陆");
        }
        List<RosterEntity> entities = RosterDBManager.getInstance(mContext)
                .queryAllRoster(userId());
        // Here any non-null list, even an empty one, is returned as is, so an empty local table
        // does not lead to a server call.
        if (entities != null) {

            return entities;
        }
        List<RosterEntity> entityList = api.getRoster(mTag, userId());
        if (entityList != null) {
            saveRosters(entityList);
        } else {
            // A null list from the server becomes an error without a numeric code.
            throw new ServiceErrorException("无法取得常用联系人列表");
        }

        return entityList;
    }


    public List<RosterEntity> searchRoster(String search) throws IOException, ServiceErrorException {
        if (userId() == null) {
            throw new ServiceErrorException(1, "尚未登陆");
        }

        // Search runs only against the local table for the current user.
        return RosterDBManager.getInstance(mContext).searchRoster(userId(), search);
    }

    /**
     * Replaces the current user's local roster with the given list and may also modify that list.
     */
    final void saveRosters(List<RosterEntity> entities) {
        // 如果有自己的id,清除掉
        for (RosterEntity e : entities) {
            // At most one entry, the first whose account equals its username, is removed. The
            // break right after removal stops the for-each loop before it could go on over a list
            // changed beneath it.
            if (e.getAccount().equals(e.getUsername())) {
                entities.remove(e);
                break;
            }
        }
        // Delete-then-insert makes this a full replace rather than a merge.
        rosterDBManager.deleteSelfRosters();
        rosterDBManager.insertRosters(entities);
    }


}
