/*
 * Immutable record of one alarm change, holding an id, a state code and the alarm, all set in the
 * constructor and read through getters only.
 */
package com.dorsaren.bocloudbohealthy.ui.device.model;

import com.dorsaren.smable3.entity.BleAlarm;

/**
 * An alarm screen changed an alarm: state 0 added, 1 updated, 2 deleted, 3 reload.
 */
public class AlarmEvent {
    private final int id;
    private final int state;
    private final BleAlarm alarmEntity;

    public AlarmEvent(int id, int state, BleAlarm alarmEntity) {
        this.id = id;
        this.state = state;
        this.alarmEntity = alarmEntity;
    }

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public BleAlarm getAlarmEntity() {
        return alarmEntity;
    }
}
