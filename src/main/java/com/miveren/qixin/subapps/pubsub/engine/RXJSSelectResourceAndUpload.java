/*
 * Lets a browser page take or pick pictures and videos, then upload them. ShowPickDialog starts
 * the camera, the video recorder or the album for a result, and captures are written into the
 * user's storage folder under names from MediaUtil; results reach the calling activity under
 * request codes 105, 107 and 200. sendFile copies the path list and uploads each file in order on
 * a new thread, reporting through the transfer callback. saveImage downsamples a picture into a
 * JPEG in the cache folder. uriOf and saveImage use the context from the constructor or from the
 * last ShowPickDialog call.
 */
package com.miveren.qixin.subapps.pubsub.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.miveren.qixin.service.listener.CompressListener;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.HttpReuqestUtils;
import com.miveren.qixin.subapps.hse.utils.MediaUtil;
import com.miveren.qixin.utils.FileTransfer;
import com.miveren.qixin.utils.ProviderUtil;
import com.miveren.qixin.utils.StorageUtils;
import com.miveren.qixin.utils.constant.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The browser's pictures and videos for a page: picks them (camera 105, video 107, album 200, as
 * the browser's onActivityResult reads them), shrinks a picture, and uploads files to the address
 * the page names, with its headers and form fields, as one multipart POST per file.
 */
public class RXJSSelectResourceAndUpload {

    /** The name of the video being recorded. */
    public String videoName;
    /**
     * Used by uriOf for the FileProvider and by saveImage for its cache folder; the no-argument
     * constructor leaves it null until ShowPickDialog sets it.
     */
    private Context context;

    public RXJSSelectResourceAndUpload() {
    }

    public RXJSSelectResourceAndUpload(Context context) {
        this.context = context;
    }

    /** mediaType 0 pictures, 1 video; maxCount above 0 lets the album pick that many. */
    public void ShowPickDialog(List<String> out, Context context, int mediaType, int maxCount) {
        this.context = context;
        // The cast needs an Activity; any other context throws ClassCastException here, before any
        // picker opens.
        Activity activity = (Activity) context;
        // The current account's user id selects the per-user storage folder for the capture file.
        String user = RuixinInstance.getInstance().getRuixinAccount().userId();
        if (mediaType == 1) {
            // MediaUtil returns the same name until its setPathList runs, so a repeated recording
            // reuses one file name; the public field keeps that name for the caller.
            videoName = MediaUtil.getInstance().getVideoName();
            // The name is appended straight to the folder path, so getStorageDir's result must end
            // with a separator.
            File video = new File(StorageUtils.getStorageDir(user, Constants.STORAGE_MODE_USER_ENCRYPT_UNDELETE, Constants.STORAGE_FUN_COMMON_VIDEO) + videoName);
            activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, uriOf(video)), 107);
            return;
        }
        // For pictures there are two choices: item 0 opens the camera, item 1 opens the album.
        new AlertDialog.Builder(context).setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
            if (which == 0) {
                File photo = new File(StorageUtils.getStorageDir(user, Constants.STORAGE_MODE_USER_ENCRYPT_UNDELETE, Constants.STORAGE_FUN_COMMON_IMAGE) + MediaUtil.getInstance().getImageName());
                activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, uriOf(photo)), 105);
            } else {
                activity.startActivityForResult(new Intent().setClassName(context, "com.miveren.qixin.ui.activity.AlbumActivity")
                        .putExtra("maxNum", maxCount > 0 ? maxCount : 1), 200);
            }
        }).show();
    }

    private Uri uriOf(File file) {
        // The camera app writes into this file, so its folders are created first; mkdirs on an
        // existing folder does nothing.
        file.getParentFile().mkdirs();
        // Gives the other app a content URI instead of a file path; the authority from
        // ProviderUtil must match a provider the app declares, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, ProviderUtil.getFileProviderName(context), file);
    }

    public void sendFile(List<String> paths, String url, String headerJson, String formJson, FileTransfer.TransferCallback callback) {
        sendFile(paths, url, false, null, headerJson, formJson, callback);
    }

    /** Uploads each file in turn off the main thread; multi: each file's answer goes to the callback. */
    public void sendFile(List<String> paths, String url, boolean multi, String mediaType, String headerJson,
                         String formJson, FileTransfer.TransferCallback callback) {
        // Because of the copy, the caller can change its list after this call without affecting
        // the upload loop.
        List<String> files = new java.util.ArrayList<>(paths);
        // Files go one after another on a single new thread, so a slow upload delays the ones
        // behind it, and every callback runs on this thread, not the main thread.
        new Thread(() -> {
            for (String path : files) {
                upload(new File(path), url, headerJson, formJson, callback);
            }
        }).start();
    }

    private void upload(File file, String url, String headerJson, String formJson, FileTransfer.TransferCallback callback) {
        try {
            // Form fields go into the body first, then the file part named "file".
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // A null or empty form adds no fields; malformed JSON throws JSONException, which is
            // reported as a failure with code -1 before any request is sent.
            JSONObject form = formJson == null || formJson.isEmpty() ? new JSONObject() : new JSONObject(formJson);
            for (Iterator<String> keys = form.keys(); keys.hasNext(); ) {
                String key = keys.next();
                body.addFormDataPart(key, form.optString(key));
            }
            // The file is read only when the request is sent, so a missing file fails then with an
            // IOException and is reported as -1.
            body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            Request.Builder request = new Request.Builder().url(url).post(body.build());
            JSONObject headers = headerJson == null || headerJson.isEmpty() ? new JSONObject() : new JSONObject(headerJson);
            for (Iterator<String> keys = headers.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // header() replaces any earlier value under the same name instead of adding a
                // second one.
                request.header(key, headers.optString(key));
            }
            // Progress is reported only as 0 before the request and 100 after a successful answer,
            // with nothing in between.
            callback.onProgressChanged(0, file.getName());
            try (Response response = HttpReuqestUtils.initOkHttpClient().newCall(request.build()).execute()) {
                // The body is read before the status check so that a failure can pass the server's
                // text to the callback.
                String text = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    // A non-2xx status gives its code both as a number and as text, with the body
                    // as the message; a 500 gives (500, body, "500").
                    callback.onUploadFailed(response.code(), text, String.valueOf(response.code()));
                    return;
                }
                callback.onProgressChanged(100, file.getName());
                // Only a body starting with "{" is parsed; any other text, including an empty
                // body, gives an empty object, and a body that starts with "{" but is not valid
                // JSON ends up as a -1 failure after progress 100 was already sent.
                callback.onSuccess(file.getAbsolutePath(), text.startsWith("{") ? new JSONObject(text) : new JSONObject());
            }
        } catch (IOException | JSONException | RuntimeException e) {
            // Any IOException, JSONException or runtime error ends this file's upload with code -1
            // and the exception's message, and the loop moves on to the next file.
            callback.onUploadFailed(-1, String.valueOf(e.getMessage()), "-1");
        }
    }

    /** Shrinks the picture to at most 1280 px a side as a JPEG in the cache folder. */
    public void saveImage(String path, CompressListener listener) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Doubles the sample size until the longer side divided by it is at most 1280: for a 4000
        // by 3000 picture, 4000 gives 2000, then 1000, so inSampleSize ends at 4.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize == 0 ? 1 : options.inSampleSize) > 1280) {
            options.inSampleSize = options.inSampleSize == 0 ? 2 : options.inSampleSize * 2;
        }
        // Decoding at the sample size keeps memory low; a path that is not a decodable image gives
        // null here.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            listener.onFailed("not a picture: " + path);
            return;
        }
        // The output is named after the source, so two pictures with the same file name share one
        // output and the later one overwrites the earlier.
        File out = new File(context.getCacheDir(), "compressed_" + new File(path).getName());
        try (OutputStream stream = new FileOutputStream(out)) {
            // Always writes JPEG at quality 80, whatever the source format was.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (IOException e) {
            listener.onFailed(e.getMessage());
            return;
        }
        listener.onSuccess(out);
    }
}
