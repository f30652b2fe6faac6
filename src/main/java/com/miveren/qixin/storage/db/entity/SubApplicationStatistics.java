/*
 * Serializable record of how many times one account clicked a given sub-application main app.
 */
package com.miveren.qixin.storage.db.entity;

import java.io.Serializable;

//订阅号详情界面点击小应用主应用进行统计的实体
public class SubApplicationStatistics implements Serializable {

    /**
     * Fixed so serialized instances stay readable after the class changes.
     */
    private static final long serialVersionUID = 1L;
    private Long tableId;    //标识主键
    private String account;    //当前登录用户
    /**
     * A boxed Integer that the no-arg constructor leaves null, so unboxing it to increment a count
     * throws NullPointerException.
     */
    private Integer clickNum;   //此小应用主应用点击量
    private String subAppId;   //小应用主应用id

    public SubApplicationStatistics(Long tableId, String account,
                                    Integer clickNum, String subAppId) {
        this.tableId = tableId;
        this.account = account;
        this.clickNum = clickNum;
        this.subAppId = subAppId;
    }

    public SubApplicationStatistics() {
    }


    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Integer getClickNum() {
        return clickNum;
    }

    public void setClickNum(Integer clickNum) {
        this.clickNum = clickNum;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }

}
