package com.miveren.qixin.service.im.engine.impl;

/** Whom a group message mentions, with the IM library's numbers. */
public enum MentionedType {
    NONE(0), ALL(1), PART(2);

    private final int value;

    MentionedType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MentionedType setValue(int value) {
        for (MentionedType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return NONE;
    }
}
