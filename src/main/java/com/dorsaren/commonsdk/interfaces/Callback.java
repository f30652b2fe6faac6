/*
 * Listener interface whose methods all have empty default bodies, so an implementer overrides only
 * the events it needs: connection state, rebinding, album or picture clicks, success or failure,
 * and the various render updates.
 */
package com.dorsaren.commonsdk.interfaces;

public interface Callback {

    default void connectState(int state) {}

    default void isRebinding(int info) {}

    default void onClickAlbum() {

    }

    default void onClickPicture() {

    }

    default void onSuccess() {

    }

    default void onFail() {

    }

    default void renderNum(String num) {
    }

    default void renderTime(String time) {
    }

    default void renderContent(String content) {
    }

    default void renderWeek(String week) {
    }

    default void renderChoic(String key, String value) {
    }

    default void renderStarEndTime(String startDate, String endDate,
                                   String startTime, String endTime) {
    }

    /**
     * Overload taking a single long instead of four strings; both default to doing nothing, so
     * either can be overridden alone.
     */
    default void renderStarEndTime(long starttime) {
    }
}
