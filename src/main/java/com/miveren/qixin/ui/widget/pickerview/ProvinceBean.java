package com.miveren.qixin.ui.widget.pickerview;

/** An entry of the options picker: its id, the text it shows, and two notes. */
public class ProvinceBean {

    private final long id;
    private final String name;
    private final String description;
    private final String others;

    public ProvinceBean(long id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    public String getPickerViewText() {
        return name;
    }
}
