package com.miveren.qixin.ui.base;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miveren.qixin.module.eventbus.DBEventBusManager;
import com.miveren.qixin.ui.widget.RefreshLoadMoreRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * A screen that lists rows of one database entity T: it lays out getLayoutId, lets the subclass
 * find its views in initView, fills recyclerView with dataAdapter and getDataList, and hands each
 * change of T's rows to onDBChanged while it is started. The list loads when the screen first
 * starts, and again on each start with alwaysRefreshOnStart.
 */
public abstract class RuixinDBListActivity<T> extends BaseFingerprintActivity {

    protected ListManager listManager;
    protected boolean alwaysRefreshOnStart = false;

    protected abstract RefreshLoadMoreRecyclerView recyclerView();

    protected abstract BaseQuickAdapter dataAdapter();

    protected abstract List getDataList();

    protected abstract void initView();

    protected abstract int getLayoutId();

    public abstract void onDBChanged(DBEventBusManager.DBChangeEvent<T> event);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        DBEventBusManager.getInstance().registEventBus(entityClass(), this);
        if (listManager == null) {
            listManager = new ListManager();
        } else if (alwaysRefreshOnStart) {
            listManager.refreshAllData();
        }
    }

    @Override
    protected void onStop() {
        DBEventBusManager.getInstance().unregistEventBus(entityClass(), this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDBChangeEvent(DBEventBusManager.DBChangeEvent<T> event) {
        onDBChanged(event);
    }

    private Class<?> entityClass() {
        return (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /** The list on screen: the adapter over getDataList's rows. */
    protected class ListManager {

        private final BaseQuickAdapter adapter = dataAdapter();

        ListManager() {
            recyclerView().setAdapter(adapter, getDataList(), false);
            recyclerView().isOnRefresh(false);
        }

        /** Redraws the rows as they are (times, unread counts). */
        public void refreshView() {
            adapter.notifyDataSetChanged();
        }

        /** Reads the rows again. */
        public void refreshAllData() {
            adapter.setNewData(getDataList());
        }

        public void deleteItem(T item) {
            if (adapter.getData().remove(item)) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
