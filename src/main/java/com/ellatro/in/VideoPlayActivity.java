/*
 * Plays one video in a VideoView with standard media controls. The title comes from the
 * display_name extra and the address from event_video_url. An empty address, or one that is the
 * literal text "null", hides the player and shows a toast instead.
 */
package com.ellatro.in;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.ellatro.in.util.ToastUtils;

/** Plays a meeting live or as a replay, from its video address (extra event_video_url). */
public class VideoPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ehuilib_activity_video_play);
        ((TextView) findViewById(R.id.text_top_center)).setText(getIntent().getStringExtra("display_name"));
        findViewById(R.id.text_top_left).setOnClickListener(v -> finish());
        String url = getIntent().getStringExtra("event_video_url");
        VideoView video = findViewById(R.id.video_play);
        // Both cases return before any player setup, so no controller or URI is ever attached to
        // the hidden view.
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            video.setVisibility(View.GONE);
            ToastUtils.showShort(this, getString(R.string.event_faild));
            return;
        }
        video.setMediaController(new MediaController(this));
        video.setVideoURI(Uri.parse(url));
        video.start();
    }
}
