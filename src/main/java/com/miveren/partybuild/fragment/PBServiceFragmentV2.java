/*
 * Shows a service page that, for each configured tab, displays either a native grid of the user's
 * sub-apps above an expandable list of all apps by category, or a web view loading the tab's link.
 * onViewCreated finds the views and then runs loadTabData, which picks the remembered tab from
 * shared preferences. loadDBData then fills subApps from the cache, loadAllApps rebuilds menuList,
 * and the two adapters are built over those lists. Later reloads come from pull-to-refresh,
 * showing or resuming the fragment, database change events, and messages sent to the static
 * handler. That handler reaches the live instance only through the static currentFragment, which
 * is set in onStart and onResume and cleared in onPause.
 */
package com.miveren.partybuild.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miveren.partybuild.R;
import com.miveren.partybuild.activity.PBSubappManageActivity;
import com.miveren.partybuild.adapter.PBSubappFragmentGridAdapter;
import com.miveren.partybuild.adapter.PBSubappFragmentParentAdapter;
import com.miveren.qixin.module.eventbus.DBEventBusManager;
import com.miveren.qixin.module.manager.ISubAppModuleManager;
import com.miveren.qixin.module.model.SubAppManageEntity;
import com.miveren.qixin.service.manager.CustomConfigManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.storage.db.entity.SubAppTabEntity;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.storage.db.entity.SubApplicationCategory;
import com.miveren.qixin.subapps.api.SubApplicationManager;
import com.miveren.qixin.ui.widget.GridViewInScrollView;
import com.miveren.qixin.ui.widget.PopUpSubappTab;
import com.miveren.qixin.ui.widget.popupdialog.RFProgressDialog;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;
import com.miveren.qixin.utils.constant.PBConstant;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.Subscribe;

/**
 * Relies on the base web fragment for setWebFlag, loadUrl, isWeb and the web container, and acts
 * as its own pull-to-refresh listener.
 */
public class PBServiceFragmentV2 extends BaseWebServiceFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The instance that the static handler updates; while it is null, that handler skips all
     * per-instance work.
     */
    protected static PBServiceFragmentV2 currentFragment;
    public static final String SUB_APP = "subapp";
    public static final String TAG = "PBServiceFragmentV2";
    public static final String TAB_SELECT = "PBServiceFragmentV2_Tab_Select";
    protected TextView groupTitleTV;
    protected String displayGroups;
    private GridViewInScrollView appsGV;
    private ImageView appIV;
    private PBSubappFragmentGridAdapter applicationFragmentAdapter;
    private List<SubApplication> subApps;
    private RelativeLayout rlVoiceHelp;
    private String companyId;
    private ImageView appArrow;
    private ExecutorService singleThreadPool;
    public static boolean isRefresh = false;
    //==============通用功能部分================
    private Button subappAllBtn;
    private ImageView subappAllIv;
    /**
     * Static and rebuilt in place by loadAllApps, so the menu adapter created over this same list
     * object sees each rebuild without being given a new list.
     */
    private static List<SubAppManageEntity> menuList = new ArrayList<>();
    private ExpandableListView expandableListView;
    /**
     * Static so that the static handler can notify it without an instance.
     */
    private static PBSubappFragmentParentAdapter menuParentAdapter;
    private LinearLayout defaultCommonFunctionsLayout;
    private LinearLayout commonFunctionsLayout;
    private RFProgressDialog mDialog;
    private ISubAppModuleManager subAppModuleManager;
    private List<SubAppTabEntity> subAppTabEntityList;
    private List<String> tabNames;

    private CustomConfigManager customConfigManager;
    /**
     * Maps a tab name to its entity and is filled from the same loop as tabNames, so a name taken
     * from tabNames always finds an entry.
     */
    Map<String, SubAppTabEntity> tabMap;
    SharedPreferences preferences;
    private RelativeLayout appTitleLayout;
    RelativeLayout applicationWebLayout;
    SwipeRefreshLayout refreshLayout;

    /**
     * The link the web view should show; urlWithToken returns it unchanged to the base class.
     */
    String tabUrl;

    public PBServiceFragmentV2() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setRefreshAndNoCacheFlag(false);
        return inflater.inflate(R.layout.fragment_p_b_service_v2, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        singleThreadPool = RuixinThreadPool.getPool();
        // This group key selects both the cached sub-app list and the categories; onHiddenChanged
        // sets it again.
        displayGroups = "service";

        getFindViews(view);
        subApps = new ArrayList<>();

        // The major company's id scopes both the cached and the remote sub-app lists.
        companyId = RuixinInstance.getInstance()
                .getUserMultiCompanyManager().getMajorCompany().getCompanyId();
        subAppModuleManager = RuixinInstance.getInstance().getSubAppModuleManager();
        if (PBConstant.getPbVoiceNLPSwitch()) {
            rlVoiceHelp.setVisibility(View.VISIBLE);
        } else {
            rlVoiceHelp.setVisibility(View.GONE);
        }

        customConfigManager = RuixinInstance.getInstance().getCustomConfigManager();
        tabNames = new ArrayList<>();
        tabMap = new HashMap<>();
        // Must be set before loadTabData, which both reads and writes the selected tab under
        // TAB_SELECT.
        preferences = getActivity().getSharedPreferences("global_settings", Context.MODE_PRIVATE);

        // Order matters: loadTabData needs the preferences, tabNames and tabMap set up above, and
        // subApps and menuList must be filled before the adapters are built over them.
        loadTabData();
        loadDBData();
        loadAllApps();
        initAllAppsView();
        // The grid adapter holds the same subApps list that loadDBData later clears and refills.
        applicationFragmentAdapter = new PBSubappFragmentGridAdapter(getActivity(), subApps,
                R.layout.pb_fragment_tab_subapp_with_banner_gridview_item);
        appsGV.setAdapter(applicationFragmentAdapter);

        refreshLayout.setOnRefreshListener(this);
        // The button and the icon both open the manage screen, passing the current group key and
        // the title as it is shown.
        subappAllBtn.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("displayGroups", displayGroups);
            intent.putExtra("displayGroupsName", groupTitleTV.getText());
            intent.setClass(getActivity(), PBSubappManageActivity.class);
            startActivity(intent);
        });
        subappAllIv.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("displayGroups", displayGroups);
            intent.putExtra("displayGroupsName", groupTitleTV.getText());
            intent.setClass(getActivity(), PBSubappManageActivity.class);
            startActivity(intent);
        });
        rlVoiceHelp.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("path", PBConstant.getPbVoiceHelperUrl());
            bundle.putString("subappTitle", "");
            BrowserActivityIntentUtils.intent(getActivity(), bundle);
        });

        appsGV.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is allowed only when the grid is scrolled fully to the top: it
                // must have children, show position 0 first, and have a first child whose top is
                // 0. For example, a first child at top -12 disables it, so a downward swipe
                // scrolls the grid instead.
                boolean enable = null != appsGV && appsGV.getChildCount() > 0 && appsGV.getFirstVisiblePosition() == 0 && appsGV.getChildAt(0).getTop() == 0;
                refreshLayout.setEnabled(enable);
            }
        });

        appArrow.setOnClickListener(v -> {
            // The popup lists tabNames, and the chosen name comes back through
            // TabSelectCallback.onResult.
            PopUpSubappTab popUpSubappTab = new PopUpSubappTab(getActivity(), tabNames, new TabSelectCallback(this));
            popUpSubappTab.showAsDropDown(appTitleLayout);
            popUpSubappTab.update();
        });
    }

    @Override
    public String urlWithToken() {
        return tabUrl;
    }

    /**
     * Keeps at most the first three configured tabs, restores the remembered tab or falls back to
     * the first one, saves that choice, and switches between the grid and the web view. Example:
     * with five tabs and a stored fourth-tab name, the name is not among the kept three, so the
     * title becomes the first tab's name.
     */
    private void loadTabData() {
        List<SubAppTabEntity> subAppTabs = customConfigManager.getSubAppTab();
        tabMap.clear();
        tabNames.clear();
        if (null != subAppTabs && subAppTabs.size() > 0) {
            // With a single tab there is nothing to choose, so the dropdown arrow is hidden.
            if (subAppTabs.size() == 1 ) {
                appArrow.setVisibility(View.GONE);
            } else {
                appArrow.setVisibility(View.VISIBLE);
            }

            if (subAppTabs.size() > 3){
                // subList returns a view backed by the list from the config manager rather than a
                // separate list.
                subAppTabEntityList = subAppTabs.subList(0,3);
            } else {
                subAppTabEntityList = subAppTabs;
            }

            for (SubAppTabEntity subAppTab : subAppTabEntityList) {
                tabNames.add(subAppTab.getTab_name());
                tabMap.put(subAppTab.getTab_name(), subAppTab);
            }

            String title = preferences.getString(TAB_SELECT, "");
            // Falls back to the first kept tab when EmptyUtils rejects the stored title or when
            // that title is not one of the kept tab names.
            if (!EmptyUtils.isNotEmpty(title) || !tabNames.contains(title)) {
               title = tabNames.get(0);
            }

            groupTitleTV.setText(title);
            // commit writes synchronously, and onStart reads this value back to set the header.
            preferences.edit().putString(TAB_SELECT, title).commit();

            // Cannot miss the map, because title always comes from tabNames. A "subapp" code
            // shows the native grid; any other code loads the tab's link in the web view.
            if (tabMap.get(title).getTab_code().equals(SUB_APP)) {
                setWebFlag(false);
                applicationWebLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                setWebFlag(true);
                applicationWebLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                tabUrl = tabMap.get(title).getTab_link();
                loadUrl();
            }

        } else {
            // With no tabs configured, the string resource is saved as the selection so that
            // onStart shows it, and only the native grid is displayed.
            preferences.edit().putString(TAB_SELECT, getString(R.string.fuwu)).commit();
            appArrow.setVisibility(View.GONE);
            setWebFlag(false);
            webViewRelativeLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void getFindViews(View view) {
        groupTitleTV = view.findViewById(R.id.application_group_name);
        rlVoiceHelp = view.findViewById(R.id.rl_voice_help);
        appsGV = view.findViewById(R.id.application_grid_view);
        appIV = view.findViewById(R.id.application_group_icon);
        refreshLayout = view.findViewById(R.id.refresh_view);

        //通用功能部分
        defaultCommonFunctionsLayout = view.findViewById(R.id.default_common_functions_layout);
        commonFunctionsLayout = view.findViewById(R.id.common_functions_layout);
        subappAllBtn = view.findViewById(R.id.subapp_all_btn);
        subappAllIv = view.findViewById(R.id.subapp_all_iv);
        expandableListView = view.findViewById(R.id.expandableListView);
        applicationWebLayout = view.findViewById(R.id.application_web_layout);
        appArrow = view.findViewById(R.id.application_group_arrow);
        appTitleLayout = view.findViewById(R.id.application_title_layout);


    }

    /**
     * Message codes shared by subAppsHandler and the static handler; the static handler also
     * accepts code 1.
     */
    private static final int SUCC = 2;
    private static final int NO_SUB_APPS = 3;
    private final static int REFRESH_SUCC = 5;
    private final static int REFRESH_FAIL = 6;

    //appsGV处理器
    Handler subAppsHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCC:
                    appsGV.setVisibility(View.VISIBLE);
                    break;
                case NO_SUB_APPS:
                    appsGV.setVisibility(View.GONE);
                    break;
                // A successful refresh clears the static isRefresh flag, dismisses the dialog if
                // one exists, and stops the spinner; a failed refresh only stops the spinner.
                case REFRESH_SUCC:
                    isRefresh = false;
                    if (mDialog != null) mDialog.dismiss();
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    break;
                case REFRESH_FAIL:
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Refills subApps in place from the cached set for companyId and displayGroups, keeping the
     * same list object that the grid adapter holds. The order follows the set's iteration order,
     * and a null set leaves the old contents unchanged.
     */
    public void loadDBData() {
        Set<SubApplication> set = RuixinInstance.getInstance()
                .getSubAppModuleManager().loadCacheShowSubappList(companyId, displayGroups, false);
        if (set != null) {
            subApps.clear();
            subApps.addAll(set);
        }
    }


    /**
     * Returns until both adapters exist, that is, until onViewCreated has finished. An empty
     * menuList triggers a remote load, which runs asynchronously, so the notify calls below still
     * show the old data until its callback runs.
     */
    protected void reloadDataIfNeeded() {
        if (applicationFragmentAdapter == null || menuParentAdapter == null)
            return;
        if (menuList == null || menuList.size() == 0) {
            getSubApplicationData();
        } else {
            loadDBData();
            loadAllApps();
            applicationFragmentAdapter.setNewData(subApps);
            menuParentAdapter.setNewData(menuList);
        }
        if (null != applicationFragmentAdapter) {
            applicationFragmentAdapter.notifyDataSetChanged();
            // Swaps between the placeholder layout and the app list depending on whether subApps
            // is empty.
            changeCommonFunctionsLayout();
        }
        if (null != menuParentAdapter) {
            menuParentAdapter.notifyDataSetChanged();
            //重置之前的控制状态
            for (int i = 0; i < menuList.size(); i++) {
                expandableListView.collapseGroup(i);
                expandableListView.expandGroup(i);
            }
        }
    }

    /**
     * A lighter reload used for database events: only the cached grid and the placeholder toggle
     * are refreshed, and menuList is left as it is.
     */
    protected void reloadDataIfDBNeeded() {
        if (applicationFragmentAdapter == null) return;
        loadDBData();
        applicationFragmentAdapter.setNewData(subApps);
        if (null != applicationFragmentAdapter) {
            applicationFragmentAdapter.notifyDataSetChanged();
            changeCommonFunctionsLayout();
        }
    }

    /**
     * 加载应用数据
     */
    private void getSubApplicationData() {
        ISubAppModuleManager subAppModuleManager = RuixinInstance.getInstance().getSubAppModuleManager();
        subAppModuleManager.loadRemoteSubappList(companyId, displayGroups, new IResultCallback<Map<String, List<SubApplication>>>() {

            @Override
            public void onResult(Map<String, List<SubApplication>> result) {
                //加载完成catch return
                if (isWeb) {
                    return;
                }
                // A null or empty map makes the fragment switch to web mode and load the bundled
                // failure page; after that, isWeb causes later results to be ignored.
                if (null == result || result.isEmpty()) {
                    //结果为空时显示错误页面
                    applicationWebLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    tabUrl = "file:///android_asset/load_failed/partybuild/loadFailed.html";
                    setWebFlag(true);
                    loadUrl();
                    return;
                }
                // The map is checked only for emptiness; the data that is displayed is read back
                // from the cache through loadDBData and loadAllApps.
                subAppsHandler.sendEmptyMessage(SUCC);
                loadDBData();
                loadAllApps();
                applicationFragmentAdapter.setNewData(subApps);
                applicationFragmentAdapter.notifyDataSetChanged();
                changeCommonFunctionsLayout();
                menuParentAdapter.setNewData(menuList);
                menuParentAdapter.notifyDataSetChanged();
                //重置之前的控制状态
                for (int i = 0; i < menuList.size(); i++) {
                    expandableListView.collapseGroup(i);
                    expandableListView.expandGroup(i);
                }
                subAppsHandler.sendEmptyMessage(REFRESH_SUCC);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On error only the spinner stops, and the grid keeps the data it already had.
                subAppsHandler.sendEmptyMessage(REFRESH_FAIL);
            }
        });
    }

    /**
     * Receives SubApplication change events only between onStart and onStop, where registration
     * and unregistration happen. Each of the five listed change types triggers the same cache-only
     * reload, and any other type is ignored.
     */
    @Subscribe
    public void subapplicationDB(DBEventBusManager.DBChangeEvent<SubApplication> changeEvent) {
        switch (changeEvent.type) {
            case APPEND:                //DB尾部添加数据
            case ALLDATA:               //DB全量新数据
            case INSERT:                //DB插入数据
            case DELETE:                //DB删除数据
            case UPDATE:                //DB更新数据
                reloadDataIfDBNeeded();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        // Set before bindFragment so that messages sent to the static handler reach this instance.
        currentFragment = this;
        //为SubApplicationManager赋值
        SubApplicationManager.getInstance().bindFragment(currentFragment, handler);
        DBEventBusManager.getInstance().registEventBus(SubApplication.class, this);

        // The header shows the saved tab title, or an empty string if nothing has been saved yet.
        String defaultTitle = preferences.getString(TAB_SELECT, "");
        groupTitleTV.setText(defaultTitle);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        DBEventBusManager.getInstance().unregistEventBus(SubApplication.class, this);
    }

    @Override
    public void onResume() {
        currentFragment = this;
        // Data is reloaded before the fragment binds to the manager again.
        reloadDataIfNeeded();
        //为SubApplicationManager赋值
        SubApplicationManager.getInstance().bindFragment(currentFragment, handler);

        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Cleared so that static handler messages arriving while paused skip instance work; the
        // static menu adapter is still notified.
        currentFragment = null;
        //为SubApplicationManager销毁类
        SubApplicationManager.getInstance().unbindFragment();
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment becomes visible again, it resets the group key, reloads data, and then
        // restores the tab selection.
        if (hidden == false) {
            displayGroups = "service";
            reloadDataIfNeeded();
            loadTabData();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onRefresh() {
        //刷新
        if (SubApplicationManager.getInstance().needsRefresh()) {
            getSubApplicationData();
        } else {
            //直接使用缓存数据
            subAppsHandler.sendEmptyMessage(SUCC);
            subAppsHandler.sendEmptyMessage(REFRESH_SUCC);
        }
        LogUtils.i("onRefresh");
    }

    /**
     * A null or empty subApps shows the default placeholder instead of the app list.
     */
    private void changeCommonFunctionsLayout() {
        if (null == subApps || subApps.size() == 0) {
            defaultCommonFunctionsLayout.setVisibility(View.VISIBLE);
            commonFunctionsLayout.setVisibility(View.GONE);
        } else {
            defaultCommonFunctionsLayout.setVisibility(View.GONE);
            commonFunctionsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds menuList in place from the group's categories. Duplicates are removed through a
     * LinkedHashSet, which keeps first-seen order and compares with the category's equals and
     * hashCode. Only the five category names listed below become parent entries, and each parent's
     * children are that category's apps, marked selected when they are among the user's apps. Any
     * exception is logged and leaves menuList filled only up to that point.
     */
    private void loadAllApps() {
        List<SubApplicationCategory> subAppCategorys = subAppModuleManager.getCategoriesByGroup(displayGroups);
        expandableListView.setGroupIndicator(null);
        menuList.clear();
        try {
            if (subAppCategorys != null) {
                //先转化成LinkedHashSet再转化成arraylist
                LinkedHashSet<SubApplicationCategory> hashSet2 = new LinkedHashSet<>();
                List<SubApplicationCategory> subAppCategoryList2 = new ArrayList<>();
                hashSet2.addAll(subAppCategorys);
                subAppCategoryList2.addAll(hashSet2);
                for (SubApplicationCategory category : subAppCategoryList2) {
                    SubAppManageEntity menu = null;
                    // A null category name makes this string switch throw, and the catch below
                    // then ends the whole loop.
                    switch (category.getSubAppCategoryName()) {
                         case "智能分析":
                         case "党建":
                         case "工会":
                         case "团青":
                         case "通用功能":
                            menu = new SubAppManageEntity();
                            break;
                        default:
                            break;
                    }
                    if (null != menu) {
                        menu.setTitle(category.getSubAppCategoryName());
                        menu.setId(category.getSubAppGroupId());
                        // When this list is null, the parent is still added, but its children are
                        // never set.
                        List<SubApplication> subApplications = subAppModuleManager.getSubAppsByCategoryId(category.getSubAppCategoryId());
                        if (subApplications != null) {
                            LogUtils.i("subApplications", subApplications.toString());
                            List<SubAppManageEntity> subAppManageEntities = new ArrayList<>();
                            for (SubApplication subApplication : subApplications) {
                                SubAppManageEntity subAppManageEntity = new SubAppManageEntity();
                                subAppManageEntity.setId(subApplication.getSubAppId());
                                subAppManageEntity.setTitle(subApplication.getSubAppName());
                                // The sort key is the index as a decimal string, so an index of 7
                                // becomes "7".
                                subAppManageEntity.setSort(subApplication.getSubAppIndex() + "");
                                subAppManageEntity.setIcon(subApplication.getSubAppIcon());
                                if (subAppModuleManager.isMySubapps(subApplication.getSubAppId())) {
                                    subAppManageEntity.setSelect(true);
                                } else {
                                    subAppManageEntity.setSelect(false);
                                }
                                subAppManageEntities.add(subAppManageEntity);
                            }
                            menu.setChilds(subAppManageEntities);
                        }
                        menuList.add(menu);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Static, so it receives messages from SubApplicationManager through bindFragment even when no
     * instance is current. Codes 1 and NO_SUB_APPS reload subApps and menuList from the cache for
     * the current instance.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCC:
                    //当租户修改状态时,刷新本地数据.
                    if (currentFragment != null) {
                        currentFragment.loadDBData();
                        currentFragment.loadAllApps();
                    }
                case 1:
                    if (currentFragment != null) {
                        currentFragment.loadDBData();
                        currentFragment.loadAllApps();
                    }
                    break;
                case NO_SUB_APPS:
                    //当前租户无任何选定应用
                    if (currentFragment != null) {
                        currentFragment.loadDBData();
                        currentFragment.loadAllApps();
                    }
                    break;
            }
            // This runs for every message, including unknown codes, and pushes subApps back into
            // the grid adapter.
            if (null != currentFragment) {
                if (currentFragment.applicationFragmentAdapter != null) {
                    currentFragment.applicationFragmentAdapter.setNewData(currentFragment.subApps);
                    currentFragment.applicationFragmentAdapter.notifyDataSetChanged();
                    currentFragment.changeCommonFunctionsLayout();
                }
            }
            if (null != menuParentAdapter) {
                menuParentAdapter.notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }
    };

    private void initAllAppsView() {
        // Built over the static menuList, with every group expanded once at setup.
        menuParentAdapter = new PBSubappFragmentParentAdapter(getActivity(), menuList);
        expandableListView.setAdapter(menuParentAdapter);
        for (int i = 0; i < menuParentAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
        //禁用全部应用的分组点击.
        expandableListView.setOnGroupClickListener((ExpandableListView parent, View v, int groupPosition, long id) -> {
            SubAppManageEntity menu = menuList.get(groupPosition);
            return true;
        });
    }

    @Override
    protected int getWebViewId() {
        // Tells the base class which layout hosts its web view.
        return R.id.application_web_layout;
    }

}
