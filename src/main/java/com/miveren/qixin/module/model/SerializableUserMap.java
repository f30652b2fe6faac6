package com.miveren.qixin.module.model;

import com.miveren.qixin.storage.db.entity.UserInfo;

import java.io.Serializable;
import java.util.Map;

/** The picked contacts (by account) handed to the pages of a contact picker. */
public class SerializableUserMap implements Serializable {

    private Map<String, UserInfo> map;

    public Map<String, UserInfo> getMap() {
        return map;
    }

    public void setMap(Map<String, UserInfo> map) {
        this.map = map;
    }
}
