package com.dorsaren.bocloudbohealthy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Loads a picture file into a grid cell of the image picker.
 */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
