/*
 * Pairs a screen state code with a list of card identifiers to refresh. The list reference is
 * stored and returned as given, so changes either side makes to it are shared.
 */
package com.dorsaren.commonsdk.event;

import java.util.List;

/**
 * 手环同步后刷新主页卡片数据
 */
public class SyncDataEvent {
    private int State; //界面状态
    private List<Integer> refreshCard;

    /**
     * The list may be null or empty; no check is made here.
     */
    public SyncDataEvent(int state, List<Integer> refreshCard) {
        State = state;
        this.refreshCard = refreshCard;
    }

    public List<Integer> getRefreshCard() {
        return refreshCard;
    }

    public void setRefreshCard(List<Integer> refreshCard) {
        this.refreshCard = refreshCard;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }
}
