/*
 * These are names for Android SharedPreferences. Some name preference files, such as
 * qixin_preferences, global_settings and poll_unread_sp. Others name entries inside them, such as
 * the device id, the step counts, the download flags and the version-update fields. The same
 * constant must be used to write and to read a value, since changing a string here means data
 * saved under the old name is no longer found.
 */
package com.miveren.qixin.utils.constant;

public class SharedPConstants {

    /**
     * 账号相关存储KEY
     **/
    // 存储用户账户信息KEY
    public static final String SP_QIXIN_PREFERENCES = "qixin_preferences";
    // 存储用户设备编码KEY
    public static final String SP_DEVICE_ID = "device_id";
    // SIP账户
    public static final String SP_SIPACCOUNT = "sipaccount";
    /**
     * Keys are matched exactly as written, case included, so "jyzjl" and "RMCONTACTMAP" must be
     * used in exactly this form.
     */
    public static final String SP_JYZJL = "jyzjl";
    public static final String SP_RM_CONTACTMAP = "RMCONTACTMAP";
    // 记录最后计算的步数
    public static final String SP_STEPSTARTCOUNT = "stepStartCount";
    // 记录实时步数
    public static final String SP_REALTIME_STEPSTARTCOUNT = "REALTIME_STARTED_STEPCOUNT";
    // 判断是否是第一次安装
    public static final String SP_IS_FIRST_INSTALL = "is_first_install";
    // sp文件名称
    public static final String SP_GLOBAL_SETTINGS = "global_settings";
    public static final String SP_BBSMainActivity = "BBSMainActivity";
    // 推送相关数据名
    public static final String PUSH = "rong.push";
    /**
     * These short uppercase names must stay unique among the keys that share a preference file, or
     * one value would overwrite another.
     */
    public static final String SP_TODO = "TODO";
    public static final String SP_MAILSERVICE = "MAILSERVICE";
    public static final String SP_VOIP = "VOIP";
    // SharedPreferences 文件名
    public static final String POLL_UNREAD_SP_NAME = "poll_unread_sp";
    public static final String FONTS_SIZE_SP_NAME = "fontsSize";
    public static final String SP_CNPC = "cnpc";

    // 子应用未读数存储名前缀
    public static final String SUBAPP_UNREAD_PREFS_NAME = "subapplication_unread_prefs_";

    public static final String SP_DOWNLOADAPK = "downloadApk";
    public static final String SP_ISDOWNING = "isDowning";
    /**
     * SP_APPROVE_ISDOWNING has its own key, so its flag does not overwrite SP_ISDOWNING.
     */
    public static final String SP_APPROVE_ISDOWNING = "rfapprove_isDowning";

    // 版本弹窗界面UI的标志
    // 字符串版本号
    public static final String SP_VERSION_UPDATE_RELEASE = "version_release";
    // 安装包大小
    public static final String SP_VERSION_UPDATE_SIZE = "version_size";
    // 版本校验值
    public static final String SP_VERSION_UPDATE_MD5 = "version_md5";
    // 版本链接
    public static final String SP_VERSION_UPDATE_LINK = "version_link";
    // 版本更新描述数据列表
    public static final String SP_VERSION_UPDATE_DES = "version_des";
    // 标志是否是强制更新
    public static final String SP_VERSION_UPDATE_FORCE = "version_force";
    // 是否同意隐私协议
    public static final String SP_IS_AGREE_PRIVACY_PROTOCOL = "is_agree_privacy_protocol";

    //统计足迹数据
    public static final String PB_FOOT_PRINT = "pb_foot_print";
    //隐私设置
    public static final String PB_PRIVATE = "pb_private";
    /**
     * These keys extend the PB_PRIVATE name with a suffix, so each privacy option is stored
     * separately.
     */
    public static final String PB_PRIVATE_SETTING_NOTIFICATION = "pb_private_notification";
    public static final String PB_PRIVATE_SETTING_ADD_FRIEND = "pb_private_add_friend";
}
