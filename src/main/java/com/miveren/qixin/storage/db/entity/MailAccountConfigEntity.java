/*
 * Carries one mail account's connection settings tied to an app account: address, password, host
 * and port, plus a nullable Long table key. Every field is a boxed type or string, so any of them
 * may be null, and neither constructor checks values.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 邮箱账号配置
 */
public class MailAccountConfigEntity {

    private Long tableId;
    private String account;
    private String mailAddress;
    /**
     * Stored and returned exactly as given; this class applies no transformation to it.
     */
    private String password;
    private String host;
    /**
     * Boxed Integer, so a caller reading it must handle null before unboxing.
     */
    private Integer port;

    public MailAccountConfigEntity() {
    }

    public MailAccountConfigEntity(Long tableId, String account, String mailAddress, String password, String host, Integer port) {
        this.tableId = tableId;
        this.account = account;
        this.mailAddress = mailAddress;
        this.password = password;
        this.host = host;
        this.port = port;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }
}
