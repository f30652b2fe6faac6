/*
 * Stand-in for the RongCloud call UI kit (not served by any registry; the calls themselves run on
 * RongCloud's RTC service): the group-member source, and a one-to-one call, shown as a calling
 * window until the user hangs up.
 */
package io.rong.callkit;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;

public final class RongCallKit {

    public interface OnGroupMembersResult {
        void onGotMemberList(ArrayList<String> members);
    }

    public interface GroupMembersProvider {
        ArrayList<String> getMemberList(String groupId, OnGroupMembersResult result);
    }

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO
    }

    private static GroupMembersProvider provider;
    private static AlertDialog call;

    private RongCallKit() {
    }

    public static void setGroupMemberProvider(GroupMembersProvider membersProvider) {
        provider = membersProvider;
    }

    public static GroupMembersProvider getGroupMemberProvider() {
        return provider;
    }

    public static boolean isInVoipCall(Context context) {
        return call != null && call.isShowing();
    }

    /** Calls the user (by id); the window stays until "挂断". */
    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        call = new AlertDialog.Builder(context)
                .setTitle(mediaType == CallMediaType.CALL_MEDIA_TYPE_VIDEO ? "视频通话" : "语音通话")
                .setMessage("正在呼叫 " + targetId)
                .setCancelable(false)
                .setNegativeButton("挂断", null)
                .show();
    }
}
