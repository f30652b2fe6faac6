/*
 * Central lookup for the page addresses, switches and limits used by the business screens. Each
 * getter reads one key from the custom config that RuixinInstance holds and falls back to a
 * built-in value when the lookup comes back empty. Most built-in values come from GlobalConfig; a
 * few come from this class, from Constants or from the literal "0". The fixed strings and ints
 * above the getters are tags, request codes and category names that other classes compare against.
 * Every getter goes through RuixinInstance.getInstance().getCustomConfigManager() on each call, so
 * no value is cached here and a config change is seen by the next call.
 */
package com.miveren.qixin.utils.constant;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.GlobalConfig;
import com.miveren.rfutils.utils.EmptyUtils;

public class PBConstant {

    public static final String URL_RESOURCE = "petrol_url_resource";

    /**
     * This holds a class name as text ending in ".class"; it is a String, not a Class object.
     */
    public static final String PASS_WORD_LOGIN = "com.miveren.partybuild.activity.PBLoginActivity.class";

    /**
     * These request codes have distinct values (1001 and 1002), so a result callback can tell
     * which request it is answering.
     */
    public static final int REQUEST_RESOLVE_ERROR = 1001;
    public static final int REQUEST_LOGIN_CLOSE = 1002;

    // 增加子应用的tag
    public static final String PB_ADD_SUBAPPLICATION = "pb_add_subapplication";
    // 增加空子应用的tag
    public static final String PB_ADD_EMPTY_SUBAPPLICATION = "pb_add_empty_subapplication";

    // 服务应用分类描述
    public static final String PETROL_SUBAPP_SERVICE_APPCATEGROYS = "service";
    // 工作应用分类描述
    public static final String PETROL_SUBAPP_WORK_APPCATEGROYS = "management";

    //我的足迹错误页面
    public static final String PB_MYSELF_ERROR_PAGE_URL = "file:///android_asset/myFootprints_error_page.html?failedUrl=";

    // 我的足迹--我创建的
    public static final String PB_MYSELF_CREATE_URL = "http://feeds.example:2050/dingyue/itemview.php?item_id=46298&time=1502344959051";
    // 我的足迹--我订阅的
    public static final String PB_MYSELF_SUBSCRIPTION_URL = "http://feeds.example:2050/dingyue/itemview.php?item_id=44956&time=1502344959052";

    // 党综合服务平台--我的--党员画像
    public static final String PP_MYSELF_SELF_PORTRAIT_URL = "http://profile.example:8888/mobile/template/mine/dy_self-portrait/index.html";
    // 党综合服务平台--我的--我的学习
    public static final String PP_MYSELF_STUDY_URL = "http://learning.example:8888/www/index.html?page=OnlineStudyListPage";
    // 党综合服务平台--我的--我的测验
    public static final String PP_MYSELF_QUIZ_URL = "http://learning.example:8888/www/index.html?page=OnlineExamListPage";
    // 党综合服务平台--我的--我的调研
    public static final String PP_MYSELF_INVESTIGATION_URL = "http://learning.example:8888/www/index.html?page=QuestionnaireListPage";

    // 消息悬浮弹窗类型
    public static final String PB_POPUP_MENU_CHAT_TYPE = "chatMenuType";
    /**
     * Together with the chat type above, these strings name the popup menu variants; each value
     * must stay distinct to be told apart.
     */
    public static final String PB_POPUP_MENU_GROUP_TYPE = "groupMenuType";
    public static final String PB_POPUP_MENU_PUBSUB_TYPE = "pubsubMenuType";

    // 手机端帮助中心的appcode
    public static final String PB_HELP_CENTER = "system:BZZX_YW";
    // uat帮助中心的appcode
    public static final String PB_HELP_CENTER_UAT = "system:BZZX";

    /**
     * This reads PB_SELF_PORTRAIT_URL, with the built-in portrait address as the default. The
     * isNotEmpty check adds a second fallback, so an empty configured value also yields the
     * built-in address. The same two-step pattern repeats in most getters below.
     */
    public static String getPBMySelfPortraitUrl(){
        String PBMySelfPortraitUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_SELF_PORTRAIT_URL", PP_MYSELF_SELF_PORTRAIT_URL);
        if (EmptyUtils.isNotEmpty(PBMySelfPortraitUrl)) {
            return PBMySelfPortraitUrl;
        }
        return PP_MYSELF_SELF_PORTRAIT_URL;
    }

    public static String getPBMyStudyUrl(){
        String PBMyStudyUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_STUDY_URL", PP_MYSELF_STUDY_URL);
        if (EmptyUtils.isNotEmpty(PBMyStudyUrl)) {
            return PBMyStudyUrl;
        }
        return PP_MYSELF_STUDY_URL;
    }

    public static String getPBMyQuizUrl(){
        String PBMyQuizUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_QUIZ_URL", PP_MYSELF_QUIZ_URL);
        if (EmptyUtils.isNotEmpty(PBMyQuizUrl)) {
            return PBMyQuizUrl;
        }
        return PP_MYSELF_QUIZ_URL;
    }

    public static String getPBMyInvestigationUrl(){
        String PBMyInvestigationUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_INVESTIGATION_URL", PP_MYSELF_INVESTIGATION_URL);
        if (EmptyUtils.isNotEmpty(PBMyInvestigationUrl)) {
            return PBMyInvestigationUrl;
        }
        return PP_MYSELF_INVESTIGATION_URL;
    }


    /**
     * 业务版主页
     * @param mContext
     * @return
     */
    public static String getPBMainPageUrl(Context mContext) {
        // The same pattern applies here, keyed by PB_HOME_PAGE_URL, with
        // GlobalConfig.HOME_PAGE_URL as both the default and the fallback.
        String PBMainUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_HOME_PAGE_URL", GlobalConfig.HOME_PAGE_URL);
        if (EmptyUtils.isNotEmpty(PBMainUrl)) {
            return PBMainUrl;
        }
        return GlobalConfig.HOME_PAGE_URL;
    }

    /**
     * 业务版学习
     * @param mContext
     * @return
     */
    public static String getPBManagementPageUrl(Context mContext) {
        // This starts from the normal study address. Only when the app flavour equals
        // APP_PARTYBUILD and the environment equals EVIROMENT_STAGE is the stage address used
        // instead; any other pairing keeps the normal one.
        String PBStudyUrl = GlobalConfig.STUDY_PAGE_URL;
        // 指定应用环境且为阶段环境时使用阶段地址
        if ( (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) && (AppConfig.EVIROMENT == AppConfig.EVIROMENT_STAGE) ) {
            PBStudyUrl = GlobalConfig.STUDY_PAGE_URL_STAGE;
        }
        // A non-empty PB_SUTDYPAGE_URL from config overrides whichever default was picked above,
        // in either environment. The final fallback returns the environment-chosen address, so on
        // stage it is the stage address.
        String optString = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_SUTDYPAGE_URL", PBStudyUrl);
        if (EmptyUtils.isNotEmpty(optString)) {
            return optString;
        }
        return PBStudyUrl;
    }

    /**
     * 学习搜索
     * @param mContext
     * @return
     */
    public static String getPBManagementSearchUrl(Context mContext) {
        String PBStudySearchUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_STUDY_SEARCH_URL", GlobalConfig.STUDY_SEARCH_URL);
        if (EmptyUtils.isNotEmpty(PBStudySearchUrl)) {
            return PBStudySearchUrl;
        }
        return GlobalConfig.STUDY_SEARCH_URL;
    }


    /**
     * 学习记录地址
     * @param mContext
     * @return
     */
    public static String getPBManagementRecordUrl(Context mContext) {
        String PBStudyRecordUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_STUDY_RECORD_URL", GlobalConfig.STUDY_RECORD_URL);
        if (EmptyUtils.isNotEmpty(PBStudyRecordUrl)) {
            return PBStudyRecordUrl;
        }
        return GlobalConfig.STUDY_RECORD_URL;
    }

    /**
     * 业务版主页搜索
     * @param mContext
     * @return
     */
    public static String getPBMainPageSearchUrl(Context mContext) {
        String PBMainSearchUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_HOME_SEARCH_URL", GlobalConfig.PB_FIRST_FRAGMENT_SEARCH_URL);
        if (EmptyUtils.isNotEmpty(PBMainSearchUrl)) {
            return PBMainSearchUrl;
        }
        return GlobalConfig.PB_FIRST_FRAGMENT_SEARCH_URL;
    }

    /**
     * 业务版积分
     * @param mContext
     * @return
     */
    public static String getPBIntegralHomePageUrl(Context mContext) {
        String PBIntegralUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_INTEGRAL_HOME_PAGE_URL", GlobalConfig.INTEGRAL_URL);
        if (EmptyUtils.isNotEmpty(PBIntegralUrl)) {
            return PBIntegralUrl;
        }
        return GlobalConfig.INTEGRAL_URL;
    }

    /**
     * 业务版积分
     * @param mContext
     * @return
     */
    public static boolean hasIntegralHomePageUrl(Context mContext) {
        // This uses the same key and default as getPBIntegralHomePageUrl, but has no second
        // fallback. It reports only whether the lookup itself produced a non-empty address, so it
        // can be false while getPBIntegralHomePageUrl would still return
        // GlobalConfig.INTEGRAL_URL.
        String PBIntegralUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_INTEGRAL_HOME_PAGE_URL", GlobalConfig.INTEGRAL_URL);
        return  EmptyUtils.isNotEmpty(PBIntegralUrl);
    }

    /**
     *业务版版本历史
     * @return
     */
    public static String getPBWorkVersionHistoryUrl(Context mContext) {
        String PBWorkVersionHistoryUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_BUSINESS_VERSION_HISTORY_URL", GlobalConfig.PB_WORK_VERSION_HISTORY_URL);
        if (EmptyUtils.isNotEmpty(PBWorkVersionHistoryUrl)) {
            return PBWorkVersionHistoryUrl;
        }
        return GlobalConfig.PB_WORK_VERSION_HISTORY_URL;
    }

    /**
     * 简版包下业务版版本历史
     * @param mContext
     * @return
     */
    public static String getPBSimplifyWorkVersionHistoryUrl(Context mContext) {
        // This uses its own key and default, separate from getPBWorkVersionHistoryUrl, so the
        // simplified package can point to a different history page.
        String PBWorkVersionHistoryUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_SIMPLIFY_BUSINESS_VERSION_HISTORY_URL", GlobalConfig.PB_SIMPLIFY_BUSINESS_VERSION_HISTORY_URL);
        if (EmptyUtils.isNotEmpty(PBWorkVersionHistoryUrl)) {
            return PBWorkVersionHistoryUrl;
        }
        return GlobalConfig.PB_SIMPLIFY_BUSINESS_VERSION_HISTORY_URL;
    }

    /**
     * 从后台获取最大群人数
     * @param mContext
     * @return
     */
    public static int getGroupMaxMemberCount(Context mContext) {
        // This reads GROUP_MAX_MEMBER_COUNT as an int, with Constants.GROUP_MAX_MEMBER_COUNT as
        // the default.
        int groupMaxMemberCount = RuixinInstance.getInstance().getCustomConfigManager().optInt("GROUP_MAX_MEMBER_COUNT", Constants.GROUP_MAX_MEMBER_COUNT);
        // A configured 0 is treated as unset and replaced by the default; negative values are not
        // checked and pass straight through.
        if (groupMaxMemberCount == 0) {
            groupMaxMemberCount = Constants.GROUP_MAX_MEMBER_COUNT;
        }
        // This returns one less than the limit: a configured 500 gives 499, and a configured 1
        // gives 0.
        return groupMaxMemberCount-1;
    }

    /**
     * 隐私协议url
     * @param mContext
     * @return
     */
    public static String getPBAgreementPpolicyUrl(Context mContext){
        String PBAgreementPpolicyUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_AGREEMENT_POLICY_URL", GlobalConfig.PB_AGREEMENT_POLICY_URL);
        if (EmptyUtils.isNotEmpty(PBAgreementPpolicyUrl)){
            return PBAgreementPpolicyUrl;
        }
        return GlobalConfig.PB_AGREEMENT_POLICY_URL;
    }

    /**
     * 同意隐私协议弹框url
     * @param mContext
     * @return
     */
    public static String getPBAgreementDialogUrl(Context mContext){
        String PBAgreementDialogUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_AGREEMENT_DIALOG_URL", GlobalConfig.PB_AGREEMENT_DIALOG_URL);
        if (EmptyUtils.isNotEmpty(PBAgreementDialogUrl)){
            return PBAgreementDialogUrl;
        }
        return GlobalConfig.PB_AGREEMENT_DIALOG_URL;
    }
    /**
     * 业务版的
     * 我的签到/打卡 页面地址
     * @param mContext
     * @return
     */
    public static String getPbMyselfSignUrl(Context mContext) {
        String PbMyselfSignUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_MINE_SIGN_URL", GlobalConfig.PB_MINE_SIGN_URL);
        if (EmptyUtils.isNotEmpty(PbMyselfSignUrl)) {
            return PbMyselfSignUrl;
        }
        return GlobalConfig.PB_MINE_SIGN_URL;
    }

    /**
     * 业务版的
     * 帮助中心页面地址
     * @param mContext
     * @return
     */
    public static String getPbHelpCenterUrl(Context mContext) {
        String PbHelpCenterUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_HELP_CENTER_URL", GlobalConfig.PB_HELP_CENTER_URL);
        if (EmptyUtils.isNotEmpty(PbHelpCenterUrl)) {
            return PbHelpCenterUrl;
        }
        return GlobalConfig.PB_HELP_CENTER_URL;
    }


    /**
     * 业务版的
     * 帮助中心页面Login地址
     * @param mContext
     * @return
     */
    public static String getPbHelpCenterLoginUrl(Context mContext) {
        // This reads a separate key, PB_HELP_CENTER_LOGIN_URL, with its own default, even though
        // the local variable shares its name with the help-centre getter above.
        String PbHelpCenterUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_HELP_CENTER_LOGIN_URL", GlobalConfig.PB_HELP_CENTER_LOGIN_URL);
        if (EmptyUtils.isNotEmpty(PbHelpCenterUrl)) {
            return PbHelpCenterUrl;
        }
        return GlobalConfig.PB_HELP_CENTER_LOGIN_URL;
    }

    /**
     * 语音识别开关
     * @param spValue
     * @return
     */
    public static String getPbVoiceNLPSwitch(String spValue) {
        // This returns the PB_VOICE_NLP_SWITCH text. "0" is both the default and the fallback for
        // an empty lookup, so the result is never empty.
        String voiceNlpSwitch = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_VOICE_NLP_SWITCH", "0");
        if (EmptyUtils.isNotEmpty(voiceNlpSwitch)) {
            return voiceNlpSwitch;
        }
        return "0";
    }

    /**
     * 语音识别开关
     * @return
     */
    public static boolean getPbVoiceNLPSwitch() {
        boolean res = false;
        String switchValue = getPbVoiceNLPSwitch("");
        // Only the exact string "1" turns the switch on; "0", "true", " 1" or any other text
        // leaves it off.
        if ("1".equals(switchValue)) {
            res = true;
        }
        return res;
    }

    /**
     * 语音助手帮助页面地址
     * */

    public static String getPbVoiceHelperUrl() {
        // This is the same config-then-fallback pattern, keyed by PB_VOICE_HELPER_URL.
        String voiceHelperUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_VOICE_HELPER_URL", GlobalConfig.PB_VOICE_HELP_URL);
        if (EmptyUtils.isNotEmpty(voiceHelperUrl)) {
            return voiceHelperUrl;
        }
        return GlobalConfig.PB_VOICE_HELP_URL;
    }

    public static String getPbMyCollectionUrl() {
        String PbMyCollectionUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_MY_COLLECTION_URL", GlobalConfig.PB_MY_COLLECTION_URL);
        if (EmptyUtils.isNotEmpty(PbMyCollectionUrl)) {
            return PbMyCollectionUrl;
        }
        return GlobalConfig.PB_MY_COLLECTION_URL;
    }

    /**
     * 简版视图--首页
     * */
    public static String getPBSimplifyMainPageUrl() {
        // This getter and the next four simplified-view getters each pair their own PB_SIMPLIFY_*
        // key with the matching GlobalConfig default in the same pattern.
        String PbSimplifyMainPageUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_SIMPLIFY_MAIN_URL", GlobalConfig.PB_SIMPLIFY_MAIN_URL);
        if (EmptyUtils.isNotEmpty(PbSimplifyMainPageUrl)) {
            return PbSimplifyMainPageUrl;
        }
        return GlobalConfig.PB_SIMPLIFY_MAIN_URL;
    }

    /**
     * 简版视图--我的
     * */
    public static String getPBSimplifyMinePageUrl() {
        String PbSimplifyMinePageUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_SIMPLIFY_MINE_URL", GlobalConfig.PB_SIMPLIFY_MINE_URL);
        if (EmptyUtils.isNotEmpty(PbSimplifyMinePageUrl)) {
            return PbSimplifyMinePageUrl;
        }
        return GlobalConfig.PB_SIMPLIFY_MINE_URL;
    }

    /**
     * 简版视图--工作
     * */
    public static String getPBSimplifyWorkPageUrl() {
        String PbSimplifyWorkPageUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_SIMPLIFY_WORK_URL", GlobalConfig.PB_SIMPLIFY_WORK_URL);
        if (EmptyUtils.isNotEmpty(PbSimplifyWorkPageUrl)) {
            return PbSimplifyWorkPageUrl;
        }
        return GlobalConfig.PB_SIMPLIFY_WORK_URL;
    }

    /**
     * 简版视图--学习
     * */
    public static String getPBSimplifyStudyPageUrl() {
        String PbSimplifyStudyPageUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_SIMPLIFY_STUDY_URL", GlobalConfig.PB_SIMPLIFY_STUDY_URL);
        if (EmptyUtils.isNotEmpty(PbSimplifyStudyPageUrl)) {
            return PbSimplifyStudyPageUrl;
        }
        return GlobalConfig.PB_SIMPLIFY_STUDY_URL;
    }

    /**
     * 简版视图--通讯录
     * */
    public static String getPBSimplifyCommunicationPageUrl() {
        String PbSimplifyCommunicationPageUrl = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_SIMPLIFY_COMMUNICATION_URL", GlobalConfig.PB_SIMPLIFY_COMMUNICATION_URL);
        if (EmptyUtils.isNotEmpty(PbSimplifyCommunicationPageUrl)) {
            return PbSimplifyCommunicationPageUrl;
        }
        return GlobalConfig.PB_SIMPLIFY_COMMUNICATION_URL;
    }


    /**
     * 设置是否开启黑白模式
     * */
    public static boolean getGrayTheme() {
        // The result stays false unless the whole parse succeeds and the current time falls inside
        // the configured window.
        boolean showGreyTheme = false;

        try {
            // The value is read as a JSON object whose start_time and end_time fields are
            // millisecond timestamps written as strings, since they are compared with
            // System.currentTimeMillis below.
            String stringGrey = RuixinInstance.getInstance().getCustomConfigManager().optString("GRAY_THEME", "");
            JSONObject grayThemeInfo = JSONObject.parseObject(stringGrey);
            // parseLong throws for a missing or non-numeric field, and the catch below turns that,
            // or any parse failure, into false.
            long grayBeginTime = Long.parseLong(grayThemeInfo.getString("start_time"));
            long grayEndTime = Long.parseLong(grayThemeInfo.getString("end_time"));
            long showTime = System.currentTimeMillis();
            // Both ends are inclusive. With start 1000 and end 2000, a current time of 1000 or
            // 2000 gives true and 2001 gives false; a start later than the end can never match.
            if (showTime >= grayBeginTime && showTime <= grayEndTime) {
                showGreyTheme = true;
            } else {
                showGreyTheme = false;
            }
        } catch (Exception e) {
        }
        return showGreyTheme;
    }



    /**
     * 订阅--存多少天的聊天记录
     * */
    public static String getPBPubSubSaveTime() {
        // The value is returned as text, with "0" as the default and the empty fallback; callers
        // must convert it to a number of days themselves.
        String PbPubSubSaveTime = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_PUBSUB_SAVE_TIME", "0");
        if (EmptyUtils.isNotEmpty(PbPubSubSaveTime)) {
            return PbPubSubSaveTime;
        }
        return "0";
    }

}
