/*
 * Converts login identifiers between forms: email style, JID style, bare names, domain suffixes
 * and account types. Several conversions branch on AppConfig environment flags. In JID form the
 * text "____" takes the place of "@", and toPBJID performs that swap for the party environments.
 */
package com.miveren.qixin.utils;

import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.GlobalConfig;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.rfutils.utils.EmptyUtils;

public class AccountConvert {


    /**
     * The party-cloud environment, and party-build outside production, send the name through
     * toPBJID; every other environment returns it unchanged.
     */
    public static String convertAuthUsername(String username){
        if(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD
                ||(AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD&&AppConfig.EVIROMENT != AppConfig.EVIROMENT_PROD)){
            return toPBJID(username);
        }else{
            return username;
        }
    }

    /**
     * 将用户名转成邮箱格式
     */
    public static String toEmail(String username) {
        if (username != null) {
            if (EmptyUtils.isEmpty(username)) {
                return null;
            }
            if (username.contains("____")) {
                return username.replaceFirst("____", "@");
            } else if (username.contains("@")) {
                return username;
            } else {
                return username + RuiXinEnum.LoginDomain.CNPC.mailSuffix();
            }
        }
        return null;
    }

    public static String toJID(String loginAccount, int loginAccountType) {

        if (EmptyUtils.isEmpty(loginAccount)) {
            return null;
        }
        if(loginAccountType == RuiXinEnum.RuiXinLoginAccountType.ACCOUNT.getIndex()){
            if (loginAccount.endsWith(RuiXinEnum.LoginDomain.CNPC.mailSuffix())) {
                // replaceAll treats the suffix as a regular expression and removes every match,
                // not only the trailing one.
                return loginAccount.replaceAll(RuiXinEnum.LoginDomain.CNPC.mailSuffix(), "");
            } else if (loginAccount.endsWith("")
                    || loginAccount.endsWith("")
                    || loginAccount.endsWith(".ptr")) {
                return loginAccount + "";
            }else{
                if(AppConfig.APP_EVIROMENT_PARTY){
                    return toPBJID(loginAccount);
                }else{
                    return loginAccount.replaceFirst("@", "____");
                }
            }
        }else if (loginAccountType == RuiXinEnum.RuiXinLoginAccountType.MOBILE_NUM.getIndex()){
            // Outside the party environments, a mobile number is tagged by appending "____mobile",
            // for example "123" becomes "123____mobile".
            if(AppConfig.APP_EVIROMENT_PARTY){
                return toPBJID(loginAccount);
            }else{
                return loginAccount + "____mobile";
            }
        } else if (loginAccountType == RuiXinEnum.RuiXinLoginAccountType.HR.getIndex())
            return loginAccount + "";
        else
            return loginAccount + "";
    }

    private static String toPBJID(String loginAccount) {
        if(loginAccount.contains("____")){
            return loginAccount;
        }else if(loginAccount.contains("@")){
            return loginAccount.replaceFirst("@","____");
        }else{
            return loginAccount+ GlobalConfig.USERNAME_SYDJ;
        }
    }

    public static String removeSuffix(String username) {
        if (EmptyUtils.isEmpty(username)) {
            return null;
        }
        username = username.toLowerCase().trim();
        if (username.contains("@")) {
            int end = username.indexOf("@");
            return username.substring(0, end);
        }
        return username;
    }

    /**
     * Each numeric domain ID maps to its LoginDomain suffix; any unlisted ID yields an empty
     * suffix.
     */
    public static String parseDomainIdtoMailSuffix(int domainId) {
        switch (domainId) {
            case 1:
                return RuiXinEnum.LoginDomain.CNPC.mailSuffix();
            case 2:
                return RuiXinEnum.LoginDomain.PERTROCHINA.mailSuffix();
            case 3:
                return RuiXinEnum.LoginDomain.SAP.mailSuffix();
            case 10:
                return RuiXinEnum.LoginDomain.CNPCINT.mailSuffix();
            case 11:
                return RuiXinEnum.LoginDomain.OTHERS.mailSuffix();
            case 13:
                return RuiXinEnum.LoginDomain.MOBILE.mailSuffix();
            case 16:
                return RuiXinEnum.LoginDomain.CPECC.mailSuffix();
            case 17:
                return RuiXinEnum.LoginDomain.CAQ.mailSuffix();
            case 18:
                return RuiXinEnum.LoginDomain.CNPCAG.mailSuffix();
            default:
                return "";
        }
    }

    /**
     * Schema types 0, 1 and 2 map to ACCOUNT, STAFF_ID and MOBILE_NUM; any other value falls back
     * to ACCOUNT.
     */
    public static RuiXinEnum.RuiXinLoginAccountType toAccountType(int schemaType) {
        switch (schemaType) {
            case 0:
                return RuiXinEnum.RuiXinLoginAccountType.ACCOUNT;
            case 1:
                return RuiXinEnum.RuiXinLoginAccountType.STAFF_ID;
            case 2:
                return RuiXinEnum.RuiXinLoginAccountType.MOBILE_NUM;
            default:
                return RuiXinEnum.RuiXinLoginAccountType.ACCOUNT;
        }
    }
}
