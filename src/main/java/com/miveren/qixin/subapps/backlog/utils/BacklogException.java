package com.miveren.qixin.subapps.backlog.utils;

/** The backlog server could not be reached or refused a request. */
public class BacklogException extends Exception {

    public BacklogException(String message) {
        super(message);
    }
}
