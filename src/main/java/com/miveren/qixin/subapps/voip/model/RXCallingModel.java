package com.miveren.qixin.subapps.voip.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A call to be placed: the caller's call-back number (for a call-back call) and the called
 * people, each a map of "jid", "num" and "realname".
 */
public class RXCallingModel implements Serializable {

    private String ctdCallbackNum;
    private List<Map<String, String>> calledInfo;

    public String getCtdCallbackNum() {
        return ctdCallbackNum;
    }

    public void setCtdCallbackNum(String ctdCallbackNum) {
        this.ctdCallbackNum = ctdCallbackNum;
    }

    public List<Map<String, String>> getCalledInfo() {
        return calledInfo;
    }

    public void setCalledInfo(List<Map<String, String>> calledInfo) {
        this.calledInfo = calledInfo;
    }
}
