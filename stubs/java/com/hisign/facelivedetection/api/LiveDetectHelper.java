// Stand-in for the Hisign face liveness SDK (native, not served by any registry): only the members
// the app calls. It judges NV21 preview frames by the light and contrast inside the guide area and
// by how much that area changes from frame to frame; it recognises no real face or head pose.
package com.hisign.facelivedetection.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.hisign.facedetectv1small.FaceDetect;
import com.hisign.facelivedetection.debug.DrawRectRange;

import java.io.FileOutputStream;
import java.io.IOException;

public class LiveDetectHelper {

    /** Frame size the app hands over. */
    private static final int WIDTH = 640, HEIGHT = 480;
    /** Mean luma below DARK or above BRIGHT is badly exposed; a spread below FLAT holds no face. */
    private static final int DARK = 50, BRIGHT = 210, FLAT = 12;
    /** Mean luma change between frames that counts as a movement. */
    private static final int MOVE = 10;
    /** Good frames in a row that end the guide, and movements that complete an action. */
    private static final int GUIDE_FRAMES = 3, MOVES_PER_ACTION = 2;
    /** Method 6: the guide's quality check; 0 gaze, 1 shake, 2 nod, 3 left, 4 right, 7 mouth, 9 blink. */
    private static final int METHOD_GUIDE = 6;

    public interface Bad3DStructureCallback { void onBad3DStructureResult(); }
    public interface BadColorCallback { void onBadColorResult(); }
    public interface BadContinuityCallback { void onBadContinuityResult(); }
    public interface BadMovementCallback { void onBadMovementTypeResult(); }
    public interface NoFaceCallBack { void onNoFaceResult(); }
    public interface NotLiveCallback { void onNotLiveCallback(); }
    public interface NotSingleFaceCallback { void onNotSingleFaceResult(); }
    public interface LiveDetectPassCallback { void onLiveDetectPass(); }
    public interface UnderExposureCallback { void onUnderExposure(); }
    public interface OverExposureCallback { void onOverExposure(); }
    public interface QualityCheckFailCallback { void onQualityCheckFail(); }
    public interface QualityCheckSucessCallback { void onQualityCheckSucess(); }
    public interface QualityCheckValidCallback { void onQualityCheckValid(); }

    /** One detection session, made by initSdk. */
    public static class FaceLiveDetectWrapper {
        int method = METHOD_GUIDE;
        int goodFrames, moves;
        byte[] lastFrame;
    }

    private static FaceLiveDetectWrapper mFaceLiveDetectWrapper;
    private static boolean gazeSucceed, hasSetMethod;
    private static int fps;

    private static NoFaceCallBack noFace;
    private static LiveDetectPassCallback pass;
    private static UnderExposureCallback underExposure;
    private static OverExposureCallback overExposure;
    private static QualityCheckFailCallback qualityFail;
    private static QualityCheckSucessCallback qualitySuccess;
    private static QualityCheckValidCallback qualityValid;

    // The frames carry no 3D, colour, continuity, pose, liveness or face-count signal this
    // stand-in can measure, so these callbacks are kept but never raised.
    public void setBad3dStructureCallback(Bad3DStructureCallback callback) { }
    public void setBadColorCallback(BadColorCallback callback) { }
    public void setBadContinuityCallback(BadContinuityCallback callback) { }
    public void setBadMovementCallback(BadMovementCallback callback) { }
    public void setNotLiveCallback(NotLiveCallback callback) { }
    public void setNotSingleFaceCallback(NotSingleFaceCallback callback) { }

    public void setNoFaceCallback(NoFaceCallBack callback) { noFace = callback; }
    public void setLiveDetectPassCallback(LiveDetectPassCallback callback) { pass = callback; }
    public void setUnderExposureCallback(UnderExposureCallback callback) { underExposure = callback; }
    public void setOverExposureCallback(OverExposureCallback callback) { overExposure = callback; }
    public void setQualityCheckFailCallback(QualityCheckFailCallback callback) { qualityFail = callback; }
    public void setQualityCheckSucessCallback(QualityCheckSucessCallback callback) { qualitySuccess = callback; }
    public void setQualityCheckValidCallback(QualityCheckValidCallback callback) { qualityValid = callback; }

    /** Starts a session for the given actions; returns 0, or -1 for an action code it lacks. */
    public static int initSdk(Context context, int[] actions) {
        for (int action : actions) {
            if (action != 0 && action != 1 && action != 2 && action != 3 && action != 4 && action != 7 && action != 9) {
                return -1;
            }
        }
        mFaceLiveDetectWrapper = new FaceLiveDetectWrapper();
        return 0;
    }

    public static FaceLiveDetectWrapper getmFaceLiveDetectWrapper() {
        return mFaceLiveDetectWrapper;
    }

    public static void setmFaceLiveDetectWrapper(FaceLiveDetectWrapper wrapper) {
        mFaceLiveDetectWrapper = wrapper;
    }

    /** Sets what the following frames are judged against (the first entry counts). */
    public static void liveDetectSetMethod(int[] methods) {
        FaceLiveDetectWrapper session = mFaceLiveDetectWrapper;
        if (session != null && session.method != methods[0]) {
            session.method = methods[0];
            session.moves = 0;
        }
        hasSetMethod = true;
    }

    public static void setHasSetMethod(boolean value) {
        hasSetMethod = value;
    }

    public static void setGazeSucceed(boolean value) {
        gazeSucceed = value;
    }

    public static int getFps() {
        return fps;
    }

    public static void setFps(int value) {
        fps = value;
    }

    public static void resetGuilderCount() {
        if (mFaceLiveDetectWrapper != null) {
            mFaceLiveDetectWrapper.goodFrames = 0;
        }
    }

    /** Judges one frame inside rect (the guide area when null) and raises the callbacks. */
    public static void startLiveDetect(byte[] data, FaceDetect.THIDFaceRect rect) {
        FaceLiveDetectWrapper session = mFaceLiveDetectWrapper;
        if (session == null || data == null || data.length < WIDTH * HEIGHT) {
            return;
        }
        int[] stats = lumaStats(data, rect, session.lastFrame);
        session.lastFrame = data.clone();
        if (stats[0] < DARK) {
            session.goodFrames = 0;
            if (underExposure != null) underExposure.onUnderExposure();
            return;
        }
        if (stats[0] > BRIGHT) {
            session.goodFrames = 0;
            if (overExposure != null) overExposure.onOverExposure();
            return;
        }
        if (stats[1] < FLAT) {
            session.goodFrames = 0;
            if (session.method == METHOD_GUIDE) {
                if (qualityFail != null) qualityFail.onQualityCheckFail();
            } else if (noFace != null) {
                noFace.onNoFaceResult();
            }
            return;
        }
        if (qualityValid != null) qualityValid.onQualityCheckValid();
        if (session.method == METHOD_GUIDE) {
            if (++session.goodFrames >= GUIDE_FRAMES && qualitySuccess != null) {
                qualitySuccess.onQualityCheckSucess();
            }
            return;
        }
        boolean done = session.method == 0 ? gazeSucceed
                : stats[2] >= MOVE && ++session.moves >= MOVES_PER_ACTION;
        if (done && hasSetMethod) {
            session.moves = 0;
            if (pass != null) pass.onLiveDetectPass();
        }
    }

    /** Quality of the face in rect for the best-photo pool; null when it holds no usable face. */
    public static FaceDetect.THIDFaceQualityScore qualityCheckForGuide(FaceDetect.THIDFaceRect rect, byte[] data, boolean isGuide) {
        if (data == null || data.length < WIDTH * HEIGHT) {
            return null;
        }
        int[] stats = lumaStats(data, rect, null);
        if (stats[0] < DARK || stats[0] > BRIGHT || stats[1] < FLAT) {
            return null;
        }
        FaceDetect.THIDFaceQualityScore score = new FaceDetect.THIDFaceQualityScore();
        // Contrast counts, less the distance from a middle exposure.
        score.score = stats[1] - Math.abs(stats[0] - 128) / 4f;
        return score;
    }

    /** Cuts the guide area (where the face is) out of the saved frame and saves it over path. */
    public static boolean faceClipping(Bitmap bitmap, String path) {
        FaceDetect.THIDFaceRect rect = new DrawRectRange(null).getGuidRect();
        if (bitmap == null || bitmap.getWidth() < rect.right || bitmap.getHeight() < rect.bottom) {
            return false;
        }
        Bitmap face = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top);
        try (FileOutputStream out = new FileOutputStream(path)) {
            return face.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** The final check on the result photo. */
    public static boolean liveDetectForCheck(Bitmap bitmap) {
        return bitmap != null && bitmap.getWidth() > 0;
    }

    /** Mean luma, mean absolute deviation, and mean change from previous (0 without one) in rect. */
    private static int[] lumaStats(byte[] data, FaceDetect.THIDFaceRect rect, byte[] previous) {
        if (rect == null) {
            rect = new DrawRectRange(null).getGuidRect();
        }
        long sum = 0, change = 0;
        int count = 0;
        for (int y = rect.top; y < rect.bottom; y += 2) {
            for (int x = rect.left; x < rect.right; x += 2) {
                int i = y * WIDTH + x;
                sum += data[i] & 0xFF;
                if (previous != null) {
                    change += Math.abs((data[i] & 0xFF) - (previous[i] & 0xFF));
                }
                count++;
            }
        }
        int mean = (int) (sum / count);
        long spread = 0;
        for (int y = rect.top; y < rect.bottom; y += 2) {
            for (int x = rect.left; x < rect.right; x += 2) {
                spread += Math.abs((data[y * WIDTH + x] & 0xFF) - mean);
            }
        }
        return new int[]{mean, (int) (spread / count), (int) (change / count)};
    }
}
