/*
 * Builds the JSON bodies for the authentication endpoints: login, logout, credential renewal, IM
 * token, version check, password change and reset, and verification codes. It sends each one
 * through the request builder from the injected RuixinHttpCore. Each method fills a map,
 * serialises it with JSONUtils, then sets an action name and, where needed, headers, timeouts and
 * the before-login flag on a fresh builder. Login and the synchronous renew block on post() and
 * return or throw. The other calls either hand the caller's callback straight to post() or wrap it
 * in an anonymous callback that turns a RuixinResponse into the caller's result type. Failed
 * logins are sorted into an AuthStrategy by server error code in toAuthThrowable.
 */
package com.miveren.qixin.service.network.httpapi;

import android.util.Log;

import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.plugin.security.mdm.DeviceStatus;
import com.miveren.qixin.service.manager.RuixinAccountManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.HttpRequestUtilVersion;
import com.miveren.qixin.service.network.httpapi.interfaces.IAuth;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.network.model.AuthResponse;
import com.miveren.qixin.service.network.model.AuthThrowable;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.qixin.utils.AccountConvert;
import com.miveren.qixin.utils.CipherUtil;
import com.miveren.qixin.utils.JSONUtils;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.rfutils.utils.DeviceUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.PhoneUtils;
import com.miveren.rfutils.utils.StringUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Package-private IAuth implementation. Apart from the injected protocol core and the three
 * timeout fields, it keeps nothing between calls, and each request is built from scratch.
 */
class AuthApi implements IAuth {
    /**
     * Timeout values handed to the request builder, each starting at 8000. They are non-final and
     * package-visible, so code in this package can change them and the change applies to every
     * later call. login passes all three to the builder, while the other calls that set a timeout
     * pass only rtime, through withRtime.
     */
    long ctime = 8000L;
    long rtime = 8000L;
    long wtime = 8000L;
    /**
     * Source of request builders: each call asks it for a new builder through requestCreate(), so
     * no builder state carries over between requests.
     */
    private RuixinHttpCore mProtocol;

    AuthApi(RuixinHttpCore protocol) {
        mProtocol = protocol;
    }

    /**
     * 用户登录
     *
     * @param username     用户名
     * @param idCard       身份证号
     * @param password     密码
     * @param loginType    登录方式（automatic为自动登录）
     * @param account_type 账号类型
     * @return AuthResponse对象
     * @throws AuthThrowable 认证异常
     */
    @Override
    public AuthResponse login(String username, String idCard, String password, String loginType, int account_type) throws AuthThrowable {
        Map<String, String> request = new HashMap<>();
        // An empty username or password fails before any network call, with FAIL strategy and code
        // -1. The automatic-login password message is used whatever loginType is.
        if (EmptyUtils.isEmpty(username) || EmptyUtils.isEmpty(password)) {
            throw new AuthThrowable(RuixinAccountManager.AuthStrategy.FAIL, -1, RuixinApp.getResourceString(R.string.auto_login_pwd_error));
        }
        // Outside the party environment the username is first turned into a JID for the account
        // type. The fourth argument is empty here, while updatePBPassword passes the old
        // password in that position.
        request.put("credential", CipherUtil.encryptTokenpassword(!AppConfig.APP_EVIROMENT_PARTY ? AccountConvert.toJID(username, account_type) : username, idCard, password, ""));
        // Sent as the string "true" because the request map holds only strings.
        request.put("is_brief", "true");
        request.put("device_type", DeviceUtils.getDeviceResource());
        request.put("login_type", loginType);
        String requestJson = JSONUtils.parseMapToJSONSting(request);
        Map<String, String> headers = new HashMap<>();
        // Marks the body as carrying an encrypted credential. The same ENCODED value is set on
        // updatePassword, resetPBPassword and updatePBPassword, the other calls that send
        // encrypted data.
        headers.put("auth_mechanism", AuthHeader.ENCODED.getValue());
        // Blocking post with type 0 and tag login, flagged as a before-login call because it is
        // the call that obtains the token.
        RuixinResponse origResp = mProtocol.requestCreate()
                .withType(0)
                .withTag("login")
                .withAction("ruixin.authentication.user.login")
                .withHeaders(headers)
                .withRequest_data(requestJson)
                .withRtime(ctime)
                .withCtime(rtime)
                .withWtime(wtime)
                .withBeforeLogin(true)
                .build().post();
        // Both branches end the method: success returns an AuthResponse, and failure always
        // throws. An empty error code throws a NORMAL error with code -1 and the server message
        // straight away, and any other code goes through the parse below.
        if (origResp.isSuccess()) {
            try {
                // The parsed AuthResponse also keeps the raw result string, so the original JSON
                // travels with the mapped object.
                AuthResponse info = origResp.getResultData().toJavaObject(AuthResponse.class);
                info.setResponseJson(origResp.getResultDataString());
                return info;
            } catch (Exception e) {
                // Any conversion failure is only logged and then turned into a NORMAL
                // AuthThrowable with code -1 and the generic protocol-error text. This includes a
                // reply with no result data, which fails on the toJavaObject call.
                Log.e("LOGIN", e.getMessage(), e);
                String errMsg = RuixinApp.getResourceString(R.string.server_protocol_error);
                throw new AuthThrowable(RuixinAccountManager.AuthStrategy.NORMAL, -1, errMsg);
            }
        } else {
            //登录失败
            if (!EmptyUtils.isNotEmpty(origResp.getErrCode()))
                throw new AuthThrowable(RuixinAccountManager.AuthStrategy.NORMAL, -1, origResp.getErrMsg());
            try {
                // The code is parsed as an int before mapping. A non-numeric code makes parseInt
                // throw, and the catch builds a NORMAL AuthThrowable with code -1 and the same
                // message.
                throw toAuthThrowable(Integer.parseInt(origResp.getErrCode()), origResp.getErrMsg(), loginType);
            } catch (NumberFormatException e) {
                throw new AuthThrowable(RuixinAccountManager.AuthStrategy.NORMAL, -1, origResp.getErrMsg());
            }
        }
    }

    /**
     * Maps a numeric login error code to an AuthThrowable carrying an AuthStrategy, and returns it
     * rather than throwing, so login throws the result. Codes fall into FAIL, INIT, MID and MODIFY
     * groups, and everything else is NORMAL. Example: 103010 with loginType "Automatic" matches
     * the password group. The case-insensitive check picks the automatic-login password text, and
     * the server's message is dropped.
     */
    AuthThrowable toAuthThrowable(int errCode, String errMsg, String loginType) {
        switch (errCode) {
            // -1 keeps the server message with NORMAL strategy. login uses the same code -1 for
            // its local failures.
            case -1:
                return new AuthThrowable(RuixinAccountManager.AuthStrategy.NORMAL, errCode, errMsg);
            // Account error: the server message is replaced by a local one chosen by whether
            // loginType equals "automatic", ignoring case. Any other value, including null, gets
            // the manual-login text.
            case 103017:
                String errMessage;
                if ("automatic".equalsIgnoreCase(loginType)) {
                    errMessage = RuixinApp.getResourceString(R.string.auto_login_account_error);
                } else {
                    errMessage = RuixinApp.getResourceString(R.string.manual_login_account_error);
                }
                return new AuthThrowable(RuixinAccountManager.AuthStrategy.FAIL, errCode, errMessage);
            // These three codes share the password-error handling, again swapping in a local
            // message by login type. updatePassword checks the same three codes.
            case 103002:
            case 103010:
            case 103018:
                String errMessage2;
                if ("automatic".equalsIgnoreCase(loginType)) {
                    errMessage2 = RuixinApp.getResourceString(R.string.auto_login_pwd_error);
                } else {
                    errMessage2 = RuixinApp.getResourceString(R.string.manual_login_pwd_error);
                }
                return new AuthThrowable(RuixinAccountManager.AuthStrategy.FAIL, errCode, errMessage2);

            // These codes keep the server's own message but use FAIL strategy, like the account
            // and password cases above. Label order has no effect, but each code may appear only
            // once in the whole switch, or the class will not compile.
            case 100071:
            case 103001:
            case 103005:
            case 103006:
            case 103007:
            case 103100:
            case 103004:
            case 103012:
            case 103022:
            case 103024:
            case 103025:
            case 103026:
            case 103027:
            case 103030:
            case 103031:
            case 103032:
            case 103036:
            case 103040:
            case 103041:
            case 103042:
            case 103043:
            case 103044:
            case 103050:
            case 103051:
            case 103052:
            case 103053:
            case 103054:
            case 103061:
            case 103062:
            case 103065:
                return new AuthThrowable(RuixinAccountManager.AuthStrategy.FAIL, errCode, errMsg);
            // The INIT, MID and MODIFY groups below differ only in strategy. Each passes errCode
            // and the server message through untouched.
            case 103019:
            case 103009:
                return new AuthThrowable(RuixinAccountManager.AuthStrategy.INIT, errCode, errMsg);
            case 103003:
            case 103011:
            case 103070:
            case 103014:
            case 103015:
            case 103016:
            case 103023:
            case 103060:
            case 103064:
            case 103063:
            case 103066:
                return new AuthThrowable(RuixinAccountManager.AuthStrategy.MID, errCode, errMsg);
            case 103033:
            case 103034:
            case 103035:
            case 103020:
            case 103021:
            case 103038:
                return new AuthThrowable(RuixinAccountManager.AuthStrategy.MODIFY, errCode, errMsg);
            // Unknown codes get NORMAL. Only when APP_EVIROMENT equals APP_PARTYBUILD is an empty
            // server message replaced with the protocol-error string. In other environments the
            // message passes through as it came, even when empty.
            default:
                if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
                    if (StringUtils.isEmpty(errMsg)) {
                        String errMsg1 = RuixinApp.getResourceString(R.string.server_protocol_error);
                        return new AuthThrowable(RuixinAccountManager.AuthStrategy.NORMAL, errCode, errMsg1);
                    } else {
                        return new AuthThrowable(RuixinAccountManager.AuthStrategy.NORMAL, errCode, errMsg);
                    }
                } else {
                    return new AuthThrowable(RuixinAccountManager.AuthStrategy.NORMAL, errCode, errMsg);
                }
        }
    }

    /**
     * 用户下线
     *
     * @param username 用户名
     * @param token    令牌
     * @param result   回调
     */
    @Override
    public void logout(String username, String token, final IResultCallback<String> result) {
        // Sends user name, token and device type as given, with no before-login flag and no custom
        // timeouts. Success reports an empty string. On a failed reply, the string error code is
        // parsed to an int before it is forwarded.
        Map<String, String> request = new HashMap<>();
        request.put("user_name", username);
        request.put("token", token);
        request.put("device_type", DeviceUtils.getDeviceResource());
        String request_data = JSONUtils.parseMapToJSONSting(request);
        mProtocol.requestCreate().withAction("ruixin.authentication.user.logout").withRequest_data(request_data).build().post(new IResultCallback<RuixinResponse>() {
            @Override
            public void onResult(RuixinResponse reply) {
                // A null callback is accepted, and the reply is then dropped without any effect.
                if (result != null) {
                    if (reply.isSuccess()) {
                        result.onResult("");
                    } else {
                        result.onError(Integer.parseInt(reply.getErrCode()), reply.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // Transport-level errors reach the caller with their code and message unchanged.
                if (result != null) {
                    result.onError(errCode, errMsg);
                }
            }

        });
    }

    @Override
    public void verify(String msisdn, String authtoken, IResultCallback<String> result) {

    }

    /**
     * 获取IM Token
     *
     * @param userId 用户ID
     * @param name   用户名称
     * @param result 回调
     */
    @Override
    public void getIMToken(String userId, String name, final IResultCallback<String> result) {
        // The body holds the user id and name, plus a fixed portraitUri value that the caller
        // cannot set.
        Map<String, String> request = new HashMap<>();
        request.put("userId", userId);
        request.put("name", name);
        request.put("portraitUri", "http://www.baidu.com");
        String request_data = JSONUtils.parseMapToJSONSting(request);
        mProtocol.requestCreate().withAction("ruixin.im.user.get.token").withRequest_data(request_data).build().post(new IResultCallback<RuixinResponse>() {
            @Override
            public void onResult(RuixinResponse reply) {
                if (result != null) {
                    if (reply.isSuccess()) {
                        // Only the token field of the result data is handed back; the rest of the
                        // reply is not passed on.
                        String token = reply.getResultData().getString("token");
                        result.onResult(token);
                    } else {
                        result.onError(Integer.parseInt(reply.getErrCode()), reply.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (result != null) {
                    result.onError(errCode, errMsg);
                }
            }
        });
    }

    /**
     * 更新凭证
     *
     * @param username 用户名
     * @param token    当前令牌
     * @param hr_token hr令牌
     * @param callback 回调结果
     */
    @Override
    public void renew(String username, String token, String hr_token, final IResultCallback<AuthResponse> callback) {
        // The username is normalised with convertAuthUsername here, whereas logout sends it
        // exactly as given.
        Map<String, String> request = new HashMap<>();
        request.put("user_name", AccountConvert.convertAuthUsername(username));
        request.put("token", token);
        request.put("device_type", DeviceUtils.getDeviceResource());
        // hr_token is added only when non-empty, so with no value the server sees no key at all
        // rather than an empty string.
        if (EmptyUtils.isNotEmpty(hr_token)) {
            request.put("hr_token", hr_token);
        }

        String request_data = JSONUtils.parseMapToJSONSting(request);
        // Flagged before-login like login, and uses the builder's default timeouts.
        mProtocol.requestCreate().withAction("ruixin.authentication.user.renew").withRequest_data(request_data).withBeforeLogin(true).build().post(new IResultCallback<RuixinResponse>() {
            @Override
            public void onResult(RuixinResponse reply) {
                if (callback != null) {
                    if (reply.isSuccess()) {
                        // A conversion failure is reported as -1 with a fixed format-error
                        // message, so the exception never leaves the callback.
                        try {
                            AuthResponse authResponse = reply.getResultData().toJavaObject(AuthResponse.class);
                            callback.onResult(authResponse);
                        } catch (Exception e) {
                            callback.onError(-1, "数据格式错误,无法转换出AuthResponse对象 ");
                        }
                    } else {
                        callback.onError(Integer.parseInt(reply.getErrCode()), reply.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                }
            }
        });
    }

    /**
     * 更新凭证(同步方式)
     *
     * @param username 用户名
     * @param token    当前令牌
     * @param hr_token hr令牌
     * @throws IOException           IO异常（网络错误）
     * @throws ServiceErrorException 服务错误异常（返回错误）
     */
    @Override
    public AuthResponse renew(String username, String token, String hr_token) throws IOException, ServiceErrorException {
        // Blocking twin of the callback version, with an identical request body and action.
        Map<String, String> request = new HashMap<>();
        request.put("user_name", AccountConvert.convertAuthUsername(username));
        request.put("token", token);
        request.put("device_type", DeviceUtils.getDeviceResource());
        if (EmptyUtils.isNotEmpty(hr_token)) {
            request.put("hr_token", hr_token);
        }
        String request_data = JSONUtils.parseMapToJSONSting(request);
        RuixinResponse authReply = mProtocol.requestCreate()
                .withAction("ruixin.authentication.user.renew")
                .withRequest_data(request_data)
                .withBeforeLogin(true)
                .build()
                .post();
        // A failed reply becomes a ServiceErrorException carrying only the server message; the
        // error code is not kept. A conversion failure on the next lines is not caught here and
        // reaches the caller directly.
        if (!authReply.isSuccess()) {
            throw new ServiceErrorException(authReply.getErrMsg());
        }
        AuthResponse authResponse = authReply.getResultData().toJavaObject(AuthResponse.class);
        return authResponse;
    }

    /**
     * 版本更新
     *
     * @param callback 回调
     * @param flag     是否携带token
     */
    @Override
    public void getAppVersion(final IResultCallback<RuixinResponse> callback, Boolean flag) {
        // The map holds Object values because platform is sent as the integer 2 rather than a
        // string.
        Map<String, Object> request = new HashMap<>();
        request.put("platform", 2);//平台标志（2安卓）
        request.put("channel", HttpRequestUtilVersion.getVersionChannel());//推广渠道标志
        request.put("app_id", HttpRequestUtilVersion.getVersionAppId());//应用id
        request.put("device_code", DeviceUtils.getAndroidID());//设备标识 安卓：androidId
        request.put("device_brand", PhoneUtils.getBrand());//手机品牌
        request.put("device_os_version", PhoneUtils.getReleaseOsVersion()); //操作系统版本
        request.put("device_model", PhoneUtils.getMODEL());//设备型号
        // flag is a boxed Boolean that is unboxed here. When it is true, the token comes from the
        // account held by the RuixinInstance singleton, read with argument false.
        if (flag) {
            request.put("token", RuixinInstance.getInstance().getRuixinAccount().token(false));
        }
        String request_data = JSONUtils.parseMapToJSONSting(request);
        mProtocol.requestCreate().withAction("ruixin.authentication.user.version").withRequest_data(request_data).withBeforeLogin(true).build().post(new IResultCallback<RuixinResponse>() {
            @Override
            public void onResult(RuixinResponse reply) {
                if (callback != null) {
                    if (reply.isSuccess()) {
                        // A success with no result data is still reported as error -1 with the
                        // protocol-error text. This way onResult only ever receives a reply that
                        // carries data.
                        if (reply.getResultData() != null) {
                            callback.onResult(reply);
                        } else {
                            callback.onError(-1, RuixinApp.getResourceString(R.string.server_protocol_error));
                        }
                    } else {
                        callback.onError(Integer.parseInt(reply.getErrCode()), reply.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    // Transport failures keep their code, but the message is always replaced with
                    // the connect-failed string.
                    callback.onError(errCode, RuixinApp.getResourceString(R.string.server_connect_failed));
                }
            }
        });
    }

    /**
     * 更新密码
     *
     * @param token       令牌
     * @param data        加密数据
     * @param rIResultReq 回调
     */
    @Override
    public void updatePassword(String token, String data, final IResultCallback<RuixinResponse> rIResultReq) {
        // data is passed through as the caller gave it; the Javadoc calls it encrypted data. This
        // method only pairs it with the token under the ENCODED header and times the read with
        // rtime.
        Map<String, String> request = new HashMap<>();
        request.put("token", token);
        request.put("data", data);
        String request_data = JSONUtils.parseMapToJSONSting(request);
        Map<String, String> headers = new HashMap<>();
        headers.put("auth_mechanism", AuthHeader.ENCODED.getValue());
        mProtocol.requestCreate().withType(0).withTag("updatePaasword").withAction("ruixin.im.user.update.password").withHeaders(headers).withRequest_data(request_data).withRtime(rtime).build().post(new IResultCallback<RuixinResponse>() {
            @Override
            public void onResult(RuixinResponse reply) {
                // The same three password-error codes that login maps get the modify-password
                // message instead. The reply is then forwarded whole, success or not, and the
                // caller decides from isSuccess.
                if ("103002".equals(reply.getErrCode()) || "103010".equals(reply.getErrCode()) || "103018".equals(reply.getErrCode())) {
                    reply.setErrMsg(RuixinApp.getResourceString(R.string.modify_pwd_pwd_error));
                }
                rIResultReq.onResult(reply);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (rIResultReq != null) {
                    rIResultReq.onError(errCode, errMsg);
                }
            }
        });
    }

    /**
     * 重置密码
     *
     * @param mobile    手机号：由数字组成
     * @param code      验证码
     * @param password  密码字符串
     * @param callbcack 回调
     */
    @Override
    public void resetPassword(final String mobile, String code, String password, final IResultCallback<RuixinResponse> callbcack) {
        // Mobile, code and password go into the body unchanged. The caller's callback is handed
        // straight to post(), so it gets the raw response and transport errors with no mapping.
        Map<String, String> request = new HashMap<>();
        request.put("mobile", mobile);
        request.put("code", code);
        request.put("password", password);
        String request_data = JSONUtils.parseMapToJSONSting(request);
        mProtocol.requestCreate().withType(0).withTag("default").withAction("ruixin.im.user.reset.password")
                .withRequest_data(request_data).withRtime(rtime).build().post(callbcack);
    }

    /**
     * 获取验证码
     *
     * @param username 用户名
     * @param type     类型，决定F002时的提示
     * @param mobile   手机号：由数字组成
     * @param action   验证码用途
     * @param callback 接口回调
     */
    @Override
    public void getIdentifyingCode(String username, int type, String mobile, String action, final IResultCallback<String> callback) {
        // Only mobile, action and the fixed interface_name getCode go into the body.
        Map<String, String> request = new HashMap<>();
        request.put("interface_name", "getCode");
        request.put("mobile", mobile);
        request.put("action", action);
        String request_data = JSONUtils.parseMapToJSONSting(request);
        mProtocol.requestCreate().withType(0).withTag("default").withAction("ruixin.im.user.get.verification.code")
                .withRequest_data(request_data).withRtime(rtime).build().post(new IResultCallback<RuixinResponse>() {
            @Override
            public void onResult(RuixinResponse reply) {
                // The outcome is read from the reply's message string, not from isSuccess or the
                // error code. S000 means the code was sent, each F code maps to a fixed message,
                // and every error is reported as -1. Example: F002 with type 1 gives the
                // not-registered text, type 2 a retry text, and any other type a not-supported
                // text.
                if (callback != null && reply != null) {
                    if ("S000".equals(reply.getErrMsg())) {
                        callback.onResult("验证码发送成功");
                    } else if ("F001".equals(reply.getErrMsg())) {
                        callback.onError(-1, "验证码发送失败");
                    } else if ("F002".equals(reply.getErrMsg())) {
                        if (type == 1) {
                            callback.onError(-1, "手机号未注册，请重新输入");
                        } else if (type == 2) {
                            callback.onError(-1, "抱歉，获取验证码失败，请重新尝试");
                        } else {
                            callback.onError(-1, "抱歉，暂不支持此手机号码注册瑞信，请和您所在单位的瑞信管理员联系确认");
                        }
                    } else if ("F003".equals(reply.getErrMsg())) {
                        callback.onError(-1, "手机账号已注册,请直接登录");
                    } else if ("F006".equals(reply.getErrMsg())) {
                        callback.onError(-1, "手机号未注册，请重新输入");
                    } else {
                        // Any other message, including null, falls back to the send-failed text.
                        callback.onError(-1, "验证码发送失败");
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    // Transport errors keep their code, but the message is always the send-failed
                    // text.
                    callback.onError(errCode, "验证码发送失败");
                }
            }
        });
    }

    /**
     * 验证账号
     *
     * @param idf            唯一标识符
     * @param mobile         手机号
     * @param identify_code  验证码
     * @param requestBackres 回调
     */
    @Override
    public void checkIdentifyingCode(String idf, final String mobile, String identify_code, final IResultCallback<RuixinResponse> requestBackres) {
        Map<String, String> request = new HashMap<>();
        // The mobile goes through convertAuthUsername like a username. The fixed interface_name
        // validateCode and the code are sent with it, and the caller's callback receives the raw
        // response.
        request.put("mobile", AccountConvert.convertAuthUsername(mobile));
        request.put("code", identify_code);
        request.put("interface_name", "validateCode");
        String request_data = JSONUtils.parseMapToJSONSting(request);
        mProtocol.requestCreate().withAction("ruixin.im.user.verify.verification.code").withRequest_data(request_data).withRtime(rtime).build().post(requestBackres);
    }

    /**
     * 重置pb密码
     *
     * @param mobile   手机号
     * @param code     验证码
     * @param password 密码
     * @param callback 回调
     */
    @Override
    public void resetPBPassword(String mobile, String code, String password, final IResultCallback<Boolean> callback) {
        // The body has two layers. The inner JSON of code, mobile, password and an empty ext_info
        // is encrypted whole by CipherUtil.encrypt, then sent as credential beside the device type
        // in the outer JSON.
        Map<String, String> rRequest = new HashMap<>();
        rRequest.put("code", code);
        rRequest.put("mobile", mobile);
        rRequest.put("password", password);
        rRequest.put("ext_info", "");

        String request_data = JSONUtils.parseMapToJSONSting(rRequest);

        String credential = CipherUtil.encrypt(request_data);

        Map<String, String> request2 = new HashMap<>();
        request2.put("credential", credential);
        request2.put("device_type", DeviceUtils.getDeviceResource());
        String jsonData = JSONUtils.parseMapToJSONSting(request2);
        Map<String, String> headers = new HashMap<>();
        headers.put("auth_mechanism", AuthHeader.ENCODED.getValue());
        mProtocol.requestCreate().withType(0).withTag("default").withAction("pb.im.user.reset.password").withHeaders(headers)
                .withRequest_data(jsonData).withRtime(rtime).build().post(new IResultCallback<RuixinResponse>() {
            @Override
            public void onResult(RuixinResponse reply) {
                if (callback != null && reply != null) {
                    if (reply.isSuccess()) {
                        // Success always reports true. Failures arrive through onError with the
                        // parsed server code, so the Boolean result is never false.
                        callback.onResult(true);
                    } else {
                        callback.onError(Integer.parseInt(reply.getErrCode()), reply.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                }
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param idf      唯一标志
     * @param username 用户名
     * @param mobile   手机号
     * @param duty_id  职责id
     * @param callback 回调
     */
    @Override
    public void getPBIdentifyingCode(String idf, String username, String mobile, String duty_id, final IResultCallback<String> callback) {

        // Unlike getIdentifyingCode, success here follows isSuccess, and failures pass the
        // server's parsed code and message through unchanged.
        Map<String, String> rRequest = new HashMap<>();
        rRequest.put("user_name", AccountConvert.convertAuthUsername(username));
        rRequest.put("mobile", mobile);
        rRequest.put("device_type", DeviceUtils.getDeviceResource());
        rRequest.put("ext_info", "");
        String request_data = JSONUtils.parseMapToJSONSting(rRequest);
        mProtocol.requestCreate().withType(0).withTag("default").withAction("pb.im.user.get.verification.code")
                .withRequest_data(request_data).withRtime(rtime).build().post(new IResultCallback<RuixinResponse>() {
            @Override
            public void onResult(RuixinResponse reply) {
                if (callback != null && reply != null) {
                    if (reply.isSuccess()) {
                        callback.onResult("验证码发送成功");
                    } else {
                        callback.onError(Integer.parseInt(reply.getErrCode()), reply.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                }
            }
        });
    }

    /**
     * 更新pb密码
     *
     * @param username 用户名
     * @param oldPassword 旧密码
     * @param password 密码
     * @param callback 回调
     */
    @Override
    public void updatePBPassword(String username, String oldPassword, String password, final IResultCallback<RuixinResponse> callback) {
        // The token slot is empty and the old password takes the fourth position, unlike login.
        String credential = CipherUtil.encryptTokenpassword(username, "", password, oldPassword);
        // The body has the same shape as login's: encrypted credential, is_brief "true" and device
        // type, sent with the ENCODED header and the before-login flag.
        Map<String, String> request = new HashMap<>();
        request.put("credential", credential);
        request.put("is_brief", "true");
        request.put("device_type", DeviceUtils.getDeviceResource());
        String request_data = JSONUtils.parseMapToJSONSting(request);
        Map<String, String> headers = new HashMap<>();
        headers.put("auth_mechanism", AuthHeader.ENCODED.getValue());
        mProtocol.requestCreate().withType(0).withTag("default").withAction("pb.im.user.update.password").withHeaders(headers)
                .withRequest_data(request_data).withRtime(rtime).withBeforeLogin(true).build().post(new IResultCallback<RuixinResponse>() {
            @Override
            public void onResult(RuixinResponse reply) {
                // The reply is forwarded whole, whether or not it succeeded, and the caller reads
                // isSuccess and the error fields itself.
                callback.onResult(reply);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                }
            }
        });
    }

    @Override
    public void kick(String username, String token, String id, IResultCallback<String> callback) {
    }

    /**
     * 获取登录提示信息接口
     *
     * @param callback 回调
     */
    @Override
    public void getLoginHinttext(final IResultCallback<String> callback) {
    }

    @Override
    public void UpdateDeviceStatus(String device_type, String status) {
    }

    @Override
    public void GetDeviceStatus(final String device_type, final IResultCallback<DeviceStatus> callback) {
    }

    /**
     * Values for the auth_mechanism request header. Each constant holds the exact string that is
     * sent.
     */
    private enum AuthHeader {
        PLAIN("plain "),
        ENCODED("encoded");

        AuthHeader(String s) {
            this.value = s;
        }

        private String value;

        public String getValue() {
            return value;
        }

        /**
         * Enum constants are single shared instances, so changing a value here changes it for
         * every request built afterwards in the process.
         */
        public void setValue(String value) {
            this.value = value;
        }
    }
}
