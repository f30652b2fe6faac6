package com.miveren.qixin.utils.global;

/**
 * Fixed settings of the client: the IM app key, the certificate files in assets, ids of the
 * built-in official accounts and sub-apps, and the default web pages (a server setting of the
 * same name replaces each page, see PBConstant).
 */
public final class GlobalConfig {

    private GlobalConfig() {
    }

    /** How many launches show the guide when it is set to show always (AppConfig.GUIDEPAGE_ALLWAYS_ROOT). */
    public static int getGuidePageMaxTimes(android.content.Context context) {
        return context.getResources().getInteger(com.miveren.qixin.R.integer.guide_page_max_times);
    }

    public static final String RC_APP_KEY = "RC_APP_KEY_PLACEHOLDER";

    public static final String ROOT_CER = "root.cer";
    public static final String ROOT_CER_V2 = "root_v2.cer";
    public static final String ROOT_CER_V3 = "root_v3.cer";

    /** Appended to a party-build login name that has no domain. */
    public static final String USERNAME_SYDJ = "____sydj";
    public static final String VERSION_FLAG_SUFFIX = "_version";

    public static final String DJDB_NODE_ID = "djdb";
    public static final String DJTZ_NODE_ID = "djtz";
    public static final String DJDB_SUBAPP_ID = "djdb";
    public static final String DJGG_SUBAPP_ID = "djgg";
    public static final String DJXX_SUBAPP_ID = "djxx";

    public static final String LOCAL_ERROR_PAGE_URL = "file:///android_asset/error.html?url=";
    public static final String LOCAL_TIMEOUT_ERROR_PAGE_URL = "file:///android_asset/timeout.html?url=";

    private static final String PAGES = "https://pages.example/pb/";
    public static final String HOME_PAGE_URL = PAGES + "home";
    public static final String STUDY_PAGE_URL = PAGES + "study";
    public static final String STUDY_PAGE_URL_STAGE = PAGES + "stage/study";
    public static final String STUDY_SEARCH_URL = PAGES + "study/search";
    public static final String STUDY_RECORD_URL = PAGES + "study/record";
    public static final String INTEGRAL_URL = PAGES + "integral";
    public static final String PB_FIRST_FRAGMENT_SEARCH_URL = PAGES + "search";
    public static final String PB_WORK_VERSION_HISTORY_URL = PAGES + "work/versions";
    public static final String PB_SIMPLIFY_BUSINESS_VERSION_HISTORY_URL = PAGES + "simplify/versions";
    public static final String PB_AGREEMENT_POLICY_URL = PAGES + "agreement/policy";
    public static final String PB_AGREEMENT_DIALOG_URL = PAGES + "agreement/dialog";
    public static final String PB_MINE_SIGN_URL = PAGES + "mine/sign";
    public static final String PB_HELP_CENTER_URL = PAGES + "help";
    public static final String PB_HELP_CENTER_LOGIN_URL = PAGES + "help/login";
    public static final String PB_VOICE_HELP_URL = PAGES + "help/voice";
    public static final String PB_MY_COLLECTION_URL = PAGES + "mine/collection";
    public static final String PB_SIMPLIFY_MAIN_URL = PAGES + "simplify/main";
    public static final String PB_SIMPLIFY_STUDY_URL = PAGES + "simplify/study";
    public static final String PB_SIMPLIFY_WORK_URL = PAGES + "simplify/work";
    public static final String PB_SIMPLIFY_COMMUNICATION_URL = PAGES + "simplify/communication";
    public static final String PB_SIMPLIFY_MINE_URL = PAGES + "simplify/mine";
}
