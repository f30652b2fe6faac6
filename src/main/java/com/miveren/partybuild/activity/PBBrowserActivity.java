/*
 * Adds party-build actions to the embedded browser: it registers PBOpenApiPlugin and handles two
 * JavaScript-triggered requests. openWear opens BoHealthyActivity for the current user.
 * openMegLive stores a callback and request parameters in fields, then asks for camera permission
 * and launches LivenessActivity for a result. On success it saves the best-quality image as a JPG
 * and uploads it on a background executor. The upload outcome goes back to the stored callback.
 * The fields are shared across the permission, activity-result and upload steps, so a new
 * openMegLive call replaces the values of any flow still in progress.
 */
package com.miveren.partybuild.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorsaren.bocloudbohealthy.ui.BoHealthyActivity;
import com.megvii.livenesslib.LivenessActivity;
import com.megvii.livenesslib.util.ConUtil;
import com.miveren.partybuild.R;
import com.miveren.partybuild.plugin.MegLiveClientManager;
import com.miveren.partybuild.plugin.PBOpenApiPlugin;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.ui.activity.BrowserActivity;
import com.miveren.qixin.utils.FileTransfer;
import com.miveren.rfutils.utils.LogUtils;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class PBBrowserActivity extends BrowserActivity {
    /**
     * These fields are set by openMegLive and read later by the permission result, the liveness
     * result and the upload task.
     */
    private PBOpenApiPlugin.PBOpenAPICallback megLiveCallback;
    private String requireID;
    private String baseinfo;
    private String requestUrl;
    private String bestPath;

    private static final int PAGE_INTO_LIVENESS = 100;
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 10; // 摄像头权限请求码

    /**
     * Being static, this single-thread executor is shared by every instance of the activity, so
     * uploads queue and run one at a time.
     */
    private static ExecutorService transferService = Executors.newSingleThreadExecutor();

    @Override
    protected void initJSManager(JSHandler jsHandler) {
        super.initJSManager(jsHandler);
        // The base registration runs first, and this plugin is added on top of whatever it set up.
        jsManager.registerPlugin(PBOpenApiPlugin.class);
    }

    @Override
    protected void openMegLive(JSONObject param) {
        // The callback object travels inside the JSON parameter and is cast back here. opt gives
        // null and optString gives an empty string when a key is absent.
        megLiveCallback = (PBOpenApiPlugin.PBOpenAPICallback)param.opt("megLiveCallback");
        requireID = param.optString("requireID");
        requestUrl = param.optString("requestUrl");
        baseinfo = param.optString("baseinfo");
        requestCameraPerm();
    }

    @Override
    protected void openWear(JSONObject param) {
        Intent intent = new Intent(this, BoHealthyActivity.class);
        intent.putExtra("userCode", RuixinInstance.getInstance().getRuixinAccount().userId());
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request code is handled; results for any other request code are ignored
        // here.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // 请求被中断时结果为空, 按未授权处理
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ConUtil.showToast(PBBrowserActivity.this, "获取相机权限失败");
                megLiveCallback.failCallback("获取相机权限失败");
            } else {
                // Only a granted camera permission leads on to the liveness screen.
                enterNextPage();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the base class, which has already received
        // them through super.
        if (requestCode == PAGE_INTO_LIVENESS) {
            // 最优质量图
            if (resultCode == RESULT_OK) {
                String jsonRes = data.getStringExtra("result");
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonRes);
                    String result = jsonObject.getString("result");
                    // Success means the result text equals the verify_success string resource, so
                    // the comparison uses the resource text for the current locale.
                    if (result.equals(getResources().getString(R.string.verify_success))) {
                        // The images extra maps names to raw bytes; the "image_best" entry is
                        // written to a JPG file, and its path is kept in bestPath and uploaded.
                        Map<String, byte[]> images = (Map<String, byte[]>) data.getSerializableExtra("images");
                        byte[] image = images.get("image_best");
                        bestPath = ConUtil.saveJPGFile(this, image, "image_best");
                        uploadImage(bestPath);
                    } else {
                        megLiveCallback.failCallback("活体检测失败");
                    }
                } catch (JSONException e) {
                    // A malformed result JSON is reported to the callback with the parser's
                    // exception message.
                    megLiveCallback.failCallback(e.getMessage());
                    e.printStackTrace();
                }
            } else {
                // Any result code other than RESULT_OK, such as a cancelled liveness screen, is
                // reported as a liveness failure.
                megLiveCallback.failCallback("活体检测失败");
            }
        }
    }

    /**
     * 申请摄像头权限
     */
    private void requestCameraPerm() {
        // Runtime permission checks exist only from Android 6.0 (M). On older versions the camera
        // permission is granted at install, so the flow goes straight to the liveness screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
            } else {
                // 跳转到活体检测界面
                enterNextPage();
            }
        } else {
            // 跳转到活体检测界面
            enterNextPage();
        }
    }

    private void enterNextPage() {
        Intent intent = new Intent(this, LivenessActivity.class);
        // The outcome returns through onActivityResult under PAGE_INTO_LIVENESS.
        startActivityForResult(intent, PAGE_INTO_LIVENESS);
    }

    private void uploadImage(String path) {
        // Only the failure and success callbacks reach the JavaScript side; the progress and
        // download callbacks are left empty.
        FileTransfer.TransferCallback transferCallback = new FileTransfer.TransferCallback() {
            @Override
            public void onProgressChanged(int progress, String text) {

            }

            @Override
            public void onUploadFailed(int ifail, String reason, String extraMessage) {
                LogUtils.i("MegLiveClientManager", "onUploadFailed:message= " + reason);
                megLiveCallback.failCallback(reason);
            }

            @Override
            public void onSuccess(String filePath, JSONObject responseJson) {
                LogUtils.i("MegLiveClientManager", "onSuccess:json = " + responseJson.toString());
                megLiveCallback.successCallback(responseJson);
            }

            @Override
            public void onDownloadFailed(int iFail, String reason) {

            }
        };

        // The Thread object is passed to the executor as a Runnable, so its run body executes on
        // the executor's worker. It uses the field values current at that moment.
        Thread thread = new Thread() {
            public void run() {
                MegLiveClientManager.httpUpload(requireID, requestUrl, baseinfo, path,  transferCallback);
            }
        };

        transferService.execute(thread);
    }
}
