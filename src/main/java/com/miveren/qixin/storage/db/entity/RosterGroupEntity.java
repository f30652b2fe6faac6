/*
 * Links a userId to a contact group's id and name, keyed by a nullable Long id; it only stores
 * what it is given.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 联系人分组
 */
public class RosterGroupEntity {

    /**
     * Named id rather than tableId, unlike the other entities in this package, so code that
     * handles them generically must use getId here.
     */
    private Long id;
    private String userId;
    private String groupId;
    private String groupName;

    public RosterGroupEntity() {
    }

    public RosterGroupEntity(Long id, String userId, String groupId, String groupName) {
        this.id = id;
        this.userId = userId;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
