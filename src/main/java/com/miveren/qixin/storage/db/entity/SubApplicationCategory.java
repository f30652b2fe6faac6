/*
 * Describes one category of sub-applications: a row key, its own id and name, the group it belongs
 * to and a display index. Being Serializable lets it be written out as part of a serialized
 * SubApplication, which holds one in its category field.
 */
package com.miveren.qixin.storage.db.entity;

import java.io.Serializable;

/**
 * 小应用分类
 */
public class SubApplicationCategory implements Serializable {

    /**
     * Kept at 1, so serialized categories stay readable when fields are added or removed.
     */
    private static final long serialVersionUID = 1L;

    private Long tableId;
    private String subAppCategoryId;
    private String subAppCategoryName;
    private String subAppGroupId;
    /**
     * Boxed Integer, so it can be null; a sort or comparison that unboxes it throws
     * NullPointerException for a category without an index.
     */
    private Integer subAppCategoryIndex;

    public SubApplicationCategory() {
    }

    /**
     * Copies each argument into the field of the same name with no checks.
     */
    public SubApplicationCategory(Long tableId, String subAppCategoryId, String subAppCategoryName, String subAppGroupId, Integer subAppCategoryIndex) {
        this.tableId = tableId;
        this.subAppCategoryId = subAppCategoryId;
        this.subAppCategoryName = subAppCategoryName;
        this.subAppGroupId = subAppGroupId;
        this.subAppCategoryIndex = subAppCategoryIndex;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getSubAppCategoryId() {
        return subAppCategoryId;
    }

    public void setSubAppCategoryId(String subAppCategoryId) {
        this.subAppCategoryId = subAppCategoryId;
    }

    public String getSubAppCategoryName() {
        return subAppCategoryName;
    }

    public void setSubAppCategoryName(String subAppCategoryName) {
        this.subAppCategoryName = subAppCategoryName;
    }

    public String getSubAppGroupId() {
        return subAppGroupId;
    }

    public void setSubAppGroupId(String subAppGroupId) {
        this.subAppGroupId = subAppGroupId;
    }

    public Integer getSubAppCategoryIndex() {
        return subAppCategoryIndex;
    }

    public void setSubAppCategoryIndex(Integer subAppCategoryIndex) {
        this.subAppCategoryIndex = subAppCategoryIndex;
    }
}
