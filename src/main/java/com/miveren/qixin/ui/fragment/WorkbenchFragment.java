/*
 * Shows a workbench screen: a four-column grid of sub-application tiles grouped under category
 * headings, plus a header with shortcut tiles and an image banner. onViewCreated finds the views
 * and reads the major company id, the company list and the frame type from the shared manager
 * instances. It then builds the adapter over subApplications and installs the header. onStart and
 * pull-to-refresh both rebuild that list through initData, which picks one of three fillers by the
 * configured sub-application type and then reloads the banner. The adapter and the banner click
 * handler read lists that are refilled in place, and banner auto-play follows onStart and onStop.
 */
package com.miveren.qixin.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.miveren.qixin.R;
import com.miveren.qixin.module.manager.ISubAppModuleManager;
import com.miveren.qixin.module.manager.home.HomePageCustomManager;
import com.miveren.qixin.module.model.WorkBenchBean;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.UserMultiCompanyManager;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.storage.db.entity.SubApplicationCategory;
import com.miveren.qixin.storage.db.entity.UserMultiCompany;
import com.miveren.qixin.storage.db.entity.WorkBenchBannerEntity;
import com.miveren.qixin.subapps.api.ISubApplication;
import com.miveren.qixin.subapps.api.SubApplicationManager;
import com.miveren.qixin.subapps.moresubapp.MoreSubApplication;
import com.miveren.qixin.subapps.scan.activity.ScanActivity;
import com.miveren.qixin.ui.activity.FeedbackActivity;
import com.miveren.qixin.ui.activity.GroupListActivity;
import com.miveren.qixin.ui.activity.PubSubAttentionActivity;
import com.miveren.qixin.ui.adapter.WorkBenchExpandableAdapter;
import com.miveren.qixin.ui.base.DisposableFragment;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;
import com.miveren.qixin.utils.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WorkbenchFragment extends DisposableFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    public static final String TAG = "WorkbenchFragment";
    /**
     * Backs the adapter with WorkBenchBean category headers and application tiles; it is only
     * cleared and refilled, never reassigned, because the adapter holds this same instance.
     */
    private List<MultiItemEntity> subApplications = new ArrayList<MultiItemEntity>();
    /**
     * Kept index-aligned with bannerImageUrls, so the position reported by a banner click is used
     * directly as an index here.
     */
    private List<WorkBenchBannerEntity> bannerEntityList = new ArrayList<>();
    private List<String> bannerImageUrls = new ArrayList<>();
    private WorkBenchExpandableAdapter mAdapter;
    private HomePageCustomManager homePageCusomManager;
    /**
     * Passed with companyId when the categories are queried in queryAllApplication.
     */
    private static final String RUIXIN_SUBAPP_GROUP_NAME = "app";

    private ISubAppModuleManager subAppModuleManager;
    /**
     * Stays null when there is no company manager or no major company, and is then passed to the
     * queries as null.
     */
    private String companyId;
    private List<UserMultiCompany> companies;
    private UserMultiCompanyManager userMultiCompanyManager;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView applicationListView;
    private RelativeLayout titleBarLayout;
    private Banner banner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs titleBarLayout to be assigned already, which onViewCreated does before calling it.
     */
    private void showTitlebarLayout(boolean visible) {
        titleBarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workbench_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.list_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        applicationListView = view.findViewById(R.id.application_list);
        titleBarLayout = view.findViewById(R.id.title_bar_layout);
        homePageCusomManager = RuixinInstance.getInstance().getHomePageCusomManager();
        userMultiCompanyManager = RuixinInstance.getInstance().getUserMultiCompanyManager();
        if (userMultiCompanyManager != null) {
            if (userMultiCompanyManager.getMajorCompany() != null) {
                companyId = userMultiCompanyManager.getMajorCompany().getCompanyId();
            }
            companies = userMultiCompanyManager.getCompanies();
        }
        // Frame type 1 shows the title bar; any other value hides it.
        showTitlebarLayout(homePageCusomManager.getFrameType() == 1);

        mAdapter = new WorkBenchExpandableAdapter(subApplications);

        applicationListView.setHasFixedSize(true);
        applicationListView.setItemAnimator(new DefaultItemAnimator());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        // Application tiles take one of four spans, so four tiles fill a row; any other view type,
        // including category headings and the adapter header, takes all four spans and fills a
        // whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getItemViewType(position) == WorkBenchBean.WorkBenchType.APPLICATION_NAME.getType() ? 1 : 4;
            }
        });
        applicationListView.setAdapter(mAdapter);
        applicationListView.setLayoutManager(layoutManager);

        // Runs after mAdapter is created, because the header is attached to the adapter.
        initAdapterHeader();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position){

                // The cast relies on every list item being a WorkBenchBean, which holds for
                // everything the fillers add.
                WorkBenchBean workBenchBean = (WorkBenchBean)adapter.getItem(position);
                if (workBenchBean == null){
                    return;
                }

                // Taps on category headings do nothing; only tiles open, including the trailing
                // "more" tile added by addMoreApplication.
                if (workBenchBean.getItemType() == WorkBenchBean.WorkBenchType.APPLICATION_NAME.getType()){
                    ISubApplication iSubApplication = workBenchBean.getSubApplication();
                    iSubApplication.enterSubApplication(getActivity());
                }

            }
        });

    }

    private void initAdapterHeader() {
        // Inflated with the list as parent but not attached, so it gets matching layout params
        // while the adapter places it as its header.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.item_work_bench_header, applicationListView, false);
        header.findViewById(R.id.scan_layout).setOnClickListener(this);
        header.findViewById(R.id.file_layout).setOnClickListener(this);
        header.findViewById(R.id.chat_layout).setOnClickListener(this);
        header.findViewById(R.id.pubsub_layout).setOnClickListener(this);
        banner =  header.findViewById(R.id.banner);
        //设置图片轮播间隔时间
        banner.setDelayTime(3000)
                //设置是否自动轮播
                .isAutoPlay(true)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The position indexes bannerEntityList, which relies on that list being
                        // filled in the same order as the image URLs given to setImages.
                        WorkBenchBannerEntity bannerEntity = bannerEntityList.get(position);
                        String actionType = bannerEntity.getActionType();
                        // Type "1" opens the entry's action content in the browser screen under
                        // the key "path"; type "6" opens the feedback screen.
                        if ("1".equals(actionType)) {
                            Bundle args = new Bundle();
                            args.putString("path", bannerEntity.getActionContent());
                            BrowserActivityIntentUtils.intent(getActivity(), args);
                        } else if ("2".equals(actionType)) {

                        } else if ("3".equals(actionType)) {

                        } else if ("4".equals(actionType)) {

                        } else if ("5".equals(actionType)) {

                        } else if ("6".equals(actionType)) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), FeedbackActivity.class);
                            startActivity(intent);
                        }
                    }
                })
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // The path is one of the URL strings from bannerImageUrls, and the view is
                        // the SimpleDraweeView from createImageView, so setImageURI loads it
                        // through that view.
                        imageView.setImageURI(Uri.parse((String) path));
                    }

                    @Override
                    public ImageView createImageView(Context context) {
                        return new SimpleDraweeView(context);
                    }
                });
        // Stays hidden until initBannerInfo finds at least one banner entry.
        banner.setVisibility(View.GONE);
        mAdapter.setHeaderView(header);
    }

    @Override
    public void onRefresh() {
        if (subApplications != null && !subApplications.isEmpty()) {
            subApplications.clear();
        }

        initData();
        // Needed because the list was changed in place without any adapter notification calls.
        mAdapter.notifyDataSetChanged();
        // Loading runs synchronously above, so the spinner can stop right after the list is
        // rebuilt.
        refreshLayout.setRefreshing(false);
    }

    private void initData() {
        subApplications.clear();
        // Type 0 lists every category of the company, 1 the custom apps, 2 the frequent apps; any
        // other value leaves the list empty, but the banner is still reloaded.
        int type = homePageCusomManager.getSubApplicationType();
        switch (type) {
            case 0:
                queryAllApplication();
                break;
            case 1:
                customApplication();
                break;
            case 2:
                frequentApplication();
                break;
            default:
                break;
        }
        initBannerInfo();
    }

    private void initBannerInfo() {
        List<WorkBenchBannerEntity> list = homePageCusomManager.queryBanner();
        // On null or empty the banner is hidden, and the previous entries and URLs are left as
        // they were.
        if (list == null || list.isEmpty()) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            // Both lists are cleared and refilled from the same source in the same order to keep
            // their indexes matched.
            bannerEntityList.clear();
            bannerImageUrls.clear();
            bannerEntityList.addAll(list);
            for (WorkBenchBannerEntity entity : list) {
                bannerImageUrls.add(entity.getPicUrl());
            }
            //设置图片集合
            banner.setImages(bannerImageUrls);
            banner.start();
        }
    }

    /**
     * Always adds the fixed category heading and the "more" tile, even when there are no apps to
     * show between them.
     */
    private void customApplication() {
        WorkBenchBean customBean = new WorkBenchBean();
        customBean.setType(WorkBenchBean.WorkBenchType.APPLICATION_CATEGORY);
        SubApplicationCategory category = new SubApplicationCategory();
        category.setSubAppCategoryName("我的应用");
        customBean.setSubApplicationCategory(category);
        subApplications.add(customBean);

        List<SubApplication> subApplicationList = homePageCusomManager.queryAllCustomApp();
        // Falls back to frequent apps when no custom apps exist; if that is also null, an empty
        // list gives just the heading and the "more" tile.
        if (subApplicationList == null || subApplicationList.isEmpty()) {
            subApplicationList = homePageCusomManager.queryFrequentApp();
        }
        if (subApplicationList == null) {
            subApplicationList = new ArrayList<>();
        }
        List<SubApplication> applicationList;
        // Caps the tiles at 11, so with the "more" tile there are at most 12, which is three full
        // rows of four; for example, 15 apps give the first 11 plus "more".
        if (subApplicationList.size() >= 11) {
            applicationList = subApplicationList.subList(0, 11);
        } else {
            applicationList = subApplicationList;
        }
        for (SubApplication subApplication : applicationList) {
            // Each stored app is resolved to its runnable sub-application by id, and the result is
            // what a tile click later enters.
            ISubApplication iSubApplication = SubApplicationManager.getInstance().getISubApplication(subApplication.getSubAppId());
            WorkBenchBean applicationBean = new WorkBenchBean();
            applicationBean.setType(WorkBenchBean.WorkBenchType.APPLICATION_NAME);
            applicationBean.setSubApplication(iSubApplication);
            subApplications.add(applicationBean);
        }
        addMoreApplication();
    }

    /**
     * Added as a normal tile, so it takes one grid column and opens through the same item click
     * path as the other apps.
     */
    private void addMoreApplication() {
        WorkBenchBean applicationBean = new WorkBenchBean();
        applicationBean.setType(WorkBenchBean.WorkBenchType.APPLICATION_NAME);
        applicationBean.setSubApplication(new MoreSubApplication());
        subApplications.add(applicationBean);
    }

    private void frequentApplication() {
        List<SubApplication> subApplicationList = homePageCusomManager.queryFrequentApp();
        // Unlike customApplication, an empty frequent list adds nothing at all: no heading and no
        // "more" tile.
        if (subApplicationList == null || subApplicationList.isEmpty()) {
            return;
        }
        WorkBenchBean frequentBean = new WorkBenchBean();
        frequentBean.setType(WorkBenchBean.WorkBenchType.APPLICATION_CATEGORY);
        SubApplicationCategory category = new SubApplicationCategory();
        category.setSubAppCategoryName("常用应用");
        frequentBean.setSubApplicationCategory(category);
        subApplications.add(frequentBean);

        List<SubApplication> applicationList;
        if (subApplicationList.size() >= 11) {
            applicationList = subApplicationList.subList(0, 11);
        } else {
            applicationList = subApplicationList;
        }

        for (SubApplication subApplication : applicationList) {
            ISubApplication iSubApplication = SubApplicationManager.getInstance().getISubApplication(subApplication.getSubAppId());
            WorkBenchBean applicationBean = new WorkBenchBean();
            applicationBean.setType(WorkBenchBean.WorkBenchType.APPLICATION_NAME);
            applicationBean.setSubApplication(iSubApplication);
            subApplications.add(applicationBean);
        }
        addMoreApplication();
    }

    /**
     * Adds one heading per category that has apps, followed by all of its apps with no cap and no
     * "more" tile; categories with a null or empty app list get no heading.
     */
    private void queryAllApplication() {
        subAppModuleManager = RuixinInstance.getInstance().getSubAppModuleManager();
        List<SubApplicationCategory> subApplicationCategories = subAppModuleManager.getCategoriesByGroup(companyId, RUIXIN_SUBAPP_GROUP_NAME);
        // With no categories the list stays empty and only the header shows.
        if (subApplicationCategories == null) return;
        for (SubApplicationCategory subAppCategory : subApplicationCategories) {
            List<SubApplication> subApplicationList = subAppModuleManager.getSubAppsByCategoryId(companyId, subAppCategory.getSubAppCategoryId());
            if (subApplicationList == null || subApplicationList.isEmpty()) {
                continue;
            }

            WorkBenchBean customBean = new WorkBenchBean();
            customBean.setType(WorkBenchBean.WorkBenchType.APPLICATION_CATEGORY);
            customBean.setSubApplicationCategory(subAppCategory);
            subApplications.add(customBean);

            for (SubApplication subApplication : subApplicationList) {
                ISubApplication iSubApplication = SubApplicationManager.getInstance().getISubApplication(subApplication.getSubAppId());
                WorkBenchBean applicationBean = new WorkBenchBean();
                applicationBean.setType(WorkBenchBean.WorkBenchType.APPLICATION_NAME);
                applicationBean.setSubApplication(iSubApplication);
                subApplications.add(applicationBean);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The file tile shows only a toast; the other three shortcuts open screens.
        switch (v.getId()) {
            case R.id.scan_layout:
                scan();
                break;
            case R.id.file_layout:
                ToastUtils.showShort("文件传输");
                break;
            case R.id.chat_layout:
                groupChatList();
                break;
            case R.id.pubsub_layout:
                pubsubList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds the list each time the screen becomes visible, so changes to custom or frequent
        // apps show on return; this is also the first load, since onViewCreated does not fill the
        // list.
        initData();
        mAdapter.notifyDataSetChanged();
        if (banner != null) {
            //开始轮播
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        // Stops the carousel while the screen is not visible; onStart restarts it.
        super.onStop();
        if (banner != null) {
            //结束轮播
            banner.stopAutoPlay();
        }
    }

    private void scan() {
        // The scan screen opens only after camera permission is granted; a denial shows a toast
        // instead.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.CAMERA).subscribe((granted) -> {
            if (granted) {
                // 用户已经同意该权限
                Intent intent = new Intent();
                intent.setClass(getActivity(), ScanActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.alpha_out);
            } else {
                // 用户拒绝了该权限
                ToastUtils.showShort("需要相机权限才可以扫一扫");
            }
        });

    }

    private void groupChatList() {

        // Uses the same slide-in transition as the scan and subscription shortcuts.
        Intent intent = new Intent();
        intent.setClass(getActivity(), GroupListActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.alpha_out);

    }

    //公众号列表
    private void pubsubList() {
        // Opens the list of followed subscription accounts with the shared slide-in transition.
        Intent intent = new Intent();
        intent.setClass(getActivity(), PubSubAttentionActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.alpha_out);
    }
}
