package com.miveren.qixin.subapps.backlog.umapp.vo;

/**
 * A row of the backlog tables, known by its business id.
 */
public abstract class DBEntity {

    public abstract String getId();
}
