/*
 * Builds a focusable PopupWindow from a Builder that holds a content view, a setup hook and two
 * wrap flags. The constructor applies the sizes, a transparent background and outside-touch
 * dismissal, then runs the hook once. show centres the popup on the window of the activity the
 * content view's context belongs to.
 */
package com.dorsaren.commonsdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup over the whole screen of the activity its view was inflated for, built in steps:
 * content view, a hook that wires the content's buttons, and whether it wraps its content.
 */
public class CustomPopupWindow extends PopupWindow {

    /** Wires the content view's buttons once, when the popup is built. */
    public interface CustomPopupWindowListener {
        /**
         * Receives the content view right after construction, before show.
         */
        void initPopupView(View contentView);
    }

    private final View mContentView;

    private CustomPopupWindow(Builder builder) {
        // Each flag picks WRAP_CONTENT when true and MATCH_PARENT otherwise, so an unset flag
        // fills that direction; the final true makes the popup focusable.
        super(builder.contentView,
                builder.isWidthWrap ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                builder.isHeightWrap ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        mContentView = builder.contentView;
        // Works together with setOutsideTouchable so that a tap outside the popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        if (builder.listener != null) {
            builder.listener.initPopupView(mContentView);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static View inflateView(Context context, int layoutId) {
        // Inflated with no parent, so the layout root's own layout params are dropped; the context
        // passed here decides which window show uses.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /** Shows the popup centred over its activity. */
    public void show() {
        Context context = mContentView.getContext();
        // With a context that is not an activity, the content view itself is passed as the parent
        // and its window token is used.
        View parent = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : mContentView;
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Fields start null and false, so an unconfigured Builder gives a full-screen popup with no
     * content view and no hook.
     */
    public static class Builder {
        private View contentView;
        private CustomPopupWindowListener listener;
        private boolean isWidthWrap;
        private boolean isHeightWrap;

        public Builder contentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder customListener(CustomPopupWindowListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder isWidthWrap(boolean isWidthWrap) {
            this.isWidthWrap = isWidthWrap;
            return this;
        }

        public Builder isHeightWrap(boolean isHeightWrap) {
            this.isHeightWrap = isHeightWrap;
            return this;
        }

        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }
}
