package com.miveren.qixin.subapps.backlog.umapp.engine;

import com.miveren.qixin.subapps.backlog.umapp.vo.BacklogInfo;
import com.miveren.qixin.subapps.backlog.umapp.vo.ResourceInfo;

import java.util.HashMap;
import java.util.Map;

/** The open backlog item and the flow's pages, as the server last sent them. */
public final class CacheEngine {

    private static BacklogInfo backlogInfo = new BacklogInfo();
    private static final Map<String, ResourceInfo> RESOURCES = new HashMap<>();

    private CacheEngine() {
    }

    public static synchronized BacklogInfo getBacklogInfo() {
        return backlogInfo;
    }

    public static synchronized void setBacklogInfo(BacklogInfo info) {
        backlogInfo = info == null ? new BacklogInfo() : info;
    }

    public static synchronized void putResource(ResourceInfo resource) {
        RESOURCES.put(resource.getResourceId(), resource);
    }

    /** The cached object of that type and id, or null. */
    public static synchronized <T> T selectById(Class<T> type, String id) {
        Object value = RESOURCES.get(id);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
