/*
 * Lists the device's schedules, up to mScheduleMaxNum of them, and lets the user add, edit or
 * delete them. Data arrives through the presenter's renderScheduleData or empty callbacks. Edits
 * made in DeviceScheduleUpdateActivity come back as ScheduleEvent on the EventBus. mPosition
 * records which slot that screen was opened for, and onEvent uses it to place the result, so it
 * must be set before the activity starts. checkScheduleSize keeps the empty text, tip, list and
 * add button in step with the adapter's item count.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.ui.device.adapter.ScheduleAdapter;
import com.dorsaren.bocloudbohealthy.ui.device.contracts.BohDeviceContract;
import com.dorsaren.bocloudbohealthy.ui.device.model.ScheduleEvent;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.commonsdk.base.BaseRequestActivity;
import com.dorsaren.commonsdk.dialog.CustomPopupWindow;
import com.dorsaren.smable3.entity.BleSchedule;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.listener.OnItemClickListener;
import com.chadrecycleview.library.adapter.base.listener.OnItemLongClickListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class DeviceScheduleActivity extends BaseRequestActivity<BohDeviceContract.Presenter> implements BohDeviceContract.View, OnItemClickListener, OnItemLongClickListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.empty)
    TextView tvEmpty;
    @BindView(R.id.btn_bottom)
    Button btn_bottom;

    ScheduleAdapter mScheduleAdapter;
    CustomPopupWindow mCustomPopupWindow;
    private int mPosition;
    /**
     * Set to 5 in initialize; it caps both the add button and the value in the tip text.
     */
    private int mScheduleMaxNum;

    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_device_schedule;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(v -> onBackPressed());
        mTvTitle.setText(R.string.boh_schedule);
        mScheduleMaxNum = 5;
        btn_bottom.setOnClickListener(view -> {
            int size = mScheduleAdapter.getData().size();
            // This check still blocks a click if the button was not disabled in time.
            if (size >= mScheduleMaxNum) {
                return;
            }
            // A new schedule takes the next free index. For example, with 3 schedules, mPosition
            // becomes 3 and newIntent gets true, 0 and 3.
            mPosition = size;
            startActivity(DeviceScheduleUpdateActivity.newIntent(DeviceScheduleActivity.this, true, 0, size));
        });
        mScheduleAdapter = new ScheduleAdapter();
        mScheduleAdapter.setOnItemClickListener(this);
        mScheduleAdapter.setOnItemLongClickListener(this);
        recycle_view.setAdapter(mScheduleAdapter);

        mRequestPresenter.getScheduleData(this);
        // The adapter may still be empty here, so the empty view shows until renderScheduleData or
        // empty runs.
        checkScheduleSize();
    }

    private void checkScheduleSize() {
        int size = mScheduleAdapter.getData().size();
        if (size == 0) {
            btn_bottom.setEnabled(true);
            tvEmpty.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.GONE);
            recycle_view.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            tv_tip.setText(getString(R.string.boh_schedule_max_tip, mScheduleMaxNum));
            tv_tip.setVisibility(View.VISIBLE);
            recycle_view.setVisibility(View.VISIBLE);
        }
        // This overrides the enable call in the empty branch. With 5 items, 5 < 5 is false and the
        // button is disabled; with 0 to 4 items it is enabled.
        btn_bottom.setEnabled(size < mScheduleMaxNum);
    }

    /**
     * 获取日程数据
     */
    @Override
    public void renderScheduleData(List<BleSchedule> eatList) {
        LogUtils.d("回调日程数据");
        // setList replaces the whole list, so repeated reloads do not duplicate items.
        mScheduleAdapter.setList(eatList);
        checkScheduleSize();
    }

    @Override
    public void empty(CharSequence message) {
        checkScheduleSize();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // mPosition is stored before the update screen opens, so an edit event returned as state 1
        // replaces the item at this index.
        mPosition = position;
        startActivity(DeviceScheduleUpdateActivity.newIntent(DeviceScheduleActivity.this, false, mScheduleAdapter.getItem(mPosition).getMId(), mPosition));
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        BleSchedule item = mScheduleAdapter.getItem(position);
        mCustomPopupWindow = CustomPopupWindow.builder()
                .contentView(CustomPopupWindow.inflateView(this, R.layout.public_hint_popup))
                .customListener(contentView -> {
                    TextView tv_message = contentView.findViewById(R.id.tv_message);
                    tv_message.setText(R.string.boh_delete_schedule_tips);
                    TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
                    tv_cancel.setVisibility(View.VISIBLE);
                    tv_cancel.setOnClickListener(view1 -> mCustomPopupWindow.dismiss());
                    contentView.findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
                    TextView tv_ok = contentView.findViewById(R.id.tv_ok);
                    tv_ok.setOnClickListener(view1 -> {
                        // The item leaves the list at once and is deleted through the SDK. The
                        // reload then brings the list back in line with the data the presenter
                        // returns.
                        mScheduleAdapter.remove(item);
                        BoHSdkManager.getInstance().deleteSchedule(item);
                        mRequestPresenter.getScheduleData(this);   //更新数据
                        mCustomPopupWindow.dismiss();

                    });
                })
                .isHeightWrap(false)
                .isWidthWrap(false)
                .build();
        mCustomPopupWindow.show();
        return true;
    }

    @Subscribe
    public void onEvent(ScheduleEvent event) {
        // State 0 adds, 1 replaces at mPosition, 2 removes the event's schedule, and 3 reloads.
        // Any other state is ignored.
        switch (event.getState()) {
            case 0:
                BleSchedule schedule = null;
                final List<BleSchedule> schedules = BoHSdkManager.getInstance().getSchedules();
                // The added schedule is read from the SDK's list at mPosition. The size check
                // avoids an out-of-range read, in which case nothing is added.
                if (schedules.size() > mPosition) {
                    schedule = schedules.get(mPosition);
                }
                if (schedule != null) {
                    mScheduleAdapter.addData(schedule);
                }
                checkScheduleSize();
                break;
            case 1:
                BleSchedule entity = event.getScheduleEntity();
                // The item count does not change, so checkScheduleSize is not needed here.
                mScheduleAdapter.setData(mPosition, entity);
                break;
            case 2:
                BleSchedule event1 = event.getScheduleEntity();
                mScheduleAdapter.remove(event1);
                // Both branches end in checkScheduleSize, because empty only calls it.
                if (mScheduleAdapter.getData().size() == 0) {
                    empty("");
                } else {
                    checkScheduleSize();
                }
                break;
            case 3:
                mRequestPresenter.getScheduleData(this);
                checkScheduleSize();
                break;
        }
    }

    @Override
    protected boolean useEventBus() {
        // Opts this activity into the EventBus, which onEvent depends on.
        return true;
    }
}
