package com.miveren.qixin.service.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.module.model.VersionBean;
import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.storage.db.entity.RuixinAccount;
import com.miveren.qixin.storage.db.manager.RuixinAccountDBManager;
import com.miveren.qixin.subapps.version.VersionManager;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.rfutils.utils.MD5Utils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.RuixinApi;

/** Login, auto-login, token renewal, logout, passwords and the version check, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Account manager of the shared instance, fetched anew before each test.
     */
    private RuixinAccountManager account;

    /**
     * onLogout(true) before each test means no test depends on a login left by another.
     */
    @Before
    public void startLoggedOut() throws Exception {
        QixinApp.start();
        account = RuixinInstance.getInstance().getRuixinAccountManager();
        account.onLogout(true);
    }

    /**
     * Returns "ok" on success or the server's error message, as the tests compare.
     */
    private String login(String name, String password) throws Exception {
        return QixinApp.login(name, password);
    }

    /**
     * A null answer is stored as the string "null" so the non-null wait still ends; for a String
     * result, the caller receives "null". An error becomes an AssertionError thrown on the test
     * thread.
     */
    private static <T> T await(java.util.function.Consumer<IResultCallback<T>> call) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        call.accept(new IResultCallback<T>() {
            @Override
            public void onResult(T value) {
                result.set(value == null ? "null" : value);
            }

            @Override
            public void onError(int code, String message) {
                result.set(new AssertionError(code + " " + message));
            }
        });
        QixinApp.await(() -> result.get() != null);
        if (result.get() instanceof AssertionError) {
            throw (AssertionError) result.get();
        }
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    @Test
    public void manualLoginKeepsTheAccountWithItsPasswordSealed() throws Exception {
        assertEquals("ok", login("zhangsan", "Pass1234"));
        assertEquals("zhangsan", account.userId());
        assertTrue(account.checkToken());
        RuixinAccount stored = RuixinAccountDBManager.getInstance(account.getContext()).queryAutoLoginAccount();
        assertEquals("zhangsan", stored.getLoginName());
        // The stored password must differ from the plain text given at login.
        assertNotEquals("Pass1234", stored.getPassword());
        assertEquals("张三", account.selfUserInfo().getRealName());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        // The server's own messages come back for a wrong password and for an unknown account.
        assertEquals("用户名或密码错误", login("zhangsan", "wrong"));
        assertEquals("账号不存在", login("nobody", "x"));
    }

    @Test
    public void autoLoginWorksFromTheStoredAccount() throws Exception {
        login("lisi", "Pass5678");
        // onLogout(false) keeps the stored account usable for auto-login, unlike onLogout(true),
        // which blanks the stored password.
        account.onLogout(false);
        AtomicReference<Boolean> canAuto = new AtomicReference<>();
        account.initAutoLogin(canAuto::set);
        // Read straight after the call, so initAutoLogin must deliver its answer before returning.
        assertTrue(canAuto.get());
        AtomicReference<Boolean> relogin = new AtomicReference<>();
        account.onAutoLogin(new RuixinAccountManager.LoginCallback() {
            @Override
            public void onSuccess(boolean reLogin) {
                relogin.set(reLogin);
            }

            @Override
            public void onFail(String message) {
            }

            @Override
            public void onAuthFail(String message) {
            }
        });
        // Only onSuccess sets the reference; a failure leaves it null and the wait does not end on
        // it.
        QixinApp.await(() -> relogin.get() != null);
        assertTrue(relogin.get());
        assertEquals("lisi", account.userId());
    }

    @Test
    public void anExpiredTokenIsRenewedOrTakenAgainByLogin() throws Exception {
        login("zhangsan", "Pass1234");
        String first = account.token(false);
        // Renewing with the current token and the hr token must give a different token.
        String renewed = RestfulApi.getInstance().getAuthApi().renew("zhangsan", first, account.hrToken()).getToken();
        assertNotEquals(first, renewed);

        // An expiry time of 1 counts as expired, so token() gets another token instead of
        // returning the renewed one.
        account.mTokenExpiredTime = 1;
        String again = account.token();
        assertNotEquals(renewed, again);
        assertTrue(account.checkToken());
    }

    @Test
    public void logoutEndsTheSessionAndForgetsThePassword() throws Exception {
        login("zhangsan", "Pass1234");
        String token = account.token(false);
        // Logs out on the server first with the current token, then locally.
        await((IResultCallback<String> cb) -> RestfulApi.getInstance().getAuthApi().logout("zhangsan", token, cb));
        account.onLogout(true);
        assertEquals("", account.token(false));
        assertTrue(!account.isLogined());
        // A full logout leaves the stored account but blanks its password.
        assertEquals("", RuixinAccountDBManager.getInstance(account.getContext()).queryAllAccount().get(0).getPassword());
        try {
            RestfulApi.getInstance().getAuthApi().renew("zhangsan", token, null);
            // Thrown only if renew succeeds. It is not caught below, so it fails the test.
            throw new IllegalStateException("renewed after logout");
        } catch (com.miveren.qixin.service.network.httpprotocol.ServiceErrorException refused) {
            assertEquals("令牌无效", refused.getMessage());
        }
    }

    @Test
    public void passwordsChangeAndResetWithVerificationCodes() throws Exception {
        login("lisi", "Pass5678");
        // The new-password request is JSON with MD5 hashes of the old and new passwords, encrypted
        // with ThreeDesUtil keyed by the current token.
        String sealed = com.miveren.qixin.utils.ThreeDesUtil.encrypt(account.token(false), "{\"old_pwd\":\""
                + MD5Utils.encrypt("Pass5678") + "\",\"new_pwd\":\"" + MD5Utils.encrypt("New5678") + "\"}");
        RuixinResponse changed = await((IResultCallback<RuixinResponse> cb) ->
                RestfulApi.getInstance().getAuthApi().updatePassword(account.token(false), sealed, cb));
        assertTrue(changed.isSuccess());
        assertEquals("ok", login("lisi", "New5678"));

        await((IResultCallback<String> cb) -> RestfulApi.getInstance().getAuthApi().getIdentifyingCode("lisi", 1, "13800000002", "reset", cb));
        // The stub server keeps the last code sent to the number, so the test reads it without an
        // SMS.
        String code = RuixinApi.lastCode("13800000002");
        RuixinResponse reset = await((IResultCallback<RuixinResponse> cb) ->
                RestfulApi.getInstance().getAuthApi().resetPassword("13800000002", code, "Reset1", cb));
        assertTrue(reset.isSuccess());

        RuixinResponse pb = await((IResultCallback<RuixinResponse> cb) ->
                RestfulApi.getInstance().getAuthApi().updatePBPassword("lisi", "Reset1", "Pass5678", cb));
        assertTrue(pb.isSuccess());
        assertEquals("用户名或密码错误", login("lisi", "Reset1"));
        assertEquals("ok", login("lisi", "Pass5678"));
    }

    @Test
    public void versionCheckReportsTheServersNewVersion() throws Exception {
        AtomicReference<VersionBean> version = new AtomicReference<>();
        // The callback gets the server's version answer; the second argument is false here.
        VersionManager.checkVersion(version::set, false);
        QixinApp.await(() -> version.get() != null);
        assertTrue(version.get().isUpdate());
        assertEquals("1.1", version.get().getPublic_version());
        // The answer must report an update to public version "1.1" with a download URL.
        assertNotNull(version.get().downloadUrl());
    }
}
