// Stand-in for the livedetect liveness SDK (not served by any registry): only the members the app calls.
package com.livedetect.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Tells the media store about a saved file. */
public class MediaScanner {

    private final Context context;

    public MediaScanner(Context context) {
        this.context = context;
    }

    public void scanFile(String path, String mimeType) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{mimeType}, null);
    }
}
