package com.miveren.qixin.utils;

/** The kind of network the device is on. */
public enum NetworkState {
    OFFLINE, WIFI, MOBILEDATA
}
