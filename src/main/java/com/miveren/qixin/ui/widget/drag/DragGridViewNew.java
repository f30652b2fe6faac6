package com.miveren.qixin.ui.widget.drag;

import android.content.Context;
import android.util.AttributeSet;

/** The party-build screens' drag grid: the same drag-to-reorder grid. */
public class DragGridViewNew extends DragGridView {

    public DragGridViewNew(Context context) {
        super(context);
    }

    public DragGridViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
