/*
 * Maps each screen to the router path of the client variant being built, by comparing the shared
 * AppConfig.APP_EVIROMENT code. The screens are login, main, chat list, user detail, non-friend
 * user detail, settings, the registration steps and the browser. Each getter is an if-else chain
 * with one branch for each variant code from 105 to 110, plus a final else that returns the ruixin
 * or core path. Any other code, including the 0 that an unassigned static int holds, lands on that
 * fallback. Every getter reads APP_EVIROMENT on each call, so that value must be set before the
 * first lookup.
 */
package com.miveren.qixin.utils.global;

/**
 * 路由注册的目录类
 */

public class ARouterConfig {
    /***
     * core common | setting subapp
     */
    public static final String QX_BROWSER_ACTIVITY_ROUTER = "/core/common/browser";

    /***
     * ruixin subapp
     */
    public static final String RX_MAIN_ACTIVITY_ROUTER = "/ruixin/common/main";
    /**
     * Same string as the main route, so in the ruixin fallback a chat-list lookup opens the main
     * screen.
     */
    public static final String RX_CHAT_LIST_ACTIVITY_ROUTER = "/ruixin/common/main";
    public static final String RX_LOGIN_ACTIVITY_ROUTER = "/ruixin/login/login";
    public static final String RX_BROWSER_ACTIVITY_ROUTER = "/ruixin/common/browser";
    public static final String RX_USERINFO_ACTIVITY_ROUTER = "/ruixin/contact/user_detail";
    public static final String RX_NON_FREIND_USERINFO_ACTIVITY_ROUTER = "/ruixin/contact/no_authority_user_detail";
    public static final String RX_SETTING_ACTIVITY_ROUTER = "/ruixin/common/setting";
    public static final String RX_REGISTER_TYPE_CHOOSE_ACTIVITY_ROUTER = "/ruixin/login/forget_pwd_with_type";
    public static final String RX_REGISTER_INPUTPWD_ACTIVITY_ROUTER = "/ruixin/login/register_renew_pwd";
    public static final String RX_REGISTER_LOGIN_ACTIVITY_ROUTER = "/ruixin/login/gzw_register";
    public static final String RX_REGISTER_ACTIVITY_ROUTER = "/ruixin/login/register";


    /***
     * PartyBuild subapp
     */
    public static final String PB_MAIN_ACTIVITY_ROUTER = "/pb/PBMainActivity";
    public static final String PB_CHAT_LIST_ACTIVITY_ROUTER = "/pb/PBChatListActivity";
    public static final String PB_LOGIN_ACTIVITY_ROUTER = "/pb/PBLoginActivity";
    public static final String PB_BROWSER_ACTIVITY_ROUTER = "/pb/BrowserActivity";
    public static final String PB_USERINFO_ACTIVITY_ROUTER = "/pb/PBUserInfoActivity";
    public static final String PB_NON_FREIND_USERINFO_ACTIVITY_ROUTER = "/pb/PBNonFreindUserInfoActivity";
    public static final String PB_SETTING_ACTIVITY_ROUTER = "/pb/PBSettingActivity";


    /***
     * PartyCloud subapp
     */
    public static final String PC_MAIN_ACTIVITY_ROUTER = "/pc/PCMainActivity";
    public static final String PC_CHAT_LIST_ACTIVITY_ROUTER = "/pc/PCChatListActivity";
    public static final String PC_LOGIN_ACTIVITY_ROUTER = "/pc/PCLoginActivity";
    public static final String PC_BROWSER_ACTIVITY_ROUTER = "/pc/BrowserActivity";
    public static final String PC_USERINFO_ACTIVITY_ROUTER = "/pc/PCUserInfoActivity";
    public static final String PC_NON_FREIND_USERINFO_ACTIVITY_ROUTER = "/pc/PCNonFreindUserInfoActivity";
    public static final String PC_SETTING_ACTIVITY_ROUTER = "/pc/PCSettingActivity";


    /***
     * PartyPrivate subapp
     */
    public static final String PP_MAIN_ACTIVITY_ROUTER = "/pp/PCMainActivity";
    /**
     * Router paths are matched as exact strings. The entries in this /pp group keep PC-prefixed
     * screen names, except the settings path.
     */
    public static final String PP_CHAT_LIST_ACTIVITY_ROUTER = "/pp/PCChatListActivity";
    public static final String PP_LOGIN_ACTIVITY_ROUTER = "/pp/PCLoginActivity";
    public static final String PP_BROWSER_ACTIVITY_ROUTER = "/pp/BrowserActivity";
    public static final String PP_USERINFO_ACTIVITY_ROUTER = "/pp/PCUserInfoActivity";
    public static final String PP_NON_FREIND_USERINFO_ACTIVITY_ROUTER = "/pp/PCNonFreindUserInfoActivity";
    public static final String PP_SETTING_ACTIVITY_ROUTER = "/pp/PPSettingActivity";


    /***
     * ChinaPost subapp
     */
    public static final String CP_MAIN_ACTIVITY_ROUTER = "/cp/PCMainActivity";
    /**
     * The /cp group also reuses the PC-prefixed screen names, and its settings path reuses the
     * PPSettingActivity name.
     */
    public static final String CP_CHAT_LIST_ACTIVITY_ROUTER = "/cp/PCChatListActivity";
    public static final String CP_LOGIN_ACTIVITY_ROUTER = "/cp/PCLoginActivity";
    public static final String CP_BROWSER_ACTIVITY_ROUTER = "/cp/BrowserActivity";
    public static final String CP_USERINFO_ACTIVITY_ROUTER = "/cp/PCUserInfoActivity";
    public static final String CP_NON_FREIND_USERINFO_ACTIVITY_ROUTER = "/cp/PCNonFreindUserInfoActivity";
    public static final String CP_SETTING_ACTIVITY_ROUTER = "/cp/PPSettingActivity";


    /***
     * HR subapp
     */
    public static final String HR_MAIN_ACTIVITY_ROUTER = "/hr/HRMainActivity";
    /**
     * Identical to the HR main path, so the HR chat-list lookup resolves to the HR main screen.
     */
    public static final String HR_CHAT_LIST_ACTIVITY_ROUTER = "/hr/HRMainActivity";
    public static final String HR_LOGIN_ACTIVITY_ROUTER = "/hr/HRLoginActivity";
    public static final String HR_BROWSER_ACTIVITY_ROUTER = "/hr/BrowserActivity";
    public static final String HR_USERINFO_ACTIVITY_ROUTER = "/hr/HRUserInfoActivity";
    public static final String HR_NON_FREIND_USERINFO_ACTIVITY_ROUTER = "/hr/HRNonFreindUserInfoActivity";
    public static final String HR_SETTING_ACTIVITY_ROUTER = "/hr/HRSettingActivity";


    /***
     * CNPCOA subapp
     */
    public static final String CNPC_OA_MAIN_ACTIVITY_ROUTER = "/cnpcoa/HRMainActivity";
    /**
     * The CNPC OA group reuses the HR-prefixed screen names under /cnpcoa, and its chat-list path
     * equals its main path.
     */
    public static final String CNPC_OA_CHAT_LIST_ACTIVITY_ROUTER = "/cnpcoa/HRMainActivity";
    public static final String CNPC_OA_LOGIN_ACTIVITY_ROUTER = "/cnpcoa/HRLoginActivity";
    public static final String CNPC_OA_BROWSER_ACTIVITY_ROUTER = "/cnpcoa/BrowserActivity";
    public static final String CNPC_OA_USERINFO_ACTIVITY_ROUTER = "/cnpcoa/HRUserInfoActivity";
    public static final String CNPC_OA_NON_FREIND_USERINFO_ACTIVITY_ROUTER = "/cnpcoa/HRNonFreindUserInfoActivity";
    public static final String CNPC_OA_SETTING_ACTIVITY_ROUTER = "/cnpcoa/HRSettingActivity";

    /***
     *根据环境变量取Router
     */
    public static String getLoginActivityRouter(){
        // Example: with APP_EVIROMENT = 109 (APP_HR), the first four comparisons fail and the
        // fifth returns "/hr/HRLoginActivity". With 101 (APP_RUIXIN), no branch matches and the
        // else returns "/ruixin/login/login". The branch codes are all distinct, so the order of
        // the branches does not change any result.
        if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD){
            return PB_LOGIN_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD){
            return PC_LOGIN_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE){
            return PP_LOGIN_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST){
            return CP_LOGIN_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_HR){
            return HR_LOGIN_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA){
            return CNPC_OA_LOGIN_ACTIVITY_ROUTER;
        }else{
            return RX_LOGIN_ACTIVITY_ROUTER;
        }
    }
    /**
     * Same dispatch as the login lookup. For the ruixin fallback it returns "/ruixin/common/main",
     * which is also what getChatListActivityRouter returns there.
     */
    public static String getMainActivityRouter(){
        if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD){
            return PB_MAIN_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD){
            return PC_MAIN_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE){
            return PP_MAIN_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST){
            return CP_MAIN_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_HR){
            return HR_MAIN_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA){
            return CNPC_OA_MAIN_ACTIVITY_ROUTER;
        }else{
            return RX_MAIN_ACTIVITY_ROUTER;
        }
    }

    /**
     * For the ruixin, HR and CNPC OA cases, the chat-list path equals that variant's main path.
     * PB, PC, PP and CP each have a separate chat-list path. Example: code 106 gives
     * "/pc/PCChatListActivity", while code 110 gives "/cnpcoa/HRMainActivity".
     */
    public static String getChatListActivityRouter(){
        if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD){
            return PB_CHAT_LIST_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD){
            return PC_CHAT_LIST_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE){
            return PP_CHAT_LIST_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST){
            return CP_CHAT_LIST_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_HR){
            return HR_CHAT_LIST_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA){
            return CNPC_OA_CHAT_LIST_ACTIVITY_ROUTER;
        }else{
            return RX_CHAT_LIST_ACTIVITY_ROUTER;
        }
    }

    /**
     * Returns the user-detail path for a contact. The non-friend lookup below uses the same branch
     * order, so for any given code both getters resolve within the same variant group.
     */
    public static String getUserInfoActivityRouter(){
        if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD){
            return PB_USERINFO_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD){
            return PC_USERINFO_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE){
            return PP_USERINFO_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST){
            return CP_USERINFO_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_HR){
            return HR_USERINFO_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA){
            return CNPC_OA_USERINFO_ACTIVITY_ROUTER;
        }else{
            return RX_USERINFO_ACTIVITY_ROUTER;
        }
    }

    /**
     * Example: code 107 returns "/pp/PCNonFreindUserInfoActivity". Any code outside 105 to 110
     * returns the ruixin no_authority_user_detail path.
     */
    public static String getNonFreindUserInfoActivityRouter(){
        if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD){
            return PB_NON_FREIND_USERINFO_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD){
            return PC_NON_FREIND_USERINFO_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE){
            return PP_NON_FREIND_USERINFO_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST){
            return CP_NON_FREIND_USERINFO_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_HR){
            return HR_NON_FREIND_USERINFO_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA){
            return CNPC_OA_NON_FREIND_USERINFO_ACTIVITY_ROUTER;
        }else{
            return RX_NON_FREIND_USERINFO_ACTIVITY_ROUTER;
        }
    }

    /**
     * Example: code 108 gives "/cp/PPSettingActivity", while code 107 gives
     * "/pp/PPSettingActivity". Both share a screen name and differ only in the group prefix.
     */
    public static String getSettingActivityRouter(){
        if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD){
            return PB_SETTING_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD){
            return PC_SETTING_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE){
            return PP_SETTING_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST){
            return CP_SETTING_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_HR){
            return HR_SETTING_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA){
            return CNPC_OA_SETTING_ACTIVITY_ROUTER;
        }else{
            return RX_SETTING_ACTIVITY_ROUTER;
        }
    }

    /**
     * Registration screens come only from the ruixin set. Codes 105 to 108 get an empty string
     * rather than null. Codes 109, 110 and every other code share the ruixin register_renew_pwd
     * path. A caller that navigates for the four party variants therefore receives an empty path.
     */
    public static String getRegisterInputpwdActivityRouter(){
        if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD){
            return "";
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD){
            return "";
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE){
            return "";
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST){
            return "";
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_HR){
            return RX_REGISTER_INPUTPWD_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA){
            return RX_REGISTER_INPUTPWD_ACTIVITY_ROUTER;
        }else{
            return RX_REGISTER_INPUTPWD_ACTIVITY_ROUTER;
        }
    }

    /**
     * Follows the same pattern as the password-input lookup. Example: code 105 returns "", while
     * code 109 returns "/ruixin/login/register".
     */
    public static String getRegisterActivityRouter(){
        if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD){
            return "";
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD){
            return "";
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE){
            return "";
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST){
            return "";
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_HR){
            return RX_REGISTER_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA){
            return RX_REGISTER_ACTIVITY_ROUTER;
        }else{
            return RX_REGISTER_ACTIVITY_ROUTER;
        }
    }

    /**
     * Example: code 106 returns "". Code 110 returns "/ruixin/login/forget_pwd_with_type", which
     * is the path this register-type-choice constant holds.
     */
    public static String getRegisterTypeChooseActivityRouter(){
        if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD){
            return "";
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD){
            return "";
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE){
            return "";
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST){
            return "";
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_HR){
            return RX_REGISTER_TYPE_CHOOSE_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA){
            return RX_REGISTER_TYPE_CHOOSE_ACTIVITY_ROUTER;
        }else{
            return RX_REGISTER_TYPE_CHOOSE_ACTIVITY_ROUTER;
        }
    }

    /**
     * Example: code 104 (APP_GZW) has no branch of its own, so it falls to the else and returns
     * "/ruixin/login/gzw_register", the same result 109 and 110 get.
     */
    public static String getRegisterLoginActivityRouter(){
        if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD){
            return "";
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD){
            return "";
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE){
            return "";
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST){
            return "";
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_HR){
            return RX_REGISTER_LOGIN_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA){
            return RX_REGISTER_LOGIN_ACTIVITY_ROUTER;
        }else{
            return RX_REGISTER_LOGIN_ACTIVITY_ROUTER;
        }
    }

    /**
     * Only PB, PC, PP and CP get their own browser paths. HR, CNPC OA and the fallback all return
     * the core route "/core/common/browser" rather than the ruixin browser constant.
     */
    public static String getBrowserActivityRouter(){
        if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD){
            return PB_BROWSER_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD){
            return PC_BROWSER_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE){
            return PP_BROWSER_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST){
            return CP_BROWSER_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_HR){
            return QX_BROWSER_ACTIVITY_ROUTER;
        }else if(AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA){
            return QX_BROWSER_ACTIVITY_ROUTER;
        }else{
            return QX_BROWSER_ACTIVITY_ROUTER;
        }
    }
}
