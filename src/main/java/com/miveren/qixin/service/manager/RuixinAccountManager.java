/*
 * Manages the signed-in account: the cached account record, user id, tokens and login flags, plus
 * login, auto-login, logout and IM connection setup. Manual and automatic logins both go through
 * doRealLogin. On a worker thread it either reuses a still-valid token under tokenLock or calls
 * _doRealLogin against the auth API, then reports through LoginCallback and EventBus. The first
 * successful login after startup or logout is gated by the static init flag. That login saves the
 * account with an encrypted password, starts device checks and token renewal, and may call initIM.
 * onLogout clears IM and token state and resets init so the next login runs the full path.
 */
package com.miveren.qixin.service.manager;

import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.eventbus.AccountEventBus;
import com.miveren.qixin.module.eventbus.CheckVersionEventBus;
import com.miveren.qixin.module.eventbus.IMConnectionEvent;
import com.miveren.qixin.module.eventbus.RenewTokenEventBus;
import com.miveren.qixin.plugin.mdm.CleanApp;
import com.miveren.qixin.plugin.mdm.LockApp;
import com.miveren.qixin.plugin.security.mdm.MdmManager;
import com.miveren.qixin.service.im.engine.interfaces.account.IRuixinAccountManager;
import com.miveren.qixin.service.manager.engine.connection.IRuixinConnectionStateListener;
import com.miveren.qixin.service.manager.engine.connection.RongConnectionManager;
import com.miveren.qixin.service.manager.engine.connection.RuixinConnectionResult;
import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.service.network.httpprotocol.OkhttpCallback;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.network.model.AuthResponse;
import com.miveren.qixin.service.network.model.AuthThrowable;
import com.miveren.qixin.storage.db.entity.RuixinAccount;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.storage.db.manager.RuixinAccountDBManager;
import com.miveren.qixin.subapps.version.VersionManager;
import com.miveren.qixin.utils.RuixinSecurityUtils;
import com.miveren.qixin.utils.constant.ErrCodeConstants;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.rx.RetryWithDelay;
import com.miveren.qixin.utils.util.NetworkUtils;
import com.miveren.qixin.utils.util.RxNetwork;
import com.miveren.rfutils.utils.CacheUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * mToken, mTokenExpiredTime, tokenLock, checkToken, renewToken, getToken and tempToken are
 * inherited from RuixinTokenManager, so token state is shared with that class. The constructor is
 * package-private, so instances are created only from within this package.
 */
public class RuixinAccountManager extends RuixinTokenManager implements IRuixinAccountManager {
    /**
     * 用户Id
     */
    private String userId = "";
    /**
     * 登录名
     */
    private String loginName;
    /**
     * Set and read only through setAccountType and accountType; it is separate from the integer
     * account type kept on mAccount.
     */
    private String loginAccountType;
    /**
     * Lazily filled by selfUserInfo and reset to null by setUserId and setJuName, so it always
     * belongs to the current user id.
     */
    private UserInfo userInfo;
    /**
     * 岗位名称
     */
    private String juName = "";

    /**
     * 是否完成登录
     */
    private boolean mAuthenticated;
    /**
     * 是否自动登录
     */
    private boolean autoLogin = false;
    /**
     * 是否已经登录
     */
    private boolean mLogined = false;
    /**
     * 身份认证接口返回的认证信息
     */
    private AuthResponse mAuthResponse;
    /**
     * 定义一个锁对象
     */
    private static final Object object = new Object();
    /**
     * 用户的hrToken
     */
    private String hrToken;
    /**
     * 即时通讯管理类
     */
    private RuixinCoreManager coreManager;
    /**
     * Rest模块的Api
     */
    private RestfulApi api;
    /**
     * Drives the IM connection: bound and started in initIM, cancelled in cancelConnect, torn down
     * in onLogout.
     */
    private RongConnectionManager connectionManager;
    /**
     * 0 until a successful _doRealLogin sets it to 1; onLogout resets it. Because it is static,
     * the flag is shared by every instance.
     */
    private static int init = 0;

    /**
     * Only stores collaborators; the context is supplied later by init or resolved lazily by
     * getContext.
     */
    RuixinAccountManager(RuixinCoreManager coreManager, RongConnectionManager connectionManager, RestfulApi api) {
        LogUtils.e("mLogined = false", "5");
        this.coreManager = coreManager;
        this.connectionManager = connectionManager;
        this.api = api;
    }

    public AuthResponse getAuthResponse() {
        return mAuthResponse;
    }

    private Context mContext;

    /**
     * Falls back to the application context when init has not been called, then keeps it for later
     * calls.
     */
    protected Context getContext() {
        if (mContext == null) {
            mContext = RuixinApp.getContext();
        }
        return mContext;
    }

    /** selfAccount */
    private RuixinAccount mAccount;

    @Override
    public RuixinAccount selfAccount() {
        RuixinAccount mAccount = this.mAccount;
        if (EmptyUtils.isEmpty(mAccount)) {
            mAccount = new RuixinAccount();
            try {
                RuixinAccount account =
                    RuixinAccountDBManager.getInstance(getContext()).queryAutoLoginAccount();
                if (account != null) {
                    mAccount.setTableId(account.getTableId());
                    mAccount.setApplication(account.getApplication());
                    mAccount.setUniqName(account.getUniqName());
                    mAccount.setAccountDomain(account.getAccountDomain());
                    mAccount.setLoginName(account.getLoginName());
                    mAccount.setIsLogined(account.getIsLogined());
                    // The in-memory copy holds the plain password; encryptPassword re-encrypts it
                    // whenever the account is written back.
                    mAccount.setPassword(decryptPassword(account));
                    mAccount.setServiceName(account.getServiceName());
                    mAccount.setAccountType(account.getAccountType());
                    mAccount.setCompanyId(account.getCompanyId());
                    mAccount.setCompanyName(account.getCompanyName());
                    mAccount.setIdCard(account.getIdCard());
                    this.mAccount = mAccount;
                }
            } catch (Exception e) {
                // On a database or decryption error the new object is returned as filled so far,
                // and it is not cached.
                LogUtils.e(e);
            }
        }
        return mAccount;
    }

    /**
     * Reads the mAccount field directly, so it reports false unless selfAccount or onLogin has
     * already filled it. The result also decides how doRealLogin and loginFailed treat offline and
     * soft failures. The callback runs synchronously.
     */
    public void initAutoLogin(IResultCallback<Boolean> callback) {
        if (accountNotNull()) {
            autoLogin = true;
            callback.onResult(true);
        } else {
            autoLogin = false;
            callback.onResult(false);
        }
    }

    /**
     * Must run before IM use, since the core manager is initialised here and getContext prefers
     * this context.
     */
    public void init(Context context) {
        this.mContext = context;
        coreManager.init(context);
    }

    public void onDestroy() {
        coreManager.onDestroy();
    }

    public void onLogin(String loginName, String password, RuiXinEnum.RuiXinLoginAccountType accountType,
        LoginCallback callback) {
        // Convenience overload for logins that carry no ID card value; it passes an empty string.
        onLogin(loginName, "", password, accountType, callback);
    }

    /**
     * Writes the plain credentials into the in-memory account before logging in, so
     * encryptPassword in loginSuccessed can save them. isLogined stays false until loginSuccessed
     * stores a row with it true.
     */
    public void onLogin(String loginName, String idCard, String password,
                        RuiXinEnum.RuiXinLoginAccountType accountType, LoginCallback callback) {
        LogUtils.d("password", "RuixinAccountManager onLogin");
        if (mAccount == null) {
            mAccount = new RuixinAccount();
        }
        mAccount.setLoginName(loginName);
        mAccount.setPassword(password);
        mAccount.setIdCard(idCard);
        mAccount.setIsLogined(false);
        mAccount.setAccountType(accountType.getIndex());
        doRealLogin(loginName, idCard, password, "manual",
            accountType.getIndex(), callback);
    }


    /**
     * Needs mAccount non-null, because it is read immediately. A missing account type defaults to
     * ACCOUNT. The trailing log runs as soon as the work is scheduled, not when the callback
     * fires.
     */
    public void onAutoLogin(LoginCallback callback) {
        String loginName = mAccount.getLoginName();
        String password = mAccount.getPassword();
        String idCard = mAccount.getIdCard();
        mAccount.setIsLogined(false);
        if (mAccount.getAccountType() == null) {
            mAccount.setAccountType(RuiXinEnum.RuiXinLoginAccountType.ACCOUNT.getIndex());
        }
        doRealLogin(loginName, idCard, password, "automatic",
            mAccount.getAccountType(), callback);
        LogUtils.d("---------------onAutoLogin callback------------------");
    }

    /**
     * Same as the callback variant, but outcomes are only logged; the offline network watcher in
     * doRealLogin calls this form.
     */
    public void onAutoLogin() {
        String loginName = mAccount.getLoginName();
        String password = mAccount.getPassword();
        String idCard = mAccount.getIdCard();
        mAccount.setIsLogined(false);
        if (mAccount.getAccountType() == null) {
            mAccount.setAccountType(RuiXinEnum.RuiXinLoginAccountType.ACCOUNT.getIndex());
        }
        LogUtils.d("---------------onAutoLogin------------------");
        doRealLogin(loginName, idCard, password, "automatic",
            mAccount.getAccountType(), new LoginCallback() {
                @Override
                public void onSuccess(boolean reLogin) {
                    LogUtils.i("重新登陆成功");
                }

                @Override
                public void onFail(String errmessage) {
                    LogUtils.e("重新登录失败" + errmessage);
                }

                @Override
                public void onAuthFail(String errmessage) { LogUtils.e("重新登录失败" + errmessage); }
            });
    }

    /**
     * Runs synchronously on the caller's thread. The static lock serialises logins across
     * instances, and a rejected login surfaces as AuthThrowable from the auth API. The response,
     * user id, hrToken, expiry and token are stored first, so userId() is correct for the steps
     * that follow.
     */
    public AuthResponse _doRealLogin(String loginName, String idCard, String password, String loginType, int accountType)
        throws AuthThrowable {
        synchronized (object) {
            // 调用认证接口，取得认证信息
            AuthResponse authResponse = RestfulApi.getInstance().getAuthApi().login(loginName, idCard, password,
                loginType, accountType);
            Log.d("ThreadPool", "_doRealLogin: " + Thread.currentThread().getName());
            mAuthResponse = authResponse;
            setUserId(authResponse.getUniqueName());
            setHrToken(authResponse.getHrToken());
            // The expiry is written before setUserToken, which only resets it to 0 when the new
            // token is null.
            mTokenExpiredTime = authResponse.getExpire_time();
            setUserToken(authResponse.getToken());

            // Only the first login while init is 0 saves the account, notifies the core manager
            // and may start IM. Later calls refresh the token fields only.
            if (init == 0) {
                init = 1;
                loginSuccessed(loginName, userId, idCard, authResponse.getToken(), accountType);
                RuixinInstance.getInstance().getCoreManager().onLogin(userId(), authResponse.getResponseJson());
                // 除特定环境的精简版本之外，其它版本登录后都会去初始化IM
                if ((AppConfig.APP_EVIROMENT != AppConfig.APP_PARTYBUILD
                        || AppConfig.APP_EVIROMENT_IS_SIMPLIFY != 2)
                        && AppConfig.APP_EVIRMENT_NO_IM == 1) {
                    initIM();
                }
            }

            return mAuthResponse;
        }
    }

    /**
     * The login name is recorded even when the login later fails or runs offline.
     */
    private void doRealLogin(String loginName, String idCard, String password, String loginType, int accountType,
                             LoginCallback callback) {
        setLoginName(loginName);
        if (NetworkUtils.networkConnection()) {
            LogUtils.d("---------------doRealLogin------------------");
            // Online path: the work runs on the core pool, and tokenLock is taken first so
            // concurrent token users see one consistent state.
            Schedulers.from(RuixinThreadPool.getCorePool()).createWorker().schedule(() -> {
                //进入同步方法先取锁，取到锁之后看token过期没有，没有过期就直接返回
                tokenLock.lock();
                // A still-valid token short-circuits: the lock is released right away and success
                // is reported without a network call.
                if (checkToken()) {
                    tokenLock.unlock();
                    if (!mLogined) {
                        mLogined = true;
                    }
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                    checkVersion();
                } else {
                    //如果token超期或者为空，也就是真正需要去调用登录接口时再去解锁
                    try {
                        _doRealLogin(loginName, idCard, password, loginType, accountType);

                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                        checkVersion();
                    } catch (AuthThrowable e) {
                        // 需要修改密码的错误码
                        if (e.getCode() == ErrCodeConstants.MODIFY_PASSWORD ||
                            e.getCode() == ErrCodeConstants.NO_REGISTER ||
                            e.getCode() == ErrCodeConstants.PRIVATE_PARTY_ILLEGAL_PASSWORD) {
                            changePassword(e.getCode(), e.getMessage());
                        } else {
                            loginFailed(e.getStrategy(), e.getCode(), e.getMessage());

                            if (callback != null) {
                                // FAIL and MID strategies are authentication rejections and go to
                                // onAuthFail; any other strategy counts as an ordinary failure.
                                if (e.getStrategy() == AuthStrategy.FAIL || e.getStrategy() == AuthStrategy.MID) {
                                    callback.onAuthFail(e.getMessage());
                                } else {
                                    callback.onFail(e.getMessage());
                                }
                            }
                        }
                    } finally {
                        // Releases the lock after success, AuthThrowable, or any other exception
                        // from the login path.
                        tokenLock.unlock();
                    }
                }
            });
        } else {
            // Offline path: an auto-login account is treated as logged in, and the actual login is
            // retried once the network returns.
            if (autoLogin) {
                if (mAccount != null) {
                    // The 3-second debounce waits for connectivity to settle. The first CONNECTED
                    // value triggers onAutoLogin, and the subscription is then disposed so the
                    // retry happens once; other states are ignored and the watch continues.
                    RxNetwork.getInstance().NetStatObservable().debounce(3, TimeUnit.SECONDS)
                        .subscribe(new Observer<RxNetwork.NetworkConnection>() {
                            private Disposable disposable;

                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                            }

                            @Override
                            public void onNext(RxNetwork.NetworkConnection networkConnection) {
                                if (networkConnection == RxNetwork.NetworkConnection.CONNECTED) {
                                    onAutoLogin();
                                    if (disposable != null && !disposable.isDisposed()) {
                                        disposable.dispose();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    // The user id comes from the stored unique name, because no auth response is
                    // available offline.
                    setUserId(mAccount.getUniqName());
                    RuixinInstance.getInstance().getCoreManager().onLogin(userId(), null);
                }
                // An empty token makes loginSuccessed skip the database write, but it still caches
                // ids, runs device checks, renews and posts events. onSuccess(false) tells the
                // caller this was an offline login; callback must be non-null here.
                loginSuccessed(loginName, userId(), idCard, "", accountType);
                callback.onSuccess(false);
            } else {
                // Without auto-login, being offline is a NORMAL failure with code -1. Because
                // autoLogin is false, loginFailed leaves mLogined false.
                loginFailed(AuthStrategy.NORMAL, -1, "");
                callback.onFail("");
            }
        }
    }

    /**
     * Order matters: pending HTTP requests are cancelled first, and the core manager is told the
     * current user id before setManualLogout can clear the account.
     */
    public void onLogout(boolean manual) {
        // 取消所有http请求
        api.cancelAll();

        if (EmptyUtils.isNotEmpty(coreManager)) {
            coreManager.onLogout(userId());
        }

        if (EmptyUtils.isNotEmpty(connectionManager)) {
            connectionManager.logout();
        }
        setManualLogout(manual);
        // Resetting init makes the next successful login redo saving and IM setup.
        init = 0;
        // Under the lock the expiry becomes 0, overriding the -1 set by setManualLogout, and the
        // token is emptied so checkToken forces a fresh login.
        tokenLock.lock();
        mTokenExpiredTime = 0;
        mToken = "";
        tokenLock.unlock();
        LogUtils.i("Logout success");
    }

    /**
     * Shared by the online first login (real token) and the offline auto-login (empty token).
     */
    private void loginSuccessed(String loginName, String uniqName, String idCard, String token, int accountType) {
        // 保存用户登陆信息
        if (StringUtils.isNotEmpty(token)) {
            setUserToken(token);

            RuixinAccount ruixinAccount = new RuixinAccount(null, "qixin", uniqName, loginName, idCard,
                encryptPassword(), "im", "", true, accountType, "", "");
            long tableId = RuixinAccountDBManager.getInstance(getContext()).insertOrUpdateAccount(ruixinAccount);
            mLogined = true;
            // A tableId of -1 skips syncing mAccount and the cleanup, though mLogined is already
            // true. On success, other rows with the same login name are deleted.
            if (tableId != -1) {
                ruixinAccount.setTableId(tableId);
                updateAccount(ruixinAccount);
                // 插入成功后清除冗余数据
                RuixinAccountDBManager.getInstance(getContext()).deleteRedundancyAccount(ruixinAccount.getLoginName());
                LogUtils.d("password", "---login update successed---");
            }
            LogUtils.d("password", "---loginSuccessed---");
        }

        // Runs on both paths, so the cache holds the login id and unique name even offline.
        CacheUtils.getInstance("account").put("loginid", loginName);
        CacheUtils.getInstance("account").put("userid", uniqName);

        // Device lock/clean checks and device-info sync run off the calling thread; offline they
        // receive an empty token.
        RuixinThreadPool.getPool().execute(() -> {
            // 检查是否需要锁定或清理数据
            MdmManager mdmManager = new MdmManager(getContext(), new LockApp(getContext()), new CleanApp(getContext()));
            mdmManager.checkAndLockOrClean(uniqName);
            // 同步设备状态
            mdmManager.syncDiviceInfo(token);
        });

        // renew token
        renewToken(uniqName);

        // Event type 0 announces a successful login to subscribers.
        AccountEventBus eb = new AccountEventBus();
        eb.setEventType(0);
        EventBus.getDefault().post(eb);
        // 将是否是被踢下线的标记修改为否
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("kickoff", false).apply();

        // Requests the user's info for the account's unique name; the result is discarded here and
        // only errors are logged.
        RuixinInstance.getInstance().getVCardManager().getUserInfo(mAccount.getUniqName(), false, new IResultCallback<UserInfo>() {
            @Override
            public void onResult(UserInfo result) {

            }

            @Override
            public void onError(int errCode, String errMessage) {
                LogUtils.e("---isLogin---getUserInfo---" + errMessage + "---");

            }
        });

    }

    /**
     * Copies identity fields only. The plain password, application, service name and company
     * fields of mAccount are left unchanged.
     */
    private void updateAccount(RuixinAccount account) {
        mAccount.setUniqName(account.getUniqName());
        mAccount.setAccountDomain(account.getAccountDomain());
        mAccount.setLoginName(account.getLoginName());
        mAccount.setTableId(account.getTableId());
        mAccount.setIsLogined(account.getIsLogined());
        mAccount.setAccountType(account.getAccountType());
        mAccount.setIdCard(account.getIdCard());
    }

    /**
     * FAIL and MID always mark the user logged out, and under auto-login they also report an auth
     * error to the core manager. Other strategies keep an auto-login user logged in with the
     * stored unique name. Every case posts event type 1, value 2, with strategy, code and message.
     */
    public void loginFailed(AuthStrategy strategy, int code, String message) {
        if (strategy == AuthStrategy.FAIL || strategy == AuthStrategy.MID) {
            mLogined = false;
            LogUtils.e("mLogined = false", "1");
            if (autoLogin) {
                coreManager.connectionClosedOnError(RuixinConnectionResult.authError, new Exception(message));
            }
        } else {
            if (autoLogin) {
                mLogined = true;
                setUserId(mAccount.getUniqName());
                RuixinInstance.getInstance().getCoreManager().onLogin(userId(), null);
            } else {
                mLogined = false;
                LogUtils.e("mLogined = false", "2");
            }
        }
        LogUtils.e("loginFailed");
        AccountEventBus eb = new AccountEventBus();
        eb.setEventType(1);
        eb.setEventValue(2);
        eb.setStrategy(strategy);
        eb.setErrCode(code);
        eb.setErrMessage(message);
        EventBus.getDefault().post(eb);
    }

    /**
     * Marks the user logged out and posts event type 5. The message and code go into a map under
     * the AUTHENTICATE_EXCEPTION keys.
     */
    private void changePassword(int code, String message) {
        mLogined = false;
        LogUtils.e("mLogined = false", "3");
        AccountEventBus eb = new AccountEventBus();
        eb.setEventType(5);
        eb.setErrMessage(message);
        Map<String, Object> map = new HashMap<>();
        map.put("AUTHENTICATE_EXCEPTION", message);
        map.put("AUTHENTICATE_EXCEPTION_CODE", code);
        eb.setEventError(map);
        EventBus.getDefault().post(eb);
    }

    /**
     * The sticky false event tells subscribers the IM link is down until the connected callback
     * posts true. The listener is bound before the connection manager is initialised, so early
     * callbacks are not missed.
     */
    private void initIM() {
        EventBus.getDefault().postSticky(new IMConnectionEvent(false));
        connectionManager.bindConnectionStateListener(new IRuixinConnectionStateListener() {
            @Override
            public void connectionCreated() {
                LogUtils.i("initIM", "connectionCreated");
                coreManager.connectionCreated();
            }

            @Override
            public void connected() {
                LogUtils.i("initIM", "connected");
                EventBus.getDefault().postSticky(new IMConnectionEvent(true));
                coreManager.connected();
            }

            @Override
            public void connectionClosed() {
                LogUtils.i("initIM", "connectionClosed");
                coreManager.connectionClosed();
            }

            @Override
            public void connectionClosedOnError(RuixinConnectionResult result, Exception exception) {


                // A kickoff clears notifications and sets the kickoff and kickoffToast
                // preferences. It then logs out non-manually, so the saved password survives for
                // the next login.
                if (result == RuixinConnectionResult.kickoff) {
                    LogUtils.e("kickoff");
                    // 需要清理消息通知信息
                    NotificationManager notificationManager =
                        (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();

                    PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("kickoff", true)
                            .putBoolean("kickoffToast", true).apply();
                    onLogout(false);
                } else {
                    // Any other closing error posts event type 1, value 1. In both cases the core
                    // manager is then notified.
                    AccountEventBus eb = new AccountEventBus();
                    eb.setEventType(1);
                    eb.setEventValue(1);
                    EventBus.getDefault().post(eb);
                }

                coreManager.connectionClosedOnError(result, exception);
            }
        });
        connectionManager.init(getContext());
        // The IM token fetch runs on the pool. Failures are retried through RetryWithDelay, then
        // logged; a delivered token starts the connection for the current user id.
        imToken().retryWhen(new RetryWithDelay(10 * 1000, 4 * 1000))
            .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
            .subscribe(s -> connectionManager.startConnect(userId(), s), e -> {
                LogUtils.e("rongSendMessage", e.getMessage());
            });
    }

    public void cancelConnect() {
        connectionManager.cancelConnect();
    }

    /**
     * synchronized only covers building the Observable. The lookup and request run when it is
     * subscribed.
     */
    private synchronized Observable<String> imToken() {
        return io.reactivex.Observable.create(emitter -> {
            UserInfo res = null;
            String name = null;
            try {
                res = RuixinInstance.getInstance().getVCardManager().getUserInfo(userId());
                if (res != null) {
                    name = res.getRealName();
                }
            } catch (IOException | ServiceErrorException e) {
                e.printStackTrace();
            }
            // Success emits the token, failure emits an error, and onFinish completes the stream.
            tempToken(userId(), name, new OkhttpCallback(String.class) {
                @Override
                public void onSuccess(String result, int code, String message, String responseJson) throws Exception {
                    emitter.onNext(result);
                }

                @Override
                public void onFail(int code, String message) {
                    emitter.onError(new Exception(message));
                }

                @Override
                public void onFinish() {
                    emitter.onComplete();
                }
            });
        });
    }

    /**
     * Clearing userInfo makes selfUserInfo reload data for the new id.
     */
    @Override
    public void setUserId(String userId) {
        this.userId = userId;
        this.userInfo = null;
    }

    /**
     * 获取用户Id
     */
    @Override
    public String userId() {
        return userId;
    }

    public void setHrToken(String hrToken) {
        this.hrToken = hrToken;
    }

    @Override
    public String hrToken() {
        return hrToken;
    }

    @Override
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    @Override
    public void setAccountType(String loginAccountType) {
        this.loginAccountType = loginAccountType;
    }

    @Override
    public String loginName() {
        return loginName;
    }

    @Override
    public String accountType(){
        return loginAccountType;
    }

    /**
     * Only a null token resets the expiry to 0; an empty string leaves it. Every call posts a
     * sticky RenewTokenEventBus, even for null.
     */
    public void setUserToken(String userToken) {
        mToken = userToken;
        if (mToken == null) {
            mTokenExpiredTime = 0;
        }
        EventBus.getDefault().postSticky(new RenewTokenEventBus(userToken));
    }

    /**
     * true may block on a fresh login through token(); false returns the raw field, which can be
     * null or empty.
     */
    @Override
    public String token(boolean isByNet) {
        if (isByNet) {
            return token();
        } else {
            return mToken;
        }
    }

    @Override
    public String token() {
        // The local copy is the fallback result. If the token is empty or expired and the stored
        // account has both a login name and a password, getToken logs in synchronously. If that
        // fails, the old copy is returned; for example, an expired "abc" with no saved password
        // comes back as "abc". null becomes "".
        String mToken = this.mToken;
        if (EmptyUtils.isEmpty(mToken) || !checkToken()) {
            //如果token超期或者为空
            LogUtils.i("Token 超期或者为空，重新获取用户Token");
            if (selfAccount() == null) {
                LogUtils.i("selfAccount为空,无法自动登录，从login接口重新获取token");
            } else {
                if (EmptyUtils.isEmpty(selfAccount().getLoginName())) {
                    LogUtils.i("selfAccount用户名为空,无法自动登录，从login接口重新获取token");
                } else {
                    if (EmptyUtils.isEmpty(selfAccount().getPassword())) {
                        LogUtils.i("selfAccount密码为空,无法自动登录，从login接口重新获取token");
                    } else {
                        LogUtils.i("无法自动登录，从login接口重新获取token");
                        try {
                            return getToken(selfAccount().getLoginName(), selfAccount().getIdCard(),
                                selfAccount().getPassword(), selfAccount().getAccountType());
                        } catch (AuthThrowable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return mToken == null ? "" : mToken;
    }

    /**
     * Also clears the cached user info, so the next selfUserInfo call refetches it.
     */
    public void setJuName(String juName) {
        this.juName = juName;
        this.userInfo = null;
    }

    public String juName() {
        return juName;
    }

    @Override
    public void setAuthenticateResult(boolean authenticated) {
        this.mAuthenticated = authenticated;
    }

    @Override
    public boolean isAuthenticated() {
        return mAuthenticated;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    @Override
    public boolean isLogined() {
        return mLogined;
    }

    @Override
    public UserInfo selfUserInfo() {
        // Fetched synchronously on first use. On an I/O or service error it stays null and is
        // retried on the next call.
        if (userInfo == null && userId != null) {
            try {
                userInfo = RuixinInstance.getInstance().getVCardManager().getUserInfo(userId());
            } catch (IOException | ServiceErrorException e) {
                LogUtils.e(e);
            }
        }
        return userInfo;
    }

    public boolean isLocalAutoLogin() {
        // Queries the database on every call, unlike accountNotNull, which checks memory.
        RuixinAccount account = RuixinAccountDBManager.getInstance(getContext()).queryAutoLoginAccount();
        return account != null ? true : false;
    }

    private void setManualLogout(boolean isManualLogout) {
        // Does nothing when no account is in memory. Otherwise it clears the "account" cache and
        // resets the login flags.
        if (accountNotNull()) {
            // 清空本地cache信息
            CacheUtils.getInstance("account").clear();

            autoLogin = false;
            mLogined = false;
            mTokenExpiredTime = -1;
            LogUtils.e("mLogined = false", "4");
            // Set before the branches, so both persisted variants store isLogined false.
            mAccount.setIsLogined(false);

            if (isManualLogout) {
                // 手动注销则清除密码
                LogUtils.d("password", "RuixinAccountManager setManualLogout");
                // A manual logout blanks the password and drops mAccount, so the next selfAccount
                // reloads from the database.
                mAccount.setPassword("");
                RuixinAccountDBManager.getInstance(getContext()).updateAccountSafely(mAccount);
                mAccount = null;
            } else {
                // 非手动注销只清除isLogined标记，保留密码
                RuixinAccount account = new RuixinAccount(mAccount.getTableId(), mAccount.getApplication(),
                    mAccount.getUniqName(), mAccount.getLoginName(), mAccount.getIdCard(), encryptPassword(),
                    mAccount.getServiceName(), mAccount.getAccountDomain(), mAccount.getIsLogined(),
                    mAccount.getAccountType(), mAccount.getCompanyId(), mAccount.getCompanyName());

                RuixinAccountDBManager.getInstance(getContext()).updateAccountSafely(account);
            }
        }
    }

    /**
     * An empty in-memory password falls back to the decrypted database password. The login name is
     * passed to the cipher, so decryption must use the same name. Returns null when no account is
     * held.
     */
    private String encryptPassword() {
        if (accountNotNull()) {
            String originalPsw = mAccount.getPassword();
            if (EmptyUtils.isEmpty(originalPsw)) {
                originalPsw = getLocalPassword();
            }
            return RuixinSecurityUtils.getInstance().encryptString(originalPsw, mAccount.getLoginName());
        }

        return null;
    }

    private String decryptPassword() {
        if (accountNotNull()) {
            LogUtils.d("RuixinAccountManager  decryptPassword()");
            return RuixinSecurityUtils.getInstance().decryptString(mAccount.getPassword(), mAccount.getLoginName());
        }
        return null;
    }

    /**
     * Uses the row's own login name; it must match the name used when the password was encrypted.
     */
    private String decryptPassword(RuixinAccount account) {
        return RuixinSecurityUtils.getInstance().decryptString(account.getPassword(), account.getLoginName());
    }

    /**
     * True when either the login name or the password is non-empty, for example an account holding
     * only a saved password.
     */
    public boolean accountNotNull() {
        return mAccount != null && (StringUtils.isNotEmpty(mAccount.getLoginName())
            || StringUtils.isNotEmpty(mAccount.getPassword()));
    }

    /** Records whether the signed-in account is online (SHPrefUserInfo.ACCOUNT_STATUS_ON_ONLINE). */
    public void updateStatus(int status) {
        if (mAccount != null) {
            mAccount.setIsLogined(status == com.miveren.qixin.utils.SHPrefUserInfo.ACCOUNT_STATUS_ON_ONLINE);
        }
    }

    /**
     * Keeps the plain password in memory and saves the encrypted form by tableId.
     */
    public void changePassword(String password) {
        if (mAccount != null) {
            mAccount.setPassword(password);
            RuixinAccountDBManager.getInstance(mContext).updateAccountPsw(mAccount.getTableId(), encryptPassword());
        }
    }

    /**
     * 获取本地自动登录账号的密码
     */
    private String getLocalPassword() {
        // Empty string when no auto-login row exists.
        String decrytPsw = "";
        RuixinAccount account = RuixinAccountDBManager.getInstance(mContext).queryAutoLoginAccount();

        if (account != null) {
            decrytPsw = decryptPassword(account);
        }

        return decrytPsw;
    }

    /** 获取最近登录的用户账号 **/
    public RuixinAccount getLatestLoginAccount() {
        // Treats the last element of the database list as the most recent. The returned object has
        // its password replaced by the decrypted value.
        List<RuixinAccount> lists = RuixinAccountDBManager.getInstance(getContext()).queryAllAccount();
        RuixinAccount account = null;
        if (lists != null && !lists.isEmpty()) {
            account = lists.get(lists.size() - 1);
            account.setPassword(decryptPassword(account));
        }
        return account;
    }

    /**
     * Updates the in-memory account and its stored row together; nothing happens when no account
     * is held.
     */
    protected void setAccountMajorCompany(String companyId, String companyName) {
        if (mAccount != null) {
            mAccount.setCompanyId(companyId);
            mAccount.setCompanyName(companyName);
            RuixinAccountDBManager.getInstance(mContext).updateAccountMajorCompany(mAccount.getTableId(), companyId,
                companyName);
        }
    }

    public void cancelRequest(String requestTag) {
        api.cancel(requestTag);
    }

    /**
     * Posts a sticky CheckVersionEventBus only when an update is available, so a subscriber
     * registered later still receives it.
     */
    protected void checkVersion() {
        VersionManager.checkVersion(versionBean -> {
            LogUtils.e("checkVersion", "checkVersion:" + versionBean.isUpdate());
            // eventbus
            if (versionBean.isUpdate()) {
                EventBus.getDefault().postSticky(new CheckVersionEventBus(versionBean));
            }
        }, true);
    }

    /**
     * reLogin is true after an online login or a reused valid token, and false for the offline
     * auto-login path. onAuthFail is used for FAIL or MID strategies, onFail for other failures.
     */
    public interface LoginCallback {
        void onSuccess(boolean reLogin);

        void onFail(String erroMessage);

        void onAuthFail(String erroMessage);
    }

    public enum LoginType {
        MANUAL, AUTOMATIC
    }

    /**
     * doRealLogin and loginFailed treat FAIL and MID as authentication rejections and every other
     * value as a soft failure.
     */
    public enum AuthStrategy {
        INIT, MID, FAIL, MODIFY, NORMAL
    }

}
