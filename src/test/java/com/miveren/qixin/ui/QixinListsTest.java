/*
 * Builds a bare Activity holding a RefreshLoadMoreRecyclerView of 40 text rows in a
 * BaseQuickAdapter, recording each listener callback in order. A pull to refresh must call
 * onFresh, and scrolling to the last row must call loadMoreRecord. After loadMoreEnd the last row
 * is a footer showing the no-more text, while the swipe layout stays enabled. The main looper is
 * idled 100 ms between steps so posted layout and load-more checks run.
 */
package com.miveren.qixin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miveren.qixin.R;
import com.miveren.qixin.ui.widget.CustomSwipeRefreshLayout;
import com.miveren.qixin.ui.widget.RefreshLoadMoreRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The qixin screens' lists: the pull-to-refresh, load-more list of the chat list. */
@RunWith(RobolectricTestRunner.class)
public class QixinListsTest {

    @Test
    public void pullToRefreshThenLoadMoreAtTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshLoadMoreRecyclerView<BaseQuickAdapter<String, BaseViewHolder>, String> list = new RefreshLoadMoreRecyclerView<>(activity);
        activity.setContentView(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            rows.add("row " + i);
        }
        // The adapter starts without data; the 40 rows are handed over through setAdapter with
        // true as its third argument.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, null) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        // Callbacks in call order, so the test can check the first was a refresh and the latest a
        // load-more.
        List<String> calls = new ArrayList<>();
        list.setRefreshLoadMoreListener(new RefreshLoadMoreRecyclerView.RefreshLoadMoreListener() {
            @Override
            public void loadMoreRecord() {
                calls.add("more");
            }

            @Override
            public void onFresh() {
                calls.add("fresh");
            }
        });
        list.setAdapter(adapter, rows, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        ((CustomSwipeRefreshLayout) list.findViewById(R.id.swipe_layout)).setRefreshing(true);
        list.onRefresh();
        list.refreshComplete();
        assertEquals("fresh", calls.get(0));

        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The last adapter position is the load-more footer after the 40 rows; scrolling there
        // must trigger loadMoreRecord.
        recycler.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("more", calls.get(calls.size() - 1));

        list.loadMoreEnd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        recycler.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The view at the last position is cast to TextView, so the footer's root view must be the
        // text itself.
        TextView footer = (TextView) recycler.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1);
        assertEquals("没有更多了", footer.getText().toString());
        assertTrue(list.findViewById(R.id.swipe_layout).isEnabled());
    }
}
