/*
 * Holds one pending-task record for a user: the flow instance it belongs to, its title, send time,
 * platform, flow details, creator, current step, icon and page links, and free-form extra data. It
 * extends DBEntity and reports instance_id as its identity through getId(), so records are told
 * apart by flow instance rather than by tableId. Every value is a plain string except tableId, and
 * the class runs no checks of its own. Fields are filled either through the full constructor or
 * through the no-argument constructor followed by setters.
 */
package com.miveren.qixin.service.network.model;

import com.miveren.qixin.subapps.backlog.umapp.vo.DBEntity;

/**
 * 待办数据表实体
 */
public class BacklogBean extends DBEntity {

    /**
     * Row key of the stored record; as a Long it can be null, which is what the no-argument
     * constructor leaves it as.
     */
    private Long tableId;//表ID
    private String loginid;//用户ID
    // 实例ID，平台实例的唯一标识
    private String instance_id;
    private String instance_name;//实例名称,标题
    /**
     * Kept as a string; it is not parsed into a date anywhere in this class.
     */
    private String send_time;//发送时间
    private String platform_code;//平台编号，企业在统一待办平台上的唯一标识
    private String flow_id;//流程ID
    private String flow_name;//流程名
    private String flow_type;//流程类型名称
    private String flow_type_id;//流程类型id
    private String creator_name;//流程创建人名称
    private String current_name;// 当前活动节点名称
    private String icon_url;//平台图标地址
    private String page_url;//指定流程实例的页面url
    private String others;//其他

    /**
     * 构造方法
     */
    public BacklogBean(Long tableId, String loginid, String instance_id,
                       String instance_name,
                       String send_time, String platform_code,
                       String flow_id, String flow_name,
                       String flow_type, String flow_type_id,
                       String creator_name, String current_name,
                       String icon_url, String page_url, String others) {
        // Assigns the fifteen arguments to the fields of the same name, in declaration order;
        // nothing is validated or trimmed, so null arguments stay null.
        this.tableId = tableId;
        this.loginid = loginid;
        this.instance_id = instance_id;
        this.instance_name = instance_name;
        this.send_time = send_time;
        this.platform_code = platform_code;
        this.flow_id = flow_id;
        this.flow_name = flow_name;
        this.flow_type = flow_type;
        this.flow_type_id = flow_type_id;
        this.creator_name = creator_name;
        this.current_name = current_name;
        this.icon_url = icon_url;
        this.page_url = page_url;
        this.others = others;
    }

    /**
     * Leaves every field null; the setters must be used to fill it.
     */
    public BacklogBean() {
    }

    /**
     * Returns instance_id, not tableId, as the DBEntity identity. Two records with different
     * tableId values but the same instance_id, e.g. both "X1", report the same id, and a record
     * without an instance_id reports null.
     */
    @Override
    public String getId() {
        return instance_id;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getInstance_id() {
        return instance_id;
    }

    /**
     * Changing instance_id also changes what getId() returns.
     */
    public void setInstance_id(String instance_id) {
        this.instance_id = instance_id;
    }

    public String getInstance_name() {
        return instance_name;
    }

    public void setInstance_name(String instance_name) {
        this.instance_name = instance_name;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getPlatform_code() {
        return platform_code;
    }

    public void setPlatform_code(String platform_code) {
        this.platform_code = platform_code;
    }

    public String getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    public String getFlow_name() {
        return flow_name;
    }

    public void setFlow_name(String flow_name) {
        this.flow_name = flow_name;
    }

    public String getFlow_type() {
        return flow_type;
    }

    public void setFlow_type(String flow_type) {
        this.flow_type = flow_type;
    }

    public String getFlow_type_id() {
        return flow_type_id;
    }

    public void setFlow_type_id(String flow_type_id) {
        this.flow_type_id = flow_type_id;
    }

    public String getCreator_name() {
        return creator_name;
    }

    public void setCreator_name(String creator_name) {
        this.creator_name = creator_name;
    }

    public String getCurrent_name() {
        return current_name;
    }

    public void setCurrent_name(String current_name) {
        this.current_name = current_name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

}
