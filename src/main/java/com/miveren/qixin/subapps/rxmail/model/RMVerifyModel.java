/*
 * Holds a compose request: it is filled through setters, and RMVerifyManager reads it to build the
 * send intent. Nothing is checked here. The manager stops when context or userEmail is null, and
 * it reads only the fields that match gotoComposeType.
 */
package com.miveren.qixin.subapps.rxmail.model;

import android.content.Context;

/**
 * What the in-app mail is asked to compose: the sender (userEmail, userName) and, by
 * gotoComposeType, 1 a text (mailContent, mailSubject, mailAddress), 2 a file to attach
 * (mailFilePath), 3 a mail to a list of addresses (mailAddresses).
 */
public class RMVerifyModel {

    /**
     * Used both to resolve the file provider and to start the compose activity; with an activity
     * context no new-task flag is added.
     */
    private Context context;
    private String userEmail;
    private String userName;
    /**
     * The default 0, like any value other than 2 or 3, takes the manager's text branch.
     */
    private int gotoComposeType;
    /**
     * A file-system path that the manager turns into a content URI through the app's FileProvider.
     * It must lie under a directory that provider exposes, or getUriForFile throws
     * IllegalArgumentException.
     */
    private String mailFilePath;
    /**
     * For type 3, passed to the intent unchanged as the recipient list.
     */
    private String[] mailAddresses;
    /**
     * The single recipient of the text branch, wrapped in a one-element array; it is left out of
     * the intent when null.
     */
    private String mailAddress;
    private String mailContent;
    private String mailSubject;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getGotoComposeType() {
        return gotoComposeType;
    }

    public void setGotoComposeType(int gotoComposeType) {
        this.gotoComposeType = gotoComposeType;
    }

    public String getMailFilePath() {
        return mailFilePath;
    }

    public void setMailFilePath(String mailFilePath) {
        this.mailFilePath = mailFilePath;
    }

    public String[] getMailAddresses() {
        return mailAddresses;
    }

    public void setMailAddresses(String[] mailAddresses) {
        this.mailAddresses = mailAddresses;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public String getMailContent() {
        return mailContent;
    }

    public void setMailContent(String mailContent) {
        this.mailContent = mailContent;
    }

    public String getMailSubject() {
        return mailSubject;
    }

    public void setMailSubject(String mailSubject) {
        this.mailSubject = mailSubject;
    }
}
