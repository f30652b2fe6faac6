/*
 * Uploads one local file as a multipart form POST, together with a request id and a base-info
 * string. The request runs synchronously on the calling thread, and progress, success or failure
 * go to the transfer callback. The method returns false only for an empty url or a thrown IO or
 * JSON error; an HTTP error status still returns true after onUploadFailed is called.
 */
package com.miveren.partybuild.plugin;

import android.text.TextUtils;

import com.miveren.qixin.service.network.ProgressHelper;
import com.miveren.qixin.service.network.ProgressListener;
import com.miveren.qixin.utils.FileTransfer;
import com.miveren.rfutils.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MegLiveClientManager {

    public static boolean httpUpload(final String requireId, String url, String baseinfo,
                                     final String filePath, final FileTransfer.TransferCallback callback) {
        try {
            // A fresh client with 60-second connect, read and write timeouts is built on every
            // call.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();


            //MediaType  MediaType.parse("application/octet-stream")是通用的二进制流类型
            final File file = new File(filePath);
            MediaType mediaType = MediaType.parse("application/octet-stream");

            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            bodyBuilder.setType(MultipartBody.FORM);
            bodyBuilder.addFormDataPart("requireID", requireId);
            bodyBuilder.addFormDataPart("baseinfo", baseinfo);
            // A missing file is not caught here; it surfaces as an IOException when the body is
            // written and is reported by the catch below.
            bodyBuilder.addFormDataPart("file1", file.getName(), RequestBody.create(mediaType, file));

            MultipartBody body = bodyBuilder.build();
            LogUtils.d("MegLiveClientManager", "开始上传 :\n requireID=" + requireId + "\n baseinfo = " + baseinfo);
            ProgressListener progressListener = new ProgressListener() {
                @Override
                public void onProgress(long bytesWritten, long bytesTotal, boolean done) {
                    if(bytesTotal != 0){
                        // Multiplying before dividing keeps whole percentages in long arithmetic,
                        // e.g. 512 of 2048 bytes gives 51200 / 2048 = 25; a zero total is skipped
                        // to avoid dividing by zero, and 0% is never reported.
                        int percent = (int)((bytesWritten*100) / bytesTotal);
                        if(percent > 0){
                            callback.onProgressChanged(percent,file.getName());
                        }
                    }
                }
            };

            Request.Builder requestBuilder = new Request.Builder();
            // The url is checked only after the body is built, so an empty url fails without any
            // network call.
            if(TextUtils.isEmpty(url)){
                callback.onUploadFailed(-1,"url地址不能为空",file.getName());
                return false;
            }
            // The body is wrapped so its writes drive progressListener.
            requestBuilder.url(url).post(ProgressHelper.addProgressRequestListener(body, progressListener)).build();

            // execute blocks until a response arrives or a timeout throws IOException, so this
            // must run off the Android main thread.
            Response response = client.newCall(requestBuilder.build()).execute();
            // Only status 200 counts as success; other 2xx codes go to onUploadFailed with their
            // code and message.
            if (response.isSuccessful() && response.code() == 200) {
                String resultJson = response.body().string();
                //注意：如果返回的内容是byte类型，可以用response.body().bytes();
                LogUtils.i("MegLiveClientManager", "Result Json = " + resultJson);
                // The body must parse as a JSON object; otherwise the JSONException is reported as
                // a failure with an empty file name.
                callback.onSuccess("-1",new JSONObject(resultJson));
            } else
                callback.onUploadFailed(response.code(),response.message(),file.getName());
            response.close();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            callback.onUploadFailed(-1,e.getMessage(),"");
            return false;
        }
        return true;
    }

}
