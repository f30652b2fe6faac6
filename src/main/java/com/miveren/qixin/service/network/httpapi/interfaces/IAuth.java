/*
 * Declares the authentication and account requests: login, logout, token renewal and verification,
 * kicking a session, device status, IM token, identifying codes, password reset and change, login
 * hint text and app version. Most methods hand their result to an IResultCallback. login and one
 * renew overload return an AuthResponse directly and report failure by throwing. renew and kick
 * both take the same three tokens: springToken, rxToken and token.
 */
package com.miveren.qixin.service.network.httpapi.interfaces;

import com.miveren.qixin.plugin.security.mdm.DeviceStatus;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.network.model.AuthResponse;
import com.miveren.qixin.service.network.model.AuthThrowable;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;

public interface IAuth {
    /**
     * The caller gets the AuthResponse as the return value, and any login failure arrives as an
     * AuthThrowable instead of through a callback.
     */
    public AuthResponse login(String username, String idCard, String password, String loginType, int account_type) throws AuthThrowable;

    public void logout(String username, String token, IResultCallback<String> callback);

    /**
     * This is the blocking form of renew and throws IOException or ServiceErrorException; the
     * overload below delivers the same AuthResponse through a callback.
     */
    public AuthResponse renew(String springToken, String rxToken, String token) throws IOException, ServiceErrorException;

    public void renew(String springToken, String rxToken, String token, IResultCallback<AuthResponse> callback);

    public void verify(String token, String suffix, IResultCallback<String> callback);

    public void kick(String springToken, String rxToken, String token, IResultCallback<String> callback);

    /**
     * Takes only a deviceId, whereas the IMDM forms take a serialised request or a jid with the
     * deviceId.
     */
    public void GetDeviceStatus(String deviceId, IResultCallback<DeviceStatus> callback);

    /**
     * There is no callback and no return value, so the caller cannot see whether the update
     * succeeded.
     */
    public void UpdateDeviceStatus(String deviceId,String status);

    public void getIMToken(String userId, String name, IResultCallback<String> callback);

    public void getIdentifyingCode(String username, int type, String mobile, String action,
                                   IResultCallback<String> callback);

    public void checkIdentifyingCode(String idf,String mobile,String identify_code,IResultCallback<RuixinResponse> callback);

    /**
     * The PB variant also takes idf and duty_id, which getIdentifyingCode does not take.
     */
    public void getPBIdentifyingCode(String idf, String username, String mobile, String duty_id, IResultCallback<String> observer);

    //重置密码
    public void resetPassword(String mobile,String code,String password,IResultCallback<RuixinResponse> callback);

    //修改密码
    public void updatePassword(String token,String data,IResultCallback<RuixinResponse> callback);

    /**
     * Reports a plain Boolean, while resetPassword hands back the whole RuixinResponse.
     */
    public void resetPBPassword(String mobile,String code, String password, IResultCallback<Boolean> observer);

    public void updatePBPassword(String username, String oldPassword, String password, IResultCallback<RuixinResponse> observer);

    public void getLoginHinttext(IResultCallback<String> callback);

    /**
     * The callback comes first here, and isMustFresh is a boxed Boolean, so a caller can pass
     * null.
     */
    public void getAppVersion(IResultCallback<RuixinResponse> callback,Boolean isMustFresh);

}
