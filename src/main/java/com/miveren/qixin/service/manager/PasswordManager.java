package com.miveren.qixin.service.manager;

import android.os.Handler;
import android.os.Looper;

import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/** The password screens' server calls: change, and the party-build reset by SMS code. */
public final class PasswordManager {

    private static final PasswordManager INSTANCE = new PasswordManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PasswordManager() {
    }

    public static PasswordManager getInstance() {
        return INSTANCE;
    }

    /**
     * Changes the signed-in user's password with the 3DES payload the screen made. The answer is
     * {"code": "0"} on success, else {"code": the server's code, "data": its message}, on the main
     * thread (the screen shows it).
     */
    public void updatePassword(String token, String data, IResultCallback<JSONObject> callback) {
        RestfulApi.getInstance().getAuthApi().updatePassword(token, data, new IResultCallback<RuixinResponse>() {
            @Override
            public void onResult(RuixinResponse reply) {
                try {
                    JSONObject answer = new JSONObject().put("code", reply.isSuccess() ? "0" : reply.getErrCode())
                            .put("data", reply.getErrMsg());
                    MAIN.post(() -> callback.onResult(answer));
                } catch (JSONException e) {
                    onError(-1, e.getMessage());
                }
            }

            @Override
            public void onError(int errCode, String errMessage) {
                MAIN.post(() -> callback.onError(errCode, errMessage));
            }
        });
    }

    public void resetPBPassword(String tag, String account, String mobile, String code, String password, IResultCallback<Boolean> callback) {
        RestfulApi.getInstance().getAuthApi().resetPBPassword(mobile, code, password, callback);
    }

    public void getPBValidationCode(String tag, String account, String mobile, IResultCallback<String> callback) {
        RestfulApi.getInstance().getAuthApi().getPBIdentifyingCode(tag, account, mobile, "", callback);
    }
}
