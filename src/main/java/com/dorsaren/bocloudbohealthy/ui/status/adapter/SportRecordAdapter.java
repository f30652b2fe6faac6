/*
 * Binds one workout row from a BleWorkOutEntity, using BoHealthyUtils to turn the stored figures
 * into display text. The mode picks the name and icon, the GPS flag picks one of two icons, and
 * the start time and duration go through DateUtil. Distance and calories are divided by 1000 into
 * km and kcal before the unit strings are added.
 */
package com.dorsaren.bocloudbohealthy.ui.status.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.viewholder.BaseViewHolder;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.util.BoHealthyUtils;
import com.dorsaren.commonsdk.gen.BleWorkOutEntity;
import com.dorsaren.commonsdk.utils.DateUtil;

/**
 * 运动记录列表的一行: the workout's kind, start time, duration, distance, calories and whether a
 * GPS route was recorded.
 */
public class SportRecordAdapter extends BaseQuickAdapter<BleWorkOutEntity, BaseViewHolder> {

    public SportRecordAdapter() {
        super(R.layout.status_item_sport_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, BleWorkOutEntity item) {
        TextView name = holder.getView(R.id.sportName);
        // Modes 1-2 read as walking, 3-4 running, 5 cycling and any other as other; modes 1 to 4
        // get the step icon, the rest the heart-rate icon.
        name.setText(BoHealthyUtils.getSportNameByMode(item.getMMode()));
        ImageView type = holder.getView(R.id.sportTypeIv);
        type.setImageResource(BoHealthyUtils.getSportIconByMode(item.getMMode()));
        ImageView gps = holder.getView(R.id.gpsStatusIv);
        gps.setImageResource(item.isHasGps() ? R.mipmap.icon_gps : R.mipmap.icon_no_gps);
        TextView start = holder.getView(R.id.sportStartTime);
        start.setText(DateUtil.format(item.getMStart(), 1));
        TextView time = holder.getView(R.id.tv_sporttime);
        time.setText(DateUtil.getHourMinuteSecond(item.getMDuration()));
        TextView distance = holder.getView(R.id.tv_distance);
        // Metres to km at two decimals, half up: 5234 shows 5.23.
        distance.setText(BoHealthyUtils.getWorkOutKM(item.getMDistance(), 2) + getContext().getString(R.string.km));
        TextView calories = holder.getView(R.id.tv_calories);
        // Calories are rounded half up to whole kcal and then cast: 12600 shows 13.
        calories.setText((int) BoHealthyUtils.getWorkOutKCal(item.getMCalorie(), 0) + getContext().getString(R.string.kcal));
    }
}
