/*
 * Carries a refresh signal of a given type with optional extras. Each constructor fills a
 * different subset: none, the unread count, or the charging flag plus percentage. Fields a
 * constructor skips stay at Java defaults of zero or false.
 */
package com.dorsaren.commonsdk.event;

public class RefreshEvent {
    private int type;
    private boolean isRefresh;
    private boolean isCharging;

    /**
     * Set only by the four-argument constructor or setPercentage; zero otherwise.
     */
    private int percentage;
    /**
     * Set only by the three-argument constructor or setUnMsgNum; zero otherwise.
     */
    private int unMsgNum; //未读消息

    public RefreshEvent(int type, boolean isRefresh) {
        this.type = type;
        this.isRefresh = isRefresh;
    }

    public RefreshEvent(int type, boolean isRefresh, int unMsgNum) {
        this.type = type;
        this.isRefresh = isRefresh;
        this.unMsgNum = unMsgNum;
    }

    public RefreshEvent(int type, boolean isRefresh, boolean isCharging, int percentage) {
        this.type = type;
        this.isRefresh = isRefresh;
        this.isCharging = isCharging;
        this.percentage = percentage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public boolean isCharging() {
        return isCharging;
    }

    public void setCharging(boolean charging) {
        isCharging = charging;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public int getUnMsgNum() {
        return unMsgNum;
    }

    public void setUnMsgNum(int unMsgNum) {
        this.unMsgNum = unMsgNum;
    }
}
