/*
 * Shows and edits the sedentary reminder settings: an on/off switch, a daily time window, the
 * weekdays it repeats on and the reminder interval. initText loads the stored values into working
 * fields and wires the row clicks. The presenter's pickers report back through renderTime,
 * renderRepeat and renderInterval, which update those fields. Everything is saved only in
 * onBackPressed, which writes to SharedPreferencesUtil, sends through BoHSdkManager and posts a
 * DeviceEvent. The weekday choice is held twice: as the number mRepeat, for storage and the
 * device, and as the slot array mRepeatSelectItem, which preselects the picker. renderRepeat keeps
 * the two in step.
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

import com.blankj.utilcode.util.StringUtils;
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
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 久坐提醒
 */

public class DeviceLongSitRemindActivity extends BaseRequestActivity<BohDeviceContract.Presenter> implements BohDeviceContract.View {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.item_header)
    LinearLayout llItemHeader;
    @BindView(R.id.item_time_range)
    LinearLayout llItemTimeRange;
    @BindView(R.id.item_repeat)
    LinearLayout llItemRepeat;
    @BindView(R.id.item_interval)
    LinearLayout llItemInterval;

    /**
     * Child views of the included rows, looked up by initView because every row reuses the same
     * inner ids.
     */
    TextView header_tv_title, header_tv_description;
    AppCompatCheckBox header_check_enabled;

    TextView time_range_tv_label, time_range_tv_value;
    EditText time_range_edt_value;

    TextView repeat_tv_label, repeat_tv_value;
    EditText repeat_edt_value;

    TextView interval_tv_label, interval_tv_value;
    EditText interval_edt_value;

    SharedPreferencesUtil mSharedPreferencesUtil;

    /**
     * Working switch state, flipped by the header row and saved only on leaving.
     */
    boolean isSittingRemind = false;
    /**
     * The times are "HH:mm" text split at fixed offsets elsewhere, so the hour must stay two
     * characters. mRepeatStr is the weekday summary shown in the repeat row.
     */
    String mSitStart, mSitEnd,mRepeatStr;
    int mRepeat = 127, mSitRemindTime = 120;
    /**
     * Seven slots indexed like listRepeat (0 is Monday, 6 is Sunday). A selected day's slot holds
     * its own index and an unselected one holds null; Monday and Friday give [0, null, null, null,
     * 4, null, null].
     */
    Integer[] mRepeatSelectItem;
    /**
     * Minutes in listInterval order, so one picker position indexes both.
     */
    Integer[] sitRemindTimeArr = new Integer[]{30, 60, 120, 240};

    List<String> listRepeat = new ArrayList<>();
    List<String> listInterval = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_device_long_sit_remind;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // The toolbar arrow goes through onBackPressed, so it saves and sends just as the back key
        // does.
        mIvBack.setOnClickListener((View view) -> onBackPressed());
        mTvTitle.setText(R.string.boh_sedentary);
        mSharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        listRepeat.add(getResources().getString(R.string.boh_monday));
        listRepeat.add(getResources().getString(R.string.boh_tuesday));
        listRepeat.add(getResources().getString(R.string.boh_wednesday));
        listRepeat.add(getResources().getString(R.string.boh_thursday));
        listRepeat.add(getResources().getString(R.string.boh_friday));
        listRepeat.add(getResources().getString(R.string.boh_saturday));
        listRepeat.add(getResources().getString(R.string.boh_sunday));
        listInterval.add(getResources().getString(R.string.boh_30min));
        listInterval.add(getResources().getString(R.string.boh_1hour));
        listInterval.add(getResources().getString(R.string.boh_2hour));
        listInterval.add(getResources().getString(R.string.boh_4hour));
        // initView must run first, because initText uses the child views it finds.
        initView();
        initText();
    }

    private void initText() {
        isSittingRemind = mSharedPreferencesUtil.isSitting();
        header_check_enabled.setChecked(isSittingRemind);
        header_tv_title.setEnabled(isSittingRemind);
        time_range_tv_label.setEnabled(isSittingRemind);
        time_range_tv_value.setEnabled(isSittingRemind);
        repeat_tv_label.setEnabled(isSittingRemind);
        repeat_tv_value.setEnabled(isSittingRemind);
        interval_tv_label.setEnabled(isSittingRemind);
        interval_tv_value.setEnabled(isSittingRemind);
        // A stored start or end of 0 means it was never saved, so the 08:00–18:00 window is used.
        if (mSharedPreferencesUtil.getSitStart() == 0) {
            mSitStart = "08:00";
        } else {
            mSitStart = DateUtil.format(mSharedPreferencesUtil.getSitStart(), 6);
        }
        if (mSharedPreferencesUtil.getSitEnd() == 0) {
            mSitEnd = "18:00";
        } else {
            mSitEnd = DateUtil.format(mSharedPreferencesUtil.getSitEnd(), 6);
        }
        // A stored repeat of -1 means it was never saved. The default 127 is paired with all seven
        // days preselected.
        if (mSharedPreferencesUtil.getSitRepeat() == -1) {
            mRepeat = 127;
            mRepeatStr = BoHSdkManager.getInstance().repeatToWeekdayText(mRepeat);
            mRepeatSelectItem = new Integer[]{0, 1, 2, 3, 4, 5, 6};
        } else {
            mRepeat = mSharedPreferencesUtil.getSitRepeat();
            mRepeatStr = BoHSdkManager.getInstance().repeatToWeekdayText(mRepeat);
            // Each index from repeatToList goes into its own slot, so indexes must lie in 0..6 to
            // fit the seven slots.
            Set<Integer> repeatToList = BoHSdkManager.getInstance().repeatToList(mRepeat);
            mRepeatSelectItem = new Integer[7];
            for (Integer repeat : repeatToList) {
                mRepeatSelectItem[repeat] = repeat ;
            }
        }
        mSitRemindTime = mSharedPreferencesUtil.getSitRemindTime();
        time_range_tv_value.setText(mSitStart + "--" + mSitEnd);
        repeat_tv_value.setText(mRepeatStr);
        interval_tv_value.setText(DateUtil.minuteToHour(mSitRemindTime));
        // Flips only the in-memory flag and greys the rows; the other rows ignore clicks while it
        // is off.
        llItemHeader.setOnClickListener((View view) -> {
            isSittingRemind = !isSittingRemind;
            header_tv_title.setEnabled(isSittingRemind);
            time_range_tv_label.setEnabled(isSittingRemind);
            time_range_tv_value.setEnabled(isSittingRemind);
            repeat_tv_label.setEnabled(isSittingRemind);
            repeat_tv_value.setEnabled(isSittingRemind);
            interval_tv_label.setEnabled(isSittingRemind);
            interval_tv_value.setEnabled(isSittingRemind);
            header_check_enabled.setChecked(isSittingRemind);
        });
        llItemTimeRange.setOnClickListener((View view) -> {
            if (isSittingRemind) {
                mRequestPresenter.selectTime(this, mSitStart.substring(0, 2), mSitStart.substring(3), mSitEnd.substring(0, 2), mSitEnd.substring(3));
            }
        });
        llItemRepeat.setOnClickListener((View view) -> {
            if (isSittingRemind) {
                // The picker receives the slot array itself, so it opens with the current
                // selection.
                mRequestPresenter.selectRepeat(this, listRepeat, mRepeatSelectItem);
            }
        });
        llItemInterval.setOnClickListener((View view) -> {
            if (isSittingRemind) {
                mRequestPresenter.selectInterval(this, listInterval, getResources().getString(R.string.boh_interval), getIntervalPosition());
            }
        });
    }

    @Override
    public void renderTime(String startHour, String startMinute, String endHour, String endMinute) {
        // Presenter callback from the time picker; nothing is persisted until back is pressed.
        mSitStart = startHour + ":" + startMinute;
        mSitEnd = endHour + ":" + endMinute;
        time_range_tv_value.setText(mSitStart + "--" + mSitEnd);
    }

    @Override
    public void renderRepeat(String repeatText, String repeat) {
        mRepeatStr = repeatText;
        mRepeat = BoHSdkManager.getInstance().getRepeat(repeat);
        repeat_tv_value.setText(mRepeatStr);
        // String.split drops trailing empty pieces and the loop skips the rest. "0,4" fills slots
        // 0 and 4; "" gives one empty piece and clears every slot; "," gives no pieces and takes
        // the else branch, which also clears every slot.
        String[] selectItem = repeat.split(",");
        if (selectItem.length > 0) {
            // Clears first, so days deselected in the picker do not stay set.
            for (int i = 0; i < mRepeatSelectItem.length; i++) {
                mRepeatSelectItem[i] = null;
            }
            for (int i = 0; i < selectItem.length; i++) {
                if (StringUtils.isEmpty(selectItem[i])) continue;
                // Each index must be 0..6 to fit the seven slots.
                mRepeatSelectItem[Integer.valueOf(selectItem[i])] = Integer.valueOf(selectItem[i]);
            }
        } else {
            for (int i = 0; i < mRepeatSelectItem.length; i++) {
                mRepeatSelectItem[i] = null;
            }
        }
    }

    @Override
    public void renderInterval(String interval, int position) {
        interval_tv_value.setText(interval);
        setInterval(position);
    }

    /**
     * Maps a picker position back to minutes; 3 gives 240, and any position past the table falls
     * back to 120.
     */
    private void setInterval(int position) {
        if (position < sitRemindTimeArr.length)
            mSitRemindTime = sitRemindTimeArr[position];
        else mSitRemindTime = 120;
    }

    /**
     * A stored value not in the table, such as 90, gives -1 and falls back to position 2, which is
     * 120 minutes and matches setInterval's fallback.
     */
    private int getIntervalPosition() {
        int position = Arrays.asList(sitRemindTimeArr).indexOf(mSitRemindTime);
        return position == -1 ? 2 : position;
    }

    private void initView() {
        header_tv_title = llItemHeader.findViewById(R.id.tv_title);
        header_check_enabled = llItemHeader.findViewById(R.id.check_enabled);
        header_tv_description = llItemHeader.findViewById(R.id.tv_description);

        time_range_tv_label = llItemTimeRange.findViewById(R.id.tv_label);
        time_range_tv_value = llItemTimeRange.findViewById(R.id.tv_value);
        time_range_edt_value = llItemTimeRange.findViewById(R.id.edt_value);

        repeat_tv_label = llItemRepeat.findViewById(R.id.tv_label);
        repeat_tv_value = llItemRepeat.findViewById(R.id.tv_value);
        repeat_edt_value = llItemRepeat.findViewById(R.id.edt_value);

        interval_tv_label = llItemInterval.findViewById(R.id.tv_label);
        interval_tv_value = llItemInterval.findViewById(R.id.tv_value);
        interval_edt_value = llItemInterval.findViewById(R.id.edt_value);

        // These rows show only text values, so the layout's edit fields are hidden.
        time_range_edt_value.setVisibility(View.GONE);
        repeat_edt_value.setVisibility(View.GONE);
        interval_edt_value.setVisibility(View.GONE);

        header_tv_title.setText(getResources().getString(R.string.boh_sedentary));
        header_tv_description.setText(getResources().getString(R.string.boh_sedentary_tip));
        time_range_tv_label.setText(getResources().getString(R.string.boh_time_settings));
        repeat_tv_label.setText(getResources().getString(R.string.boh_repeat));
        interval_tv_label.setText(getResources().getString(R.string.boh_interval));
    }

    @Override
    public void onBackPressed() {
        // Saves the edited state on every exit; super is called first, and the code below still
        // runs in the same call.
        super.onBackPressed();
        mSharedPreferencesUtil.setSitting(isSittingRemind);
        int startHour = Integer.parseInt(mSitStart.substring(0, 2));
        int startMinute = Integer.parseInt(mSitStart.substring(3));
        int endHour = Integer.parseInt(mSitEnd.substring(0, 2));
        int endMinute = Integer.parseInt(mSitEnd.substring(3));
        // Stores today's date at the chosen hour and minute. The current seconds and milliseconds
        // are kept, so only the hour and minute carry meaning.
        Calendar mCalendarStart = Calendar.getInstance();
        mCalendarStart.set(mCalendarStart.get(Calendar.YEAR), mCalendarStart.get(Calendar.MONTH), mCalendarStart.get(Calendar.DATE), startHour, startMinute);
        Calendar mCalendarEnd = Calendar.getInstance();
        mCalendarEnd.set(mCalendarEnd.get(Calendar.YEAR), mCalendarEnd.get(Calendar.MONTH), mCalendarEnd.get(Calendar.DATE), endHour, endMinute);
        mSharedPreferencesUtil.setSitStart(mCalendarStart.getTimeInMillis());
        mSharedPreferencesUtil.setSitEnd(mCalendarEnd.getTimeInMillis());
        mSharedPreferencesUtil.setSitRepeat(mRepeat);
        mSharedPreferencesUtil.setSitRemindTime(mSitRemindTime);
        // The device receives the flag as 1 or 0, the repeat number, the raw hour and minute
        // numbers and the interval in minutes.
        BoHSdkManager.getInstance().sendLongSitRemind(isSittingRemind ? 1 : 0, mRepeat, startHour, startMinute, endHour, endMinute, mSitRemindTime);
        // Tells other screens the new state, with the localized open or close text.
        if(isSittingRemind)
            EventBus.getDefault().post(new DeviceEvent(7, 1, getResources().getString(R.string.boh_open)));
        else
            EventBus.getDefault().post(new DeviceEvent(7, 1, getResources().getString(R.string.boh_close)));
    }

}
