/*
 * Lists a meeting's document groups, carried as FileBean with the group's name in filename, each
 * with a ">" detail.
 */
package com.ellatro.in.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellatro.in.R;
import com.ellatro.in.bean.FileBean;

import java.util.List;

/** The document groups of a meeting. */
public class GroupAdapter extends BeanAdapter<FileBean> {

    public GroupAdapter(Context context, List<FileBean> list) {
        super(context, list, R.layout.ehuilib_text_item);
    }

    @Override
    void bind(View row, FileBean bean) {
        ((TextView) row.findViewById(R.id.text_item)).setText(bean.getFilename());
        ((TextView) row.findViewById(R.id.text_item_detail)).setText(">");
    }
}
