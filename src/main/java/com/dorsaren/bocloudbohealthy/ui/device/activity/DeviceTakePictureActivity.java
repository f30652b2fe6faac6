/*
 * Camera screen built on CameraX. Once camera and storage permissions are granted, it binds a
 * preview and an ImageCapture to this activity's lifecycle, and the action icon switches between
 * back and front lenses. A capture is started by the on-screen button or by a ReceiveEvent of type
 * 8. It flashes an overlay, writes a time-named JPEG into the first external media directory and
 * records that directory in SharedPreferences. The saved file is announced to the media scanner,
 * decoded at reduced size, rotated upright and shown as a thumbnail, and tapping the thumbnail
 * opens ImageGridActivity on the stored directory.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.R2;
import com.dorsaren.bocloudbohealthy.imagepicker.ImagePicker;
import com.dorsaren.bocloudbohealthy.imagepicker.ui.ImageGridActivity;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.bocloudbohealthy.util.ImagePickerGlideImageLoader;
import com.dorsaren.commonsdk.base.BaseActivity;
import com.dorsaren.commonsdk.event.ReceiveEvent;
import com.dorsaren.commonsdk.glide.GlideApp;
import com.dorsaren.commonsdk.utils.PermissionUtilSetting;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;
import com.dorsaren.commonsdk.utils.StatusBarUtil;
import com.google.common.util.concurrent.ListenableFuture;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceTakePictureActivity extends BaseActivity {
    // CameraX变量
    // 选择相机（前置或后置）
    private boolean isFrontCamera;
    // 相机操作
    private ImageCapture mImageCapture;
    // 用户界面控件
    @BindView(R2.id.iv_action)
    ImageView mIvAction;
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.viewFinder)
    PreviewView mViewFinder;
    @BindView(R2.id.root)
    RelativeLayout mRoot;
    @BindView(R2.id.camera_capture_button)
    RelativeLayout mCameraCaptureButton;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    /**
     * Shows the thumbnail of the last capture; a tap opens the gallery grid on mPath.
     */
    @BindView(R2.id.image)
    ImageView mImageView;
    /**
     * shack flashes this overlay at each capture.
     */
    @BindView(R2.id.pre_image)
    ImageView pre_image;

    // 线程管理
    private Disposable mDisposable;
    private File outputDirectory;

    RxPermissions mRxPermissions;
    // 获取手机图库图片
    File parentDir;
    /**
     * The gallery grid opens this directory. It is the one stored by initTakePicPath on an earlier
     * capture, or else the first external media directory. It is read once in initialize, so a
     * capture in this session does not change it.
     */
    String mPath;
    ImagePicker imagePicker;

    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_device_take_picture;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(v -> onBackPressed());
        mTvTitle.setText(R.string.boh_camera);
        mIvAction.setImageResource(R.mipmap.ic_linear_camera);

        // 权限申请
        mRxPermissions = new RxPermissions(this);
        mPath = SharedPreferencesUtil.getInstance().getCameraImageDir();
        // An empty stored value means no directory has been saved yet, so the first external media
        // directory is used.
        if ("".equals(mPath)) {
            mPath = getExternalMediaDirs()[0].getAbsolutePath();
        }
        // Configures the shared ImagePicker instance with Glide loading, showCamera off and a
        // nine-image selection limit.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerGlideImageLoader());
        imagePicker.setShowCamera(false);
        imagePicker.setSelectLimit(9);

        // isFrontCamera true means the front camera is active. Each tap switches the lens and
        // rebinds the camera.
        mIvAction.setOnClickListener(v -> {
            if (isFrontCamera) {
                isFrontCamera = false;
                startCamera(CameraSelector.DEFAULT_BACK_CAMERA);
            } else {
                isFrontCamera = true;
                startCamera(CameraSelector.DEFAULT_FRONT_CAMERA);
            }
        });

        mImageView.setOnClickListener(v -> {
            LogUtils.i("mPath=" + mPath);
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra("mPath", mPath);
            intent.putExtra("isPicker", false);
            startActivity(intent);
        });

        StatusBarUtil.setTransparentStatus(this);
        // RxPermissions emits one boolean, true only when both permissions are granted. The camera
        // then starts on the back lens, matching the false default of isFrontCamera; otherwise the
        // app settings page opens.
        mRxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(hasPermission -> {
                    if (hasPermission) {
                        startCamera(CameraSelector.DEFAULT_BACK_CAMERA);
                    } else {
                        PermissionUtilSetting.openAppDetailSetting(this);
                    }
                }, throwable -> {

                });
        mCameraCaptureButton.setOnClickListener(v -> takePhoto());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with takePicture(false) in onDestroy. This call runs on every resume, not only
        // the first.
        BoHSdkManager.getInstance().takePicture(true);
    }

    /**
     * Paints pre_image black and fades it out and back in, 100 ms each way with one reversed
     * repeat. A Timer resets the background to transparent after 50 ms.
     */
    private void shack() {
        pre_image.setBackgroundColor(getResources().getColor(R.color.black));
        AlphaAnimation mHideAction = new AlphaAnimation(1.0F, 0.0F);
        mHideAction.setDuration(100);
        mHideAction.setRepeatCount(1);
        mHideAction.setRepeatMode(Animation.REVERSE);
        pre_image.setAnimation(mHideAction);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so the view change is posted to
                // the UI thread. Cancelling inside the first run stops the 1 ms period from
                // running it again.
                runOnUiThread(() -> pre_image.setBackgroundColor(getResources().getColor(R.color.transparent)));
                timer.cancel();
            }
        }, 50, 1);
    }

    /**
     * Does nothing until startCamera's listener has set mImageCapture.
     */
    private void takePhoto() {
        if (mImageCapture == null) {
            return;
        }
        shack();
        // 创建输出文件以保存图像
        File photoFile = initTakePicPath(mContext);

        // photoFile comes from initTakePicPath, which also saves its directory to
        // SharedPreferences. The metadata is left at its defaults.
        ImageCapture.OutputFileOptions.Builder builder = new ImageCapture.OutputFileOptions.Builder(photoFile);
        ImageCapture.Metadata metadata = new ImageCapture.Metadata();

        builder.setMetadata(metadata);
        // Flash is forced off for every capture.
        mImageCapture.setFlashMode(ImageCapture.FLASH_MODE_OFF);
        // 拍摄
        mImageCapture.takePicture(builder.build(), ContextCompat.getMainExecutor(this), new ImageCapture.OnImageSavedCallback() {
            // Both callbacks run on the main executor, so onImageSaved can update views directly.
            // A failure is only logged.
            @Override
            public void onError(ImageCaptureException exc) {
                LogUtils.d("clx", "Photo capture failed: " + exc.getMessage(), exc);

            }

            @Override
            public void onImageSaved(ImageCapture.OutputFileResults output) {
                int currentapiVersion = Build.VERSION.SDK_INT;
                try {

                    // The scan broadcast lets the media store index the new file.
                    Uri fileUri = Uri.fromFile(photoFile);
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,fileUri);
                    sendBroadcast(mediaScanIntent);
                    // The photo is decoded down-sampled toward 720 by 1080 to keep the thumbnail
                    // bitmap small, then turned upright by the rotation ImageUtils reads from the
                    // file.
                    Bitmap bitmap = decodeBitmapFromFilePath(photoFile.getPath(),
                            720, 1080);
                    int rotateDegree = ImageUtils.getRotateDegree(photoFile.getPath());
                    Bitmap newBitmap = ImageUtils.rotate(bitmap, rotateDegree, 0, 0);
                    GlideApp.with(DeviceTakePictureActivity.this).load(newBitmap).original().into(mImageView);
                    LogUtils.d("clx", fileUri);
                } catch (Exception e) {
                    // A decode or display failure is written to the log file, and the saved photo
                    // stays in place.
                    LogUtils.file("Crash info", e.toString());
                }

            }
        });

    }

    /**
     * Works asynchronously. The provider future's listener runs on the main thread, builds a fresh
     * Preview and ImageCapture, unbinds everything and binds both for the given lens.
     */
    private void startCamera(CameraSelector cameraSelector) {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();

                Preview preview = new Preview.Builder().build();

                preview.setSurfaceProvider(mViewFinder.getSurfaceProvider());

                mImageCapture = new ImageCapture.Builder().build();

                // unbindAll releases the previous lens's use cases, so a lens switch does not
                // leave the earlier preview and capture bound.
                cameraProvider.unbindAll();

                // Binding to the activity lifecycle lets CameraX start and stop the camera with
                // the activity.
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, mImageCapture);

            } catch (ExecutionException e) {
                // If the provider cannot be obtained, the exception is printed and mImageCapture
                // keeps its prior value, which is null before any success.
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }, ContextCompat.getMainExecutor(this));
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Runs on the main thread. Type 8 takes a photo exactly as the button does, type 10 closes the
     * screen, and other types are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveEvent event) {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        LogUtils.d("clx", "event：" + event.getType());
        if (event.getType() == 8) {
            takePhoto();
        } else if (event.getType() == 10) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        BoHSdkManager.getInstance().takePicture(false);
    }

    /**
     * Returns a new file in the first external media directory, named by the current time in
     * milliseconds with a .jpeg suffix. It also stores that directory, so the next launch's mPath
     * points at it.
     */
    public File initTakePicPath(Context mContext) {
        parentDir = mContext.getExternalMediaDirs()[0];
        SharedPreferencesUtil.getInstance().setCameraImageDir(parentDir.getAbsolutePath());
        return new File(parentDir, System.currentTimeMillis() + ".jpeg");
    }

    /**
     * Looks the type up by file name extension in the JDK's file name map; a name the map does not
     * know gives null.
     */
    public static String getMimeType(File file) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();

        return fileNameMap.getContentTypeFor(file.getName());

    }
    public static Uri toUri(Context context, String path) {
        // From API 24, a file URI handed to another app raises FileUriExposedException. So a
        // content URI is made through FileProvider with the package name plus .provider as its
        // authority, which must match a provider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".provider", new File(path));
        } else {
            return Uri.fromFile(new File(path));
        }
    }

    /**
     * Decodes in two passes. The first only reads the image size through inJustDecodeBounds, and
     * the second decodes with the computed sample size.
     */
    private Bitmap decodeBitmapFromFilePath(String pathName, int reqWidth, int reqHeight){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName,options);
        options.inSampleSize = calculateInSampleSize(options,reqWidth,reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName,options);
    }

    /**
     * Doubles the sample size while both half dimensions, divided by it, stay above the request.
     * For example, 4000 wide by 3000 high against 720 by 1080 gives halves of 2000 and 1500. Since
     * 1500 > 1080 and 2000 > 720, the size becomes 2; then 750 > 1080 fails, so it returns 2 and
     * the bitmap decodes at 2000 by 1500.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // An image already within the request in both directions keeps a sample size of 1.
        if (height > reqHeight || width > reqWidth){
            int halfWidth = width/2;
            int halfHeight = height/2;
            while (halfHeight/inSampleSize > reqHeight && halfWidth/inSampleSize > reqWidth){
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
