/*
 * Builds a contacts screen whose single-column list stacks, in order, an optional new-friends row,
 * the default organizations, a favorite-department title with its departments, a user-group title
 * with its groups, and the sorted roster. fetchLocalData and fetchRemoteData each run five
 * Observable sources one after another on the shared thread pool, gather the emitted row lists on
 * the main thread and swap them into concatList, the list the adapter shows; onCreate runs the
 * local pass and chains the remote pass after it. refreshView then rebuilds the letter-to-position
 * map read by the alphabet bar, and restores the saved scroll position when isReLocation is set.
 * Item clicks read the backing record off the main thread before opening a detail screen, and a
 * long press on a roster row offers deletion followed by a server reload. EventBus roster events,
 * a roster-changed flag checked in onStart, and new-friend request callbacks each trigger a
 * reload.
 */
package com.miveren.partybuild.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miveren.partybuild.R;
import com.miveren.partybuild.adapter.ContactsAdapter;
import com.miveren.partybuild.model.ContactMultipleItem;
import com.miveren.qixin.module.manager.contact.ContactManager;
import com.miveren.qixin.module.manager.contact.DepartmentsManager;
import com.miveren.qixin.module.manager.contact.FriendsManager;
import com.miveren.qixin.module.manager.contact.VCardManager;
import com.miveren.qixin.module.model.ContactRosterBean;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.service.aidl.bean.OrganizationBean;
import com.miveren.qixin.service.service.aidl.module.contacts.IFriendsManagerListener;
import com.miveren.qixin.storage.db.entity.DefaultDepartmentEntity;
import com.miveren.qixin.storage.db.entity.DepartmentsEntity;
import com.miveren.qixin.storage.db.entity.RosterEntity;
import com.miveren.qixin.storage.db.entity.RosterGroupEntity;
import com.miveren.qixin.subapps.contacts.activity.ContactOrganizationTreeActivity;
import com.miveren.qixin.subapps.contacts.activity.NewFriendsListActivity;
import com.miveren.qixin.subapps.voip.ui.VOIPSelectPersonActivity;
import com.miveren.qixin.subapps.voip.utils.VoipUtils;
import com.miveren.qixin.ui.activity.PubSubAttentionActivity;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.controller.InterfaceUtil;
import com.miveren.qixin.ui.controller.UserInfoPermissionDispatcher;
import com.miveren.qixin.ui.widget.QuickAlphabeticBar;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFListDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFProgressDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.utils.constant.Constants;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pull-to-refresh reaches onRefresh through the listener registered on the SwipeRefreshLayout in
 * onCreate.
 */
public class ContactsActivity extends BaseFingerprintActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tags the vCard lookups made in updateRosterAvatar, so the cancelRequest call in onPause can
     * drop any that are still pending.
     */
    private static final String TAG = "contacts_tag";

    /**
     * 联系人排序
     */
    private static Comparator<ContactRosterBean> comparator = (lhs, rhs) -> {
        // Orders roster beans by sort key, and by username only when the sort keys are equal; for
        // example keys "an" and "li" decide the order alone, while two beans both keyed "li" with
        // usernames "b" and "a" put "a" first. Neither getter may return null, since compareTo is
        // called on both values.
        int l = lhs.getSortKey().compareTo(rhs.getSortKey());
        if (l == 0) {
            l = lhs.getUsername().compareTo(rhs.getUsername());
        }
        return l;
    };

    private RecyclerView mRecyclerView;
    private QuickAlphabeticBar alphaBar;
    private TextView fastPositionText;
    /**
     * Hidden in onCreate; rosterInfo shows it only when getRosters gives null.
     */
    private TextView noneContactPrompt;
    private ContactsAdapter mAdapter;
    private SwipeRefreshLayout refreshLayout;

    /**
     * The adapter is built once around this very instance, so later loads clear and refill it in
     * place instead of replacing it; assigning a new list here would leave the adapter showing
     * stale rows.
     */
    private List<ContactMultipleItem> concatList = new ArrayList<>();
    /**
     * Reassigned on a pool thread by the default-organization sources on each load; a null result
     * there means no organization rows in that load.
     */
    private List<OrganizationBean> defaultOrgList = new ArrayList<>();//非常用部门列表
    private List<OrganizationBean> favoriteOrgList = new ArrayList<>();//常用部门列表
    private List<RosterGroupEntity> groupEntityList = new ArrayList<>();//常用联系人组列表
    /**
     * Maps each letter to the first list position carrying it; this same map instance is handed to
     * the alphabet bar in onCreate, so refreshView must clear and refill it rather than create a
     * new one.
     */
    private HashMap<String, Integer> alphaIndexer = new HashMap<>();

    private RelativeLayout backRelativeLayout, searchRelativeLayout,voipLayout;

    private DepartmentsManager departmentsManager;
    private FriendsManager friendsManager;
    private ContactManager contactManager;

    /**
     * 红点数量，未读数量
     */
    private int unReadNums = 0; //红点数量

    /**
     * Static, so the saved row position and pixel offset are shared by every instance of this
     * screen; a roster-row click records them, while other clicks, pull-to-refresh and onDestroy
     * reset them to the top.
     */
    public static int lastPosition = 0;
    public static int lastOffset = 0;
    /**
     * Set to the size of the default-organization list whenever that list is non-null, and left as
     * it was when it comes back null; commonDepartmentSize below is kept the same way for favorite
     * departments.
     */
    public static int organizationSize = 0;
    //公共部门大小
    public static int commonDepartmentSize = 0;
    // 刷新数据后是否恢复到上次的列表位置
    private boolean isReLocation = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        refreshLayout = findViewById(R.id.contacts_list_swipe_refresh);
        mRecyclerView = findViewById(R.id.contacts_list);
        TextView contactTitle = findViewById(R.id.contact_title);
        alphaBar = findViewById(R.id.fast_scroller);
        fastPositionText = findViewById(R.id.fast_position);
        noneContactPrompt = findViewById(R.id.none_contact_prompt);
        backRelativeLayout = findViewById(R.id.contact_fragment_back_layout);
        searchRelativeLayout = findViewById(R.id.rl_search_contact_tab_layout);
        voipLayout = findViewById(R.id.rl_contact_phonemeetting);

        refreshLayout.setOnRefreshListener(this);
        // The bar is wired to the RecyclerView and to the still-empty alphaIndexer before any data
        // loads; refreshView later fills that map in place.
        alphaBar.init(fastPositionText);
        alphaBar.setRecyclerView(mRecyclerView);
        alphaBar.setAlphaIndexer(alphaIndexer);
        noneContactPrompt.setVisibility(View.GONE);
        backRelativeLayout.setVisibility(View.VISIBLE);
        searchRelativeLayout.setVisibility(View.VISIBLE);
        // The phone-meeting entry shows only when the VoIP switch is on and the user is authorized
        // for calls; in every other case it stays hidden.
        if (AppConfig.VOIP_SWITCH){
            if (VoipUtils.isCallsAuthed(ContactsActivity.this, Constants.VOIP)) {
                voipLayout.setVisibility(View.VISIBLE);
            } else {
                voipLayout.setVisibility(View.GONE);
            }
        } else {
            voipLayout.setVisibility(View.GONE);
        }

        // Opens the single-type search screen with type 1 and an empty starting query.
        searchRelativeLayout.setOnClickListener(v -> {
            Intent it = new Intent();
            startActivity(InterfaceUtil.toSingleSearchTypeActivity(this, 1, "", false, false));
        });

        backRelativeLayout.setOnClickListener(v -> finish());
        voipLayout.setOnClickListener(v -> startActivity(new Intent(this, VOIPSelectPersonActivity.class)));
        // Managers must be in place before the first load, because the friend sources call
        // friendsManager and onStart reads contactManager.
        initManager();
        // Passing true chains fetchRemoteData after the local pass finishes or fails, so cached
        // rows appear first and server data then replaces them.
        fetchLocalData(true);

    }

    @Override
    public void onStart() {
        super.onStart();
        // A roster change flagged while this screen was not started is consumed here: the flag is
        // reset first and the list is rebuilt from local data only, without a server pass.
        if (contactManager.isRosterChanged()) {
            contactManager.setRosterChanged(false);
            fetchLocalData(false);
        }
        // Registration is checked first because onResume registers too, and EventBus throws when
        // the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The listener added here is removed in onStop, so each start/stop cycle adds and removes
        // it once.
        friendsManager = RuixinInstance.getInstance().getFriendsManager();
        friendsManager.addFriendsManagerListener(friendsManagerListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause unregisters, so registration has to be restored on every resume, not only after
        // onStart.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While unregistered, roster events posted to EventBus do not reach onEventMainThread.
        EventBus.getDefault().unregister(this);
        // Cancels the vCard lookups tagged with TAG that updateRosterAvatar may still have
        // running.
        RuixinInstance.getInstance().cancelRequest(TAG);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the addFriendsManagerListener call in onStart.
        if (friendsManager != null) {
            friendsManager.removeFriendsManagerListener(friendsManagerListener);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the screen for good drops the saved position, so the next instance starts at the
        // top.
        lastOffset = 0;
        lastPosition = 0;
        isReLocation = true;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh returns to the top: the saved position is zeroed and relocation stays
        // on, so scrollToPosition moves to row 0 once the server data is in.
        lastOffset = 0;
        lastPosition = 0;
        isReLocation = true;
        fetchRemoteData();
    }

    private void initManager() {
        // All three managers come from the shared RuixinInstance; friendsManager is fetched again
        // in onStart before the listener is added.
        departmentsManager = RuixinInstance.getInstance().getDepartmentsManager();
        friendsManager = RuixinInstance.getInstance().getFriendsManager();
        contactManager = RuixinInstance.getInstance().getContactManager();
    }

    private void fetchLocalData(boolean fetchAndUpdate) {
        // The spinner is switched on only if not already showing, so a refresh already in progress
        // is left as is; refreshView, the too-few-rows branch or the error path turns it off.
        if (!ContactsActivity.this.isFinishing() && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        // Collects the row lists from all five sources; concatArray subscribes to each source only
        // after the previous one completes, so rows arrive in the fixed section order.
        List<ContactMultipleItem> list = new ArrayList<>();
        Observable.concatArray(localFriendInfo, localDefaultOrgInfo, localFavoriteOrgInfo, localUserGroupInfo, rosterInfo)
                .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> list.addAll((List<ContactMultipleItem>) data),
                        e -> {
                            // An error from any source ends the whole chain, so the rows collected
                            // so far are not shown; with fetchAndUpdate set the remote pass still
                            // runs.
                            LogUtils.e(e);
                            refreshLayout.setRefreshing(false);
                            if (fetchAndUpdate) {
                                fetchRemoteData();
                            }
                        },
                        () -> {
                            // Fewer than two rows leaves the displayed list untouched and only
                            // stops the spinner, for example a load whose only row is a single
                            // section title.
                            if (list != null && list.size() > 1) {
                                if (concatList != null && concatList.size() > 0) {
                                    concatList.clear();
                                }
                                // Clearing and refilling the same list keeps the adapter pointed
                                // at current data.
                                concatList.addAll(list);
                                list.clear();
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    //第一次加载时创建适配器
                                    mAdapter = new ContactsAdapter(this, concatList);
                                    mRecyclerView.setAdapter(mAdapter);
                                    mAdapter.setOnItemClickListener(itemClickListener);
                                    mAdapter.setOnItemLongClickListener(itemLongClickListener);
                                    // A GridLayoutManager with one span is a LinearLayoutManager
                                    // subclass, which the cast in scrollToPosition relies on.
                                    mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                                    // The bar is handed the RecyclerView again now that it has an
                                    // adapter and a layout manager.
                                    alphaBar.setRecyclerView(mRecyclerView);
                                    alphaBar.requestLayout();
                                }
                                refreshView();
                            } else {
                                refreshLayout.setRefreshing(false);
                            }
                            // The remote pass starts only after the local pass has completed, so
                            // both write concatList one after the other on the main thread.
                            if (fetchAndUpdate) {
                                fetchRemoteData();
                            }
                        });
    }

    private void fetchRemoteData() {
        // Follows fetchLocalData, except that the friend, organization and group sources call the
        // remote-fetching manager methods; the roster source is the same shared one. It does not
        // switch the spinner on itself, and an error only stops the spinner.
        List<ContactMultipleItem> list = new ArrayList<>();
        Observable.concatArray(remoteFriendInfo, remoteDefaultOrgInfo, remoteFavoriteOrgInfo, remoteUserGroupInfo, rosterInfo)
                .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> list.addAll((List<ContactMultipleItem>) data),
                        e -> {
                            LogUtils.e(e);
                            refreshLayout.setRefreshing(false);
                        },
                        () -> {
                            if (list != null && list.size() > 1) {
                                // Here the adapter is notified right after clearing and again
                                // after refilling, so between the two calls it sees an empty list.
                                if (concatList != null && concatList.size() > 0) {
                                    concatList.clear();
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                                concatList.addAll(list);
                                list.clear();
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    //第一次加载时创建适配器
                                    mAdapter = new ContactsAdapter(this, concatList);
                                    mRecyclerView.setAdapter(mAdapter);
                                    mAdapter.setOnItemClickListener(itemClickListener);
                                    mAdapter.setOnItemLongClickListener(itemLongClickListener);
                                    mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                                    alphaBar.setRecyclerView(mRecyclerView);
                                    alphaBar.requestLayout();
                                }
                                refreshView();
                            } else {
                                refreshLayout.setRefreshing(false);
                            }
                        });
    }

    /**
     * 更新联系人的头像信息
     */
    private void updateRosterAvatar(final List<ContactRosterBean> sortedRosters) {
        // Only beans without an avatar URL trigger a lookup; each lookup runs on the pool and
        // carries TAG, so onPause can cancel it.
        if (sortedRosters.size() > 0) {
            VCardManager vCardManager = RuixinInstance.getInstance().getVCardManager();
            Observable.fromIterable(sortedRosters)
                    .filter(rosterBean -> rosterBean.getAvatarUrl() == null)
                    .observeOn(Schedulers.from(RuixinThreadPool.getPool()))
                    .map(rosterBean -> vCardManager.getUserInfo(TAG, rosterBean.getUsername()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(userInfo -> {
                                // Each returned user info is matched against every bean by login
                                // id, so all beans with that username receive the avatar URL and
                                // active state; the loop walks the whole roster once per result.
                                for (ContactRosterBean rosterBean : sortedRosters) {
                                    if (userInfo.getLoginid().equals(rosterBean.getUsername())) {
                                        rosterBean.setAvatarUrl(userInfo.getAvatarUrl());
                                        rosterBean.setIsActive(userInfo.getIsActive());
                                    }
                                }
                            },
                            error -> LogUtils.e(error),
                            () -> {
                                // The adapter is redrawn once after all lookups finish, not after
                                // each one; if a lookup fails, onError runs instead and no redraw
                                // happens here.
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            },
                            d -> disposableList.add(d));
        }
    }

    private void refreshView() {
        if (concatList != null && concatList.size() > 0) {
            alphaIndexer.clear();
            // Scanning starts at index 2, so the first two rows never enter the index, and each
            // letter keeps its first position. For example rows 2 to 5 with letters "#", "#", "A",
            // "B" give {"#": 2, "A": 4, "B": 5}; rows with a null letter are skipped.
            for (int j = 2; j < concatList.size(); j++) {
                String name = concatList.get(j).getGlobalAlpha();
                if (name != null && !alphaIndexer.containsKey(name)) {
                    alphaIndexer.put(name, j);
                }
            }
            mRecyclerView.requestLayout();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        // Scroll restore and spinner stop run even when concatList is empty, but not once the
        // activity is finishing.
        if (!ContactsActivity.this.isFinishing()) {
            scrollToPosition();
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * 返回原来的位置
     */
    private void scrollToPosition() {
        // Restores only while relocation is on; a roster event turns it off so that reload leaves
        // the current scroll alone. The layout manager is null until the first successful load,
        // which the null check covers.
        if (mRecyclerView.getLayoutManager() != null && lastPosition >= 0 && isReLocation) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }

    /**
     * 好友列表的长按事件
     */
    private void longClickDialog(ContactMultipleItem contactMultipleItem, Context context) {
        // Offers a single delete option; choosing it opens a confirm dialog whose left button runs
        // the deletion and whose right button only closes it.
        List<String> titles = new ArrayList<>();
        titles.add(context.getResources().getString(R.string.shanchu));
        RFListDialog rfListDialog = new RFListDialog(context, titles);
        rfListDialog.show(true);
        rfListDialog.setOnItemClickListener((parent, view, position, id) -> {
            RFDialog rfDialog = new RFDialog(context);
            rfDialog.setContent(getResources().getString(R.string.delete_roster))
                    .setLeftButton(getResources().getString(R.string.queding), v -> {
                        // The progress dialog stays up until the deletion result or error arrives
                        // on the main thread.
                        final RFProgressDialog progressDialog = new RFProgressDialog(context);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(true);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setMessage(getString(R.string.caozuozhong));
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        // A roster row's item id is its username, set in rosterInfo; it is mapped
                        // through the local roster back to a username for delRoster. If
                        // getLocalRoster returns null, the NullPointerException from getUsername
                        // lands in the error branch.
                        Observable.just(contactMultipleItem)
                                .map(ContactMultipleItem::getItemId)
                                .map(itemId -> RuixinInstance.getInstance().getRosterManager().getLocalRoster(itemId).getUsername())
                                .map(username -> RuixinInstance.getInstance().getRosterManager().delRoster(username))
                                .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        aBoolean -> {
                                            progressDialog.dismiss();
                                            // Success calls onRefresh, which resets the scroll to
                                            // the top and reloads from the server.
                                            if (aBoolean) {
                                                onRefresh();
                                                RFToast.show(context, context.getResources().getString(R.string.yscdqcylxr));
                                            } else {
                                                RFToast.show(context, context.getResources().getString(R.string.scdqcylxrsb));
                                            }
                                        },
                                        e -> {
                                            progressDialog.dismiss();
                                            RFToast.show(context, context.getResources().getString(R.string.scdqcylxrsb));
                                            LogUtils.e(e);
                                        });
                        // The confirm dialog closes at once, while the deletion is still running
                        // behind the progress dialog.
                        rfDialog.close();
                    })
                    .setRightButton(getResources().getString(R.string.quxiao), null)
                    .show();
            // The option list closes as soon as an option is chosen, before the confirm dialog is
            // answered.
            rfListDialog.close();
        });
    }

    /**
     * 新的朋友，本地数据
     */
    private Observable<Object> localFriendInfo = Observable.create(e -> {
        // Observable.create is cold, so this body runs again on every subscription, once per
        // fetchLocalData call, on a pool thread; both counts go into static fields on
        // FriendsManager, and remoteFriendInfo differs only by passing true here.
        FriendsManager.newFriendsWaitCount = friendsManager.getNewFriendUnreadNumber(false);  //读取新好友请求需要处理的数目
        FriendsManager.newFriendsCount = friendsManager.getNewFriendNumberFromLocal();    //读取新好友请求的数目（不区分是否处理过）
        // newFriendsSize records whether the new-friends row is present, 1, or absent, 0.
        if (FriendsManager.newFriendsCount > 0) {    //如果有新好友请求数据，则显示该条新的朋友
            List<ContactMultipleItem> data = new ArrayList<>();
            data.add(new ContactMultipleItem(ContactMultipleItem.TYPE_FRIEND, 1, getString(R.string.new_friend)));
            e.onNext(data);
            FriendsManager.newFriendsSize = 1;
        } else {
            FriendsManager.newFriendsSize = 0;
        }
        e.onComplete();
    }).doOnError(
            e -> LogUtils.e(e)
    ).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()));

    /**
     * 新的朋友，远程数据
     */
    private Observable<Object> remoteFriendInfo = Observable.create(e -> {
        FriendsManager.newFriendsWaitCount = friendsManager.getNewFriendUnreadNumber(true);  //先远程获取新好友请求需要处理的数目
        FriendsManager.newFriendsCount = friendsManager.getNewFriendNumberFromLocal();    //读取本地保存的新好友请求的数目
        if (FriendsManager.newFriendsCount > 0) {    //如果有新好友请求数据，则显示该条新的朋友
            List<ContactMultipleItem> data = new ArrayList<>();
            data.add(new ContactMultipleItem(ContactMultipleItem.TYPE_FRIEND, 1, getString(R.string.new_friend)));
            e.onNext(data);
            FriendsManager.newFriendsSize = 1;
        } else {
            FriendsManager.newFriendsSize = 0;
        }
        e.onComplete();
    }).doOnError(
            e -> LogUtils.e(e)
    ).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()));

    /**
     * 非常用单位，本地数据
     */
    private Observable<Object> localDefaultOrgInfo = Observable.create(e -> {
        // The list is read again on each run; a null list emits nothing and leaves
        // organizationSize as it was, while an empty list emits an empty row list.
        defaultOrgList = RuixinInstance.getInstance().getDepartmentsManager().getDefaultDepartment();
        if (defaultOrgList != null) {
            List<ContactMultipleItem> data = new ArrayList<>();
            organizationSize = defaultOrgList.size();
            for (int i = 0; i < defaultOrgList.size(); i++) {
                ContactMultipleItem itemView = new ContactMultipleItem(ContactMultipleItem.TYPE_DEFAULT_ORG, 1);
                itemView.setContent(defaultOrgList.get(i).getOrg_name());
                itemView.setItemId(defaultOrgList.get(i).getOrg_id());
                // Every organization row carries the "#" letter, so the alphabet index maps "#" to
                // the first such row at or after position 2.
                itemView.setGlobalAlpha("#");
                data.add(itemView);
            }
            e.onNext(data);
        }
        e.onComplete();
    }).doOnError(
            e -> LogUtils.e(e)
    ).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()));

    /**
     * 非常用单位，远程数据
     */
    private Observable<Object> remoteDefaultOrgInfo = Observable.create(e -> {
        // Differs from localDefaultOrgInfo only in the list coming from fetchAndUpdateDefaultOrgs.
        defaultOrgList = RuixinInstance.getInstance().getContactManager().fetchAndUpdateDefaultOrgs();
        if (defaultOrgList != null) {
            List<ContactMultipleItem> data = new ArrayList<>();
            organizationSize = defaultOrgList.size();
            for (int i = 0; i < defaultOrgList.size(); i++) {
                ContactMultipleItem itemView = new ContactMultipleItem(ContactMultipleItem.TYPE_DEFAULT_ORG, 1);
                itemView.setContent(defaultOrgList.get(i).getOrg_name());
                itemView.setItemId(defaultOrgList.get(i).getOrg_id());
                itemView.setGlobalAlpha("#");
                data.add(itemView);
            }
            e.onNext(data);
        }
        e.onComplete();
    }).doOnError(
            e -> LogUtils.e(e)
    ).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()));

    /**
     * 常用部门，本地数据
     */
    private Observable<Object> localFavoriteOrgInfo = Observable.create(e -> {
        // A null list emits nothing, so the favorite title is absent from that load;
        // commonDepartmentSize is then left as it was.
        favoriteOrgList = RuixinInstance.getInstance().getDepartmentsManager().getCollectDepartment();
        if (favoriteOrgList != null) {
            List<ContactMultipleItem> data = new ArrayList<>();
            commonDepartmentSize = favoriteOrgList.size();
            // The title row is emitted even when the department list is empty; each department is
            // both added under the title as a sub-item and emitted as its own flat row.
            ContactMultipleItem titleView = new ContactMultipleItem(ContactMultipleItem.TYPE_FAVORITE_ORG_TITLE, 1, true, getString(R.string.changyongbumen));
            data.add(titleView);
            for (int i = 0; i < favoriteOrgList.size(); i++) {
                ContactMultipleItem subItemView = new ContactMultipleItem(ContactMultipleItem.TYPE_FAVORITE_ORG_ITEM, 1);
                subItemView.setContent(favoriteOrgList.get(i).getOrg_name());
                subItemView.setItemId(favoriteOrgList.get(i).getOrg_id());
                subItemView.setGlobalAlpha("#");
                titleView.addSubItem(subItemView);
                data.add(subItemView);
            }
            e.onNext(data);
        }
        e.onComplete();
    }).doOnError(
            e -> LogUtils.e(e)
    ).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()));

    /**
     * 常用部门，远程数据
     */
    private Observable<Object> remoteFavoriteOrgInfo = Observable.create(e -> {
        // Differs from localFavoriteOrgInfo only in the list coming from fetchAndUpdateCollectOrgs
        // with a fixed caller string.
        favoriteOrgList = RuixinInstance.getInstance().getContactManager().fetchAndUpdateCollectOrgs("contacts_fragment");
        if (favoriteOrgList != null) {
            List<ContactMultipleItem> data = new ArrayList<>();
            commonDepartmentSize = favoriteOrgList.size();
            ContactMultipleItem titleView = new ContactMultipleItem(ContactMultipleItem.TYPE_FAVORITE_ORG_TITLE, 1, true, getString(R.string.changyongbumen));
            data.add(titleView);
            for (int i = 0; i < favoriteOrgList.size(); i++) {
                ContactMultipleItem subItemView = new ContactMultipleItem(ContactMultipleItem.TYPE_FAVORITE_ORG_ITEM, 1);
                subItemView.setContent(favoriteOrgList.get(i).getOrg_name());
                subItemView.setItemId(favoriteOrgList.get(i).getOrg_id());
                subItemView.setGlobalAlpha("#");
                titleView.addSubItem(subItemView);
                data.add(subItemView);
            }
            e.onNext(data);
        }
        e.onComplete();
    }).doOnError(
            e -> LogUtils.e(e)
    ).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()));

    /**
     * 联系人
     */
    private Observable<Object> rosterInfo = Observable.create(e -> {
        // Shared by both fetch methods, so even a server refresh builds the roster rows from
        // getRosters.
        e.onNext(RuixinInstance.getInstance().getRosterManager().getRosters());
        e.onComplete();
    }).map(o -> {
        // The cast expects getRosters to give an ArrayList of RosterEntity; the beans are sorted
        // with the comparator when there are at least two.
        if (o != null) {
            @SuppressWarnings("unchecked")
            List<RosterEntity> rosters = (ArrayList<RosterEntity>) o;
            List<ContactRosterBean> beanList = new ArrayList<>();
            for (RosterEntity rosterEntity : rosters) {
                beanList.add(new ContactRosterBean(rosterEntity));
            }
            if (beanList.size() > 1) {
                Collections.sort(beanList, comparator);
            }
            return beanList;
        }
        return null;
    }).<Object>map(o -> {
        // Builds one roster row per bean, with the real name as text, the username as item id and
        // the bean's letter for the alphabet index.
        if (o != null) {
            List<ContactRosterBean> rosterBeans = o;
            noneContactPrompt.setVisibility(View.GONE);
            List<ContactMultipleItem> data = new ArrayList<>();
            if (rosterBeans != null) {
                ContactMultipleItem itemView ;
                for (int i = 0; i < rosterBeans.size(); i++) {
                    itemView = new ContactMultipleItem(ContactMultipleItem.TYPE_ROSTER_ITEM, 1);
                    itemView.setContent(rosterBeans.get(i).getRealname());
                    itemView.setItemId(rosterBeans.get(i).getUsername());
                    itemView.setGlobalAlpha(rosterBeans.get(i).getAlpha());
                    itemView.setRosterBean(rosterBeans.get(i));
                    data.add(itemView);
                }
                // Lookups start before the rows reach the adapter; their results land on the same
                // bean objects the rows hold, and the redraw on completion shows them.
                updateRosterAvatar(rosterBeans);
            }
            return data;
        } else {
            // Reached when getRosters gave null: the empty prompt is shown and null is returned in
            // place of a row list.
            noneContactPrompt.setVisibility(View.VISIBLE);
        }
        return null;
    }).doOnError(
            e -> LogUtils.e(e)
    ).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()));

    /**
     * 常用联系人组，本地数据
     */
    private Observable<Object> localUserGroupInfo = Observable.create(e -> {
        // A null group list emits nothing, so neither the title nor any group row appears in that
        // load.
        groupEntityList = RuixinInstance.getInstance().getDepartmentsManager().getRosterGroup();
        if (groupEntityList != null) {
            List<ContactMultipleItem> data = new ArrayList<>();
            // 常用联系人阶层应永远存在
            ContactMultipleItem titleView = new ContactMultipleItem(ContactMultipleItem.TYPE_ROSTER_TITLE, 1, true, getString(R.string.changyonglianxiren));
            // With no groups the title itself carries the "#" letter; otherwise only its group
            // rows do.
            if (groupEntityList.size() == 0) {
                titleView.setGlobalAlpha("#");
            }
            data.add(titleView);
            for (int i = 0; i < groupEntityList.size(); i++) {
                ContactMultipleItem subItemView = new ContactMultipleItem(ContactMultipleItem.TYPE_GROUP_ITEM, 1);
                subItemView.setContent(groupEntityList.get(i).getGroupName());
                subItemView.setItemId(groupEntityList.get(i).getGroupId());
                subItemView.setGlobalAlpha("#");
                titleView.addSubItem(subItemView);
                data.add(subItemView);
            }
            e.onNext(data);
        }
        e.onComplete();
    }).doOnError(
            e -> LogUtils.e(e)
    ).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()));

    /**
     * 常用联系人组，远程数据
     */
    private Observable<Object> remoteUserGroupInfo = Observable.create(e -> {
        // Differs from localUserGroupInfo only in the list coming from fetchAndUpdateUserGroup
        // with a fixed caller string.
        groupEntityList = RuixinInstance.getInstance().getContactManager().fetchAndUpdateUserGroup("contacts_fragment");
        if (groupEntityList != null) {
            List<ContactMultipleItem> data = new ArrayList<>();
            // 常用联系人阶层应永远存在
            ContactMultipleItem titleView = new ContactMultipleItem(ContactMultipleItem.TYPE_ROSTER_TITLE, 1, true, getString(R.string.changyonglianxiren));
            if (groupEntityList.size() == 0) {
                titleView.setGlobalAlpha("#");
            }
            data.add(titleView);
            for (int i = 0; i < groupEntityList.size(); i++) {
                ContactMultipleItem subItemView = new ContactMultipleItem(ContactMultipleItem.TYPE_GROUP_ITEM, 1);
                subItemView.setContent(groupEntityList.get(i).getGroupName());
                subItemView.setItemId(groupEntityList.get(i).getGroupId());
                subItemView.setGlobalAlpha("#");
                titleView.addSubItem(subItemView);
                data.add(subItemView);
            }
            e.onNext(data);
        }
        e.onComplete();
    }).doOnError(
            e -> LogUtils.e(e)
    ).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()));

    /**
     * 列表项点击事件处理
     */
    BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> {
        // The row is looked up by adapter position and handled by its type; types without a case
        // do nothing.
        final ContactMultipleItem contactMultipleItem = (ContactMultipleItem) adapter.getItem(position);
        switch (contactMultipleItem.getItemType()) {

            case ContactMultipleItem.TYPE_FRIEND: {//新的朋友
                // Scheduled on a main-thread worker, so the unread count is cleared and the
                // new-friends screen opens after this click callback returns.
                AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                    if ((RuixinInstance.getInstance().getContactManager() != null)) {
                        RuixinInstance.getInstance().getFriendsManager().clearNewFriendUnreadNumber();
                    }
                    lastPosition = 0;
                    lastOffset = 0;
                    isReLocation = true;
                    Intent intent = new Intent();
                    intent.setClass(ContactsActivity.this, NewFriendsListActivity.class);
                    startActivity(intent);
                });
                break;
            }
            case ContactMultipleItem.TYPE_DEFAULT_ORG: {//非常用单位
                // Rows with an empty id do nothing; otherwise the full entity is read on the pool
                // before the organization tree screen opens with its company id, org id, juName
                // and org name.
                if (!EmptyUtils.isEmpty(contactMultipleItem.getItemId())) {
                    Observable.create(e -> {
                        e.onNext(RuixinInstance.getInstance().getDepartmentsManager().queryDefauleDepartment(contactMultipleItem.getItemId()));
                        e.onComplete();
                    }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(o -> {
                                lastPosition = 0;
                                lastOffset = 0;
                                isReLocation = true;
                                Intent intent = new Intent();
                                intent.setClass(ContactsActivity.this, ContactOrganizationTreeActivity.class);
                                intent.putExtra("companyId", ((DefaultDepartmentEntity)o).getCompanyId());
                                intent.putExtra("orgId", ((DefaultDepartmentEntity)o).getORG_ID());
                                intent.putExtra("juName", ((DefaultDepartmentEntity)o).getJU_NAME());
                                // needSuperClose is passed as the string "0", not as a boolean.
                                intent.putExtra("needSuperClose", "0");
                                intent.putExtra("orgName", ((DefaultDepartmentEntity)o).getORG_NAME());
                                startActivity(intent);
                            }, e -> LogUtils.e(e));
                }
                break;
            }
            case ContactMultipleItem.TYPE_FAVORITE_ORG_ITEM: {//常用部门
                if (!EmptyUtils.isEmpty(contactMultipleItem.getItemId())) {
                    Observable.create(e -> {
                        e.onNext(RuixinInstance.getInstance().getDepartmentsManager().queryCollectDepartment(contactMultipleItem.getItemId()));
                        e.onComplete();
                    }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(o -> {
                                lastPosition = 0;
                                lastOffset = 0;
                                isReLocation = true;
                                Intent intent = new Intent();
                                intent.setClass(ContactsActivity.this, ContactOrganizationTreeActivity.class);
                                intent.putExtra("companyId", ((DepartmentsEntity)o).getCompanyId());
                                intent.putExtra("orgId", ((DepartmentsEntity)o).getORG_ID());
                                intent.putExtra("juName", ((DepartmentsEntity)o).getJU_NAME());
                                intent.putExtra("needSuperClose", "0");
                                intent.putExtra("orgName", ((DepartmentsEntity)o).getORG_NAME());
                                // isDefault is false when IS_DEFAULT is null, otherwise the result
                                // of BooleanUtils.toBoolean on it.
                                intent.putExtra("isDefault", ((DepartmentsEntity)o).getIS_DEFAULT() != null ? BooleanUtils.toBoolean(((DepartmentsEntity)o).getIS_DEFAULT()) : false);
                                startActivity(intent);
                            }, e -> LogUtils.e(e));
                }
                break;
            }
            case ContactMultipleItem.TYPE_ROSTER_ITEM: {//联系人
                if (!EmptyUtils.isEmpty(contactMultipleItem.getItemId())) {
                    Observable.create(e -> {
                        e.onNext(RuixinInstance.getInstance().getRosterManager().getLocalRoster(contactMultipleItem.getItemId()));
                        e.onComplete();
                    }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(o -> {
                                // Only a roster click records where its row was, its adapter
                                // position and its top edge in pixels, so scrollToPosition can put
                                // the row back at the same offset after the next reload.
                                lastPosition = position;
                                lastOffset = view.getTop();
                                isReLocation = true;
                                Map<String, Object> parent = new HashMap<>();
                                parent.put("source", "contactFragment");
                                // The username from the stored roster entity is passed on, with a
                                // source marker in the parent map.
                                UserInfoPermissionDispatcher.startActivity(ContactsActivity.this, ((RosterEntity)o).getUsername(), parent);
                            }, e -> LogUtils.e(e));
                }
                break;
            }
            case ContactMultipleItem.TYPE_GROUP_ITEM: {//联系人组
                if (!EmptyUtils.isEmpty(contactMultipleItem.getItemId())) {
                    Observable.create(e -> {
                        e.onNext(RuixinInstance.getInstance().getDepartmentsManager().queryRosterGroup(contactMultipleItem.getItemId()));
                        e.onComplete();
                    }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(o -> {
                                lastPosition = 0;
                                lastOffset = 0;
                                isReLocation = true;
                                Intent intent = new Intent();
                                intent.setClass(ContactsActivity.this, UserGroupInfoActivity.class);
                                // The group id and name come from the stored group entity, not
                                // from the row.
                                intent.putExtra("groupId", ((RosterGroupEntity)o).getGroupId());
                                intent.putExtra("groupName", ((RosterGroupEntity)o).getGroupName());
                                startActivity(intent);
                            }, e -> LogUtils.e(e));
                }
                break;
            }
            case ContactMultipleItem.TYPE_PUBSUB: {
                // Opens the followed-subscriptions screen after the same unread-count clearing and
                // scroll reset as the new-friends row.
                AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                    if ((RuixinInstance.getInstance().getContactManager() != null)) {
                        RuixinInstance.getInstance().getFriendsManager().clearNewFriendUnreadNumber();
                    }
                    lastPosition = 0;
                    lastOffset = 0;
                    isReLocation = true;
                    Intent intent = new Intent();
                    intent.setClass(ContactsActivity.this, PubSubAttentionActivity.class);
                    startActivity(intent);
                });
                break;
            }
            default: break;
        }
    };

    BaseQuickAdapter.OnItemLongClickListener itemLongClickListener = (adapter, view, position) -> {
        // Only roster rows get the delete dialog, but true is returned for every type, so every
        // long press is reported as handled.
        final ContactMultipleItem contactMultipleItem = (ContactMultipleItem) adapter.getItem(position);
        switch (contactMultipleItem.getItemType()) {
            case ContactMultipleItem.TYPE_ROSTER_ITEM: {//联系人
                longClickDialog(contactMultipleItem, this);
                break;
            }
            default: break;
        }
        return true;
    };

    IFriendsManagerListener friendsManagerListener = new IFriendsManagerListener() {
        @Override
        public void onApplicationRequest(String account, String username, String message) {//账号 + 用户名（昵称） + 内容
            // The unread count is read on the thread that delivers the callback and stored in
            // unReadNums, then applied on the main thread.
            LogUtils.i("IFriendsManagerListener onApplicationRequest", account, username, message);
            //计算不同账号的未读请求数目
            unReadNums = friendsManager.getNewFriendUnreadNumber(false);
            AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                // A positive count triggers a server reload, skipped while the spinner is showing
                // or the screen is finishing, so request bursts do not stack reloads.
                if (EmptyUtils.isNotEmpty(unReadNums)) {
                    FriendsManager.newFriendsWaitCount = unReadNums;
                    if (unReadNums > 0) {
                        if ((ContactsActivity.this != null) && !ContactsActivity.this.isFinishing() && !refreshLayout.isRefreshing()) {
                            ContactsActivity.this.fetchRemoteData();
                        }
                    }
                }
            });
        }

        // Responses to outgoing requests cause no reload here.
        @Override
        public void onApplicationResponse(boolean isAccept, String account, String username, String message) {
        }
    };

    /**
     * Any posted List<RosterEntity> triggers a local-only reload with relocation off, so
     * scrollToPosition is skipped and the list keeps its current scroll; the event's contents are
     * not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<RosterEntity> rosterEntities) {
        //如果是重刷新，则不要重新定位
        isReLocation = false;
        fetchLocalData(false);
    }

}
