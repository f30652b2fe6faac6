package com.youth.banner.listener;

/** Stand-in for banner 1.4: told which page was tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
