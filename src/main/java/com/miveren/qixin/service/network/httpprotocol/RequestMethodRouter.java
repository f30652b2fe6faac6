/*
 * Maps protocol names, the dotted strings held in the public constants, to full HTTP URLs for the
 * REST server. Each group's base URL is built once, when the class is initialized, by joining the
 * root from UrlConfig.getRestfulUrl() with a fixed path. The static block then puts name-to-URL
 * pairs into methodMap, and getMethodRouter reads that map. No setup call is needed, because the
 * JVM runs the static initializers before the first use of getMethodRouter or methodMap. The map
 * is many-to-one: several names share one URL, and some declared names have no entry at all.
 */
package com.miveren.qixin.service.network.httpprotocol;

import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.UrlConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Http请求方法与URL的路由
 */
public class RequestMethodRouter {

    // 推送号
    final public static String PUBSUB_LIST = "ruixin.pubsub.node.list";                    //查询推送号列表
    /**
     * Each name in this group is a map key whose entry is PUBSUB_BASE_URL plus a V1 path; the
     * dotted string is only a key and never becomes part of the URL.
     */
    final public static String PUBSUB_INFO = "ruixin.pubsub.node.info";                    //查询推送号信息
    final public static String PUBSUB_HISTHORY = "ruixin.pubsub.node.histhory";            //查询推送号推送历史
    final public static String PUBSUB_SUBSCRIPTION_MODIFY = "ruixin.pubsub.node.isfollow"; //订阅、取消订阅
    final public static String PUBSUB_INTERACTION_OPAR = "ruixin.pubsub.node.keyinteraction";              //查询推送号互动
    final public static String PUBSUB_SEND_FEEDBACK = "ruixin.pubsub.node.receipt";                        //发送推送撤回通知
    final public static String PUBSUB_MENU_CLICK_FEEDBACK = "ruixin.pubsub.node.click";                    //点击菜单（个性化菜单）
    final public static String PUBSUB_INTERACTION_MORE = "ruixin.pubsub.node.menulist";                    //查询当前推送号下的固定菜单列表
    final public static String PUBSUB_INTERACTION_MENU_GET = "ruixin.pubsub.node.menuget";                 //查询菜单（点击菜单后获取菜单内容


    /*新版聊天室*/
    public static final String ACTION_LIST = "ruixin.group.getList";
    /**
     * None of the chat-room names from ACTION_LIST down to MENTION_ALL is put into methodMap, so
     * getMethodRouter returns null for each of them.
     */
    public static final String ACTION_INVITE = "ruixin.group.group_invite";

    public static final String ACTION_CREATE = "ruixin.group.create";
    public static final String ACTION_DISMISS = "ruixin.group.dismiss";
    public static final String ACTION_QUIT = "ruixin.group.quit";
    public static final String ACTION_JOIN = "ruixin.group.join";
    public static final String ACTION_REFRESH = "ruixin.group.refresh";//刷新聊天室信息
    public static final String GROUPMEMBERS = "ruixin.group.group_members";//查询联系人信息
    public static final String GROUPINFO = "ruixin.group.groupinfo";
    public static final String MODIFY_MANAGERS = "ruixin.group.modify_managers"; //设置管理员（可以是普通群成员或群主）新增或删除
    public static final String MODIFY_MEMBERS = "ruixin.group.modify_members";//同意或者忽略
    public static final String MENTION_AUTH = "ruixin.group.mention_auth" ;//查询是否具有@all权限
    public static final String MENTION_ALL = "ruixin.group.mention_all" ;//@某人或者@all


    /**
     * These names route to FILE_BASE_URL with the action first and the version last, e.g.
     * FILE_DOWNLOAD becomes R + "core/rxfilex/download/V2" with R the getRestfulUrl root; download
     * and upload use V2, the other four use V1.
     */
    final public static String FILE_PROPERTY_SET = "ruixin.file.propertyset";              //属性设置
    final public static String FILE_PROPERTY_GET = "ruixin.file.propertyget";              //属性获取
    final public static String FILE_LIST = "ruixin.file.list";                             //文件列表
    final public static String FILE_DELETE = "ruixin.file.delete_single";                  //文件删除
    final public static String FILE_DOWNLOAD = "ruixin.file.download";                     //文件下载
    final public static String FILE_UPLOAD = "ruixin.file.upload";                         //文件上传

    //  contact
    final public static String GET_USERS_BY_NAME = "ruixin.contacts.user.getusersByName";    //模糊查询用户信息
    final public static String GET_USERS_BY_ID = "ruixin.contacts.user.getusersByid";        //获取用户简要信息
    final public static String MODIFY_USERINFO = "ruixin.contacts.user.userinfo.modify";        //修改用户信息
    final public static String GET_USERS_BY_ORGID = "ruixin.contacts.user.getusersByOrgid";  //根据组织id查询成员
    final public static String GET_COLLECT_ORGS = "ruixin.contacts.user.getCollectOrgs";     //查询我保存的联系人组织
    final public static String ADD_COLLECT_ORG  = "ruixin.contacts.user.addCollectOrg";      //添加我保存的联系人组织
    final public static String DEL_COLLECT_ORG  = "ruixin.contacts.user.delCollectOrg";      //删除我保存的联系人组织
    final public static String GET_DEFAULT_ORGS_BY_USERID  = "ruixin.contacts.user.getdefaultorgsByUserid";
    final public static String GET_USER_VCARD = "ruixin.contacts.user.getvcard";            //获取个人信息
    final public static String UPDATE_USER_VCARD = "ruixin.contacts.user.updatevcard";      //更新个人信息（用来更新我的附加信息）
    final public static String GET_FRIENDS = "ruixin.contacts.user.getfriends";             //获取好友列表
    final public static String APPLY_FRIEND = "ruixin.contacts.user.applyfriend";           //申请加好友/同意或拒绝
    final public static String ADD_FRIEND = "ruixin.contacts.user.addfriend";               //添加好友
    final public static String DEL_FRIEND = "ruixin.contacts.user.delfriend";               //删除好友
    final public static String GET_ROSTER = "ruixin.contacts.user.getroster";               //获取我关注的联系人
    final public static String ADD_ROSTER = "ruixin.contacts.user.addroster";               //关注联系人
    final public static String DEL_ROSTER = "ruixin.contacts.user.delroster";               //取消关注联系人
    final public static String GET_ORGS_BY_ORG_ID = "ruixin.contacts.user.getorgsByOrgid";    //查询组织列表
    final public static String GET_COM_BY_ORG_ID = "ruixin.contacts.user.getcombyorgid";    //根据组织id查询组织
    final public static String GET_USERINFO_BY_EMAILS = "ruixin.contacts.user.getuserinfoByEmails";    //查询用户信息,关键字二维码扫描结果=null，查单个用户,关键字={accounts:[{type:“查询类型”,“content”:”查询内容“}]} 通过imID、uid、手机号、邮箱、二维码信息获取用户信息
    final public static String GET_USER_GROUPS = "ruixin.contacts.user.getusergroups"; //创建群组时获取用户的联系人组
    final public static String GET_USERS_BY_GROUP = "ruixin.contacts.user.getuserbygroup"; //从用户的常用联系人组中获取所有的联系人

    //  mdm
    final public static String SYNC_DEVICE_INFO = "ruixin.mdm.user.syncdeviceinfo";          //除autoCheck=true外，其他字段不上传
    /**
     * Routes to the SYNC_DEVICE_INFO path with "/anonymous" appended; the two names are distinct
     * keys, so each keeps its own URL.
     */
    final public static String SYNC_DEVICE_INFO_ANONYMOUS = "ruixin.mdm.user.syncdeviceinfo.anonymous";          //除autoCheck=true外，其他字段不上传
    final public static String GET_DEVICE_lIST = "ruixin.mdm.user.getdevicelist";           //	获取已绑定/未绑定终端列表(超级管理员)
    final public static String BIND_DEVICE = "ruixin.mdm.user.binddevice";                  //管理员绑定终端
    final public static String UNBIND_DEVICE = "ruixin.mdm.user.unbinddevice";              //管理员取消绑定终端
    final public static String GET_DEVICE_STATUS = "ruixin.mdm.user.getdevicestatus";       //获取终端状态
    final public static String UPDATE_DEVICE_STATUS = "ruixin.mdm.user.updatedevicestatus"; //更新程序锁

    //  定制
    final public static String CUSTOMCONFIG_COMPANY_IMAGE = "ruixin.authentication.user.company_image";    //获取欢迎页
    final public static String CUSTOMCONFIG_VERSION = "ruixin.authentication.user.version";                //版本检测服务
    final public static String CUSTOMCONFIG_GLOBAL_SETTING = "ruixin.authentication.user.global_setting";  //全局设置
    final public static String CUSTOMCONFIG_TAB = "ruixin.authentication.user.tab";                        //发现页设置
    /**
     * The five company config names all route under COMPANY_ID_CONFIG_INFO_BASE_URL with a
     * different suffix each, e.g. INFO_FRAME ends in "/getCfgFrm" and INFO_LIST in "/getCfgHtml".
     */
    final public static String COMPANY_ID_CONFIG_INFO_BASE = "ruixin.companyid.config.info_base";        //获取具体信息（配置数据）
    final public static String COMPANY_ID_CONFIG_INFO_FRAME = "ruixin.companyid.config.info_frame";        //获取具体信息（配置数据）
    final public static String COMPANY_ID_CONFIG_INFO_WORKBENCH = "ruixin.companyid.config.info_workbench";//获取具体信息（配置数据）
    final public static String COMPANY_ID_CONFIG_INFO_ALL = "ruixin.companyid.config.info_all";        //获取具体信息（配置数据）
    final public static String COMPANY_ID_CONFIG_INFO_LIST = "ruixin.companyid.config.info_list";        //获取具体信息（配置数据）

    //统一登陆
    final public static String AUTH_LOGIN = "ruixin.authentication.user.login";             //登陆
    /**
     * Of the names in this login group only AUTH_CALLS gets a map entry; AUTH_LOGIN, AUTH_RENEW,
     * AUTH_LOGOUT, the three pb.im names and AUTH_IM_TOKEN are never put, so lookups for them
     * return null.
     */
    final public static String AUTH_RENEW = "ruixin.authentication.user.renew";             //续租
    final public static String AUTH_LOGOUT = "ruixin.authentication.user.logout";           //登出
    /**
     * The pb.im prefix makes these strings different keys from the ruixin.im PWD_* names below,
     * even where the trailing text matches, so they do not resolve to the PWD_* URLs.
     */
    final public static String AUTH_GET_VERIFICATION_CODE = "pb.im.user.get.verification.code";     //获取密码验证码
    final public static String AUTH_RESET_PASSWORD = "pb.im.user.reset.password";           //重置密码
    final public static String AUTH_UPDATE_PASSWORD = "pb.im.user.update.password";         //修改密码
    final public static String AUTH_CALLS = "ruixin.ruixintelephone.auth.get";             //获取通话服务器凭证
    final public static String AUTH_IM_TOKEN = "ruixin.im.user.get.token";
    //获取验证码
    final public static String PWD_GET_CODE = "ruixin.im.user.get.verification.code";       //获取密码验证码
    final public static String PWD_RESET_MOBILE = "ruixin.im.user.update.mobile.password";  //改变手机号时，修改密码
    final public static String PWD_RESET_PWD = "ruixin.im.user.reset.password";             //忘记密码时，重置密码
    final public static String PWD_UPDATE_USER_PWD = "ruixin.im.user.update.password";      //登录后修改密码
    final public static String PWD_VALIDATE_CODE = "ruixin.im.user.verify.verification.code"; //校验验证码


    //  用户反馈
    final public static String BIZ_FEEDBACK = "ruixin.feedback.content.upload";

    //  升级
    final public static String UPGRADE_STATE = "ruixin.upgrade.content.upgradestate";
    /**
     * UPGRADE_STATE and UPGRADE_IS_OK map straight to the complete URLs UPGRADE_STATE_URL and
     * UPGRADE_IS_OK_URL, with nothing appended.
     */
    final public static String UPGRADE_IS_OK = "ruixin.upgrade.content.upgradeisok";

    //  minefootstep
    final public static String MINE_FOOTSTEPS = "ruixin.footstep.content.mine";

    //  subapps
    final public static String GET_APPLICATION_LIST = "ruixin.subapps.user.getlist";       //获取用户应用列表
    final public static String GET_APPLICATION_LOG = "ruixin.subapps.user.getlog";         //上报应用启动次数
    final public static String GET_APPILICATION_UNREAD_NUMBER = "ruixin.subapps.user.getnumber";
    /**
     * Maps to WEB_DINGYUE_URL exactly, which ends in "api/v2/", with no endpoint path appended in
     * this class.
     */
    final public static String GET_APPILICATION_TOP = "ruixin.subapps.top";                //置顶

    //  task
    final public static String TASK_LIST = "ruixin.task.getList";
    /**
     * All six task names share the path TASK_BASE_IRL and differ only in the service query
     * parameter set in the static block.
     */
    final public static String TASK_DETAIL  = "ruixin.task.get";
    final public static String TASK_CREATE = "ruixin.task.insert";
    final public static String TASK_UPDATE = "ruixin.task.update";
    final public static String TASK_DELETE = "ruixin.task.delete";
    final public static String TASK_UPDATE_COMPLETE = "ruixin.task.updateComplete";

    //推送号
    private static final String PUBSUB_BASE_URL = UrlConfig.getRestfulUrl() + "core/officialaccount/";
    private static final String CONTACT_BASE_URL = UrlConfig.getRestfulUrl() + "core/contact/";
    private static final String SUBAPP_BASE_URL = UrlConfig.getRestfulUrl() + "core/subappV2a/";
    /**
     * Used only for GET_APPLICATION_LIST when AppConfig.SUBAPP_USE_COMPANY_PROTOCOL is false; the
     * other subapp routes use SUBAPP_BASE_URL.
     */
    private static final String SUBAPP_BASE_URL_V2C = UrlConfig.getRestfulUrl() + "core/subappV2c/";
    private static final String SUBAPP_BASE_URL_OLD = UrlConfig.getRestfulUrl() + "core/subapp/";
    private static final String CONFIG_BASE_URL = UrlConfig.getRestfulUrl() + "biz/customconfig/";
    private static final String MDM_BASE_URL = UrlConfig.getRestfulUrl() + "biz/mdm/";
    private static final String UC_BASE_URL = UrlConfig.getRestfulUrl() + "biz/phone/";
    private static final String BIZ_FEEDBACK_URL = UrlConfig.getRestfulUrl() + "biz/feedback/content";
    private static final String FILE_BASE_URL = UrlConfig.getRestfulUrl() + "core/rxfilex/";
    private static final String POTRAL_BASE_URL = UrlConfig.getRestfulUrl() + "portal/";
    private static final String UPGRADE_STATE_URL = UrlConfig.getRestfulUrl() + "systemUpgrade/mobile/getUpgradeStateNew";
    private static final String UPGRADE_IS_OK_URL = UrlConfig.getRestfulUrl() + "systemUpgrade/isok/isokupgrade";
    private static final String TASK_BASE_IRL = UrlConfig.getRestfulUrl() + "biz/towork/";
    /**
     * Unlike the other bases this one ends without a slash, and each suffix joined to it in the
     * static block begins with "/".
     */
    private static final String COMPANY_ID_CONFIG_INFO_BASE_URL = UrlConfig.getRestfulUrl() + "/Contact-Management/mobile/frame/config/v1";

    //Subscription Board
    private static final String WEB_DINGYUE_URL = UrlConfig.getRestfulUrl() + "web/dingyue/api/v2/";

    /**
     * Holds protocol name to full URL, filled by the static block below and read through
     * getMethodRouter. Keys must be distinct strings, since a second put with an equal key
     * silently replaces the first URL.
     */
    public static Map<String, String> methodMap = new HashMap<>();

    static {
        // Worked example: with R the getRestfulUrl root, PUBSUB_LIST maps to R +
        // "core/officialaccount/V1/node/list".
        methodMap.put(PUBSUB_LIST, PUBSUB_BASE_URL + "V1/node/list");
        methodMap.put(PUBSUB_INFO, PUBSUB_BASE_URL + "V1/node/get");
        methodMap.put(PUBSUB_HISTHORY, PUBSUB_BASE_URL + "V1/item/list");
        methodMap.put(PUBSUB_SUBSCRIPTION_MODIFY, PUBSUB_BASE_URL + "V1/subscription/modify");
        methodMap.put(PUBSUB_INTERACTION_OPAR, PUBSUB_BASE_URL + "V1/interaction/list");
        methodMap.put(PUBSUB_SEND_FEEDBACK, PUBSUB_BASE_URL + "V1/notification/receipt");
        methodMap.put(PUBSUB_MENU_CLICK_FEEDBACK, PUBSUB_BASE_URL + "V1/click/create");
        methodMap.put(PUBSUB_INTERACTION_MORE, PUBSUB_BASE_URL + "V1/item/listformenu");
        methodMap.put(PUBSUB_INTERACTION_MENU_GET, PUBSUB_BASE_URL + "V1/menu/get");


        methodMap.put(FILE_PROPERTY_SET,        FILE_BASE_URL + "set/V1");
        methodMap.put(FILE_PROPERTY_GET,        FILE_BASE_URL + "get/V1");
        methodMap.put(FILE_LIST,                FILE_BASE_URL + "list/V1");
        methodMap.put(FILE_DELETE,              FILE_BASE_URL + "delete/V1");
        methodMap.put(FILE_DOWNLOAD,            FILE_BASE_URL + "download/V2");
        methodMap.put(FILE_UPLOAD,              FILE_BASE_URL + "upload/V2");


        // Four names in this group map to V2/userinfo/list (by name, by org id, by emails, by
        // group) and two to V2/orginfo/list, so the URL alone does not tell these calls apart and
        // a reverse lookup from URL to name is not unique.
        methodMap.put(GET_USERS_BY_NAME, CONTACT_BASE_URL + "V2/userinfo/list");                    //模糊查询用户信息
        methodMap.put(GET_USERS_BY_ID, CONTACT_BASE_URL + "V2/userinfo/get");                       //获取用户简要信息
        methodMap.put(MODIFY_USERINFO, CONTACT_BASE_URL + "V2/userinfo/modify");                    //修改用户信息
        methodMap.put(GET_USERS_BY_ORGID, CONTACT_BASE_URL + "V2/userinfo/list");            //根据组织id查询成员
        methodMap.put(GET_COLLECT_ORGS, CONTACT_BASE_URL + "V2/usercollectorg/list");               //查询我保存的联系人组织
        methodMap.put(ADD_COLLECT_ORG, CONTACT_BASE_URL + "V2/usercollectorg/create");               //添加我保存的联系人组织
        methodMap.put(DEL_COLLECT_ORG, CONTACT_BASE_URL + "V2/usercollectorg/remove");               //删除我保存的联系人组织
        methodMap.put(GET_DEFAULT_ORGS_BY_USERID, CONTACT_BASE_URL + "V2/orginfo/list");
        methodMap.put(GET_USER_VCARD, CONTACT_BASE_URL + "V2/uservcard/get");                       //获取个人信息
        methodMap.put(UPDATE_USER_VCARD, CONTACT_BASE_URL + "V2/uservcard/modify");                //更新个人信息（用来更新我的附加信息）
        methodMap.put(GET_FRIENDS, CONTACT_BASE_URL + "V2/userfriend/list");                        //获取好友列表
        methodMap.put(APPLY_FRIEND, CONTACT_BASE_URL + "V2/userfriend/modify");                     //申请加好友/同意或拒绝
        methodMap.put(ADD_FRIEND, CONTACT_BASE_URL + "V2/userfriend/create");                       //添加好友
        methodMap.put(DEL_FRIEND, CONTACT_BASE_URL + "V2/userfriend/remove");                       //删除好友
        methodMap.put(GET_ROSTER, CONTACT_BASE_URL + "V2/userroster/list");                         //获取我关注的联系人
        methodMap.put(ADD_ROSTER,  CONTACT_BASE_URL + "V2/userroster/add");                          //关注联系人
        methodMap.put(DEL_ROSTER, CONTACT_BASE_URL + "V2/userroster/remove");                       //取消关注联系人
        methodMap.put(GET_ORGS_BY_ORG_ID, CONTACT_BASE_URL + "V2/orginfo/list" );                   //查询组织列表
        methodMap.put(GET_COM_BY_ORG_ID, CONTACT_BASE_URL + "V2/orginfo/get" );                    //根据组织id查询组织
        methodMap.put(GET_USERINFO_BY_EMAILS, CONTACT_BASE_URL + "V2/userinfo/list" );  //查询用户信息,关键字 二维码扫描结果=null，查单个用户,关键字={accounts:[{type:“查询类型”,“content”:”查询内容“}]} 通过imID、uid、手机号、邮箱、二维码信息获取用户信息
        methodMap.put(GET_USER_GROUPS, CONTACT_BASE_URL + "V2/usergroup/list" ); //创建群组时获取用户的联系人组
        methodMap.put(GET_USERS_BY_GROUP, CONTACT_BASE_URL + "V2/userinfo/list" ); //从用户的常用联系人组中获取所有的联系人


        //定制
        methodMap.put(CUSTOMCONFIG_COMPANY_IMAGE, CONFIG_BASE_URL + "welcomepage/get");
        // CUSTOMCONFIG_VERSION is the one custom-config name routed under POTRAL_BASE_URL rather
        // than CONFIG_BASE_URL, giving R + "portal/v1/package/check_version".
        methodMap.put(CUSTOMCONFIG_VERSION, POTRAL_BASE_URL + "v1/package/check_version");
        methodMap.put(CUSTOMCONFIG_GLOBAL_SETTING, CONFIG_BASE_URL + "settings/get");
        methodMap.put(CUSTOMCONFIG_TAB, CONFIG_BASE_URL + "tabs/get");
        // The PWD_* entries sit in this group but resolve under CONTACT_BASE_URL, e.g.
        // PWD_GET_CODE becomes R + "core/contact/V2/message/getCode".
        methodMap.put(PWD_UPDATE_USER_PWD, CONTACT_BASE_URL + "V2/userlogin/updateUserPwd");
        methodMap.put(PWD_RESET_MOBILE, CONTACT_BASE_URL + "V2/userlogin/resetMobile");
        methodMap.put(PWD_RESET_PWD, CONTACT_BASE_URL + "V2/userlogin/resetpwd");
        methodMap.put(PWD_GET_CODE, CONTACT_BASE_URL + "V2/message/getCode");
        methodMap.put(PWD_VALIDATE_CODE, CONTACT_BASE_URL + "V2/message/validateCode");

        // The flag is read once, when this block runs, so GET_APPLICATION_LIST keeps the chosen
        // URL for the life of the class: true gives R + "core/subappV2a/company/app/list", false
        // gives R + "core/subappV2c/getAppAuth".
        if (AppConfig.SUBAPP_USE_COMPANY_PROTOCOL) {
            methodMap.put(GET_APPLICATION_LIST, SUBAPP_BASE_URL + "company/app/list");               //获取用户应用列表
        } else {
            methodMap.put(GET_APPLICATION_LIST, SUBAPP_BASE_URL_V2C + "getAppAuth");   //获取用户应用列表
        }
        // The log entry uses SUBAPP_BASE_URL in either case, whichever list URL the branch above
        // chose.
        methodMap.put(GET_APPLICATION_LOG, SUBAPP_BASE_URL+ "log/save");                     //上报应用启动次数
        methodMap.put(GET_APPILICATION_UNREAD_NUMBER, SUBAPP_BASE_URL+ "XXX");               //获取应用未读数
        methodMap.put(GET_APPILICATION_TOP, WEB_DINGYUE_URL);                               //置顶

        // Device names route under MDM_BASE_URL; the status pair shares the device/status prefix
        // and differs only in the get or update ending.
        methodMap.put(GET_DEVICE_STATUS, MDM_BASE_URL + "device/status/get");
        methodMap.put(UPDATE_DEVICE_STATUS, MDM_BASE_URL + "device/status/update");
        methodMap.put(SYNC_DEVICE_INFO, MDM_BASE_URL + "device/info/sync");
        methodMap.put(SYNC_DEVICE_INFO_ANONYMOUS, MDM_BASE_URL + "device/info/sync/anonymous");
        methodMap.put(GET_DEVICE_lIST, MDM_BASE_URL + "device/list/all");
        methodMap.put(BIND_DEVICE, MDM_BASE_URL + "device/bindDevice");
        methodMap.put(UNBIND_DEVICE, MDM_BASE_URL + "device/unbindDevice");

        // The only login-group name with a route; it goes under UC_BASE_URL, giving R +
        // "biz/phone/auth/get".
        methodMap.put(AUTH_CALLS, UC_BASE_URL + "auth/get");  //获取通话服务器凭证

        methodMap.put(BIZ_FEEDBACK, BIZ_FEEDBACK_URL);

        methodMap.put(UPGRADE_STATE, UPGRADE_STATE_URL);
        methodMap.put(UPGRADE_IS_OK, UPGRADE_IS_OK_URL);

        // Example: TASK_LIST becomes R + "biz/towork/?service=App.Tasks_CURD.GetList"; since each
        // task URL already holds a query string, further parameters joined onto it need "&" rather
        // than "?".
        methodMap.put(TASK_LIST, TASK_BASE_IRL + "?service=App.Tasks_CURD.GetList");
        methodMap.put(TASK_DETAIL, TASK_BASE_IRL + "?service=App.Tasks_CURD.Get");
        methodMap.put(TASK_CREATE, TASK_BASE_IRL + "?service=App.Tasks_CURD.Insert");
        methodMap.put(TASK_UPDATE, TASK_BASE_IRL + "?service=App.Tasks_CURD.Update");
        methodMap.put(TASK_DELETE, TASK_BASE_IRL + "?service=App.Tasks_CURD.Delete");
        methodMap.put(TASK_UPDATE_COMPLETE, TASK_BASE_IRL + "?service=App.Tasks_CURD.UpdateComplete");

        // Each company config URL is the base plus a slash-led suffix, e.g.
        // COMPANY_ID_CONFIG_INFO_ALL gives R +
        // "/Contact-Management/mobile/frame/config/v1/getCfgInfo".
        methodMap.put(COMPANY_ID_CONFIG_INFO_ALL, COMPANY_ID_CONFIG_INFO_BASE_URL + "/getCfgInfo");  //获取配置下的数据
        methodMap.put(COMPANY_ID_CONFIG_INFO_BASE, COMPANY_ID_CONFIG_INFO_BASE_URL + "/getCfgBase");  //获取配置下的数据
        methodMap.put(COMPANY_ID_CONFIG_INFO_FRAME, COMPANY_ID_CONFIG_INFO_BASE_URL + "/getCfgFrm");  //获取配置下的数据
        methodMap.put(COMPANY_ID_CONFIG_INFO_WORKBENCH, COMPANY_ID_CONFIG_INFO_BASE_URL + "/getCfgWorkbench");  //获取配置下的数据
        methodMap.put(COMPANY_ID_CONFIG_INFO_LIST, COMPANY_ID_CONFIG_INFO_BASE_URL + "/getCfgHtml");  //获取配置下的数据

    }

    /**
     * Returns the URL stored for protocolName, or null when there is no entry, as for the
     * chat-room names or AUTH_LOGIN; a null protocolName also yields null, because HashMap allows
     * a null key but none is ever put.
     */
    public static String getMethodRouter(String protocolName) {
        return methodMap.get(protocolName);
    }

}
