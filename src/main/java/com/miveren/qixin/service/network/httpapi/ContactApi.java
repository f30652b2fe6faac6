/*
 * Implements the contacts calls on top of RestfulCall's helpers. call is used where only success
 * matters, list and object return typed results, post returns the raw RuixinResponse, and
 * background pairs a blocking lambda with an IResultCallback. Most callback overloads just hand
 * their blocking twin to background. Request fields are passed as alternating name and value
 * arguments. The tag reaches the request layer only through post, and cancle passes a tag to the
 * core.
 */
package com.miveren.qixin.service.network.httpapi;

import com.alibaba.fastjson.JSONArray;
import com.miveren.qixin.module.model.FriendBean;
import com.miveren.qixin.service.network.httpapi.interfaces.IContact;
import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.qixin.service.service.aidl.bean.OrganizationBean;
import com.miveren.qixin.storage.db.entity.DefaultDepartmentEntity;
import com.miveren.qixin.storage.db.entity.RosterEntity;
import com.miveren.qixin.storage.db.entity.RosterGroupEntity;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.subapps.contacts.bean.ContactBean;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.util.List;

/**
 * The contacts API (ruixin.contacts.user.*). Parameters are named by what the managers pass in
 * each position: the first is the caller's request tag, then the user id and the call's values.
 */
class ContactApi extends RestfulCall implements IContact {

    ContactApi(RuixinHttpCore core) {
        super(core);
    }

    @Override
    public void delFriend(String tag, String friendId, String userId, IResultCallback<Boolean> observer) {
        // Hands the blocking overload to background, so the observer gets its result or its
        // failure.
        background(() -> delFriend(tag, friendId, userId), observer);
    }

    @Override
    public boolean delFriend(String tag, String friendId, String userId) throws IOException, ServiceErrorException {
        // The return is reached only if call did not throw, so this never returns false; server
        // and IO errors leave as exceptions. addFriend, applyFriend, addRoster and delRoster
        // follow the same rule.
        call(RequestMethodRouter.DEL_FRIEND, "user_id", userId, "friend_id", friendId);
        return true;
    }

    @Override
    public List<DefaultDepartmentEntity> getMultiOrgsByUserid(String tag, String userId) throws IOException, ServiceErrorException {
        // Same route as getdefaultorgsByUserid, but the answer is read as DefaultDepartmentEntity
        // instead of OrganizationBean.
        return list(DefaultDepartmentEntity.class, RequestMethodRouter.GET_DEFAULT_ORGS_BY_USERID, "user_id", userId);
    }

    @Override
    public boolean addFriend(String tag, String friendId, String userId) throws IOException, ServiceErrorException {
        call(RequestMethodRouter.ADD_FRIEND, "user_id", userId, "friend_id", friendId);
        return true;
    }

    @Override
    public void addFriend(String tag, String friendId, String userId, IResultCallback<Boolean> observer) {
        background(() -> addFriend(tag, friendId, userId), observer);
    }

    @Override
    public boolean applyFriend(String tag, String userId, String realName, String friendId, String reason, String type)
            throws IOException, ServiceErrorException {
        // reason goes out as the description field.
        call(RequestMethodRouter.APPLY_FRIEND, "user_id", userId, "real_name", realName, "friend_id", friendId,
                "description", reason, "type", type);
        return true;
    }

    @Override
    public void applyFriend(String tag, String userId, String realName, String friendId, String reason, String type,
                            IResultCallback<Boolean> observer) {
        background(() -> applyFriend(tag, userId, realName, friendId, reason, type), observer);
    }

    @Override
    public void updateMobile(String tag, String userId, String newMobile, String code, IResultCallback<Boolean> observer) {
        // No blocking twin exists, so the call and its true result sit in the lambda. The same
        // MODIFY_USERINFO route also serves setFriendPermit and setPrimaryOrgId with other fields.
        background(() -> {
            call(RequestMethodRouter.MODIFY_USERINFO, "user_id", userId, "mobile", newMobile, "code", code);
            return true;
        }, observer);
    }

    @Override
    public void isLoginAccount(String tag, String account, int type, IResultCallback<Boolean> observer) {
        // The observer gets true whenever object returns any Boolean, including false, and false
        // only when it returns null. The account is sent as login_id on the route getUserById
        // uses.
        background(() -> object(Boolean.class, RequestMethodRouter.GET_USERS_BY_ID, "login_id", account, "type", type) != null, observer);
    }

    @Override
    public List<ContactBean> getUsersByName(String tag, String name, String userId) throws IOException, ServiceErrorException {
        // Takes name before userId, unlike most methods here; user_id is still the first field
        // sent.
        return list(ContactBean.class, RequestMethodRouter.GET_USERS_BY_NAME, "user_id", userId, "name", name);
    }

    @Override
    public RuixinResponse getUsersByOrgId(String tag, String userId, String orgId, String name) {
        // Returns the raw response instead of throwing, like every post-based method here, and
        // passes the tag to post.
        return post(tag, RequestMethodRouter.GET_USERS_BY_ORGID, "user_id", userId, "org_id", orgId, "name", name);
    }

    @Override
    public ContactBean getUserById(String tag, String userId, String id) throws IOException, ServiceErrorException {
        // id goes out as login_id and userId as user_id.
        return object(ContactBean.class, RequestMethodRouter.GET_USERS_BY_ID, "user_id", userId, "login_id", id);
    }

    @Override
    public void getUserById(String tag, String userId, String id, IResultCallback<ContactBean> observer) {
        background(() -> getUserById(tag, userId, id), observer);
    }

    @Override
    public List<RosterEntity> getRoster(String tag, String userId) throws IOException, ServiceErrorException {
        return list(RosterEntity.class, RequestMethodRouter.GET_ROSTER, "user_id", userId);
    }

    @Override
    public void getRoster(String tag, String userId, IResultCallback<List<RosterEntity>> observer) {
        background(() -> getRoster(tag, userId), observer);
    }

    @Override
    public boolean addCollectOrg(String tag, String userId, String orgId) {
        // Reads isSuccess from the raw response, so a failed reply gives false instead of an
        // exception.
        return post(tag, RequestMethodRouter.ADD_COLLECT_ORG, "user_id", userId, "org_id", orgId).isSuccess();
    }

    @Override
    public boolean delCollectOrg(String tag, String userId, String orgId) {
        return post(tag, RequestMethodRouter.DEL_COLLECT_ORG, "user_id", userId, "org_id", orgId).isSuccess();
    }

    @Override
    public void addRoster(String tag, String userId, List<String> addRosters, IResultCallback<Boolean> observer) {
        background(() -> addRoster(tag, userId, addRosters), observer);
    }

    @Override
    public boolean addRoster(String tag, String userId, List<String> addRosters) throws IOException, ServiceErrorException {
        // The whole list goes out as the single login_ids value.
        call(RequestMethodRouter.ADD_ROSTER, "user_id", userId, "login_ids", addRosters);
        return true;
    }

    @Override
    public void delRoster(String tag, String userId, List<String> delRosters, IResultCallback<Boolean> observer) {
        background(() -> delRoster(tag, userId, delRosters), observer);
    }

    @Override
    public boolean delRoster(String tag, String userId, List<String> delRosters) throws IOException, ServiceErrorException {
        call(RequestMethodRouter.DEL_ROSTER, "user_id", userId, "login_ids", delRosters);
        return true;
    }

    @Override
    public List<FriendBean> getFriends(String tag, String userId) throws IOException, ServiceErrorException {
        return list(FriendBean.class, RequestMethodRouter.GET_FRIENDS, "user_id", userId);
    }

    @Override
    public void getFriends(String tag, String userId, IResultCallback<List<FriendBean>> observer) {
        background(() -> getFriends(tag, userId), observer);
    }

    @Override
    public List<OrganizationBean> getCollectOrgs(String tag, String userId) throws IOException, ServiceErrorException {
        return list(OrganizationBean.class, RequestMethodRouter.GET_COLLECT_ORGS, "user_id", userId);
    }

    @Override
    public void getCollectOrgs(String tag, String userId, IResultCallback<List<OrganizationBean>> observer) {
        background(() -> getCollectOrgs(tag, userId), observer);
    }

    @Override
    public List<RosterGroupEntity> getUserGroups(String tag, String userId) throws IOException, ServiceErrorException {
        return list(RosterGroupEntity.class, RequestMethodRouter.GET_USER_GROUPS, "user_id", userId);
    }

    @Override
    public void setFriendPermit(String tag, String userId, int isVisible, IResultCallback<Boolean> observer) {
        background(() -> {
            // isVisible is sent as the int field friend_permit.
            call(RequestMethodRouter.MODIFY_USERINFO, "user_id", userId, "friend_permit", isVisible);
            return true;
        }, observer);
    }

    @Override
    public void setPrimaryOrgId(String tag, String userId, String orgId, IResultCallback<Boolean> observer) {
        background(() -> {
            call(RequestMethodRouter.MODIFY_USERINFO, "user_id", userId, "primary_org_id", orgId);
            return true;
        }, observer);
    }

    @Override
    public void getUserInfoByEmails(String emails, IResultCallback<String> observer) {
        // The observer gets whatever call returns, typed as String.
        background(() -> call(RequestMethodRouter.GET_USERINFO_BY_EMAILS, "emails", emails), observer);
    }

    @Override
    public List<OrganizationBean> getdefaultorgsByUserid(String tag, String userId) throws IOException, ServiceErrorException {
        // Same route as getMultiOrgsByUserid, read as OrganizationBean.
        return list(OrganizationBean.class, RequestMethodRouter.GET_DEFAULT_ORGS_BY_USERID, "user_id", userId);
    }

    @Override
    public void getdefaultorgsByUserid(String tag, String userId, IResultCallback<List<OrganizationBean>> observer) {
        background(() -> getdefaultorgsByUserid(tag, userId), observer);
    }

    @Override
    public void updateVCard(String tag, String userId, String vcardUserId, JSONArray fields, IResultCallback<UserInfo> observer) {
        // The user_id field carries vcardUserId, and the userId parameter is not sent; getVCard
        // does the same.
        background(() -> object(UserInfo.class, RequestMethodRouter.UPDATE_USER_VCARD, "user_id", vcardUserId, "fields", fields), observer);
    }

    @Override
    public UserInfo getVCard(String tag, String userId, String vcardUserId) throws IOException, ServiceErrorException {
        return object(UserInfo.class, RequestMethodRouter.GET_USER_VCARD, "user_id", vcardUserId);
    }

    @Override
    public RuixinResponse getCollectOrgs_tmp(String tag, String userId) {
        // Same route as getCollectOrgs, but returns the raw response for the caller to parse.
        return post(tag, RequestMethodRouter.GET_COLLECT_ORGS, "user_id", userId);
    }

    @Override
    public RuixinResponse getdefaultorgsByUserid_tmp(String tag, String userId) {
        return post(tag, RequestMethodRouter.GET_DEFAULT_ORGS_BY_USERID, "user_id", userId);
    }

    @Override
    public RuixinResponse getOrgsByOrgId(String tag, String orgId) {
        return post(tag, RequestMethodRouter.GET_ORGS_BY_ORG_ID, "org_id", orgId);
    }

    @Override
    public RuixinResponse getComByOrgId(String tag, String customerCode) {
        // The customerCode argument goes out in the org_id field.
        return post(tag, RequestMethodRouter.GET_COM_BY_ORG_ID, "org_id", customerCode);
    }

    @Override
    public RuixinResponse getUsersByGroupId(String tag, String userId, String groupId) {
        return post(tag, RequestMethodRouter.GET_USERS_BY_GROUP, "user_id", userId, "group_id", groupId);
    }

    @Override
    public void cancle(String tag) {
        // Takes the same tag strings the post-based methods pass to post.
        core.cancel(tag);
    }
}
