/*
 * Declares the event names that callers pass as the action of a statistics report, and the two
 * report methods that record one such event, with or without extra JSON details. The names come in
 * two groups for the PB and RX editions of the app. StatisticReportManager takes the action string
 * as given. It picks the record format from AppConfig.APP_EVIROMENT_PARTY, not from which group a
 * constant belongs to.
 */
package com.miveren.qixin.module.manager.statistic;

import com.alibaba.fastjson.JSONObject;

/**
 * 描述：统计上报
 */

public interface IStatisticReportManager {

    //=====================================================================PB版====================================================================//

    //===========================PB版工作交流模块统计标识==========================

    String PB_PUBSUB = "EnterPBPubsub";   //包括 订阅号搜索页、文章列表页
    /**
     * Exit event paired with PB_PUBSUB above. The RX group has enter events for subscriptions but
     * no exit counterparts.
     */
    String PB_PUBSUB_EXIT = "ExitPBPubsub";
    String PB_PUBSUB_DETAIL = "EnterPBPubsubMsg";  //订阅号文章详情
    String PB_PUBSUB_DETAIL_EXIT = "ExitPBPubsubMsg";
    String PB_FAVORITE = "CollectPBPubsubMsg"; //收藏文章

    //===========================PB版消息模块统计标识==============================

    String PB_MSG_ZERO = "ClickPBMessage0";
    /**
     * Within each numbered family, the names differ only by the trailing digit. Messages use 0 to
     * 6, manage uses 0 to 2 and tabs use 0 to 4.
     */
    String PB_MSG_ONE = "ClickPBMessage1";
    String PB_MSG_TWO = "ClickPBMessage2";
    String PB_MSG_THREE = "ClickPBMessage3";
    String PB_MSG_FOUR = "ClickPBMessage4";
    String PB_MSG_FIVE = "ClickPBMessage5";
    String PB_MSG_SIX = "ClickPBMessage6";

    //===========================PB版管理模块统计标识==============================

    String PB_MANAGE_ZERO = "ClickPBManage0";
    String PB_MANAGE_ONE = "ClickPBManage1";
    String PB_MANAGE_TWO = "ClickPBManage2";

    //===========================PB版Tab统计标识==============================
    String PB_TAB_ZERO = "ClickPBTab0";
    String PB_TAB_ONE = "ClickPBTab1";
    String PB_TAB_TWO = "ClickPBTab2";
    String PB_TAB_THREE = "ClickPBTab3";
    String PB_TAB_FOUR = "ClickPBTab4";

    //===========================PB版子应用模块统计标识==============================
    String PB_CLICK_SUBAPP = "ClickPBSubApp";

    //===========================PB版单聊模块统计标识==============================
    String PB_CHAT = "EnterPBSingle";

    //===========================PB版群聊模块统计标识==============================
    String PB_GROUP = "EnterPBGroup";

    //=====================================================================RX版====================================================================//
    //===========================RX版消息模块统计标识==============================
    String RX_MSG_ZERO = "ClickRXMenu0";
    String RX_MSG_ONE = "ClickRXMenu1";
    String RX_MSG_TWO = "ClickRXMenu2";
    String RX_MSG_THREE = "ClickRXMenu3";
    String RX_MSG_FOUR = "ClickRXMenu4";

    //===========================RX版组件模块统计标识==============================
    String RX_CLICK_SUBAPP = "ClickRXSubApp";
    /**
     * The RX tab names sit in the component group but follow the same 0 to 4 numbering as the PB
     * tab names.
     */
    String RX_TAB_ZERO = "ClickRXTab0";
    String RX_TAB_ONE = "ClickRXTab1";
    String RX_TAB_TWO = "ClickRXTab2";
    String RX_TAB_THREE = "ClickRXTab3";
    String RX_TAB_FOUR = "ClickRXTab4";

    //===========================RX版群聊引用模块统计标识==============================
    String APPLY_GROUP_CHAT = "ApplyGroupChat";

    //===========================RX版订阅号模块统计标识==============================
    String RX_PUBSUB = "EnterRXPubsub";   //包括 订阅号搜索页、文章列表页
    String RX_PUBSUB_DETAIL = "EnterRXPubsubMsg";  //订阅号文章详情
    String RX_FAVORITE = "CollectRXPubsubMsg"; //收藏文章

    //===========================RX版单聊模块统计标识==============================
    String RX_CHAT = "EnterRXSingle";
    //===========================RX版群聊模块统计标识==============================
    String RX_GROUP = "EnterRXGroup";


    /**
     * Records a single event with no extra data. In StatisticReportManager the event is silently
     * dropped when no user id is set.
     */
    void report(String action);


    /**
     * The JSON is stored as a string on the record. StatisticReportManager calls toJSONString on
     * it without a null check, so json must not be null.
     */
    void report(String action, JSONObject json);
}
