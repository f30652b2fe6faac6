/*
 * Pairs the device list with the bound-device limit. The limit is text, so a caller must parse it
 * (for example "3" to 3) before comparing it with a count of bound beans.
 */
package com.miveren.qixin.plugin.security.mdm;

import java.util.List;

/** The user's devices and how many may be bound. */
public class MDMListBean {

    /**
     * beans is null until it is set.
     */
    private List<MDMDeviceBean> beans;
    private String deviceNum;

    public List<MDMDeviceBean> getBeans() {
        return beans;
    }

    public void setBeans(List<MDMDeviceBean> beans) {
        this.beans = beans;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }
}
