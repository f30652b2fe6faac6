/*
 * Turns server JSON into the app's SubApplication and SubApplicationCategory entities through one
 * lazily created shared instance. Apps arrive in two layouts. The newer one keeps the Android
 * package, download URL, versions and upgrade text inside a nested extend object, while the older
 * one has them as flat keys. Both app converters stamp the record with the given lastTime and the
 * current account's userId, and optString and optInt turn missing keys into empty strings or 0.
 * Categories either keep the server's order or, in the special variant, have five named categories
 * pinned to the front.
 */
package com.miveren.qixin.subapps.api.utils;

import android.text.TextUtils;

import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.storage.db.entity.SubApplicationCategory;

import org.json.JSONObject;

public class SubapplicationUtils {

	private static SubapplicationUtils SUBAPPLICATIONUTILS_INSTANCE;

	private SubapplicationUtils() {
	}

	/**
	 * Created on the first call and reused afterward; the constructor is private, so this is the
	 * only way to get an instance.
	 */
	public static SubapplicationUtils getInstance(){
		if(SUBAPPLICATIONUTILS_INSTANCE == null) {
			SUBAPPLICATIONUTILS_INSTANCE = new SubapplicationUtils();
		}
		return SUBAPPLICATIONUTILS_INSTANCE;
	}

	/**
	 * 新数据格式
	 */
	public SubApplication convertNewSubapplication(JSONObject json, long lastTime) {
		SubApplication subApplication = new SubApplication();
		subApplication.setSubAppId(json.optString("app_code"));
		subApplication.setSubAppName(json.optString("app_name"));
		subApplication.setSubAppIntroduct(json.optString("description"));
		subApplication.setSubAppIcon(json.optString("icon_url"));
		subApplication.setSubAppInterfaceType(json.optInt("interface_id"));
		// The mobile link is trimmed, so surrounding spaces from the server are dropped before it
		// is stored.
		subApplication.setSubAppLink(json.optString("link_mobile","").trim());
		subApplication.setLastTime(lastTime);
		subApplication.setAccount(RuixinInstance.getInstance().getRuixinAccount().userId());
		subApplication.setSubAppIndex(json.optInt("order_num"));
		subApplication.setSubAppNotify(json.optString("notify"));
		subApplication.setSubGroupId(json.optString("group"));
		subApplication.setCompanyId(json.optString("company_id"));
		JSONObject extend = json.optJSONObject("extend");
		// Without extend, the package name, download URL, versions and upgrade text stay at the
		// entity's defaults, and only remarks is set, to an empty string.
		if(extend!=null){
			// isTop is copied only when it is non-empty, so an empty value keeps the entity's
			// default.
			if(!TextUtils.isEmpty(extend.optString("isTop"))){
				subApplication.setSubAppIsTop(extend.optString("isTop"));
			}
			// The whole extend object is kept as text in remarks, so keys not mapped below are
			// still stored.
			subApplication.setRemarks(extend.toString());
			subApplication.setSubAppPackageName(extend.optString("subAppPackageName"));
			subApplication.setSubAppUrl(extend.optString("subAppUrlAndroid"));
			subApplication.setSubAppVersion(extend.optString("subAppVersionAndroid"));
			subApplication.setSubAppCompatibility(extend.optString("subAppCompatibilityAndroid"));
			subApplication.setSubAppUpdateDescription(extend.optString("subAppUpadteDescAndroid"));
		}else{
			subApplication.setRemarks("");
		}
		return subApplication;
	}

	/**
	 * 旧数据格式
	 */
	public SubApplication convertOldSubapplication(JSONObject json, long lastTime) {
		SubApplication subApplication = new SubApplication();
		//应用ID
		subApplication.setSubAppId(json.optString("sub_app_id"));
		//应用名称
		subApplication.setSubAppName(json.optString("sub_app_name"));
		//应用简介
		subApplication.setSubAppIntroduct(json.optString("sub_app_introduction"));
		//应用图标链接
		subApplication.setSubAppIcon(json.optString("sub_app_icon"));
		//应用接口类型
		subApplication.setSubAppInterfaceType(json.optInt("sub_app_interface_type"));
		//android应用版本
		subApplication.setSubAppVersion(json.optString("sub_app_version_android"));
		//android下载链接
		subApplication.setSubAppUrl(json.optString("sub_app_url_android"));
		//android包名
		subApplication.setSubAppPackageName(json.optString("sub_app_packagename"));
		//android兼容版本
		subApplication.setSubAppCompatibility(json.optString("sub_app_compatibility_android"));
		//android版本描述
		subApplication.setSubAppUpdateDescription(json.optString("sub_app_upadte_description_android"));
		//账户
		subApplication.setAccount(RuixinInstance.getInstance().getRuixinAccount().userId());
		//最后一次操作时间
		subApplication.setLastTime(lastTime);
		//应用Url
		subApplication.setSubAppLink(json.optString("sub_app_url"));
		//应用通知
		subApplication.setSubAppNotify(json.optString("sub_app_notify"));

		//扩展字段
		String remarks = json.optString("remarks");
		// Remarks is set only when present, unlike the new format, which writes an empty string
		// when extend is absent.
		if (!TextUtils.isEmpty(remarks)) {
			subApplication.setRemarks(remarks);
		}

		if (json.optString("is_top") != null && !TextUtils.isEmpty(json.optString("is_top"))) {
            subApplication.setSubAppIsTop(json.optString("is_top"));
        }
		return subApplication;
	}

	public SubApplicationCategory convertSubApplicationCategory(JSONObject json) {
		SubApplicationCategory subApplicationCategory = new SubApplicationCategory();
		subApplicationCategory.setSubAppCategoryName(json.optString("category_name",""));
		subApplicationCategory.setSubAppCategoryId(json.optString("category_id",""));
		// A missing order defaults to Integer.MAX_VALUE, so such categories sort after all
		// numbered ones.
		subApplicationCategory.setSubAppCategoryIndex(json.optInt("category_order_num",Integer.MAX_VALUE));
		subApplicationCategory.setSubAppGroupId(json.optString("group",""));
		return subApplicationCategory;
	}

	//部分模块分类按照业务顺序排序
	public SubApplicationCategory convertSubApplicationCategoryBySpecialOrder(JSONObject json) {
		SubApplicationCategory subApplicationCategory = new SubApplicationCategory();
		// The five named categories take indexes 1 to 5 in this fixed order.
		if("智能分析".equals(json.optString("category_name"))){
			subApplicationCategory.setSubAppCategoryIndex(1);
		}else if("党建".equals(json.optString("category_name"))){
			subApplicationCategory.setSubAppCategoryIndex(2);
		}else if("工会".equals(json.optString("category_name"))){
			subApplicationCategory.setSubAppCategoryIndex(3);
		}else if("团青".equals(json.optString("category_name"))){
			subApplicationCategory.setSubAppCategoryIndex(4);
		}else if("通用功能".equals(json.optString("category_name"))){
			subApplicationCategory.setSubAppCategoryIndex(5);
		}else{
			// Other categories are shifted by 10 so they sort after the pinned ones; order 3
			// becomes 13. A missing order defaults to MAX_VALUE - 10, so adding 10 lands exactly
			// on Integer.MAX_VALUE without overflowing.
			subApplicationCategory.setSubAppCategoryIndex(json.optInt("category_order_num",Integer.MAX_VALUE - 10) + 10);
		}
		subApplicationCategory.setSubAppCategoryName(json.optString("category_name",""));
		subApplicationCategory.setSubAppCategoryId(json.optString("category_id",""));
		subApplicationCategory.setSubAppGroupId(json.optString("group",""));
		return subApplicationCategory;
	}
}
