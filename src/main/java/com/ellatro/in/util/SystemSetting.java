package com.ellatro.in.util;

/** The Weibo account bound for sharing, under its preference keys. */
public class SystemSetting {
    public static final String SINAUID = "sina_uid";
    public static final String SINAACCESSTOKEN = "sina_access_token";
    public static String sinaUid;
    public static String sinaAccessToken;
    public static boolean isBindSina;
}
