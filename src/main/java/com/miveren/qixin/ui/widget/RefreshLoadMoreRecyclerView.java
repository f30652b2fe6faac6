/*
 * Hosts a pull-to-refresh list: it inflates a custom SwipeRefreshLayout around a RecyclerView and
 * forwards two events to one RefreshLoadMoreListener, the pull gesture (onFresh) and the adapter
 * reaching the list end (loadMoreRecord). The two are kept apart: a refresh turns load-more off
 * until refreshComplete, and a pending load-more disables the pull until loadMoreEnd,
 * loadMoreComplete or loadMoreFail. setAdapter must run before any other public method, because
 * those methods use the adapter it stores.
 */
package com.miveren.qixin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.miveren.qixin.R;
import com.miveren.rfutils.utils.LogUtils;

import java.util.List;

/**
 * <b><code>RefreshLoadMoreRecyclerView</code></b>
 * <p>
 * 功能：下拉加载更多自定义显示控件
 * 下拉刷新：结合SwipeRefreshLayout
 * 加载更多：BaseQuickAdapter
 * <p>
 */
public class RefreshLoadMoreRecyclerView<T extends BaseQuickAdapter, K> extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String TAG = "RefreshLoadMoreRecyclerView";
    /** SwipeRefreshLayout 刷新基础控件 **/
    private CustomSwipeRefreshLayout mSwipeRefreshLayout;
    /** RecyclerView 数据显示控件 **/
    private RecyclerView mRecyclerView;
    /** LinearLayoutManager 布局管理器 **/
    private WrapContentLinearLayoutManager linearLayoutManager;
    /** 适配器 **/
    private BaseQuickAdapter baseQuickAdapter;
    /**
     * Set only through setRefreshLoadMoreListener, which ignores null; while unset, onRefresh and
     * onLoadMoreRequested do nothing.
     */
    private RefreshLoadMoreListener moreRecordListener;
    private Context mContext;
    private boolean isChatRecord = false;
    /**
     * Read by refreshComplete to decide whether load-more comes back after a refresh; it starts
     * true and changes only through isLoadMore(boolean).
     */
    private boolean isLoadMore = true;

    public RefreshLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors pass through here, so the child views exist as soon as any
     * constructor returns.
     */
    public RefreshLoadMoreRecyclerView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Attaching to this FrameLayout makes the inflated layout its child; the layout must
        // contain swipe_layout and recycler_view, or the two fields below are null.
        LayoutInflater.from(mContext).inflate(R.layout.ui_pull_load_chat, this, true);
        mSwipeRefreshLayout = findViewById(R.id.swipe_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
    }

    /**
     * The adapter is stored and bound, and its data is set before load-more is configured. With
     * isOnLoadMore false, load-more stays off; with true, it is disabled again if the first data
     * does not fill the visible list.
     */
    public void setAdapter(T baseQuickAdapter, List<K> data, boolean isOnLoadMore) {
        mSwipeRefreshLayout.setOnRefreshListener(this);

        linearLayoutManager = new WrapContentLinearLayoutManager(mContext);
        linearLayoutManager.setStackFromEnd(true);

        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(wrapContentLinearLayoutManager);

        this.baseQuickAdapter = baseQuickAdapter;
        mRecyclerView.setAdapter(this.baseQuickAdapter);
        this.baseQuickAdapter.setLoadMoreView(new SimpleLoadMoreView());
        this.baseQuickAdapter.bindToRecyclerView(mRecyclerView);
        this.baseQuickAdapter.setNewData(data);
        if (!isOnLoadMore) {
            this.baseQuickAdapter.setEnableLoadMore(false);
        } else {
            this.baseQuickAdapter.disableLoadMoreIfNotFullPage();
            // The RecyclerView is passed so that the adapter calls onLoadMoreRequested when the
            // list is scrolled to its end.
            this.baseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        }
    }


    @Override
    public void onRefresh() {
        if (moreRecordListener != null) {
            // Load-more is switched off first so that a load-more cannot start while a refresh is
            // running; only refreshComplete or isLoadMore(true) turns it back on.
            baseQuickAdapter.setEnableLoadMore(false);
            moreRecordListener.onFresh();
            LogUtils.d(TAG, "onRefresh()");
        }
    }

    public void refreshComplete() {
        LogUtils.d(TAG, "refreshComplete()");
        // With the flag true, the full-page check runs again on the refreshed data, so a short
        // list still does not offer load-more.
        if (isLoadMore) {
            baseQuickAdapter.disableLoadMoreIfNotFullPage();
        } else {
            this.baseQuickAdapter.setEnableLoadMore(false);
        }
        // This stops the refresh spinner, so the caller must call refreshComplete after each
        // onFresh callback.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtils.d(TAG, "onLoadMoreRequested()");
        if (moreRecordListener != null) {
            // The pull gesture is blocked while records load; the three loadMore* result methods
            // each re-enable it, even if isOnRefresh(false) was set earlier.
            mSwipeRefreshLayout.setEnabled(false);
            moreRecordListener.loadMoreRecord();
        }
    }

    public void loadMoreEnd() {
        LogUtils.d(TAG, "loadMoreEnd()");
        mSwipeRefreshLayout.setEnabled(true);
        // false keeps the "no more data" footer in place rather than hiding it.
        baseQuickAdapter.loadMoreEnd(false);
    }

    public void loadMoreComplete() {
        LogUtils.d(TAG, "loadMoreComplete()");
        mSwipeRefreshLayout.setEnabled(true);
        baseQuickAdapter.loadMoreComplete();
    }

    public void loadMoreFail() {
        LogUtils.d(TAG, "loadMoreFail()");
        mSwipeRefreshLayout.setEnabled(true);
        baseQuickAdapter.loadMoreFail();
    }

    public void isOnRefresh(boolean isOnRefresh) {
        mSwipeRefreshLayout.setEnabled(isOnRefresh);
    }

    /**
     * Applies the choice at once and keeps it for later refreshComplete calls.
     */
    public void isLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (isLoadMore) {
            baseQuickAdapter.disableLoadMoreIfNotFullPage();
        } else {
            baseQuickAdapter.setEnableLoadMore(false);
        }
    }

    public interface RefreshLoadMoreListener {
        void loadMoreRecord();

        void onFresh();
    }

    /**
     * 设置刷新监听，记录刷新和滑动加载更多操作监听；
     *
     * @param listener 监听对象
     */
    public void setRefreshLoadMoreListener(RefreshLoadMoreListener listener) {
        if (listener != null) {
            moreRecordListener = listener;
        }
    }

    /**
     * 滚动到指定位置
     *
     * @param position 指定位置
     */
    public void scrollToPosition(int position) {
        // Zero and negative positions are ignored, so this never scrolls to the first item.
        if (position > 0) {
            mRecyclerView.scrollToPosition(position);
        }
    }

    /**
     * The listener goes on the swipe layout, not on this view; the extra parameter makes this an
     * overload, not an override of View.setOnTouchListener.
     */
    public void setOnTouchListener(View.OnTouchListener onTouchListener, boolean sideSlip) {
        mSwipeRefreshLayout.setSideSlip(sideSlip);
        mSwipeRefreshLayout.setOnTouchListener(onTouchListener);
    }
}
