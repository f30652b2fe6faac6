package com.ellatro.in.view;

import android.view.View;

import com.ellatro.in.DynamicDeailActivity;

/** Switches the DynamicDeailActivity input between the keyboard and the face panel. */
public class DetailFaceClickHelper {

    private final DynamicDeailActivity activity;
    private boolean faceShown;

    public DetailFaceClickHelper(DynamicDeailActivity activity) {
        this.activity = activity;
    }

    /** The face button: shows the faces in place of the keyboard, or the keyboard again. */
    public void onClick(View v) {
        show(!faceShown);
    }

    /** A tap on the text: the keyboard comes back. */
    public void onFinish() {
        show(false);
    }

    private void show(boolean face) {
        faceShown = face;
        activity.setFaceViewVisibility(face);
        activity.setInputMethodVisibility(!face);
        if (face) {
            activity.displayKeyboardImageSrc();
        } else {
            activity.displayFaceImageSrc();
        }
    }
}
