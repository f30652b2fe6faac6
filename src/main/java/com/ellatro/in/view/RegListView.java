package com.ellatro.in.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list of people to pick from. */
public class RegListView extends ListView {

    public RegListView(Context context) {
        super(context);
    }

    public RegListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
