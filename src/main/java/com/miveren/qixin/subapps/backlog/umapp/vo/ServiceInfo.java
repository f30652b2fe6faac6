package com.miveren.qixin.subapps.backlog.umapp.vo;

/** A service (a flow's set of pages) of the backlog server: its code, name and version. */
public class ServiceInfo {

    private String serviceCode;
    private String serviceName;
    private String versionNumber;

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }
}
