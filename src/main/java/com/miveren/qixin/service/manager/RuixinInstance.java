/*
 * Holds one process-wide instance, created eagerly when the class loads, that builds and owns the
 * IM engine, connection manager, core manager and account manager. All of these share the single
 * IRuixinIM that getImManager creates lazily. Most getters are thin typed views over
 * RuixinCoreManager.getModuleManager: each passes one key constant and casts the result to a
 * concrete manager or interface type. Request cancellation and the readiness check delegate to the
 * RestfulApi singleton and the IM engine.
 */
package com.miveren.qixin.service.manager;

import com.miveren.qixin.module.manager.FileTransferManager;
import com.miveren.qixin.module.manager.ISubAppModuleManager;
import com.miveren.qixin.module.manager.RuixinCommonManager;
import com.miveren.qixin.module.manager.UnreadNumberManager;
import com.miveren.qixin.module.manager.commonchat.ChatManager;
import com.miveren.qixin.module.manager.contact.AvatarManager;
import com.miveren.qixin.module.manager.contact.ContactManager;
import com.miveren.qixin.module.manager.contact.DepartmentsManager;
import com.miveren.qixin.module.manager.contact.FriendsManager;
import com.miveren.qixin.module.manager.contact.MultiCompanyDepartmentManager;
import com.miveren.qixin.module.manager.contact.RosterManager;
import com.miveren.qixin.module.manager.contact.VCardManager;
import com.miveren.qixin.module.manager.contact.VOIPManager;
import com.miveren.qixin.module.manager.dbmanager.DbManager;
import com.miveren.qixin.module.manager.group.FileManager;
import com.miveren.qixin.module.manager.group.GroupManager;
import com.miveren.qixin.module.manager.home.HomePageCustomManager;
import com.miveren.qixin.module.manager.notification.NotificationSender;
import com.miveren.qixin.module.manager.pubsub.IRuixinPubSubManager;
import com.miveren.qixin.module.manager.recentmsg.RecentMsgManager;
import com.miveren.qixin.module.manager.statistic.IStatisticReportManager;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinConnectionStatusListener;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;
import com.miveren.qixin.service.im.engine.interfaces.account.IRuixinAccount;
import com.miveren.qixin.service.manager.engine.RongRuiXinIM;
import com.miveren.qixin.service.manager.engine.connection.RongConnectionManager;
import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.storage.db.manager.BaseChatMsgDBManager;
import com.miveren.qixin.subapps.TODO.manager.MissionManager;
import com.miveren.qixin.subapps.rxmail.manager.RMMailManager;

/**
 * @class RuixinInstance
 * @descrip 应用程序单例类
 */
public class RuixinInstance implements IRuixinConnectionStatusListener {
    private BaseChatMsgDBManager baseChatMsgDBManager;
    private IRuixinIM im;//底层协议实现
    private RuixinCoreManager coreManager;//管理Manager的类
    private RuixinAccountManager accountManager;//账号管理操作
    private RuixinThreadPool ruixinThreadPool;
    private RongConnectionManager connectionManager;

    /**
     * Construction order is required. The connection manager and core manager both go through
     * getImManager, so they share the same lazily created engine, and the account manager takes
     * both of them, so it must come last. Nothing here may call getInstance(), which still returns
     * null while this constructor runs.
     */
    private RuixinInstance() {
        // 线程池
        ruixinThreadPool = new RuixinThreadPool();
        // 通信管理类
        connectionManager = new RongConnectionManager(getImManager());
        // 重要的manager
        coreManager = new RuixinCoreManager(getImManager(), RestfulApi.getInstance());
        // 账号管理类，完成登陆注册登等操作
        accountManager = new RuixinAccountManager(coreManager, connectionManager, RestfulApi.getInstance());
        
    }

    /**
     * Initialized when the class is loaded, so the constructor, and through it every manager
     * constructor, runs on first use of RuixinInstance.
     */
    private static RuixinInstance instance = new RuixinInstance();

    public static RuixinInstance getInstance() {
        return instance;
    }

    private RuixinThreadPool getRuixinThreadPool() {
        return ruixinThreadPool;
    }

    /**
     * 获取基础通信框架实现类（对外框架使用者不应该知道这个类）
     *
     * @return
     */
    @Deprecated
    public IRuixinIM getImManager() {
        // The first call creates the engine, and later calls return that same object, which is
        // what lets the constructor hand one engine to several collaborators.
        if(im==null) {
            im = new RongRuiXinIM();
        }
        return im;
    }

    // 通信管理器
    public RongConnectionManager getConnectionManager() {
        // The constructor already assigns this, so normally the existing instance is returned. The
        // branch would otherwise build one bound to the shared engine.
        if(connectionManager==null){
            connectionManager=new RongConnectionManager(getImManager());
        }
        return connectionManager;
    }

    // 账号管理器
    public RuixinAccountManager getRuixinAccountManager(){
        return accountManager;
    }

    /**
     * 获取账号管理实现类
     *
     * @return
     */
    public IRuixinAccount getRuixinAccount() {
        // Returns the same account manager object, seen through the IRuixinAccount interface.
        return getRuixinAccountManager();
    }


    public RMMailManager getRMMailManager() {
        // Every getter of this shape follows one rule. A null lookup (for example after onDestroy)
        // passes through the cast as null. A key mapped to a manager of another type would throw
        // ClassCastException here.
        return (RMMailManager) coreManager.getModuleManager(RuixinCoreManager.RMMAIL_MANAGER);
    }

    public UserMultiCompanyManager getUserMultiCompanyManager() {
        return (UserMultiCompanyManager) coreManager.getModuleManager(RuixinCoreManager.USER_MULTI_COMPANY_MANAGER);
    }

    /**
     * 获得聊天类管理接口
     *
     * @return
     */
    public ChatManager getChatManager() {
        return (ChatManager) coreManager.getModuleManager(RuixinCoreManager.CHAT_MANAGER);
    }

    /**
     * 获取群组管理接口
     *
     * @return
     */
    public GroupManager getGroupManager() {
        // Backed by the ordinary map, so the manager exists from construction but only receives
        // onLogin after a login.
        return (GroupManager) coreManager.getModuleManager(RuixinCoreManager.GROUP_MANAGER);
    }

    /**
     * 获取Manager管理类，通过它的getModuleManager来获取指定的Manager
     *
     * @return
     */
    public RuixinCoreManager getCoreManager() {
        // Normally already set by the constructor. The fallback builds a core manager on the
        // shared engine and the RestfulApi singleton, the same inputs the constructor uses.
        if(coreManager==null){
            coreManager=new RuixinCoreManager(getImManager(),getRestfulApi());
        }
        return coreManager;
    }

    /**
     * 发布订阅类管理接口
     *
     * @return
     */
    public IRuixinPubSubManager getPubSubManager() {
        // Exposed only through its interface type, so callers cannot reach PubSubManager-specific
        // members.
        return (IRuixinPubSubManager) coreManager.getModuleManager(RuixinCoreManager.PUBSUB_MANAGER);
    }

    /**
     * 获取VCard管理类
     *
     * @return
     */
    public VCardManager getVCardManager() {
        return (VCardManager) coreManager.getModuleManager(RuixinCoreManager.VCARD_MANAGER);
    }

    /**
     * 获取文件传输管理类
     *
     * @return
     */
    public FileTransferManager getFileTransferManager() {
        return (FileTransferManager) coreManager.getModuleManager(RuixinCoreManager.FILE_TRANSFER_MANAGER);
    }


    /**
     * 获取最近会话管理
     *
     * @return
     */
    public RecentMsgManager getRecentMsgManager() {
        return (RecentMsgManager) coreManager.getModuleManager(RuixinCoreManager.RECENT_MANAGER);
    }


    /**
     * 获取子应用协议管理类
     *
     * @return
     */
    public ISubAppModuleManager getSubAppModuleManager() {
        return (ISubAppModuleManager) coreManager.getModuleManager(RuixinCoreManager.SUBAPP_MODULE_MANAGER);
    }

    /**
     * 获取头像管理类
     *
     * @return
     */
    public AvatarManager getAvatarManager() {
        return (AvatarManager) coreManager.getModuleManager(RuixinCoreManager.AVATAR_MANAGER);
    }

    /**
     * 获取好友列表管理类
     *
     * @return
     */
    public RosterManager getRosterManager() {
        return (RosterManager) coreManager.getModuleManager(RuixinCoreManager.ROSTER_MANAGER);
    }

    /**
     * 获得联系人管理类
     *
     * @return
     */
    public ContactManager getContactManager() {
        return (ContactManager) coreManager.getModuleManager(RuixinCoreManager.CONTACT_MANAGER);
    }

    /**
     * 获取好友管理类
     *
     * @return
     */
    public FriendsManager getFriendsManager() {
        return (FriendsManager) coreManager.getModuleManager(RuixinCoreManager.FRIENDS_MANAGER);
    }

    /**
     * 获取音视频类管理
     *
     * @return
     */
    public VOIPManager getVoipManager() {
        return (VOIPManager) coreManager.getModuleManager(RuixinCoreManager.VOIP_MANAGER);
    }

    /**
     * 获取统计管理类
     *
     * @return
     */
    public IStatisticReportManager getStatisticReportManager() {
        return (IStatisticReportManager) coreManager.getModuleManager(RuixinCoreManager.STATISTIC_REPORT_MANAGER);
    }

    /**
     * 获取数据管理类
     *
     * @return
     */
    public DbManager getDbManager() {
        // Comes from the login-independent group, which receives init before any ordinary manager.
        return (DbManager) coreManager.getModuleManager(RuixinCoreManager.CORE_DB_MANAGER);
    }

    /**
     * 获取组织机构管理类
     *
     * @return
     */
    public DepartmentsManager getDepartmentsManager() {
        return (DepartmentsManager) coreManager.getModuleManager(RuixinCoreManager.DEPARTMENTS_MANAGER);
    }

    /**
     * 获取多公司可用的组织机构管理类
     *
     * @return
     */
    public MultiCompanyDepartmentManager getMultiCompanyDepartmentManager() {
        return (MultiCompanyDepartmentManager) coreManager.getModuleManager(RuixinCoreManager.MULTI_COMPANY_DEPARTMENT_MANAGER);
    }

    /**
     * 获取通用管理类
     *
     * @return
     */
    public RuixinCommonManager getRuixinCommonManager() {
        return (RuixinCommonManager) coreManager.getModuleManager(RuixinCoreManager.COMMON_MANAGER);
    }

    /**
     * 获取通知部管理类
     *
     * @return
     */
    public NotificationSender getNotificationSender() {
        return (NotificationSender) coreManager.getModuleManager(RuixinCoreManager.NOTIFICATION_SENDER);
    }

    /**
     * 获取Restful API请求类
     */
    public RestfulApi getRestfulApi(){
        // Returns the shared RestfulApi singleton on each call; this class stores no reference of
        // its own.
        return RestfulApi.getInstance();
    }

    /**
     * 获取未读消息管理类
     * @return
     */
    public UnreadNumberManager getUnreadNumberManager(){
        return (UnreadNumberManager) coreManager.getModuleManager(RuixinCoreManager.UNREAD_NUMBER_MANAGER);
    }


    /**
     * 获取文件管理类
     * @return
     */
    public FileManager getFileManager() {
        return (FileManager) coreManager.getModuleManager(RuixinCoreManager.FILE_MANAGER);
    }

    /**
     * 获取自定配置管理器
     * @return
     */
    public CustomConfigManager getCustomConfigManager(){
        return (CustomConfigManager) coreManager.getModuleManager(RuixinCoreManager.CUSTOM_CONFIG_MANAGER);
    }

    /**
     * 获取任务管理类
     * @return
     */
    public MissionManager getMissionManager(){
        return (MissionManager) coreManager.getModuleManager(RuixinCoreManager.MISSION_MANAGER);
    }


    /**
     * 获取getGlobalConfigManager
     * @return
     */
    public GlobalConfigManager getGlobalConfigManager() {
        return (GlobalConfigManager) coreManager.getModuleManager(RuixinCoreManager.GLOBAL_CONFIG_MANAGER);
    }

    /**
     * 获取主页自定义管理器
     * @return
     */
    public HomePageCustomManager getHomePageCusomManager(){
        return (HomePageCustomManager) coreManager.getModuleManager(RuixinCoreManager.CUSTOM_PAGE_MANAGER);
    }

    /**
     * 判断底层通信是否就绪
     *
     * @return
     */
    public boolean isReady() {
        // Delegates straight to the shared engine, so it reflects that engine's state and never
        // the managers'.
        return getImManager().isReady();
    }

    public void cancelRequest(String requestId) {
        // The request id is passed through unchanged; matching it to a request is left to
        // RestfulApi.
        getRestfulApi().cancel(requestId);
    }

    public void cancelAll() {
        // Cancels through the same shared RestfulApi, so it affects requests started from any
        // manager that uses it.
        getRestfulApi().cancelAll();
    }

    @Override
    public void onChanged(ConnectionStatus status) {

    }
}
