package com.miveren.qixin.service.im.engine.interfaces;

/** The user an IM client shows for this account. */
public interface IRuixinUser {

    String getUserId();

    String getName();
}
