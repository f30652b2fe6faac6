/*
 * Shows each notice as its title and content on two lines of one text view, with the time as
 * detail.
 */
package com.ellatro.in.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellatro.in.R;
import com.ellatro.in.bean.MsgBean;

import java.util.List;

/** The notices of a meeting: title, text and time. */
public class MsgAdapter extends BeanAdapter<MsgBean> {

    public MsgAdapter(Context context, List<MsgBean> list) {
        super(context, list, R.layout.ehuilib_text_item);
    }

    /**
     * A null title or content prints as the text "null" through string joining.
     */
    @Override
    void bind(View row, MsgBean bean) {
        ((TextView) row.findViewById(R.id.text_item)).setText(bean.getTitle() + "\n" + bean.getContent());
        ((TextView) row.findViewById(R.id.text_item_detail)).setText(bean.getTime());
    }
}
