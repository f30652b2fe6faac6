/*
 * Stand-in for the XYLink NemoSDK (com.ainemo.sdk.otf), the video-call service, which no registry
 * serves and which is not rebuilt here. It keeps the state of one call on this device: log-in,
 * calling a room (which connects at once, with the local video only), microphone, camera, video,
 * audio-only mode, recording and hang-up, and reports each change to its listener on the main
 * thread, as the SDK does.
 */
package com.ainemo.sdk.otf;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NemoSDK {

    private static NemoSDK instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private NemoSDKListener listener;
    private String loggedIn;
    private String displayName;
    private NemoSDKListener.CallState state = NemoSDKListener.CallState.DISCONNECTED;
    private String room;
    private boolean micMuted;
    private boolean videoMuted;
    private boolean audioOnly;
    private boolean recording;

    public static synchronized NemoSDK getInstance() {
        if (instance == null) {
            instance = new NemoSDK();
        }
        return instance;
    }

    /** Logs in the app's user under its own id; an empty id fails with code 1. */
    public void loginExternalAccount(String name, final String extUserId, final ConnectNemoCallback callback) {
        if (TextUtils.isEmpty(extUserId)) {
            main.post(() -> callback.onFailed(1));
            return;
        }
        loggedIn = extUserId;
        displayName = name;
        main.post(() -> callback.onSuccess(extUserId));
    }

    public void logout() {
        loggedIn = null;
    }

    /** Calls a room: connecting, then connected with this device's video. */
    public void makeCall(String number, String password) {
        if (loggedIn == null || TextUtils.isEmpty(number)) {
            main.post(() -> {
                if (listener != null) listener.onCallFailed(loggedIn == null ? 4 : 1);
            });
            return;
        }
        room = number;
        change(NemoSDKListener.CallState.CONNECTING, "");
        change(NemoSDKListener.CallState.CONNECTED, "");
    }

    public void hangup() {
        if (state != NemoSDKListener.CallState.DISCONNECTED) {
            recording = false;
            room = null;
            change(NemoSDKListener.CallState.DISCONNECTED, "CANCEL");
        }
    }

    /** An incoming call: answered or refused. */
    public void answerCall(int callIndex, boolean accept) {
        change(accept ? NemoSDKListener.CallState.CONNECTED : NemoSDKListener.CallState.DISCONNECTED,
                accept ? "" : "CANCEL");
    }

    private void change(final NemoSDKListener.CallState next, final String reason) {
        state = next;
        main.post(() -> {
            if (listener != null) report(listener, next, reason);
        });
    }

    private void report(NemoSDKListener to, NemoSDKListener.CallState callState, String reason) {
        to.onCallStateChange(callState, reason);
        if (callState == NemoSDKListener.CallState.CONNECTED) {
            to.onVideoDataSourceChange(videos());
        }
    }

    private List<VideoInfo> videos() {
        if (videoMuted || audioOnly || state != NemoSDKListener.CallState.CONNECTED) {
            return Collections.emptyList();
        }
        List<VideoInfo> videos = new ArrayList<VideoInfo>();
        videos.add(new VideoInfo(0, displayName));
        return videos;
    }

    /** A listener set while a call is on learns its state at once. */
    public void setNemoSDKListener(NemoSDKListener listener) {
        this.listener = listener;
        if (listener != null && state != NemoSDKListener.CallState.DISCONNECTED) {
            final NemoSDKListener to = listener;
            final NemoSDKListener.CallState now = state;
            main.post(() -> report(to, now, ""));
        }
    }

    /** The call's video comes from this camera (the stand-in has none to switch). */
    public void switchCamera(int cameraId) {
    }

    public void enableMic(boolean mute, boolean notify) {
        micMuted = mute;
    }

    public void setVideoMute(boolean mute) {
        videoMuted = mute;
        videosChanged();
    }

    public void switchCallMode(boolean audioOnlyMode) {
        audioOnly = audioOnlyMode;
        videosChanged();
    }

    private void videosChanged() {
        main.post(() -> {
            if (listener != null) listener.onVideoDataSourceChange(videos());
        });
    }

    /** Shows this participant's video large. */
    public void forceLayout(int participantId) {
        videosChanged();
    }

    /** Whether this user may record: a logged-in user in a call. */
    public boolean isAuthorize() {
        return loggedIn != null && state == NemoSDKListener.CallState.CONNECTED;
    }

    /** Whether the recording store has room. */
    public boolean isAvailable() {
        return true;
    }

    public void startRecord(String number) {
        setRecording(true);
    }

    public void stopRecord() {
        setRecording(false);
    }

    private void setRecording(final boolean on) {
        recording = on;
        main.post(() -> {
            if (listener != null) listener.onRecordStatusNotification(on ? 1 : 0, on, displayName);
        });
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    public boolean isRecording() {
        return recording;
    }

    public NemoSDKListener.CallState getCallState() {
        return state;
    }
}
