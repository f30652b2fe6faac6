package com.miveren.qixin.module.model;

import com.miveren.qixin.storage.db.entity.RosterEntity;

/** A followed contact as the contacts list shows it: the roster row and the person's avatar. */
public class ContactRosterBean extends RosterEntity {

    private String avatarUrl;

    public ContactRosterBean(RosterEntity roster) {
        super(roster.getTableId(), roster.getAccount(), roster.getRealname(), roster.getSortKey(), roster.getPinyin(),
                roster.getUsername(), roster.getAlpha(), roster.getIsActive());
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
