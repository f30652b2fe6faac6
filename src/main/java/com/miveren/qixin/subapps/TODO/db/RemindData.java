package com.miveren.qixin.subapps.TODO.db;

import java.util.List;

/**
 * A mission's reminders (its remind JSON): REMIND_STATUS_NORMAL none, REMIND_STATUS_SINGLE the
 * alerts of single_data, REMIND_STATUS_REPEAT the crontab lines of repeat_data.
 */
public class RemindData {

    private String remind_status;
    private SingleData single_data;
    private List<String> repeat_data;

    public String getRemind_status() {
        return remind_status;
    }

    public void setRemind_status(String remind_status) {
        this.remind_status = remind_status;
    }

    public SingleData getSingle_data() {
        return single_data;
    }

    public void setSingle_data(SingleData single_data) {
        this.single_data = single_data;
    }

    public List<String> getRepeat_data() {
        return repeat_data;
    }

    public void setRepeat_data(List<String> repeat_data) {
        this.repeat_data = repeat_data;
    }

    /** Alerts before the start, before the end, and at given times. */
    public static class SingleData {
        private SingleAlertEntity start;
        private SingleAlertEntity end;
        private List<SingleAlertEntity> single_time;

        public SingleAlertEntity getStart() {
            return start;
        }

        public void setStart(SingleAlertEntity start) {
            this.start = start;
        }

        public SingleAlertEntity getEnd() {
            return end;
        }

        public void setEnd(SingleAlertEntity end) {
            this.end = end;
        }

        public List<SingleAlertEntity> getSingle_time() {
            return single_time;
        }

        public void setSingle_time(List<SingleAlertEntity> single_time) {
            this.single_time = single_time;
        }
    }
}
