package com.ellatro.in;

import android.app.Activity;
import android.content.Context;

import com.ellatro.in.bean.ContactBean;
import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.http.AsyncHttpClient;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.Utils;
import com.ellatro.in.xiaoyu.XYLinkDJYConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The meetings module's shared state. The app's Application calls {@link #init(Context)} once at
 * its start, before any screen of the module opens.
 */
public class EhuiApplication {

    public static AsyncHttpClient client;
    public static List<Activity> allActivity = new ArrayList<Activity>();
    /** The people picked for a meeting. */
    public static List<ContactBean> list = new ArrayList<ContactBean>();
    public static List<HashMap<String, String>> menuList = new ArrayList<HashMap<String, String>>();
    public static HashMap<String, String> menuMap = new HashMap<String, String>();

    /** Points the module at its server and pages (the settings in config_meeting.xml) and restores
     * the last user. */
    public static void init(Context context) {
        client = new AsyncHttpClient();
        HttpConstant.setServer(context.getString(R.string.ehui_server_url));
        XYLinkDJYConfig.load(context);
        GlobalVariable.userID = Utils.readStringData(context, "user_id");
        GlobalVariable.loginName = Utils.readStringData(context, "login_name");
    }
}
