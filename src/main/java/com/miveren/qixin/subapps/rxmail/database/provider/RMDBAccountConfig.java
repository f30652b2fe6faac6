package com.miveren.qixin.subapps.rxmail.database.provider;

/**
 * A mail account of a user: the address, its POP3 server, and how it is fetched (updateType
 * "0x200" fetches on its own every obtainTime milliseconds).
 */
public class RMDBAccountConfig {

    private String accountId;
    private String accountName;
    private String password;
    private String host;
    private int port;
    private String updateType;
    private long obtainTime;

    public RMDBAccountConfig(String accountId, String accountName, String password, String host, int port, String updateType, long obtainTime) {
        this.accountId = accountId;
        this.accountName = accountName;
        this.password = password;
        this.host = host;
        this.port = port;
        this.updateType = updateType;
        this.obtainTime = obtainTime;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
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

    public String getUpdateType() {
        return updateType;
    }

    public long getObtainTime() {
        return obtainTime;
    }
}
