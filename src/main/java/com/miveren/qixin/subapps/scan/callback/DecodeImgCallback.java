package com.miveren.qixin.subapps.scan.callback;

import com.google.zxing.Result;

/** The answer of a QR / bar code search in a picture. */
public interface DecodeImgCallback {
    void onImageDecodeSuccess(Result result);

    void onImageDecodeFailed();
}
