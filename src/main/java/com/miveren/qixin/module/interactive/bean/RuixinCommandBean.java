package com.miveren.qixin.module.interactive.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One menu command: its interactive name and parameters, and the page callbacks for its success
 * and failure. It travels in intents, so it keeps the parameters themselves.
 */
public class RuixinCommandBean implements Serializable {

    private final String interactiveName;
    private final HashMap<String, Object> params = new HashMap<>();
    private String success;
    private String fail;

    public RuixinCommandBean(String interactiveName, RuixinInteractiveBean bean) {
        this.interactiveName = interactiveName;
        if (bean != null) {
            params.putAll(bean.getInteractiveMap());
        }
    }

    public String getInteractiveName() {
        return interactiveName;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /** The command as an interactive bean, to run it. */
    public RuixinInteractiveBean getInteractiveBean() {
        RuixinInteractiveBean bean = new RuixinInteractiveBean();
        bean.setInteractiveName(interactiveName);
        bean.getInteractiveMap().putAll(params);
        return bean;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getFail() {
        return fail;
    }

    public void setFail(String fail) {
        this.fail = fail;
    }
}
