/*
 * Shows a form for adding or editing one watch alarm, made of an hour-and-minute wheel drawn
 * inside the page and a seven-cell grid of weekday toggles. The caller passes the add/edit mode,
 * an alarm id and a list position through newIntent. In edit mode, initialize looks up the
 * matching BleAlarm from BoHSdkManager and preloads its repeat days and time. The keep button asks
 * the picker to return its value; the picker callback then builds or updates the shared bleAlarm
 * field, sends it to BoHSdkManager and posts an AlarmEvent before closing. The cancel button,
 * visible only in edit mode, deletes the loaded alarm.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.LogUtils;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.R2;
import com.dorsaren.bocloudbohealthy.ui.device.adapter.WeekSelectAdapter;
import com.dorsaren.bocloudbohealthy.ui.device.model.AlarmEvent;
import com.dorsaren.bocloudbohealthy.ui.device.model.AlarmModel;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.commonsdk.base.BaseActivity;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.dorsaren.smable3.entity.BleAlarm;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 新增闹钟
 */

public class DeviceAlarmUpdateActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.time_select)
    FrameLayout mTimeSelect;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R2.id.btn_keep)
    Button mBtnKeep;


    /**
     * Packs the three extras that initialize reads back; a missing extra makes initialize fall
     * back to add mode, id 0 and position 0.
     */
    public static Intent newIntent(Context context, boolean isAdd, int alarmId, int position) {
        return new Intent(context, DeviceAlarmUpdateActivity.class)
                .putExtra("alarm_add", isAdd)
                .putExtra("alarm_id", alarmId)
                .putExtra("alarm_position", position);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_device_alarm_update;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener((v) -> onBackPressed());
        mTvTitle.setText(R.string.boh_update_alarm);
        mWeekSelectAdapter = new WeekSelectAdapter();
        isAdd = getIntent().getBooleanExtra("alarm_add", true);
        mAlarmId = getIntent().getIntExtra("alarm_id", 0);
        mPosition = getIntent().getIntExtra("alarm_position", 0);
        // One AlarmModel per weekday index 0 to 6. These indices are both the grid positions and
        // the ids joined into the repeat string, so the list order must stay in step with them.
        mAlarmModels = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            mAlarmModels.add(new AlarmModel(i, DateUtil.getWeek(this, i), false));
        }
        // Add mode hides cancel because there is no saved alarm to delete, and bleAlarm stays null
        // until the picker callback creates one.
        if (isAdd) {
            mTvTitle.setText(R.string.boh_add_alarm);
            mBtnCancel.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(R.string.boh_update_alarm);
            mBtnCancel.setVisibility(View.VISIBLE);
            List<BleAlarm> bleAlarms = BoHSdkManager.getInstance().getAlarms();
            // The position is tried first. If the alarm there has a different id, the whole list
            // is searched by id and the last match wins. When the position is out of range or no
            // alarm has the id, bleAlarm stays null and the form shows defaults.
            if (mPosition < bleAlarms.size()) {
                bleAlarm = bleAlarms.get(mPosition);
                if (mAlarmId != bleAlarm.getMId()) {
                    // the alarm at this position is not the requested one, look it up by id
                    bleAlarm = null;
                    for (BleAlarm item : bleAlarms) {
                        if (mAlarmId == item.getMId()) {
                            bleAlarm = item;
                        }
                    }
                }
            }
            // A missing alarm uses repeat 0. Each element of the set returned by repeatToList is
            // used directly as an index into mAlarmModels, so every element must lie in 0..6 or
            // get throws.
            int repeat = bleAlarm != null ? bleAlarm.getMRepeat() : 0;
            Set<Integer> list = BoHSdkManager.getInstance().repeatToList(repeat);
            if (list != null && list.size() > 0) {
                for (Integer i : list) {
                    mAlarmModels.get(i).setSelect(true);
                }
            }
        }

        // Seven columns put all the weekdays in one row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        mRecyclerView.setAdapter(mWeekSelectAdapter);

        mWeekSelectAdapter.setList(mAlarmModels);
        mWeekSelectAdapter.setOnItemClickListener(this);

        // Must run after the edit-mode lookup above, because initTimePicker reads bleAlarm to
        // preset the wheel.
        initTimePicker();

        // Posts the event with action 2 before asking BoHSdkManager to delete, and passes the same
        // bleAlarm object to both. In add mode, or when no alarm was found, the button only closes
        // the page.
        mBtnCancel.setOnClickListener(v -> {
            if (!isAdd && bleAlarm != null) {
                EventBus.getDefault().post(new AlarmEvent(mAlarmId, 2, bleAlarm));
                BoHSdkManager.getInstance().deleteAlarm(bleAlarm);
            }
            onBackPressed();
        });
        // returnData makes the picker deliver its current selection to the callback set in
        // initTimePicker, so the saving happens there and not here.
        mBtnKeep.setOnClickListener((v) -> {
            mTimePickerView.returnData();
        });
    }

    /**
     * These fields are shared by initialize, the picker callback and the cancel button. bleAlarm
     * holds the loaded alarm in edit mode and is replaced by a new object on save in add mode.
     */
    private TimePickerView mTimePickerView;
    private boolean isAdd;
    private int mAlarmId;
    private int mPosition;
    private WeekSelectAdapter mWeekSelectAdapter;
    List<AlarmModel> mAlarmModels;
    BleAlarm bleAlarm = null;

    private void initTimePicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        if (bleAlarm != null) {
            // BleAlarm months are 1-based while Calendar months start at 0, so a stored month of 3
            // becomes Calendar index 2; the write-back below adds 1 again.
            selectedDate.set(bleAlarm.getMYear(), bleAlarm.getMMonth() - 1, bleAlarm.getMDay(), bleAlarm.getMHour(), bleAlarm.getMMinute());
        } else {
            selectedDate.setTimeInMillis(System.currentTimeMillis());
        }
        // The setType flags stand for year, month, day, hour, minute and second, so only the hour
        // and minute wheels are shown. The wheels loop, and setDecorView draws the picker inside
        // mTimeSelect instead of as a dialog. Color 0 for the buttons, divider and outside area,
        // together with empty labels and button texts, leaves only the numbers visible.
        mTimePickerView = new TimePickerBuilder(this, (date, v) -> {
            //设置
            StringBuilder sb = new StringBuilder();
            // Collects the ids of the toggled days as a comma-terminated string; for example, days
            // 1 and 3 selected give "1,3,". getRepeat turns that string into the alarm's repeat
            // value.
            for (AlarmModel model : mAlarmModels) {
                if (model.isSelect()) {
                    sb.append(model.getId() + ",");
                }
            }
            // The picked Date is normalised by DateUtil.getAlarmTimeStamp and read back through a
            // Calendar, so year, month, day, hour and minute all come from that one timestamp.
            long timeStamp = DateUtil.getAlarmTimeStamp(date);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(timeStamp);
            // Add and update set the same fields and differ only in the SDK call and the
            // AlarmEvent action, 0 for create and 1 for update. The tag carries the list position
            // as text, so position 2 becomes "2". In edit mode with no matching alarm, neither
            // branch runs and the page just closes.
            if (isAdd) {
                //添加
                bleAlarm = new BleAlarm();
                bleAlarm.setMEnabled(1);
                bleAlarm.setMRepeat(BoHSdkManager.getInstance().getRepeat(sb.toString()));
                bleAlarm.setMYear(c.get(Calendar.YEAR));
                bleAlarm.setMMonth(c.get(Calendar.MONTH) + 1);
                bleAlarm.setMDay(c.get(Calendar.DAY_OF_MONTH));
                bleAlarm.setMHour(c.get(Calendar.HOUR_OF_DAY));
                bleAlarm.setMMinute(c.get(Calendar.MINUTE));
                bleAlarm.setMTag(String.valueOf(mPosition));
                BoHSdkManager.getInstance().createAlarm(bleAlarm);
                EventBus.getDefault().post(new AlarmEvent(mAlarmId, 0, bleAlarm));
            } else if (bleAlarm != null) {
                //更新
                bleAlarm.setMEnabled(1);
                bleAlarm.setMRepeat(BoHSdkManager.getInstance().getRepeat(sb.toString()));
                bleAlarm.setMYear(c.get(Calendar.YEAR));
                bleAlarm.setMMonth(c.get(Calendar.MONTH) + 1);
                bleAlarm.setMDay(c.get(Calendar.DAY_OF_MONTH));
                bleAlarm.setMHour(c.get(Calendar.HOUR_OF_DAY));
                bleAlarm.setMMinute(c.get(Calendar.MINUTE));
                bleAlarm.setMTag(String.valueOf(mPosition));
                BoHSdkManager.getInstance().updateAlarm(bleAlarm);
                EventBus.getDefault().post(new AlarmEvent(mAlarmId, 1, bleAlarm));
            }
            LogUtils.d("bleAlarm:" + bleAlarm);
            onBackPressed();
        }).setLayoutRes(R.layout.public_pickerview_custom_time, v -> {

        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setDate(selectedDate)
                .setCancelText("")
                .setSubmitText("")
                .setContentTextSize(32)
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setSubmitColor(0)
                .setCancelColor(0)
                .setDividerColor(0)
                .setOutSideColor(0)
                .setItemVisibleCount(5)
                .setTextColorCenter(Color.parseColor(getString(R.color.bohealthy_colorAccent)))
                .setTextColorOut(Color.parseColor(getString(R.color.public_text_gray)))
                .setTitleBgColor(Color.parseColor(getString(R.color.public_white)))
                .setBgColor(Color.parseColor(getString(R.color.public_white)))
                .setLabel("", "", "", "", "", "")
                .setDecorView(mTimeSelect)
                .build();
        // Showing the picker right away keeps the wheel on screen for the page's whole life.
        // Back-key cancel is turned off so the back key cannot dismiss the embedded picker.
        mTimePickerView.show(mBtnKeep);
        mTimePickerView.setKeyBackCancelable(false);
    }

    /**
     * Flips the tapped day and rewrites that item so its cell redraws. The toggled model object is
     * the one the save callback reads from mAlarmModels.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        AlarmModel model = mWeekSelectAdapter.getItem(position);
        model.setSelect(!model.isSelect());
        mWeekSelectAdapter.setData(position, model);
    }
}
