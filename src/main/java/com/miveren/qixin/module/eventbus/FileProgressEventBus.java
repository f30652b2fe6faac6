package com.miveren.qixin.module.eventbus;

/** Progress of a group file's transfer: the file row id and the percent done as text. */
public class FileProgressEventBus {

    private final long entityId;
    private final String progress;

    public FileProgressEventBus(long entityId, String progress) {
        this.entityId = entityId;
        this.progress = progress;
    }

    public long getEntityId() {
        return entityId;
    }

    public String getProgress() {
        return progress;
    }
}
