/*
 * Wraps Glide in a three-step chain: with(activity) takes the activity's RequestManager,
 * load(model) starts a RequestBuilder for that model, and into(view) runs it. Calling original()
 * between load and into replaces the held builder with one that skips both caches, applies no
 * transformation and keeps the source size.
 */
package com.dorsaren.commonsdk.glide;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

/**
 * The module's Glide entry, with its one extension: original(), the picture at its own size and
 * not cached.
 */
public final class GlideApp {
    private GlideApp() {
    }

    public static Requests with(Activity activity) {
        return new Requests(Glide.with(activity));
    }

    public static final class Requests {
        private final RequestManager mManager;

        Requests(RequestManager manager) {
            mManager = manager;
        }

        public Request load(Object model) {
            return new Request(mManager.load(model));
        }
    }

    public static final class Request {
        private RequestBuilder<?> mBuilder;

        Request(RequestBuilder<?> builder) {
            mBuilder = builder;
        }

        public Request original() {
            // Target.SIZE_ORIGINAL for both sides asks Glide to decode at the image's own pixel
            // size, so a 4000x3000 photo stays 4000x3000 rather than being fitted to the view.
            mBuilder = mBuilder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontTransform()
                    .override(Target.SIZE_ORIGINAL);
            return this;
        }

        public void into(android.widget.ImageView view) {
            mBuilder.into(view);
        }
    }
}
