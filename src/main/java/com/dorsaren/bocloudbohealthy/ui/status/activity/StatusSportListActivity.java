/*
 * Shows the stored workout records as a paged, load-more list read through the presenter, and
 * opens the detail screen for a tapped record. The presenter answers with renderSportList, or with
 * failure on error, and both roll the page counter back when a page brings nothing. A long press
 * asks for confirmation, then removes the record from the adapter and deletes it through the
 * BleWorkOutEntityDao. The detail screen is started through a result launcher, and a qualifying
 * result reloads the list from page 0. checkSize switches between the empty-state text and the
 * list after every change to the adapter data.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.R2;
import com.dorsaren.bocloudbohealthy.ui.status.adapter.SportRecordAdapter;
import com.dorsaren.bocloudbohealthy.ui.status.contracts.BohStatusContract;
import com.dorsaren.commonsdk.base.BaseRequestActivity;
import com.dorsaren.commonsdk.dialog.CustomPopupWindow;
import com.dorsaren.commonsdk.gen.BleWorkOutEntity;
import com.dorsaren.commonsdk.gen.BleWorkOutEntityDao;
import com.dorsaren.commonsdk.gen.DbManager;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.listener.OnItemClickListener;
import com.chadrecycleview.library.adapter.base.listener.OnItemLongClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动记录列表
 */
public class StatusSportListActivity extends BaseRequestActivity<BohStatusContract.Presenter> implements BohStatusContract.View, OnItemClickListener,
        OnItemLongClickListener {
    @BindView(2840)
    ImageView mIvBack;
    @BindView(3370)
    TextView mTvTitle;
    @BindView(R2.id.ll_loading)
    LinearLayout ll_loading;
    @BindView(3142)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(3065)
    RecyclerView mRecyclerView;
    @BindView(2750)
    TextView tvNoData;

    /**
     * Holds the shown records; onItemClick and onItemLongClick look them up by position in its
     * data, and paging decisions read its size.
     */
    SportRecordAdapter mSportRecordAdapter;
    CustomPopupWindow mCustomPopupWindow;
    ActivityResultLauncher<Intent> intentActivityResultLauncher;

    /**
     * Used only to delete a confirmed record; loading goes through the presenter.
     */
    BleWorkOutEntityDao mBleWorkOutEntityDao;
    List<BleWorkOutEntity> entities = new ArrayList<>();
    /**
     * Zero-based page index, raised for each load-more request and lowered again when that page
     * fails or comes back empty.
     */
    int currPage = 0;
    int pageSize = 10;

    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_status_sport_list;
    }

    @Override
    protected void initialize(Bundle bundle) {
        mIvBack.setOnClickListener(v -> onBackPressed());
        mTvTitle.setText(R.string.boh_sport_record);
        mBleWorkOutEntityDao = DbManager.getDaoSession().getBleWorkOutEntityDao();
        mSportRecordAdapter = new SportRecordAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mSportRecordAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mRecyclerView.getContext(), R.drawable.public_shape_recycle_item_divider_15dp));
        mRecyclerView.addItemDecoration(itemDecoration);
        // Only pulling up to load more is enabled; pull-to-refresh is turned off.
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Another page can exist only if the adapter already holds at least one full page.
                // With 7 records and pageSize 10, the else branch runs instead: load-more is
                // switched off and the "no more data" toast is shown.
                if (mSportRecordAdapter.getData().size() >= pageSize) {
                    currPage++;
                    mRequestPresenter.getSportList(currPage, pageSize);
                } else {
                    // The argument is a delay in milliseconds before the footer animation ends.
                    mSmartRefreshLayout.finishLoadMore(1000);
                    mSmartRefreshLayout.setEnableLoadMore(false);
                    ToastUtils.showShort(getResources().getString(R.string.no_more_data));
                }
            }
        });
        mSportRecordAdapter.setOnItemClickListener(this);
        mSportRecordAdapter.setOnItemLongClickListener(this);
        // The first request is for page 0; its answer arrives in renderSportList.
        mRequestPresenter.getSportList(currPage, pageSize);

        // AndroidX only accepts registerForActivityResult before the activity reaches STARTED, so
        // registering here during setup keeps launch in onItemClick valid.
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // A reload from page 0 happens only for RESULT_OK with an "_id" long
                            // extra other than -1. Any other result leaves the list and currPage
                            // as they are.
                            if (result.getData() != null && result.getData().getLongExtra("_id", -1) != -1) {
                                currPage = 0;
                                mRequestPresenter.getSportList(currPage, pageSize);
                            }
                        }
                    }
                });

    }

    /**
     * With no records the list container is hidden and the no-data text shown, and the reverse
     * otherwise.
     */
    private void checkSize() {
        if (mSportRecordAdapter.getData().size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void complete() {

    }

    @Override
    public void empty(CharSequence message) {

    }

    @Override
    public void failure(Throwable e) {
        // The null check guards against the loading view being missing.
        if (null != ll_loading && ll_loading.getVisibility() != View.GONE) {
            ll_loading.setVisibility(View.GONE);
        }
        // Undoes the increment from onLoadMore so the next pull asks for the same page again,
        // without going below 0.
        if (currPage > 0) {
            currPage--;
        }
        // Passing false ends the footer as a failed load.
        mSmartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void renderSportList(List<BleWorkOutEntity> list, boolean isPull) {
        if (null != ll_loading && ll_loading.getVisibility() != View.GONE) {
            ll_loading.setVisibility(View.GONE);
        }

        if (isPull) {
            // Copies the current data so setList gets a new list holding old and new rows.
            List<BleWorkOutEntity> arrayList = new ArrayList<>(mSportRecordAdapter.getData());
            if (list.size() > 0) {
                arrayList.addAll(list);
                mSportRecordAdapter.setList(arrayList);
            } else {
                // An empty page cancels the increment. For example, if page 2 is empty, currPage
                // goes back to 1 and load-more is disabled.
                currPage--;
                mSmartRefreshLayout.setEnableLoadMore(false);
                ToastUtils.showShort(getResources().getString(R.string.no_more_data));
            }
            mSmartRefreshLayout.finishLoadMore(1000);
        } else {
            // A non-pull result replaces everything, including the earlier pages.
            mSportRecordAdapter.setList(list);
        }
        checkSize();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position indexes the adapter data directly.
        BleWorkOutEntity entity = mSportRecordAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putLong("id", entity.getId());
        bundle.putBoolean("hasGps", entity.isHasGps());
        bundle.putLong("mStartTime", entity.getMStart());
        bundle.putLong("mEndTime", entity.getMEnd());
        Intent intent = new Intent(StatusSportListActivity.this, StatusSportRecordDetailActivity.class);
        intent.putExtras(bundle);
        // Going through the launcher sends the detail screen's result to the callback registered
        // in initialize.
        intentActivityResultLauncher.launch(intent);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Captured here so the OK handler later deletes this exact record, whatever its position
        // by then.
        BleWorkOutEntity entity = mSportRecordAdapter.getData().get(position);
        mCustomPopupWindow = CustomPopupWindow.builder()
                .contentView(CustomPopupWindow.inflateView(this, R.layout.public_hint_popup))
                .customListener(contentView -> {
                    TextView tvTips = contentView.findViewById(R.id.tv_message);
                    tvTips.setText(R.string.boh_delete_sport_record);
                    TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
                    tvCancel.setVisibility(View.VISIBLE);
                    // Cancel only closes the popup and changes no data.
                    tvCancel.setOnClickListener(view1 -> mCustomPopupWindow.dismiss());
                    contentView.findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
                    TextView sure = contentView.findViewById(R.id.tv_ok);
                    sure.setOnClickListener(view12 -> {
                        // Removes the row from the adapter first, then from the database, so
                        // checkSize sees the updated count.
                        mSportRecordAdapter.remove(entity);
                        mBleWorkOutEntityDao.delete(entity);
                        checkSize();
                        mCustomPopupWindow.dismiss();
                    });
                })
                .isHeightWrap(false)
                .isWidthWrap(false)
                .build();
        mCustomPopupWindow.show();
        // Returns true so the long press is reported as handled.
        return true;
    }


}
