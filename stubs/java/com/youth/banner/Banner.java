package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for banner 1.4: a paging picture strip; only its auto-play switch is used. */
public class Banner extends FrameLayout {
    private boolean autoPlay;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoPlay() {
        autoPlay = true;
    }

    public void stopAutoPlay() {
        autoPlay = false;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }
}
