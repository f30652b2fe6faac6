package com.miveren.qixin.module.model;

/** Kinds of change the managers tell their views about. */
public final class RuixinTypes {

    private RuixinTypes() {
    }

    /** What happened to a group. */
    public enum GroupNotify {
        DISMISS, KICK, NAME, UPDATE
    }
}
