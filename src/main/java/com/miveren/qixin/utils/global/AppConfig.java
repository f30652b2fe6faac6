/*
 * Holds process-wide configuration as public static fields. The mutable fields start at Java
 * defaults (false, 0, null) or the literals written here, and readers see those values until code
 * assigns them. The final fields are fixed codes for client types, IM environments and
 * document-preview modes. The selectors APP_EVIROMENT, EVIROMENT and DOCPREVIEW_EVIROMENT are
 * compared against those codes, for example by ARouterConfig.
 */
package com.miveren.qixin.utils.global;

public class AppConfig {
    /**
     * 是否启用stetho 在调试版本时使用
     */
    public static boolean STETHO;
    /**
     * 是否为调试模式
     */
    public static boolean DEBUG;
    /**
     * 标记FLAVOR
     */
    public static String FLAVOR;
    /**
     * 环境类型
     */
    public static int EVIROMENT;
    /**
     * 多环境时显示的名字
     */
    public static  String ENVIRONMENT_NAME;
    /**
     * 客户端类型  true为党建版
     */
    public static boolean APP_EVIROMENT_PARTY;
    /**
     * 应用编译版本  release/debug
     */
    public static String BUILD_TYPE;
    /**
     * 是否显示公司简介页
     */
    public static boolean COMPANY_BRIEF_PAGE;
    /**
     * 保存日志
     */
    public static boolean LOG_SAVE;
    /**
     * 是否为定制党建版
     */
    public static boolean APP_EVIROMENT_CUSTOMIZATION_PARTY;


    /**
     * 是否忽略中石油党建
     */
    public static boolean APP_EVIROMENT_IGNORE_PETROCHINA_PARTY;

    /**
     * 是否为精简版
     */
    public static int APP_EVIROMENT_IS_SIMPLIFY;

    /**
     * VOIP开关
     */
    public static boolean VOIP_SWITCH;
    /**
     * 是否显示VOIP按钮
     */
    public static boolean HAS_VOIP_BUTTON;
    /**
     * 是否使用HTTPS
     */
    public static boolean APP_EVIROMENT_HTTPS;

    /**
     * 数据库名
     */
    public static String DB_NAME = "core";

    /**
     * 是否多终端支持
     */
    public static boolean MULTI_TERMINAL;
    /**
     * 开发环境：false
     * 架构环境：true
     */
    public static final boolean SUBAPP_USE_OLD_PROTOCOL = false;

    /**
     * 是否使用了H5及H5接口，同时启用了H5的DSBridge来兼容该协议
     */
    public static boolean SUBAPP_USE_COMPANY_PROTOCOL;

    public static boolean IDENTIFICATION;

    /**
     * 启动页改造标识
     */
    public static String rx_device;
    /**
     * 客户端类型
     */
    public static final int APP_GUANDAOGONGSI = 103;
    /**
     * Client-type codes for APP_EVIROMENT. ARouterConfig has branches only for 105 to 110, so 101
     * to 104 all take its ruixin fallback.
     */
    public static final int APP_RUIXIN = 101;
    public static final int APP_YOUXIN = 102;
    public static final int APP_GZW = 104;
    public static final int APP_PARTYBUILD = 105;
    public static final int APP_PARTYCLOUD = 106;
    public static final int APP_PARTYPRIVATE = 107;
    public static final int APP_CHINAPOST = 108;
    public static final int APP_HR = 109;
    public static final int APP_CNPC_OA = 110;
    /**
     * IM环境
     */
    public static final int EVIROMENT_PROD = 1;
    /**
     * IM environment codes for EVIROMENT. No code here uses 5, and debugMode treats every value
     * other than 1 as non-production.
     */
    public static final int EVIROMENT_STAGE = 2;
    public static final int EVIROMENT_TRIAL = 3;
    public static final int EVIROMENT_SIT = 4;
    public static final int EVIROMENT_UAT = 6;
    public static final int EVIROMENT_STAGE_UAT = 7;
    public static final int EVIROMENT_STAGE_PROD = 8;

    /**
     * 配置环境
     */
    public static int APP_EVIROMENT;
    /**
     * 应用兼容------用于参数控制
     */
    public static int DEFAULT_FRAME_TYPE;
    public static int DEFAULT_SUBAPP_TYPE;
    public static int SUBAPP_EVIROMENT;

    public static int APP_EVIRMENT_NO_IM;

    /**
     * 地址配置
     */
    public static String PROVIDER_HOST = "";
    public static String PROVIDER_SERVICE_HOST = "";

    //====================以下为第三方合作应用的第三方登录无界面配置定义=================================
    public static boolean APPSTORE_SSO;
    /**
     * These third-party login values start as empty strings and are non-final, so they can be
     * reassigned.
     */
    public static String WEIXIN_APP_ID = "";
    public static String WEIXIN_APP_SECRET = "";
    public static String QQ_APP_ID = "";
    public static String QQ_APP_SECRET = "";
    public static String SINA_APP_ID = "";
    public static String SINA_APP_SECRET = "";

    /**
     * Example: EVIROMENT = 4 (SIT) returns true. An unassigned field holds 0, which also differs
     * from 1, so this returns true until EVIROMENT is set to EVIROMENT_PROD.
     */
    public static boolean debugMode() {
        return (EVIROMENT != EVIROMENT_PROD);
    }

    /**
     * Only the APP_EVIROMENT_PARTY flag decides the label, and the APP_EVIROMENT code is not read.
     * For example, APP_HR with the flag false yields "ruixin".
     */
    public static String clientType() {
        return APP_EVIROMENT_PARTY ? "partybuild" : "ruixin";
    }

    public static boolean GUIDEPAGE = false;
    public static boolean GUIDEPAGE_ALLWAYS = false;
    public static boolean GUIDEPAGE_ALLWAYS_ROOT = false;

    /**
     * 浏览器打开的地址是否不带token
     */
    public static final boolean URLWithoutToken = false;

    /**
     * 崩溃上传
     */
    public static boolean UPLOADCRASHREPORT_ONTEST = false;

    /**
     * 文档预览环境
     */
    public final static int DOCPREVIEW_RONGYUN = 100;
    public final static int DOCPREVIEW_RUIXIN = 101;
    /**
     * Compared against DOCPREVIEW_RONGYUN (100) or DOCPREVIEW_RUIXIN (101). As a static int it
     * holds 0 until assigned, which matches neither.
     */
    public static int DOCPREVIEW_EVIROMENT;

    public static long JS_SDK_VERSION = 1;//JS_SDK版本
    public static boolean GUIDEPAGE_UPDATE; //升级时是否弹出引导页

    /**
     * 默认项设置
     */
    public static String DEFAULT_ORGALIAS;
    public static String DEFAULT_SELECTEDICONURL;
    public static String DEFAULT_UNSELECTEDICONURL;
}
