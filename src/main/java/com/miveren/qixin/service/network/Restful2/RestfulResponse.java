/*
 * Holder filled by fastjson from the OA reply, or by Connection on failure, when code carries -1
 * or the HTTP status.
 */
package com.miveren.qixin.service.network.Restful2;

/** Reply of the OA platform: code 0 is success, message, and data as JSON text. */
public class RestfulResponse {

    /**
     * Stays 0 when the reply has no code field, which reads as success.
     */
    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RestfulResponse{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
