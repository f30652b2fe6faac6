package com.miveren.qixin.module.model;

/** What the user may see of a contact: a friend, a "super" (full-profile) contact, and the contact's friend permit. */
public class ContactAuthoruty {

    private boolean friend;
    private boolean supper;
    private int friendPermit;

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public boolean isSupper() {
        return supper;
    }

    public void setSupper(boolean supper) {
        this.supper = supper;
    }

    public int getFriendPermit() {
        return friendPermit;
    }

    public void setFriendPermit(int friendPermit) {
        this.friendPermit = friendPermit;
    }
}
