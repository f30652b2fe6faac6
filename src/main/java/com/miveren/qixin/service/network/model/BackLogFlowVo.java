/*
 * Holds one process entry as five strings with plain getters and setters. Nothing is checked or
 * defaulted, so every field is null until it is set.
 */
package com.miveren.qixin.service.network.model;

/** A process the OA platform offers. */
public class BackLogFlowVo {

    private String flow_code;
    private String flow_name;
    private String module_code;
    private String category_code;
    /**
     * The process address is kept exactly as given, with no check of its form.
     */
    private String url;

    public String getFlow_code() {
        return flow_code;
    }

    public void setFlow_code(String flow_code) {
        this.flow_code = flow_code;
    }

    public String getFlow_name() {
        return flow_name;
    }

    public void setFlow_name(String flow_name) {
        this.flow_name = flow_name;
    }

    public String getModule_code() {
        return module_code;
    }

    public void setModule_code(String module_code) {
        this.module_code = module_code;
    }

    public String getCategory_code() {
        return category_code;
    }

    public void setCategory_code(String category_code) {
        this.category_code = category_code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
