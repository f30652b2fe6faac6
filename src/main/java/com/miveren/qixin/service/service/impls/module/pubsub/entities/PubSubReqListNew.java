/*
 * Holds a copy of a PubSubReqList whose JSON keys, such as page_size and sub_state, come from the
 * annotations. It has getters but no setters, and converOldToNew is what fills it.
 */
package com.miveren.qixin.service.service.impls.module.pubsub.entities;

import com.alibaba.fastjson.annotation.JSONField;

/** The same query in the field names of the current official-account API. */
public class PubSubReqListNew {

    @JSONField(name = "category_id")
    private int categoryId;
    private String key;
    @JSONField(name = "node_type")
    private int nodeType;
    private int page;
    @JSONField(name = "page_size")
    private int pageSize;
    @JSONField(name = "sub_state")
    private int subState;

    public static PubSubReqListNew converOldToNew(PubSubReqList old) {
        // A null argument throws NullPointerException at the first getter call. Each value is
        // copied unchanged, so page -1 stays -1 and an unexpected sub state passes through.
        PubSubReqListNew n = new PubSubReqListNew();
        n.categoryId = old.getCategoryid();
        n.key = old.getKey();
        n.nodeType = old.getNodetype();
        n.page = old.getPage();
        n.pageSize = old.getPagesize();
        n.subState = old.getSubstate();
        return n;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getKey() {
        return key;
    }

    public int getNodeType() {
        return nodeType;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSubState() {
        return subState;
    }
}
