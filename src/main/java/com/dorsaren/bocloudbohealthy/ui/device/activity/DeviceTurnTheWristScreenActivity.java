/*
 * Shows and edits the wearable's wrist-raise screen setting: an on/off switch and the daily time
 * range in which it applies. The saved flag and range are read from SharedPreferencesUtil into
 * isWristScreen, mWristStart and mWristEnd, and row clicks change only these fields. Picking a
 * range is handed to the presenter's selectTime, while renderTime writes a new range back. Nothing
 * is saved or sent until onBackPressed, which stores the values, pushes them to the device through
 * BoHSdkManager and posts a DeviceEvent on EventBus.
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

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * 智能穿戴设备亮屏设置界面
 */
public class DeviceTurnTheWristScreenActivity extends BaseRequestActivity<BohDeviceContract.Presenter> implements BohDeviceContract.View {
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.item_header)
    LinearLayout llItemHeader;
    @BindView(R2.id.item_time_range)
    LinearLayout llItemTimeRange;

    /**
     * Child views of the two included rows, looked up in initView rather than bound by
     * ButterKnife.
     */
    TextView header_tv_title, header_tv_description, time_range_tv_label, time_range_tv_value;
    EditText time_range_edt_value;
    AppCompatCheckBox header_check_enabled;

    SharedPreferencesUtil mSharedPreferencesUtil;
    boolean isWristScreen = false;
    /**
     * Kept as text of the form hour, separator, minutes: every reader takes characters 0-1 as the
     * hour and everything from index 3 as the minutes.
     */
    String mWristStart ,mWristEnd;

    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_device_turn_the_wrist_screen;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(v -> onBackPressed());

        mTvTitle.setText(R.string.boh_turn_the_wrist_screen);

        mSharedPreferencesUtil = SharedPreferencesUtil.getInstance();

        // initView must run first, because initText uses the row child views it looks up.
        initView();
        initText();
    }

    private void initText() {
        isWristScreen = mSharedPreferencesUtil.isWristLight();
        header_check_enabled.setChecked(isWristScreen);

        header_tv_title.setEnabled(isWristScreen);
        time_range_tv_label.setEnabled(isWristScreen);
        time_range_tv_value.setEnabled(isWristScreen);

        // A stored 0 is taken as never set, which gives the default range 08:00--18:00. Otherwise
        // the saved milliseconds are formatted with DateUtil, and the later substring parsing
        // assumes that result has the hour in its first two characters.
        if (mSharedPreferencesUtil.getWristLightStart() == 0){
            mWristStart = "08:00";
        } else {
            mWristStart = DateUtil.format(mSharedPreferencesUtil.getWristLightStart(), 6);
        }
        if (mSharedPreferencesUtil.getWristLightEnd() == 0){
            mWristEnd = "18:00";
        } else {
            mWristEnd = DateUtil.format(mSharedPreferencesUtil.getWristLightEnd(), 6);
        }


        time_range_tv_value.setText(mWristStart + "--" + mWristEnd);

        // Toggling only changes the in-memory flag and the enabled look of the rows; the flag is
        // persisted on back.
        llItemHeader.setOnClickListener(v -> {
            isWristScreen = !isWristScreen;
            header_tv_title.setEnabled(isWristScreen);
            time_range_tv_label.setEnabled(isWristScreen);
            time_range_tv_value.setEnabled(isWristScreen);
            header_check_enabled.setChecked(isWristScreen);
        });
        llItemTimeRange.setOnClickListener(v -> {
            // The range can only be edited while the feature is on. For "08:00" the presenter
            // receives "08" and "00".
            if (isWristScreen) {
                mRequestPresenter.selectTime(this, mWristStart.substring(0, 2), mWristStart.substring(3),
                        mWristEnd.substring(0, 2), mWristEnd.substring(3));
            }
        });
    }

    private void initView() {
        header_tv_title = llItemHeader.findViewById(R.id.tv_title);
        header_check_enabled = llItemHeader.findViewById(R.id.check_enabled);
        header_tv_description = llItemHeader.findViewById(R.id.tv_description);

        time_range_tv_label = llItemTimeRange.findViewById(R.id.tv_label);
        time_range_tv_value = llItemTimeRange.findViewById(R.id.tv_value);
        time_range_edt_value = llItemTimeRange.findViewById(R.id.edt_value);
        time_range_edt_value.setVisibility(View.GONE);

        header_tv_title.setText(getResources().getString(R.string.boh_turn_the_wrist_screen));
        header_tv_description.setText(getResources().getString(R.string.boh_wrist_screen_tip));
        time_range_tv_label.setText(getResources().getString(R.string.boh_time_settings));
    }

    @Override
    public void renderTime(String startHour, String startMin, String endHour, String endMin) {
        // The hour strings should be two characters long so that substring(0, 2) in onBackPressed
        // reads them back correctly.
        mWristStart = startHour + ":" + startMin;
        mWristEnd = endHour + ":" + endMin;

        time_range_tv_value.setText(mWristStart + "--" + mWristEnd);
    }

    @Override
    public void onBackPressed() {
        // Every way of leaving, including the back icon, saves and sends the current values, even
        // if nothing was changed.
        super.onBackPressed();
        mSharedPreferencesUtil.setWristLight(isWristScreen);

        int startHour = Integer.parseInt(mWristStart.substring(0, 2));
        int startMin = Integer.parseInt(mWristStart.substring(3));
        int endHour = Integer.parseInt(mWristEnd.substring(0, 2));
        int endMin = Integer.parseInt(mWristEnd.substring(3));

        // Each time is stored as today's date at that hour and minute. Seconds and milliseconds
        // keep the current clock values because this set call does not touch them.
        Calendar start = Calendar.getInstance();
        start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), startHour, startMin);
        Calendar end = Calendar.getInstance();
        end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH), endHour, endMin);

        mSharedPreferencesUtil.setWristLightStart(start.getTimeInMillis());
        mSharedPreferencesUtil.setWristLightEnd(end.getTimeInMillis());

        BoHSdkManager.getInstance().sendWristScreen(isWristScreen? 1: 0, startHour, startMin, endHour, endMin);

        if (isWristScreen) {
            EventBus.getDefault().post(new DeviceEvent(11, 1, getResources().getString(R.string.boh_open)));
        } else {
            EventBus.getDefault().post(new DeviceEvent(11, 1, getResources().getString(R.string.boh_close)));
        }
    }
}
