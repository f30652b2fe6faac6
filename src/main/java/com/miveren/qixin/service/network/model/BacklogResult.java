package com.miveren.qixin.service.network.model;

import java.util.List;

/** The OA to-do list with whether it is fresh from the server (else the stored one). */
public class BacklogResult {

    private final List<BacklogBean> backlogs;
    private final boolean success;
    private final String message;

    public BacklogResult(List<BacklogBean> backlogs, boolean success, String message) {
        this.backlogs = backlogs;
        this.success = success;
        this.message = message;
    }

    public List<BacklogBean> getBacklogs() {
        return backlogs;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
