/*
 * Shows and edits the heart rate monitoring settings: an on/off switch, a daily time window and a
 * check interval. initText loads the stored values into isHRMonitoring, mHRMStart, mHRMEnd and
 * mHRMInterval and wires the row clicks. The presenter's pickers report back through renderTime
 * and renderInterval, which update the same fields. Nothing is saved while the screen is open:
 * onBackPressed writes all four values to SharedPreferencesUtil, sends them through BoHSdkManager
 * and posts a DeviceEvent.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.ui.device.contracts.BohDeviceContract;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.commonsdk.base.BaseRequestActivity;
import com.dorsaren.commonsdk.event.DeviceEvent;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 心率监测
 */

public class DeviceHeartRateMonitoringActivity extends BaseRequestActivity<BohDeviceContract.Presenter> implements BohDeviceContract.View {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.item_header)
    LinearLayout llItemHeader;
    @BindView(R.id.item_time_range)
    LinearLayout llItemTimeRange;
    @BindView(R.id.item_interval)
    LinearLayout llItemInterval;

    /**
     * Child views of the included rows, looked up by initView rather than bound, because every row
     * reuses the same inner ids.
     */
    TextView header_tv_title, header_tv_description;
    AppCompatCheckBox header_check_enabled;

    TextView time_range_tv_label, time_range_tv_value;
    EditText time_range_edt_value;

    TextView interval_tv_label, interval_tv_value;
    EditText interval_edt_value;

    SharedPreferencesUtil mSharedPreferencesUtil;

    /**
     * Working copy of the switch state, flipped by the header row and written to preferences only
     * on leaving.
     */
    boolean isHRMonitoring = false;
    /**
     * Held as "HH:mm" text. The click handler and onBackPressed split it at fixed offsets (0..2
     * for the hour, from 3 for the minute), so the hour must stay two characters; for example
     * "08:00" gives 8 and 0.
     */
    String mHRMStart, mHRMEnd;
    int mHRMInterval = 30;
    /**
     * Minutes in the same order as listInterval, so one picker position indexes both; position 2
     * is "1 hour" and 60.
     */
    Integer[] HRMintervalArr = new Integer[]{15, 30, 60, 120};

    List<String> listInterval = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_device_heart_rate_monitoring;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // The toolbar arrow goes through onBackPressed, so it saves and sends the settings just as
        // the system back key does.
        mIvBack.setOnClickListener((View view) -> onBackPressed());
        mTvTitle.setText(R.string.boh_heart_rate_monitoring);
        mSharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        listInterval.add(getResources().getString(R.string.boh_15min));
        listInterval.add(getResources().getString(R.string.boh_30min));
        listInterval.add(getResources().getString(R.string.boh_1hour));
        listInterval.add(getResources().getString(R.string.boh_2hour));
        // initView must run first, because initText reads the row child views it fills in.
        initView();
        initText();
    }

    private void initText() {
        isHRMonitoring = mSharedPreferencesUtil.isHeartRateMonitoring();
        header_check_enabled.setChecked(isHRMonitoring);
        header_tv_title.setEnabled(isHRMonitoring);
        time_range_tv_label.setEnabled(isHRMonitoring);
        time_range_tv_value.setEnabled(isHRMonitoring);
        interval_tv_label.setEnabled(isHRMonitoring);
        interval_tv_value.setEnabled(isHRMonitoring);
        // A stored start or end of 0 means it was never saved, so the 08:00–18:00 window is shown
        // instead.
        if (mSharedPreferencesUtil.getHeartRateMonitoringStart() == 0) {
            mHRMStart = "08:00";
        } else {
            mHRMStart = DateUtil.format(mSharedPreferencesUtil.getHeartRateMonitoringStart(), 6);
        }
        if (mSharedPreferencesUtil.getHeartRateMonitoringEnd() == 0) {
            mHRMEnd = "18:00";
        } else {
            mHRMEnd = DateUtil.format(mSharedPreferencesUtil.getHeartRateMonitoringEnd(), 6);
        }
        mHRMInterval = mSharedPreferencesUtil.getHeartRateMonitoringInterval();
        time_range_tv_value.setText(mHRMStart + "--" + mHRMEnd);
        interval_tv_value.setText(DateUtil.minuteToHour(mHRMInterval));
        // Flips only the in-memory flag and greys the rows; the time and interval rows ignore
        // clicks while it is off.
        llItemHeader.setOnClickListener((View view) -> {
            isHRMonitoring = !isHRMonitoring;
            header_tv_title.setEnabled(isHRMonitoring);
            time_range_tv_label.setEnabled(isHRMonitoring);
            time_range_tv_value.setEnabled(isHRMonitoring);
            interval_tv_label.setEnabled(isHRMonitoring);
            interval_tv_value.setEnabled(isHRMonitoring);
            header_check_enabled.setChecked(isHRMonitoring);
        });
        llItemTimeRange.setOnClickListener((View view) -> {
            if (isHRMonitoring) {
                mRequestPresenter.selectTime(this, mHRMStart.substring(0, 2), mHRMStart.substring(3), mHRMEnd.substring(0, 2), mHRMEnd.substring(3));
            }
        });
        llItemInterval.setOnClickListener((View view) -> {
            if (isHRMonitoring) {
                mRequestPresenter.selectInterval(this, listInterval, getResources().getString(R.string.boh_check_interval), getIntervalPosition());
            }
        });
    }

    @Override
    public void renderTime(String startHour, String startMinute, String endHour, String endMinute) {
        // Presenter callback from the time picker; only the display and fields change until back
        // is pressed.
        mHRMStart = startHour + ":" + startMinute;
        mHRMEnd = endHour + ":" + endMinute;
        time_range_tv_value.setText(mHRMStart + "--" + mHRMEnd);
    }

    @Override
    public void renderInterval(String interval, int position) {
        interval_tv_value.setText(interval);
        setInterval(position);
    }

    /**
     * Maps a picker position back to minutes; position 1 gives 30, and any position past the
     * table, such as 5, falls back to 120.
     */
    private void setInterval(int position) {
        if (position < HRMintervalArr.length)
            mHRMInterval = HRMintervalArr[position];
        else mHRMInterval = 120;
    }

    /**
     * Picks the preselected entry for the current interval; a value not in the table, such as 45,
     * gives -1 and falls back to position 2 (60 minutes).
     */
    private int getIntervalPosition() {
        int position = Arrays.asList(HRMintervalArr).indexOf(mHRMInterval);
        return position == -1 ? 2 : position;
    }

    private void initView() {
        header_tv_title = llItemHeader.findViewById(R.id.tv_title);
        header_check_enabled = llItemHeader.findViewById(R.id.check_enabled);
        header_tv_description = llItemHeader.findViewById(R.id.tv_description);

        time_range_tv_label = llItemTimeRange.findViewById(R.id.tv_label);
        time_range_tv_value = llItemTimeRange.findViewById(R.id.tv_value);
        time_range_edt_value = llItemTimeRange.findViewById(R.id.edt_value);

        interval_tv_label = llItemInterval.findViewById(R.id.tv_label);
        interval_tv_value = llItemInterval.findViewById(R.id.tv_value);
        interval_edt_value = llItemInterval.findViewById(R.id.edt_value);

        // These rows show only a text value, so the layout's edit field is hidden.
        time_range_edt_value.setVisibility(View.GONE);
        interval_edt_value.setVisibility(View.GONE);

        header_tv_title.setText(getResources().getString(R.string.boh_heart_rate_monitoring));
        header_tv_description.setText(getResources().getString(R.string.boh_heart_rate_monitoring_tip));
        time_range_tv_label.setText(getResources().getString(R.string.boh_time_settings));
        interval_tv_label.setText(getResources().getString(R.string.boh_check_interval));
    }

    @Override
    public void onBackPressed() {
        // Saves the edited state on every exit from this screen; super is called first, and the
        // code below still runs in the same call.
        super.onBackPressed();
        mSharedPreferencesUtil.setHeartRateMonitoring(isHRMonitoring);
        int startHour = Integer.parseInt(mHRMStart.substring(0, 2));
        int startMinute = Integer.parseInt(mHRMStart.substring(3));
        int endHour = Integer.parseInt(mHRMEnd.substring(0, 2));
        int endMinute = Integer.parseInt(mHRMEnd.substring(3));
        // Stores today's date at the chosen hour and minute. The five-argument set keeps the
        // current seconds and milliseconds, so choosing 08:00 at 14:23:17 stores today at
        // 08:00:17.
        Calendar mCalendarStart = Calendar.getInstance();
        mCalendarStart.set(mCalendarStart.get(Calendar.YEAR), mCalendarStart.get(Calendar.MONTH), mCalendarStart.get(Calendar.DATE), startHour, startMinute);
        Calendar mCalendarEnd = Calendar.getInstance();
        mCalendarEnd.set(mCalendarEnd.get(Calendar.YEAR), mCalendarEnd.get(Calendar.MONTH), mCalendarEnd.get(Calendar.DATE), endHour, endMinute);
        mSharedPreferencesUtil.setHeartRateMonitoringStart(mCalendarStart.getTimeInMillis());
        mSharedPreferencesUtil.setHeartRateMonitoringEnd(mCalendarEnd.getTimeInMillis());
        mSharedPreferencesUtil.setHeartRateMonitoringInterval(mHRMInterval);
        // The device receives the flag as 1 or 0, the raw hour and minute numbers and the interval
        // in minutes.
        BoHSdkManager.getInstance().sendHRMonitoring(isHRMonitoring ? 1 : 0, startHour, startMinute, endHour, endMinute, mHRMInterval);
        // Tells other screens the new state, with the localized open or close text.
        if (isHRMonitoring)
            EventBus.getDefault().post(new DeviceEvent(12, 1, getResources().getString(R.string.boh_open)));
        else
            EventBus.getDefault().post(new DeviceEvent(12, 1, getResources().getString(R.string.boh_close)));
    }

}
