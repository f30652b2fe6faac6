/*
 * Lets the user pick a daily goal from a cyclic wheel of twenty values, 1000 to 20000 in steps of
 * 1000, and shows the matching distance and calories. initialize reads the saved goal, height and
 * weight from SharedPreferencesUtil, then fills the list and sets up the wheel. Each wheel
 * selection rewrites userGoal and refreshes both labels through setData. doneClick posts a sync
 * event, stores userGoal, sends it through BoHSdkManager and closes the screen.
 */
package com.dorsaren.bocloudbohealthy.ui.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.bocloudbohealthy.util.BoHealthyUtils;
import com.dorsaren.commonsdk.base.BaseActivity;
import com.dorsaren.commonsdk.event.SyncDataEvent;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MeGoalSetActivity extends BaseActivity {
    @BindView(2840)
    ImageView mIvBack;
    @BindView(3370)
    TextView mTvTitle;
    @BindView(2733)
    TextView mDistanceGoal;
    @BindView(3003)
    TextView mNowGoalUnit;
    @BindView(2633)
    TextView mCaloriesGoal;
    @BindView(3420)
    WheelView mWheelView;
    SharedPreferencesUtil mSharedPreferencesUtil;
    private List<String> mOptionsItems = new ArrayList<>();
    /**
     * Starts as the saved goal and is overwritten by every wheel selection, so doneClick stores
     * whatever the wheel last showed.
     */
    int userGoal = 0;
    /**
     * Kept as strings and parsed with Double.valueOf on every setData call.
     */
    String userHeight, userWeight;

    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_me_goal_set;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(view -> onBackPressed());
        mTvTitle.setText(R.string.boh_goal_set);
        mSharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        // These reads must happen before initWheel, because setWheelView positions the wheel from
        // userGoal and setData parses the height and weight.
        userGoal = mSharedPreferencesUtil.getUserGoal();
        userHeight = mSharedPreferencesUtil.getUserHeight();
        userWeight = mSharedPreferencesUtil.getUserWeight();

        initList();
        initWheel();
    }

    /**
     * The entries are strings because the adapter displays them and setWheelView finds the saved
     * goal by its text.
     */
    private void initList() {
        mOptionsItems.add("1000");
        mOptionsItems.add("2000");
        mOptionsItems.add("3000");
        mOptionsItems.add("4000");
        mOptionsItems.add("5000");
        mOptionsItems.add("6000");
        mOptionsItems.add("7000");
        mOptionsItems.add("8000");
        mOptionsItems.add("9000");
        mOptionsItems.add("10000");
        mOptionsItems.add("11000");
        mOptionsItems.add("12000");
        mOptionsItems.add("13000");
        mOptionsItems.add("14000");
        mOptionsItems.add("15000");
        mOptionsItems.add("16000");
        mOptionsItems.add("17000");
        mOptionsItems.add("18000");
        mOptionsItems.add("19000");
        mOptionsItems.add("20000");
    }

    private void initWheel() {
        // With a cyclic wheel, scrolling past 20000 wraps back to 1000.
        mWheelView.setCyclic(true);
        setWheelView(mWheelView);
    }

    /**
     * Order of steps: post the sync event, store the goal locally, send it to the device, then
     * leave. The View argument is not read.
     */
    public void doneClick(View view) {
        List<Integer> sync = new ArrayList<>();
        sync.add(7);
        EventBus.getDefault().post(new SyncDataEvent(1, sync));
        mSharedPreferencesUtil.setUserGoal(userGoal);
        BoHSdkManager.getInstance().sendUserGoal(userGoal);
        onBackPressed();
    }

    private void setWheelView(WheelView wheelView) {
        wheelView.setAdapter(new ArrayWheelAdapter(mOptionsItems));

        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // For example, index 4 gives "5000", so userGoal becomes 5000. Every entry is
                // plain digits, so the parse always succeeds.
                String st = mOptionsItems.get(index);
                userGoal = Integer.parseInt(st);
                setData(userGoal);
            }
        });
        // The saved goal is looked up as text. For example, 8000 becomes "8000", which sits at
        // index 7. Only an exact string in the list matches.
        wheelView.setCurrentItem(wheelView.getAdapter().indexOf(String.valueOf(userGoal)));
        wheelView.setTextColorCenter(getResources().getColor(R.color.bohealthy_colorAccent));
        // Fills the labels for the starting goal, since the listener runs only when the user
        // selects an item.
        setData(userGoal);
    }

    private void setData(int userGoal) {
        // String.valueOf prints the double unrounded.
        double distance = BoHealthyUtils.getDistance(userGoal, Double.valueOf(userHeight));
        mDistanceGoal.setText(String.valueOf(distance));

        double calories = BoHealthyUtils.getCalories(userGoal, Double.valueOf(userWeight));
        mCaloriesGoal.setText(String.valueOf(calories));
    }
}
