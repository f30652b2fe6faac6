package com.miveren.qixin.module.eventbus;

import com.miveren.qixin.module.model.VersionBean;

/** A newer version of the app is out. */
public class CheckVersionEventBus {

    private final VersionBean versionBean;

    public CheckVersionEventBus(VersionBean versionBean) {
        this.versionBean = versionBean;
    }

    public VersionBean getVersionBean() {
        return versionBean;
    }
}
