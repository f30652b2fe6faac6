/*
 * Declares the contact requests: friends, roster entries and groups, collected and default
 * organisations, user lookups and vCards. Many operations come in pairs. One form blocks, returns
 * the parsed value and throws IOException or ServiceErrorException. The other form passes the same
 * result to an IResultCallback. Several lookups instead return a raw RuixinResponse and declare no
 * checked exceptions, so the caller has to interpret that response.
 */
package com.miveren.qixin.service.network.httpapi.interfaces;

import com.alibaba.fastjson.JSONArray;
import com.miveren.qixin.module.model.FriendBean;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.service.aidl.bean.OrganizationBean;
import com.miveren.qixin.storage.db.entity.DefaultDepartmentEntity;
import com.miveren.qixin.storage.db.entity.RosterEntity;
import com.miveren.qixin.storage.db.entity.RosterGroupEntity;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.subapps.contacts.bean.ContactBean;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.util.List;

public interface IContact {

    /**
     * Callback form; the overload below returns the same boolean directly and throws on transport
     * or service errors.
     */
    public void delFriend(String tag, String friendId, String userId, IResultCallback<Boolean> observer);

    public boolean delFriend(String tag, String friendId, String userId) throws IOException, ServiceErrorException;

    /**
     * Exists only in blocking form, with no callback overload.
     */
    public List<DefaultDepartmentEntity> getMultiOrgsByUserid(String tag, String userId) throws IOException, ServiceErrorException;

    public boolean addFriend(String tag, String friendId, String userId) throws IOException, ServiceErrorException;

    public void addFriend(String tag, String friendId, String userId, IResultCallback<Boolean> observer);

    /**
     * realName, reason and type are all sent as strings with the application; the callback
     * overload takes the same arguments.
     */
    public boolean applyFriend(String tag, String userId, String realName, String friendId, String reason, String type) throws IOException, ServiceErrorException;

    public void applyFriend(String tag, String userId, String realName, String friendId, String reason, String type, IResultCallback<Boolean> observer);

    /**
     * Identified by rxToken rather than a user id, with the verification code passed as Code; this
     * exists only in callback form.
     */
    public void updateMobile(String tag, String rxToken, String newMobile, String Code, IResultCallback<Boolean> observer);

    public void isLoginAccount(String tag, String account, int type, IResultCallback<Boolean> observer);

    public List<ContactBean> getUsersByName(String tag, String name, String userId) throws IOException, ServiceErrorException;

    /**
     * Unlike getUsersByName, which returns a parsed ContactBean list, this returns the raw
     * RuixinResponse and declares no checked exceptions.
     */
    public RuixinResponse getUsersByOrgId(String tag, String userId, String orgId, String name);

    public ContactBean getUserById(String tag, String userId, String id) throws IOException, ServiceErrorException;

    public void getUserById(String tag, String userId, String id, IResultCallback<ContactBean> observer);

    public List<RosterEntity> getRoster(String tag, String userId) throws IOException, ServiceErrorException;

    public void getRoster(String tag, String userId, IResultCallback<List<RosterEntity>> observer);

    /**
     * addCollectOrg and delCollectOrg return their boolean directly, with neither a callback
     * overload nor declared checked exceptions.
     */
    public boolean addCollectOrg(String tag, String userId, String orgId);

    public boolean delCollectOrg(String tag, String userId, String orgId);

    /**
     * Takes a list of roster ids so that several entries are added in one call; delRoster follows
     * the same pattern for removal.
     */
    public void addRoster(String tag, String userId, List<String> addRosters, IResultCallback<Boolean> observer);

    public boolean addRoster(String tag, String userId, List<String> addRosters) throws IOException, ServiceErrorException;

    public void delRoster(String tag, String userId, List<String> delRosters, IResultCallback<Boolean> observer);

    public boolean delRoster(String tag, String userId, List<String> delRosters) throws IOException, ServiceErrorException;

    public List<FriendBean> getFriends(String tag, String userId) throws IOException, ServiceErrorException;

    public void getFriends(String tag, String userId, IResultCallback<List<FriendBean>> observer);

    public List<OrganizationBean> getCollectOrgs(String tag, String userId) throws IOException, ServiceErrorException;

    public void getCollectOrgs(String tag, String userId, IResultCallback<List<OrganizationBean>> observer);

    /**
     * Has only a blocking form, unlike getRoster and getFriends.
     */
    public List<RosterGroupEntity> getUserGroups(String tag, String userId) throws IOException, ServiceErrorException;

    /**
     * isVisible is an int rather than a boolean; the accepted values are set by the implementing
     * class.
     */
    public void setFriendPermit(String tag, String userId, int isVisible, IResultCallback<Boolean> observer);

    public void setPrimaryOrgId(String tag, String userId, String orgId, IResultCallback<Boolean> observer);

    /**
     * The only method in this interface that takes no tag; several addresses travel together in
     * one emails string.
     */
    public void getUserInfoByEmails(String emails, IResultCallback<String> observer);

    public List<OrganizationBean> getdefaultorgsByUserid(String tag, String userId) throws IOException, ServiceErrorException;

    public void getdefaultorgsByUserid(String tag, String userId, IResultCallback<List<OrganizationBean>> observer);

    /**
     * Sends the changed fields as a fastjson JSONArray and returns the resulting UserInfo through
     * the callback; getVCard is the blocking read.
     */
    public void updateVCard(String tag, String userId, String vcardUserId, JSONArray fields, IResultCallback<UserInfo> observer);

    public UserInfo getVCard(String tag, String userId, String vcardUserId) throws IOException, ServiceErrorException;

    /**
     * Same parameters as getCollectOrgs and the next method's counterpart getdefaultorgsByUserid,
     * but these return the unparsed RuixinResponse instead of an OrganizationBean list.
     */
    public RuixinResponse getCollectOrgs_tmp(String tag, String userId);

    public RuixinResponse getdefaultorgsByUserid_tmp(String tag, String userId);

    /**
     * Organisation and company lookups take only the tag, without a user id.
     */
    public RuixinResponse getOrgsByOrgId(String tag, String orgId);

    /**
     * The second argument is a customerCode, not an organisation id.
     */
    public RuixinResponse getComByOrgId(String tag, String customerCode);

    public RuixinResponse getUsersByGroupId(String tag, String userId, String groupId);

    /**
     * Most methods here take a tag first; which requests a tag matches is set by the implementing
     * class.
     */
    public void cancle(String tag);
}
