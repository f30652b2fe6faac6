package com.miveren.qixin.subapps.rxmail.database.provider;

/** A mail contact: address and display name. */
public class RMDBMailContacts {

    private String address;
    private String name;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
