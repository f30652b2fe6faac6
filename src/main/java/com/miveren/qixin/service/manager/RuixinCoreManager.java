/*
 * Keeps a registry of module managers in two insertion-ordered static maps, one for managers that
 * must work without a login and one for ordinary managers, and fans every lifecycle event out to
 * them. The constructor only creates and registers the managers. Context reaches them later
 * through init. Each of init, the connection callbacks, onLogin, onLogout and onDestroy calls the
 * matching method on the login-independent group first and the ordinary group second, logging any
 * exception per manager so one failing manager does not stop the others. getModuleManager is the
 * single lookup that RuixinInstance uses to hand out typed managers.
 */
package com.miveren.qixin.service.manager;

import android.content.Context;

import com.miveren.qixin.module.manager.FileTransferManager;
import com.miveren.qixin.module.manager.RuixinCommonManager;
import com.miveren.qixin.module.manager.SubAppModuleManager;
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
import com.miveren.qixin.module.manager.pubsub.PubSubManager;
import com.miveren.qixin.module.manager.recentmsg.RecentMsgManager;
import com.miveren.qixin.module.manager.statistic.StatisticReportManager;
import com.miveren.qixin.plugin.mdm.MdmService;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;
import com.miveren.qixin.service.im.engine.interfaces.account.IRuixinAccountManager;
import com.miveren.qixin.service.manager.engine.connection.IRuixinConnectionStateListener;
import com.miveren.qixin.service.manager.engine.connection.RuixinConnectionResult;
import com.miveren.qixin.service.manager.interfaces.IRuixinModuleManager;
import com.miveren.qixin.service.manager.module.RuixinManagerInitResult;
import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.subapps.TODO.manager.MissionManager;
import com.miveren.qixin.subapps.rxmail.manager.RMMailManager;
import com.miveren.qixin.utils.CollectionUtils;
import com.miveren.qixin.utils.interfaces.DoSomeThing;
import com.miveren.rfutils.utils.LogUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * 管理所有Manager的类，目前管理方式是所有的Manager全部写在这个类中
 */
public final class RuixinCoreManager implements IRuixinConnectionStateListener {

    /**
     * Package-private so RuixinInstance in the same package can look managers up by these keys. A
     * key the constructor never registers, such as MEETING_MANAGER, makes getModuleManager return
     * null.
     */
    static final String AVATAR_MANAGER = "avatar_manager";
    static final String CHAT_MANAGER = "chat_manager";
    static final String COMMON_MANAGER = "common_manager";
    static final String CONTACT_MANAGER = "contact_manager";
    static final String CORE_DB_MANAGER = "core_db_manager";
    static final String CUSTOM_CONFIG_MANAGER = "custom_config_manager";
    static final String CUSTOM_PAGE_MANAGER = "custom_page_manager";
    static final String DEPARTMENTS_MANAGER = "departments_manager";
    static final String FILE_MANAGER = "file_manager";
    static final String FILE_TRANSFER_MANAGER = "file_transfer_manager";
    static final String FRIENDS_MANAGER = "friends_manager";
    static final String GLOBAL_CONFIG_MANAGER = "global_config_manager";
    static final String GROUP_MANAGER = "group_manager";
    static final String MDM_MANAGER = "mdm_manager";
    static final String MEETING_MANAGER = "meeting_manager";
    static final String MISSION_MANAGER = "mission_manager";
    static final String MULTI_COMPANY_DEPARTMENT_MANAGER = "multi_company_department_manager";
    static final String NOTIFICATION_SENDER = "notification_sender";
    static final String PUBSUB_MANAGER = "pubsub_manager";
    static final String RECENT_MANAGER = "recent_manager";
    static final String RMMAIL_MANAGER = "rmmail_manager";
    static final String ROSTER_MANAGER = "roster_manager";
    static final String STATISTIC_REPORT_MANAGER = "statistic_report_manager";
    static final String SUBAPP_MODULE_MANAGER = "subapp_protocol_manager";
    static final String UNREAD_NUMBER_MANAGER = "unread_number_manager";
    static final String USER_MULTI_COMPANY_MANAGER = "user_multi_company_manager";
    static final String VCARD_MANAGER = "vcard_manager";
    static final String VOIP_MANAGER = "voip_manager";

    /**
     * 标记Manager的KEY
     */
    public @interface ManagerKey {
    }

    /**
     * Full class name, used as the log tag in onLogin.
     */
    private static final String TAG = RuixinCoreManager.class.getName();
    /**
     * 和与登录无关
     */
    private static Map<String, IRuixinModuleManager> SPECIAL_INSTANCES = new LinkedHashMap<>();
    /**
     * 普通的Manager
     */
    private static Map<String, IRuixinModuleManager> INSTANCES = new LinkedHashMap<>();

    /**
     * 注册Manager
     *
     * @param key
     * @param manager
     */
    private static void registerManager(String key, IRuixinModuleManager manager) {
        // The first registration for a key wins and a later call with the same key is ignored.
        // Because the map is static, constructing a second RuixinCoreManager keeps the managers
        // already registered and drops the newly created ones.
        if (INSTANCES.get(key) == null) {
            INSTANCES.put(key, manager);
        }
    }

    /**
     * 注册Manager，此处为了管理方便
     * 如果Manager只是对RuixinAccount提供一些功能基础功能，则应该在不登录也可以使用
     * 避免和登陆相关逻辑耦合
     *
     * @param key
     * @param manager
     */
    private static void registerManagerSpecial(String key, IRuixinModuleManager manager) {
        // Same first-wins rule, checked only against the login-independent map, so the same key
        // could be registered once in each map.
        if (SPECIAL_INSTANCES.get(key) == null) {
            SPECIAL_INSTANCES.put(key, manager);
        }
    }

    /**
     * 根据key查询Manager
     *
     * @param key 对应的Manager的key
     * @return
     */
    public IRuixinModuleManager getModuleManager(String key) {
        // Ordinary managers are searched first, so if a key existed in both maps the ordinary one
        // would be returned.
        IRuixinModuleManager manager = INSTANCES.get(key);
        if (manager == null)
            manager = SPECIAL_INSTANCES.get(key);
        // Null when neither map holds the key, including every key after onDestroy has cleared
        // both maps.
        return manager;
    }

    /**
     * Null until init runs; the init lambdas read it, so it must be assigned before they are
     * invoked.
     */
    private Context mContext;
    private IRuixinIM im;//底层消息处理
    private IRuixinAccountManager accountManager;//账号管理

    /**
     * 记录Manager的登录初始化结果
     */
    private Semaphore semaphore;
    /**
     * Emptied at the start of onLogin and in onDestroy.
     */
    private LinkedList<RuixinManagerInitResult> managerInitResults;

    /**
     * Registration order matters because LinkedHashMap iteration follows it, so it fixes the order
     * in which managers later receive init, login and connection calls within each group.
     * restfulApi must be non-null, since several constructors read a sub-API from it.
     */
    public RuixinCoreManager(IRuixinIM im, RestfulApi restfulApi) {
        this.im = im;
        registerManager(RECENT_MANAGER, new RecentMsgManager());
        registerManager(CONTACT_MANAGER, new ContactManager(restfulApi.getContactApi()));
        registerManager(VCARD_MANAGER, new VCardManager(restfulApi.getContactApi()));
        registerManager(CHAT_MANAGER, new ChatManager());
        registerManager(GROUP_MANAGER, new GroupManager(restfulApi.getGroupManager()));
        registerManager(PUBSUB_MANAGER, new PubSubManager(restfulApi.getPubsubApi()));
        registerManager(ROSTER_MANAGER, new RosterManager(restfulApi.getContactApi()));
        registerManager(FRIENDS_MANAGER, new FriendsManager(restfulApi.getContactApi()));
        registerManager(VOIP_MANAGER, new VOIPManager(restfulApi.getVOIPApi()));
        registerManager(FILE_TRANSFER_MANAGER, new FileTransferManager());
        registerManager(AVATAR_MANAGER, new AvatarManager());
        registerManager(UNREAD_NUMBER_MANAGER, new UnreadNumberManager());
        registerManager(FILE_MANAGER, new FileManager(restfulApi.getGroupManager()));
        registerManager(SUBAPP_MODULE_MANAGER, new SubAppModuleManager(restfulApi.getSubApplicationApi()));
        registerManager(STATISTIC_REPORT_MANAGER, new StatisticReportManager(restfulApi.getCommonApi()));

        // DbManager is the first login-independent entry, so it gets init and onLogin before every
        // other manager in both maps.
        registerManagerSpecial(CORE_DB_MANAGER, new DbManager());
        registerManagerSpecial(DEPARTMENTS_MANAGER, new DepartmentsManager());
        registerManagerSpecial(MULTI_COMPANY_DEPARTMENT_MANAGER, new MultiCompanyDepartmentManager());
        registerManagerSpecial(COMMON_MANAGER, new RuixinCommonManager(restfulApi));
        registerManagerSpecial(NOTIFICATION_SENDER, new NotificationSender());
        registerManagerSpecial(MDM_MANAGER, new MdmService());
        registerManagerSpecial(CUSTOM_CONFIG_MANAGER,new CustomConfigManager(restfulApi.getCustomApi()));
        registerManagerSpecial(GLOBAL_CONFIG_MANAGER, new GlobalConfigManager(restfulApi.getGlobalConfigApi()));

        // Though registered after the login-independent block, this goes into the ordinary map, so
        // it runs right after StatisticReportManager. Relative order only counts within one map.
        registerManager(MISSION_MANAGER, new MissionManager(restfulApi.getMissionManager()));

        // 增加用户多公司管理
        registerManager(USER_MULTI_COMPANY_MANAGER, new UserMultiCompanyManager());
        // 注册主页管理
        registerManager(CUSTOM_PAGE_MANAGER, new HomePageCustomManager(restfulApi.getHomePageCustomApi()));

        registerManager(RMMAIL_MANAGER, new RMMailManager());

        // A single permit, so at most one holder at a time.
        semaphore = new Semaphore(1);
        managerInitResults = new LinkedList<>();
    }

    /**
     * 进行Manager初始化
     *
     * @param context
     */
    public void init(Context context) {
        // Stored before the callbacks run because each lambda reads mContext when it is invoked.
        this.mContext = context;
        // Read from the singleton here rather than in the constructor because RuixinInstance
        // builds this object before its own account manager. While the RuixinInstance constructor
        // is still running, getInstance() returns null, so init must only be called after the
        // singleton exists.
        accountManager = RuixinInstance.getInstance().getRuixinAccountManager();
        invokeManagerMethod(SPECIAL_INSTANCES, "init", manager -> manager.init(mContext, im));
        invokeManagerMethod(INSTANCES, "init", manager -> manager.init(mContext, im));
    }

    /**
     * 退出整个进程时使用
     */
    public void onDestroy() {
        // Cleared first; then managers are destroyed login-independent group first, the reverse of
        // neither nothing nor init order, matching the other events.
        managerInitResults.clear();
        // 先退出特殊Manager
        invokeManagerMethod(SPECIAL_INSTANCES, "onDestroy", IRuixinModuleManager::onDestroy);
        // 再退出普通Manager
        invokeManagerMethod(INSTANCES, "onDestroy", IRuixinModuleManager::onDestroy);
        // Once both maps are emptied, every getModuleManager lookup returns null. A fresh
        // construction would register new instances, because registerManager only skips keys that
        // are present.
        SPECIAL_INSTANCES.clear();
        INSTANCES.clear();
    }

    /**
     * Login-independent managers are told first so ordinary managers that depend on them see them
     * already reacting to the new connection.
     */
    @Override
    public void connectionCreated() {
        // 先进特殊Manager
        invokeManagerMethod(SPECIAL_INSTANCES, "connectionCreated", IRuixinModuleManager::connectionCreated);
        // 再进普通Manager
        invokeManagerMethod(INSTANCES, "connectionCreated", IRuixinModuleManager::connectionCreated);
    }

    @Override
    public void connected() {
        // 先进特殊Manager
        invokeManagerMethod(SPECIAL_INSTANCES, "connected", IRuixinModuleManager::connected);
        // 再进普通Manager
        invokeManagerMethod(INSTANCES, "connected", IRuixinModuleManager::connected);
    }

    @Override
    public void connectionClosed() {
        // 先进特殊的Manager
        invokeManagerMethod(SPECIAL_INSTANCES, "connectionClosed", IRuixinModuleManager::connectionClosed);
        // 再进普通的Manager
        invokeManagerMethod(INSTANCES, "connectionClosed", IRuixinModuleManager::connectionClosed);
    }


    /**
     * The same result and exception object are passed unchanged to every manager in both groups.
     */
    @Override
    public void connectionClosedOnError(RuixinConnectionResult result, Exception e) {
        // 先进特殊的Manager
        invokeManagerMethod(SPECIAL_INSTANCES, "connectionClosedOnError", manager -> manager.connectionClosedOnError(result, e));
        // 再进普通的Manager
        invokeManagerMethod(INSTANCES, "connectionClosedOnError", manager -> manager.connectionClosedOnError(result, e));
    }

    public void onLogin(String userId, String loginJson) {
        LogUtils.d(TAG, "获取授权成功，通知其它的manager登陆成功的消息");
        // The crash reporter is tagged with the user id before any manager runs, so a crash inside
        // a manager's onLogin is already attributed to that user.
        CrashReport.setUserId(userId);
        // Earlier init results are discarded so a new login starts with an empty list.
        managerInitResults.clear();
        // 先进特殊的Manager
        invokeManagerMethod(SPECIAL_INSTANCES, "onLogin", manager -> manager.onLogin(userId, loginJson));
        // 再进普通的Manager
        for (IRuixinModuleManager manager : INSTANCES.values()) {
            // Same per-manager isolation as invokeManagerMethod, written as a direct loop. An
            // exception from one manager is logged and the next manager still gets onLogin.
            try {
                manager.onLogin(userId, loginJson);
            } catch (Exception e) {
                LogUtils.e(manager.getClass().getName() + " onLogin error : " + e.getMessage(), e);
            }
        }
    }

    public void onLogout(String userId) {
        // 先进特殊的Manager
        invokeManagerMethod(SPECIAL_INSTANCES, "onLogout", manager -> manager.onLogout(userId));
        // 再进普通的Manager
        invokeManagerMethod(INSTANCES, "onLogout", manager -> manager.onLogout(userId));
    }

    /**
     * methodName is used only in the error log. For example, a failing DbManager init logs "<class
     * name of DbManager>:init error : <message>" together with the exception.
     */
    private void invokeManagerMethod(Map<String, IRuixinModuleManager> map, final String methodName, final DoSomeThing<IRuixinModuleManager> doSomeThing) {
        CollectionUtils.iterateList(map.values(), manager ->{
            // The try sits inside the per-manager callback, not around the whole iteration, so a
            // throwing manager does not abort the walk over the rest.
            try {
                doSomeThing.doWith(manager);
            } catch (Exception e) {
                LogUtils.e(manager.getClass().getName() + ":" + methodName + " error : " + e.getMessage(), e);
            }
        });
    }
}
