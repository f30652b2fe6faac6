/*
 * Describes one row of the sub-app management lists with a single type. A category row holds its
 * apps in childs, and an app row has no children, so the structure can nest. It implements
 * Serializable, so every field, including each child and the list that holds them, must be
 * serializable too.
 */
package com.miveren.qixin.module.model;

import java.io.Serializable;
import java.util.List;

/** A row of the sub-app management lists: a category with its apps, or one app. */
public class SubAppManageEntity implements Serializable {

    private String id;
    private String title;
    /**
     * sort is text, so ordering by it compares strings unless a caller parses it: "10" sorts
     * before "9".
     */
    private String sort;
    private String icon;
    /**
     * select is a plain flag with no link to childs; setting it on a category does not change its
     * children's flags.
     */
    private boolean select;
    private List<SubAppManageEntity> childs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<SubAppManageEntity> getChilds() {
        return childs;
    }

    public void setChilds(List<SubAppManageEntity> childs) {
        this.childs = childs;
    }
}
