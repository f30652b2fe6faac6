package com.miveren.qixin.plugin.security.mdm;

/** Wipes the app's data on an MDM order. */
public interface CleanDevice {
    void cleanDevice();
}
