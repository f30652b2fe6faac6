/*
 * Holds one alarm row: an id, a week string and a selected flag, with getters and setters. It
 * implements Parcelable, so it can travel in an Intent or Bundle.
 */
package com.dorsaren.bocloudbohealthy.ui.device.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmModel implements Parcelable {

    private int id;
    private String week;
    private boolean select;

    public AlarmModel() {
    }

    public AlarmModel(int id, String week, boolean select) {
        this.id = id;
        this.week = week;
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, which must read fields in the
     * order writeToParcel writes them.
     */
    public static final Creator<AlarmModel> CREATOR = new Creator<AlarmModel>() {
        @Override
        public AlarmModel createFromParcel(Parcel source) {
            return new AlarmModel(source);
        }

        @Override
        public AlarmModel[] newArray(int size) {
            return new AlarmModel[size];
        }
    };

    /**
     * Writes id, week and select in that order; select is stored as byte 1 or 0 because Parcel has
     * no boolean write here.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.week);
        parcel.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    protected AlarmModel(Parcel in) {
        this.id = in.readInt();
        this.week = in.readString();
        // Any non-zero byte reads back as true, which matches the 1 written for a selected alarm.
        this.select = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
