/*
 * Implements the paging view over a RecyclerView, whose adapter must be a BaseQuickAdapter already
 * set before construction, and a SmartRefreshLayout. Refresh replaces the adapter data and
 * re-enables load more, load more appends, and no-more disables load more and can add a footer.
 * Whole-screen states are forwarded to the wrapped RequestContract.View only while the list is
 * empty; with items shown, offline and failure become toasts instead. The header, empty and footer
 * layout ids are optional, are set through chained setters, and use 0 to mean unused.
 */
package com.dorsaren.commonsdk.contracts.views;

import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsaren.commonsdk.contracts.RefreshAndLoadMoreContract;
import com.dorsaren.commonsdk.contracts.RequestContract;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class RefreshAndLoadMoreView<T> implements RefreshAndLoadMoreContract.View<T> {
    private int mEmptyLayoutResId;
    private int mHeaderLayoutResId;
    private int mNotMoreFooterLayoutResId;

    private RequestContract.View mRequestView;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    public RefreshAndLoadMoreView(RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout, RequestContract.View baseView) {
        this.mRequestView = baseView;
        this.mRecyclerView = recyclerView;
        this.mSmartRefreshLayout = smartRefreshLayout;
        // The adapter is read once here, so it must be attached before this view is built.
        if (mRecyclerView.getAdapter() instanceof BaseQuickAdapter) {
            mAdapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
        } else {
            throw new IllegalStateException("RecyclerView.Adapter 必须实现 BaseQuickAdapter");
        }
        // Whenever the adapter reports a full change and holds no data, load more is switched off
        // so an empty list cannot be paged; renderRefresh turns it back on.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (mAdapter.getData().isEmpty()) {
                    mSmartRefreshLayout.setEnableLoadMore(false);
                }
            }
        });
    }

    @Override
    public void renderRefresh(List<T> data) {
        mSmartRefreshLayout.finishRefresh();
        // The header is inflated only while the adapter reports zero items.
        if (mHeaderLayoutResId != 0 && mAdapter.getItemCount() <= 0) {
            mAdapter.addHeaderView(LayoutInflater.from(mRecyclerView.getContext()).inflate(
                    mHeaderLayoutResId, mRecyclerView, false));
        }

        // Drops a no-more footer left by an earlier renderNoMore, so a refresh that still has
        // pages does not keep it.
        if (mAdapter.getFooterLayoutCount() > 0) {
            mAdapter.removeAllFooterView();
        }

        // The empty view is set before setList, so a refresh that returns no rows shows it.
        if (mEmptyLayoutResId != 0) {
            mAdapter.setEmptyView(mEmptyLayoutResId);
        }
        mAdapter.setList(data);
        // Re-enabled after any earlier renderNoMore; setData calls renderNoMore after this if the
        // page was the last one.
        mSmartRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void renderLoadMore(List<T> data) {
        // Stops the load-more indicator, then appends the page after the existing items.
        mSmartRefreshLayout.finishLoadMore();
        mAdapter.addData(data);
    }

    @Override
    public void renderNoMore() {
        mSmartRefreshLayout.setEnableLoadMore(false);
        // Adds the footer at most once: only when no footer exists yet and a footer layout id was
        // set.
        if (mAdapter.getFooterLayoutCount() < 1 && mNotMoreFooterLayoutResId != 0) {
            mAdapter.addFooterView(LayoutInflater.from(mRecyclerView.getContext()).inflate(
                    mNotMoreFooterLayoutResId, mRecyclerView, false));
        }
    }

    @Override
    public void loading() {
        // The full-screen loading state shows only on a first load; with items already on screen,
        // it is skipped.
        if (mAdapter.getData().isEmpty()) {
            mRequestView.loading();
        }
    }

    @Override
    public void empty(CharSequence emptyTitle) {
        // With an empty layout configured, clearing the adapter lets that empty view show inside
        // the list; otherwise the wrapped view shows its own empty state.
        if (mEmptyLayoutResId != 0) {
            mAdapter.setList(null);
        } else {
            mRequestView.empty(emptyTitle);
        }
    }

    @Override
    public void offline() {
        // The full-screen offline state is used only when there is nothing in the list to keep on
        // screen.
        if (mAdapter.getData().isEmpty()) {
            mRequestView.offline();
        } else {
            Toast.makeText(mRecyclerView.getContext(), "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void failure(Throwable throwable) {
        // An empty list gets the wrapped failure state; otherwise the items stay and the error
        // message appears as a toast.
        if (mAdapter.getData().isEmpty()) {
            mRequestView.failure(throwable);
        } else {
            Toast.makeText(mRecyclerView.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void complete() {
        // Ends both indicators, since the caller does not say whether a refresh or a load more
        // just finished.
        mRequestView.complete();
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    /**
     * The setters return this so they can be chained; they affect only later render calls.
     */
    public RefreshAndLoadMoreView<T> setEmptyLayoutResId(int emptyLayoutResId) {
        this.mEmptyLayoutResId = emptyLayoutResId;
        return this;
    }

    public RefreshAndLoadMoreView<T> setNotMoreFooterLayoutResId(int notMoreFooterLayoutResId) {
        this.mNotMoreFooterLayoutResId = notMoreFooterLayoutResId;
        return this;
    }

    public RefreshAndLoadMoreView<T> addHeaderLayoutResId(int headerLayoutResId) {
        this.mHeaderLayoutResId = headerLayoutResId;
        return this;
    }
}
