/*
 * Mutable holder for account events, filled field by field through its setters. None of the fields
 * is checked, so receivers must read the ones that fit the event type.
 */
package com.miveren.qixin.module.eventbus;

import com.miveren.qixin.service.manager.RuixinAccountManager;

import java.util.Map;

/**
 * Account news for the screens. eventType 0: logged in; 1: login or connection failed
 * (eventValue 1 connection, 2 login, with strategy, code and message); 5: the password must be
 * changed (eventError holds the reason).
 */
public class AccountEventBus {

    /**
     * Defaults to 0, the logged-in type, so an event whose type was never set reads as a login.
     */
    private int eventType;
    /**
     * Stays 0 unless set, and 0 is neither of the values the type-1 event uses.
     */
    private int eventValue;
    private RuixinAccountManager.AuthStrategy strategy;
    private int errCode;
    private String errMessage;
    /**
     * Null unless a sender sets it, so type-5 receivers can meet a null map.
     */
    private Map<String, Object> eventError;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getEventValue() {
        return eventValue;
    }

    public void setEventValue(int eventValue) {
        this.eventValue = eventValue;
    }

    public RuixinAccountManager.AuthStrategy getStrategy() {
        return strategy;
    }

    public void setStrategy(RuixinAccountManager.AuthStrategy strategy) {
        this.strategy = strategy;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public Map<String, Object> getEventError() {
        return eventError;
    }

    public void setEventError(Map<String, Object> eventError) {
        this.eventError = eventError;
    }
}
