/*
 * Describes one row of a multi-type, expandable contact list for a BaseRecyclerViewAdapterHelper
 * adapter. getItemType returns the type code that picks the row's layout, and spanSize holds the
 * grid width the row takes. The remaining fields carry display text, an id, an index letter, an
 * optional roster record and a click flag, all set through plain accessors. The expanded state
 * lives in the inherited flag and is seeded by the constructors.
 */
package com.miveren.partybuild.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.miveren.qixin.module.model.ContactRosterBean;

public class ContactMultipleItem extends AbstractExpandableItem<ContactMultipleItem> implements MultiItemEntity {

    /**
     * Type codes 1 to 13 are all distinct so each maps to its own layout; favorite orgs, rosters
     * and common departments each come as a title and item pair.
     */
    public static final int TYPE_FRIEND = 1;
    public static final int TYPE_DEFAULT_ORG = 2;
    public static final int TYPE_FAVORITE_ORG_TITLE = 3;
    public static final int TYPE_FAVORITE_ORG_ITEM = 4;
    public static final int TYPE_ROSTER_TITLE = 5;
    public static final int TYPE_ROSTER_ITEM = 6;
    public static final int TYPE_PUBSUB = 7;
    public static final int TYPE_FILE_TRANSFER = 8;
    public static final int TYPE_MULTI_DEFAULT_ORG = 9;
    public static final int TYPE_MULTI_COMMON_DEPT_TITLE = 10;
    public static final int TYPE_MULTI_COMMON_DEPT_ITEM = 11;
    public static final int TYPE_MULTI_OTHER_ORGS = 12;
    public static final int TYPE_GROUP_ITEM = 13;

    private int itemType;
    /**
     * Grid width in spans, stored as given and not checked against any column count.
     */
    private int spanSize;
    private String content;
    /**
     * Index letter stored by setGlobalAlpha; nothing here derives it from content.
     */
    private String alpha;
    private String itemId;
    private ContactRosterBean rosterBean;
    /**
     * Defaults to false until setClickable is called.
     */
    private boolean clickable;

    public ContactMultipleItem(int itemType, int spanSize, boolean isExpandable, String content) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.content = content;
        this.mExpandable = isExpandable;
    }

    public ContactMultipleItem(int itemType, int spanSize, String content) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.content = content;
        this.mExpandable = false;
    }

    /**
     * Leaves content null, so callers of getContent must allow for that.
     */
    public ContactMultipleItem(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.mExpandable = false;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ContactRosterBean getRosterBean() {
        return rosterBean;
    }

    public void setRosterBean(ContactRosterBean rosterBean) {
        this.rosterBean = rosterBean;
    }

    public void setGlobalAlpha(String alpha) {
        this.alpha = alpha;
    }

    public String getGlobalAlpha() {
        return alpha;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int getLevel() {
        // Every item reports level 0, so the adapter treats each one as top level.
        return 0;
    }

    @Override
    public boolean isExpanded() {
        // Reads the inherited flag, which is false unless the four-argument constructor passed
        // true or setExpanded changed it.
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expand) {
        this.mExpandable = expand;
    }
}
