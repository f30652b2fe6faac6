/*
 * Abstract base for a paged, pull-to-refresh list screen. The view is set up and a first load
 * starts as soon as the view exists. Each load runs the subclass's startLoadData on a pooled
 * thread with the current page and feed id. Subclasses hand back rows through reloadData, which
 * appends them on the handler. The isRefreshing flag allows one load at a time and is cleared only
 * in closeProgressDialog, so subclasses must call it after each load, or every later load is
 * ignored.
 */
package com.miveren.qixin.subapps.MMK.fragment;

import android.os.Bundle;
import android.view.View;

import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.subapps.hse.adapter.HseListAdapter;
import com.miveren.qixin.subapps.itcommunity.fragment.ITCommunityBasePagerFragment;
import com.miveren.qixin.ui.widget.xlistview.XListView;
import com.miveren.qixin.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class MMKBaseListFragment<T> extends ITCommunityBasePagerFragment implements XListView.IXListViewListener {
    /**
     * Rows shown by the adapter; refreshing clears it and each page is appended to it.
     */
    protected List<T> beanList = new ArrayList<>();
    protected XListView listView = null;
    protected HseListAdapter adapter = null;
    /**
     * Pages are counted from 1; refresh resets to 1 and each load-more adds one.
     */
    protected int currPage = 1;
    protected int lastFeedID = 0;
    protected int pageSize = 20;
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    /**
     * Records a refresh that was asked for while a load was running, so closeProgressDialog can
     * replay it.
     */
    private boolean pendingRefresh = false;
    public boolean needRefresh = false;
    /**
     * When true, every onResume reloads from page 1; needRefresh does the same once and is cleared
     * by onRefresh.
     */
    protected boolean alwaysNeedRefresh = false;
    protected boolean isRefreshing = false;
    public String minId = "0";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView = getListView(view);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // The adapter wraps beanList itself, so later changes to the list only need
        // notifyDataSetChanged.
        adapter = createAdapter(beanList);
        listView.setAdapter(adapter);
        listView.setRefreshTime(TimeUtils.getCurrentTime("yyyy-MM-dd    HH:mm:ss"));

        loadData();

    }

    private void loadData() {
        if (!isRefreshing) {
            isRefreshing = true;
            // The task reads currPage and lastFeedID when it runs on the pool thread, not when it
            // is submitted.
            RuixinThreadPool.getPool().execute(runnable);
            // These flags are cleared right after submitting, so they never outlive a single
            // loadData call.
            if (isLoadMore || isRefresh) {
                isLoadMore = false;
                isRefresh = false;
            }
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            startLoadData(currPage, lastFeedID);
        }
    };

    /**
     * Appends rather than replaces; a null list changes nothing. The change is posted through the
     * handler so the list and adapter are not touched on the pool thread.
     */
    protected void reloadData(final List<T> list) {
        if (null != list) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    beanList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public void onLoadMore() {
        if (isRefreshing) {
            return;
        }
        // The page only advances when no load is running, so a blocked request does not skip a
        // page.
        currPage += 1;
        isLoadMore = true;
        loadData();
    }

    @Override
    public void onRefresh() {
        if (isRefreshing) {
            pendingRefresh = true;
            return;
        }
        // The list is emptied before loading, so the first page replaces the old rows.
        currPage = 1;
        lastFeedID = 0;
        beanList.clear();
        adapter.notifyDataSetChanged();
        isRefresh = true;
        loadData();
        needRefresh = false;
    }

    public void onStopRefreshOrLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Unlike closeProgressDialog, this sets a string resource as the refresh time and leaves
        // isRefreshing set.
        listView.setRefreshTime(getResources().getString(R.string.ganggang));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (alwaysNeedRefresh || needRefresh) {
            onRefresh();
        }
    }

    @Override
    public void closeProgressDialog() {
        super.closeProgressDialog();
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setRefreshTime(TimeUtils.getCurrentTime("yyyy-MM-dd    HH:mm:ss"));
        isRefreshing = false;
        if (pendingRefresh) {
            pendingRefresh = false;
            // The replayed refresh is posted rather than called directly, so it runs after this
            // method has cleared isRefreshing and returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            });
        }
    }

    protected abstract void startLoadData(int pageIndex, int lastFeedID);

    protected abstract HseListAdapter createAdapter(List<T> beanList);

    protected XListView getListView(View view) {
        return view.findViewById(R.id.listview);
    }
}
