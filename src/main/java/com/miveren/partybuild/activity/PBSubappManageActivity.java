/*
 * Lets the user pick and order the "my apps" shown for the group named by the displayGroups extra:
 * a drag grid of chosen apps sits above an expandable list of all apps by category. The chosen
 * list, the category list and both adapters are static, so the static addEntity and delEntity can
 * change them without an instance. Grid clicks, addEntity, the static delEntity and entering edit
 * mode write the chosen list to the "mySubappTemp" cache, and postMenu submits that cached copy
 * when editing ends. The operation button's label is the edit state: the "bianji" text means not
 * editing, and back handling, long click and refresh all read it. Pull-to-refresh fetches the
 * remote list, rebuilds both lists and refreshes the adapters on the main thread.
 */
package com.miveren.partybuild.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miveren.partybuild.R;
import com.miveren.partybuild.adapter.PBAllSubAppParentAdapter;
import com.miveren.partybuild.adapter.PBMySubAppAdapter;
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
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.widget.drag.DragCallback;
import com.miveren.qixin.ui.widget.drag.DragForScrollView;
import com.miveren.qixin.ui.widget.drag.DragGridViewNew;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.utils.util.CommonUtils;
import com.miveren.rfutils.utils.CacheUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PBSubappManageActivity extends BaseFingerprintActivity implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Chosen apps in grid order. It is static, so it outlives the activity; loadMyApps clears and
     * refills it, and its order is the order postMenu submits.
     */
    private static List<SubApplication>   indexSelect      = new ArrayList<>();

    /**
     * One entity per shown category, each holding a child entity per app with a selected flag;
     * loadAllApps rebuilds it.
     */
    private static List<SubAppManageEntity>       menuList          = new ArrayList<>();
    private static DragGridViewNew         dragGridView;
    private RelativeLayout        rlBack;
    private TextView              tvOperation;
    private ExpandableListView    expandableListView;
    /**
     * Static adapters are reset in onDestroy only when this instance still owns the static grid.
     */
    private static PBAllSubAppParentAdapter  menuParentAdapter;
    private static PBMySubAppAdapter mySubAppAdapter;
    private String displayGroupsName;
    private DragForScrollView dragForScrollView;
    private SwipeRefreshLayout refreshLayout;
    private String displayGroups;
    private String companyId;
    private TextView              tvDragName;
    private TextView              tvDragTip;
    private ISubAppModuleManager subAppModuleManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pb_activity_subapp_manage);
        initView();
        // Major company id, needed later by the remote refresh in getSubApplicationData.
        companyId = RuixinInstance.getInstance().getUserMultiCompanyManager().getMajorCompany().getCompanyId();
        initData();

        tvOperation.setOnClickListener(v -> {
            // The label text is the mode: if it reads "bianji", the tap enters edit mode;
            // otherwise it leaves edit mode.
            if (getString(R.string.bianji).equals(tvOperation.getText().toString())) {
                tvOperation.setText(getString(R.string.wancheng));
                tvDragTip.setText(getString(R.string.aztdtzpx));
                mySubAppAdapter.setEdit();
                // Entering edit snapshots the current list into the cache, so postMenu submits the
                // unchanged list if the user edits nothing.
                CacheUtils.getInstance("mySubappTemp").put("mySubappTemp", (Serializable) indexSelect);
                if(menuParentAdapter != null){
                    menuParentAdapter.setEdit();
                }
                if(refreshLayout !=null){
                    // Refresh is off while editing so a pull cannot reload lists mid-edit.
                    refreshLayout.setEnabled(false);
                }
            } else {
                tvOperation.setText(getString(R.string.bianji));
                tvDragTip.setText(getString(R.string.common_functions_limit));
                mySubAppAdapter.endEdit();
                if(menuParentAdapter != null){
                    menuParentAdapter.endEdit();
                }
                if(refreshLayout !=null){
                    refreshLayout.setEnabled(true);
                }
                // Leaving edit mode submits the cached list built up during editing.
                postMenu();
            }

        });
        rlBack.setOnClickListener(v -> {
            // Outside edit mode back just closes; while editing a confirm dialog appears, and
            // confirming finishes without postMenu, so the cached edits are not submitted.
            if (getString(R.string.bianji).equals(tvOperation.getText().toString())) {
                finish();
            }else {
                new RFDialog(this)
                        .setContent(getString(R.string.qrbbcbjjg))
                        .setLeftButton(getString(R.string.cancel),null)
                        .setRightButton(getString(R.string.queding),v1 -> {
                            finish();
                        })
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
        tvOperation.setText(getString(R.string.bianji));
        refreshLayout.setOnRefreshListener(this);
        if (dragForScrollView != null) {
            // Refresh is allowed only when the scroll view is at the top and the page is not in
            // edit mode.
            dragForScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
                if (refreshLayout != null)
                    refreshLayout.setEnabled(dragForScrollView.getScrollY() == 0
                            && getString(R.string.bianji).equals(tvOperation.getText().toString()));
            });
        }

    }

    private void initData() {
        displayGroups = getIntent().getStringExtra("displayGroups");
        displayGroupsName = getIntent().getStringExtra("displayGroupsName");
        subAppModuleManager = RuixinInstance.getInstance().getSubAppModuleManager();
        tvDragName.setText(getString(R.string.common_functions));
        // Each list is loaded before its view is built, because the adapters are created around
        // the already-filled static lists.
        loadMyApps();
        initMyAppsView();
        loadAllApps();
        initAllAppsView();
    }

    private void loadMyApps() {
        // A null result keeps the previous list rather than emptying it.
        Set<SubApplication> subApplicationSet = subAppModuleManager.loadCacheMySubappList(displayGroups);
        if (subApplicationSet != null) {
            indexSelect.clear();
            indexSelect.addAll(subApplicationSet);
        }

    }

    private void initMyAppsView() {
        mySubAppAdapter = new PBMySubAppAdapter(this, indexSelect);
        dragGridView.setAdapter(mySubAppAdapter);
        dragGridView.setDragCallback(new DragCallback() {
            @Override
            public void startDrag(int at) {
                LogUtils.i("start drag at ", "" + at);
                dragForScrollView.startDrag(at);
                // Refresh is disabled during a drag so the pull gesture does not compete with it.
                if (refreshLayout != null) {
                    refreshLayout.setEnabled(false);
                }
            }

            @Override
            public void endDrag(int at) {
                LogUtils.i("end drag at ", "" + at);
                dragForScrollView.endDrag(at);
                if (refreshLayout != null) {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        // A long press always disables refresh, but starts a drag only in edit mode, detected by
        // the "wancheng" label.
        dragGridView.setOnItemLongClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            if (refreshLayout != null) {
                refreshLayout.setEnabled(false);
            }
            if (!getString(R.string.wancheng).equals(tvOperation.getText().toString())) {
                return false;
            }

            dragGridView.startDrag(position);
            return false;
        });
        dragGridView.setOnItemClickListener((parent, view, position, id) -> {
            if (mySubAppAdapter.getEditStatue()) {
                // The item is read before removal so the instance delEntity can untick the
                // matching children by name; the list is then cached again for postMenu.
                delEntity(indexSelect.get(position));

                indexSelect.remove(position);
                mySubAppAdapter.notifyDataSetChanged();
                CacheUtils.getInstance("mySubappTemp").put("mySubappTemp", (Serializable) indexSelect);
            } else {
                // Outside edit mode a tap opens the app, unless it is a fast double click or no
                // app is registered for that id.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                ISubApplication subApplication = SubApplicationManager.getInstance().getISubApplication(indexSelect.get(position).getSubAppId());
                if (subApplication != null) {
                    subApplication.enterSubApplication(this);
                }
            }

        });
    }

    private void loadAllApps() {
        List<SubApplicationCategory> categories = subAppModuleManager.getCategoriesByGroup(displayGroups);
        expandableListView.setGroupIndicator(null);
        menuList.clear();
        if (categories != null) {
            try {
                // A LinkedHashSet drops duplicate categories (by equals) while keeping first-seen
                // order: [A, B, A] becomes [A, B].
                Set aSet = new LinkedHashSet<>();
                List list = new ArrayList();
                aSet.addAll(categories);
                list.addAll(aSet);
                for (Object listObj : list) {
                    SubApplicationCategory category = (SubApplicationCategory) listObj;
                    // Only the four listed category names are shown; any other category is
                    // skipped.
                    switch (category.getSubAppCategoryName()) {
                        case "党建":
                        case "通用功能":
                        case "工会":
                        case "团青":
                            SubAppManageEntity entity = new SubAppManageEntity();
                            entity.setTitle(category.getSubAppCategoryName());
                            entity.setId(category.getSubAppGroupId());
                            List<SubApplication> subApplications = subAppModuleManager.getSubAppsByCategoryId(category.getSubAppCategoryId());
                            if (subApplications != null) {
                                LogUtils.i("subApplications",subApplications.toString());
                                List<SubAppManageEntity> childs = new ArrayList<>();
                                for (SubApplication subApplication : subApplications) {
                                    SubAppManageEntity child = new SubAppManageEntity();
                                    child.setId(subApplication.getSubAppId());
                                    child.setTitle(subApplication.getSubAppName());
                                    child.setSort(subApplication.getSubAppIndex() + "");
                                    child.setIcon(subApplication.getSubAppIcon());
                                    // The selected flag comes from the module manager, not from
                                    // indexSelect, so it matches the saved state rather than
                                    // unsubmitted edits.
                                    if (subAppModuleManager.isMySubapps(subApplication.getSubAppId())) {
                                        child.setSelect(true);
                                    } else {
                                        child.setSelect(false);
                                    }

                                    childs.add(child);
                                }
                                // When the category has no app list, no children are set on the
                                // entity.
                                entity.setChilds(childs);
                            }

                            menuList.add(entity);
                            break;

                    }

                }
            } catch (Exception e) {
                // An exception stops the loop, and categories added before it stay in menuList.
                LogUtils.e(e);
            }
        }
    }


    private void initAllAppsView() {
        menuParentAdapter = new PBAllSubAppParentAdapter(this, menuList);

        expandableListView.setAdapter(menuParentAdapter);

        // 设置expandableListView全部展开
        for (int i = 0; i < menuParentAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
        expandableListView.setOnGroupClickListener((parent, view, groupPosition, id) -> {
            SubAppManageEntity subAppManageEntity = menuList.get(groupPosition);
            //这里表示点击不可以收缩
            return true;
        });
    }

    public static int getMySubAppsSize() {

        // Returns -1 only when the static list is null.
        return indexSelect != null ? indexSelect.size() : -1;
    }

    /**
     * Removes from the chosen list each app whose id equals the entity's id, caches the list, then
     * refreshes both adapters.
     */
    public static void delEntity(SubAppManageEntity entity) {
        for (int i = 0; i < indexSelect.size(); i++) {
            if (entity.getId().equals(indexSelect.get(i).getSubAppId())) {
                indexSelect.remove(i);
            }
        }
        CacheUtils.getInstance("mySubappTemp").put("mySubappTemp", (Serializable) indexSelect);

        if(menuParentAdapter != null){
            menuParentAdapter.notifyDataSetChanged();
        }

        mySubAppAdapter.notifyDataSetChanged();

    }

    /**
     * Instance overload: it unticks every child in every category whose title equals the app's
     * name, and leaves indexSelect to the caller.
     */
    public void delEntity(SubApplication entity) {
        for (int i = 0; i < menuList.size(); i++) {
            for (int j = 0; j < menuList.get(i).getChilds().size(); j++) {
                if (menuList.get(i).getChilds().get(j).getTitle().equals(entity.getSubAppName())) {
                    menuList.get(i).getChilds().get(j).setSelect(false);
                }
            }
        }
        if(menuParentAdapter != null){
            menuParentAdapter.notifyDataSetChanged();
        }
        mySubAppAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up the app in the database by the current user id and the entity's id, appends it at
     * the end, caches the list, and ticks every child with the same title.
     */
    public static void addEntity(SubAppManageEntity entity) {
        SubApplication subApplication =
                SubAppDBManager.getInstance(RuixinApp.getContext()).querySubAppById(RuixinInstance.getInstance().getRuixinAccount().userId(), entity.getId());
        indexSelect.add(subApplication);
        CacheUtils.getInstance("mySubappTemp").put("mySubappTemp", (Serializable) indexSelect);
        for (int i = 0; i < menuList.size(); i++) {
            for (int j = 0; j < menuList.get(i).getChilds().size(); j++) {
                if (menuList.get(i).getChilds().get(j).getTitle().equals(entity.getTitle())) {
                    menuList.get(i).getChilds().get(j).setSelect(true);
                }
            }
        }
        menuParentAdapter.notifyDataSetChanged();
        mySubAppAdapter.notifyDataSetChanged();
    }

    /**
     * 提交缓存中修改后的常用应用及顺序
     */
    @SuppressWarnings("unchecked")
    protected void postMenu() {
        try {
            // The cached list is read back with an unchecked cast; the cache is cleared only after
            // updateMySubapps returns, so a failure logs and leaves it in place.
            List<SubApplication> selectList = (List<SubApplication>) CacheUtils
                    .getInstance("mySubappTemp").getSerializable("mySubappTemp");
            MySubApplicationManager.getInstance().updateMySubapps(this, selectList, displayGroups);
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
        // The result map is not read: on success both lists are rebuilt through the module
        // manager, and adapter updates and stopping the spinner are posted to the main thread,
        // where views may be touched.
        RuixinInstance.getInstance().getSubAppModuleManager().loadRemoteSubappList(companyId, displayGroups, new IResultCallback<Map<String, List<SubApplication>>>() {
            @Override
            public void onResult(Map<String, List<SubApplication>> data) {
                loadMyApps();
                loadAllApps();

                AndroidSchedulers.mainThread().createWorker().schedule(() -> {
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
            public void onError(int code, String msg) {
                // On error only the spinner is stopped, and the lists stay as they were.
                AndroidSchedulers.mainThread().createWorker().schedule(() -> refreshLayout.setRefreshing(false));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same rule as the back button. Super is skipped for back, so only the
        // code here decides whether the page closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getString(R.string.bianji).equals(tvOperation.getText().toString())) {
                finish();
            }else {
                new RFDialog(this)
                        .setContent(getString(R.string.qrbbcbjjg))
                        .setLeftButton(getString(R.string.cancel),null)
                        .setRightButton(getString(R.string.queding),v -> {
                            finish();
                        })
                        .show();

            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The statics are cleared only if they still belong to this instance; a newer instance
        // that has already replaced them keeps its own.
        if (dragGridView == findViewById(R.id.gridview)) {
            dragGridView = null;
            mySubAppAdapter = null;
            menuParentAdapter = null;
        }
    }
}
