/*
 * Holds the app's shared constants: type codes for messages, chats, unread badges, pinning,
 * favorites, to-dos and contact pickers, storage category codes and directory names, and string
 * keys. Most are compile-time finals. A first group of non-final statics is chosen once, at class
 * initialization, from AppConfig.APP_EVIROMENT, and other non-final statics can be reassigned at
 * runtime. The one method, getPasswordStrengthHint, asks the custom config through RuixinInstance
 * on every call and falls back to the built-in PASSWORD_STRENGTH_HINT.
 */
package com.miveren.qixin.utils.constant;

import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.rfutils.utils.EmptyUtils;

/**
 * 需要配置的常量使用getter方法
 */
public class Constants {
    /**
     * These non-final values are picked once, when the class is first loaded, by comparing
     * AppConfig.APP_EVIROMENT with APP_PARTYBUILD; a later change of environment does not
     * recompute them, and since they are not final any code can still reassign them.
     */
    public static int CONTACT_SEARCH_PERSON_LIMIT = AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD ? 150 : 150;
    /**
     * Expiry in milliseconds: 24 * 60 * 60 * 1000L = 86,400,000, which is one day; the L suffix
     * keeps the product a long before it is boxed into a Long.
     */
    public static Long SUBAPP_ICON_EXPIRY = AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD ? 24 * 60 * 60 * 1000L : 24 * 60 * 60 * 1000L;
    public static int GROUP_MAX_MEMBER_COUNT = AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD ? 500 : 500;
    /**
     * The only value in this group whose branches differ: 3 in the APP_PARTYBUILD environment, 1
     * otherwise.
     */
    public static int GUIDE_PAGE_MAX_TIMES = AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD ? 3 : 1;
    /**
     * The three web view text sizes rise in order, 100 < 120 < 150.
     */
    public static int WEBVIEW_TEXTSIZE_DEFAULT = AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD ? 100 : 100;
    public static int WEBVIEW_TEXTSIZE_LARGER = AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD ? 120 : 120;
    public static int WEBVIEW_TEXTSIZE_LARGEST = AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD ? 150 : 150;
    public static int GROUP_MAX_MANAGER_COUNT = AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD ? 5 : 5;

    /**
     * Each forum has a short code id, a numeric group id stored as a string, and a
     * "system:"-prefixed id; these are separate strings, so a comparison must use the same form
     * that was stored.
     */
    public static final String SUBAPP_ID_RICHFITFORUM = "C699";
    public static final String SUBAPP_GROUP_ID_RUIXINLUNTAN = "59";
    public static final String SUBAPP_ID_RUIXINLUNTAN = "system:MiverenForum";
    public static final String SUBAPP_ID_MAKERFORUM = "C700";
    public static final String SUBAPP_GROUP_ID_MAKERLUNTAN = "56";
    public static final String SUBAPP_ID_MAKERLUNTAN = "system:MakerForum";
    public static final String IT_LUNTAN = "system:forum";
    /**
     * Message type codes are not sequential: 3 is not assigned here, FILE is 6, and SHARE_VCARD
     * and SHARE_LINK are 4 and 5.
     */
    public static final int MESSAGE_TYPE_TEXT = 0;
    public static final int MESSAGE_TYPE_IMAGE = 1;
    public static final int MESSAGE_TYPE_VOICE = 2;
    public static final int MESSAGE_TYPE_FILE = 6;
    public static final int MESSAGE_TYPE_SHARE_VCARD = 4;
    //分享链接Url
    public static final int MESSAGE_TYPE_SHARE_LINK = 5;
    //拍照
    public static final int TAKE_PHOTO = 104;
    //二维码扫描
    public static final int QIXIN_SCAN = 102;
    //录音
    public static final int RECODE_AUDIO = 103;
    //检查扩展字段
    public static final String CHATINFO_UNREAD_COUNT_ID = "ID";
    /**
     * These key strings are the values actually stored and compared, so renaming a field is
     * harmless but changing its string is not.
     */
    public static final String CHATINFO_UNREAD_COUNT_TYPE = "TYPE";
    public static final String PUBSUBChatInfo = "NODEID";

    /*
     *会话类型
     */
    public static final int CHAT_TYPE_COMMON = 0;//个人会话
    /**
     * Chat types share the 0–3 numbering of FILETRANSFER_* and UNREAD_TYPE_* for personal, group,
     * channel and service account, though nothing here ties the three sets together.
     */
    public static final int CHAT_TYPE_GROUP = 1;//群组会话（房间）
    public static final int CHAT_TYPE_PUBSUB = 2;//频道会话
    public static final int CHAT_TYPE_SUBAPP = 3;//服务号

    /*
     *文件传输
     */
    public static final int FILETRANSFER_COMMON = 0;//个人
    public static final int FILETRANSFER_GROUP = 1;//群组
    public static final int FILETRANSFER_PUBSUB = 2;//频道
    public static final int FILETRANSFER_SUBAPP = 3;//服务号

    /*
     *角标消息
     */
    public static final String NEW_FRIEND_ID = "NewFriend";
    /**
     * Unlike the other counts this is a String, "9", so any numeric use needs parsing.
     */
    public static final String MAX_COUNT = "9";

    /*
     *未读消息
     */
    public static final int UNREAD_TYPE_CHAT = 0;
    public static final int UNREAD_TYPE_GROUP = 1;
    public static final int UNREAD_TYPE_PUBSUB = 2;
    public static final int UNREAD_TYPE_SUBAPP = 3;
    /**
     * UNREAD_TYPE_FRIEND (4) extends the 0–3 chat numbering with a friend category that has no
     * CHAT_TYPE counterpart.
     */
    public static final int UNREAD_TYPE_FRIEND = 4;

    /*
     *置顶消息
     */
    public static final int TOP_TYPE_COMMON = 1;//个人会话
    /**
     * Pin types start at 1 and skip 4 and 5, so they do not line up with CHAT_TYPE values;
     * converting between them needs an explicit mapping.
     */
    public static final int TOP_TYPE_GROUP = 2;//群组会话
    public static final int TOP_TYPE_PUBSUB = 3;//频道会话
    public static final int TOP_TYPE_SUBAPP = 6;//服务号会话

    /**
     * The sync flag and the state flag below are two independent 0/1 pairs.
     */
    public static final int TOP_SYNC_FALSE = 0;//未同步
    public static final int TOP_SYNC_TRUE = 1;//已同步

    public static final int TOP_STATE_FALSE = 0;//置顶关闭
    public static final int TOP_STATE_TRUE = 1;//置顶开启

    public static final int TOP_MODE_SERVICE = 1;//更新到服务器模式
    public static final int TOP_MODE_LOCAL = 2;//更新到本地模式
    public static final int TOP_MODE_NORMAL = 3;//更新到全模式

    /*
     * 用户类型
     */
    public static final int USER_TYPE_NOTFOUND = 0;
    public static final int USER_TYPE_PUBSUB = 1;
    public static final int USER_TYPE_CONTACT = 2;
    public static final int USER_TYPE_FRIENDS = 3;
    public static final int USER_TYPE_GROUPCHAT = 4;
    public static final int USER_TYPE_COMMOMDEPART = 5;
    /*
     * 用户在线状态
     */
    public static final int UNAUTH = 1;//未授权
    /*
     * 个人收藏类型
     */
    public static final int FAVORITES_ENTRY_TYPE_TEXT = 1;
    public static final int FAVORITES_ENTRY_TYPE_VOICE = 2;
    public static final int FAVORITES_ENTRY_TYPE_IMAGE = 3;
    public static final int FAVORITES_ENTRY_TYPE_VIDEO = 4;
    public static final int FAVORITES_ENTRY_TYPE_FILE = 5;
    public static final int FAVORITES_ENTRY_TYPE_LINK = 6;
    /*
     * 个人收藏来源
     */
    public static final int FAVORITES_ORIGIN_TYPE_IM = 1;
    public static final int FAVORITES_ORIGIN_TYPE_PUBSUB = 2;
    public static final int FAVORITES_ORIGIN_TYPE_JS = 3;
    /*
     * 网络类型
     */
    public static final int INNER_NETWORK = 0;
    public static final int OUTER_NETWORK = 1;

    /*
     * 媒体类型
     */
    public static final int PICTURE_TYPE = 1;
    /**
     * ALL_TYPE is 3, which equals PICTURE_TYPE | VEDIO_TYPE (1 | 2), so these values also work as
     * bit flags.
     */
    public static final int VEDIO_TYPE = 2;
    public static final int ALL_TYPE = 3;
    /*
     *服务号分类
     */
    public static final int PB_WORK_SUBAPP = 9;
    public static final int PB_SERVICE_SUBAPP = 10;
    /*
     * 待办消息类型
     */
    public static final int TODO_TYPE_TASK = 0;
    public static final int TODO_TYPE_ALARM = 1;

    /*
     * 待办中心内容类型
     */
    //正常的待办类型（任务）
    public static final int TODO_CONTENTID_NEW = 0;
    //消息公告类
    public static final int TODO_CONTENTID_PUBSUB = 1;
    //邮件类
    public static final int TODO_CONTENTID_EMAIL = 2;
    //会议管理类
    public static final int TODO_CONTENTID_METTING = 3;

    /*
    *联系人展示类型
    */
    public static final int CONTACT_TYPE_LEVEL_0 = 0;
    public static final int CONTACT_TYPE_LEVEL_1 = 1;
    public static final int CONTACT_TYPE_LEVEL_2 = 2;

    /*
    *交互来电类型
    */
    public static final int CALL_PHONE = 105;

    /**
     * Non-final limits: the caps of 10 and 50 can be changed at runtime, and every later reader
     * sees the new value.
     */
    public static int maxVoipContactsNumber = 10;//电话会议选择最大人数
    public static int maxGroupContactsNumber = 50;//选择群聊最大人数
    /**
     * Non-final String keys whose values equal their field names.
     */
    public static String ENTERPRISE_TELEPHONE = "ENTERPRISE_TELEPHONE";

    public static String VOIP = "VOIP";
    public static String CONFERENCE_CALL = "CONFERENCE_CALL";

    public static final String HSE_ACTIVITY_SWITCH = "HSEACTIVITYSWITCH";//HSE活动开关

    /**
     * Because these selector modes are not final, the compiler does not inline them into callers
     * as it does with static final constants.
     */
    public static int CONTACTSELECTOR_TYPE_GROUP = 1;//群组选择联系人
    public static int CONTACTSELECTOR_TYPE_RMAIL = 2;//邮件选择联系人
    public static int CONTACTSELECTOR_TYPE_VOIP = 3;//Voip逻辑中选择呼叫人员

    /**
     * Passes the built-in hint as the optString default for the PASSWORD_STRENGTH_HINT key, then
     * returns the built-in hint again if the value obtained is empty, so a missing key and an
     * empty configured value both give the default.
     */
    public static String getPasswordStrengthHint() {
        String passwordStrengthHint = RuixinInstance.getInstance()
                .getCustomConfigManager()
                .optString("PASSWORD_STRENGTH_HINT", PASSWORD_STRENGTH_HINT);
        return EmptyUtils.isNotEmpty(passwordStrengthHint) ? passwordStrengthHint : PASSWORD_STRENGTH_HINT;
    }

    /**
     * Declared after the method that reads it; this compiles and works because the method reads
     * the field at call time. Being non-final, reassigning it changes the fallback.
     */
    public static String PASSWORD_STRENGTH_HINT = "密码长度至少12位，至少包含数字、大写字母、小写字母、符号中的3种";

    /**
     * 存储路径相关
     * 16进制-存储0级分类
     * 65536-所有用户文件
     * 131072-常规存储
     * 196608-即时消息存储
     * 262144-频道存储
     * 327680-邮件存储
     *
     * 16进制-存储1级分类（面向功能）
     * 0100-频道头像
     * 0200-服务号头像
     * 0300-置顶会话头像
     * 0400-日志
     * 0500-频道封面
     * 0600-即时消息原始文件-图片
     * 0700-即时消息原始文件-语音
     * 0800-即时消息原始文件-其他文件
     * 0900-即时消息原始文件-分享原图
     * 1000-VCard账号（高斯模糊）存储
     * 1100-邮件-附件
     * 1200-公共模块-图片（聊天背景/IM附件-二维码）
     * 1300-公共模块-视频
     * 1400-公共模块-头像
     * 1500-公司简介封面
     * 1600-即时消息原始文件-旧文件
     */

    public static final int STORAGE_ALL_USERS = 1;//所有用户，常量0不用。
    /**
     * With scopes numbered 1 and 2, an unset int field, which defaults to 0, never matches either
     * scope.
     */
    public static final int STORAGE_ONE_USER = 2;//某个用户
    //常规存储(可删，不可退)
    public static final int STORAGE_MODE_ALL_NOENCRYPT_DELETABLE = 3;
    //个人存储(可删，可退)
    public static final int STORAGE_MODE_USER_ENCRYPT_DELETABLE = 5;
    //个人存储(不可删，不可退)
    public static final int STORAGE_MODE_USER_ENCRYPT_UNDELETE = 4;

    /**
     * Level-0 categories step by 0x10000 (65536) and use only bits 16 and up, while the level-1
     * function codes below fit in the low 16 bits, so one of each can be OR-ed without overlap,
     * e.g. 0x00030000 | 0x0600 = 0x00030600.
     */
    public static final int STORAGE_CACHE_ALL = 0x00010000;//所有用户文件
    public static final int STORAGE_CACHE_NORMAL = 0x00020000;//常规存储
    public static final int STORAGE_CACHE_IM = 0x00030000;//即时消息存储
    public static final int STORAGE_CACHE_PUBSUB = 0x00040000;//频道存储
    public static final int STORAGE_CACHE_MAIL = 0x00050000;//邮件存储


    /**
     * Function codes are hexadecimal, so 0x1000 to 0x1600 are 4096 to 5632, not decimal 1000 to
     * 1600.
     */
    public static final int STORAGE_FUN_LOG = 0x0400;//日志
    public static final int STORAGE_FUN_PUBSUB_AVATAR = 0x0100;//频道头像
    public static final int STORAGE_FUN_SUBAPP_AVATAR = 0x0200;//服务号头像
    public static final int STORAGE_FUN_TOP_AVATAR = 0x0300;//置顶会话头像
    public static final int STORAGE_FUN_PUBSUB_COVER = 0x0500;//频道封面
    public static final int STORAGE_FUN_COMPANYBRIEF_COVER = 0x1500;//公司简介封面
    public static final int STORAGE_FUN_VCARD_GAUSSIAN = 0x1000;//VCard账号（高斯模糊）存储

    public static final int STORAGE_FUN_IM_IMAGE = 0x0600;//即时消息原始文件-图片
    public static final int STORAGE_FUN_IM_VOICE = 0x0700;//即时消息原始文件-语音
    public static final int STORAGE_FUN_IM_FILE = 0x0800;//即时消息原始文件-文件（语音,图片除外）
    public static final int STORAGE_FUN_IM_OLDFILE = 0x1600;//即时消息原始文件-文件（旧消息）
    public static final int STORAGE_FUN_IM_SHARE = 0x0900;//即时消息原始文件-分享原图

    public static final int STORAGE_FUN_COMMON_AVATAR = 0x1400;//公共模块-头像
    public static final int STORAGE_FUN_COMMON_IMAGE = 0x1200;//公共模块-图片（聊天背景/IM附件-二维码）
    public static final int STORAGE_FUN_COMMON_VIDEO = 0x1300;//公共模块-视频

    public static final int STORAGE_FUN_MAIL_ATTA = 0x1100;//邮件-附件

    //目录文件夹
    public static final String STORAGE_DIR_ROOT = "miveren";//根目录
    public static final String STORAGE_DIR_APP = "qixin";//APP目录
    public static final String STORAGE_DIR_CACHE = "cache";//普通缓存存储目录
    public static final String STORAGE_DIR_IM = "im";//即时消息缓存存储目录
    public static final String STORAGE_DIR_MAIL = "rmail";//邮件缓存存储目录
    public static final String STORAGE_DIR_PUBSUB = "pubsub";//频道存储目录
    public static final String STORAGE_DIR_LOG = "log";//日志存储目录
    public static final String STORAGE_DIR_TOP = "top";//置顶存储目录
    public static final String STORAGE_DIR_SUBAPP = "subapp";//服务号存储目录
    /**
     * Names starting with a dot are treated as hidden directories on Unix-like file systems such
     * as Android's.
     */
    public static final String STORAGE_DIR_ICON = ".icon";
    public static final String STORAGE_DIR_COVER = ".cover";
    public static final String STORAGE_DIR_AVATAR = ".avatar";

    /**
     * Unlike the directory names above, these are not final and can be reassigned at runtime.
     */
    public static String STORAGE_DIR_FILE = ".file";
    public static String STORAGE_DIR_GAUSSIAN = ".gaussian";
    public static String STORAGE_DIR_IMAGE = ".image";
    public static String STORAGE_DIR_VOICE = ".voice";
    public static String STORAGE_DIR_SHARE = ".share";//分享的原图
    public static String STORAGE_DIR_ATTACHMENT = ".attachment";
    public static String STORAGE_DIR_VIDEO = ".video";
    public static String STORAGE_DIR_REMOTE = ".remote";//分享的远程文件
    public static String STORAGE_DIR_SECURITY_ENCRYPT_PATH = ".rxsecurity";
    public static String STORAGE_DIR_SECURITY_TEMPORARY_PATH = ".rxsecuritytemp";
    public static String STORAGE_DIR_IM_OLDFILE = ".oldfile";
    public static final String STORAGE_DIR_SECURITY = "security";

    final public static String TLM_TXN = ".txn";
    final public static String TLM_TLM = ".tlm";
    final public static String TLM_PTR = ".ptr";
    /**
     * The two names that start with four underscores must be matched with exactly that count.
     */
    final public static String Username_suffix = "gzw";
    final public static String Username_mobile = "____mobile";
    final public static String Username_tlm = "____tlm";
}
