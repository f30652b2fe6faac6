/*
 * Shows the default picture at once, then downloads the address on a shared background pool,
 * decodes it and posts the bitmap back to the main thread. The url field records the most recent
 * request, and a finished download is shown only if its address still matches, so a view reused
 * for another address does not show an older picture. A corner radius or a round flag makes the
 * bitmap show through a rounded drawable.
 */
package com.ellatro.in.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** An ImageView that shows a default picture, then the picture at a URL once it has loaded. */
public class WebImageView extends ImageView {

    /**
     * Shared by every instance, so at most two pictures download at the same time.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Written by load and compared in the posted result on the main thread.
     */
    private String url;

    public WebImageView(Context context) {
        super(context);
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageWithURL(Context context, String url, int defaultRes) {
        load(url, defaultRes, 0, false);
    }

    public void setImageWithURL(Context context, String url, int defaultRes, int sampleSize) {
        load(url, defaultRes, 0, false);
    }

    /** As setImageWithURL, with corners of this radius (round when asked). */
    public void setRoundImageWithURL(Context context, String url, int defaultRes, int radius, boolean round) {
        load(url, defaultRes, radius, round);
    }

    private void load(final String address, int defaultRes, final int radius, final boolean round) {
        url = address;
        setImageResource(defaultRes);
        // Empty addresses, the text "null" and anything not starting with "http" keep the default
        // picture. "https" addresses also pass this check.
        if (TextUtils.isEmpty(address) || "null".equals(address) || !address.startsWith("http")) {
            return;
        }
        LOADER.execute(() -> {
            final Bitmap bitmap;
            try (InputStream in = new URL(address).openStream()) {
                // The wrapper makes every skip the decoder asks for go through in full on the
                // network stream.
                bitmap = BitmapFactory.decodeStream(new WebImageManagerRetriever.FlushedInputStream(in));
            } catch (Exception e) {
                // Any failure, in the download or the decode, leaves the default picture in place.
                return;
            }
            MAIN.post(() -> {
                // Dropped when the decode produced nothing or the view has been asked for another
                // address in the meantime.
                if (bitmap == null || !address.equals(url)) {
                    return;
                }
                if (round || radius > 0) {
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                    drawable.setCircular(round);
                    drawable.setCornerRadius(radius);
                    setImageDrawable(drawable);
                } else {
                    setImageBitmap(bitmap);
                }
            });
        });
    }
}
