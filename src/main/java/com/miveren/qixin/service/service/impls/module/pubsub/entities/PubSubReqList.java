/*
 * Holds an official-account list query as five ints and a string key under lower-case names.
 * PubSubReqListNew.converOldToNew copies it field by field into the annotated names.
 */
package com.miveren.qixin.service.service.impls.module.pubsub.entities;

/**
 * A query of the official accounts: category, search key, node type, page (-1 for all), page
 * size and subscription state (0 any, 1 subscribed, 100 not subscribed).
 */
public class PubSubReqList {

    private int categoryid;
    /**
     * The only reference field, so it alone can be null; every int field reads 0 until set.
     */
    private String key;
    private int nodetype;
    private int page;
    private int pagesize;
    /**
     * Accepts any int. Only 0, 1 and 100 carry the meanings listed above, and nothing here rejects
     * other values.
     */
    private int substate;

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getNodetype() {
        return nodetype;
    }

    public void setNodetype(int nodetype) {
        this.nodetype = nodetype;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getSubstate() {
        return substate;
    }

    public void setSubstate(int substate) {
        this.substate = substate;
    }
}
