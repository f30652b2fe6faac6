/*
 * Turns the result codes and Bundle keys that VersionDownloadIntentService sends into calls on one
 * listener. The service and this receiver share the constants below, and each side reads only the
 * keys named here.
 */
package com.miveren.qixin.subapps.version;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Hands what VersionDownloadIntentService reports about a download (progress, the finished file,
 * a failure) to a VersionManager.DownloadApkListener, on the handler's thread.
 */
public class ApkDownloadResultReceiver extends ResultReceiver {

    /**
     * Result codes; onReceiveResult drops any other code without a call.
     */
    static final int PROGRESS = 1;
    static final int COMPLETED = 2;
    static final int ERROR = 3;
    /**
     * Bundle keys: SO_FAR and TOTAL go with PROGRESS, PATH with COMPLETED and ERROR, and THROWABLE
     * is read only for ERROR.
     */
    static final String SO_FAR = "soFarBytes";
    static final String TOTAL = "total";
    static final String PATH = "path";
    static final String THROWABLE = "throwable";

    private final VersionManager.DownloadApkListener listener;

    public ApkDownloadResultReceiver(Handler handler, VersionManager.DownloadApkListener listener) {
        super(handler);
        this.listener = listener;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle data) {
        switch (resultCode) {
            case PROGRESS:
                listener.progress(data.getInt(SO_FAR), data.getInt(TOTAL));
                break;
            case COMPLETED:
                listener.completed(data.getString(PATH));
                break;
            case ERROR:
                // The exception travels in the Bundle as a Serializable and is cast back here.
                listener.error(data.getString(PATH), (Throwable) data.getSerializable(THROWABLE));
                break;
            default:
                break;
        }
    }
}
