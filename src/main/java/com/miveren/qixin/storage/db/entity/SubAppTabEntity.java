/*
 * Data holder for one sub-application tab row (id, account, tab code, tab name, order and link)
 * that can pass between Android components as a Parcelable.
 */
package com.miveren.qixin.storage.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订阅号小应用主应用    --- 子应用关联表
 */
public class SubAppTabEntity implements Parcelable {

    /**
     * A boxed Long that may be null; writeValue keeps a null through a parcel round trip.
     */
    private Long id;
    /**
     * 用户账号
     */
    private String account;
    /**
     * 子应用分类代码
     */
    private String tab_code;
    /**
     * 子应用分类描述
     */
    private String tab_name;
    /**
     * 子应用分类顺序
     */
    private int tab_order;

    private String tab_link;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTab_code() {
        return tab_code;
    }

    public void setTab_code(String tab_code) {
        this.tab_code = tab_code;
    }

    public String getTab_name() {
        return tab_name;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    public int getTab_order() {
        return tab_order;
    }

    public void setTab_order(int tab_order) {
        this.tab_order = tab_order;
    }

    public String getTab_link() {
        return tab_link;
    }

    public void setTab_link(String tab_link) {
        this.tab_link = tab_link;
    }

    public SubAppTabEntity() {
    }

    public SubAppTabEntity(Long id, String account, String tab_code, String tab_name, int tab_order, String tab_link) {
        this.id = id;
        this.account = account;
        this.tab_code = tab_code;
        this.tab_name = tab_name;
        this.tab_order = tab_order;
        this.tab_link = tab_link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, account, tab_code, tab_name, tab_order, tab_link. readFromParcel and
        // the Parcel constructor read in the same order, so adding a field means updating all
        // three.
        dest.writeValue(this.id);
        dest.writeString(this.account);
        dest.writeString(this.tab_code);
        dest.writeString(this.tab_name);
        dest.writeInt(this.tab_order);
        dest.writeString(this.tab_link);
    }

    /**
     * Refills an existing object rather than creating one, overwriting all six fields.
     */
    public void readFromParcel(Parcel source) {
        this.id = (Long) source.readValue(Long.class.getClassLoader());
        this.account = source.readString();
        this.tab_code = source.readString();
        this.tab_name = source.readString();
        this.tab_order = source.readInt();
        this.tab_link = source.readString();
    }

    protected SubAppTabEntity(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.account = in.readString();
        this.tab_code = in.readString();
        this.tab_name = in.readString();
        this.tab_order = in.readInt();
        this.tab_link = in.readString();
    }

    /**
     * The Parcelable framework uses CREATOR to rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<SubAppTabEntity> CREATOR = new Parcelable.Creator<SubAppTabEntity>() {
        @Override
        public SubAppTabEntity createFromParcel(Parcel source) {
            return new SubAppTabEntity(source);
        }

        @Override
        public SubAppTabEntity[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new SubAppTabEntity[size];
        }
    };
}
