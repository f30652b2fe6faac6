/*
 * Keeps one cached login expiry and runs the token lifecycle around it. getToken logs in under
 * tokenLock only when checkToken finds no valid deadline. renewToken then turns the server expiry
 * into a local deadline and schedules a renewal on RuixinThreadPool. Each successful renewal
 * stores the new token through the account manager and schedules the next, so the chain runs until
 * a renewal fails. Because tokenLock is held by both getToken and the renewal step, a login and a
 * renewal cannot interleave. tempToken is a separate callback-based fetch of the IM token.
 */
package com.miveren.qixin.service.manager;

import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.service.network.httpprotocol.OkhttpCallback;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.network.model.AuthResponse;
import com.miveren.qixin.service.network.model.AuthThrowable;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

class RuixinTokenManager {

    /**
     * Cached token returned by the fast paths of getToken and of the renewal step.
     */
    String mToken;
    /**
     * Local deadline in epoch milliseconds once renewToken has run; -1 means none yet, so the
     * first getToken call always logs in. Login and renewal briefly store the server's raw
     * expire_time here before renewToken converts it.
     */
    long mTokenExpiredTime = -1;
    /**
     * Held across a whole login in getToken, and across a renewal from its map step until onNext
     * or onError.
     */
    ReentrantLock tokenLock = new ReentrantLock();

    public boolean checkToken() {
        // True only for a positive deadline still in the future; the initial -1 and any passed
        // deadline both count as expired.
        if (mTokenExpiredTime > 0 && mTokenExpiredTime > System.currentTimeMillis()) {
            return true;
        } else {
            return false;
        }
    }

    private AuthResponse renewApi(String userName, String token) throws IOException, ServiceErrorException {
        // Sends the user name, the current token and the account's hrToken to the renew endpoint;
        // IO and service errors propagate to the caller.
        return RestfulApi.getInstance().getAuthApi().renew(userName, token, RuixinInstance.getInstance().getRuixinAccount().hrToken());
    }

    /**
     * 获取token
     * @param userName
     * @param password
     * @param token
     * @param needManualLogin
     * @return token
     * @throws AuthThrowable
     */
    public String getToken(String userName, String password, String token, int needManualLogin) throws AuthThrowable {
        LogUtils.d("---------------getToken------------------");
        // Locked before the check, so a caller waiting behind a running login sees the deadline it
        // set and returns the cache instead of logging in again.
        tokenLock.lock();
        if (checkToken()) {
            // This early return is outside the try, so it must unlock here itself; finally covers
            // every later path.
            tokenLock.unlock();
            return mToken;
        }
        try {
            // Logs in with mode "automatic"; a null response falls through to the throw below
            // after finally releases the lock.
            AuthResponse response = RuixinInstance.getInstance().getRuixinAccountManager()._doRealLogin(userName, password, token, "automatic",needManualLogin);
            if (response != null) {
                mTokenExpiredTime = response.getExpire_time();
                // renewToken reads the raw expiry just stored, turns it into a local deadline and
                // schedules the first renewal.
                renewToken(response.getUniqueName());
                return response.getToken();
            }
        } catch (AuthThrowable t) {
            throw t;
        } finally {
            tokenLock.unlock();
        }
        throw new AuthThrowable(RuixinAccountManager.AuthStrategy.FAIL, 103006, "服务器异常");

    }

    void renewToken(String userName) {
        long time = 0;
        // The expiry is handled as seconds: below 180 the renewal waits a fixed 20 s, otherwise it
        // fires 180 s before expiry. Example: expire_time 7200 gives time 7020; 100 gives time 20.
        if (mTokenExpiredTime < 3 * 60) {
            time = 20;
        } else {
            // 提前3分钟续签
            time = mTokenExpiredTime - 3 * 60;
        }
        // The deadline is set 10 s before the timer fires, so when the renewal runs checkToken
        // normally reports expired and the server is called. Example: time 7020 gives now +
        // 7,010,000 ms.
        mTokenExpiredTime = System.currentTimeMillis() + (time - 10) * 1000;
        // With no observeOn, map and the Observer callbacks run on the same pool thread as the
        // timer, so the lock taken in map is released by onNext or onError on its owning thread,
        // as ReentrantLock requires.
        Observable.timer(time, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) throws Exception {
                        // Released in onNext or onError, not here, so the lock covers both the
                        // server call and storing the new token.
                        tokenLock.lock();
                        // If a valid deadline is already set, the cached token is reused with no
                        // server call.
                        if (checkToken()) {
                            return mToken;
                        }
                        AuthResponse response = renewApi(userName, mToken);
                        mTokenExpiredTime = response.getExpire_time();
                        return response.getToken();
                    }
                }).subscribe(new Observer<String>() {

            Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(String token) {
                LogUtils.i("续签成功");
                RuixinInstance.getInstance().getRuixinAccountManager().setUserToken(token);
                // Unlocked before re-arming, so the next renewal starts with the lock free.
                tokenLock.unlock();
                renewToken(userName);
            }

            @Override
            public void onError(Throwable e) {
                // A failed renewal schedules nothing further, so the chain ends here.
                tokenLock.unlock();
                LogUtils.e("Token Manager", "token续签失败之后重新登陆", e.getMessage(), e);
                RuixinInstance.getInstance().getRuixinAccount().token();
            }

            @Override
            public void onComplete() {
                if (! disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        });
    }

    /**
     * Fetches the IM token for the user, shown under the given real name. The callback gets the
     * token as its result, then onFinish.
     */
    void tempToken(String userId, String name, OkhttpCallback callback) {
        RestfulApi.getInstance().getAuthApi().getIMToken(userId, name, new IResultCallback<String>() {
            @Override
            public void onResult(String im_token) {
                try {
                    // The IM token goes in as both result and payload, with code 0 and an empty
                    // message; if onSuccess throws, the caller gets onFail(-1, message) instead.
                    callback.onSuccess(im_token, 0, "", im_token);
                } catch (Exception e) {
                    callback.onFail(-1, e.getMessage());
                }
                // onFinish follows on both paths, after onSuccess or onFail.
                callback.onFinish();
                LogUtils.i("TOKEN_LOG","im_token received");
            }

            @Override
            public void onError(int ret, String errMsg) {
                callback.onFail(ret, errMsg);
                callback.onFinish();
            }
        });
    }

    public interface TokenCallback {
        /**
         * 成功
         * @param token
         */
        void onSuccess(String token);

        /**
         * 失败
         * @param errorCode
         * @param errorMsg
         */
        void onFail(int errorCode, String errorMsg);
    }
}
