/*
 * Central table of server addresses for each product line and deployment stage, with static
 * selectors that pick one address at call time. Every selector reads AppConfig fields:
 * APP_EVIROMENT chooses the product's set of addresses, EVIROMENT chooses the stage within that
 * set, and DOCPREVIEW_EVIROMENT and APP_EVIROMENT_PARTY steer the attachment and FAQ choices.
 * getRestfulUrl yields the HTTPS root and getRestfulHttpRoot the HTTP root, and the upload and
 * download helpers append fixed paths to the HTTP root. Some public fields are themselves built
 * from getRestfulUrl during class initialization, so they capture the AppConfig state at the
 * moment the class is first loaded.
 */
package com.miveren.qixin.utils.global;

import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.utils.util.CommonUtils;
import com.miveren.rfutils.utils.EmptyUtils;

/**
 * Holds no instance state; everything is static, and the QA_* fields are the only ones not
 * declared final.
 */
public class UrlConfig {

    public static final String PROXY_PATH = "/MiddleWhatService/EdgeProxy";
    public static final String INNER_URL = "http://203.0.113.10/sdk/ruixin/v_2_1_0/config.json";
    public static final String USER_HINT = "http://docs.example:66/others/client/hint.txt";// 用户须知
    public static final String HISTORY_ADDRESS_SUFFIX = "/release-history.html";
    public static final String HISTORY_ADDRESS_PREFIX = "http://docs.example:66/release_notes/a/v_";
    public static final String HISTORY_ADDRESS_PB_PREFIX_DEV = "http://notes.example/release_notes/a/v_";
    public static final String HISTORY_ADDRESS_PB_PREFIX_PROD = "http://notes.example/release_notes/a/v_";
    /**
     * Built by calling getRestfulUrl while the class initializes. This works even though the
     * constants that method reads are declared further down, because they are compile-time
     * constant strings and are inlined. The value is fixed from then on and does not follow later
     * changes to AppConfig.
     */
    public static final String HISTORY_ADDRESS_PC_PREFIX_PROD = getRestfulUrl() + "release-notes/a/v_";
    /**
     * Relative path with no leading slash; every non-empty restful root in this class ends with a
     * slash, so the two join directly.
     */
    public static final String MANAGEPLATFORM_USERPAPERLIST = "Questionnaire/api/questionnaire/questionnaireApi/list";
    /**
     * These QA_* parts are not final, so any code may reassign them; getQAAddress reads them
     * afresh on each call.
     */
    public static String QA_ADDRESS_PREFIX = "http://web.example:2050/QA";
    public static String QA_ADDRESS_SUFFIX = "/cjwt.html";
    /**
     * Joined with QA_ADDRESS_PB_SUFFIX_PROD when EVIROMENT is EVIROMENT_PROD and with
     * QA_ADDRESS_PB_SUFFIX_DEV otherwise; the prefix ends in a slash and the suffixes start
     * without one.
     */
    public static String QA_ADDRESS_PB_PREFIX = "http://docs.example:66/";
    public static String QA_ADDRESS_PB_SUFFIX_PROD = "sydj/FAQ/";
    public static String QA_ADDRESS_PB_SUFFIX_DEV = "internal_test/PARTY/FAQ/";
    public static String QA_ADDRESS_PBC_PREFIX = "http://docs.example:66/";
    public static String QA_ADDRESS_PBC_SUFFIX_PROD = "rzdj/FAQ/";
    /**
     * getQAAddress uses this PBP prefix and suffix for both the PBP and the CP products.
     */
    public static String QA_ADDRESS_PBP_PREFIX = "http://service-b.example:8080/";
    public static String QA_ADDRESS_PBP_SUFFIX_PROD = "rzdj/FAQ/";
    public static String QA_ADDRESS_HR_PREFIX = "http://service-b.example:8080/";
    public static String QA_ADDRESS_HR_SUFFIX_PROD = "rzdj/FAQ/";
    public static String QA_ADDRESS_CNPC_OA_PREFIX = "http://docs.example/oss/ZHBGFAQ/";
    public static String QA_ADDRESS_CNPC_OA_SUFFIX_PROD = "cjwt.html";

    // 集团RX开发环境的restful地址
    static final String DEV_RESTFUL_HTTP = "http://gateway.example:8080/";
    /**
     * The unprefixed DEV, SIT, UAT and PROD roots are the starting values in both selectors and
     * stay in force for any APP_EVIROMENT that matches none of the switch cases.
     */
    static final String DEV_RESTFUL_HTTPS = "https://gateway.example:8443/";
    // 集团RX联调环境（SIT）的restful地址
    static final String SIT_RESTFUL_HTTP = "http://integration.example/";
    static final String SIT_RESTFUL_HTTPS = "https://integration.example/";
    // 集团RX测试环境（UAT）的restful地址
    static final String UAT_RESTFUL_HTTP = "http://integration.example:8080/";
    static final String UAT_RESTFUL_HTTPS = "https://integration.example:8443/";
    // 集团RX生产环境的restful地址
    static final String PROD_RESTFUL_HTTP = "http://gateway.example/";
    static final String PROD_RESTFUL_HTTPS = "https://gateway.example/";
    /**
     * The PROD_TRY pair is what the selectors return for the default product when EVIROMENT equals
     * 3.
     */
    static final String PROD_TRY_RESTFUL_HTTP = "https://staging.example:20001/";
    static final String PROD_TRY_RESTFUL_HTTPS = "https://staging.example:20001/";

    //集团OA系统的restful地址
    static final String CNPC_OA_DEV_RESTFUL_HTTP = "http://gateway.example:8080/";
    static final String CNPC_OA_DEV_RESTFUL_HTTPS = "https://gateway.example:8443/";
    static final String CNPC_OA_SIT_RESTFUL_HTTP = "https://web.example:2051/";
    static final String CNPC_OA_SIT_RESTFUL_HTTPS = "https://web.example:2051/";
    static final String CNPC_OA_UAT_RESTFUL_HTTP = "https://staging.example:20087/";
    static final String CNPC_OA_UAT_RESTFUL_HTTPS = "https://staging.example:20087/";
    static final String CNPC_OA_PROD_RESTFUL_HTTP = "http://gateway.example/";
    static final String CNPC_OA_PROD_RESTFUL_HTTPS = "https://gateway.example/";
    static final String CNPC_OA_PROD_TRY_RESTFUL_HTTP = "https://staging.example:20085/";
    static final String CNPC_OA_PROD_TRY_RESTFUL_HTTPS = "https://staging.example:20085/";


    // HR项目的开发环境Restful地址
    static final String HR_DEV_RESTFUL_HTTP = "http://gateway.example:8080/";
    static final String HR_DEV_RESTFUL_HTTPS = "https://gateway.example:8443/";
    // HR项目的联调环境（SIT）的restful地址
    static final String HR_SIT_RESTFUL_HTTP = "http://integration.example/";
    static final String HR_SIT_RESTFUL_HTTPS = "https://integration.example/";
    // HR项目的测试环境（UAT）的restful地址
    static final String HR_UAT_RESTFUL_HTTP = "http://integration.example:8080/";
    static final String HR_UAT_RESTFUL_HTTPS = "https://integration.example:8443/";
    // HR项目的生产环境的restful地址
    static final String HR_PROD_RESTFUL_HTTP = "http://gateway.example/";
    static final String HR_PROD_RESTFUL_HTTPS = "https://gateway.example/";
    static final String HR_PROD_TRY_RESTFUL_HTTP = "https://staging.example:20001/";
    static final String HR_PROD_TRY_RESTFUL_HTTPS = "https://staging.example:20001/";

    //PB开发环境的restful地址
    static final String PB_DEV_RESTFUL_HTTP = "https://sandbox.example:8443/";
    static final String PB_DEV_RESTFUL_HTTPS = "https://sandbox.example:8443/";
    //PB联调环境（SIT）的restful地址
    static final String PB_SIT_RESTFUL_HTTP = "http://sandbox.example:88/";
    static final String PB_SIT_RESTFUL_HTTPS = "https://sandbox.example/";
    //PB测试（UAT）环境的restful地址
    static final String PB_UAT_RESTFUL_HTTP = "http://sandbox.example:2002/";
    static final String PB_UAT_RESTFUL_HTTPS = "https://sandbox.example:2003/";
    // PB生产环境的restful地址
    static final String PB_PROD_RESTFUL_HTTP = "http://platform.example:80/";
    static final String PB_PROD_RESTFUL_HTTPS = "https://platform.example/";
    static final String PB_PROD_TRY_RESTFUL_HTTP = "http://staging.example:20002/";
    static final String PB_PROD_TRY_RESTFUL_HTTPS = "https://staging.example:20001/";

    //PBC发布（SIT） 环境
    static final String PBC_SIT_RESTFUL_HTTP = "http://sandbox.example:2004/";
    static final String PBC_SIT_RESTFUL_HTTPS = "https://sandbox.example:2001/";
    //PBC（UAT）环境的restful地址
    static final String PBC_UAT_RESTFUL_HTTP = "http://sandbox.example:2006/";
    static final String PBC_UAT_RESTFUL_HTTPS = "https://sandbox.example:2005/";
    // PBC生产环境的restful地址
    static final String PBC_PROD_RESTFUL_HTTP = "http://service-b.example:8080/";
    static final String PBC_PROD_RESTFUL_HTTPS = "http://service-b.example:8080/";
    /**
     * PBC has a DEV pair but no PROD_TRY pair; the selectors store an empty string in that slot.
     */
    static final String PBC_DEV_RESTFUL_HTTP = "http://sandbox.example:2053/";
    static final String PBC_DEV_RESTFUL_HTTPS = "http://sandbox.example:2053/";

    //PBP发布（SIT） 环境
    static final String PBP_SIT_RESTFUL_HTTP = "http://203.0.113.20:8998/";
    /**
     * PBP defines SIT, UAT and PROD only, so the selectors put an empty string in both its DEV and
     * PROD_TRY slots.
     */
    static final String PBP_SIT_RESTFUL_HTTPS = "https://203.0.113.20:8543/";
    //PBP（UAT）环境的restful地址
    static final String PBP_UAT_RESTFUL_HTTP = "http://203.0.113.20:8998/";
    static final String PBP_UAT_RESTFUL_HTTPS = "https://203.0.113.20:8543/";
    // PBP生产环境的restful地址
    static final String PBP_PROD_RESTFUL_HTTP = "http://service-d.example:8888/";
    static final String PBP_PROD_RESTFUL_HTTPS = "https://service-d.example:8345/";

    /**
     * CP has no DEV pair; the selectors give it an empty DEV slot.
     */
    static final String CP_UAT_RESTFUL_HTTP = "http://staging.example:20198/";
    static final String CP_UAT_RESTFUL_HTTPS = "https://staging.example:20199/";
    static final String CP_SIT_RESTFUL_HTTP = "http://staging.example:20198/";
    static final String CP_SIT_RESTFUL_HTTPS = "https://staging.example:20199/";
    // CP生产环境的restful地址
    static final String CP_PROD_RESTFUL_HTTP = "http://service-c.example/";
    static final String CP_PROD_RESTFUL_HTTPS = "https://service-c.example/";
    static final String CP_PROD_TRY_RESTFUL_HTTP = "http://service-c-trial.example/";
    static final String CP_PROD_TRY_RESTFUL_HTTPS = "https://service-c-trial.example/";

    // PB预发布生产环境
    static final String PB_STAGE_PROD_RESTFUL_HTTP = "http://staging.example:20192/";
    /**
     * The two PB_STAGE pairs bypass the per-product switch and are picked directly by the if
     * chain, and only when APP_EVIROMENT is APP_PARTYBUILD.
     */
    static final String PB_STAGE_PROD_RESTFUL_HTTPS = "https://staging.example:20193/";
    // PB预发布UAT环境
    static final String PB_STAGE_UAT_RESTFUL_HTTP = "http://staging.example:20194/";
    static final String PB_STAGE_UAT_RESTFUL_HTTPS = "https://staging.example:20195/";


    /**
     * Host and port are kept apart and joined by getTomcatUrl as host, colon, port; the int port
     * becomes text through string concatenation, so EVIROMENT_PROD over HTTPS gives
     * PROD_TOMCAT_HOST_S followed by ":2000".
     */
    public static final String DEV_TOMCAT_HOST = "http://web-test.example";
    public static final String DEV_TOMCAT_HOST_S = "https://web-test.example";
    public static final int DEV_TOMCAT_PORT = 2051;
    public static final int DEV_TOMCAT_PORT_S = 2003;

    /**
     * The TEST pair is used only for EVIROMENT_SIT; UAT and STAGE use the DEV pair, whose values
     * are the same.
     */
    public static final String TEST_TOMCAT_HOST = "http://web-test.example";
    public static final String TEST_TOMCAT_HOST_S = "https://web-test.example";
    public static final int TEST_TOMCAT_PORT = 2051;
    public static final int TEST_TOMCAT_PORT_S = 2003;

    /**
     * The PROD_TRIAL pair serves EVIROMENT value 3.
     */
    public static final String PROD_TRIAL_TOMCAT_HOST = "http://web.example";
    public static final String PROD_TRIAL_TOMCAT_HOST_S = "https://web.example";
    public static final int PROD_TRIAL_TOMCAT_PORT = 2002;
    public static final int PROD_TRIAL_TOMCAT_PORT_S = 2002;

    public static final String PROD_TOMCAT_HOST = "http://web.example";
    public static final String PROD_TOMCAT_HOST_S = "https://web.example";
    public static final int PROD_TOMCAT_PORT = 2048;
    public static final int PROD_TOMCAT_PORT_S = 2000;

    /**
     * RX_* hosts are chosen when DOCPREVIEW_EVIROMENT is DOCPREVIEW_RUIXIN; the PB_* hosts and the
     * getRestfulUrl-based hosts are chosen when it is DOCPREVIEW_RONGYUN.
     */
    public static final String RX_PROD_ATTACHMENT_HOST = "https://gateway.example/core/onlineview";
    public static final String RX_TEST_ATTACHMENT_HOST = "https://integration.example/core/onlineview";

    public static final String RX_TRANING_ATTACHMENT_HOST = "https://integration.example/core/onlineview";
    public static final String RX_PROD_JXCC_ATTACHMENT_HOST = "https://service-d.example/core/onlineview/";
    public static final String RX_DEV_ATTACHMENT_HOST = "https://integration.example/core/onlineview";


    public static final String PB_PROD_ATTACHMENT_HOST = "https://platform.example/core";
    public static final String PB_TEST_ATTACHMENT_HOST = "https://staging.example:20001/core";
    public static final String PB_TRANING_ATTACHMENT_HOST = "https://staging.example:20001/core";
    public static final String PB_DEV_ATTACHMENT_HOST = "https://staging.example:20001/core";

    /**
     * These three use the same expression, so all hold the running product's HTTPS root followed
     * by "core/", fixed at class initialization; the product named in each field does not change
     * its value.
     */
    public static final String PBC_PROD_ATTACHMENT_HOST = getRestfulUrl() + "core/";
    public static final String PBP_PROD_ATTACHMENT_HOST = getRestfulUrl() + "core/";
    public static final String CP_PROD_ATTACHMENT_HOST = getRestfulUrl() + "core/";
    public static final String PB_ATTA_PROD_HOST = "http://web-test.example:2053/Default.aspx?";
    public static final String PB_ATTA_TEST_HOST = "http://web-test.example:2002/Default.aspx?";

    public static final String BBS_PATH = "biz/rxbbs/backend/webservice/index.php?";

    /**
     * Resolves the HTTPS REST root in two stages: the switch loads five candidate addresses for
     * the running product, starting from the unprefixed group defaults, then the if chain picks
     * one of the five by EVIROMENT. For example, with APP_PARTYBUILD and EVIROMENT_UAT the switch
     * sets restful_test_uat_url to PB_UAT_RESTFUL_HTTPS and the chain returns it.
     */
    public static String getRestfulUrl() {
        String restful_prod_url = PROD_RESTFUL_HTTPS;
        String restful_prod_try_url = PROD_TRY_RESTFUL_HTTPS;
        String restful_dev_url = DEV_RESTFUL_HTTPS;
        String restful_test_url = SIT_RESTFUL_HTTPS;
        String restful_test_uat_url = UAT_RESTFUL_HTTPS;
        // Case labels must be compile-time constants, so the APP_* values compared here are
        // constants; an unlisted product falls to default and keeps the group addresses.
        switch (AppConfig.APP_EVIROMENT) {
            case AppConfig.APP_PARTYBUILD: // PB
                restful_prod_url = PB_PROD_RESTFUL_HTTPS;
                restful_prod_try_url = PB_PROD_TRY_RESTFUL_HTTPS;
                restful_dev_url = PB_DEV_RESTFUL_HTTPS;
                restful_test_url = PB_SIT_RESTFUL_HTTPS;
                restful_test_uat_url = PB_UAT_RESTFUL_HTTPS;
                break;
            case AppConfig.APP_PARTYCLOUD: // PBC
                restful_prod_url = PBC_PROD_RESTFUL_HTTPS;
                // PBC has no try address; the empty string stored here is returned as is when
                // EVIROMENT is 3.
                restful_prod_try_url = "";
                restful_dev_url = PBC_DEV_RESTFUL_HTTPS;
                restful_test_url = PBC_SIT_RESTFUL_HTTPS;
                restful_test_uat_url = PBC_UAT_RESTFUL_HTTPS;
                break;
            case AppConfig.APP_PARTYPRIVATE: // PBP
                restful_prod_url = PBP_PROD_RESTFUL_HTTPS;
                restful_prod_try_url = "";
                // For PBP both EVIROMENT_STAGE and EVIROMENT value 3 lead to an empty result.
                restful_dev_url = "";
                restful_test_url = PBP_SIT_RESTFUL_HTTPS;
                restful_test_uat_url = PBP_UAT_RESTFUL_HTTPS;
                break;
            case AppConfig.APP_CHINAPOST: // CP
                restful_prod_url = CP_PROD_RESTFUL_HTTPS;
                restful_prod_try_url = CP_PROD_TRY_RESTFUL_HTTPS;
                restful_dev_url = "";
                restful_test_url = CP_SIT_RESTFUL_HTTPS;
                restful_test_uat_url = CP_UAT_RESTFUL_HTTPS;
                break;
            case AppConfig.APP_HR: // HR
                restful_prod_url = HR_PROD_RESTFUL_HTTPS;
                restful_prod_try_url = HR_PROD_TRY_RESTFUL_HTTPS;
                restful_dev_url = HR_DEV_RESTFUL_HTTPS;
                restful_test_url = HR_SIT_RESTFUL_HTTPS;
                restful_test_uat_url = HR_UAT_RESTFUL_HTTPS;
                break;
            case AppConfig.APP_CNPC_OA: // CNPC_OA
                restful_prod_url = CNPC_OA_PROD_RESTFUL_HTTPS;
                restful_prod_try_url = CNPC_OA_PROD_TRY_RESTFUL_HTTPS;
                restful_dev_url = CNPC_OA_DEV_RESTFUL_HTTPS;
                restful_test_url = CNPC_OA_SIT_RESTFUL_HTTPS;
                restful_test_uat_url = CNPC_OA_UAT_RESTFUL_HTTPS;
                break;
            default:
                break;
        }
        // 未知环境使用生产地址
        String url = restful_prod_url;
        if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_PROD) {
            url = restful_prod_url;
        } else if (AppConfig.EVIROMENT == 3) {
            url = restful_prod_try_url;
        } else if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_UAT) {
            url = restful_test_uat_url;
        } else if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_SIT) {
            url = restful_test_url;
        } else if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_STAGE) {
            // EVIROMENT_STAGE maps to the DEV slot, not to a stage-specific address.
            url = restful_dev_url;
        } else if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_STAGE_PROD && AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
            // 预发布环境仅用于PB
            url = PB_STAGE_PROD_RESTFUL_HTTPS;
        } else if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_STAGE_UAT && AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
            url = PB_STAGE_UAT_RESTFUL_HTTPS;
        }
        // Any EVIROMENT value no branch accepts, including the two stage values for a product
        // other than PB, returns the product's production root chosen before the chain.
        return url;
    }


    /**
     * Same selection as getRestfulUrl, step for step, but over the *_HTTP constants; a change to
     * one method's mapping needs the same change in the other to keep the HTTP and HTTPS roots on
     * the same server set.
     */
    public static String getRestfulHttpRoot() {
        String restful_prod_url = PROD_RESTFUL_HTTP;
        String restful_prod_try_url = PROD_TRY_RESTFUL_HTTP;
        String restful_dev_url = DEV_RESTFUL_HTTP;
        String restful_test_url = SIT_RESTFUL_HTTP;
        String restful_test_uat_url = UAT_RESTFUL_HTTP;
        switch (AppConfig.APP_EVIROMENT) {
            case AppConfig.APP_PARTYBUILD: // PB
                restful_prod_url = PB_PROD_RESTFUL_HTTP;
                restful_prod_try_url = PB_PROD_TRY_RESTFUL_HTTP;
                restful_dev_url = PB_DEV_RESTFUL_HTTP;
                restful_test_url = PB_SIT_RESTFUL_HTTP;
                restful_test_uat_url = PB_UAT_RESTFUL_HTTP;
                break;
            case AppConfig.APP_PARTYCLOUD: // PBC
                restful_prod_url = PBC_PROD_RESTFUL_HTTP;
                // Empty try and dev slots behave as in getRestfulUrl, so in those cases the upload
                // and download helpers return only their relative path.
                restful_prod_try_url = "";
                restful_dev_url = PBC_DEV_RESTFUL_HTTP;
                restful_test_url = PBC_SIT_RESTFUL_HTTP;
                restful_test_uat_url = PBC_UAT_RESTFUL_HTTP;
                break;
            case AppConfig.APP_PARTYPRIVATE: // PBP
                restful_prod_url = PBP_PROD_RESTFUL_HTTP;
                restful_prod_try_url = "";
                restful_dev_url = "";
                restful_test_url = PBP_SIT_RESTFUL_HTTP;
                restful_test_uat_url = PBP_UAT_RESTFUL_HTTP;
                break;
            case AppConfig.APP_CHINAPOST: // CP
                restful_prod_url = CP_PROD_RESTFUL_HTTP;
                restful_prod_try_url = CP_PROD_TRY_RESTFUL_HTTP;
                restful_dev_url = "";
                restful_test_url = CP_SIT_RESTFUL_HTTP;
                restful_test_uat_url = CP_UAT_RESTFUL_HTTP;
                break;
            case AppConfig.APP_HR: // HR
                restful_prod_url = HR_PROD_RESTFUL_HTTP;
                restful_prod_try_url = HR_PROD_TRY_RESTFUL_HTTP;
                restful_dev_url = HR_DEV_RESTFUL_HTTP;
                restful_test_url = HR_SIT_RESTFUL_HTTP;
                restful_test_uat_url = HR_UAT_RESTFUL_HTTP;
                break;
            case AppConfig.APP_CNPC_OA: // CNPC_OA
                restful_prod_url = CNPC_OA_PROD_RESTFUL_HTTP;
                restful_prod_try_url = CNPC_OA_PROD_TRY_RESTFUL_HTTP;
                restful_dev_url = CNPC_OA_DEV_RESTFUL_HTTP;
                restful_test_url = CNPC_OA_SIT_RESTFUL_HTTP;
                restful_test_uat_url = CNPC_OA_UAT_RESTFUL_HTTP;
                break;
            default:
                break;
        }
        // 未知环境使用生产地址
        String url = restful_prod_url;
        if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_PROD) {
            url = restful_prod_url;
        } else if (AppConfig.EVIROMENT == 3) {
            url = restful_prod_try_url;
        } else if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_UAT) {
            url = restful_test_uat_url;
        } else if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_SIT) {
            url = restful_test_url;
        } else if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_STAGE) {
            url = restful_dev_url;
        } else if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_STAGE_PROD && AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
            // 预发布环境仅用于PB
            url = PB_STAGE_PROD_RESTFUL_HTTP;
        } else if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_STAGE_UAT && AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
            url = PB_STAGE_UAT_RESTFUL_HTTP;
        }
        // With an unlisted product and EVIROMENT_SIT, for example, the result is SIT_RESTFUL_HTTP.
        return url;
    }


    /**
     * Maps EVIROMENT alone to a short name: EVIROMENT_STAGE to "test", EVIROMENT_PROD and 3 to
     * "im", UAT and SIT both to "dev". The product is not consulted, and any other value yields
     * null.
     */
    public static String getServiceName() {
        String name = null;
        if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_STAGE) {
            name = "test";
        } else if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_PROD || AppConfig.EVIROMENT == 3) {
            name = "im";
        } else if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_UAT) {
            name = "dev";
        } else if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_SIT) {
            name = "dev";
        }
        return name;
    }


    /**
     * is_https picks the *_S hosts and ports, otherwise the plain pair; both variants return null
     * when EVIROMENT matches none of their branches.
     */
    public static String getTomcatUrl(boolean is_https) {
        return is_https ? getTomcatUrl_S() : getTomcatUrl();
    }

    /**
     * Example: EVIROMENT_SIT gives TEST_TOMCAT_HOST followed by ":2051".
     */
    private static String getTomcatUrl() {
        String result = null;
        if (AppConfig.EVIROMENT == 3)
            result = PROD_TRIAL_TOMCAT_HOST + ":" + PROD_TRIAL_TOMCAT_PORT;
        else if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_PROD)
            result = PROD_TOMCAT_HOST + ":" + PROD_TOMCAT_PORT;
        else if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_UAT || AppConfig.EVIROMENT == AppConfig.EVIROMENT_STAGE)
            result = DEV_TOMCAT_HOST + ":" + DEV_TOMCAT_PORT;
        else if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_SIT)
            result = TEST_TOMCAT_HOST + ":" + TEST_TOMCAT_PORT;
        return result;
    }

    /**
     * Mirrors getTomcatUrl over the _S fields, so edits to the environment mapping belong in both
     * methods.
     */
    private static String getTomcatUrl_S() {
        String result = null;
        if (AppConfig.EVIROMENT == 3)
            result = PROD_TRIAL_TOMCAT_HOST_S + ":" + PROD_TRIAL_TOMCAT_PORT_S;
        else if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_PROD)
            result = PROD_TOMCAT_HOST_S + ":" + PROD_TOMCAT_PORT_S;
        else if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_UAT || AppConfig.EVIROMENT == AppConfig.EVIROMENT_STAGE)
            result = DEV_TOMCAT_HOST_S + ":" + DEV_TOMCAT_PORT_S;
        else if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_SIT)
            result = TEST_TOMCAT_HOST_S + ":" + TEST_TOMCAT_PORT_S;
        return result;
    }

    /**
     * 获取文档预览的服务器
     */
    public static String getAttachmentUrl() {
        // Starting value; it is also what the RUIXIN mode returns outside EVIROMENT_PROD.
        String url = RX_DEV_ATTACHMENT_HOST;
        // RONGYUN mode: production picks a host per product, with PB_PROD_ATTACHMENT_HOST for PB
        // and any product not listed; every non-production stage gets PB_TEST_ATTACHMENT_HOST
        // regardless of product.
        if (AppConfig.DOCPREVIEW_EVIROMENT == AppConfig.DOCPREVIEW_RONGYUN) {
            if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_PROD) {
                if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD) {
                    url = PBC_PROD_ATTACHMENT_HOST;
                } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE) {
                    url = PBP_PROD_ATTACHMENT_HOST;
                } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST) {
                    url = CP_PROD_ATTACHMENT_HOST;
                } else {
                    url = PB_PROD_ATTACHMENT_HOST;
                }
            } else {
                url = PB_TEST_ATTACHMENT_HOST;
            }
        } else if (AppConfig.DOCPREVIEW_EVIROMENT == AppConfig.DOCPREVIEW_RUIXIN) {
            if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_PROD) {
                // Under RUIXIN in production only PBP gets a separate host; every other product
                // uses RX_PROD_ATTACHMENT_HOST.
                if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE) {
                    url = RX_PROD_JXCC_ATTACHMENT_HOST;
                } else {
                    url = RX_PROD_ATTACHMENT_HOST;
                }
            }

        } else {
            // Any other preview mode yields null, so callers must handle a null result.
            url = null;
        }
        // Returned roots differ in their ending: the getRestfulUrl-based ones end in "core/" and
        // RX_PROD_JXCC_ATTACHMENT_HOST in a slash, while the others have no trailing slash.
        return url;
    }


    /**
     * Builds the FAQ page address from the remote custom config first and from the fixed QA_*
     * parts second, then appends a timestamp query.
     */
    public static String getQAAddress() {
        // FAQ_URL from the custom config is only a fallback: it survives only in the party branch
        // when PB_FAQ_URL is empty and the product is none of PB, PBC, PBP or CP, because every
        // path of the non-party branch overwrites it.
        String url = RuixinInstance.getInstance().getCustomConfigManager().optString("FAQ_URL", "");
        if (AppConfig.APP_EVIROMENT_PARTY) {
            String pb_url = RuixinInstance.getInstance().getCustomConfigManager().optString("PB_FAQ_URL", "");
            // A non-empty PB_FAQ_URL overrides every product-specific address for party products.
            if (EmptyUtils.isNotEmpty(pb_url)) {
                url = pb_url;
            } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
                // PB splits by stage: EVIROMENT_PROD uses the PROD suffix and every other stage
                // the DEV suffix; PBC, PBP and CP have one address each for all stages.
                if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_PROD)
                    url = QA_ADDRESS_PB_PREFIX + QA_ADDRESS_PB_SUFFIX_PROD;
                else
                    url = QA_ADDRESS_PB_PREFIX + QA_ADDRESS_PB_SUFFIX_DEV;
            } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD) {
                url = QA_ADDRESS_PBC_PREFIX + QA_ADDRESS_PBC_SUFFIX_PROD;
            } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE) {
                url = QA_ADDRESS_PBP_PREFIX + QA_ADDRESS_PBP_SUFFIX_PROD;
            } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST) {
                url = QA_ADDRESS_PBP_PREFIX + QA_ADDRESS_PBP_SUFFIX_PROD;
            }
        } else {
            if (AppConfig.APP_EVIROMENT == AppConfig.APP_HR) {
                url = QA_ADDRESS_HR_PREFIX + QA_ADDRESS_HR_SUFFIX_PROD;
            } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA) {
                url = QA_ADDRESS_CNPC_OA_PREFIX + QA_ADDRESS_CNPC_OA_SUFFIX_PROD;
            } else {
                // The generic FAQ picks its language by CommonUtils.isZh; the English page inserts
                // "/en" between prefix and suffix, giving QA_ADDRESS_PREFIX + "/en" +
                // "/cjwt.html".
                url = CommonUtils.isZh() ? QA_ADDRESS_PREFIX + QA_ADDRESS_SUFFIX : QA_ADDRESS_PREFIX + "/en" + QA_ADDRESS_SUFFIX;
            }
        }
        // A millisecond timestamp as the query string makes each call's address differ, so an HTTP
        // cache keyed on the full URL does not serve an earlier copy.
        return url + "?" + System.currentTimeMillis();
    }

    /**
     * Appends to the HTTP root, not the HTTPS one; every non-empty *_RESTFUL_HTTP constant ends in
     * a slash, so the path is joined without one, as in PROD_RESTFUL_HTTP followed by
     * "core/rxfilex/upload".
     */
    public static String getFileUploadServer() {
        return getRestfulHttpRoot() + "core/rxfilex/upload";
    }

    /**
     * Same root as the upload address, differing only in the last path segment.
     */
    public static String getFileDownloadServer() {
        return getRestfulHttpRoot() + "core/rxfilex/download";
    }

}
