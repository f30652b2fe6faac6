package com.baidu.location;

/** Stand-in for the Baidu location SDK: how a client locates. */
public class LocationClientOption {
    public enum BDLocationPurpose { SignIn, Sport, Transport }

    String coorType = "gcj02";
    boolean openGps;
    BDLocationPurpose purpose;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * Only stored; this stub's client never reads it.
     */
    public void setLocationPurpose(BDLocationPurpose purpose) {
        this.purpose = purpose;
    }
}
