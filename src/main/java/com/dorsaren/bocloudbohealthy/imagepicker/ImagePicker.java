/*
 * Holds the picker settings in one lazily created instance; screens read them through getInstance.
 */
package com.dorsaren.bocloudbohealthy.imagepicker;

import com.dorsaren.bocloudbohealthy.imagepicker.loader.ImageLoader;

/**
 * The image picker's settings: how pictures are loaded, whether the grid offers the camera, and
 * how many may be picked.
 */
public class ImagePicker {
    private static ImagePicker sInstance;
    /**
     * There is no default: ImageGridActivity uses it for every cell, so it must be set before the
     * grid opens.
     */
    private ImageLoader mImageLoader;
    private boolean mShowCamera = true;
    /**
     * Defaults to 9 pictures.
     */
    private int mSelectLimit = 9;

    public static synchronized ImagePicker getInstance() {
        if (sInstance == null) {
            sInstance = new ImagePicker();
        }
        return sInstance;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return mShowCamera;
    }

    public void setShowCamera(boolean showCamera) {
        mShowCamera = showCamera;
    }

    public int getSelectLimit() {
        return mSelectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        mSelectLimit = selectLimit;
    }
}
