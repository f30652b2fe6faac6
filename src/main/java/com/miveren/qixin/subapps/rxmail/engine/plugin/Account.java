package com.miveren.qixin.subapps.rxmail.engine.plugin;

/** A mail account as the mail engine uses it: its address, password and POP3 server. */
public class Account {

    private final String address;
    private final String password;
    private final String host;
    private final int port;

    public Account(String address, String password, String host, int port) {
        this.address = address;
        this.password = password;
        this.host = host;
        this.port = port;
    }

    public String getAddress() {
        return address;
    }

    public String getPassword() {
        return password;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
