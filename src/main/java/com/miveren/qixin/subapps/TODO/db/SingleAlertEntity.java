package com.miveren.qixin.subapps.TODO.db;

/** One alert of a mission: whether it is on, and its time (an offset before start or end, or absolute). */
public class SingleAlertEntity {

    private boolean is_alert;
    private long alert_time;

    public boolean isIs_alert() {
        return is_alert;
    }

    public void setIs_alert(boolean is_alert) {
        this.is_alert = is_alert;
    }

    public long getAlert_time() {
        return alert_time;
    }

    public void setAlert_time(long alert_time) {
        this.alert_time = alert_time;
    }
}
