package com.dorsaren.commonsdk.event;

/**
 * A device-tab row changed: row id, its notes flag and the text it shows.
 */
public class DeviceEvent {
    private final int id;
    private final int notes;
    private final String notesStr;

    public DeviceEvent(int id, int notes, String notesStr) {
        this.id = id;
        this.notes = notes;
        this.notesStr = notesStr;
    }

    public int getId() {
        return id;
    }

    public int getNotes() {
        return notes;
    }

    public String getNotesStr() {
        return notesStr;
    }
}
