/*
 * Adds a non-selectable header TextView as the list's first row and listens to its own scrolling.
 * pullRefresh and pullLoad switch the features on. refreshing and loading block repeated callbacks
 * until the owner calls stopRefresh or stopLoadMore, so each onRefresh or onLoadMore must be
 * followed by the matching stop call or that feature stays silent.
 */
package com.miveren.qixin.ui.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled at the top (a tap on its header) and loads more when scrolled
 * to the end; the header shows when it was last refreshed.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView header;
    private IXListViewListener listener;
    /**
     * Both features are off until enabled.
     */
    private boolean pullRefresh;
    private boolean pullLoad;
    private boolean refreshing;
    private boolean loading;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setOnClickListener(v -> startRefresh());
        // false keeps the header out of item clicks and selection; its own click listener still
        // handles taps.
        addHeaderView(header, null, false);
        // A ListView holds one scroll listener, so a caller's setOnScrollListener would replace
        // this one and stop load-more.
        setOnScrollListener(this);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
        // Hiding the header also hides the refresh time, though the header row stays in the list.
        header.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setRefreshTime(String time) {
        header.setText(time);
    }

    public void startRefresh() {
        if (pullRefresh && !refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With 1 header and 20 items, totalItemCount is 21 and passes the header check. Loading
        // fires once the last item is visible and its bottom reaches past the list's height, so a
        // list whose rows all fit never loads more. The child count check keeps getChildAt in
        // range.
        if (pullLoad && !loading && listener != null && totalItemCount > getHeaderViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount && getChildCount() > 0
                && getChildAt(getChildCount() - 1).getBottom() > getHeight()) {
            loading = true;
            listener.onLoadMore();
        }
    }
}
