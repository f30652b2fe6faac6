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

/**
 * Most operations come in pairs: a blocking form that returns the value and throws IOException or
 * ServiceErrorException, and a void form that hands the result to an observer.
 */
public interface IContact {

    public void delFriend(String springToken, String rxToken, String rosterId, IResultCallback<Boolean> observer);

    public boolean delFriend(String springToken, String rxToken, String rosterId) throws IOException, ServiceErrorException;

    public List<DefaultDepartmentEntity> getMultiOrgsByUserid(String springToken, String rxToken) throws IOException, ServiceErrorException;

    public boolean addFriend(String ticket, String springToken, String rxToken) throws IOException, ServiceErrorException;

    public void addFriend(String ticket, String springToken, String rxToken, IResultCallback<Boolean> observer);

    public boolean applyFriend(String ticket, String springToken, String rxToken, String softToken, String applyReason, String userGroup) throws IOException, ServiceErrorException;

    public void applyFriend(String ticket, String springToken, String rxToken, String softToken, String applyReason, String userGroup, IResultCallback<Boolean> observer);

    public void updateMobile(String springToken, String rxToken, String newMobile, String Code, IResultCallback<Boolean> observer);

    public void isLoginAccount(String account, String password, int type, IResultCallback<Boolean> observer);

    public List<ContactBean> getUsersByName(String springToken, String rxToken, String name) throws IOException, ServiceErrorException;

    /**
     * Unlike getUsersByName, this returns the raw RuixinResponse and declares no checked
     * exception, so callers must inspect the response themselves.
     */
    public RuixinResponse getUsersByOrgId(String orgId, String springToken, String rxToken, String userId);

    public ContactBean getUserById(String springToken, String rxToken, String id) throws IOException, ServiceErrorException;

    public void getUserById(String springToken, String rxToken, String id, IResultCallback<ContactBean> observer);

    public List<RosterEntity> getRoster(String springToken, String rxToken) throws IOException, ServiceErrorException;

    public void getRoster(String springToken, String rxToken, IResultCallback<List<RosterEntity>> observer);

    /**
     * addCollectOrg and delCollectOrg report only through the boolean and have no callback form,
     * so callers must run them off the main thread themselves.
     */
    public boolean addCollectOrg(String orgId, String springToken, String rxToken);

    public boolean delCollectOrg(String orgId, String springToken, String rxToken);

    public void addRoster(String springToken, String rxToken, List<String> addRosters, IResultCallback<Boolean> observer);

    public boolean addRoster(String springToken, String rxToken, List<String> addRosters) throws IOException, ServiceErrorException;

    public void delRoster(String springToken, String rxToken, List<String> delRosters, IResultCallback<Boolean> observer);

    public boolean delRoster(String springToken, String rxToken, List<String> delRosters) throws IOException, ServiceErrorException;

    public List<FriendBean> getFriends(String springToken, String rxToken) throws IOException, ServiceErrorException;

    public void getFriends(String springToken, String rxToken, IResultCallback<List<FriendBean>> observer);

    public List<OrganizationBean> getCollectOrgs(String springToken, String rxToken) throws IOException, ServiceErrorException;

    public void getCollectOrgs(String springToken, String rxToken, IResultCallback<List<OrganizationBean>> observer);

    /**
     * Only a blocking form exists for user groups.
     */
    public List<RosterGroupEntity> getUserGroups(String springToken, String rxToken) throws IOException, ServiceErrorException;

    /**
     * isVisable is an int rather than a boolean; the accepted values are set by the implementing
     * class.
     */
    public void setFriendPermit(String springToken, String rxToken, int isVisable, IResultCallback<Boolean> observer);

    public void setPrimaryOrgId(String springToken, String rxToken, String orgId, IResultCallback<Boolean> observer);

    /**
     * All emails are passed in one String, not a list, so any joining is up to the caller.
     */
    public void getUserInfoByEmails(String emails, IResultCallback<String> observer);

    public List<OrganizationBean> getdefaultorgsByUserid(String springToken, String rxToken) throws IOException, ServiceErrorException;

    public void getdefaultorgsByUserid(String springToken, String rxToken, IResultCallback<List<OrganizationBean>> observer);

    public void updateVCard(String springToken, String rxToken, String userId, JSONArray jsonArray, IResultCallback<UserInfo> observer);

    public UserInfo getVCard(String springToken, String rxToken, String userId) throws IOException, ServiceErrorException;

    /**
     * The _tmp variants return the raw RuixinResponse rather than the parsed OrganizationBean
     * lists that getCollectOrgs and getdefaultorgsByUserid return.
     */
    public RuixinResponse getCollectOrgs_tmp(String springToken, String rxToken);

    public RuixinResponse getdefaultorgsByUserid_tmp(String springToken, String rxToken);

    /**
     * Organisation and company lookups take only rxToken, without springToken.
     */
    public RuixinResponse getOrgsByOrgId(String rxToken, String orgId);

    public RuixinResponse getComByOrgId(String rxToken, String customerCode);

    public RuixinResponse getUsersByGroupId(String springToken, String rxToken, String groupId);

    /**
     * No other method here takes a tag, so which requests a tag matches is set by the implementing
     * class.
     */
    public void cancle(String tag);
}
