/*
 * Keeps one count per account and type: a row key, the account, a type name as text and the
 * number.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 按类型计数
 */
public class TypeNumber {

    private Long tableId;
    private String account;
    private String type;
    /**
     * Boxed Integer, so it starts null; computing number + 1 unboxes it and throws
     * NullPointerException until a value has been set.
     */
    private Integer number;

    public TypeNumber() {
    }

    public TypeNumber(Long tableId, String account, String type, Integer number) {
        this.tableId = tableId;
        this.account = account;
        this.type = type;
        this.number = number;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }
}
