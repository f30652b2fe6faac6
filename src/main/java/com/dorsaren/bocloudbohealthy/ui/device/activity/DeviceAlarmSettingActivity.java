/*
 * Lists the alarms, up to five, and supports adding, editing, toggling and deleting them. The
 * presenter's getAlarmData fills AlarmAdapter through renderAlarmDate. checkAlarmSize then
 * switches between the empty text and the list, and enables the add button only below the limit.
 * Adding and editing open DeviceAlarmUpdateActivity, whose results come back as EventBus
 * AlarmEvents handled in onEvent. Toggles and deletes go straight to BoHSdkManager, and mPosition
 * remembers the row opened for editing so an update event can replace that row.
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
import com.dorsaren.bocloudbohealthy.ui.device.adapter.AlarmAdapter;
import com.dorsaren.bocloudbohealthy.ui.device.contracts.BohDeviceContract;
import com.dorsaren.bocloudbohealthy.ui.device.model.AlarmEvent;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.commonsdk.base.BaseRequestActivity;
import com.dorsaren.commonsdk.dialog.CustomPopupWindow;
import com.dorsaren.smable3.entity.BleAlarm;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.listener.OnItemChildClickListener;
import com.chadrecycleview.library.adapter.base.listener.OnItemClickListener;
import com.chadrecycleview.library.adapter.base.listener.OnItemLongClickListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class DeviceAlarmSettingActivity extends BaseRequestActivity<BohDeviceContract.Presenter> implements BohDeviceContract.View, OnItemClickListener, OnItemChildClickListener, OnItemLongClickListener {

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


    AlarmAdapter mAlarmAdapter;
    CustomPopupWindow mCustomPopupWindow;

    private int mAlarmMaxNum;//闹钟最大数量
    /**
     * Index of the row last opened for editing; the update case in onEvent writes the changed
     * alarm back at this index.
     */
    private int mPosition;

    @Override
    protected boolean useEventBus() {
        return true;
    }
    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_device_alarm_setting;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(v->onBackPressed());
        mTvTitle.setText(R.string.boh_alarm_clock);
        // The limit is fixed at 5; both the add button guard and the tip text read it.
        mAlarmMaxNum = 5;
        btn_bottom.setOnClickListener(v->{
            //添加闹钟
            int size = mAlarmAdapter.getData().size();
            // Once the list holds mAlarmMaxNum alarms, 5 here, the button does nothing. The
            // current count is passed as the last newIntent argument, so with 3 alarms that value
            // is 3.
            if (size < mAlarmMaxNum){
                startActivity(DeviceAlarmUpdateActivity.newIntent(this,true,0,size));
            }
        });
        mAlarmAdapter = new AlarmAdapter();
        mAlarmAdapter.setOnItemClickListener(this);
        mAlarmAdapter.setOnItemChildClickListener(this);
        mAlarmAdapter.setOnItemLongClickListener(this);
        recycle_view.setAdapter(mAlarmAdapter);
        // checkAlarmSize runs right away on whatever the adapter holds, and renderAlarmDate runs
        // it again when the presenter delivers data.
        mRequestPresenter.getAlarmData(this);
        checkAlarmSize();
    }

    private void checkAlarmSize(){
        int size = mAlarmAdapter.getData().size();
        // With no alarms, the tip and the list are hidden and only the empty text shows; otherwise
        // the tip states the limit, for example 5.
        if (size == 0){
            btn_bottom.setEnabled(true);
            tvEmpty.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.GONE);
            recycle_view.setVisibility(View.GONE);
        }else {
            tvEmpty.setVisibility(View.GONE);
            tv_tip.setText(getString(R.string.boh_alarm_max_tip,mAlarmMaxNum));
            tv_tip.setVisibility(View.VISIBLE);
            recycle_view.setVisibility(View.VISIBLE);
        }
        // This sets the final button state: enabled for 0 to 4 alarms and disabled at 5 or more,
        // which overrides the setEnabled(true) in the empty branch.
        btn_bottom.setEnabled(size >= mAlarmMaxNum ? false : true);
    }

    @Override
    public void renderAlarmDate(List<BleAlarm> data) {
        LogUtils.d("\u56de\u8c03\u95f9\u949f\u6570\u636e");
        // setList replaces every row, so rows added earlier through onEvent remain only if the new
        // data contains them.
        mAlarmAdapter.setList(data);
        checkAlarmSize();
    }

    @Override
    public void empty(CharSequence content) {
        checkAlarmSize();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any child click flips the enabled flag between 0 and 1 on the adapter's own object and
        // sends that object to the SDK; the row is not rebound here.
        BleAlarm entity =  mAlarmAdapter.getItem(position);
        entity.setMEnabled(entity.getMEnabled() == 0 ? 1 : 0);
        LogUtils.d((entity.getMEnabled() == 1));
        BoHSdkManager.getInstance().updateAlarm(entity);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Saved so the update event in onEvent knows which row to replace.
        mPosition = position;
        startActivity(DeviceAlarmUpdateActivity.newIntent(this,false,mAlarmAdapter.getItem(position).getMId(),position));
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        BleAlarm alarmRequestEntity = mAlarmAdapter.getItem(position);
        // Opens a confirmation popup; the alarm is deleted only when tv_ok is pressed, and
        // tv_cancel just closes the popup.
        mCustomPopupWindow = CustomPopupWindow.builder().
                contentView(CustomPopupWindow.inflateView(this,R.layout.public_hint_popup))
                .customListener(contentView -> {
                    ((TextView)contentView.findViewById(R.id.tv_message)).setText(R.string.boh_alarm_delete_msg);

                    TextView cancel = contentView.findViewById(R.id.tv_cancel);
                    cancel.setVisibility(View.VISIBLE);
                    cancel.setOnClickListener(v->{
                        mCustomPopupWindow.dismiss();
                    });

                    contentView.findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
                    TextView submit = ((TextView)contentView.findViewById(R.id.tv_ok));
                    submit.setOnClickListener(submitView->{
                        // The row is removed locally first, the SDK is told to delete the alarm,
                        // and the list is then reloaded through the presenter so it matches the
                        // SDK's data.
                        mAlarmAdapter.remove(alarmRequestEntity);
                        BoHSdkManager.getInstance().deleteAlarm(alarmRequestEntity);
                        mRequestPresenter.getAlarmData( this);
                        mCustomPopupWindow.dismiss();
                    });
                }).isHeightWrap(false)
                .isWidthWrap(false)
                .build();
        mCustomPopupWindow.show();
        // Returning true reports the long press as consumed.
        return true;
    }

    @Subscribe
    public void onEvent(AlarmEvent event){
        switch (event.getState()){
            case 0://ADD
                // For an add, the tag string is parsed as an index into the SDK's alarm list; for
                // example, tag "2" with 3 alarms adds getAlarms().get(2). A non-numeric tag throws
                // NumberFormatException, and an index past the end adds nothing.
                String tagString = event.getAlarmEntity().getMTag();
                int  tag = Integer.parseInt(tagString);
                List<BleAlarm> datas = BoHSdkManager.getInstance().getAlarms();
                BleAlarm tempEntity = null;
                if (datas.size() > tag){
                    tempEntity = datas.get(tag);
                }
                if (tempEntity != null){
                    mAlarmAdapter.addData(tempEntity);
                }
                checkAlarmSize();
                break;
            case 1://update
                // The row is replaced in place without a size check, since an update does not
                // change the count.
                mAlarmAdapter.setData(mPosition,event.getAlarmEntity());
                break;
            case 2://DELETE
                mAlarmAdapter.remove(event.getAlarmEntity());
                // An empty list goes through empty(), which also calls checkAlarmSize, so both
                // branches end in the same refresh.
                if (mAlarmAdapter.getData().size() == 0){
                    empty("");
                } else {
                    checkAlarmSize();
                }
                break;
            case 3://获取闹钟完毕判断容量
                // The list is reloaded from the presenter, then the view is refreshed from the
                // current rows.
                mRequestPresenter.getAlarmData(this);
                checkAlarmSize();
                break;
        }

    }

}
