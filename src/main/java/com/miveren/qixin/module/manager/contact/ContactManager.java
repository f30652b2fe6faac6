/*
 * Wraps the IContact REST interface for the logged-in user and keeps local organization and
 * roster-group tables in step with the server. Most server calls check userId() first. When it is
 * null, the synchronous calls throw ServiceErrorException and the callback calls report error code
 * 1. The fetchAndUpdate methods clear and rewrite a local table through DepartmentsManager only
 * when the server list is non-empty; on IOException or ServiceErrorException they return the
 * stored list instead. The class also converts roster and contact beans, and holds a rosterChanged
 * flag that DepartmentsManager sets.
 */
package com.miveren.qixin.module.manager.contact;

import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.service.network.httpapi.interfaces.IContact;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.service.aidl.bean.OrganizationBean;
import com.miveren.qixin.storage.db.entity.DefaultDepartmentEntity;
import com.miveren.qixin.storage.db.entity.DepartmentsEntity;
import com.miveren.qixin.storage.db.entity.RosterEntity;
import com.miveren.qixin.storage.db.entity.RosterGroupEntity;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.subapps.contacts.bean.ContactBean;
import com.miveren.qixin.subapps.rxmail.database.provider.RMDBMailContacts;
import com.miveren.qixin.utils.util.PinYinUtil;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ContactManager extends RuixinBaseModuleManager {

	public enum RootType{
		PUBSUB,
		NEWFRIENDS,
		ORGANIZATION,
		DEPARTMENT,
		ROSTER;
	}
	/**
	 * Module tag sent as the first API argument whenever a caller uses an overload without an
	 * explicit module.
	 */
	private static final String mTag = "contact";

	public static Map<String, RMDBMailContacts> contactMap = new HashMap<>();


	private IContact api ;

	/**
	 * DepartmentsManager sets this to true when it removes a collected org or does a flagged
	 * insert; in this code it is reset only through setRosterChanged.
	 */
	private boolean rosterChanged = false;//通讯录是否发生了改变

	public ContactManager(IContact contactApi) {
		this.api = contactApi;
	}

	/**
	 * The login id fills both username and loginid. The display name feeds real name, nick name
	 * and the three PinYinUtil sort fields, and the avatar blob is explicitly cleared.
	 */
	public static UserInfo convertBeanToUser(ContactBean bean){
		UserInfo user = new UserInfo();
		user.setAvatarBlob(null);
		user.setUsername(bean.getLogin_id());
		user.setLoginid(bean.getLogin_id());
		user.setRealName(bean.getName());
		user.setPinyin(PinYinUtil.getPinYin(bean.getName()));
		user.setSortKey(PinYinUtil.getSortKey(bean.getName()));
		user.setAlpha(PinYinUtil.getAlpha(bean.getName()));
		user.setNickName(bean.getName());
		user.setEmail(bean.getEmail());
		user.setDepartment(bean.getOrgname());
		return user;
	}

	@Override
	public void onLogin(String userId, String loginJson) {
		super.onLogin(userId, loginJson);
		
	}

	/**
	 * 根据名字查找用户
	 */
	public List<ContactBean> getUsersByName(String name) throws IOException, ServiceErrorException {
		return getUsersByName(mTag, name);
	}

	/**
	 * Throws instead of calling the API when nobody is logged in; this check uses the message-only
	 * exception constructor, while the other synchronous checks pass code 1.
	 */
	private List<ContactBean> getUsersByName(String module, String name) throws IOException, ServiceErrorException {
		if(userId() != null){
			return api.getUsersByName(module, name, userId());
		}else{
			throw new ServiceErrorException("尚未登陆");
		}
	}

	/** 
	 * 根据用户显示的id (login_id)获取用户信息
	 * @param id
	 * @return
	 */
	public ContactBean getUserById(String id) throws IOException,
			ServiceErrorException {
		return getUserById(mTag, id);
	}

	public ContactBean getUserById(String module, String id) throws IOException,
			ServiceErrorException{
		if(userId() != null){
			return api.getUserById(module, userId(), id);
		}else{
			throw new ServiceErrorException(1, "尚未登陆");
		}
	}

	/**
	 * 根据用户显示的id (login_id)获取用户信息
	 * @param id
	 */
	 public void getUserById(String id, IResultCallback<ContactBean> callback)  {
		 getUserById(mTag, id, callback);
	 }

	/** 
	 * 根据用户显示的id (login_id)获取用户信息
	 * @param id
	 */
	public void getUserById(String module, String id, IResultCallback<ContactBean> callback) {
		if(userId() != null) {
			// The API call runs on a new RxJava thread, so the callback fires off the caller's
			// thread; the not-logged-in error below is delivered synchronously on the caller's
			// thread instead.
			Schedulers.newThread().scheduleDirect(() -> api.getUserById(module, userId(), id, callback));
		}else{
			if(callback != null)
				callback.onError(1, "尚未登陆");
		}
	}

	public void isLoginAccount(String loginAccount, int type, IResultCallback<Boolean> callback){
		// Passes no user id, so unlike its neighbours it makes no login check.
		api.isLoginAccount(mTag, loginAccount, type, callback);
	}

	public void setFriendPermit(int permit, IResultCallback<Boolean> callback){
		setFriendPermit(mTag, permit, callback);
	}

	public void setFriendPermit(String module, int permit, IResultCallback<Boolean> callback){
		if(userId() != null) {
			api.setFriendPermit(module, userId(), permit, callback);
		}else{
			if(callback != null)
				callback.onError(1, "尚未登陆");
		}
	}

	/**
	 *更新数据库联系人分组列表
	 * @param module
	 */
	public List<RosterGroupEntity> fetchAndUpdateUserGroup(String module){
		if(userId() != null){
			try{
				List<RosterGroupEntity> list = api.getUserGroups(module, userId());
				// A null or empty server list leaves the stored groups untouched but is still
				// returned as is, so a caller can receive null here.
				if(list!=null && list.size()>0){
					RuixinInstance.getInstance().getDepartmentsManager().deleteAllRosterGroup();
					for(RosterGroupEntity entity:list){
						// Each group is stamped with the current user id before insert, because
						// DepartmentsManager deletes and queries groups by userId().
						entity.setUserId(userId());
						RuixinInstance.getInstance().getDepartmentsManager().insertOrUpdateRosterGroup(entity);
					}
				}
				return list;
			}catch (IOException | ServiceErrorException e){
				LogUtils.e(e);
				// On network or service failure the groups stored from the last successful sync
				// are returned.
				return RuixinInstance.getInstance().getDepartmentsManager().getRosterGroup();
			}
		}
		// With no logged-in user there is no server call and the result is an empty list.
		return new ArrayList<>();
	}

	/**
	 * 获取收藏组织
	 * @param module
	 * @return
	 */
	public List<OrganizationBean> fetchAndUpdateCollectOrgs(String module) {

		if(userId() != null){
			try{
				List<OrganizationBean> list = api.getCollectOrgs(module, userId());
				if(list!=null && list.size()>0){
					// Clearing happens only after a non-empty fetch, so a failed or empty response
					// never wipes the saved collected orgs.
					RuixinInstance.getInstance().getDepartmentsManager().deleteAllCollectDepartment();
					for(OrganizationBean bean:list){
						saveCollectOrgs(bean);
					}
				}
				return list;
			}catch (IOException | ServiceErrorException e){
				LogUtils.e(e);
				return RuixinInstance.getInstance().getDepartmentsManager().getCollectDepartment();
			}
		}
		return new ArrayList<>();
	}

	/**
	 * 获取默认组织
	 * @return
	 */
	public List<OrganizationBean> fetchAndUpdateDefaultOrgs(){
		// After a failure, fetchDefaultOrgs returns the locally stored list. If that list is
		// non-empty, the table is deleted and rewritten from those same entries.
		List<OrganizationBean> list = fetchDefaultOrgs(mTag);
		if(list!=null && list.size()>0){
			RuixinInstance.getInstance().getDepartmentsManager().deleteAllDefaultDepartment();
			for(OrganizationBean bean:list){
				saveDefaultOrgs(bean);
			}
		}
		return list;
	}

	/**
	 * 获取默认组织
	 * @param module
	 * @return
	 */
	private List<OrganizationBean> fetchDefaultOrgs(String module) {

		if(userId() != null){
			try{
				return api.getdefaultorgsByUserid(module, userId());
			}catch (IOException | ServiceErrorException e){
				LogUtils.e(e);
				return RuixinInstance.getInstance().getDepartmentsManager().getDefaultDepartment();
			}
		}
		return new ArrayList<>();
	}

	/**
	 * 根据orgid查询用户
	 * @param orgid
	 * @param name
	 * @return
	 */
	public RuixinResponse getUsersByOrgid(String orgid, String name) throws ServiceErrorException {
		return getUsersByOrgid(mTag, orgid, name);
	}

	private RuixinResponse getUsersByOrgid(String module, String orgid, String name) throws ServiceErrorException {
		if(userId() != null){
			return api.getUsersByOrgId(module, userId(), orgid, name);
		}else{
			throw new ServiceErrorException(1, "尚未登陆");
		}
	}
	/**
	 * 添加收藏组织
	 * @param org_id
	 * @return
	 */
	public boolean addCollectOrg(String org_id) throws ServiceErrorException {
		return addCollectOrg(mTag, org_id);
	}

	private boolean addCollectOrg(String module, String org_id) throws ServiceErrorException {
		if(userId() != null){
			return api.addCollectOrg(module, userId(),org_id);
		}else{
			throw new ServiceErrorException(1, "尚未登陆");
		}
	}

	/**
	 *取消收藏组织
	 * @param org_id
	 * @return
	 */
	public boolean delCollectOrg(String org_id) throws ServiceErrorException {
		return delCollectOrg(mTag, org_id);
	}

	private boolean delCollectOrg(String module, String org_id) throws ServiceErrorException {
		if(userId() != null){
			return api.delCollectOrg(module, userId(),org_id);
		}else{
			throw new ServiceErrorException(1, "尚未登陆");
		}
	}

	/**
	 * 保存默认组织
	 * @param bean
	 */
	private void saveDefaultOrgs(OrganizationBean bean) {
        // ACCOUNT_JID ties the row to the current user, which deleteAllDefaultDepartment and
        // getDefaultDepartment rely on when they pass userId() to the DB layer.
        DefaultDepartmentEntity entity = new DefaultDepartmentEntity();
        entity.setORG_NAME(bean.getOrg_name());
        entity.setJU_NAME(bean.getJuName());
        entity.setACCOUNT_JID(userId());
        entity.setORG_ID(bean.getOrg_id());
        entity.setHAS_CHILD(bean.getHas_child());
        RuixinInstance.getInstance().getDepartmentsManager().insertOrUpdateDefauleDepartment(entity);
    }

	/**
	 * 保存收藏组织
	 * @param bean
	 */
	private void saveCollectOrgs(OrganizationBean bean) {
        DepartmentsEntity entity = new DepartmentsEntity();
        entity.setORG_NAME(bean.getOrg_name());
        entity.setJU_NAME(bean.getJuName());
        entity.setACCOUNT_JID(userId());
        entity.setORG_ID(bean.getOrg_id());
        entity.setHAS_CHILD(bean.getHas_child());
        entity.setIS_DEFAULT(bean.getHas_child());
        // An empty order number is stored as 0; for example null becomes 0, while 3 stays 3.
        if(EmptyUtils.isEmpty(bean.getOrderNum())){
            entity.setOrder_num(0);
        }else{
            entity.setOrder_num(bean.getOrderNum());
        }
        RuixinInstance.getInstance().getDepartmentsManager().insertOrUpdateDepartment(entity);
    }
	
	/**
	 * Every converted roster entry is marked as a friend with the string "true"; the username
	 * serves as both id and login id.
	 */
	private ContactBean convertToContactBean(RosterEntity roster) {
		ContactBean bean = new ContactBean();
		bean.setId(roster.getUsername());
		bean.setLogin_id(roster.getUsername());
		bean.setName(roster.getRealname());
		bean.setIsFriend("true");
		return bean;
	}

	/**
	 * Null or empty input gives an empty LinkedList, while convertToUserInfo returns null for the
	 * same input.
	 */
	public List<ContactBean> convertToContactBean(List<RosterEntity> list) {
		if(EmptyUtils.isNotEmpty(list)){
			LinkedList<ContactBean> beans = new LinkedList<>();
			for (RosterEntity roster : list){
				beans.add(convertToContactBean(roster));
			}
			return beans;
		}else{
			return new LinkedList<>();
		}
	}
	private UserInfo convertToUserInfo(RosterEntity roster) {
		UserInfo user = new UserInfo();
		user.setUsername(roster.getUsername());
		user.setRealName(roster.getRealname());
		user.setSortKey(roster.getSortKey());
		user.setPinyin(roster.getPinyin());
		user.setAlpha(roster.getAlpha());
		return user;
	}


	/**
	 * Callers must handle null: a null or empty roster list yields null rather than an empty list.
	 */
	public List<UserInfo> convertToUserInfo(List<RosterEntity> list) {
		if(EmptyUtils.isNotEmpty(list)){
			LinkedList<UserInfo> beans = new LinkedList<>();
			for (RosterEntity roster : list){
				beans.add(convertToUserInfo(roster));
			}
			return beans;
		}else{
			return null;
		}
	}

	public void updateMobile(String email,String token,String mobile,IResultCallback<Boolean> callback){
		// Goes through RestfulApi's contact API rather than the api field passed to the
		// constructor.
		RestfulApi.getInstance().getContactApi().updateMobile(mTag,token,mobile, userId(), new IResultCallback<Boolean>(){
			@Override
			public void onResult(Boolean result) {
				try {
					// After a successful update the user's info is fetched again through
					// getUserInfoServerRx; the result is ignored, and errors are only logged.
					RuixinInstance.getInstance().getVCardManager().getUserInfoServerRx(userId()).subscribe(info -> { }, throwable -> LogUtils.e(throwable));
				} catch (Exception e) {
					LogUtils.e(e);
				}
				// The caller gets true whatever Boolean the server returned, because only onError
				// reports failure.
				callback.onResult(true);
			}

			@Override
			public void onError(int errorCode, String message) {
				callback.onError(errorCode,message);
			}
		});
	}

	public boolean isRosterChanged() {
		return rosterChanged;
	}

	public void setRosterChanged(boolean rosterChanged) {
		this.rosterChanged = rosterChanged;
	}

	/**
	 *根据邮箱获取通讯录中的用户信息
	 * @param emails
	 * @param callback
	 */
	public void getUserInfoByEmails(String emails,IResultCallback<String> callback){
		// Passes straight through with no module tag and no login check.
		api.getUserInfoByEmails(emails,callback);
	}

	/**
	 * 根据分组id获取组成员
	 * @param rosterGroupId
	 * @return
	 */
	public RuixinResponse getUsersByGroupId(String rosterGroupId) throws ServiceErrorException {
		return getUsersByGroupId(mTag, rosterGroupId);
	}

	private RuixinResponse getUsersByGroupId(String module, String rosterGroupId) throws ServiceErrorException {
		if(userId() != null){
			// Requires a logged-in user; otherwise it throws with code 1 like the other
			// synchronous lookups.
			return api.getUsersByGroupId(module, userId(), rosterGroupId);
		}else{
			throw new ServiceErrorException(1, "尚未登陆");
		}
	}
}
