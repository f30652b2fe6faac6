/*
 * Base implementation of IRuixinIM that supplies message-listener registration,
 * sending-interceptor registration and file transfer, while seven connection and messaging methods
 * throw UnsupportedOperationException and must be overridden by a subclass. Listener registration
 * is forwarded to an internal Dispatcher, and sending interceptors are wrapped with their filters
 * in a map keyed by the interceptor. upLoadFile and downloadFile delegate to FileTransfer,
 * translate its TransferCallback into IProcessListener calls, and encrypt voice files in place
 * after success. upLoadFileV2 instead builds a multipart request itself and sends it
 * asynchronously on the OkHttp client created in the constructor.
 */
package com.miveren.qixin.service.im;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.im.engine.impl.Dispatcher;
import com.miveren.qixin.service.im.engine.interfaces.IMessageDispatcher;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinConnectionStatusListener;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinIMInitialListener;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinUser;
import com.miveren.qixin.service.im.engine.interfaces.group.IRuixinGroupApi;
import com.miveren.qixin.service.im.engine.interfaces.message.IMessageFilter;
import com.miveren.qixin.service.im.engine.interfaces.message.filter.IMessageInterceptor;
import com.miveren.qixin.service.im.engine.interfaces.message.intercepter.ISendingRuiXinMessageInterceptor;
import com.miveren.qixin.service.im.engine.interfaces.message.intercepter.InterceptorWrapper;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.network.ProgressHelper;
import com.miveren.qixin.service.network.ProgressListener;
import com.miveren.qixin.service.network.http.okhttpwrapper.HttpClientModle;
import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;
import com.miveren.qixin.service.service.framework.message.FileTransferUploadInfo;
import com.miveren.qixin.utils.FileTransfer;
import com.miveren.qixin.utils.SecurityUtils;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.global.UrlConfig;
import com.miveren.qixin.utils.interfaces.IProcessListener;
import com.miveren.rfutils.utils.DeviceUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * T is the message type taken by sendMessage and by message-listener registration, while the
 * internal dispatcher field is typed to RuixinMessage.
 */
public abstract class RuixinIM<T> implements IRuixinIM<T> {
    /**
     * 消息拦截器
     */
    private Map<ISendingRuiXinMessageInterceptor, InterceptorWrapper> messageInterceptor = new ArrayMap<>();
    /**
     * 消息派遣者
     */
    protected IMessageDispatcher<RuixinMessage> dispatcher = new Dispatcher<>();
    /**
     * Built once per instance in the constructor and used only by upLoadFileV2; upLoadFile and
     * downloadFile go through FileTransfer instead.
     */
    OkHttpClient mOkHttpClient;

    public RuixinIM() {

        // This local okhttp3.Dispatcher is unrelated to the message dispatcher field; it caps this
        // client at 30 concurrent requests instead of OkHttp's default of 64.
        okhttp3.Dispatcher dispatcher = new okhttp3.Dispatcher();
        dispatcher.setMaxRequests(30);
        // Starts from the HTTPS builder of HttpClientModle, adds the Stetho network interceptor,
        // and sets connect, read and write timeouts of 60 s each (60 * 1000 ms).
        mOkHttpClient = HttpClientModle.httpsModle()
                .addNetworkInterceptor(new StethoInterceptor())
                .dispatcher(dispatcher)
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS)//设置写的超时时间
                .build();

    }

    @Override
    public void initial(Context context, IRuixinIMInitialListener onInitialListener, IRuixinConnectionStatusListener connectionStatusListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unInitial() {
        throw new UnsupportedOperationException();
    }
    @Override
    public void connect(String userId, String token) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setUserInfo(IRuixinUser ruixinUser) {

    }

    @Override
    public void disconnect() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void sendMessage(T message, String pushContent, String pushData, RuixinMessage.RuixinConversationType conversationType, IProcessListener<T> listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public IRuixinGroupApi getRuiXinGroupManager() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getUnreadMessageCount(IResultCallback<Integer> callback) {
        throw new UnsupportedOperationException();
    }

    /**
     * The filter is forwarded exactly as given, whereas addRuiXinMessageInterceptor substitutes a
     * default filter when it receives null.
     */
    @Override
    public void addMessageListener(IMessageInterceptor<T> interceptor, IMessageFilter<T> filter) {
        dispatcher.addMessageListener(interceptor, filter);
    }

    @Override
    public void removeMessageListener(IMessageInterceptor interceptor) {
        dispatcher.removeMessageListener(interceptor);
    }

    /**
     * Keyed by the interceptor itself, so adding the same interceptor again replaces its wrapper
     * and filter instead of registering it twice; a null filter is replaced with
     * IMessageFilter.defaultFilter.
     */
    @Override
    public void addRuiXinMessageInterceptor(ISendingRuiXinMessageInterceptor interceptor, IMessageFilter filter) {
        if (filter == null) {
            messageInterceptor.put(interceptor, new InterceptorWrapper(interceptor, IMessageFilter.defaultFilter));
        } else {
            messageInterceptor.put(interceptor, new InterceptorWrapper(interceptor, filter));
        }
    }

    @Override
    public void removeRuiXinMessageInterceptor(ISendingRuiXinMessageInterceptor interceptor) {
        // Uses the same key as addRuiXinMessageInterceptor; removing an interceptor that was never
        // added leaves the map unchanged.
        messageInterceptor.remove(interceptor);
    }


    /**
     * Fills a FileTransferUploadInfo from the arguments and the current account, then hands it to
     * FileTransfer.uploadFile, mapping each TransferCallback event onto listener.
     */
    @Override
    public void upLoadFile(String receiverId, final RuiXinEnum.FileType fileType, RuiXinEnum.FileReceiverType receiverType, final File file, String shared, final IProcessListener<String> listener) {

        // listener must be non-null here because it is called directly when the file is missing,
        // while the callbacks below each check it for null first.
        if (!file.exists()) {
            listener.onError(-1, "File " + file.getPath() + " does't exist!");
            return;
        }
        FileTransferUploadInfo info = new FileTransferUploadInfo();
        info.setReceiverType(receiverType.getValue());

        info.setReceiver(receiverId);
        // The sender is the logged-in user from RuixinInstance, so an account must be set before
        // any upload.
        info.setSender(RuixinInstance.getInstance().getRuixinAccount().userId());
        info.setFileType(fileType);
        info.setFilePath(file.getPath());
        info.setUploadUrl(UrlConfig.getFileUploadServer());
        // A null or empty shared value is sent as "0"; any other string is passed through
        // unchanged.
        info.setShared(TextUtils.isEmpty(shared) ? "0" : shared);
        FileTransfer.uploadFile(info, new FileTransfer.TransferCallback() {
            @Override
            public void onUploadFailed(int statusCode, String errorMessage, String errCode) {
                if (listener != null) {
                    listener.onError(-1, errorMessage);
                }
            }

            @Override
            public void onDownloadFailed(int statusCode, String message) {
                // A download failure reported during an upload is also turned into an error, but
                // with a fixed message in place of the one FileTransfer supplies.
                if (listener != null) {
                    listener.onError(-1, "Upload Failed");
                }
            }

            @Override
            public void onProgressChanged(int progress, String message) {
                if (listener != null) {
                    // Progress is reported as a percentage out of 100 with done always false;
                    // completion is signalled only through onResult.
                    listener.onProgress(progress, 100, false);
                }
            }

            @Override
            public void onSuccess(String filePath, JSONObject jsonObject) {
                // Voice files are encrypted in place (same source and target path) after a
                // successful upload; the encryption callbacks are empty, any exception is only
                // logged, and onResult follows as soon as filePathEncrypt returns, without waiting
                // for its callback.
                if (fileType == RuiXinEnum.FileType.FILE_TYPE_VOICE) {
                    try {
                        SecurityUtils.filePathEncrypt(file.getPath(), file.getPath(), RuixinApp.getContext(), true, new SecurityUtils.FileSecurityCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailed() {

                            }
                        });
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }
                if (listener != null) {
                    listener.onResult(filePath);
                }
            }
        });

    }

    /**
     * Resolves the upload URL through getURL, builds a multipart form from account data and the
     * file, and sends it with mOkHttpClient, reporting byte progress and the server's result_data
     * to listener.
     */
    @Override
    public void upLoadFileV2(String tag, String receiverId, RuiXinEnum.FileReceiverType receiverType, final String filePath,  final IProcessListener<String> listener) {
        final String url = getURL("ruixin.file.upload");
        // The file name, size and request body are all derived from this path; the file contents
        // are read only when OkHttp writes the body.
        final File file = new File(filePath);
        /***********************************************CREATE REQUEST BODY WHICH CONTAINS FILE**************************************************/
        com.alibaba.fastjson.JSONObject jsonParams = new com.alibaba.fastjson.JSONObject();
        // 构造请求参数
        jsonParams.put("user", RuixinInstance.getInstance().getRuixinAccount().userId());
        jsonParams.put("device_type", DeviceUtils.getDeviceResource());
        jsonParams.put("app_code", "ruixin-dev");
        jsonParams.put("token", RuixinInstance.getInstance().getRuixinAccount().token());
        jsonParams.put("sender", RuixinInstance.getInstance().getRuixinAccount().userId());
        jsonParams.put("receiver", receiverId);
        jsonParams.put("file_name", file.getName());
        jsonParams.put("receiver_type", String.valueOf(receiverType.getValue()));
        // file_type is the text after the last dot: for "a/b/voice.amr" it is "amr", and with no
        // dot lastIndexOf returns -1, so the whole path is sent.
        jsonParams.put("file_type", filePath.substring(filePath.lastIndexOf(".") + 1));
        // File.length() returns 0 for a file that does not exist, so the size is then sent as "0".
        jsonParams.put("file_size", String.valueOf(file.length()));
        jsonParams.put("expiration_interval", "999");

        // The file part is labelled with this content type for every file; the extension travels
        // separately in file_type.
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
        // Two form parts are sent: request_data carries the JSON parameters as a string, and file
        // carries the file contents under its own name.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("request_data", jsonParams.toString())
                .addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_MARKDOWN, file))
                .build();
        // Unlike upLoadFile, progress here is in bytes, with contentLength as the total, and the
        // done flag is passed through from the progress-wrapping body.
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long bytesWritten, long contentLength, boolean done) {
                if (listener != null) {
                    listener.onProgress(bytesWritten, contentLength, done);
                }
            }

        };
        //请求头部-------------------------------------------------------------
        Headers headers = new Headers.Builder()
                .add("RX_DEVICE_STRING", "huawei")
                .add("RX_VERSION", "1.2.1")
                .add("RX_CLIENT_TYPE", "ruixin")
                .build();
        // The tag marks this call so it can be identified by tag later, and the body is wrapped so
        // progressListener sees each write.
        Request request = new Request.Builder()
                .tag(tag)
                .url(url)
                .headers(headers)
                .post(ProgressHelper.addProgressRequestListener(requestBody, progressListener))
                .build();
        // enqueue returns immediately, and the callbacks below run on OkHttp's dispatcher threads,
        // not on the caller's thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is reported with code -1 and a fixed user-facing message; with
                // a null listener even the log line is skipped.
                if (listener != null) {
                    LogUtils.e(e.getMessage());
                    listener.onError(-1, "无法连接到服务器，请确认你的网络或联系服务电话");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // For a 2xx status the body is read into a string, closed, logged and parsed with
                // fastjson, and its result_data field is passed to onResult.
                if (response.isSuccessful()) {
                    // 响应体只能读取一次
                    String body;
                    final ResponseBody responseBody = response.body();
                    body = responseBody.string();
                    responseBody.close();
                    LogUtils.i("default", body);
                    com.alibaba.fastjson.JSONObject result = JSON.parseObject(body);
                    // Both branches call listener without a null check, so upLoadFileV2 needs a
                    // non-null listener whenever a response arrives.
                    listener.onResult(result.getString("result_data"));
                } else {
                    // For a non-2xx status the HTTP code and reason phrase go to onError before
                    // the response is closed.
                    listener.onError(response.code(), response.message());
                    response.close();
                }
            }


        });

    }

    /**
     * 下载文件
     */
    @Override
    public void downloadFile(String tag, final String user, final String fileId, final String fileName, final RuiXinEnum.FileType fileType, final String token, final String saveFilePath, final boolean isThumbnail, final IProcessListener<File> listener) {

        // The server URL is read on the calling thread, while FileTransfer.download is invoked
        // from a RuixinThreadPool task, so this method returns before the download starts.
        final String url = UrlConfig.getFileDownloadServer();
        RuixinThreadPool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                // fileType is sent as its numeric value in string form; tag, ids, token,
                // saveFilePath and isThumbnail are passed through unchanged.
                FileTransfer.download(url, tag, user, fileId, fileName, String.valueOf(fileType.getValue()), token, saveFilePath, isThumbnail, new FileTransfer.TransferCallback() {
                    // Left empty, so only download failures reach listener.
                    @Override
                    public void onUploadFailed(int statusCode, String errorMessage, String errCode) {
                    }

                    @Override
                    public void onDownloadFailed(int statusCode, String message) {
                        if (listener != null) {
                            listener.onError(statusCode, message);
                        }
                    }

                    @Override
                    public void onProgressChanged(int progress, String message) {
                        if (listener != null) {
                            // Only a progress of exactly 100 is reported with done set to true;
                            // every other value is reported as in progress out of 100.
                            if (progress == 100) {
                                listener.onProgress(100, 100, true);
                            } else {
                                listener.onProgress(progress, 100, false);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String filePath, JSONObject obj) {
                        // With a null listener a successful download is dropped silently, and the
                        // voice encryption step below is skipped as well.
                        if (listener != null) {
                            final File file = new File(filePath);
                            // Success still requires a file at the reported path; when none
                            // exists, listener gets onError with code -1 instead of a result.
                            if (file.exists()) {
                                // Downloaded voice files are encrypted in place before the File is
                                // handed to onResult, mirroring upLoadFile; exceptions are only
                                // logged, and onResult does not wait for the encryption callback.
                                if (fileType == RuiXinEnum.FileType.FILE_TYPE_VOICE) {
                                    try {
                                        SecurityUtils.filePathEncrypt(file.getPath(), file.getPath(), RuixinApp.getContext(), true, new SecurityUtils.FileSecurityCallback() {
                                            @Override
                                            public void onSuccess() {

                                            }

                                            @Override
                                            public void onFailed() {

                                            }
                                        });
                                    } catch (Exception e) {
                                        LogUtils.e(e);
                                    }
                                }
                                listener.onResult(file);
                            } else {
                                listener.onError(-1, "下载文件失败");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Maps a logical method name such as "ruixin.file.upload" to a request URL through
     * RequestMethodRouter.
     */
    public String getURL(String method) {
        return RequestMethodRouter.getMethodRouter(method);
    }

    @Override
    public void downloadFileV2(final String tag, final String user, final String thumbnailId, final String fileName, final RuiXinEnum.FileType fileType, final String token, final String saveFilePath, final boolean isThumbnail, final IProcessListener<File> listener) {
    }
}
