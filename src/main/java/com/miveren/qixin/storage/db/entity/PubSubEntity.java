/*
 * Holds one publish-subscribe node as seen by an account: its id, name, avatar, description, menu,
 * subscription state and update time, with a nullable Long table key. The nine-argument
 * constructor and the setters only assign fields.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 订阅号
 */
public class PubSubEntity {

    private Long tableId;
    private String account;
    private String nodeId;
    private String nodeName;
    private String avatar;
    private String description;
    /**
     * Kept as one string; this class does not parse its structure.
     */
    private String menu;
    /**
     * Integer state code whose values are defined outside this class; it is null when never set.
     */
    private Integer subState;
    /**
     * Boxed Long with no unit fixed here; comparisons against it must handle null first.
     */
    private Long updateTime;

    public PubSubEntity() {
    }

    public PubSubEntity(Long tableId, String account, String nodeId, String nodeName, String avatar, String description, String menu, Integer subState, Long updateTime) {
        this.tableId = tableId;
        this.account = account;
        this.nodeId = nodeId;
        this.nodeName = nodeName;
        this.avatar = avatar;
        this.description = description;
        this.menu = menu;
        this.subState = subState;
        this.updateTime = updateTime;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public Integer getSubState() {
        return subState;
    }

    public void setSubState(Integer subState) {
        this.subState = subState;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
