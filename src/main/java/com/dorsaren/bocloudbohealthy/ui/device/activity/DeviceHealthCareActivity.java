/*
 * Shows and edits menstrual cycle care settings: an on/off switch, period and cycle length, the
 * last period start, two reminder counts and a reminder time. Stored values are read from
 * SharedPreferencesUtil into fields at start. Each row opens a presenter picker tagged with a type
 * code, and the presenter hands the choice back through renderPeriodLength or
 * renderTimeYYMMDDHHmm, which update the field and the row text. Nothing is saved while editing.
 * On back, the fields are written to preferences, sent to the device through BoHSdkManager and
 * announced with a DeviceEvent on EventBus.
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
import com.dorsaren.bocloudbohealthy.R2;
import com.dorsaren.bocloudbohealthy.ui.device.contracts.BohDeviceContract;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.commonsdk.base.BaseRequestActivity;
import com.dorsaren.commonsdk.event.DeviceEvent;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceHealthCareActivity extends BaseRequestActivity<BohDeviceContract.Presenter> implements BohDeviceContract.View{

    /**
     * Picker choices are kept as strings so that indexOf(String.valueOf(n)) can find the current
     * value. initListData fills them before any row can be tapped.
     */
    List<String> listPeriodLength = new ArrayList<>();
    List<String> listCycleLength = new ArrayList<>();
    List<String> listPeriodReminder = new ArrayList<>();
    List<String> listOvulationReminder = new ArrayList<>();
    /**
     * Working copies of the settings. initText loads them from preferences, only the render
     * callbacks change them after that, and onBackPressed saves them.
     */
    int mPeriodLength;
    int mCycleLength;
    Calendar mLastCal;
    int mPeriodReminder;
    int mOvulationReminder;
    Calendar mReminderTimeCal;
    SharedPreferencesUtil mSharedPreferencesUtil ;

    /**
     * Master switch. Rows ignore taps while it is false, and the header check box and the enabled
     * state of every label and value follow it.
     */
    boolean isHealthCare = false;

    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;

    /**
     * Each row is an included layout whose children share ids such as tv_label and tv_value, so
     * initView finds them per row instead of binding them directly.
     */
    @BindView(R2.id.item_header)
    LinearLayout llItemHeader;
    TextView header_tv_title;
    AppCompatCheckBox header_check_enabled;
    TextView header_tv_description;

    @BindView(R2.id.item_period_length)
    LinearLayout llItemPeriodLength;
    TextView period_length_tv_label;
    TextView period_length_tv_value;
    EditText period_length_edt_value;

    @BindView(R2.id.item_cycle_length)
    LinearLayout llItemCycleLength;
    TextView cycle_length_tv_label;
    TextView cycle_length_tv_value;
    EditText cycle_length_edt_value;

    @BindView(R2.id.item_last)
    LinearLayout llItemLast;
    TextView last_tv_label;
    TextView last_tv_value;
    EditText last_edt_value;

    @BindView(R2.id.item_period_reminder)
    LinearLayout llItemPeriodReminder;
    TextView period_reminder_tv_label;
    TextView period_reminder_tv_value;
    EditText period_reminder_edt_value;

    @BindView(R2.id.item_ovulation_reminder)
    LinearLayout llItemOvulationReminder;
    TextView ovulation_reminder_tv_label;
    TextView ovulation_reminder_tv_value;
    EditText ovulation_reminder_edt_value;

    @BindView(R2.id.item_reminder_time)
    LinearLayout llItemReminderTime;
    TextView reminder_time_tv_label;
    TextView reminder_time_tv_value;
    EditText reminder_time_edt_value;

    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_device_health_care;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(v -> onBackPressed());
        mTvTitle.setText(R.string.boh_health_care);

        mSharedPreferencesUtil = SharedPreferencesUtil.getInstance();

        // Order matters: the lists must exist before row taps look up indexes, and initView must
        // find the row children before initText sets their state.
        initListData();
        initView();
        initText();
    }



    private void initText() {
        isHealthCare = mSharedPreferencesUtil.isHealthCare();
        header_check_enabled.setChecked(isHealthCare);
        header_tv_title.setEnabled(isHealthCare);
        period_length_tv_label.setEnabled(isHealthCare);
        period_length_tv_value.setEnabled(isHealthCare);
        cycle_length_tv_label.setEnabled(isHealthCare);
        cycle_length_tv_value.setEnabled(isHealthCare);
        last_tv_label.setEnabled(isHealthCare);
        last_tv_value.setEnabled(isHealthCare);
        period_reminder_tv_label.setEnabled(isHealthCare);
        period_reminder_tv_value.setEnabled(isHealthCare);
        ovulation_reminder_tv_label.setEnabled(isHealthCare);
        ovulation_reminder_tv_value.setEnabled(isHealthCare);
        reminder_time_tv_label.setEnabled(isHealthCare);
        reminder_time_tv_value.setEnabled(isHealthCare);

        mPeriodLength = mSharedPreferencesUtil.getHealthCarePeriodLength();
        mCycleLength = mSharedPreferencesUtil.getHealthCareCycleLength();
        mPeriodReminder = mSharedPreferencesUtil.getHealthCarePeriodReminder();
        mOvulationReminder = mSharedPreferencesUtil.getHealthCareOvulationReminder();
        mLastCal = Calendar.getInstance();
        mReminderTimeCal = Calendar.getInstance();
        // A stored timestamp of 0 means nothing was saved yet, so the current time is used
        // instead; the same rule applies to the reminder time below.
        if(mSharedPreferencesUtil.getHealthCareLast() == 0){
            mLastCal.setTimeInMillis(System.currentTimeMillis());
        }else {
            mLastCal.setTimeInMillis(mSharedPreferencesUtil.getHealthCareLast());
        }
        if(mSharedPreferencesUtil.getHealthCareReminderTime() == 0){
            mReminderTimeCal.setTimeInMillis(System.currentTimeMillis());
        }else {
            mReminderTimeCal.setTimeInMillis(mSharedPreferencesUtil.getHealthCareReminderTime());
        }


        // Each value is shown as the number followed by a unit string. renderPeriodLength repeats
        // the same formatting, so both paths display alike.
        period_length_tv_value.setText(mPeriodLength + getResources().getString(R.string.boh_hc_day));
        cycle_length_tv_value.setText(mCycleLength + getResources().getString(R.string.boh_hc_day));
        // DateUtil format code 5 is used for the last period date and code 6 for the reminder
        // time, both here and in renderTimeYYMMDDHHmm.
        last_tv_value.setText(DateUtil.format(mLastCal.getTimeInMillis(), 5));
        period_reminder_tv_value.setText(mPeriodReminder + getResources().getString(R.string.boh_hc_period));
        ovulation_reminder_tv_value.setText(mOvulationReminder + getResources().getString(R.string.boh_hc_period));
        reminder_time_tv_value.setText(DateUtil.format(mReminderTimeCal.getTimeInMillis(), 6));

        // Toggling changes only the in-memory flag and the view state. It is saved and sent to the
        // device in onBackPressed.
        llItemHeader.setOnClickListener(view -> {
            isHealthCare = !isHealthCare;
            header_tv_title.setEnabled(isHealthCare);
            period_length_tv_label.setEnabled(isHealthCare);
            period_length_tv_value.setEnabled(isHealthCare);
            cycle_length_tv_label.setEnabled(isHealthCare);
            cycle_length_tv_value.setEnabled(isHealthCare);
            last_tv_label.setEnabled(isHealthCare);
            last_tv_value.setEnabled(isHealthCare);
            period_reminder_tv_label.setEnabled(isHealthCare);
            period_reminder_tv_value.setEnabled(isHealthCare);
            ovulation_reminder_tv_label.setEnabled(isHealthCare);
            ovulation_reminder_tv_value.setEnabled(isHealthCare);
            reminder_time_tv_label.setEnabled(isHealthCare);
            reminder_time_tv_value.setEnabled(isHealthCare);

            header_check_enabled.setChecked(isHealthCare);
        });

        llItemPeriodLength.setOnClickListener(view -> {
            if(!isHealthCare) return;
            // If the stored length is not in the list, indexOf returns -1 and the wheel opens at
            // "5" (index 3) instead. For example, 10 falls outside the list's 2 to 8. Type 0 comes
            // back through renderPeriodLength.
            int indexOfPeriodLength = listPeriodLength.indexOf(String.valueOf(mPeriodLength));
            if(indexOfPeriodLength == -1) indexOfPeriodLength = listPeriodLength.indexOf("5");
            mRequestPresenter.selectPeriodWheel(this, listPeriodLength, getString(R.string.boh_period_length),getString(R.string.boh_hc_day), indexOfPeriodLength, 0);
        });

        llItemCycleLength.setOnClickListener(view -> {
            if(!isHealthCare) return;
            int indexOfCycleLength = listCycleLength.indexOf(String.valueOf(mCycleLength));
            // Same fallback here: a cycle of 40 is not in 25 to 35, so the wheel starts at "28",
            // which is index 3. The result returns as type 1.
            if(indexOfCycleLength == -1) indexOfCycleLength = listCycleLength.indexOf("28");
            mRequestPresenter.selectPeriodWheel(this, listCycleLength, getString(R.string.boh_cycle_length),getString(R.string.boh_hc_day), indexOfCycleLength, 1);
        });


        llItemLast.setOnClickListener(view -> {
            if(!isHealthCare) return;
            // The picker starts from the current mLastCal, and type 0 returns through
            // renderTimeYYMMDDHHmm to update it.
            mRequestPresenter.selectTimeYYMMDDHHmm(this, mLastCal, getResources().getString(R.string.boh_last_menstrual_period), 0);
        });

        llItemPeriodReminder.setOnClickListener(view -> {
            if(!isHealthCare) return;
            int indexOfPeriodReminder = listPeriodReminder.indexOf(String.valueOf(mPeriodReminder));
            // The reminder list holds 1 to 3, so the fallback "2" is index 1; the ovulation
            // fallback below, "3", is index 2. These use types 2 and 3.
            if(indexOfPeriodReminder == -1) indexOfPeriodReminder = listPeriodReminder.indexOf("2");
            mRequestPresenter.selectPeriodWheel(this, listPeriodReminder, getString(R.string.boh_period_reminder),getString(R.string.boh_hc_period), indexOfPeriodReminder, 2);
        });

        llItemOvulationReminder.setOnClickListener(view -> {
            if(!isHealthCare) return;
            int indexOfOvulationReminder = listOvulationReminder.indexOf(String.valueOf(mOvulationReminder));
            if(indexOfOvulationReminder == -1) indexOfOvulationReminder = listOvulationReminder.indexOf("3");
            mRequestPresenter.selectPeriodWheel(this, listOvulationReminder, getString(R.string.boh_ovulation_reminder),getString(R.string.boh_hc_period), indexOfOvulationReminder, 3);
        });

        llItemReminderTime.setOnClickListener(view -> {
            if(!isHealthCare) return;
            // Type 1 routes the picked time back into mReminderTimeCal.
            mRequestPresenter.selectTimeYYMMDDHHmm(this, mReminderTimeCal, getResources().getString(R.string.boh_reminder_time), 1);
        });
    }

    @Override
    public void renderTimeYYMMDDHHmm(long milliseconds, int type) {
        if(type == 0){
            mLastCal.setTimeInMillis(milliseconds);
            last_tv_value.setText(DateUtil.format(mLastCal.getTimeInMillis(), 5));
        }else if(type == 1){
            mReminderTimeCal.setTimeInMillis(milliseconds);
            reminder_time_tv_value.setText(DateUtil.format(mReminderTimeCal.getTimeInMillis(), 6));
        }
    }

    @Override
    public void renderPeriodLength(String value, int type) {
        if(type == 0){
            mPeriodLength = Integer.parseInt(value.substring(0, value.length() - 1));
            period_length_tv_value.setText(mPeriodLength + getResources().getString(R.string.boh_hc_day));
        }else if(type == 1){
            mCycleLength = Integer.parseInt(value.substring(0, value.length() - 1));
            cycle_length_tv_value.setText(mCycleLength + getResources().getString(R.string.boh_hc_day));
        }else if(type == 2){
            mPeriodReminder = Integer.parseInt(value.substring(0, value.length() - 4));
            period_reminder_tv_value.setText(mPeriodReminder + getResources().getString(R.string.boh_hc_period));
        }else if(type == 3){
            mOvulationReminder = Integer.parseInt(value.substring(0, value.length() - 4));
            ovulation_reminder_tv_value.setText(mOvulationReminder + getResources().getString(R.string.boh_hc_period));
        }
    }

    private void initView() {
        //header
        header_tv_title = llItemHeader.findViewById(R.id.tv_title);
        header_check_enabled = llItemHeader.findViewById(R.id.check_enabled);
        header_tv_description = llItemHeader.findViewById(R.id.tv_description);
        //period length
        period_length_tv_label = llItemPeriodLength.findViewById(R.id.tv_label);
        period_length_tv_value = llItemPeriodLength.findViewById(R.id.tv_value);
        period_length_edt_value = llItemPeriodLength.findViewById(R.id.edt_value);
        //cycle length
        cycle_length_tv_label = llItemCycleLength.findViewById(R.id.tv_label);
        cycle_length_tv_value = llItemCycleLength.findViewById(R.id.tv_value);
        cycle_length_edt_value = llItemCycleLength.findViewById(R.id.edt_value);
        //last
        last_tv_label = llItemLast.findViewById(R.id.tv_label);
        last_tv_value = llItemLast.findViewById(R.id.tv_value);
        last_edt_value = llItemLast.findViewById(R.id.edt_value);
        //period reminder
        period_reminder_tv_label = llItemPeriodReminder.findViewById(R.id.tv_label);
        period_reminder_tv_value = llItemPeriodReminder.findViewById(R.id.tv_value);
        period_reminder_edt_value = llItemPeriodReminder.findViewById(R.id.edt_value);
        //ovulation reminder
        ovulation_reminder_tv_label = llItemOvulationReminder.findViewById(R.id.tv_label);
        ovulation_reminder_tv_value = llItemOvulationReminder.findViewById(R.id.tv_value);
        ovulation_reminder_edt_value = llItemOvulationReminder.findViewById(R.id.edt_value);
        //reminder time
        reminder_time_tv_label = llItemReminderTime.findViewById(R.id.tv_label);
        reminder_time_tv_value = llItemReminderTime.findViewById(R.id.tv_value);
        reminder_time_edt_value = llItemReminderTime.findViewById(R.id.edt_value);

        // Values are chosen only through the pickers and shown in tv_value, so each row's edit
        // field stays hidden.
        period_length_edt_value.setVisibility(View.GONE);
        cycle_length_edt_value.setVisibility(View.GONE);
        last_edt_value.setVisibility(View.GONE);
        period_reminder_edt_value.setVisibility(View.GONE);
        ovulation_reminder_edt_value.setVisibility(View.GONE);
        reminder_time_edt_value.setVisibility(View.GONE);


        // Every row uses the same layout, so each label text is set here in code.
        header_tv_title.setText(getResources().getString(R.string.boh_health_care));
        header_tv_description.setText(getResources().getString(R.string.boh_health_care_tip));
        period_length_tv_label.setText(getResources().getString(R.string.boh_period_length));
        cycle_length_tv_label.setText(getResources().getString(R.string.boh_cycle_length));
        last_tv_label.setText(getResources().getString(R.string.boh_last_menstrual_period));
        period_reminder_tv_label.setText(getResources().getString(R.string.boh_period_reminder));
        ovulation_reminder_tv_label.setText(getResources().getString(R.string.boh_ovulation_reminder));
        reminder_time_tv_label.setText(getResources().getString(R.string.boh_reminder_time));
    }

    /**
     * Each range includes its start and excludes its end: period length 2 to 8, cycle length 25 to
     * 35, and both reminders 1 to 3. The click fallbacks rely on "5", "28", "2" and "3" being
     * present.
     */
    private void initListData() {
        for(int i = 2; i < 9; i++){
            listPeriodLength.add(String.valueOf(i));
        }
        for(int i = 25; i < 36; i++){
            listCycleLength.add(String.valueOf(i));
        }
        for(int i = 1; i < 4; i++){
            listPeriodReminder.add(String.valueOf(i));
        }
        for(int i = 1; i < 4; i++){
            listOvulationReminder.add(String.valueOf(i));
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first. The save and send below still run, because they take place in this
        // same call.
        super.onBackPressed();

        // Everything is written back even when unchanged, so a stored 0 timestamp is replaced by
        // the time that was shown.
        mSharedPreferencesUtil.setHealthCare(isHealthCare);
        mSharedPreferencesUtil.setHealthCarePeriodLength(mPeriodLength);
        mSharedPreferencesUtil.setHealthCareCycleLength(mCycleLength);
        mSharedPreferencesUtil.setHealthCareLast(mLastCal.getTimeInMillis());
        mSharedPreferencesUtil.setHealthCarePeriodReminder(mPeriodReminder);
        mSharedPreferencesUtil.setHealthCareOvulationReminder(mOvulationReminder);
        mSharedPreferencesUtil.setHealthCareReminderTime(mReminderTimeCal.getTimeInMillis());

        // Calendar.MONTH counts from 0, hence the +1. Only the hour and minute of the reminder
        // time and only the date of the last period are sent, with the switch as 1 or 0.
        BoHSdkManager.getInstance().sendHealthCare(isHealthCare ? 1 : 0,
                mReminderTimeCal.get(Calendar.HOUR_OF_DAY),mReminderTimeCal.get(Calendar.MINUTE),
                mPeriodReminder, mOvulationReminder,
                mLastCal.get(Calendar.YEAR), mLastCal.get(Calendar.MONTH)+1, mLastCal.get(Calendar.DAY_OF_MONTH),
                mPeriodLength, mCycleLength);

        // The event carries the same two numbers either way; only the text, open or close,
        // reflects the switch.
        if(isHealthCare){
            EventBus.getDefault().post(new DeviceEvent(14, 1, getResources().getString(R.string.boh_open)));
        }else{
            EventBus.getDefault().post(new DeviceEvent(14, 1, getResources().getString(R.string.boh_close)));
        }
    }
}
