package com.dorsaren.commonsdk.event;

/**
 * Asks the module screen to show one of its tabs.
 */
public class PageSelectEvent {
    private final int itemId;

    public PageSelectEvent(int itemId) {
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }
}
