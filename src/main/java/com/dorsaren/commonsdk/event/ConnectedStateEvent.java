/*
 * Carries a connection state code and a binding flag as one event object. The one-argument
 * constructor leaves isBind false, and both fields stay mutable through setters.
 */
package com.dorsaren.commonsdk.event;

public class ConnectedStateEvent {
    private int state;
    private boolean isBind;

    public ConnectedStateEvent(int state) {
        this.state = state;
    }

    public ConnectedStateEvent(int state, boolean isBind) {
        this.state = state;
        this.isBind = isBind;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }
}
