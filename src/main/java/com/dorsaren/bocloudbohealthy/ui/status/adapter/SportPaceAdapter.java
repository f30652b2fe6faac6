/*
 * Binds one pace row: the first value is a kilometre index from 0, shown one higher, and the
 * second is that kilometre's seconds, shown through getPace.
 */
package com.dorsaren.bocloudbohealthy.ui.status.adapter;

import android.widget.TextView;

import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.viewholder.BaseViewHolder;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.util.BoHealthyUtils;

import java.util.List;

/**
 * 配速列表的一行. Each item is [kilometre index from 0, seconds that kilometre took].
 */
public class SportPaceAdapter extends BaseQuickAdapter<List<Integer>, BaseViewHolder> {

    public SportPaceAdapter() {
        super(R.layout.status_item_sport_pace);
    }

    @Override
    protected void convert(BaseViewHolder holder, List<Integer> item) {
        TextView km = holder.getView(R.id.paceKm);
        // Index 0 shows as 1 followed by the km string.
        km.setText((item.get(0) + 1) + getContext().getString(R.string.km));
        TextView pace = holder.getView(R.id.paceValue);
        // getPace prints 330 seconds as 5'30".
        pace.setText(BoHealthyUtils.getPace(item.get(1)));
    }
}
