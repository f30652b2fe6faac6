package com.ellatro.in.interf;

import android.graphics.Bitmap;

/** Gets the picture taken or picked for a screen. */
public interface OnPictureIntentResultListener {
    void onPictureIntentResult(Bitmap bitmap);

    void OnException(Exception ex);
}
