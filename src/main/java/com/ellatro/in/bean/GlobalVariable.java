package com.ellatro.in.bean;

/** The signed-in user of the meetings module and the list load kinds. */
public class GlobalVariable {
    public static String userID = "";
    public static String loginName = "";
    public static String euserId;
    public static String email;
    public static String eventid;
    public static String groupid;
    public static boolean isphone;

    public static final int LOAD_INITDATA = 0;
    public static final int LOAD_REFRESH = 1;
    public static final int LOAD_MORE = 2;
}
