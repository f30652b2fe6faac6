/*
 * Serves the home page's layout settings for the user's current major company by reading them from
 * local database managers. On login, it refreshes those settings from the network for every
 * company the user belongs to. Each read method looks up the major company id at call time and
 * pairs it with the inherited userId(), so results follow whichever company is major at that
 * moment. The network refresh in onLogin is the only place the api field is used; the read methods
 * query local storage only.
 */
package com.miveren.qixin.module.manager.home;

import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.service.network.httpapi.interfaces.IHomePageCustomApi;
import com.miveren.qixin.storage.db.entity.CustomIconInfoEntity;
import com.miveren.qixin.storage.db.entity.CustomPageEntity;
import com.miveren.qixin.storage.db.entity.MySubApplication;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.storage.db.entity.UserMultiCompany;
import com.miveren.qixin.storage.db.entity.WorkBenchBannerEntity;
import com.miveren.qixin.storage.db.manager.CustomPageDBManger;
import com.miveren.qixin.storage.db.manager.MySubAppDBManager;
import com.miveren.qixin.storage.db.manager.SubAppDBManager;
import com.miveren.qixin.utils.global.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 首页自定义管理类实现
 */
public class HomePageCustomManager extends RuixinBaseModuleManager implements IHomePageCustomManager {


    private IHomePageCustomApi api;

    /**
     * The api is kept only for onLogin, which calls it once per company of the user.
     */
    public HomePageCustomManager(IHomePageCustomApi api){
        this.api = api;
    }


    /**
     * 获取界面模板的类型.
     * @return 界面模板的类型
     */
    @Override
    public int getFrameType() {
        //获取当前用户的工作公司id
        String majorCompanyCode = RuixinInstance.getInstance().getUserMultiCompanyManager().getMajorCompany().getCompanyId();
        // The frame type comes straight from queryFrameTypeByCompanyId, keyed by the user id and
        // the major company id; this method adds no fallback of its own when nothing matches.
        return CustomPageDBManger.getInstance().queryFrameTypeByCompanyId(userId(), majorCompanyCode);
    }


    /**
     * 获取当前用户的工作公司的所配置的界面
     * @return CustomPageEntity
     */
    @Override
    public List<CustomPageEntity> getCustomFragmentContent() {
        //获取当前用户的工作公司id
        String majorCompanyCode = RuixinInstance.getInstance().getUserMultiCompanyManager().getMajorCompany().getCompanyId();
        // The list is returned exactly as the database manager builds it for this user and
        // company, with no filtering or sorting here.
        return CustomPageDBManger.getInstance().queryCustomPageList(userId(), majorCompanyCode);
    }

    /**
     * 获取应用界面模板类型.
     */
    @Override
    public int getSubApplicationType(){
        //获取当前用户的工作公司id
        String majorCompanyCode = RuixinInstance.getInstance().getUserMultiCompanyManager().getMajorCompany().getCompanyId();
        return CustomPageDBManger.getInstance().getSubApplicationType(userId(),majorCompanyCode);
    }


    /**
     * 获取应用市场类型和图标信息
     */
    @Override
    public CustomIconInfoEntity getOrgInfo() {
        //获取当前用户的工作公司id
        String majorCompanyCode = RuixinInstance.getInstance().getUserMultiCompanyManager().getMajorCompany().getCompanyId();
        CustomIconInfoEntity iconInfo = CustomPageDBManger.getInstance().queryCustomInfo(userId(), majorCompanyCode);
        // With no stored row for this user and company, a new entity is filled from the AppConfig
        // defaults for the alias and both icon URLs, so this method never returns null.
        if(iconInfo==null){
            iconInfo = new CustomIconInfoEntity();
            iconInfo.setOrgAlias(AppConfig.DEFAULT_ORGALIAS);
            iconInfo.setSelectedIconUrl(AppConfig.DEFAULT_SELECTEDICONURL);
            iconInfo.setUnSelectedIconUrl(AppConfig.DEFAULT_UNSELECTEDICONURL);
        }
        return iconInfo;
    }

    /**
     * 查询用户自定义的全部应用
     */
    @Override
    public List<SubApplication> queryAllCustomApp() {
        List<SubApplication> subAppsList = new ArrayList<>();
        // Walks every saved custom-app row of the user, without filtering by the major company,
        // and looks each one up by its sub-app id; the result keeps the rows' order and has one
        // entry per row.
        for (MySubApplication mySubApplication : (MySubAppDBManager.getInstance(mContext).queryAll(userId()))) {
            subAppsList.add(SubAppDBManager.getInstance(mContext).querySubAppById(userId(), mySubApplication.getSubAppId()));
        }
        return subAppsList;
    }

    /**
     * 获得当前工作公司最常用的应用
     * @return 返回当前工作公司最常用的app列表
     */
    @Override
    public List<SubApplication> queryFrequentApp() {
        //获取当前用户的工作公司id
        String majorCompanyCode = RuixinInstance.getInstance().getUserMultiCompanyManager().getMajorCompany().getCompanyId();
        // Ranking by click count happens inside querySubAppByClickNum; this method only supplies
        // the user and company keys.
        return SubAppDBManager.getInstance(mContext).querySubAppByClickNum(userId(),majorCompanyCode);
    }

    /**
     * 查询需显示的条幅
     */
    @Override
    public List<WorkBenchBannerEntity> queryBanner(){
        //获取当前用户的工作公司id
        String majorCompanyCode = RuixinInstance.getInstance().getUserMultiCompanyManager().getMajorCompany().getCompanyId();
        // Which banners count as needing display is decided by the database query, not here.
        return CustomPageDBManger.getInstance().queryBanner(userId(), majorCompanyCode);
    }

    @Override
    public void onLogin(String userId, String loginJson) {
        // The base manager's onLogin runs before the loop below, which asks the api once for each
        // company returned by getCompanies, not only the major one; an empty company list sends no
        // request.
        super.onLogin(userId, loginJson);
        //获取当前用户的所有公司id
        List<UserMultiCompany> allCompany = RuixinInstance.getInstance().getUserMultiCompanyManager().getCompanies();
        //遍历所有的公司id
        for (UserMultiCompany company: allCompany){
            //从网络上更新所有公司配置信息
            api.companyIdAllConfigInfoFromNetWork(company.getCompanyId());
        }

    }
}
