/*
 * Shows and edits the user's sex, birthday, height and weight as four rows of a list, and saves
 * them to shared preferences when the user leaves. initialize() fills the rows from stored values.
 * A tap on a row asks the presenter to open a picker, and the presenter reports the choice back
 * through the render methods, which update the row and mark the profile as changed.
 * onBackPressed() writes every non-empty row back to preferences, sends the profile through
 * BoHSdkManager, and marks user info complete once all four flags are set. Rows are addressed by
 * fixed index: 0 sex, 1 birthday, 2 height, 3 weight.
 */
package com.dorsaren.bocloudbohealthy.ui.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.ui.adapter.PublicAdapter;
import com.dorsaren.bocloudbohealthy.ui.me.contracts.BohMeContract;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.commonsdk.base.BaseRequestActivity;
import com.dorsaren.commonsdk.entities.PublicEntity;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 个人资料
 */
public class MeUserInfoSetActivity extends BaseRequestActivity<BohMeContract.Presenter>
        implements BohMeContract.View, OnItemClickListener {
    /**
     * Filled by the generated ViewBinding class before initialize() runs.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Birthday in seconds, as read from and written to preferences; it is multiplied by 1000
     * wherever milliseconds are needed.
     */
    private long birthday;
    /**
     * Set by any render call; while it stays false, leaving the screen saves nothing.
     */
    private boolean isUserInfoChanged = false;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private PublicAdapter mPublicAdapter;
    private List<PublicEntity> mPublicEntities;
    private Calendar selectCalendar;
    private List<String> mSexList, mHeightList, mWeightList1, mWeightList2;
    /**
     * Zero-based picker positions. For example, a stored height of "170" gives index 50 in the
     * 120–250 list.
     */
    private int mHeightCurrent, mWeightCurrent1, mWeightCurrent2;

    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_me_user_info_set;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(view -> onBackPressed());
        mTvTitle.setText(R.string.boh_user_info);
        mSharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        mPublicAdapter = new PublicAdapter();
        mPublicEntities = new ArrayList<>();
        mRecyclerView.setAdapter(mPublicAdapter);

        birthday = SharedPreferencesUtil.getInstance().getUserBirthday();
        String[] titles = new String[]{getString(R.string.boh_sex), getString(R.string.boh_birthday), getString(R.string.boh_height), getString(R.string.boh_weight)};
        // A value shows as empty when its stored flag is false. Sex 0 shows as woman and any other
        // value as man, matching the woman-then-man order of mSexList.
        String[] values = new String[]{SharedPreferencesUtil.getInstance().isUserSexFlag() ?
                (SharedPreferencesUtil.getInstance().getUserSex() == 0 ? getString(R.string.boh_woman) : getString(R.string.boh_man)) : "",
                SharedPreferencesUtil.getInstance().isUserBirthdayFlag() ? DateUtil.format((long) birthday * 1000, 5) : "",
                SharedPreferencesUtil.getInstance().isUserHeightFlag() ? SharedPreferencesUtil.getInstance().getUserHeight() + SharedPreferencesUtil.getInstance().getUserHeightUnit() : "",
                SharedPreferencesUtil.getInstance().isUserWeightFlag() ? SharedPreferencesUtil.getInstance().getUserWeight() + SharedPreferencesUtil.getInstance().getUserWeightUnit() : ""};
        // The row order built here is the index order that the render methods, onItemClick and
        // onBackPressed all depend on.
        for (int i = 0; i < titles.length; i++) {
            mPublicEntities.add(new PublicEntity(0, titles[i], values[i], 0, false, 0));
        }
        mPublicAdapter.setList(mPublicEntities);
        mPublicAdapter.setOnItemClickListener(this);

        mSexList = new ArrayList<>();
        mSexList.add(getString(R.string.boh_woman));
        mSexList.add(getString(R.string.boh_man));
        mHeightList = new ArrayList<>();
        mWeightList1 = new ArrayList<>();
        mWeightList2 = new ArrayList<>();
        selectCalendar = Calendar.getInstance();
    }

    @Override
    public void renderSex(String sex) {
        isUserInfoChanged = true;
        PublicEntity publicEntity = mPublicEntities.get(0);
        publicEntity.setNotes(sex);
        mPublicAdapter.setData(0, publicEntity);
    }

    @Override
    public void renderHeight(String height) {
        isUserInfoChanged = true;
        PublicEntity publicEntity = mPublicEntities.get(2);
        publicEntity.setNotes(height);
        mPublicAdapter.setData(2, publicEntity);
    }

    @Override
    public void renderWeight(String weight) {
        isUserInfoChanged = true;
        PublicEntity publicEntity = mPublicEntities.get(3);
        publicEntity.setNotes(weight);
        mPublicAdapter.setData(3, publicEntity);
    }

    @Override
    public void renderBirthday(long birthday) {
        isUserInfoChanged = true;
        // Converts the picked milliseconds to seconds. For example, 946684800000 becomes
        // 946684800.
        this.birthday = (int) (birthday / 1000);
        PublicEntity publicEntity = mPublicEntities.get(1);
        publicEntity.setNotes(DateUtil.format(birthday, 5));
        mPublicAdapter.setData(1, publicEntity);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        PublicEntity origin = (PublicEntity) adapter.getItem(position);
        switch (position) {
            case 0:
                mRequestPresenter.selectSex(this, mSexList);
                break;
            case 1:
                // The stored seconds go back to milliseconds so the picker opens on the current
                // birthday.
                long b = birthday * 1000;
                selectCalendar.setTimeInMillis(b);
                mRequestPresenter.selectTime(this, selectCalendar);
                break;
            case 2:
                mHeightList.clear();
                // Heights 120 through 250 give 131 entries. If the stored height matches none of
                // them, mHeightCurrent keeps its previous value.
                for (int i = 120; i < 251; i++) {
                    mHeightList.add(String.valueOf(i));
                    if (StringUtils.equals(String.valueOf(i), mSharedPreferencesUtil.getUserHeight())) {
                        mHeightCurrent = i - 120;
                    }
                }
                mRequestPresenter.selectHeight(this, mHeightList, mHeightCurrent);
                break;
            case 3:
                mWeightList1.clear();
                mWeightList2.clear();
                // The row text is preferred so a weight picked in this session opens as the start
                // position. The stored weight and unit are used only when the row is empty.
                String weightStr = origin.getNotes();
                if (StringUtils.isEmpty(weightStr)) {
                    weightStr = SharedPreferencesUtil.getInstance().getUserWeight() + SharedPreferencesUtil.getInstance().getUserWeightUnit();
                }
                // Assumes the form "integer.digit" plus a two-letter unit. For "65.5kg" (length
                // 6), cutting the last four characters leaves "65".
                String weightStr1 = weightStr.substring(0, weightStr.length() - 4);
                if (StringUtils.equals("kg", SharedPreferencesUtil.getInstance().getUserWeightUnit())) {
                    // In kg the whole-number list runs 30–250, so "65" gives index 35; for any
                    // other unit it runs 60–500 with index i-60.
                    for (int i = 30; i < 251; i++) {
                        mWeightList1.add(String.valueOf(i));
                        if (StringUtils.equals(String.valueOf(i), weightStr1)) {
                            mWeightCurrent1 = i - 30;
                        }
                    }
                } else {
                    for (int i = 60; i < 501; i++) {
                        mWeightList1.add(String.valueOf(i));
                        if (StringUtils.equals(String.valueOf(i), weightStr1)) {
                            mWeightCurrent1 = i - 60;
                        }
                    }
                }
                for (int i = 0; i < 10; i++) {
                    mWeightList2.add("." + i);
                    // The character three places from the end is the decimal digit. In "65.5kg"
                    // that is "5", so mWeightCurrent2 becomes 5.
                    if (StringUtils.equals(String.valueOf(i), weightStr.substring(weightStr.length() - 3, weightStr.length() - 2))) {
                        mWeightCurrent2 = i;
                    }
                }
                mRequestPresenter.selectWeight(this, mWeightList1, mWeightList2, mWeightCurrent1, mWeightCurrent2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The parent back handling runs first, and the values are saved afterwards.
        super.onBackPressed();
        if (isUserInfoChanged) {
            if (!StringUtils.isEmpty(mPublicEntities.get(0).getNotes())) {
                // Sex is stored as 1 only when the row text equals the man string; any other
                // non-empty text stores 0.
                SharedPreferencesUtil.getInstance().setUserSex(StringUtils.equals(mPublicEntities.get(0).getNotes(), getString(R.string.boh_man)) ? 1 : 0);
                SharedPreferencesUtil.getInstance().setUserSexFlag(true);
            }
            // Birthday is written and flagged only when its row shows a value.
            if (!StringUtils.isEmpty(mPublicEntities.get(1).getNotes())) {
                SharedPreferencesUtil.getInstance().setUserBirthday(birthday);
                SharedPreferencesUtil.getInstance().setUserBirthdayFlag(true);
            }
            if (!StringUtils.isEmpty(mPublicEntities.get(2).getNotes())) {
                // Cutting the last two characters drops the unit. For example, "170cm" is saved as
                // "170".
                SharedPreferencesUtil.getInstance().setUserHeight(StringUtils.isEmpty(mPublicEntities.get(2).getNotes()) ?
                        SharedPreferencesUtil.getInstance().getUserHeight() :
                        mPublicEntities.get(2).getNotes().substring(0, mPublicEntities.get(2).getNotes().length() - 2));
                SharedPreferencesUtil.getInstance().setUserHeightFlag(true);
            }
            if (!StringUtils.isEmpty(mPublicEntities.get(3).getNotes())) {
                // Likewise "65.5kg" is saved as "65.5".
                SharedPreferencesUtil.getInstance().setUserWeight(StringUtils.isEmpty(mPublicEntities.get(3).getNotes()) ?
                        SharedPreferencesUtil.getInstance().getUserWeight() :
                        mPublicEntities.get(3).getNotes().substring(0, mPublicEntities.get(3).getNotes().length() - 2));
                SharedPreferencesUtil.getInstance().setUserWeightFlag(true);
            }
            // The profile is sent after all four rows are written, so it carries this session's
            // values.
            BoHSdkManager.getInstance().sendUserProfile();
            // The info-complete flag is set only when all four per-field flags are true, including
            // ones saved in earlier sessions.
            if (SharedPreferencesUtil.getInstance().isUserSexFlag()
                    && SharedPreferencesUtil.getInstance().isUserHeightFlag()
                    && SharedPreferencesUtil.getInstance().isUserWeightFlag()
                    && SharedPreferencesUtil.getInstance().isUserBirthdayFlag()) {
                SharedPreferencesUtil.getInstance().setUserInfo(true);
            }
        }
    }
}
