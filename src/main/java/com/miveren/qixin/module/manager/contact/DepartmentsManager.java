/*
 * Keeps three per-user tables on the device: default organizations, collected organizations and
 * roster groups. The tables sit behind DB managers obtained in init, so init must run before any
 * other call. Every query and delete is scoped by userId(). The list getters turn rows into beans
 * and return an empty list when the DB gives null or throws. ContactManager fills these tables
 * after server fetches, and removing or flag-inserting a collected organization marks its roster
 * as changed.
 */
package com.miveren.qixin.module.manager.contact;

import android.content.Context;
import android.util.Log;

import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.service.service.aidl.bean.OrganizationBean;
import com.miveren.qixin.storage.db.entity.DefaultDepartmentEntity;
import com.miveren.qixin.storage.db.entity.DepartmentsEntity;
import com.miveren.qixin.storage.db.entity.RosterGroupEntity;
import com.miveren.qixin.storage.db.manager.DefaultDepartmentsDBManager;
import com.miveren.qixin.storage.db.manager.DepartmentsDBManager;
import com.miveren.qixin.storage.db.manager.RosterGroupDBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 联系人默认组织、收藏组织和通讯录分组管理类
 */

public class DepartmentsManager extends RuixinBaseModuleManager {
	
	/**
	 * These three managers are set only in init; a call made before init dereferences null.
	 */
	private DepartmentsDBManager collectDeptsDBManager;
	private DefaultDepartmentsDBManager defaultDeptsDBManager;
	private RosterGroupDBManager rosterGroupDBManager;

	@Override
	public void init(Context context, IRuixinIM im) {
		super.init(context, im);
		collectDeptsDBManager = DepartmentsDBManager.getInstance(context);
		defaultDeptsDBManager = DefaultDepartmentsDBManager.getInstance(context);
		rosterGroupDBManager = RosterGroupDBManager.getInstance(context);
	}
	
	/**
	 * 得到默认组织列表
	 */
	public List<OrganizationBean> getDefaultDepartment() {
		try{
			List<DefaultDepartmentEntity> list = defaultDeptsDBManager.getDefaultDepts(userId());
			// A null result falls through to the empty list below, the same as a thrown exception.
			if(list != null){
				return parseDefaultDeptsToOriganizations(list);
			}
		}catch(Exception e){
			Log.e("DepartmentsManager", "getDefaultDepartment failed", e);
		
		}

		return new ArrayList<>(0);
	}
	
	/**
	 * 得到收藏组织列表
	 */
	public List<OrganizationBean> getCollectDepartment() {
		try{
			List<DepartmentsEntity> list = collectDeptsDBManager.queryCollectDeptsByUser(userId());
			if(list != null){
				return parseCollectDeptsToOriganizations(list);
			}
		}catch(Exception e){
			Log.e("DepartmentsManager", "getCollectDepartment failed", e);
		
		}
		return new ArrayList<>(0);
	}
	
	/**
	 * 删除默认组织
	 */
	public void deleteAllDefaultDepartment(){
		defaultDeptsDBManager.deleteAllDefaultDept(userId());
	}
	
	/**
	 * 删除收藏组织
	 */
	public void deleteAllCollectDepartment(){
		collectDeptsDBManager.removeAllCollectDeptByUser(userId());
	}
	
	/**
	 * 取消收藏组织
	 * @param org_id 组织id
	 */
	public void removeCollectDepartment(String org_id){
		collectDeptsDBManager.removeCollectDept(org_id,userId());
		// Removing a collected org marks the roster as changed, so ContactManager.isRosterChanged
		// reports true afterwards.
		RuixinInstance.getInstance().getContactManager().setRosterChanged(true);
	}
	
	/**
	 * 查询默认组织
	 * @param org_id 组织id
	 */
	public DefaultDepartmentEntity queryDefauleDepartment(String org_id){
		return defaultDeptsDBManager.queryDefaultDept(userId(),org_id);
	}
	
	/**
	 * 查询收藏组织
	 * @param org_id 组织id
	 */
	public DepartmentsEntity queryCollectDepartment(String org_id){
		return collectDeptsDBManager.queryCollectDept(org_id,userId());
	}
	
	/**
	 * 更新或插入组织
	 * @param entity 组织实例
	 */
	public void insertOrUpdateDefauleDepartment(DefaultDepartmentEntity entity){
	     defaultDeptsDBManager.insertOrReplaceDefaultDept(entity);
	}
	
	/**
	 * 更新或插入组织
	 * @param entity 组织实例
	 */
	public void insertOrUpdateDepartment(DepartmentsEntity entity){
         // Unlike the overload below, this leaves the roster-changed flag alone; ContactManager's
         // collected-org sync uses this one.
         collectDeptsDBManager.insertOrReplaceCollectDept(entity);
	}
	
	/**
	 * 更新或插入组织
	 * @param entity 组织实例
	 */
	public void insertOrUpdateDepartment(DepartmentsEntity entity,boolean addRosterRefreshFlag){
		 collectDeptsDBManager.insertOrReplaceCollectDept(entity);
		 //需要时标记通讯录已改变
		 if(addRosterRefreshFlag){
			 RuixinInstance.getInstance().getContactManager().setRosterChanged(true);
		 }
	}
	
	/**
	 * 更新默认组织
	 * @param bean 组织数据
	 */
	public void updateDefaultDepartment(OrganizationBean bean) {
		// No company id or show type is set here; a row whose company id reads back null later
		// gets the major company's id during parsing.
		DefaultDepartmentEntity entity = new DefaultDepartmentEntity();
		entity.setACCOUNT_JID(userId());
		entity.setHAS_CHILD(bean.getHas_child());
		entity.setJU_NAME(bean.getJuName());
		entity.setORG_ID(bean.getOrg_id());
		entity.setORG_NAME(bean.getOrg_name());
		RuixinInstance.getInstance().getDepartmentsManager().insertOrUpdateDefauleDepartment(entity);
	}
	
	/**
	 * 将表里的收藏组织数据转化为组织数据
	 * @param entityList 组织集合
	 */
	private  List<OrganizationBean> parseCollectDeptsToOriganizations(List<DepartmentsEntity> entityList){
		List<OrganizationBean> beanList = new ArrayList<OrganizationBean>();
		// Looked up once per call and used for any row with a null company id; if this lookup
		// throws, the caller's catch returns an empty list.
		String defaultCompanyId = RuixinInstance.getInstance().getUserMultiCompanyManager().getMajorCompany().getCompanyId();
		for(DepartmentsEntity entity : entityList){
			OrganizationBean bean = new OrganizationBean();
			bean.setOrg_name(entity.getORG_NAME());
			bean.setHas_child(entity.getHAS_CHILD());
			bean.setJuName(entity.getJU_NAME());
			bean.setOrg_id(entity.getORG_ID());
			bean.setIsDefault(entity.getIS_DEFAULT());
			bean.setCompanyId(entity.getCompanyId() != null ? entity.getCompanyId() : defaultCompanyId);
			beanList.add(bean);
		}
		return beanList;
	}
	
	/**
	 * 将表里的默认组织数据转化为组织数据
	 * @param entityList 组织集合
	 */
	private  List<OrganizationBean> parseDefaultDeptsToOriganizations(List<DefaultDepartmentEntity> entityList){
		List<OrganizationBean> beanList = new ArrayList<OrganizationBean>();
		String defaultCompanyId = RuixinInstance.getInstance().getUserMultiCompanyManager().getMajorCompany().getCompanyId();
		for(DefaultDepartmentEntity entity : entityList){
			OrganizationBean bean = new OrganizationBean();
			bean.setOrg_name(entity.getORG_NAME());
			bean.setHas_child(entity.getHAS_CHILD());
			bean.setJuName(entity.getJU_NAME());
			bean.setOrg_id(entity.getORG_ID());
			// Default orgs carry a show type where collected orgs carry an is-default flag; the
			// rest of the mapping matches parseCollectDeptsToOriganizations.
			bean.setShowType(entity.getShowType());
			bean.setCompanyId(entity.getCompanyId() != null ? entity.getCompanyId() : defaultCompanyId);
			beanList.add(bean);
		}
		return beanList;
	}



	/**
	 * 删除通讯录分组列表
	 */
	public void deleteAllRosterGroup(){
		// Clears only the current user's groups; ContactManager calls this right before
		// reinserting a fresh non-empty server list.
		rosterGroupDBManager.removeAllRosterGroupByUser(userId());
	}

	/**
	 * 更新或添加通讯录分组
	 */
	public void insertOrUpdateRosterGroup(RosterGroupEntity entity){
		rosterGroupDBManager.insertOrReplaceRosterGroup(entity);
	}

	/**
	 *根据分组id查询分组实体类
	 */
	public RosterGroupEntity queryRosterGroup(String rosterGroupId){
		 return rosterGroupDBManager.queryRosterGroup(rosterGroupId,userId());
	}

	/**
	 * 用户获取通讯录分组列表
	 */
	public List<RosterGroupEntity> getRosterGroup(){
		try{
			// A null result or an exception both yield an empty list, so callers never receive
			// null from this getter.
			List<RosterGroupEntity> list = rosterGroupDBManager.queryRosterGroupByUser(userId());
			if(list != null){
				return list;
			}
		}catch(Exception e){
			Log.e("DepartmentsManager", "getRosterGroup failed", e);

		}
		return new ArrayList<>(0);
	}
}
