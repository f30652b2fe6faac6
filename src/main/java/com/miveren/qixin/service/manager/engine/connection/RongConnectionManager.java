/*
 * Manages the lifecycle of one instant-messaging connection and turns the SDK's callbacks into a
 * single status field and listener events. init schedules the SDK's initialization on the Android
 * main thread, passing this object twice as the callback targets; onInitialized then reports
 * connectionCreated. startConnect, logout and disconnect run on one single-thread executor, so
 * their work is queued and runs in call order. onChanged, onError and onTokenIncorrect update the
 * volatile connectionState and forward results to the bound listener. bindConnectionStateListener
 * must be called before any of these paths run, because the listener is used without a null check.
 */
package com.miveren.qixin.service.manager.engine.connection;

import android.content.Context;

import com.miveren.qixin.service.im.engine.interfaces.IRuixinConnectionStatusListener;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.utils.NetworkModule;
import com.miveren.qixin.utils.NetworkState;
import com.miveren.rfutils.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class RongConnectionManager implements IRuixinConnectionManager {
    private static final String TAG = "rongSDKInit";
    private static final long RETRY_DURATION_SPEC = 10;
    private static RongConnectionManager INSTANCE;
    private IRuixinConnectionStateListener stateListener;
    private IRuixinIM connection = null;
    /**
     * Volatile because it is written by the executor thread and by SDK callback threads, and read
     * by callers of getConnectionStatus and isAuthenticated.
     */
    private volatile RuixinConnectionStatus connectionState = RuixinConnectionStatus.closed;
    private Context mContext = null;

    private boolean isScheduled = false;

    /**
     * A single worker thread, so two queued connect attempts, or a connect and a disconnect, never
     * run at the same time.
     */
    private ScheduledExecutorService default_executor = Executors.newSingleThreadScheduledExecutor();

    public RongConnectionManager(IRuixinIM connection) {
        this.connection = connection;
    }

    public IRuixinIM getConnection() {
        return connection;
    }

    @Override
    public void init(Context context) {
        // The stored context is used later by startConnect for the network check, so init must
        // come before any connect.
        mContext = context;
        createConnection();
    }

    @Override
    public RuixinConnectionStatus getConnectionStatus() {
        return connectionState;
    }

    @Override
    public void bindConnectionStateListener(IRuixinConnectionStateListener listener) {
        stateListener = listener;
    }

    /**
     * Initialization is asynchronous: this returns at once, and completion arrives later through
     * onInitialized or onError.
     */
    private IRuixinIM createConnection() {
        LogUtils.d(TAG, "init IM on Thread" + Thread.currentThread().getId());
        // SDK内部进行建立回话
        AndroidSchedulers.mainThread().createWorker().schedule(() -> {
            connection.initial(mContext, this, this);
        });
        return connection;
    }

    @Override
    public void startConnect(String account, String token) {
        // Index 3 of the current stack trace is logged as the caller's method name, for tracing
        // who started a login.
        LogUtils.e(TAG, "启动登陆线程,调用者是: " + Thread.currentThread().getStackTrace()[3].getMethodName());
        NetworkState netState = NetworkModule.getInstance().getConnectivityStatus(mContext);
        // This first check rejects the call immediately when there is no Wi-Fi or mobile data, or
        // when a connection is already up or in progress.
        if ((netState == NetworkState.WIFI || netState == NetworkState.MOBILEDATA) && connectionState != RuixinConnectionStatus.connected
                && connectionState != RuixinConnectionStatus.connecting) {
            default_executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtils.i(TAG, "startConnectAndLogin occupied connection thread");
                        // State is checked again on the worker thread because earlier queued tasks
                        // or SDK callbacks may have changed it since the outer check. For example,
                        // if the state is cancelled, the outer check passes, but this branch
                        // reports canceled and leaves the state cancelled until a callback, logout
                        // or disconnect changes it.
                        if (connectionState == RuixinConnectionStatus.connected
                                || connectionState == RuixinConnectionStatus.connecting) {
                            stateListener.connectionClosedOnError(RuixinConnectionResult.conflict, null);
                            return;
                        } else if (connectionState == RuixinConnectionStatus.cancelled) {
                            stateListener.connectionClosedOnError(RuixinConnectionResult.canceled, null);
                            return;
                        } else {
                            // Marking connecting before connect makes a second queued startConnect
                            // report conflict instead of connecting twice.
                            connectionState = RuixinConnectionStatus.connecting;
                        }
                        LogUtils.i(TAG, "第 1 次连接服务器");
                        connection.connect(account, token);
                    } catch (Exception e) {
                        LogUtils.i(TAG, "连接失败", e);
                        // A synchronous failure from connect is reported as netInvalid, and
                        // connectionState is left as it was.
                        stateListener.connectionClosedOnError(RuixinConnectionResult.netInvalid, e);
                    }
                    LogUtils.i(TAG, "startConnectAndLogin release connection thread");
                }
            });
        } else {
            LogUtils.d(TAG, "startConnectAndLogin: 不符合重连条件");
        }
    }

    public void logout() {
        // Queued behind any pending connect task. connectionState is set to closed even when
        // logout or unInitial throws.
        default_executor.execute(new Runnable() {
            @Override
            public void run() {
                if (connection != null) {
                    try {
                        LogUtils.i(TAG, "断开连接");
                        connection.logout();
                        connection.unInitial();
                    } catch (Exception e) {
                        LogUtils.i(TAG, e.getMessage(), e);
                        stateListener.connectionClosedOnError(RuixinConnectionResult.netInvalid, e);
                    }
                    connectionState = RuixinConnectionStatus.closed;
                }
            }
        });
    }

    public void disconnect() {
        // Same sequence as logout, but calls the SDK's disconnect instead of logout before
        // uninitializing.
        default_executor.execute(new Runnable() {
            @Override
            public void run() {
                if (connection != null) {
                    try {
                        LogUtils.i(TAG, "断开连接");
                        connection.disconnect();
                        connection.unInitial();
                    } catch (Exception e) {
                        LogUtils.i(TAG, e.getMessage(), e);
                        stateListener.connectionClosedOnError(RuixinConnectionResult.netInvalid, e);
                    }
                    connectionState = RuixinConnectionStatus.closed;
                }
            }
        });
    }

    /**
     * Synchronized with the CONNECTED update in onChanged, so a cancel cannot overwrite a state
     * that has just become connected. It only acts while the state is connecting; the worker task
     * sees the change on the next startConnect.
     */
    public synchronized void cancelConnect() {
        if (connectionState == RuixinConnectionStatus.connecting) {
            connectionState = RuixinConnectionStatus.cancelled;
        } else {
            LogUtils.i(TAG, "断开连接");
        }
    }

    @Override
    public void destroy() {
        // After shutdown, further startConnect, logout or disconnect calls are rejected by the
        // executor.
        default_executor.shutdown();
    }

    @Override
    public void onInitialized() {
        // 初始化完成后通知上层
        stateListener.connectionCreated();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        LogUtils.i(TAG, "IM初始化异常:" + errorMessage);
        // An initialization failure closes the state and is reported as initError.
        connectionState = RuixinConnectionStatus.closed;
        stateListener.connectionClosedOnError(RuixinConnectionResult.initError, null);
    }

    @Override
    public void onTokenIncorrect() {
        LogUtils.i(TAG, "IM登录错误");
        connectionState = RuixinConnectionStatus.closed;
        stateListener.connectionClosedOnError(RuixinConnectionResult.imAuthError, null);
    }

    @Override
    public void onChanged(IRuixinConnectionStatusListener.ConnectionStatus connectionstatus) {
        // Error statuses set the state to closed and map as follows: NETWORK_UNAVAILABLE and
        // SERVER_INVALID become netInvalid, TOKEN_INCORRECT becomes imAuthError, and a kick by
        // another client becomes kickoff. DISCONNECTED is reported as a plain close rather than an
        // error. CONNECTING only updates the state, and other statuses are ignored.
        switch (connectionstatus) {
            case NETWORK_UNAVAILABLE:
                connectionState = RuixinConnectionStatus.closed;
                stateListener.connectionClosedOnError(RuixinConnectionResult.netInvalid, null);
                break;
            case CONNECTED:
                synchronized (this) {
                    connectionState = RuixinConnectionStatus.connected;
                }
                stateListener.connected();
                break;
            case CONNECTING:
                connectionState = RuixinConnectionStatus.connecting;
                break;
            case DISCONNECTED:
                connectionState = RuixinConnectionStatus.closed;
                stateListener.connectionClosed();
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                connectionState = RuixinConnectionStatus.closed;
                // Pending work held by RuixinInstance is cancelled before the listener hears about
                // the kickoff.
                RuixinInstance.getInstance().cancelAll();
                LogUtils.e("kickoff");
                stateListener.connectionClosedOnError(RuixinConnectionResult.kickoff, null);
                break;
            case TOKEN_INCORRECT:
                connectionState = RuixinConnectionStatus.closed;
                stateListener.connectionClosedOnError(RuixinConnectionResult.imAuthError, null);
                break;
            case SERVER_INVALID:
                connectionState = RuixinConnectionStatus.closed;
                stateListener.connectionClosedOnError(RuixinConnectionResult.netInvalid, null);
                break;
            default:
                break;
        }

    }

    public boolean isAuthenticated() {
        return connectionState == RuixinConnectionStatus.connected;
    }
}
