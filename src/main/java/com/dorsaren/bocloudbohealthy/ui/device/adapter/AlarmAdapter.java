/*
 * Binds each BleAlarm to a row showing its time, its repeat days as weekday text from
 * BoHSdkManager, and an enabled checkbox whose taps are registered as child clicks for the owner's
 * handler.
 */
package com.dorsaren.bocloudbohealthy.ui.device.adapter;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.smable3.entity.BleAlarm;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.viewholder.BaseViewHolder;

public class AlarmAdapter extends BaseQuickAdapter<BleAlarm, BaseViewHolder> {

    public AlarmAdapter() {
        super(R.layout.item_alarm);
        addChildClickViewIds(R.id.check_enabled);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BleAlarm item) {
        // Hour and minute as two digits each, e.g. 08:05.
        helper.setText(R.id.time_view, String.format("%02d:%02d", item.getMHour(), item.getMMinute()))
                .setText(R.id.tv_repeat, BoHSdkManager.getInstance().repeatToWeekdayText(item.getMRepeat()));

        AppCompatCheckBox check_enabled = (AppCompatCheckBox) helper.getView(R.id.check_enabled);
        // Only exactly 1 counts as enabled; setting it on every bind keeps a recycled row from
        // showing the previous alarm's state.
        check_enabled.setChecked(item.getMEnabled() == 1);
    }
}
