// Stand-in for the Hisign face SDK (not served by any registry): only the members the app calls.
package com.hisign.facelivedetection.debug;

import android.content.Context;

import com.hisign.facedetectv1small.FaceDetect;

/** The guide area where the face is expected: the middle square of the 640x480 preview. */
public class DrawRectRange {

    public DrawRectRange(Context context) {
    }

    public FaceDetect.THIDFaceRect getGuidRect() {
        FaceDetect.THIDFaceRect rect = new FaceDetect.THIDFaceRect();
        rect.left = 160;
        rect.top = 80;
        rect.right = 480;
        rect.bottom = 400;
        return rect;
    }
}
