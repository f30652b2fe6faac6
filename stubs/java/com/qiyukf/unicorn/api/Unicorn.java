/*
 * Stand-in for the NetEase Qiyu customer-service SDK (com.qiyukf.unicorn.api, not served). The
 * service desk is Qiyu's cloud: the stand-in opens the service window with its title and the page
 * the user came from, and says that no agent is online.
 */
package com.qiyukf.unicorn.api;

import android.app.AlertDialog;
import android.content.Context;

public class Unicorn {

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage("来自：" + source.sourceTitle + "\n" + source.sourceUrl + "\n\n当前没有在线客服，请稍后再试。")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
