// Stand-in for the livedetect liveness SDK (not served by any registry): only the members the app calls.
// The SDK plays its voice prompts here; this stand-in plays no sound: each prompt takes a fixed
// time and then reports its end, as the real player does when a prompt finishes.
package com.livedetect.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.livedetect.data.ValueUtils;

public class BaseSurfaceView extends SurfaceView {

    /** The status while no prompt plays. */
    private static final int IDLE = 6;
    /** Length of one prompt, in ms. */
    private static final long PROMPT_MS = 800;
    /** Prompts with their own end callback: the guide, "next one", pass and fail. */
    private static final int SOUND_FACE_IN = 10, SOUND_NEXT_ONE = 11, SOUND_PASS = 3, SOUND_FAIL = 4;

    public interface ActionCompletionCallback { void onActionCompletion(); }
    public interface FaceInCompletionCallback { void onFaceInCompletion(); }
    public interface FailCompletionCallback { void onFailCompletionCallback(); }
    public interface NextOneCompletionCallback { void onNextOneCompletion(); }
    public interface PassCompletionCallback { void onPassCompletionCallback(); }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile int status = IDLE;
    private ActionCompletionCallback actionCompletion;
    private FaceInCompletionCallback faceInCompletion;
    private FailCompletionCallback failCompletion;
    private NextOneCompletionCallback nextOneCompletion;
    private PassCompletionCallback passCompletion;

    public BaseSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActionCompletionCallback(ActionCompletionCallback callback) { actionCompletion = callback; }
    public void setFaceInCompletionCallback(FaceInCompletionCallback callback) { faceInCompletion = callback; }
    public void setFailCompletionCallback(FailCompletionCallback callback) { failCompletion = callback; }
    public void setNextOneCompletionCallback(NextOneCompletionCallback callback) { nextOneCompletion = callback; }
    public void setPassCompletionCallback(PassCompletionCallback callback) { passCompletion = callback; }

    /** The status given with the prompt now playing, or 6 when none plays. */
    public int getStatus() {
        return status;
    }

    /** Plays prompt sound (replacing one that plays) and reports its end; callable from any thread. */
    public void play(final int sound, int playStatus) {
        handler.removeCallbacksAndMessages(null);
        status = playStatus;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                status = IDLE;
                if (sound == SOUND_FACE_IN) {
                    if (faceInCompletion != null) faceInCompletion.onFaceInCompletion();
                } else if (sound == SOUND_NEXT_ONE) {
                    if (nextOneCompletion != null) nextOneCompletion.onNextOneCompletion();
                } else if (sound == SOUND_PASS) {
                    if (passCompletion != null) passCompletion.onPassCompletionCallback();
                } else if (sound == SOUND_FAIL) {
                    if (failCompletion != null) failCompletion.onFailCompletionCallback();
                } else if (actionCompletion != null) {
                    actionCompletion.onActionCompletion();
                }
            }
        }, ValueUtils.isOpenSound() ? PROMPT_MS : 0);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        status = IDLE;
    }
}
