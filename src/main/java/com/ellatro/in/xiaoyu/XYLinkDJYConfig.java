package com.ellatro.in.xiaoyu;

import android.content.Context;

import com.ellatro.in.R;

/** The video meeting's settings: its web pages and the enterprise id, read from the resources. */
public class XYLinkDJYConfig {

    private static String ehuiH5Url;
    private static String meetingControlHost;
    private static String extId;

    public static void load(Context context) {
        ehuiH5Url = context.getString(R.string.ehui_h5_url);
        meetingControlHost = context.getString(R.string.xylink_control_host);
        extId = context.getString(R.string.xylink_ext_id);
    }

    /** The meeting's interaction page. */
    public static String getEhuiH5Url() {
        return ehuiH5Url;
    }

    /** The conference-control page. */
    public static String getMeetingControlHost() {
        return meetingControlHost;
    }

    /** The enterprise id. */
    public static String getExtID() {
        return extId;
    }
}
