package com.miveren.qixin.service.network.httpprotocol;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * The envelope of every RuiXin API reply: {"success", "err_code", "err_msg", "result_data"}.
 * result_data is kept as its JSON text (an object, an array or a plain string).
 */
public class RuixinResponse {

    private String success;
    private boolean successBN;
    @JSONField(name = "err_code")
    private String errCode;
    @JSONField(name = "err_msg")
    private String errMsg;
    @JSONField(name = "result_data")
    private String resultData;

    public boolean isSuccess() {
        return successBN || "true".equalsIgnoreCase(success);
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
        this.successBN = "true".equalsIgnoreCase(success);
    }

    @JSONField(serialize = false, deserialize = false)
    public void setSuccessBN(boolean successBN) {
        this.successBN = successBN;
    }

    @JSONField(name = "err_code")
    public String getErrCode() {
        return errCode;
    }

    @JSONField(name = "err_code")
    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    @JSONField(name = "err_msg")
    public String getErrMsg() {
        return errMsg;
    }

    @JSONField(name = "err_msg")
    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /** result_data as an object; null when it is empty or not an object. */
    @JSONField(serialize = false)
    public JSONObject getResultData() {
        if (resultData == null || !resultData.trim().startsWith("{")) {
            return null;
        }
        return JSON.parseObject(resultData);
    }

    @JSONField(serialize = false)
    public String getResultDataString() {
        return resultData;
    }

    @JSONField(name = "result_data")
    public void setResultData(String resultData) {
        this.resultData = resultData;
    }
}
