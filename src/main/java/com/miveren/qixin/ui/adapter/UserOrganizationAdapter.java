package com.miveren.qixin.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The rows of a profile's organisations: one name a row. */
public class UserOrganizationAdapter extends ArrayAdapter<String> {

    public UserOrganizationAdapter(List<String> organizations, Context context) {
        super(context, android.R.layout.simple_list_item_1, organizations);
    }
}
