/*
 * Keeps a list of remote videos and flags for this device, and rebuilds every tile on each change.
 * The own tile comes first, once requestLocalFrame has been called, followed by one tile per
 * remote name, all of equal width. After stopRender the flags and list still change but nothing is
 * redrawn. destroy clears the list and the tiles but leaves the flags set.
 */
package com.ellatro.in.xiaoyu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ainemo.sdk.otf.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of a call, one tile each, side by side; this device's own video first. A tile shows
 * whose video it is and whether its video or microphone is off.
 */
public class VideoGroupView extends LinearLayout {

    private final List<VideoInfo> videos = new ArrayList<VideoInfo>();
    private boolean local;
    private boolean videoMute;
    private boolean micMute;
    private boolean audioOnly;
    /**
     * Once stopRender sets this to false, nothing sets it back to true.
     */
    private boolean rendering = true;

    public VideoGroupView(Context context) {
        super(context);
    }

    public VideoGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows this device's camera. */
    public void requestLocalFrame() {
        local = true;
        render();
    }

    public void setVideoMute(boolean mute) {
        videoMute = mute;
        render();
    }

    public void setSwitchCallMode(boolean audioOnlyMode) {
        audioOnly = audioOnlyMode;
        render();
    }

    public void setMicMute(boolean mute) {
        micMute = mute;
        render();
    }

    public void setLayoutInfos(List<VideoInfo> infos) {
        videos.clear();
        // Copies the entries into this view's own list, so later changes to the caller's list show
        // only after it is set again.
        videos.addAll(infos);
        render();
    }

    public void stopRender() {
        rendering = false;
    }

    public void destroy() {
        videos.clear();
        removeAllViews();
    }

    private void render() {
        if (!rendering) {
            return;
        }
        removeAllViews();
        if (local) {
            // The own tile gets a leading mark while its video is off or the call is audio-only,
            // and a trailing mark while the microphone is off.
            tile((videoMute || audioOnly ? "⊘ " : "") + "●" + (micMute ? " ⊘mic" : ""));
        }
        for (VideoInfo video : videos) {
            tile(video.getRemoteName());
        }
    }

    private void tile(String text) {
        TextView tile = new TextView(getContext());
        tile.setText(text);
        tile.setTextColor(Color.WHITE);
        tile.setBackgroundColor(Color.DKGRAY);
        tile.setGravity(Gravity.CENTER);
        // Zero width with a weight of 1 shares the width equally, so three tiles each take a
        // third.
        addView(tile, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }
}
