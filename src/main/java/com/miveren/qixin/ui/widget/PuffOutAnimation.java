package com.miveren.qixin.ui.widget;

import android.view.View;

/** Puffs a view out: it grows and fades away, then the callback runs. */
public class PuffOutAnimation {

    private final View view;

    public PuffOutAnimation(View view) {
        this.view = view;
    }

    public void animate(Animation.AnimationEnd end) {
        view.animate().scaleX(1.3f).scaleY(1.3f).alpha(0f).setDuration(500)
                .withEndAction(() -> {
                    if (end != null) {
                        end.animationEnd();
                    }
                }).start();
    }
}
