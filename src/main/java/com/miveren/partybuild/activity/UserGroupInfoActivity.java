/*
 * Shows the entries of one group, named by the launching intent's groupId, as a list of department
 * and person rows. onCreate reads the extras, looks up the managers, binds the views and then
 * calls fetchData. fetchData requests the group on the Ruixin thread pool, parses the JSON list
 * into ContactBean rows, and fills the shared lists that OrganizationContactAdapterNew draws on
 * the main thread. A progress dialog covers the request and is dismissed on success, failure and
 * error. Tapping a row opens either the department tree or the person's info screen, and a result
 * with code 5 and isChange true runs the fetch again.
 */
package com.miveren.partybuild.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miveren.partybuild.R;
import com.miveren.qixin.module.manager.contact.ContactManager;
import com.miveren.qixin.module.manager.contact.DepartmentsManager;
import com.miveren.qixin.module.manager.contact.MultiCompanyDepartmentManager;
import com.miveren.qixin.module.model.ContactAuthoruty;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.service.aidl.bean.OrganizationBean;
import com.miveren.qixin.subapps.contacts.activity.CacheActivity;
import com.miveren.qixin.subapps.contacts.activity.ContactOrganizationTreeActivity;
import com.miveren.qixin.subapps.contacts.adapter.OrganizationContactAdapterNew;
import com.miveren.qixin.subapps.contacts.bean.ContactBean;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.controller.UserInfoPermissionDispatcher;
import com.miveren.qixin.ui.widget.popupdialog.RFProgressDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.rfutils.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserGroupInfoActivity extends BaseFingerprintActivity {
    private DepartmentsManager departmentsManager;
    private MultiCompanyDepartmentManager multiCoDepartmentManager;
    private ContactManager contactManager;
    private SharedPreferences preferences;
    private RelativeLayout back;
    private RelativeLayout superback;
    private RelativeLayout favorite;
    private RelativeLayout favorites;
    private ImageView favoriteImg;
    private ImageView favoritesImg;
    private ListView listView;
    private TextView noneContactText;
    private RelativeLayout listContainer;
    private RFProgressDialog mDialog;
    /**
     * Backing list handed to the adapter and indexed by item clicks; the fetch callback clears and
     * refills this same object so the adapter sees the new rows.
     */
    private List<ContactBean> lists;
    private OrganizationContactAdapterNew adapter;
    private List<OrganizationBean> SaveList;
    private boolean isSave = false;
    private boolean canCollected = false;
    private boolean isFavorites = false;
    private TextView title;
    private String accountName;
    private String groupId;
    private String groupName;
    private String isHasChild = "false";
    private String needSuperClose = "0";
    /**
     * Holds the subscription of the latest fetchData call so onDestroy can dispose it.
     */
    private Disposable fetchDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_group_info);
        // initData must run before initView, which writes groupName into the title.
        initData();
        accountName = RuixinInstance.getInstance().getRuixinAccount().userId();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        departmentsManager = RuixinInstance.getInstance().getDepartmentsManager();
        multiCoDepartmentManager = RuixinInstance.getInstance().getMultiCompanyDepartmentManager();
        contactManager = RuixinInstance.getInstance().getContactManager();
        initView();
        // fetchData needs listView from initView, because it attaches a fresh adapter to it.
        fetchData();
        // Registering here lets the super-close button reach this screen through CacheActivity by
        // its class.
        CacheActivity.addActivity(this);
    }

    private void initData() {
        // The hasExtra check keeps the default "0" when the caller omits the extra, instead of
        // taking the null that getStringExtra returns.
        if (getIntent().hasExtra("needSuperClose")) {
            needSuperClose = getIntent().getStringExtra("needSuperClose");
        }

        // groupId is passed straight to getUsersByGroupId; it is null when the launching intent
        // has no such extra.
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter stays null until fetchData runs; on return from a screen opened here, the
        // visible rows are rebound from lists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing keeps the pending callback from touching views and the dialog after the
        // activity is gone.
        if (fetchDisposable != null) {
            fetchDisposable.dispose();
        }
        // Dismissing a dialog still on screen keeps its window from outliving the activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void initView() {
        title = findViewById(R.id.contact_title);
        back = findViewById(R.id.rl_close_contact_list);
        superback = findViewById(R.id.rl_superclose_contact_list);
        favorite = findViewById(R.id.rl_contact_list_favorite);
        favoriteImg = findViewById(R.id.contact_list_favorite);
        favorites = findViewById(R.id.rl_contact_list_favorites);
        favoritesImg = findViewById(R.id.contact_list_favorites);
        listView = findViewById(R.id.contacts_list);
        noneContactText = findViewById(R.id.none_contact_prompt);
        listContainer = findViewById(R.id.contacts_list_container);
        favorite.setOnClickListener(clickListener);
        favorites.setOnClickListener(clickListener);
        back.setOnClickListener(clickListener);
        superback.setOnClickListener(clickListener);
        listView.setOnItemClickListener(itemClickListener);
        title.setText(groupName);
        // Only the favorite row is hidden; the favorites row stays visible with the shared
        // listener, whose onClick acts on the two close ids alone.
        favorite.setVisibility(View.GONE);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids other than the two close buttons fall through and do nothing.
            int id = v.getId();
            if (id == R.id.rl_close_contact_list) {
                finish();
            } else if (id == R.id.rl_superclose_contact_list) {
                // Delegates to CacheActivity, which received this activity in onCreate, to finish
                // it by class rather than calling finish() directly.
                CacheActivity.finishSingleActivityByClass(UserGroupInfoActivity.class);
            }

        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes lists directly, so the list view must have no header rows.
            // An org row opens the department's people; a user row opens the user info screen.
            ContactBean user = lists.get(position);
            // Calling equals on the literal is null-safe, so a row with no type falls through to
            // the user branch.
            if ("org".equals(user.getType())) {
                startActivity(new Intent(UserGroupInfoActivity.this, ContactOrganizationTreeActivity.class)
                        .putExtra("orgId", user.getId()).putExtra("orgName", user.getName()));
                return;
            }
            // Only the super, friend and friend-permit flags of the row are passed on, together
            // with its login id.
            ContactAuthoruty contactAuthoruty = new ContactAuthoruty();
            contactAuthoruty.setSupper(user.isSuper());
            contactAuthoruty.setFriend(user.isFriend());
            contactAuthoruty.setFriendPermit(user.getFriend_permit());
            UserInfoPermissionDispatcher.startActivity(
                    UserGroupInfoActivity.this,
                    contactAuthoruty,
                    user.getLogin_id(),
                    null);
        }
    };

    /**
     * Each call builds a new dialog, list and adapter, then runs one request: the create step
     * calls getUsersByGroupId on a RuixinThreadPool thread, map turns the response into rows on
     * that same thread, and subscribe applies them on the main thread.
     */
    private void fetchData() {
        mDialog = new RFProgressDialog(this);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setIndeterminate(false);
        // Back can dismiss the dialog, but that leaves the request running.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage(getResources().getString(R.string.global_loading));
        mDialog.show();
        lists = new ArrayList<>();
        adapter = new OrganizationContactAdapterNew(lists, this);
        listView.setAdapter(adapter);
        // These flags are set inside map on the pool thread and read on the main thread; being
        // fresh locals, they start false on every fetch and are only ever set to true.
        AtomicBoolean hasOrg = new AtomicBoolean(false), hasUser = new AtomicBoolean(false);
        // Identity sentinel: map returns this exact object for a missing or unsuccessful response,
        // and subscribe compares by reference, so a successful but empty list is not mistaken for
        // a failure.
        List<ContactBean> failed = new ArrayList<>();
        //先获取外层机构或人员信息
        fetchDisposable = Observable.create((ObservableOnSubscribe<RuixinResponse>) emitter ->
                emitter.onNext(RuixinInstance.getInstance().getContactManager()
                        .getUsersByGroupId(groupId))
        )
                .map((Function<RuixinResponse, List<ContactBean>>) ruixinResponse -> {
                    // A null or unsuccessful response yields the sentinel rather than an error; a
                    // JSON exception thrown in here reaches the error callback instead.
                    if (ruixinResponse != null && ruixinResponse.isSuccess()) {
                        // Only the exact string "1" sets this true.
                        canCollected = "1".equals(ruixinResponse.getResultData().getString("can_collected"));
                        // The list arrives as a string and is parsed again into a JSONArray.
                        String listString = ruixinResponse.getResultData().getString("list");
                        JSONArray jsonArr = new JSONArray(listString);
                        // Reset before the loop, so after a reload it is "true" only if the new
                        // data holds an org row.
                        isHasChild = "false";
                        List<ContactBean> tmpLists = new ArrayList<>();
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject jsonRoster = jsonArr.getJSONObject(i);
                            ContactBean orgBean = new ContactBean();
                            // Rows of any type other than org or user are still added, carrying
                            // only their type and ju_name.
                            orgBean.setType(jsonRoster.optString("type"));
                            if (jsonRoster.optString("type").equals("org")) {
                                hasOrg.set(true);
                                isHasChild = "true";
                                orgBean.setId(jsonRoster.optString("org_id"));
                                orgBean.setName(jsonRoster.optString("org_name"));
                            }

                            if (jsonRoster.optString("type").equals("user")) {
                                isFavorites = true;
                                hasUser.set(true);
                                orgBean.setId(jsonRoster.optString("user_id"));
                                orgBean.setName(jsonRoster.optString("user_name"));
                                orgBean.setLogin_id(jsonRoster.optString("login_id"));
                                orgBean.setOrgname(jsonRoster.optString("org_name"));
                                orgBean.setCompany(jsonRoster.optString("company"));
                                orgBean.setEmail(jsonRoster.optString("email"));
                                orgBean.setOffice_phone(jsonRoster.optString("office_phone"));
                                orgBean.setMobile_phone(jsonRoster.optString("mobile_phone"));
                                // Unlike the opt calls around it, getString throws when is_super
                                // is missing, which aborts the whole parse and routes to the error
                                // callback.
                                orgBean.setIsSuper(jsonRoster.getString("is_super"));
                                orgBean.setIsFriend(jsonRoster.optString("is_friend"));
                                // optInt gives 0 when friend_permit is absent or not a number.
                                orgBean.setFriend_permit(jsonRoster.optInt("friend_permit"));
                                orgBean.setOrder(jsonRoster.optString("order_num"));
                                orgBean.setIsActive(jsonRoster.optString("is_active"));
                            }
                            orgBean.setJuName(jsonRoster.optString("ju_name"));
                            tmpLists.add(orgBean);
                        }

                        return tmpLists;
                    }
                    return failed;
                })
                .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listData -> {
                    // Reference comparison against the sentinel; equals would also match any empty
                    // list.
                    if (listData != failed) {
                        if (adapter != null) {
                            // The adapter is told whether any person or department row appeared;
                            // for example, two users and no org give true and false.
                            adapter.setContactListShowed(hasUser.get());
                            adapter.setOrganizationListShowed(hasOrg.get());
                        }
                        if (lists != null) {
                            // Cleared and refilled in place because the adapter holds this list
                            // object.
                            lists.clear();
                            lists.addAll(listData);
                        }
                        // An empty successful list, such as a "list" of "[]", hides the list
                        // container and shows the no-contacts text instead.
                        if (listData != null && listData.size() > 0) {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            noneContactText.setVisibility(View.GONE);
                            listContainer.setVisibility(View.VISIBLE);
                        } else {
                            listContainer.setVisibility(View.GONE);
                            noneContactText.setVisibility(View.VISIBLE);
                        }
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    } else {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        // On a failed response the dialog closes and a toast is shown; the list,
                        // reset at the start of this fetch, stays empty.
                        RFToast.show(UserGroupInfoActivity.this, getResources().getString(R.string.wfljdfwqqjcndwlszhshzs));
                    }
                }, throwable -> {
                    // Any exception from the request or the parse is logged, the dialog closed and
                    // a toast shown.
                    LogUtils.e(throwable);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    RFToast.show(UserGroupInfoActivity.this, getResources().getString(R.string.zanwushuju));
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 5 is the only result acted on; such a result must carry extras, since data and its
        // bundle are read without null checks.
        if (resultCode == 5) {
            Bundle bundle = data.getExtras();
            // getBoolean yields false when isChange is absent, so nothing reloads.
            boolean ischange = bundle.getBoolean("isChange");
            if (ischange) {
                // 数据有修改过
                fetchData();
            }

        }
    }
}
