/*
 * Form screen for creating, editing or deleting one device schedule: date and minute, advance
 * reminder, title and content. initialize reads the intent, builds the reminder labels, looks up
 * the row views in initView and, in edit mode, finds the stored BleSchedule; initText then fills
 * the form and installs the click handlers. The shared calendar holds the chosen time: renderTime2
 * writes into it and the save handler copies its fields into a BleSchedule, while mAdvance holds
 * the reminder minutes set by renderInterval2. Saving or deleting calls BoHSdkManager, posts a
 * ScheduleEvent on the default EventBus and closes through onBackPressed.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.R2;
import com.dorsaren.bocloudbohealthy.ui.device.contracts.BohDeviceContract;
import com.dorsaren.bocloudbohealthy.ui.device.model.ScheduleEvent;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.commonsdk.base.BaseRequestActivity;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.dorsaren.smable3.entity.BleSchedule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceScheduleUpdateActivity extends BaseRequestActivity<BohDeviceContract.Presenter> implements BohDeviceContract.View {

    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.item_title)
    LinearLayout llItemTitle;
    @BindView(R2.id.item_time_range)
    LinearLayout llItemTimeRange;
    @BindView(R2.id.item_interval)
    LinearLayout llItemInterval;
    @BindView(R2.id.edt_content)
    EditText edt_content;
    @BindView(R2.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R2.id.btn_keep)
    Button mBtnKeep;

    /**
     * initView finds these inside the three included rows. Each row carries a label, a text value
     * and an edit value, and initView hides the value view that row does not use.
     */
    TextView title_tv_label;
    TextView time_range_tv_label;
    TextView interval_tv_label;

    TextView title_tv_value;
    TextView time_range_tv_value;
    TextView interval_tv_value;
    EditText title_edt_value;
    EditText time_range_edt_value;
    EditText interval_edt_value;

    /**
     * These are filled from the intent extras in initialize, and isAdd picks add or edit mode for
     * the whole screen.
     */
    private boolean isAdd;
    private int mScheduleId, mPosition;
    /**
     * In add mode this stays null until save builds a new one. In edit mode it is the matched
     * stored entry, which save changes in place and passes to updateSchedule.
     */
    BleSchedule bleSchedule = null;
    /**
     * initView applies these character caps to the title and content fields through
     * InputFilter.LengthFilter.
     */
    int titleLength = 32;
    int contentLength = 250;

    /**
     * Only the displayed time and the log line use this. Save reads its date fields from calendar,
     * so the two must be kept in step, as renderTime2 does.
     */
    long scheduleTime = 0;
    /**
     * Advance reminder in minutes. Only values found in intervalTimeArr show their own label; any
     * other value shows the label at index 2.
     */
    int mAdvance = 0;

    List<String> listInterval = new ArrayList<>();
    /**
     * This is a boxed Integer[] rather than int[], so Arrays.asList gives a List<Integer> whose
     * indexOf can find mAdvance. With int[] it would be a one-element list holding the array.
     */
    Integer[] intervalTimeArr = {0, 5, 15, 30, 60, 120, 1440, 2880, 10080};//提前提醒分钟数，与 listInterval 位置对应

    Calendar calendar;
    String scheduleTitle;
    String scheduleContent;

    /**
     * initialize reads these extras back. A caller that omits them gets add mode, id 0 and
     * position 0.
     */
    public static Intent newIntent(Context context, boolean isAdd, int scheduleId, int position) {
        return new Intent(context, DeviceScheduleUpdateActivity.class)
                .putExtra("schedule_add", isAdd)
                .putExtra("schedule_id", scheduleId)
                .putExtra("schedule_position", position);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_device_schedule_update;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(v -> onBackPressed());
        mTvTitle.setText(R.string.boh_schedule);
        isAdd = getIntent().getBooleanExtra("schedule_add", true);
        mScheduleId = getIntent().getIntExtra("schedule_id", 0);
        mPosition = getIntent().getIntExtra("schedule_position", 0);
        calendar = Calendar.getInstance();

        // The nine labels are added in the same order as intervalTimeArr, so label i names
        // intervalTimeArr[i] minutes. Reordering only one of the two mismatches label and value.
        listInterval.add(getResources().getString(R.string.boh_advance_0min));
        listInterval.add(getResources().getString(R.string.boh_advance_5min));
        listInterval.add(getResources().getString(R.string.boh_advance_15min));
        listInterval.add(getResources().getString(R.string.boh_advance_30min));
        listInterval.add(getResources().getString(R.string.boh_advance_1hour));
        listInterval.add(getResources().getString(R.string.boh_advance_2hour));
        listInterval.add(getResources().getString(R.string.boh_advance_1day));
        listInterval.add(getResources().getString(R.string.boh_advance_2day));
        listInterval.add(getResources().getString(R.string.boh_advance_1week));

        // initView must run before initText, because initText writes into the row views that
        // initView looks up.
        initView();
        // Add mode hides the delete button and edit mode shows it.
        if (isAdd) {
            mTvTitle.setText(R.string.boh_add_schedule);
            mBtnCancel.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(R.string.boh_update_schedule);
            mBtnCancel.setVisibility(View.VISIBLE);
            List<BleSchedule> bleScheduleList = BoHSdkManager.getInstance().getSchedules();
            // The position is tried first. If that entry has another id, the whole list is
            // searched by id and the last match wins. When the position is out of range or no
            // entry has the id, bleSchedule stays null and the form shows defaults.
            if (mPosition < bleScheduleList.size()) {
                bleSchedule = bleScheduleList.get(mPosition);
                if (mScheduleId != bleSchedule.getMId()) {
                    bleSchedule = null;
                    for (BleSchedule schedule : bleScheduleList) {
                        if (mScheduleId == schedule.getMId())
                            bleSchedule = schedule;
                    }
                }
            }
        }
        initText();
    }

    /**
     * Resets the form to the current time, no advance and empty text, then overlays the values of
     * bleSchedule when one was found.
     */
    private void initText() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        scheduleTime = calendar.getTimeInMillis();
        mAdvance = 0;
        scheduleTitle = "";
        scheduleContent = "";
        if (null != bleSchedule) {
            // BleSchedule months are 1-based and Calendar months 0-based, hence the minus one.
            // Seconds and milliseconds keep the current clock values because only five fields are
            // set.
            calendar.set(bleSchedule.getMYear(), bleSchedule.getMMonth() - 1, bleSchedule.getMDay(), bleSchedule.getMHour(), bleSchedule.getMMinute());
            scheduleTime = calendar.getTimeInMillis();
            mAdvance = bleSchedule.getMAdvance();
            scheduleTitle = bleSchedule.getMTitle();
            scheduleContent = bleSchedule.getMContent();
        }

        title_edt_value.setText(scheduleTitle);
        edt_content.setText(scheduleContent);
        time_range_tv_value.setText(DateUtil.format(scheduleTime, 1));
        // For a new schedule mAdvance is 0, which is index 0 of intervalTimeArr, so the first
        // label shows.
        interval_tv_value.setText(listInterval.get(getIntervalPosition()));

        llItemTimeRange.setOnClickListener(v -> {
            // Hands the shared calendar to the presenter. renderTime2 stores a picked time into
            // this same calendar.
            mRequestPresenter.selectTime2(this, calendar);
        });

        llItemInterval.setOnClickListener(v -> {
            // Passes the labels and the current index from getIntervalPosition. renderInterval2
            // maps a picked index back to minutes.
            mRequestPresenter.selectInterval2(this, listInterval, "", getIntervalPosition());
        });

        mBtnCancel.setOnClickListener(v -> {
            // Delete acts only in edit mode with a matched entry, and the type 2 event is posted
            // before deleteSchedule runs. The screen closes either way.
            if (!isAdd && bleSchedule != null) {
                EventBus.getDefault().post(new ScheduleEvent(mScheduleId, 2, bleSchedule));
                BoHSdkManager.getInstance().deleteSchedule(bleSchedule);
            }
            onBackPressed();
        });

        mBtnKeep.setOnClickListener(v -> {
            scheduleTitle = title_edt_value.getText().toString();
            scheduleContent = edt_content.getText().toString();
            if (isAdd) {
                bleSchedule = new BleSchedule();
                bleSchedule.setMYear(calendar.get(Calendar.YEAR));
                // Calendar.MONTH is 0-based: March gives 2, which is stored as 3 and matches the
                // minus one in initText.
                bleSchedule.setMMonth(calendar.get(Calendar.MONTH) + 1);
                bleSchedule.setMDay(calendar.get(Calendar.DAY_OF_MONTH));
                bleSchedule.setMHour(calendar.get(Calendar.HOUR_OF_DAY));
                bleSchedule.setMMinute(calendar.get(Calendar.MINUTE));
                bleSchedule.setMAdvance(mAdvance);
                bleSchedule.setMTitle(scheduleTitle);
                bleSchedule.setMContent(scheduleContent);

                BoHSdkManager.getInstance().createSchedule(bleSchedule);
                // Type 0 is posted after createSchedule. mScheduleId here is the intent value, 0
                // when the extra is absent.
                EventBus.getDefault().post(new ScheduleEvent(mScheduleId, 0, bleSchedule));
            } else if (bleSchedule != null) {
                bleSchedule.setMYear(calendar.get(Calendar.YEAR));
                bleSchedule.setMMonth(calendar.get(Calendar.MONTH) + 1);
                bleSchedule.setMDay(calendar.get(Calendar.DAY_OF_MONTH));
                bleSchedule.setMHour(calendar.get(Calendar.HOUR_OF_DAY));
                bleSchedule.setMMinute(calendar.get(Calendar.MINUTE));
                bleSchedule.setMAdvance(mAdvance);
                bleSchedule.setMTitle(scheduleTitle);
                bleSchedule.setMContent(scheduleContent);

                BoHSdkManager.getInstance().updateSchedule(bleSchedule);
                // Type 1 follows updateSchedule and carries the same object that was changed in
                // place.
                EventBus.getDefault().post(new ScheduleEvent(mScheduleId, 1, bleSchedule));
            }
            LogUtils.d("bleAlarm:" + scheduleTime + "-scheduleTitle=" + scheduleTitle);
            onBackPressed();
        });
    }

    /**
     * Stores a picked time in both scheduleTime and calendar. Save reads calendar, so without
     * setTimeInMillis the new time would be shown but the old one saved.
     */
    @Override
    public void renderTime2(long time) {
        scheduleTime = time;
        calendar.setTimeInMillis(time);
        time_range_tv_value.setText(DateUtil.format(time, 1));
    }

    /**
     * Shows the picked label and converts its index to minutes through setInterval.
     */
    @Override
    public void renderInterval2(String interval, int position) {
        interval_tv_value.setText(interval);
        setInterval(position);
    }

    /**
     * Maps a list index to minutes, and -1 or an index past the array gives 0. For example, index
     * 3 gives 30 and index 9 gives 0.
     */
    private void setInterval(int position) {
        if (position == -1 || position >= intervalTimeArr.length) {
            mAdvance = 0;
        } else {
            mAdvance = intervalTimeArr[position];
        }
    }

    /**
     * Reverse of setInterval. An mAdvance of 60 gives index 4 and the 1-hour label, while a value
     * not in the array, such as 10, gives index 2.
     */
    private int getIntervalPosition() {
        int i = Arrays.asList(intervalTimeArr).indexOf(mAdvance);
        if (i == -1) i = 2;  //默认 15 分钟
        return i;
    }

    /**
     * Each row layout carries tv_label, tv_value and edt_value. The title row keeps its edit
     * field, and the time and interval rows keep their text views.
     */
    private void initView() {
        title_tv_label = llItemTitle.findViewById(R.id.tv_label);
        title_tv_value = llItemTitle.findViewById(R.id.tv_value);
        title_edt_value = llItemTitle.findViewById(R.id.edt_value);

        time_range_tv_label = llItemTimeRange.findViewById(R.id.tv_label);
        time_range_tv_value = llItemTimeRange.findViewById(R.id.tv_value);
        time_range_edt_value = llItemTimeRange.findViewById(R.id.edt_value);

        interval_tv_label = llItemInterval.findViewById(R.id.tv_label);
        interval_tv_value = llItemInterval.findViewById(R.id.tv_value);
        interval_edt_value = llItemInterval.findViewById(R.id.edt_value);

        title_tv_value.setVisibility(View.GONE);
        time_range_edt_value.setVisibility(View.GONE);
        interval_edt_value.setVisibility(View.GONE);

        title_tv_label.setText(getResources().getString(R.string.boh_title));
        time_range_tv_label.setText(getResources().getString(R.string.boh_time));
        interval_tv_label.setText(getResources().getString(R.string.boh_interval));

        // setFilters replaces any filters already on the fields and cuts input at 32 and 250
        // characters.
        title_edt_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(titleLength)});
        edt_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(contentLength)});
    }
}
