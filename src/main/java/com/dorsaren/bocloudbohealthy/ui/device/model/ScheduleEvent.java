/*
 * Immutable record of one schedule change, holding an id, a state code and the schedule, all set
 * in the constructor and read through getters only.
 */
package com.dorsaren.bocloudbohealthy.ui.device.model;

import com.dorsaren.smable3.entity.BleSchedule;

/**
 * A schedule screen changed a schedule: state 0 added, 1 updated, 2 deleted.
 */
public class ScheduleEvent {
    private final int id;
    private final int state;
    private final BleSchedule scheduleEntity;

    public ScheduleEvent(int id, int state, BleSchedule scheduleEntity) {
        this.id = id;
        this.state = state;
        this.scheduleEntity = scheduleEntity;
    }

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public BleSchedule getScheduleEntity() {
        return scheduleEntity;
    }
}
