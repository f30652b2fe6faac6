/*
 * Shows each menu row's title with its icon drawn to the left of the text.
 */
package com.ellatro.in.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellatro.in.R;
import com.ellatro.in.bean.ItemBean;

import java.util.List;

/** The rows of the top-right menu. */
public class RightMenuAdapter extends BeanAdapter<ItemBean> {

    public RightMenuAdapter(Context context, List<ItemBean> list) {
        super(context, list, R.layout.ehuilib_right_menu_item);
    }

    @Override
    void bind(View row, ItemBean bean) {
        TextView text = row.findViewById(R.id.text_menu_item);
        text.setText(bean.title);
        // An icon of 0 draws no picture, so rows without an icon show text only.
        text.setCompoundDrawablesWithIntrinsicBounds(bean.icon, 0, 0, 0);
    }
}
