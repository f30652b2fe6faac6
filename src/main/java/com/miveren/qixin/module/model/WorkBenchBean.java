/*
 * Wraps one workbench grid row for a multi-type list adapter. getItemType maps the row's
 * WorkBenchType to 1, 2 or 3 so the adapter can pick a layout. A row can carry a category, a
 * sub-app or neither, and these are set independently of the type.
 */
package com.miveren.qixin.module.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.miveren.qixin.storage.db.entity.SubApplicationCategory;
import com.miveren.qixin.subapps.api.ISubApplication;

/** A row of the workbench grid: a sub-app tile, a category title or a divider. */
public class WorkBenchBean implements MultiItemEntity {

    /**
     * The numbers 1 to 3 become the adapter's view types, so they must stay distinct; two kinds
     * sharing a number would share a layout.
     */
    public enum WorkBenchType {
        APPLICATION_NAME(1), APPLICATION_CATEGORY(2), APPLICATION_DIVIDER(3);

        private final int type;

        WorkBenchType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private WorkBenchType type;
    private SubApplicationCategory subApplicationCategory;
    private ISubApplication subApplication;

    public void setType(WorkBenchType type) {
        this.type = type;
    }

    /**
     * type must be set before the list asks for it: while type is still null, getItemType throws a
     * NullPointerException.
     */
    @Override
    public int getItemType() {
        return type.getType();
    }

    public SubApplicationCategory getSubApplicationCategory() {
        return subApplicationCategory;
    }

    public void setSubApplicationCategory(SubApplicationCategory subApplicationCategory) {
        this.subApplicationCategory = subApplicationCategory;
    }

    public ISubApplication getSubApplication() {
        return subApplication;
    }

    public void setSubApplication(ISubApplication subApplication) {
        this.subApplication = subApplication;
    }
}
