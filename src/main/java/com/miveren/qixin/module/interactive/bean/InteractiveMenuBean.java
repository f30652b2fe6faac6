package com.miveren.qixin.module.interactive.bean;

import java.util.HashMap;
import java.util.Map;

/** An entry of the browser's overflow menu: its id, its text and the command it runs. */
public class InteractiveMenuBean {

    private String menuID;
    private String menuText;
    private String interactiveName;
    private final Map<String, Object> params = new HashMap<>();

    public InteractiveMenuBean(String menuID, String menuText, String interactiveName) {
        this.menuID = menuID;
        this.menuText = menuText;
        this.interactiveName = interactiveName;
    }

    public String getMenuID() {
        return menuID;
    }

    public String getMenuText() {
        return menuText;
    }

    public String getInteractiveName() {
        return interactiveName;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
