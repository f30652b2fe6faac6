/*
 * Holds one MAIN_CARD_ENTITY row: an id, integer sort and type values, a long time, and free-text
 * data and label strings. MainCardEntityDao fills it positionally through the constructor and
 * writes it back through the getters. No field is validated here.
 */
package com.dorsaren.commonsdk.gen;

/**
 * 首页卡片实体类: one health card of the status tab. sportType picks the card (0 blood
 * pressure, 1 heart rate, 2 blood oxygen, 3 sleep, 4 stress, 5 weight) and sort its place.
 */
public class MainCardEntity {
    /**
     * Null before the first insert; the DAO then fills it with the assigned row id.
     */
    private Long id;
    private int sort;
    /**
     * A primitive long stored in a NOT NULL column; an object never given a time saves 0.
     */
    private long time;
    private int sportType;
    private String data;
    private String label;

    /**
     * Parameters follow column order 0 to 5, which MainCardEntityDao.readEntity relies on.
     */
    public MainCardEntity(Long id, int sort, long time, int sportType, String data, String label) {
        this.id = id;
        this.sort = sort;
        this.time = time;
        this.sportType = sportType;
        this.data = data;
        this.label = label;
    }

    public MainCardEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
