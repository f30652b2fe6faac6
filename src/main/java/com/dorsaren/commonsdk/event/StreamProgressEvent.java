/*
 * Reports a transfer's progress as one event. It holds a screen state code, total size, completed
 * amount, error code and a success flag. The single constructor requires all five values, and each
 * field can be changed afterwards through its setter.
 */
package com.dorsaren.commonsdk.event;

public class StreamProgressEvent {
    private int State; //界面状态
    private int totals; //文件大小
    private int completed; //进度
    private int errorCode; //错误代码
    private boolean status; //状态 true 成功 false 失败

    /**
     * The parameter state differs in case from the field State, so the plain assignment reaches
     * the field without this.
     */
    public StreamProgressEvent(int state, int totals, int completed, int errorCode, boolean status) {
        State = state;
        this.totals = totals;
        this.completed = completed;
        this.errorCode = errorCode;
        this.status = status;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getTotals() {
        return totals;
    }

    public void setTotals(int totals) {
        this.totals = totals;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
