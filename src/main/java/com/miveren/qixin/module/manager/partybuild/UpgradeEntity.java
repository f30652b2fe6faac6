/*
 * Plain holder for an account's system-upgrade notice, with a getter and setter per field and no
 * logic. The accessor names keep the fields' snake_case (getStart_time), so properties derived
 * from getter names match the field names.
 */
package com.miveren.qixin.module.manager.partybuild;

/** The system-upgrade state of a user's account. */
public class UpgradeEntity {

    private String state;
    private String title;
    private String content;
    /**
     * Start and end times are unparsed strings, and no format is enforced here.
     */
    private String start_time;
    private String end_time;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
