package com.ellatro.in.view;

import android.view.View;

import com.ellatro.in.DynamicReleaseActivity;

/** Switches the DynamicReleaseActivity input between the keyboard and the face panel. */
public class ReleaseFaceClickHelper {

    private final DynamicReleaseActivity activity;
    private boolean faceShown;

    public ReleaseFaceClickHelper(DynamicReleaseActivity activity) {
        this.activity = activity;
    }

    /** The face button: shows the faces in place of the keyboard, or the keyboard again. */
    public void onClick(View v) {
        show(!faceShown);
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
