/* Stand-in for the XYLink NemoSDK (com.ainemo.sdk.otf), which no registry serves: what a call reports. */
package com.ainemo.sdk.otf;

import android.graphics.Bitmap;

import java.util.List;

public interface NemoSDKListener {

    enum ContentState { ON_START, ON_STOP }

    enum CallState { CONNECTING, CONNECTED, DISCONNECTED }

    void onContentStateChanged(ContentState contentState);

    void onNewContentReceive(Bitmap bitmap);

    void onCallFailed(int code);

    void onCallStateChange(CallState state, String reason);

    void onRosterChange(RosterWrapper rosterWrapper);

    void onVideoDataSourceChange(List<VideoInfo> videoInfos);

    void onConfMgmtStateChanged(int code, String operation, boolean flag);

    void onRecordStatusNotification(int state, boolean isStart, String displayName);

    void onKickOut(int code, int reason);
}
