/*
 * Keeps the user's company list and default (major) company in memory and in the database, and
 * hands the major company to the department and account managers. On login,
 * processUserMultiCompany seeds a major company from the user's own account and parses the login
 * JSON into companies. It then rewrites the user's database rows and re-reads the major from
 * there; without login data it only reads the stored major. setCompanyToMajor asks the server to
 * change the default, then flips the major flags, rewrites the rows and publishes the new major.
 * companies, majorCompany and majorCompanyId are shared by all these paths and updated in place.
 */
package com.miveren.qixin.service.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.storage.db.entity.UserMultiCompany;
import com.miveren.qixin.storage.db.manager.UserMultiCompanyDBManager;
import com.miveren.qixin.utils.JSONUtils;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.StringUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用户多公司信息管理
 */
public class UserMultiCompanyManager extends RuixinBaseModuleManager {

    /**
     * Tag passed with each setPrimaryOrgId request.
     */
    private static final String mTag = "multi_company";

    UserMultiCompanyDBManager dbManager;
    /**
     * Starts as a copy of the own account's company and is replaced by the database's major row
     * when one exists.
     */
    private UserMultiCompany majorCompany;
    private String majorCompanyId;
    /**
     * The list returned by getCompanies; it is cleared and refilled in place, so callers holding
     * it see later updates.
     */
    List<UserMultiCompany> companies = new ArrayList<>();

    @Override
    public void init(Context context, IRuixinIM im) {
        super.init(context, im);
    }

    @Override
    public void onLogin(String userId, String login) {
        super.onLogin(userId, login);
        // Company data is rebuilt from the login payload on every login.
        processUserMultiCompany(login);
    }

    @Override
    public void onLogout(String userId) {
        super.onLogout(userId());
    }

    public void processUserMultiCompany(final String login) {
        // Fetched here so the database read in the else branch works without
        // updateUserMultiCompany having run.
        dbManager = UserMultiCompanyDBManager.getInstance();

        // Seeded first, so both branches have a fallback major company if the database holds none
        // for this user.
        initMajorCompany();

        if (! StringUtils.isEmpty(login)) {
            filterUserMultiCompany(login);
            // null makes it persist the list just parsed into companies.
            updateUserMultiCompany(null);
            // 设置用户的默认公司信息
            updateMajorAccount(majorCompany, majorCompanyId);
        } else {
            // 无登录信息时从数据库读取默认公司
            UserMultiCompany storedMajor = dbManager.queryMajorEntityWithJid(userId());
            // If nothing is stored, the account-derived company from initMajorCompany stays major.
            if (storedMajor != null) {
                majorCompany = storedMajor;
            }
            majorCompanyId = majorCompany.getCompanyId();
            updateMajorAccount(majorCompany, majorCompanyId);
        }
    }


    private void initMajorCompany() {
        // 初始化默认公司
        if (majorCompany == null) {
            majorCompany = new UserMultiCompany();
        }
        // The existing object is overwritten in place, so a major read from the database earlier
        // gets the account's company id and name.
        majorCompany.setMajor(true);
        majorCompany.setCompanyId(RuixinInstance.getInstance().getRuixinAccount().selfAccount().getCompanyId());
        majorCompany.setCompanyName(RuixinInstance.getInstance().getRuixinAccount().selfAccount().getCompanyName());
    }


    /**
     * 过滤用户多公司信息
     * @param login
     */
    private void filterUserMultiCompany(final String login) {
        if (EmptyUtils.isNotEmpty(login)) {
            Map map = JSONUtils.parseStringToMap(login);
            if (companies != null) {
                // Earlier entries are dropped first, so the list reflects only this login.
                companies.clear();
            }
            // With the company protocol, each non-null object in root_list becomes a company;
            // without root_list the list stays empty.
            if (AppConfig.SUBAPP_USE_COMPANY_PROTOCOL) {
                if (map.get("root_list") != null) {
                    JSONArray userMultiCompanyArray = JSON.parseArray(map.get("root_list").toString());
                    if (userMultiCompanyArray != null) {
                        for (int i = 0; i < userMultiCompanyArray.size(); i++) {
                                JSONObject userCompanyObject = userMultiCompanyArray.getJSONObject(i);
                                if (userCompanyObject == null) {
                                    continue;
                                }
                                UserMultiCompany userMultiCompany = new UserMultiCompany();
                                userMultiCompany.setAccount(userId());
                            userMultiCompany.setCompanyId(userCompanyObject.getString("company_id"));
                            userMultiCompany.setCompanyName(userCompanyObject.getString("company_name"));
                            // Only major == 1 marks the default; a missing key reads as 0 and
                            // gives false.
                            userMultiCompany.setMajor(userCompanyObject.getIntValue("major") == 1 ? true : false);
                                companies.add(userMultiCompany);

                        }
                    }
                }
            } else {
                // Without the protocol, exactly one company is built and marked major.
                UserMultiCompany userMultiCompany = new UserMultiCompany();
                userMultiCompany.setAccount(userId());
                // Falls back to user_id when root_org_id or company is absent. Example:
                // {"user_id":"u1","company":"A"} gives id "u1" and name "A".
                userMultiCompany.setCompanyId(map.get("root_org_id") != null ? map.get("root_org_id").toString() : map.get("user_id").toString());
                userMultiCompany.setCompanyName((map.get("company") != null ? map.get("company") : map.get("user_id")).toString());
                userMultiCompany.setMajor(true);
                companies.add(userMultiCompany);
            }
        }
    }

    /**
     * 更新用户多公司信息
     *
     * @param userMultiCompanyList
     * userMultiCompanyList == null时，使用已经
     * 赋值到companies集合中的内容
     */
    private void updateUserMultiCompany(List<UserMultiCompany> userMultiCompanyList) {
        // A non-null argument replaces the in-memory list; null keeps it and only persists it.
        if (userMultiCompanyList != null) {
            companies.clear();
            companies.addAll(userMultiCompanyList);
        }
        if (dbManager == null) {
            dbManager = UserMultiCompanyDBManager.getInstance();
        }
        try {
            // Delete-then-insert makes the user's rows match companies exactly, with no stale or
            // duplicate entries.
            dbManager.deleteEntitiesByJid(userId());
            dbManager.insertEntities(companies);
            // The major is re-read so majorCompany is the stored row; if none is stored as major,
            // the previous majorCompany stays and only majorCompanyId is refreshed from it.
            UserMultiCompany storedMajor = dbManager.queryMajorEntityWithJid(userId());
            if (storedMajor != null) {
                majorCompany = storedMajor;
            }
            majorCompanyId = majorCompany.getCompanyId();
        } catch (Exception ex) {
            // Database errors are only logged, prefixed with the user id when there is one; the
            // in-memory list keeps its new content.
            LogUtils.e(EmptyUtils.isEmpty(userId()) ? ex : userId() + "####" + ex);
        }
    }

    /**
     * 更新用户默认公司
     *
     * @param majorCompany
     * @param majorCompanyId
     */
    private void updateMajorAccount(UserMultiCompany majorCompany, String majorCompanyId) {
        // A null major is ignored, leaving both managers unchanged.
        if (majorCompany != null) {
            RuixinInstance.getInstance().getMultiCompanyDepartmentManager().setmMajorCompanyId(majorCompanyId);
            // 添加默认企业账号信息
            RuixinInstance.getInstance().getRuixinAccountManager().setAccountMajorCompany( majorCompany.getCompanyId(), majorCompany.getCompanyName());
        }
    }

    /**
     * 返回用户多公司信息
     *
     * @return
     */
    public List<UserMultiCompany> getCompanies() {
        return companies;
    }


    /**
     * 返回用户默认公司
     *
     * @return
     */
    public UserMultiCompany getMajorCompany() {
        return majorCompany;
    }

    /**
     * 设置默认公司
     *
     * @param company
     * @param callback
     */
    public void setCompanyToMajor(final UserMultiCompany company, final IResultCallback<Boolean> callback) {
        // Returns without calling the callback when company is null.
        if (company == null || companies == null) {
            return;
        }
        RestfulApi.getInstance().getContactApi().setPrimaryOrgId(mTag, company.getAccount(), company.getCompanyId(), new IResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // A separate list is built because updateUserMultiCompany clears companies before
                // addAll; passing companies itself would empty it.
                List<UserMultiCompany> list = new ArrayList<>();
                for (UserMultiCompany item : companies) {
                    // Matched by table id, so company and every item need a non-null table id, as
                    // read back from the database, or the unboxing throws.
                    if (company.getTableId().intValue() == item.getTableId().intValue()) {
                        item.setMajor(true);
                        majorCompany = item;
                    } else {
                        item.setMajor(false);
                    }
                    list.add(item);
                }
                // 更新内存和数据库
                updateUserMultiCompany(list);
                // 更新默认公司信息
                updateMajorAccount(majorCompany, majorCompanyId);
                // These run after updateUserMultiCompany has reloaded majorCompanyId, so the
                // department default and the cleared vCard time follow the stored major.
                RuixinInstance.getInstance().getMultiCompanyDepartmentManager().updateDefaultDepartmentMajor(company.getCompanyId());
                RuixinInstance.getInstance().getVCardManager().clearLastUpdateTime(company.getAccount());

                // Reports true whatever Boolean the server call delivered; server errors are
                // passed to onError unchanged.
                callback.onResult(true);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }
}
