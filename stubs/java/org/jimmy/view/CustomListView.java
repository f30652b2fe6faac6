/*
 * Stand-in for org.jimmy.view.CustomListView, a pull-to-refresh list that no registry serves.
 * It has one header row of its own (the pull hint), so the rows of its adapter start at
 * position 1, and a footer that loads the next page when tapped or scrolled to.
 */
package org.jimmy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class CustomListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int PULL = 120;

    private final TextView header;
    private final TextView footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadListener;
    private boolean canLoadMore;
    private boolean refreshing;
    private boolean loading;
    private float downY = -1;

    public CustomListView(Context context) {
        this(context, null);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = row(context, "下拉刷新");
        header.setVisibility(GONE);
        // a list row keeps its height while hidden, so the hint sits in a box that shrinks with it
        FrameLayout box = new FrameLayout(context);
        box.addView(header);
        addHeaderView(box, null, false);
        footer = row(context, "加载更多");
        footer.setOnClickListener(v -> loadMore());
        addFooterView(footer, null, false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (visible > 0 && first + visible >= total && getAdapter() != null
                        && getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
                    loadMore();
                }
            }
        });
    }

    private static TextView row(Context context, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 24, 0, 24);
        return row;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        loadListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void showLoadMoreView() {
        footer.setVisibility(VISIBLE);
    }

    public void hidenLoadMoreView() {
        footer.setVisibility(GONE);
    }

    /** A drag down from the list's top refreshes it. */
    private void refresh() {
        if (!refreshing && refreshListener != null) {
            refreshing = true;
            header.setVisibility(VISIBLE);
            refreshListener.onRefresh();
        }
    }

    private void loadMore() {
        if (canLoadMore && !loading && !refreshing && loadListener != null) {
            loading = true;
            loadListener.onLoadMore();
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void onLoadMoreComplete() {
        loading = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (downY >= 0 && event.getY() - downY > PULL) {
                    refresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
