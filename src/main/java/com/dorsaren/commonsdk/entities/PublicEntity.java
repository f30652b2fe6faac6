/*
 * Holds one row of a shared list. getItemType returns the type field, so a MultiItemEntity adapter
 * picks each row's layout from it. The three filled constructors differ only in the identifiers
 * they set: the icon-first one sets none, one sets dataId and dataTime, and one sets id. Fields a
 * constructor skips keep Java defaults: zero, false or null.
 */
package com.dorsaren.commonsdk.entities;

import com.chadrecycleview.library.adapter.base.entity.MultiItemEntity;

/**
 * 公共recycleView实体类
 */
public class PublicEntity implements MultiItemEntity {

    public static final int BOLD = 1;  // 标题为粗体
    public static final int NORMAL = 0;

    private int id; // 各模块接口通信id
    private int icon; // 各模块图标
    /**
     * Boxed, so rows built without the dataId constructor carry null rather than zero.
     */
    private Long dataId; //各模块数据id
    /**
     * Boxed like dataId, and null unless the dataId constructor or setDataTime assigns it.
     */
    private Long dataTime; //各模块数据时间

    private String title; // 各模块标题
    private String notes; // 各模块备注
    private int unreadMsg; //各模块未读消息

    private int isSwitch; // 是否显示开关
    private boolean isOpen; // 开关是否打开

    private int type; // 判断是标题或内容

    public PublicEntity() {
    }

    public PublicEntity(int icon, String title, String notes, int isSwitch, boolean isOpen, int type) {
        this.icon = icon;
        this.title = title;
        this.notes = notes;
        this.isSwitch = isSwitch;
        this.isOpen = isOpen;
        this.type = type;
    }

    /**
     * dataTime arrives as a primitive long and is boxed on assignment, so this constructor never
     * leaves it null. dataId can still be null if the caller passes null.
     */
    public PublicEntity(Long dataId, long dataTime, int icon, String title, String notes, int isSwitch, boolean isOpen, int type) {
        this.dataId = dataId;
        this.dataTime = dataTime;
        this.icon = icon;
        this.title = title;
        this.notes = notes;
        this.isSwitch = isSwitch;
        this.isOpen = isOpen;
        this.type = type;
    }

    public PublicEntity(int id, int icon, String title, String notes, int isSwitch, boolean isOpen, int type) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.notes = notes;
        this.isSwitch = isSwitch;
        this.isOpen = isOpen;
        this.type = type;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    /**
     * Returns null for rows built by any constructor other than the dataId one, unless setDataTime
     * was called.
     */
    public Long getDataTime() {
        return dataTime;
    }

    public void setDataTime(Long dataTime) {
        this.dataTime = dataTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getIsSwitch() {
        return isSwitch;
    }

    public void setIsSwitch(int isSwitch) {
        this.isSwitch = isSwitch;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUnreadMsg() {
        return unreadMsg;
    }

    public void setUnreadMsg(int unreadMsg) {
        this.unreadMsg = unreadMsg;
    }

    /**
     * Delegates to getType, so setType also changes which view type the row reports to the
     * adapter.
     */
    @Override
    public int getItemType() {
        return getType();
    }
}
