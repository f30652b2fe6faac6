/*
 * Pages change only on the auto-play timer. Unlike the library's ViewPager, a swipe does nothing
 * here, and no indicator or title is drawn.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * Stand-in for banner 1.4 (not served): a strip of pictures shown one at a time; while auto-play
 * runs the next one comes after the delay; a tap tells the listener the page's position.
 */
public class Banner extends FrameLayout {
    private boolean autoPlay;
    private int delayTime = 2000;
    private int current;
    private OnBannerListener listener;
    private ImageLoader imageLoader;
    private List<?> images;
    private final Runnable next = () -> show(current + 1);

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Keeps the pictures; start() shows them. */
    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    /** One page per picture, made and filled by the image loader. */
    public Banner start() {
        removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            ImageView page = imageLoader.createImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int position = i;
            page.setOnClickListener(v -> {
                if (listener != null) listener.OnBannerClick(position);
            });
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), images.get(i), page);
        }
        show(0);
        return this;
    }

    private void show(int index) {
        removeCallbacks(next);
        current = getChildCount() == 0 ? 0 : index % getChildCount();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == current ? VISIBLE : GONE);
        }
        if (autoPlay && getChildCount() > 1) {
            postDelayed(next, delayTime);
        }
    }

    public void startAutoPlay() {
        autoPlay = true;
        show(current);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        removeCallbacks(next);
    }
}
