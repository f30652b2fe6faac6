/*
 * Lists departments by title, with a ">" detail on those whose sonGroup is 1.
 */
package com.ellatro.in.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellatro.in.R;
import com.ellatro.in.bean.DepartBean;

import java.util.List;

/** Departments; one with departments under it shows an arrow. */
public class DepartAdapter extends BeanAdapter<DepartBean> {

    public DepartAdapter(Context context, List<DepartBean> list) {
        super(context, list, R.layout.ehuilib_text_item);
    }

    /**
     * Any sonGroup other than 1 sets "", which also clears a ">" left on a reused row.
     */
    @Override
    void bind(View row, DepartBean bean) {
        ((TextView) row.findViewById(R.id.text_item)).setText(bean.getTitle());
        ((TextView) row.findViewById(R.id.text_item_detail)).setText(bean.getSonGroup() == 1 ? ">" : "");
    }
}
