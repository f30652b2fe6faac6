/*
 * Holds one row of the device table as a plain mutable object, and also serves as a list item
 * whose kind comes from its type field.
 */
package com.dorsaren.commonsdk.gen;

import com.chadrecycleview.library.adapter.base.entity.MultiItemEntity;

/**
 * 设备管理实体类
 */

public class DeviceEntity implements MultiItemEntity {

    /**
     * Null until the row is inserted; the DAO then writes the new row id here, and a non-null id
     * marks the entity as already stored.
     */
    private Long id;

    //说明
    private int notes;

    //说明文字
    private String notesStr;

    //是否支持开关操作
    private int isSwitch;

    //是否开启
    private boolean isOpen;

    public static final int NORMAL = 0;

    public static final int BOLD = 1;

    //Item类型
    private int type;

    /**
     * Returns type unchanged, so an entity whose type is set to BOLD reports item kind 1.
     */
    @Override
    public int getItemType() {
        return getType();
    }

    /**
     * Argument order matches the table's column order, which the DAO relies on when it builds an
     * entity from a cursor row.
     */
    public DeviceEntity(Long id, int notes, String notesStr, int isSwitch,
            boolean isOpen, int type) {
        this.id = id;
        this.notes = notes;
        this.notesStr = notesStr;
        this.isSwitch = isSwitch;
        this.isOpen = isOpen;
        this.type = type;
    }

    public DeviceEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getNotes() {
        return this.notes;
    }

    public void setNotes(int notes) {
        this.notes = notes;
    }

    public String getNotesStr() {
        return this.notesStr;
    }

    public void setNotesStr(String notesStr) {
        this.notesStr = notesStr;
    }

    public int getIsSwitch() {
        return this.isSwitch;
    }

    public void setIsSwitch(int isSwitch) {
        this.isSwitch = isSwitch;
    }

    public boolean getIsOpen() {
        return this.isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
