/*
 * Shows the user's chosen sub-apps for one display group in a draggable grid and every category's
 * sub-apps in an expandable list, with an edit mode in which taps remove apps and long presses
 * drag them. The edit mode is held only in the text of the operation label, which the click, back,
 * key and scroll handlers all compare against. The two lists and their adapters are static, so the
 * static addEntity and delEntity can change them without an instance. Each change writes the
 * my-apps list to the "mySubappTemp" cache, and leaving edit mode submits that cached list through
 * postMenu. Pull-to-refresh reloads remote data and rebuilds both lists on the main thread.
 */
package com.miveren.qixin.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.manager.ISubAppModuleManager;
import com.miveren.qixin.module.model.SubAppManageEntity;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.storage.db.entity.SubApplicationCategory;
import com.miveren.qixin.storage.db.manager.SubAppDBManager;
import com.miveren.qixin.subapps.MySubApplicationManager;
import com.miveren.qixin.subapps.api.ISubApplication;
import com.miveren.qixin.subapps.api.SubApplicationManager;
import com.miveren.qixin.ui.adapter.AllSubAppParentAdapter;
import com.miveren.qixin.ui.adapter.MySubAppAdapter;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.widget.drag.DragCallback;
import com.miveren.qixin.ui.widget.drag.DragForScrollView;
import com.miveren.qixin.ui.widget.drag.DragGridView;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.GlobalConfig;
import com.miveren.qixin.utils.util.CommonUtils;
import com.miveren.rfutils.utils.CacheUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Describe：开放平台管理界面
 */

public class SubappManageActivity extends BaseFingerprintActivity implements SwipeRefreshLayout.OnRefreshListener {

    private DragForScrollView dragForScrollView;
    private RelativeLayout rlBack;
    private TextView tvOperation, tvDragName, tvDragTip;
    /**
     * Static so the static methods can reach it; onDestroy clears it only when it still belongs to
     * this instance's layout.
     */
    private static DragGridView dragGridView;
    private ExpandableListView expandableListView;
    private String companyId;
    private static MySubAppAdapter mySubAppAdapter;
    /**
     * Static working copy of the user's apps for this group, cached to "mySubappTemp" after each
     * add or remove and counted by getMySubAppsSize.
     */
    private static List<SubApplication> mySubApps = new ArrayList<>(); // 我的应用
    private static AllSubAppParentAdapter menuParentAdapter;
    /**
     * One entity per category, whose children carry a select flag marking the apps that are in the
     * user's list.
     */
    private static List<SubAppManageEntity> menuList = new ArrayList<>(); // 所有应用列表

    /**
     * Group key from the intent, passed to every manager call that loads or saves apps for this
     * screen.
     */
    private String displayGroups;
    private String displayGroupsName;
    private SwipeRefreshLayout refreshLayout;//下拉刷新控件
    private ISubAppModuleManager subAppModuleManager;


    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_subapp_manage);
        initView();
        // companyId must be set before initData, because loadAllApps and the refresh both pass it
        // to the manager.
        companyId = RuixinInstance.getInstance().getUserMultiCompanyManager().getMajorCompany().getCompanyId();
        initData();
        // When the label reads R.string.bianji, a click enters edit mode; otherwise it leaves edit
        // mode. Refresh is disabled while editing and enabled again on leaving.
        tvOperation.setOnClickListener(v -> {
            if (getString(R.string.bianji).equals(tvOperation.getText().toString())) {
                tvOperation.setText(getString(R.string.wancheng));
                tvDragTip.setText(getString(R.string.aztdtzpx));
                mySubAppAdapter.setEdit();
                if (menuParentAdapter != null) {
                    menuParentAdapter.setEdit();
                }
                if (refreshLayout != null) {
                    refreshLayout.setEnabled(false);
                }
            } else {
                tvOperation.setText(getString(R.string.bianji));
                tvDragTip.setText(getString(R.string.djjrdygn));
                mySubAppAdapter.endEdit();
                if (menuParentAdapter != null) {
                    menuParentAdapter.endEdit();
                }
                if (refreshLayout != null) {
                    refreshLayout.setEnabled(true);
                }
                // Leaving edit mode is the only place changes are submitted, using the list last
                // cached by an add or remove.
                postMenu();
            }
        });
        // In edit mode the back button asks for confirmation, and confirming finishes without
        // calling postMenu, so cached edits are not submitted.
        rlBack.setOnClickListener(v -> {
            if (getString(R.string.bianji).equals(tvOperation.getText().toString())) {
                finish();
            } else {
                // 放弃操作确认弹窗
                new RFDialog(SubappManageActivity.this)
                        .setContent(getString(R.string.qrbbcbjjg))
                        .setLeftButton(getString(R.string.cancel), null)
                        .setRightButton(getString(R.string.queding), v1 -> finish())
                        .show();
            }
        });
    }

    private void initView() {
        dragGridView = findViewById(R.id.gridview);
        dragForScrollView = findViewById(R.id.sv_index);
        rlBack = findViewById(R.id.rl_back_pubsub_context);
        tvOperation = findViewById(R.id.tv_manage_oprate);
        tvDragName = findViewById(R.id.tv_drag_name);
        tvDragTip = findViewById(R.id.tv_drag_tip);
        expandableListView = findViewById(R.id.expandableListView);
        refreshLayout = findViewById(R.id.refresh_view);
        // Starting with this text puts the screen in non-edit mode, since every mode check
        // compares the label against it.
        tvOperation.setText(getString(R.string.bianji));
        refreshLayout.setOnRefreshListener(this);
        if (dragForScrollView != null) {
            dragForScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
                if (refreshLayout != null) {
                    // Refresh is allowed only when the scroll view is at the top and not in edit
                    // mode, so a downward pull in the middle of the list scrolls instead.
                    refreshLayout.setEnabled(dragForScrollView.getScrollY() == 0
                            && getString(R.string.bianji).equals(tvOperation.getText().toString()));
                }
            });
        }
    }

    private void initData() {
        displayGroups = getIntent().getStringExtra("displayGroups");
        displayGroupsName = getIntent().getStringExtra("displayGroupsName");
        //初始化功能模块管理器
        subAppModuleManager = RuixinInstance.getInstance().getSubAppModuleManager();
        // Order matters: loadMyApps fills mySubApps before its adapter is built, and loadAllApps
        // needs companyId and displayGroups set.
        tvDragName.setText(getString(R.string.wode) + displayGroupsName);
        loadMyApps();
        initMyAppsView();
        loadAllApps();
        initAllAppsView();
    }

    private void loadMyApps() {
        // A null result leaves mySubApps as it was, and since the list is static it can still hold
        // entries from an earlier visit.
        Set<SubApplication> list = subAppModuleManager.loadCacheMySubappList(displayGroups);
        if (list != null) {
            mySubApps.clear();
            mySubApps.addAll(list);
        }
    }

    private void initMyAppsView() {
        mySubAppAdapter = new MySubAppAdapter(this, mySubApps);
        dragGridView.setAdapter(mySubAppAdapter);
        // Drag start and end are forwarded to the enclosing scroll view, and both disable refresh;
        // endDrag does not re-enable it, so refresh returns only on the next scroll change or on
        // leaving edit mode.
        dragGridView.setDragCallback(new DragCallback() {
            @Override
            public void startDrag(int position) {
                LogUtils.i("start drag at ", position + "");
                dragForScrollView.startDrag(position);
                if (refreshLayout != null) {
                    refreshLayout.setEnabled(false);
                }
            }

            @Override
            public void endDrag(int position) {
                LogUtils.i("end drag at ", position + "");
                dragForScrollView.endDrag(position);
                if (refreshLayout != null) {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        // A long press disables refresh in either mode, but starts a drag only in edit mode, when
        // the label reads R.string.wancheng.
        dragGridView.setOnItemLongClickListener((parent, view, position, id) -> {
            if (refreshLayout != null) {
                refreshLayout.setEnabled(false);
            }
            if (getString(R.string.wancheng).equals(tvOperation.getText().toString())) {
                dragGridView.startDrag(position);
            }
            return false;
        });
        dragGridView.setOnItemClickListener((parent, view, position, id) -> {
            // In edit mode a tap removes the app unless it is the last one, in which case a toast
            // is shown and nothing changes; for example with two apps a tap removes one, and a tap
            // on the remaining one is refused.
            if (mySubAppAdapter.getEditStatue()) {
                if (getMySubAppsSize() == 1) {
                    RFToast.show(SubappManageActivity.this, getString(R.string.zsytjygzyy));
                } else {
                    // 删除该应用操作
                    delEntity(mySubApps.get(position));
                    mySubApps.remove(position);
                    // The ArrayList is cached as Serializable so postMenu can read the same list
                    // back later.
                    CacheUtils.getInstance("mySubappTemp").put("mySubappTemp", (Serializable) mySubApps);
                }
            } else {
                // 跳转该应用操作
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                ISubApplication subApplication = SubApplicationManager.getInstance().getISubApplication(mySubApps.get(position).getSubAppId());
                if (subApplication != null) {
                    subApplication.enterSubApplication(SubappManageActivity.this);
                }
            }
        });

    }

    /**
     * Rebuilds menuList from this group's categories, each becoming a parent entity whose children
     * come from that category's apps.
     */
    private void loadAllApps() {
        List<SubApplicationCategory> subApplicationCategories = subAppModuleManager.getCategoriesByGroup(companyId, displayGroups);
        expandableListView.setGroupIndicator(null);
        // Cleared even when the category lookup returns null, so a failed lookup leaves the full
        // list empty.
        menuList.clear();
        if (subApplicationCategories != null) {
            // An exception stops the loop, leaving menuList with only the categories built before
            // it.
            try {
                for (SubApplicationCategory category : subApplicationCategories) {
                    SubAppManageEntity categoryEntity = new SubAppManageEntity();
                    categoryEntity.setTitle(category.getSubAppCategoryName());
                    // The parent id is the category's group id, not its category id.
                    categoryEntity.setId(category.getSubAppGroupId());
                    List<SubApplication> subApplications = subAppModuleManager.getSubAppsByCategoryId(companyId, category.getSubAppCategoryId());
                    if (subApplications != null) {
                        LogUtils.i("subApplications", subApplications.toString());
                        List<SubAppManageEntity> appEntities = new ArrayList<>();
                        for (SubApplication subApplication : subApplications) {
                            //过滤党建相关的几个应用
                            if (AppConfig.APP_EVIROMENT_PARTY) {
                                if (GlobalConfig.DJDB_SUBAPP_ID.equals(subApplication.getSubAppId())
                                        || GlobalConfig.DJXX_SUBAPP_ID.equals(subApplication.getSubAppId())
                                        || GlobalConfig.DJGG_SUBAPP_ID.equals(subApplication.getSubAppId())) {
                                    continue;
                                }
                            }
                            SubAppManageEntity entity = new SubAppManageEntity();
                            entity.setId(subApplication.getSubAppId());
                            entity.setTitle(subApplication.getSubAppName());
                            // The index is stored as text, e.g. index 3 becomes "3".
                            entity.setSort(subApplication.getSubAppIndex() + "");
                            entity.setIcon(subApplication.getSubAppIcon());
                            // The select flag comes from the manager's own record of the user's
                            // apps, not from mySubApps.
                            if (subAppModuleManager.isMySubapps(subApplication.getSubAppId())) {
                                entity.setSelect(true);
                            } else {
                                entity.setSelect(false);
                            }
                            appEntities.add(entity);
                        }
                        // A category whose app list is null is still added, but without children
                        // set.
                        categoryEntity.setChilds(appEntities);
                    }
                    menuList.add(categoryEntity);
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    private void initAllAppsView() {
        menuParentAdapter = new AllSubAppParentAdapter(this, menuList);
        expandableListView.setAdapter(menuParentAdapter);
        // Every top-level group is expanded when the list is first shown.
        for (int i = 0; i < menuParentAdapter.getGroupCount(); i++) {
            // 默认展开所有的1级条目
            expandableListView.expandGroup(i);
        }
        // Returning true consumes group clicks, so a tap cannot collapse a group.
        expandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            SubAppManageEntity model = menuList.get(groupPosition);
            return true;
        });

    }

    public static int getMySubAppsSize() {
        // -1 only if mySubApps is null, which its initializer prevents.
        return mySubApps != null ? mySubApps.size() : -1;
    }

    /**
     * Matches the full list by title against the app name, not by id, so every entry with that
     * name is unchecked. It does not touch mySubApps; the caller removes the item itself.
     */
    public void delEntity(SubApplication entityModel) {
        for (int i = 0; i < menuList.size(); i++) {
            for (int j = 0; j < menuList.get(i).getChilds().size(); j++) {
                if (menuList.get(i).getChilds().get(j).getTitle().equals(entityModel.getSubAppName())) {
                    menuList.get(i).getChilds().get(j).setSelect(false);
                }
            }
        }
        if (menuParentAdapter != null) {
            menuParentAdapter.notifyDataSetChanged();
        }
        mySubAppAdapter.notifyDataSetChanged();
    }

    /**
     * Removes entries from mySubApps whose id matches, caches the list and refreshes both views.
     * Unlike the other delEntity it leaves the select flags in menuList unchanged, and it needs
     * mySubAppAdapter to be set.
     */
    public static void delEntity(SubAppManageEntity entityModel) {
        for (int i = 0; i < mySubApps.size(); i++) {
            if (entityModel.getId().equals(mySubApps.get(i).getSubAppId())) {
                mySubApps.remove(i);
            }
        }
        CacheUtils.getInstance("mySubappTemp").put("mySubappTemp", (Serializable) mySubApps);
        if (menuParentAdapter != null) {
            menuParentAdapter.notifyDataSetChanged();
        }
        mySubAppAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up the full SubApplication in the database by current user and entity id, appends it
     * to the end of mySubApps and caches the list. It then checks every child in menuList with the
     * same title. Both adapters must be set, as neither is null-checked here.
     */
    public static void addEntity(SubAppManageEntity entityModel) {
        SubApplication sub = SubAppDBManager.getInstance(RuixinApp.getContext()).querySubAppById(RuixinInstance.getInstance().getRuixinAccount().userId(), entityModel.getId());
        mySubApps.add(sub);
        CacheUtils.getInstance("mySubappTemp").put("mySubappTemp", (Serializable) mySubApps);
        for (int i = 0; i < menuList.size(); i++) {
            for (int j = 0; j < menuList.get(i).getChilds().size(); j++) {
                if (menuList.get(i).getChilds().get(j).getTitle().equals(entityModel.getTitle())) {
                    menuList.get(i).getChilds().get(j).setSelect(true);
                }
            }
        }
        menuParentAdapter.notifyDataSetChanged();
        mySubAppAdapter.notifyDataSetChanged();
    }

    // 提交修改
    protected void postMenu() {
        try {
            List<SubApplication> subApps = (List<SubApplication>) CacheUtils.getInstance("mySubappTemp").getSerializable("mySubappTemp");
            MySubApplicationManager.getInstance().updateMySubapps(this, subApps, displayGroups);
            CacheUtils.getInstance("mySubappTemp").clear();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onRefresh() {
        getSubApplicationData();
    }

    private void getSubApplicationData() {
        // On success both lists are rebuilt from the manager on the main thread, which the lists'
        // views read. On error only the spinner stops and the old lists stay.
        RuixinInstance.getInstance().getSubAppModuleManager().loadRemoteSubappList(companyId, displayGroups, new IResultCallback<Map<String, List<SubApplication>>>() {
            @Override
            public void onResult(Map<String, List<SubApplication>> data) {
                // Lists, adapters and the refresh spinner must be touched on the main thread.
                AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                    loadMyApps();
                    loadAllApps();
                    if (mySubAppAdapter != null) {
                        mySubAppAdapter.notifyDataSetChanged();
                    }
                    if (menuParentAdapter != null) {
                        menuParentAdapter.notifyDataSetChanged();
                    }
                    refreshLayout.setRefreshing(false);
                });
            }

            @Override
            public void onError(int code, String message) {
                AndroidSchedulers.mainThread().createWorker().schedule(() -> refreshLayout.setRefreshing(false));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static fields are cleared only if they still point at this activity's grid, so a
        // newer instance that already replaced them keeps its own.
        if (dragGridView != null && dragGridView == findViewById(R.id.gridview)) {
            dragGridView = null;
            mySubAppAdapter = null;
            menuParentAdapter = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getString(R.string.bianji).equals(tvOperation.getText().toString())) {
                finish();
            } else {
                new RFDialog(SubappManageActivity.this)
                        .setContent(getString(R.string.qrbbcbjjg))
                        .setLeftButton(getString(R.string.cancel), null)
                        .setRightButton(getString(R.string.queding), view -> finish()).show();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
