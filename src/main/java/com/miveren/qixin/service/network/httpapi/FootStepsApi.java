/*
 * Fetches the signed-in user's own footsteps record. The blocking post runs on a worker from
 * RuixinThreadPool, so the method returns at once. The result data is handed to the callback as a
 * JSON string, or the server error goes to onError. The request carries the account token and
 * login name in the body, plus rxToken, djToken and source headers.
 */
package com.miveren.qixin.service.network.httpapi;

import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.network.httpapi.interfaces.IFootSteps;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.qixin.subapps.backlog.umapp.utils.FieldsService;
import com.miveren.qixin.utils.JSONUtils;
import com.miveren.rfutils.utils.StringUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class FootStepsApi implements IFootSteps {

    /**
     * Request builder; set once by the package-private constructor.
     */
    private RuixinHttpCore mProtocol;

    FootStepsApi(RuixinHttpCore protocol) {
        mProtocol = protocol;
    }

    @Override
    public void getMineFootSteps(final IResultCallback<String> result) {
        // The whole request, including reading the account, runs on the pool thread, and the
        // callback is also called on that thread, not on the caller's.
        Schedulers.from(RuixinThreadPool.getPool()).createWorker().schedule(() -> {
            Map<String, String> keyValueMap = new HashMap<>();
            keyValueMap.put("token", RuixinInstance.getInstance().getRuixinAccount().token());
            keyValueMap.put("sap", RuixinInstance.getInstance().getRuixinAccount().selfAccount().getLoginName());
            // "code" and "envType" are always sent as empty strings.
            keyValueMap.put("code", "");
            keyValueMap.put("envType", "");
            String json = JSONUtils.parseMapToJSONSting(keyValueMap);
            Map<String, String> headers = new HashMap<>();
            String djToken = null;
            // A JSONException from the params lookup is swallowed, leaving djToken null; the
            // header below then falls back to "".
            try {
                djToken = FieldsService.getParamsMap(2).get("djToken").toString();
            } catch (JSONException ignored) {
            }
            headers.put("rxToken", RuixinInstance.getInstance().getRuixinAccount().token());
            headers.put("djToken", StringUtils.isEmpty(djToken) ? "" : djToken);
            // Fixed header value "2", matching the index passed to getParamsMap.
            headers.put("source", "2");
            RuixinResponse ruixinResponse = mProtocol.requestCreate()
                    .withType(0)
                    .withTag("default")
                    .withAction("ruixin.footstep.content.mine")
                    .withHeaders(headers)
                    .withRequest_data(json)
                    .build()
                    .post();
            if (result != null) {
                if (ruixinResponse.isSuccess()) {
                    // A success with no result data is delivered as onResult(null); otherwise the
                    // data's JSON text is passed on.
                    result.onResult(ruixinResponse.getResultData() == null ? null : ruixinResponse.getResultData().toString());
                } else {
                    // The server's error code string must parse as an int, or Integer.parseInt
                    // throws on the pool thread before the callback is reached.
                    result.onError(Integer.parseInt(ruixinResponse.getErrCode()), ruixinResponse.getErrMsg());
                }
            }
        });
    }
}
