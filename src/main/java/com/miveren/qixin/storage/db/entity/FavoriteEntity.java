/*
 * Holds six values, a Long key, four strings and an Integer, as a mutable record with an empty
 * constructor, an all-values constructor and a getter and setter per field, none of which checks
 * or transforms its input.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 收藏
 */
public class FavoriteEntity {

    private Long tableId;
    private String account;
    private String originId;
    /**
     * Boxed, so it can be null. The class defines no set of allowed values, so any integer is
     * accepted as given.
     */
    private Integer originType;
    private String url;
    private String title;

    public FavoriteEntity() {
    }

    public FavoriteEntity(Long tableId, String account, String originId, Integer originType, String url, String title) {
        this.tableId = tableId;
        this.account = account;
        this.originId = originId;
        this.originType = originType;
        this.url = url;
        this.title = title;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public Integer getOriginType() {
        return originType;
    }

    public void setOriginType(Integer originType) {
        this.originType = originType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
