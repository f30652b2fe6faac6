package com.miveren.qixin.module.manager.group;

/** One member change of a group event: the user and the operation (1 added, 2 removed). */
public class Notify {

    private String userId;
    private String operation;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
