/*
 * Records one short video from the camera into a temporary file, lets the user keep or discard it,
 * and returns RESULT_OK once the take is saved. When the preview surface is created, preview()
 * opens the camera and prepare() builds a MediaRecorder on it. The record button toggles between
 * starting and stopping, while the drop and save buttons act on the temporary file. mRecording,
 * mRecorderReady and elapse are the state these handlers share. Recording is capped at 15 seconds,
 * and a one-second Rx interval updates the on-screen counter.
 */
package com.miveren.qixin.ui.widget.video;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.subapps.hse.utils.MediaUtil;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.StorageUtils;
import com.miveren.qixin.utils.constant.Constants;
import com.miveren.rfutils.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoCaptureActivity extends BaseFingerprintActivity implements View.OnClickListener, SurfaceHolder.Callback {

    private SurfaceHolder mHolder;
    private ImageView mControler;
    private SurfaceView mPreview;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    /**
     * True only between a successful start() and the matching stop(); it decides which branch a
     * record-button click takes.
     */
    private boolean mRecording = false;
    /**
     * Set only after MediaRecorder.prepare() succeeds; start() is attempted only while this is
     * true.
     */
    private boolean mRecorderReady = false;
    private CamcorderProfile mProfile;
    private MediaRecorder.OnErrorListener errorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {

        }
    };
    private TextView mElapsedTime;
    private String mDistFile;
    private Context mContext;
    private Disposable mElapsedTimeDisposable;
    LinearLayout ready;
    LinearLayout done;
    /**
     * Seconds shown for the current take; it is incremented on each timer tick and reset only by
     * resetElapsedTime() in the drop branch.
     */
    int elapse = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_capture);
        mContext = this;
        mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        // Every take is written to this one fixed temporary path, so a new take overwrites the
        // previous one until save renames it.
        mDistFile = getVideoDirectory() + "tmp.mp4";
        FileUtils.createOrExistsFile(mDistFile);
        mControler = findViewById(R.id.record);
        mPreview = findViewById(R.id.preview);
        mElapsedTime = findViewById(R.id.time_stamp);
        ImageButton mDrop = findViewById(R.id.drop);
        ImageButton mSave = findViewById(R.id.save);
        ready = findViewById(R.id.ready_capture);
        done = findViewById(R.id.after_capture);

        mControler.setOnClickListener(this);
        mDrop.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mElapsedTime.setText(String.valueOf(elapse));
        mHolder = mPreview.getHolder();
        // The surface is sized to the 480p profile's frame size so the preview matches the
        // recorded frame dimensions.
        mHolder.setFixedSize(mProfile.videoFrameWidth, mProfile.videoFrameHeight);
        // Registering the callback defers camera setup to surfaceCreated, because the camera needs
        // a live surface for its preview.
        mHolder.addCallback(this);
    }


    /**
     * The recorder is created only when none exists, and the camera is unlocked before it is
     * attached so MediaRecorder can take control of it. Sources are set before setProfile because
     * the profile sets the output format and encoders, which MediaRecorder accepts only after its
     * sources.
     */
    private void prepare() {
        if (null == mMediaRecorder) {
            mMediaRecorder = new MediaRecorder();
            mCamera.unlock();
            mMediaRecorder.setCamera(mCamera);
        }
        // A configuration error is only logged, so prepare() below still runs and decides whether
        // the activity survives.
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
            // The bitrate override is 3 * 1024 * 1024 = 3,145,728 bits per second. It has to be
            // written into the profile before setProfile copies the profile's values.
            mProfile.videoBitRate = 3 * 1024 * 1024;
            mMediaRecorder.setProfile(mProfile);
            mMediaRecorder.setMaxDuration(15 * 1000);
            // When the 15,000 ms limit is hit, the click is routed through the record button, so
            // the stop branch runs and the review panel appears.
            mMediaRecorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    onClick(mControler);
                }
            });
            // Called after setProfile so that 30 fps replaces the profile's frame rate.
            mMediaRecorder.setVideoFrameRate(30);
            mMediaRecorder.setOutputFile(mDistFile);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        try {
            // If prepare fails, the recorder is released and the activity closes instead of
            // leaving a half-configured recorder.
            mMediaRecorder.prepare();
            mRecorderReady = true;
        } catch (IOException e) {
            e.printStackTrace();
            releaseMediaRecorder();
            finish();
        }
    }

    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            // reset() returns the recorder to its idle state before release(). Nulling the field
            // makes the next prepare() build and attach a fresh recorder.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            LogUtils.d("Recorder", "release Recorder");
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
            LogUtils.d("Recorder", "release Camera");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The drop branch deletes the take, rebuilds the recorder through prepare(), zeroes the
        // counter and shows the ready panel again.
        if (id == R.id.drop) {
            File video = new File(mDistFile);
            if (video.exists()) {
                video.delete();
            }
            releaseMediaRecorder();
            resetElapsedTime();
            ready.setVisibility(View.VISIBLE);
            done.setVisibility(View.GONE);
            mElapsedTime.setText("");
            prepare();
        } else if (id == R.id.save) {
            File video = new File(mDistFile);
            if (video.exists()) {
                video.renameTo(new File(getOutputFile()));
            }
            releaseMediaRecorder();
            releaseCamera();
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.record) {
            if (mRecording) {
                try {
                    // This stop path is reached both from a user click and from the max-duration
                    // listener.
                    mMediaRecorder.stop();
                } catch (RuntimeException e) {
                    // stop throws when nothing was recorded yet: the empty take is dropped
                    LogUtils.e(e);
                    mRecording = false;
                    mElapsedTimeDisposable.dispose();
                    // The drop branch is reused to delete the empty file and re-prepare the
                    // recorder for a new attempt.
                    onClick(findViewById(R.id.drop));
                    return;
                }
                ready.setVisibility(View.GONE);
                done.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_in);
                done.startAnimation(animation);
                mRecording = false;
                if (!mElapsedTimeDisposable.isDisposed()) {
                    mElapsedTimeDisposable.dispose();
                }
            } else {
                // If the recorder was never prepared, a click here only resets the panels and
                // nothing is recorded.
                ready.setVisibility(View.VISIBLE);
                done.setVisibility(View.GONE);
                if (mRecorderReady) {
                    mMediaRecorder.start();
                    mRecording = true;
                    // The timer ticks on a pool thread and is observed on the main thread. On each
                    // tick, "1" is written first, then map increments elapse and the subscriber
                    // shows it, so after three ticks the label reads "3".
                    mElapsedTimeDisposable = Observable.interval(1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                            .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    mElapsedTime.setText("1");
                                }
                            }).map(new Function<Long, String>() {
                                @Override
                                public String apply(Long aLong) throws Exception {
                                    elapse++;
                                    return String.valueOf(elapse);
                                }
                            }).subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    mElapsedTime.setText(s);
                                }
                            });

                }
            }
        }
    }

    /**
     * Called only from the drop branch, so a discarded take starts again from zero.
     */
    private void resetElapsedTime() {
        elapse = 0;
    }

    /**
     * The back key is swallowed, so the user leaves only through save, or the activity finishes
     * itself on an error.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        preview();
        prepare();
    }


    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The recorder is released before the camera because it holds the unlocked camera.
        releaseMediaRecorder();
        releaseCamera();
    }

    /**
     * Opens the default camera and sizes its preview to the 480p profile. It switches to
     * continuous-video focus only when the supported focus modes include it.
     */
    private void preview() {
        mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        mCamera = Camera.open();
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFocusMode(Camera.Parameters.FLASH_MODE_AUTO);
        parameters.setPreviewSize(mProfile.videoFrameWidth, mProfile.videoFrameHeight);
        List<String> FocusModes = parameters.getSupportedFocusModes();
        if (FocusModes != null) {
            for (String mode : FocusModes) {
                if (mode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
            }
        }
        // Rotates only the on-screen preview by 90 degrees for portrait display; the recorded
        // stream is not rotated by this call.
        mCamera.setDisplayOrientation(90);
        mCamera.setParameters(parameters);
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
            // If the preview cannot attach to the surface, the camera is released and the activity
            // closes.
            releaseCamera();
            finish();
        }
    }

    private String getOutputFile() {
        // The final file name comes from MediaUtil and is placed in the same directory as the
        // temporary file, so renameTo stays within one directory.
        return getVideoDirectory() + MediaUtil.getInstance().getVideoName();
    }

    private String getVideoDirectory() {
        // The directory depends on the current account name, and the result is joined directly
        // with a file name, so it is expected to end with a separator.
        return StorageUtils.getStorageDir(RuixinApp.getInstance().getAccountName(), Constants.STORAGE_MODE_USER_ENCRYPT_UNDELETE, Constants.STORAGE_FUN_COMMON_VIDEO);
    }
}
