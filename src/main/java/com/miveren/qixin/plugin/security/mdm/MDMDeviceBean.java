/*
 * Holds one entry of the user's MDM device list. Every field is stored and returned unchanged; the
 * two int codes keep the meanings given in the class comment, and nothing here checks them.
 */
package com.miveren.qixin.plugin.security.mdm;

/**
 * A device of the user as the MDM device list gives it. bind_state: 1 bound, 2 not bound,
 * 3 no button; is_current 1 is this device.
 */
public class MDMDeviceBean {

    /**
     * The identifiers and descriptions are kept as text with no format checks.
     */
    private String device_id;
    private String device_name;
    private String device_model;
    private String device_type;
    private String device_belong;
    /**
     * bind_state is a plain int, so a value outside 1 to 3 is stored without complaint. Readers
     * must handle unknown values themselves, for example 0 when the field was never set.
     */
    private int bind_state;
    /**
     * is_current defaults to 0 when unset, so an entry that was never filled reads as some other
     * device.
     */
    private int is_current;
    /**
     * lastlogintime stays in whatever text form it was given. Comparing two values as strings
     * orders them correctly only if that form is fixed-width.
     */
    private String lastlogintime;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getDevice_belong() {
        return device_belong;
    }

    public void setDevice_belong(String device_belong) {
        this.device_belong = device_belong;
    }

    public int getBind_state() {
        return bind_state;
    }

    public void setBind_state(int bind_state) {
        this.bind_state = bind_state;
    }

    public int getIs_current() {
        return is_current;
    }

    public void setIs_current(int is_current) {
        this.is_current = is_current;
    }

    public String getLastlogintime() {
        return lastlogintime;
    }

    public void setLastlogintime(String lastlogintime) {
        this.lastlogintime = lastlogintime;
    }
}
