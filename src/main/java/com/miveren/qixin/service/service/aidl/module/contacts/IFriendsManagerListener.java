package com.miveren.qixin.service.service.aidl.module.contacts;

/** Hears friend requests and the answers to them. */
public interface IFriendsManagerListener {

    void onApplicationRequest(String loginId, String description, String to);

    void onApplicationResponse(boolean accepted, String loginId, String content, String to);
}
