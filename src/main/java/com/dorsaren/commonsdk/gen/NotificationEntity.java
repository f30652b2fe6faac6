/*
 * Holds one row of the NOTIFICATION_ENTITY table as plain fields that NotificationEntityDao reads
 * and writes through the constructor and accessors; id stays null until the row is inserted and
 * the DAO writes the generated key back.
 */
package com.dorsaren.commonsdk.gen;

/**
 * 消息提醒的应用
 */
public class NotificationEntity {

    private Long id;
    private int icon;
    private int title;
    private int type;
    private boolean open;

    public NotificationEntity(Long id, int icon, int title, int type, boolean open) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.type = type;
        this.open = open;
    }

    public NotificationEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Named getOpen rather than isOpen; NotificationEntityDao calls this exact name when it binds
     * the OPEN column.
     */
    public boolean getOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
