/*
 * Both network calls block the calling thread on one shared client and report through
 * TransferCallback instead of throwing. url prefers a routed address over the caller's. The three
 * copy methods open a source stream and pass it to copy, which creates the target's parent
 * directories, streams 8 KB chunks and reports progress with a total never below the bytes done.
 */
package com.miveren.qixin.utils;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.HttpReuqestUtils;
import com.miveren.qixin.service.network.ProgressHelper;
import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;
import com.miveren.qixin.service.service.framework.message.FileTransferUploadInfo;
import com.miveren.qixin.utils.interfaces.IProcessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Moves files to and from the file store (multipart upload, download by file id) and copies
 * local files. The store's addresses come from the settings (ruixin.file.upload and
 * ruixin.file.download in res/raw/http_url) when they name them, else from the caller.
 */
public final class FileTransfer {

    /**
     * One client serves every upload and download, so its pool and settings apply to all of them.
     */
    private static final OkHttpClient CLIENT = HttpReuqestUtils.initOkHttpClient();

    private FileTransfer() {
    }

    /** The outcome of an upload or a download. */
    public interface TransferCallback {
        /**
         * statusCode is the HTTP code, or -1 for local and parsing errors; errCode is the server's
         * err_code or the code as text.
         */
        void onUploadFailed(int statusCode, String errorMessage, String errCode);

        void onDownloadFailed(int statusCode, String message);

        /**
         * progress runs from 0 to 100. message is the file name during an upload and the file id
         * during a download.
         */
        void onProgressChanged(int progress, String message);

        /** filePath is the file id after an upload and the local path after a download. */
        void onSuccess(String filePath, org.json.JSONObject result);
    }

    /** Progress of a copy. */
    public interface IProgressListener {
        /**
         * total is never below done, because copy raises it to done when the estimate is short.
         */
        void onProgress(long done, long total);

        void onError(Throwable throwable);

        void onComplete(String path);
    }

    private static String url(String action, String fallback) {
        String routed = RequestMethodRouter.getMethodRouter(action);
        // A null or empty routed address falls back to the caller's address.
        return routed != null && !routed.isEmpty() ? routed : fallback;
    }

    /** Uploads on the calling thread; the store answers {result_data: {file_id}}. */
    public static void uploadFile(FileTransferUploadInfo info, TransferCallback callback) {
        File file = new File(info.getFilePath());
        // Rejects a missing path or a directory before any request is built.
        if (!file.isFile()) {
            callback.onUploadFailed(-1, "file not found: " + info.getFilePath(), "-1");
            return;
        }
        JSONObject data = new JSONObject();
        data.put("sender", info.getSender());
        data.put("receiver", info.getReceiver());
        data.put("receiver_type", info.getReceiverType());
        // A null file type is sent as null instead of failing on getValue.
        data.put("file_type", info.getFileType() == null ? null : info.getFileType().getValue());
        data.put("shared", info.getShared());
        data.put("file_name", file.getName());
        data.put("token", RuixinInstance.getInstance().getRuixinAccount().token(false));
        // Two form parts: the JSON text under request_data, then the file streamed as octet-stream
        // under its own name.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("request_data", data.toJSONString())
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        RequestBody counted = ProgressHelper.addProgressRequestListener(body, (written, total, done) ->
                callback.onProgressChanged(total > 0 ? (int) (written * 100 / total) : 100, file.getName()));
        Request request = new Request.Builder().url(url("ruixin.file.upload", info.getUploadUrl())).post(counted).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            // The body is read to text before the status check; the try closes the response on
            // every path.
            String text = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                callback.onUploadFailed(response.code(), response.message(), String.valueOf(response.code()));
                return;
            }
            JSONObject reply = JSON.parseObject(text);
            // A 2xx reply without success true still fails, with the server's message and code.
            if (!reply.getBooleanValue("success")) {
                callback.onUploadFailed(response.code(), reply.getString("err_msg"), reply.getString("err_code"));
                return;
            }
            JSONObject result = reply.getJSONObject("result_data");
            // The file id stands in the filePath slot, and result_data is reparsed into an
            // org.json object for the callback.
            callback.onSuccess(result.getString("file_id"), new org.json.JSONObject(result.toJSONString()));
        } catch (IOException | org.json.JSONException | RuntimeException e) {
            callback.onUploadFailed(-1, e.getMessage(), "-1");
        }
    }

    /**
     * Downloads a file (or its thumbnail) by id on the calling thread into saveDir (the app's
     * cache when null) under fileName (the id when null).
     */
    public static void download(String url, String tag, String user, String fileId, String fileName, String type,
                                String token, String saveDir, boolean thumb, TransferCallback callback) {
        HttpUrl base = HttpUrl.parse(url("ruixin.file.download", url));
        // HttpUrl.parse gives null for an address it cannot read.
        if (base == null) {
            callback.onDownloadFailed(-1, "bad url " + url);
            return;
        }
        // file_id and thumb are always sent; user, file_type and token only when non-null.
        HttpUrl.Builder query = base.newBuilder().addQueryParameter("file_id", fileId).addQueryParameter("thumb", String.valueOf(thumb));
        if (user != null) {
            query.addQueryParameter("user", user);
        }
        if (type != null) {
            query.addQueryParameter("file_type", type);
        }
        if (token != null) {
            query.addQueryParameter("token", token);
        }
        File dir = saveDir != null ? new File(saveDir) : new File(RuixinApp.getMiveRenApplication().getCacheDir(), "download");
        File target = new File(dir, fileName != null ? fileName : fileId);
        // The tag is attached to the request so the call can be matched among the client's calls.
        Request request = new Request.Builder().url(query.build()).tag(tag).get().build();
        try (Response response = CLIENT.newCall(request).execute()) {
            // Checked before the directory is made, so a failed request creates no directory.
            if (!response.isSuccessful() || response.body() == null) {
                callback.onDownloadFailed(response.code(), response.message());
                return;
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                callback.onDownloadFailed(-1, "cannot create " + dir);
                return;
            }
            // contentLength is -1 when unknown, which skips every progress step inside the loop.
            long total = response.body().contentLength();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // Steps stop short of total, so 100 comes exactly once, after the streams
                    // close. For total 20000: 8192 gives 40, 16384 gives 81, and the last chunk
                    // reports nothing.
                    if (total > 0 && done < total) {
                        callback.onProgressChanged((int) (done * 100 / total), fileId);
                    }
                }
            }
            callback.onProgressChanged(100, fileId);
            callback.onSuccess(target.getAbsolutePath(), null);
        } catch (IOException e) {
            callback.onDownloadFailed(-1, e.getMessage());
        }
    }

    /** Copies a local file. */
    public static void copyFile(String src, String dst, IProcessListener<String> listener) {
        try {
            // Reports done == all as finished, and the final call repeats (total, total, true), so
            // the last step can arrive twice.
            long total = copy(new FileInputStream(src), dst, (done, all) -> listener.onProgress(done, all, done == all));
            listener.onProgress(total, total, true);
            listener.onResult(dst);
        } catch (IOException e) {
            // Also covers a missing source, since FileInputStream throws FileNotFoundException.
            listener.onError(-1, e.getMessage());
        }
    }

    /** Copies a file given as a path, or as a content URI when isUri is true. */
    public static void copyFile(String src, String dst, boolean isUri, IProgressListener listener) {
        try {
            // A content resolver opens it only when isUri is set and the text has a scheme;
            // anything else is read as a path.
            InputStream in = isUri && src.contains("://")
                    ? RuixinApp.getMiveRenApplication().getContentResolver().openInputStream(Uri.parse(src))
                    : new FileInputStream(src);
            copy(in, dst, listener::onProgress);
            listener.onComplete(dst);
        } catch (IOException | SecurityException e) {
            listener.onError(e);
        }
    }

    /** Copies a file, from a content URI when it comes from the collection. */
    public static void ruixinCopyFile(boolean isCollection, String src, String dst) throws IOException {
        // Same source choice as copyFile, but errors reach the caller and no progress is reported.
        InputStream in = isCollection && src.contains("://")
                ? RuixinApp.getMiveRenApplication().getContentResolver().openInputStream(Uri.parse(src))
                : new FileInputStream(src);
        copy(in, dst, (done, all) -> {
        });
    }

    private interface Progress {
        void on(long done, long total);
    }

    private static long copy(InputStream source, String dst, Progress progress) throws IOException {
        // openInputStream can yield null; this turns that into the same IOException path as other
        // failures.
        if (source == null) {
            throw new IOException("cannot open source");
        }
        File target = new File(dst);
        File parent = target.getParentFile();
        long total;
        // On failure before the copy loop, the source is closed here, and any close error is
        // attached to the first error.
        try {
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            // available() is only an estimate and can be 0 for content streams.
            total = source.available();
        } catch (IOException e) {
            try {
                source.close();
            } catch (IOException closeError) {
                e.addSuppressed(closeError);
            }
            throw e;
        }
        long done = 0;
        try (InputStream in = source; OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                // max keeps total at least done: with an estimate of 0, the first chunk reports
                // (8192, 8192).
                progress.on(done, Math.max(total, done));
            }
        }
        // Returns the bytes actually copied, not the estimate.
        return done;
    }
}
