/*
 * Pairs an int type with a list of ContactEntity values. Both are fixed in the constructor and
 * read back through getters, and the list reference is handed out as passed in, not copied.
 */
package com.dorsaren.commonsdk.event;

import com.dorsaren.commonsdk.gen.ContactEntity;

import java.util.List;

/**
 * The contacts picked to sync to the watch.
 */
public class ContactEvent {
    private final int type;
    private final List<ContactEntity> contactEntities;

    public ContactEvent(int type, List<ContactEntity> contactEntities) {
        this.type = type;
        this.contactEntities = contactEntities;
    }

    public int getType() {
        return type;
    }

    public List<ContactEntity> getContactEntities() {
        return contactEntities;
    }
}
