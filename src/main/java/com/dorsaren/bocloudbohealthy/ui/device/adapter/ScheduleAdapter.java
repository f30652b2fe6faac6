/*
 * Lists BleSchedule entries in the shared schedule row, with the title and the schedule's date and
 * time rebuilt into a Calendar and formatted by DateUtil.
 */
package com.dorsaren.bocloudbohealthy.ui.device.adapter;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.dorsaren.smable3.entity.BleSchedule;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Calendar;

public class ScheduleAdapter extends BaseQuickAdapter<BleSchedule, BaseViewHolder> {

    public ScheduleAdapter() {
        super(R.layout.item_schedule);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BleSchedule item) {
        // A lenient Calendar by default, so out-of-range device values roll over rather than fail,
        // e.g. minute 60 becomes minute 0 of the next hour.
        Calendar calendar = Calendar.getInstance();
        // Calendar.set takes a zero-based month and BleSchedule's is 1-based. Seconds and
        // milliseconds keep their values from the current time.
        calendar.set(item.getMYear(), item.getMMonth() - 1, item.getMDay(),item.getMHour(),item.getMMinute());
        helper.setText(R.id.tv_title, item.getMTitle())
                .setText(R.id.tv_time, DateUtil.format(calendar.getTimeInMillis(), 1));
    }
}
