/*
 * Shows one weekday chip per AlarmModel, with text colour and background switched by its selection
 * flag.
 */
package com.dorsaren.bocloudbohealthy.ui.device.adapter;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.ui.device.model.AlarmModel;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.viewholder.BaseViewHolder;

public class WeekSelectAdapter extends BaseQuickAdapter<AlarmModel, BaseViewHolder> {

    public WeekSelectAdapter() {
        super(R.layout.device_week_select_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlarmModel item) {
        helper.setText(R.id.tv_week, item.getWeek());
        // Both branches set colour and background, so a recycled row never keeps the other state;
        // selected uses the accent colour on the gray round shape, unselected gray text on the
        // primary round shape.
        if (item.isSelect()) {
            helper.setTextColor(R.id.tv_week, helper.itemView.getResources().getColor(R.color.bohealthy_colorAccent));
            helper.setBackgroundResource(R.id.tv_week, R.drawable.public_shape_round_gray);
        } else {
            helper.setTextColor(R.id.tv_week, helper.itemView.getResources().getColor(R.color.public_text_gray));
            helper.setBackgroundResource(R.id.tv_week, R.drawable.public_shape_round_primary);
        }
    }
}
