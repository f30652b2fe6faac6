/*
 * Constants for the message module: string keys, transition type codes, subscription states in
 * string and int form, command and interaction codes, message type codes and hex type ranges.
 */
package com.miveren.qixin.service.service.impls.module.pubsub.utils;

public class PubSubConstants {

    public static final int PARENT = 3;
    /*消息模块分类数值*/
    public static final int PUBSUB_ENTITY = 1;
    public static final int PUBSUB_LIST = 0;
    /**
     * PUBSUBTITLE and PUBSUBITEMID are lower-camel strings, unlike the upper-case keys around
     * them, so readers must match the exact case.
     */
    public static final String PUBSUBNODEID = "NODEID";
    public static final String PUBSUBNODETYPE = "NODETYPE";
    public static final String PUBSUBTITLE = "title";
    public static final String PUBSUBITEMID = "itemId";
    public static final String PUBSUBPOSITION = "POSITION";
    public static final String TRANSITIONTYPE = "TRANSITIONTYPE";
    public static final String PUBSUBENABLEOUTERSHARE = "PUBSUBENABLEOUTERSHARE";
    public static final int OPENURL = 1;
    public static final String PUBSUBEXITSTATISTIC = "PUBSUBEXITSTATISTIC";  //统计是否是从工作台跳入的消息模块
    /**
     * The TRANSITIONTYPE codes run from 1 to 6, each a distinct value.
     */
    public static final int TRANSITIONTYPE_TODO = 6;
    public static final int TRANSITIONTYPE_FAVORITY_LIST = 5;
    public static final String TRANSITIONPATH = "TRANSITION";
    public static final int TRANSITIONTYPE_PB_HISTORY = 4;
    public static final int TRANSITIONTYPE_PB_MENU = 3;
    public static final int TRANSITIONTYPE_PB_CHAT = 2;
    public static final int TRANSITIONTYPE_IM_CHAT = 1;
    /**
     * 1000 * 60 * 60 * 2 = 7,200,000, computed in int without overflow and then widened to long;
     * read as milliseconds, that is two hours.
     */
    public static final long INTERVAL = 1000 * 60 * 60 * 2;
    /**
     * The command-message codes are strings: "0" for the old form, "1", "2", and "3" for the new
     * form.
     */
    public static final String WELCOMEMESSAGE = "1";
    //老的命令消息
    public static final String NORMALMESSAGE = "0";
    //新的命令消息
    public static final String MULTIMESSAGE = "3";
    public static final String SENDMESSAGE = "2";
    /**
     * String subscription states that parallel the int SUBSCRIBED = 1, PENDING = 2 and NONE = 0
     * below.
     */
    public static final String SUBSCRIBE = "subscribed";
    public static final String NON = "none";
    public static final String PEND = "pending";
    /**
     * PROTOCOL_MULTI and INTERACTION_IMAGE are both "2", so a match on the value alone cannot tell
     * them apart.
     */
    public static final String PROTOCOL_MULTI = "2";
    public static final String INTERACTION_IMAGE = "2";
    public static final String INTERACTION_APPROVAL = "6";
    public static final String INTERACTION_MULTI = "4";
    public static final String INTERACTION_TEXT = "1";
    public static final String INTERACTION_URL = "3";
    public static final String INTERACTION_SHARE = "share";
    public static final int EMPLOYEE_SERVICE = 2;             //eroduceType=2
    public static final int EMPLOYEE_ALL = 0;                 //eroduceType=0
    /**
     * ALL = 100 lies outside the small codes around it.
     */
    public static final int NODE_TYPE_ALL = 4;
    public static final int SUBSCRIBED = 1;
    public static final int PENDING = 2;
    public static final int NONE = 0;
    public static final int ALL = 100;
    /**
     * User-facing notices: the network connection is unavailable, and the server connection
     * failed, each asking the user to try again later.
     */
    public static final String NETWORK_INVALID_NOTICE = "网络连接不可用，请稍候再试。";
    public static final String SERVER_ERROR_NOTICE = "服务器连接异常，请稍候再试。";
    /**
     * SERVICETO is not final, so any code can reassign it and every reader sees the change.
     */
    public static String SERVICETO = "vdisk";
    /**
     * These codes share one number space with duplicates: AUTHORIZE and INTERACTION are both 2.
     */
    public static final int BUSINESS_PROCESS = 0;
    public static final int RMAIL = 6;
    public static final int AUTHORIZE = 2;
    public static final int VCARD = 8;
    public static final int INTERACTION = 2;
    public static final int OPEN = 1;
    public static final int SUBAPP = 7;
    public static final int SYSTEM = 3;
    public static final int TEXT = 4;

    // 消息模块支持的消息类型
    public static final int PUBSUB_MSG_COMMON_TYPE_COMMAND = 14;

    public static final int PUBSUB_MSG_COMMON_TYPE_CHAT = 1;    //聊天消息，带有图片
    public static final int PUBSUB_MSG_COMMON_TYPE_CHAT_NOPIC = 4;// 聊天消息，无图片
    public static final int PUBSUB_MSG_COMMON_TYPE_MULTI = 2;    //多条消息，带有图片
    public static final int PUBSUB_MSG_COMMON_TYPE_MULTI_NOPIC = 5;// 多条消息，无图片
    public static final int PUBSUB_MSG_COMMON_TYPE_PARENT = 51;// 父子号消息
    public static final int PUBSUB_MSG_COMMON_TYPE_TEXT = 3;  //文本消息
    public static final int PUBSUB_MSG_COMMON_TYPE_TEXT_URL = 6;//文本+URL，无图片
    public static final int PUBSUB_MSG_COMMON_TYPE_HTTPGET = 31;
    /**
     * 0x0500 is 1280, well above every common type code.
     */
    public static final int PUBSUB_MSG_UNSUPPORTED_TYPE = 0x0500;// 不支持的消息类型,目前只有从父号来的消息是这个类型
    public static final int PUBSUB_MSG_COMMON_TYPE_APPROVE = 7;      //审批消息
    public static final int PUBSUB_MSG_COMMON_TYPE_SUBAPP = 11;      //小应用消息
    public static final int PUBSUB_MSG_COMMON_TYPE_CARD_MSG = 9;      //卡片消息

    public static final int PUBSUB_MSG_COMMON_TYPE_URL = 8;          //新版图文消息
    public static final int PUBSUB_MSG_COMMON_TYPE_INTERACTION = 13; //交互消息

    public static final int PUBSUB_MSG_COMMON_TYPE_CARD = 12;      //新推送卡片消息

    public static final int PUBSUB_MSG_COMMON_TYPE_MAIL = 10;         //邮件消息TypeCode 10
    public static final int PUBSUB_MSG_COMMON_TYPE_MISSION = 20;     //待办消息

    //type类型
    public static final int PUBSUB_MSG_HTTP_TYPE = 0x0100;      //http的请求类型
    public static final int PUBSUB_MSG_OPERATE_TYPE = 0x0200;   //http解析返回的数据类型
    public static final int PUBSUB_MSG_MESSAGE_TYPE = 0x0300;   //http解析消息的类型

    //消息模块消息项类型
    public static final int PUBSUB_MSG_COMMON_KEYWORD_TYPE = 0x0400; //关键字类型

}
