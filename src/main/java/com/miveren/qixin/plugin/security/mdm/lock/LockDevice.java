package com.miveren.qixin.plugin.security.mdm.lock;

/** Locks the app on an MDM order. */
public interface LockDevice {
    void lock();
}
