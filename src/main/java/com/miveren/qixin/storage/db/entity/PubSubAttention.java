/*
 * Records that an account follows a publish-subscribe node: the node's id and name, a Long id
 * naming a related row, and two sort strings, with a nullable Long table key. Fields are assigned
 * only through the constructor or setters.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 关注的订阅号
 */
public class PubSubAttention {

    private Long tableId;
    private String account;
    /**
     * A Long id, not an object reference; nothing here loads or checks the row it names.
     */
    private Long pubSubEntityID;
    private String attentionNodeId;
    /**
     * Copied in as a string; nothing here keeps it in step with any other record of the same node.
     */
    private String attentionNodeName;
    /**
     * pinyin and alpha are set independently of attentionNodeName; this class never derives them
     * from it.
     */
    private String pinyin;
    private String alpha;

    public PubSubAttention() {
    }

    public PubSubAttention(Long tableId, String account, Long pubSubEntityID, String attentionNodeId, String attentionNodeName, String pinyin, String alpha) {
        this.tableId = tableId;
        this.account = account;
        this.pubSubEntityID = pubSubEntityID;
        this.attentionNodeId = attentionNodeId;
        this.attentionNodeName = attentionNodeName;
        this.pinyin = pinyin;
        this.alpha = alpha;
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

    public Long getPubSubEntityID() {
        return pubSubEntityID;
    }

    public void setPubSubEntityID(Long pubSubEntityID) {
        this.pubSubEntityID = pubSubEntityID;
    }

    public String getAttentionNodeId() {
        return attentionNodeId;
    }

    public void setAttentionNodeId(String attentionNodeId) {
        this.attentionNodeId = attentionNodeId;
    }

    public String getAttentionNodeName() {
        return attentionNodeName;
    }

    public void setAttentionNodeName(String attentionNodeName) {
        this.attentionNodeName = attentionNodeName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getAlpha() {
        return alpha;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }
}
