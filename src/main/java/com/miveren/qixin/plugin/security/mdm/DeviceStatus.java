/*
 * Holds a device's MDM state as three state numbers, each paired with the session id of the order
 * that set it. clone() copies every field shallowly. The fields are ints and immutable Strings, so
 * a clone can be changed without touching the original.
 */
package com.miveren.qixin.plugin.security.mdm;

/**
 * A device's MDM state: lock (0 none, 2 locked), wipe (1 wipe) and binding, each with the session
 * id of the order that set it.
 */
public class DeviceStatus implements Cloneable {

    private int lockState;
    private int cleanState;
    /**
     * The code here gives no meanings for bindStatus values; it is stored as given and defaults to
     * 0.
     */
    private int bindStatus;
    private String lockSessionId;
    private String cleanSessionId;
    private String bindSessionId;

    public int getLockState() {
        return lockState;
    }

    public void setLockState(int lockState) {
        this.lockState = lockState;
    }

    public int getCleanState() {
        return cleanState;
    }

    public void setCleanState(int cleanState) {
        this.cleanState = cleanState;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public String getLockSessionId() {
        return lockSessionId;
    }

    public void setLockSessionId(String lockSessionId) {
        this.lockSessionId = lockSessionId;
    }

    public String getCleanSessionId() {
        return cleanSessionId;
    }

    public void setCleanSessionId(String cleanSessionId) {
        this.cleanSessionId = cleanSessionId;
    }

    public String getBindSessionId() {
        return bindSessionId;
    }

    public void setBindSessionId(String bindSessionId) {
        this.bindSessionId = bindSessionId;
    }

    /**
     * The method returns Object, so callers must cast the result to DeviceStatus. The class
     * implements Cloneable, so super.clone() cannot fail here; the catch only turns the checked
     * exception into an AssertionError, which keeps the method free of a throws clause.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
