package com.miveren.qixin.ui.widget;

/** The screen animations' end callback. */
public class Animation {

    public interface AnimationEnd {
        void animationEnd();
    }
}
