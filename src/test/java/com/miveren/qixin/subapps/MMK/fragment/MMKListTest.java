package com.miveren.qixin.subapps.MMK.fragment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.subapps.hse.adapter.HseListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The MMK list base pages its rows: a refresh starts again from page 1, a pull adds the next page. */
@RunWith(RobolectricTestRunner.class)
public class MMKListTest {

    /** A list of two rows a page, "p-i", loaded off the main thread as a sub-app's list would be. */
    public static class PagedList extends MMKBaseListFragment<String> {
        final List<Integer> pagesAsked = new ArrayList<>();

        @Override
        protected void startLoadData(int pageIndex, int lastFeedID) {
            pagesAsked.add(pageIndex);
            List<String> page = new ArrayList<>();
            page.add(pageIndex + "-1");
            page.add(pageIndex + "-2");
            reloadData(page);
            handler.post(this::closeProgressDialog);
        }

        @Override
        protected HseListAdapter createAdapter(List<String> beanList) {
            return new HseListAdapter(getActivity(), beanList);
        }
    }

    @Test
    public void pagesLoadAndRefreshStartsAgain() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PagedList list = new PagedList();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        QixinApp.await(() -> list.beanList.size() == 2 && !list.isRefreshing);
        list.onLoadMore();
        QixinApp.await(() -> list.beanList.size() == 4 && !list.isRefreshing);
        assertEquals("[1-1, 1-2, 2-1, 2-2]", list.beanList.toString());
        assertEquals(4, list.adapter.getCount());
        list.onRefresh();
        QixinApp.await(() -> list.beanList.size() == 2 && !list.isRefreshing);
        assertEquals("[1, 2, 1]", list.pagesAsked.toString());
    }
}
