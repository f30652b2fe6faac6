/*
 * Lists every sub-application of the user's major company by category in a four-column grid, under
 * a header that holds the user's chosen apps. The header shows them as a horizontal icon strip, or
 * as a draggable grid in edit mode. Outside edit mode, data loads in onStart and on
 * pull-to-refresh. queryAllApplication rebuilds the flat list of category, app and divider beans,
 * and queryMySubApp refills the static mySubApplications list from the home-page custom manager.
 * The edit grid adapter and the static isSelected work on that same list, which changes in place.
 * Done saves it through MySubApplicationManager; Cancel reloads the saved one.
 */
package com.miveren.qixin.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.miveren.qixin.R;
import com.miveren.qixin.module.manager.ISubAppModuleManager;
import com.miveren.qixin.module.manager.home.HomePageCustomManager;
import com.miveren.qixin.module.model.WorkBenchBean;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.UserMultiCompanyManager;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.storage.db.entity.SubApplicationCategory;
import com.miveren.qixin.subapps.MySubApplicationManager;
import com.miveren.qixin.subapps.api.ISubApplication;
import com.miveren.qixin.subapps.api.SubApplicationManager;
import com.miveren.qixin.ui.adapter.EditMySubAppAdapter;
import com.miveren.qixin.ui.adapter.MoreSubAppHeaderSingleIconAdapter;
import com.miveren.qixin.ui.adapter.SubAppManagerAdapter;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.rfutils.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多的应用窗口
 */
public class MoreSubAppActivity extends BaseFingerprintActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    public static final String TAG = "MoreSubAppActivity";
    private RecyclerView applicationListView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SubAppManagerAdapter mAdapter;
    /**
     * Edit mode flag: it decides whether a grid tap adds an app or opens it, and it blocks the
     * reload in onStart and onRefresh.
     */
    private boolean isEdit = false;
    private TextView editCancelTv;
    private TextView editDoneTv;
    private TextView normalTitleTv;
    private TextView editTitleTv;
    private View normalLayout;
    private View editLayout;
    private MoreSubAppHeaderSingleIconAdapter normalMySubAppAdapter;
    private EditMySubAppAdapter editMySubAppAdapter;
    /**
     * Flat backing list of the grid adapter. It is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List<MultiItemEntity> subApplications = new ArrayList<>();
    /**
     * Static, so isSelected can read it without an instance. List order is the display order in
     * both header views and the order saved on Done.
     */
    private static List<SubApplication> mySubApplications = new ArrayList<>();
    private List<SubApplication> normalSubApplications = new ArrayList<>();
    private ImageView backImage;

    /**
     * Attached to the edit grid in initAdapterHeader; drags start only from a long click, through
     * startDrag.
     */
    private ItemTouchHelper itemTouchHelper;

    private String companyId;
    /**
     * Intent extra, passed unchanged to updateMySubapps when edits are saved.
     */
    private String displayGroups;
    private String displayGroupsName;

    /**
     * 应用类别group
     */
    private static final String RUIXIN_SUBAPP_GROUP_NAME = "app";

    private HomePageCustomManager homePageCusomManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_sub_app);
        // companyId stays null when there is no manager or no major company, and is then passed as
        // null to the category and app queries.
        UserMultiCompanyManager multiCompanyManager = RuixinInstance.getInstance().getUserMultiCompanyManager();
        homePageCusomManager = RuixinInstance.getInstance().getHomePageCusomManager();
        if (multiCompanyManager != null && multiCompanyManager.getMajorCompany() != null) {
            companyId = multiCompanyManager.getMajorCompany().getCompanyId();
        }
        displayGroups = getIntent().getStringExtra("displayGroups");
        // Views and adapters must exist here because onStart, which runs next, calls initData and
        // uses both adapters.
        initView();
    }

    private void initView() {
        backImage = findViewById(R.id.back_img);
        editCancelTv = findViewById(R.id.edit_cancel_tv);
        editDoneTv = findViewById(R.id.edit_done_tv);
        normalTitleTv = findViewById(R.id.normal_title_tv);
        editTitleTv = findViewById(R.id.edit_title_tv);
        editTitleTv.setText("编辑应用");


        editCancelTv.setOnClickListener(this);
        editDoneTv.setOnClickListener(this);
        backImage.setOnClickListener(this);
        //设置顶部按钮的显示与隐藏
        editViewStatus(false);
        //列表下拉刷新组件
        swipeRefreshLayout = findViewById(R.id.list_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        //子应用列表
        applicationListView = findViewById(R.id.application_list);
        // The adapter wraps the field list itself, so later clear and add calls only need a notify
        // to show.
        mAdapter = new SubAppManagerAdapter(subApplications);
        //设置列表适配器
        applicationListView.setHasFixedSize(true);
        applicationListView.setItemAnimator(new DefaultItemAnimator());
        //网格布局列表
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        // App items take one of the four spans and every other view type fills a row. Example: a
        // category with five apps becomes a title row, a row of four and a row of one.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                return mAdapter.getItemViewType(position) == WorkBenchBean.WorkBenchType.APPLICATION_NAME.getType() ? 1 : 4;
            }
        });

        applicationListView.setAdapter(mAdapter);
        applicationListView.setLayoutManager(layoutManager);
        // Must follow the creation of mAdapter, because the header is installed through
        // mAdapter.setHeaderView.
        initAdapterHeader();
        //子应用列表的点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WorkBenchBean workBenchBean = (WorkBenchBean) adapter.getItem(position);
                if (workBenchBean == null) {
                    return;
                }

                // 编辑模式下，添加我的常用应用
                if (isEdit) {
                    WorkBenchBean bean = (WorkBenchBean) adapter.getItem(position);
                    if (bean == null) {
                        return;
                    }
                    // Only app items react; category titles and the divider are ignored. contains
                    // uses SubApplication equality, so an app already chosen is not added twice. A
                    // new app is appended at the end, then the strip and the grid are refreshed.
                    if (WorkBenchBean.WorkBenchType.APPLICATION_NAME.getType() == bean.getItemType()) {
                        SubApplication subApplication = bean.getSubApplication().getSubApplication();
                        if (!mySubApplications.contains(subApplication)) {
                            mySubApplications.add(subApplication);
                            editMySubAppAdapter.notifyDataSetChanged();
                            setNormalSingleIconList();
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    if (workBenchBean.getItemType() == WorkBenchBean.WorkBenchType.APPLICATION_NAME.getType()) {
                        // Outside edit mode a tap on an app opens it through its ISubApplication.
                        workBenchBean.getSubApplication().enterSubApplication(MoreSubAppActivity.this);
                    }
                }
            }
        });

    }

    /**
     * true shows Cancel, Done and the edit title and hides the normal title and back arrow; false
     * does the reverse.
     */
    private void editViewStatus(boolean isShow) {
        editCancelTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        editDoneTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        editTitleTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        normalTitleTv.setVisibility(isShow ? View.GONE : View.VISIBLE);
        backImage.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds the grid first, then reloads the chosen apps, which also rebuilds the strip.
     */
    private void initData() {
        if (subApplications != null && !subApplications.isEmpty()) {
            subApplications.clear();
        }
        queryAllApplication();
        mAdapter.notifyDataSetChanged();
        queryMySubApp();
    }

    private void queryMySubApp() {
        // The saved list replaces the chosen apps in place, so the edit adapter and isSelected see
        // the new contents without being handed a new list.
        List<SubApplication> list = homePageCusomManager.queryAllCustomApp();
        // An empty result clears the current selection.
        mySubApplications.clear();
        mySubApplications.addAll(list);
        editMySubAppAdapter.notifyDataSetChanged();
        setNormalSingleIconList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The data reloads every time the activity becomes visible outside edit mode, not only when
        // it is created. This needs initView to have set up the adapters in onCreate first.
        if (!isEdit) {
            initData();
        }
    }

    @Override
    public void onRefresh() {
        // In edit mode the pull is refused and the spinner stopped, so unsaved changes are not
        // overwritten by queryMySubApp.
        if (isEdit) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        if (subApplications != null && !subApplications.isEmpty()) {
            subApplications.clear();
        }
        initData();
        // initData runs synchronously, so the spinner can be stopped right after it.
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * 查询所有子应用，
     */
    private void queryAllApplication() {
        // Appends to the field list and does not clear it; initData clears it first.
        ISubAppModuleManager subAppModManager = RuixinInstance.getInstance().getSubAppModuleManager();
        List<SubApplicationCategory> subAppCategories = subAppModManager.getCategoriesByGroup(companyId, RUIXIN_SUBAPP_GROUP_NAME);
        if (subAppCategories != null) {
            for (SubApplicationCategory subAppCategory : subAppCategories) {
                // 组装格式： 应用类别名
                // 应用1  应用2  应用3  应用4
                List<SubApplication> subApplications = subAppModManager.getSubAppsByCategoryId(companyId, subAppCategory.getSubAppCategoryId());
                // Categories without apps are skipped. Example: A with two apps, B with none, C
                // with one gives A, a1, a2, C, c1, then one divider. The divider is added whenever
                // the category list is non-null, even if it is empty.
                if (subApplications != null && !subApplications.isEmpty()) {
                    WorkBenchBean categoryBean = new WorkBenchBean();
                    categoryBean.setType(WorkBenchBean.WorkBenchType.APPLICATION_CATEGORY);
                    categoryBean.setSubApplicationCategory(subAppCategory);
                    this.subApplications.add(categoryBean);
                    for (SubApplication subApplication : subApplications) {
                        // Each bean wraps the ISubApplication looked up by id. Grid taps get the
                        // entity back with getSubApplication().getSubApplication().
                        ISubApplication iSubApplication = SubApplicationManager.getInstance().getISubApplication(subApplication.getSubAppId());
                        WorkBenchBean subAppBean = new WorkBenchBean();
                        subAppBean.setType(WorkBenchBean.WorkBenchType.APPLICATION_NAME);
                        subAppBean.setSubApplication(iSubApplication);
                        this.subApplications.add(subAppBean);
                    }
                }

            }
            WorkBenchBean dividerBean = new WorkBenchBean();
            dividerBean.setType(WorkBenchBean.WorkBenchType.APPLICATION_DIVIDER);
            this.subApplications.add(dividerBean);
        }

    }


    private void initAdapterHeader() {
        // Inflated against the grid for layout params but not attached; mAdapter.setHeaderView
        // adds it. It holds both the normal and the edit layout, and the normal one shows first.
        View normalHeader = LayoutInflater.from(this).inflate(R.layout.item_more_subapp_layout, applicationListView, false);
        normalLayout = normalHeader.findViewById(R.id.normal_layout);
        editLayout = normalHeader.findViewById(R.id.edit_layout);
        normalLayout.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.GONE);
        TextView myEdit = normalHeader.findViewById(R.id.my_subapp_edit_tv);
        RecyclerView normalMySubApp = normalHeader.findViewById(R.id.single_icon_my_subapp_list);
        RecyclerView editList = normalHeader.findViewById(R.id.my_subapp_edit_list);
        myEdit.setOnClickListener(this);
        LinearLayoutManager normalListLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        normalMySubApp.setLayoutManager(normalListLayoutManager);
        normalMySubApp.setItemAnimator(new DefaultItemAnimator());
        normalMySubApp.setHasFixedSize(true);
        normalMySubAppAdapter = new MoreSubAppHeaderSingleIconAdapter(this);

        // Starts on the shared list. setNormalSingleIconList later gives the adapter a new list
        // each time, so DiffUtil always compares two distinct lists.
        normalMySubAppAdapter.setData(mySubApplications);
        normalMySubApp.setAdapter(normalMySubAppAdapter);


        GridLayoutManager editListLayoutManager = new GridLayoutManager(this, 4);
        editList.setLayoutManager(editListLayoutManager);
        editList.setItemAnimator(new DefaultItemAnimator());
        editList.setHasFixedSize(true);

        // The edit grid is built on the static list, and every change below is made to that list
        // and then notified.
        editMySubAppAdapter = new EditMySubAppAdapter(mySubApplications);
        editList.setAdapter(editMySubAppAdapter);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Drags go in any direction. The swipe flags are zero, so swiping is off and
                // onSwiped is never reached.
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                // Remove then insert moves one item. Example: moving from 1 to 3 in a, b, c, d
                // gives a, c, d, b, matching notifyItemMoved. The strip is not updated here; Done
                // or Cancel rebuilds it.
                int fromposition = source.getAdapterPosition();
                int toposition = target.getAdapterPosition();
                SubApplication subApplication = mySubApplications.remove(fromposition);
                mySubApplications.add(toposition, subApplication);
                editMySubAppAdapter.notifyItemMoved(fromposition, toposition);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            }
        });
        itemTouchHelper.attachToRecyclerView(editList);
        editMySubAppAdapter.setAdapterClickLisener(new EditMySubAppAdapter.OnItemClickListener() {
            @Override
            public void onClickEvent(View view, int pos, RecyclerView.ViewHolder holder) {
                // A tap on an edit item removes it. The strip and the full grid are refreshed so
                // the app shows as unselected again.
                mySubApplications.remove(pos);
                editMySubAppAdapter.notifyDataSetChanged();
                setNormalSingleIconList();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClickEvent(View view, int pos, RecyclerView.ViewHolder viewHolder) {
                // A long press hands the holder to the helper so a drag starts at once.
                itemTouchHelper.startDrag(viewHolder);
            }
        });
        mAdapter.setHeaderView(normalHeader);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Enters edit mode: swaps the title bar and the header layouts and switches the grid
        // adapter into its edit state.
        if (id == R.id.my_subapp_edit_tv) {
            isEdit = true;
            editViewStatus(true);
            normalLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            mAdapter.setEditStatus();
        } else if (id == R.id.back_img) {
            finish();
        } else if (id == R.id.edit_cancel_tv) {
            isEdit = false;
            editViewStatus(false);
            normalLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            // Reloading from the manager drops every unsaved addition, removal and move.
            queryMySubApp();
            mAdapter.cancelEditStatus();
        } else if (id == R.id.edit_done_tv) {
            isEdit = false;
            editViewStatus(false);
            normalLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            // Only Done writes the selection through updateMySubapps, along with the displayGroups
            // passed in the intent. Cancel switches the views back and reloads the saved selection.
            MySubApplicationManager.getInstance().updateMySubapps(this, mySubApplications, displayGroups);
            // Rebuilds the strip from the edited list, which may have changed while the strip was
            // hidden.
            setNormalSingleIconList();
            mAdapter.cancelEditStatus();
        }
    }

    /**
     * Uses SubApplication equality against the static list, so it reflects unsaved edits too.
     */
    public static boolean isSelected(SubApplication subApplication) {
        return mySubApplications.contains(subApplication);
    }

    /**
     * Builds the strip list. With more than six apps it takes the first six plus a "more" icon, so
     * nine apps give seven entries. Six or fewer are copied unchanged.
     */
    private void setNormalSingleIconList() {
        List<SubApplication> newsubApplications;
        if (mySubApplications.size() > 6) {
            newsubApplications = new ArrayList<>(mySubApplications.subList(0, 6));


            // 添加查看更多子应用Icon，该icon没有和业务相关实体对象，仅仅是一个Icon
            SubApplication moreSubAppIcon = new SubApplication();
            // The placeholder sets only an icon URI, built from the package name and the drawable
            // id; it has no id or name.
            moreSubAppIcon.setSubAppIcon("res://" + AppUtils.getAppPackageName() + "/" + R.drawable.more_subapp_icon);
            newsubApplications.add(moreSubAppIcon);

        } else {
            newsubApplications = new ArrayList<>(mySubApplications);
        }

        List<SubApplication> oldsubApplications = normalMySubAppAdapter.getData();
        // Moves are detected, and setData runs before dispatch so the adapter binds the new list
        // when notified.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MoreSubAppHeaderSingleIconAdapter.AdapterDiffCallback(oldsubApplications, newsubApplications), true);
        normalMySubAppAdapter.setData(newsubApplications);
        diffResult.dispatchUpdatesTo(normalMySubAppAdapter);
    }

}
