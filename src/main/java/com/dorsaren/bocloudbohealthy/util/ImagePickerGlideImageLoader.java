/*
 * Loads local picture files for the image picker through Glide, scaled to the size the picker asks
 * for.
 */
package com.dorsaren.bocloudbohealthy.util;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * The image picker's pictures, loaded by Glide from their files.
 */
public class ImagePickerGlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // A failed load shows pic_no_data; override decodes at width by height pixels.
        Glide.with(activity).load(new File(path)).error(R.mipmap.pic_no_data).override(width, height).into(imageView);
    }
}
