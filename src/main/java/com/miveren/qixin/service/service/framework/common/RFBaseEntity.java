package com.miveren.qixin.service.service.framework.common;

/** An entity the entity loader caches: whether it is out of date, and whether to store it. */
public abstract class RFBaseEntity {

    public abstract boolean isExpired();

    public abstract boolean shouldUpdateDB();
}
