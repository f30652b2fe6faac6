/*
 * Calls external platform endpoints at URLs supplied by the caller, using the restful connection
 * builder from a shared RuixinHttpCore. The token, platform code and user id are passed as builder
 * fields. The login and query methods treat response code 0 as success and parse the response's
 * JSON data string into model objects with fastjson. backlog also keeps a local copy of the
 * backlog list in BackLogInfoDBManager and falls back to it when the request fails.
 * statisticReport only logs what it gets back.
 */
package com.miveren.qixin.service.network.httpapi;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.service.network.Restful2.Connection;
import com.miveren.qixin.service.network.Restful2.RestfulResponse;
import com.miveren.qixin.service.network.model.BackLogFlowVo;
import com.miveren.qixin.service.network.model.BacklogBean;
import com.miveren.qixin.service.network.model.BacklogResult;
import com.miveren.qixin.service.network.model.Platforms;
import com.miveren.qixin.service.network.model.RuixinThrowable;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.qixin.storage.db.manager.BackLogInfoDBManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PlatformApi {
    private RuixinHttpCore mCore;

    public PlatformApi(RuixinHttpCore core) {
        mCore = core;
    }

    //OA登录
    public Platforms platformLogin(String url, String rx_token, String platform_code, String user_id) throws RuixinThrowable{
            // Any nonzero code is thrown as a RuixinThrowable carrying the server code and
            // message. On code 0 the data string is parsed and bound onto Platforms.
            RestfulResponse result = mCore.connectionRequestCreate().rx_token(rx_token).platform_code(platform_code).user_id(user_id)
                    .build().post(url);

        if (result.getCode() != 0) {
            throw new RuixinThrowable(result.getCode(), result.getMessage());
        }
        JSONObject data = JSON.parseObject(result.getData());
        return data.toJavaObject(Platforms.class);
    }

    //OA待办查询
    public BacklogResult backlog(String url, String rx_token, String platform_code, String user_id,
                                 String module_code, String category_code, String page_no, String page_size,
                                 String page_all, String query_type){
        // Filter and paging values are set on the builder only when they are non-empty, so a null
        // or empty argument leaves that field unset instead of sending a blank value.
        Connection.ConnectionBuilder builder = mCore.connectionRequestCreate();
        builder.rx_token(rx_token).platform_code(platform_code).user_id(user_id);
        if (!TextUtils.isEmpty(module_code)) {
            builder.module_code(module_code);
        }
        if (!TextUtils.isEmpty(category_code)) {
            builder.category_code(category_code);
        }
        if (!TextUtils.isEmpty(page_no)) {
            builder.page_no(page_no);
        }
        if (!TextUtils.isEmpty(page_size)) {
            builder.page_size(page_size);
        }
        if (!TextUtils.isEmpty(page_all)) {
            builder.page_all(page_all);
        }
        if (!TextUtils.isEmpty(query_type)) {
            builder.query_type(query_type);
        }
        RestfulResponse result = builder.build().post(url);

        BacklogResult backlogResult = null;
        int code = result.getCode();
        // On success, the backlog_list string inside data is parsed into BacklogBean items, and
        // those items become both the stored copy and the returned list.
        if (0 == code) {
            JSONObject data = JSON.parseObject(result.getData());
            String backlog_list = data.getString("backlog_list");
            List<BacklogBean> listOA = JSONArray.parseArray(backlog_list, BacklogBean.class);

            // 新数据覆盖旧数据
            BackLogInfoDBManager.getInstance().setBacklogInfoListOA(listOA);

            // The success flag is true in this branch because it runs only for code 0. In the else
            // branch the same expression gives false, paired with the locally stored list and the
            // server message.
            backlogResult = new BacklogResult(listOA, result.getCode() == 0, result.getMessage());
        } else {
            // 请求失败时，从本地读待办
            backlogResult = new BacklogResult(BackLogInfoDBManager.getInstance().getBacklogInfoListOA(), result.getCode() == 0, result.getMessage());
        }
        return backlogResult;
    }

    //流程列表查询
    public List<BackLogFlowVo> backlogFlow(String url, String rx_token, String platform_code, String user_id,
                                           String module_code, String category_code) {
        // Uses the same conditional filter setup as backlog but has no paging. It returns null on
        // any nonzero code and has no local fallback.
        Connection.ConnectionBuilder builder = mCore.connectionRequestCreate();
        builder.rx_token(rx_token).platform_code(platform_code).user_id(user_id);
        if (!TextUtils.isEmpty(module_code)) {
            builder.module_code(module_code);
        }
        if (!TextUtils.isEmpty(category_code)) {
            builder.category_code(category_code);
        }
        RestfulResponse result = builder.build().post(url);
        if (result.getCode() != 0) {
            return null;
        }
        JSONObject data = JSON.parseObject(result.getData());
        String flow_list = data.getString("flow_list");
        return JSONArray.parseArray(flow_list, BackLogFlowVo.class);
    }

    /**
     * Copies every entry of mapExtra onto the builder as an extra field, posts to url, and only
     * logs the response text. The response code is not checked and nothing is returned. mapExtra
     * must be non-null, since its entries are iterated directly.
     */
    public void statisticReport(String url, Map<String, String> mapExtra) {
        RestfulResponse result = null;

        Iterator<Map.Entry<String, String>> it = mapExtra.entrySet().iterator();
        Connection.ConnectionBuilder builder = mCore.connectionRequestCreate();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            builder.extra(entry.getKey(), entry.getValue());
        }
        result = builder.build().post(url);

        Log.i("TAG", result.toString());
    }
}
