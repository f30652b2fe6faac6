/*
 * Holds the parsed result data of an authentication reply. fastjson fills the annotated fields
 * from their snake_case keys. responseJson is excluded from JSON in both directions, so it stays
 * null until setResponseJson is called.
 */
package com.miveren.qixin.service.network.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * result_data of login and renew: the user id (unique_name), the token, its lifetime in seconds
 * and the HR token; responseJson keeps the whole result_data text.
 */
public class AuthResponse {

    @JSONField(name = "unique_name")
    private String uniqueName;
    private String token;
    /**
     * Unlike the other fields this is a primitive long, so a reply without expire_time leaves it
     * at 0 rather than null.
     */
    @JSONField(name = "expire_time")
    private long expire_time;
    @JSONField(name = "hr_token")
    private String hrToken;
    /**
     * Because it is excluded from parsing, whoever builds this object must copy the raw text in by
     * hand for it to be available.
     */
    @JSONField(serialize = false, deserialize = false)
    private String responseJson;

    public String getUniqueName() {
        return uniqueName;
    }

    public void setUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public String getHrToken() {
        return hrToken;
    }

    public void setHrToken(String hrToken) {
        this.hrToken = hrToken;
    }

    public String getResponseJson() {
        return responseJson;
    }

    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }
}
