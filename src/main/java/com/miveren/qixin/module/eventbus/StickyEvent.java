package com.miveren.qixin.module.eventbus;

/** A person picked on the search screen (posted sticky): the share screen sends to them. */
public class StickyEvent {

    private final String stickyString;

    public StickyEvent(String stickyString) {
        this.stickyString = stickyString;
    }

    public String getStickyString() {
        return stickyString;
    }
}
