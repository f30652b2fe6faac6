/*
 * Lets the youth Banner widget load each slide through Glide, passing the banner's path object
 * straight into the target ImageView.
 */
package com.dorsaren.bocloudbohealthy.ui.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
