/*
 * Holds one day's step count as a row key plus a date and a total, both stored as text.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 步数
 */
public class StepCountEntity {

    private Long tableId;
    private String date;
    /**
     * A String, so summing or comparing totals needs parsing first; as text, for example, "1200"
     * sorts before "950".
     */
    private String totalSteps;

    public StepCountEntity() {
    }

    public StepCountEntity(Long tableId, String date, String totalSteps) {
        this.tableId = tableId;
        this.date = date;
        this.totalSteps = totalSteps;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(String totalSteps) {
        this.totalSteps = totalSteps;
    }
}
