// Stand-in for the Hisign face SDK (not served by any registry): only the members the app calls.
package com.hisign.facedetectv1small;

/** The detector's data types. */
public class FaceDetect {

    /** A face area in the 640x480 preview frame, in pixels. */
    public static class THIDFaceRect {
        public int left, top, right, bottom;
    }

    /** Quality of the face in one frame; higher is better. */
    public static class THIDFaceQualityScore {
        public float score;
    }
}
