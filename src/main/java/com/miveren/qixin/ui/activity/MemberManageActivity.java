/*
 * Lets the user edit the member list of the group named by the "entryId" intent extra by building
 * a selection of contacts and submitting it. On each start the roster is loaded into contactsList.
 * On the first start the group's current members are also loaded into selectionMap, and the views
 * and fragments are bound. selectionMap is one live LinkedHashMap keyed by username, shared by the
 * selection box, the search adapter and the favorites fragment, and every toggle ends with
 * notifySelectionChanged so they all redraw. Typing filters the local roster in memory, while the
 * company-wide search runs getUsersByName on a pool thread and returns through SearchHandler.
 * Submitting sends the selected set to IGroup.modifyMemberList and closes the screen.
 */
package com.miveren.qixin.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.manager.contact.AvatarManager;
import com.miveren.qixin.module.manager.contact.ContactManager;
import com.miveren.qixin.module.manager.group.GroupManager;
import com.miveren.qixin.module.manager.group.IGroup;
import com.miveren.qixin.module.model.SerializableUserMap;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.service.aidl.bean.GroupMember;
import com.miveren.qixin.storage.db.entity.RosterEntity;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.subapps.contacts.adapter.ContactSearchListAdapter;
import com.miveren.qixin.subapps.contacts.bean.ContactBean;
import com.miveren.qixin.subapps.contacts.utils.ContactsPopUpApplyDialog;
import com.miveren.qixin.ui.adapter.ContactsFragmentPagerAdapter;
import com.miveren.qixin.ui.base.BaseFragmentActivity;
import com.miveren.qixin.ui.fragment.DepartmentMembersFragment;
import com.miveren.qixin.ui.fragment.FavoritesContactFragment;
import com.miveren.qixin.ui.fragment.PagerFragment;
import com.miveren.qixin.ui.listener.OnContactSelectionChangedListener;
import com.miveren.qixin.ui.widget.ContactSelectionBox;
import com.miveren.qixin.ui.widget.avatar.PersonAvatarView;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFProgressDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.ui.widget.viewpagerindicator.TabPageIndicator2;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.constant.PBConstant;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.util.ToastUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.StringUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Works as a listener on its own selection so the search result list redraws its checked state
 * whenever selectionMap changes.
 */
public class MemberManageActivity extends BaseFragmentActivity implements
        OnContactSelectionChangedListener {

    private static final String TAG = MemberManageActivity.class.getSimpleName();

    /**
     * Values of Message.what that searchRunnable sends and SearchHandler dispatches to
     * messageSuccess or messageFaild.
     */
    private static final int MSG_SUCCESS = 0;
    private static final int MSG_FAILURE = 1;

    /**
     * Orders roster entries by sort key, and by username when sort keys tie. For example, two
     * entries whose sort keys are both "li", with usernames "b" and "a", sort with "a" first.
     */
    private static Comparator<RosterEntity> comparator = new Comparator<RosterEntity>() {
        @Override
        public int compare(RosterEntity lhs, RosterEntity rhs) {
            int value = lhs.getSortKey().compareTo(rhs.getSortKey());
            return value == 0 ? lhs.getUsername().compareTo(rhs.getUsername()) : value;
        }
    };
    private RelativeLayout cancelRelativeLayout;
    private ImageButton searchClearBtn;
    private EditText searchEditText;
    private ViewPager mPager;
    private TabPageIndicator2 mIndicator;
    private LinearLayout viewPagerContainer;
    private FragmentPagerAdapter mPagerAdapter;

    private LinearLayout searchResultContainer;
    private ListView searchResultList;
    private List<ContactBean> searchContactList;
    private ContactSearchListAdapter searchContactAdapter;

    private LinearLayout selectedContactLayout;
    private ContactSelectionBox selectionBox;

    private RelativeLayout searchResultHintLayout;
    private TextView searchInCompanyText;
    private TextView resultTooMuchText;
    private TextView hintTextView;

    private RFProgressDialog mDialog;

    private String searchText;
    private String searchInCompanyStr;

    /**
     * Sorted, de-duplicated copy of the roster that the text watcher filters locally; it is
     * refilled on every start.
     */
    private List<RosterEntity> contactsList = new ArrayList<>();
    private RelativeLayout hintLayout;
    private PersonAvatarView contactImg;
    private boolean isConnectionAvailable;
    /**
     * Group id from the "entryId" intent extra, handed to GroupManager.getGroup in initService.
     */
    private String entryId;
    /**
     * Set on the pool thread once the group has loaded; until then submitting only shows the "too
     * few members" toast.
     */
    private IGroup mGroup;
    private String accountUsername;  //当前登录用户名 用来在修改组成员页面，判断是否可以取消选择自己

    /**
     * 被选中的联系人
     */
    private Map<String, UserInfo> selectionMap = new LinkedHashMap<>();

    /**
     * 用来通知联系人状态改变的listener
     */
    private List<OnContactSelectionChangedListener> listeners = new ArrayList<>();

    /**
     * Created in init with the same shared map and a click listener, but only favoritesFragment is
     * put into the pager.
     */
    private DepartmentMembersFragment deptMembersFragment;
    private FavoritesContactFragment favoritesFragment;
    /**
     * Member whose affiliation was "owner" when the group loaded; on submit it is the only entry
     * that keeps the "owner" affiliation.
     */
    private UserInfo owner;
    /**
     * Main-thread handler that the friend-application task uses to close its dialog and show
     * toasts.
     */
    private Handler handler = new Handler();
    /**
     * Set once the group members and views have been set up, so later starts do not repeat it.
     */
    private boolean serviceInitialized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before the content view is set, so it comes ahead of
        // super.onCreate and setContentView. Views are not bound here; init runs later, from
        // onStart.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_manage);
        entryId = getIntent().getStringExtra("entryId");
        accountUsername = RuixinApp.getInstance().getAccountName();

    }

    /**
     * Runs from onStart. The roster callback refreshes contactsList every time, but the
     * group-member load and init() run only once, guarded by serviceInitialized, so listeners and
     * fragments are not registered twice.
     */
    private void initService() {
        GroupManager groupManager = RuixinInstance.getInstance().getGroupManager();
        // The request is tagged with TAG, so onPause can cancel it through cancelRequest(TAG).
        RuixinInstance.getInstance().getRosterManager().getRosters(TAG, new IResultCallback<List<RosterEntity>>() {
            @Override
            public void onResult(List<RosterEntity> rosterEntities) {
                // Replaces the list rather than appending, because this callback fires again on
                // every start.
                contactsList.clear();
                contactsList.addAll(rosterEntities);
                sortContactList();
            }

            @Override
            public void onError(int code, String message) {

            }
        });

        if (serviceInitialized) {
            return;
        }
        serviceInitialized = true;

        // getGroup and the conversion from the database run on the pool thread. Each member is
        // then emitted one by one on the main thread, where it becomes a UserInfo in selectionMap.
        // doFinally notifies the listeners once, on completion or on error.
        Observable.just(entryId).map(str -> groupManager.getGroup(str, MemberManageActivity.this))
                .map(group -> {
                    // mGroup is written from the pool thread here and read later on the main
                    // thread by the submit handler.
                    mGroup = group;
                    return group.Member2GroupMemberFromDB(group.getMemberList());
                })
                .flatMap((Function<List<GroupMember>, ObservableSource<GroupMember>>) Observable::fromIterable)
                .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(MemberManageActivity.this::notifySelectionChanged)
                .subscribe(groupMember -> {
                    UserInfo info = new UserInfo();
                    info.setUsername(groupMember.getUsername());
                    info.setRealName(groupMember.getRealname());
                    info.setAvatarBlob(groupMember.getAvatar());
                    // Only the literal affiliation "owner" marks the owner; every other member is
                    // added as an ordinary selection.
                    if (groupMember.getAffiliation().equals("owner")) {
                        owner = info;
                    }
                    selectionMap.put(groupMember.getUsername(), info);
                }, throwable -> {
                    LogUtils.e(TAG, "initService Fail: " + throwable.getMessage());
                });

        // Emissions are observed on the main thread, so they are queued behind this call. The
        // views and listeners bound in init therefore exist before the first member reaches
        // selectionMap.
        init();
    }

    private void init() {
        cancelRelativeLayout = findViewById(R.id.rl_cancel_member_manage);
        searchClearBtn = findViewById(R.id.create_chat_search_clear_btn);
        searchEditText = findViewById(R.id.create_chat_search_edit_text);
        mPager = findViewById(R.id.pager);
        mIndicator = findViewById(R.id.indicator);
        viewPagerContainer = findViewById(R.id.viewpager_container);
        searchResultContainer = findViewById(R.id.search_result_container);
        searchResultList = findViewById(R.id.search_result_list);
        selectionBox = findViewById(R.id.selected_contacts_container);
        searchInCompanyText = findViewById(R.id.search_result_text);
        resultTooMuchText = findViewById(R.id.search_result_too_much_text);
        hintTextView = findViewById(R.id.hint_textview);
        hintLayout = findViewById(R.id.search_hint_layout);
        contactImg = findViewById(R.id.contact_userhead_img);
        searchResultHintLayout = findViewById(R.id.search_result_hint_layout);

        // The search hint row always shows the fixed default contact drawable, with avatar state
        // "0".
        contactImg.showAvatar(FileUtils.getResourceUri(R.drawable.pb_contact).toString(), AvatarManager.getAvatarState("0"));

        // 注册取消选择联系人的listener
        addSelectionListener(selectionBox);
        // The box gets the live map, not a snapshot, so it shows every later put and remove once
        // it is notified.
        selectionBox.setContactsMap(selectionMap);
        selectionBox.setOnContactClickListener(mOnContactClickListener);

        // Both fragments are built around the same selectionMap wrapped in a SerializableUserMap.
        SerializableUserMap usersMap = new SerializableUserMap();
        usersMap.setMap(selectionMap);
        //添加常用联系人fragment
        favoritesFragment = FavoritesContactFragment.newInstance(usersMap);
        deptMembersFragment = DepartmentMembersFragment.newInstance(usersMap);
        favoritesFragment.setOnFavoriteContactClickListener(mOnFavoriteContactClickListener);
        deptMembersFragment.setOnDepartmentMemberClickListener(mOnDepartmentMemberClickListener);
        // Only the favorites fragment goes into the pager, so the indicator shows a single tab.
        List<PagerFragment> mFragments = new ArrayList<>();
        mFragments.add(favoritesFragment);
        mPagerAdapter = new ContactsFragmentPagerAdapter(getSupportFragmentManager(),
                mFragments);
        mPager.setAdapter((ContactsFragmentPagerAdapter) mPagerAdapter);
        mIndicator.setViewPager(mPager);

        searchEditText.setOnFocusChangeListener(mOnFocusChangeListener);
        searchEditText.setOnTouchListener(mOnTouchListener);
        searchEditText.addTextChangedListener(mTextWatcher);

        searchClearBtn.setOnClickListener(mOnClickListener);
        cancelRelativeLayout.setOnClickListener(mOnClickListener);

        searchContactList = new ArrayList<>();
        searchContactAdapter = new ContactSearchListAdapter(this, searchContactList);
        searchContactAdapter.setSelectedMap(selectionMap);
        searchContactAdapter.setSelectable(true);
        searchContactAdapter.setShowAlpha(false);
        searchResultList.setAdapter(searchContactAdapter);
        // Registration order sets notification order: selection box first, then this activity's
        // search list, then the favorites fragment.
        addSelectionListener(this);
        addSelectionListener(favoritesFragment);
        searchResultList.setOnItemClickListener(mOnItemClickListener);
        searchInCompanyText.setOnClickListener(mOnClickListener);
    }

    /**
     * Colours the characters from start to end. SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at
     * the span's end take the colour too.
     */
    private void setTextHintView(String str, int color, int start, int end) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        searchInCompanyText.setText(spannableStringBuilder);
    }

    /**
     * Returns false so the EditText still handles the touch itself, such as cursor placement,
     * after focus is requested.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() == R.id.create_chat_search_edit_text) {
                searchEditText.requestFocus();
            }
            return false;
        }
    };

    /**
     * While focused, the clear button shows and the hint row hides. When focus leaves, the
     * keyboard closes and the hint row comes back, but only if the field is empty.
     */
    View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getId() == R.id.create_chat_search_edit_text) {
                if (hasFocus) {
                    searchClearBtn.setVisibility(View.VISIBLE);
                    hintLayout.setVisibility(View.GONE);
                    if (searchEditText.getText().length() > 0) {
                        searchEditText.setHint("");
                    } else {
                        searchEditText.setHint(getResources().getString(R.string.create_chat_search_hint));
                        hintTextView.setText("");
                    }
                } else {
                    hideKeyboard();
                    searchEditText.setHint("");
                    if (searchEditText.getText().length() > 0) {
                        hintLayout.setVisibility(View.GONE);
                    } else {
                        hintLayout.setVisibility(View.VISIBLE);
                        hintTextView.setText(getResources().getString(R.string.gsfwnsslxr));
                    }
                }
            }
        }
    };
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            // Undoes messageFaild, which hides this avatar after a failed remote search.
            contactImg.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(str.trim())) {
                searchResultContainer.setVisibility(View.GONE);
                viewPagerContainer.setVisibility(View.VISIBLE);
                if (searchEditText.hasFocus()) {
                    hintLayout.setVisibility(View.GONE);
                } else {
                    hintLayout.setVisibility(View.VISIBLE);
                }
                searchEditText.setHint(getResources().getString(R.string.create_chat_search_hint));
            } else {
                searchResultContainer.setVisibility(View.VISIBLE);
                searchResultHintLayout.setVisibility(View.VISIBLE);
                hintLayout.setVisibility(View.GONE);
                viewPagerContainer.setVisibility(View.GONE);
                searchEditText.setHint("");
                hintTextView.setText("");

                resultTooMuchText.setVisibility(View.GONE);
                // Builds the clickable "search the company for "<text>"" row. Tapping it starts
                // the remote search through mOnClickListener.
                searchInCompanyStr = getResources().getString(R.string.ztxlfw) +
                        getResources().getString(R.string.sousuo) + "\"" + str + "\"";
                searchInCompanyText.setText("");
                setTextHintView(searchInCompanyStr, ContextCompat.getColor(MemberManageActivity.this, R.color.ruixin_blue),
                        8, searchInCompanyStr.length());
                searchInCompanyText.setVisibility(View.VISIBLE);
                searchInCompanyText.setClickable(true);
                searchContactList.clear();

                searchResultContainer.setVisibility(View.VISIBLE);
                // The match is a case-insensitive substring test in the default locale on real
                // name, pinyin or username. For example, "Zh" becomes "zh" and matches pinyin
                // "zhangsan".
                String searchStr = str.toLowerCase(Locale.getDefault());
                for (int i = 0; i < contactsList.size(); i++) {
                    ContactBean contactTempBean = new ContactBean();
                    RosterEntity contact = contactsList.get(i);
                    // Every local match is flagged as friend and super, so the item click handler
                    // treats it as selectable and never sends it to the friend-application branch.
                    contactTempBean.setIsFriend("true");
                    contactTempBean.setIsSuper("true");
                    contactTempBean.setLogin_id(contact.getUsername());
                    contactTempBean.setName(contact.getRealname());

                    if (contact.getRealname().toLowerCase(Locale.getDefault()).contains(searchStr)
                            || contact.getPinyin().toLowerCase(Locale.getDefault()).contains(searchStr)
                            || contact.getUsername().toLowerCase(Locale.getDefault()).contains(searchStr)) {
                        searchContactList.add(contactTempBean);
                    }
                }
                searchContactAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Toggles a favorite in the selection. The logged-in account can't be removed, and new picks
     * are refused once the map already holds the group's maximum member count.
     */
    FavoritesContactFragment.OnFavoriteContactClickListener mOnFavoriteContactClickListener = new FavoritesContactFragment.OnFavoriteContactClickListener() {
        @Override
        public void onFavoriteContactClicked(UserInfo info) {
            String username = info.getUsername();
            if (selectionMap.containsKey(username)) {
                if(!username.equals(accountUsername)){  //防止选择的时候将自己移除 导致选择器中没有自己
                    selectionMap.remove(username);
                }
            } else {
                // With a limit of N, a map that already holds N entries shows the toast and adds
                // nothing; at N-1 the pick is added.
                if ((selectionMap.size()) >= PBConstant.getGroupMaxMemberCount(MemberManageActivity.this)) {
                    RFToast.show(MemberManageActivity.this, getResources().getString(R.string.zuiduokexuanze) +
                            PBConstant.getGroupMaxMemberCount(MemberManageActivity.this) + getResources().getString(R.string.gelianxiren));
                } else {
                    selectionMap.put(username, info);
                }
            }
            notifySelectionChanged();
        }
    };

    /**
     * Works like the favorites toggle, including keeping the logged-in account, but adding here
     * does not check the member limit.
     */
    DepartmentMembersFragment.OnDepartmentMemberClickListener mOnDepartmentMemberClickListener = new DepartmentMembersFragment.OnDepartmentMemberClickListener() {
        @Override
        public void onDepertmentMemberClicked(UserInfo info) {
            String username = info.getUsername();
            if (selectionMap.containsKey(username)) {
                if(!username.equals(accountUsername)){  //防止选择的时候将自己移除 导致选择器中没有自己
                    selectionMap.remove(username);
                }
            } else {
                selectionMap.put(username, info);
            }
            notifySelectionChanged();
        }
    };

    ContactSelectionBox.OnContactClickListener mOnContactClickListener = new ContactSelectionBox
            .OnContactClickListener() {
        // Taps in the selection box can only remove entries. Tapping the logged-in account shows
        // the "can't remove yourself" toast instead, and the listeners are notified in both cases.
        @Override
        public void onContactClick(UserInfo info) {
            if (selectionMap != null) {
                if (selectionMap.containsKey(info.getUsername())) {
                    if (!info.getUsername().equals(accountUsername)) {  //防止选择的时候将自己移除 导致选择器中没有自己
                        selectionMap.remove(info.getUsername());
                    } else {
                        showNoSelfDialog();
                    }
                    notifySelectionChanged();
                }
            }
        }

        @Override
        public void onSubmitButtonClick() {
            // The group must have loaded and more than one member must be picked; one member
            // alone, such as only the current user, falls through to the toast.
            if (mGroup != null && selectionMap.size() > 1) {
                List<GroupMember> memberList = new ArrayList<>();
                for (UserInfo info : selectionMap.values()) {
                    GroupMember groupMember = new GroupMember();
                    // The owner is matched case-insensitively by username, so the owner keeps that
                    // role as long as it stays selected.
                    if (owner != null && info.getUsername().equalsIgnoreCase(owner.getUsername())) {
                        groupMember.setAffiliation("owner");
                    } else {
                        groupMember.setAffiliation("member");
                    }
                    groupMember.setAvatar(info.getAvatarBlob());
                    groupMember.setRealname(info.getRealName());
                    groupMember.setUsername(info.getUsername());
                    groupMember.setIsActive(info.getIsActive());
                    groupMember.setAvatarUrl(info.getAvatarUrl());
                    memberList.add(groupMember);
                }
                // modifyMemberList runs on the pool thread and the boolean it returns is handled
                // on the main thread. Success, a false result and an exception all show a toast
                // and then finish the activity.
                Observable.create(emitter -> {
                    emitter.onNext(mGroup.modifyMemberList(memberList));
                }).delay(200, TimeUnit.MICROSECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                        .subscribe(modifyFlag -> {
                                    if ((boolean)modifyFlag == false) {
                                        ToastUtils.showLong(R.string.tips_modify_groupmember_fail);
                                    } else {
                                        ToastUtils.showLong(R.string.tips_modify_groupmember_success);
                                    }
                                    finish();
                                },
                                throwable -> {
                                    ToastUtils.showLong(R.string.tips_modify_groupmember_fail);
                                    finish();
                                },
                                () -> {
                                },
                                disposable -> {
                                    // The subscription is added to disposableList as soon as it
                                    // starts.
                                    disposableList.add(disposable);
                                });
            } else {
                // Re-enables the submit button so the user can change the selection and try again.
                selectionBox.setSubmitBtnEnabled();
                Toast.makeText(getApplicationContext(), getResources()
                        .getString(R.string.qzstjywtlzcy), Toast.LENGTH_SHORT).show();
            }

        }
    };

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        // The position indexes searchContactList, which holds either the local filter results or
        // the last remote search results.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final ContactBean bean = searchContactList.get(position);
            if (bean.isSuper() || bean.isFriend()) {
                String username = bean.getLogin_id();
                // The logged-in user's own id is refused with a toast and returns before any
                // listener is notified.
                if (username.equals(RuixinInstance.getInstance().getRuixinAccount().userId())) {
                    RFToast.show(MemberManageActivity.this, getResources().getString(R.string.bnxzzj));
                    return;
                } else {
                    if (TextUtils.isEmpty(username)) {
                        return;
                    }
                    // Unlike the favorites handler, removing here has no guard for
                    // accountUsername; adding is capped at the same group maximum.
                    if (selectionMap.containsKey(username)) {
                        selectionMap.remove(username);
                    } else {
                        if (selectionMap.size() >= PBConstant.getGroupMaxMemberCount(MemberManageActivity.this)) {
                            RFToast.show(MemberManageActivity.this, getResources().getString(R.string.zuiduokexuanze) +
                                    PBConstant.getGroupMaxMemberCount(MemberManageActivity.this)
                                    + getResources().getString(R.string.gelianxiren));
                        } else {
                            // Search results are converted to UserInfo so the map holds the same
                            // type as every other selection path.
                            selectionMap.put(username, ContactManager.convertBeanToUser(bean));
                        }
                    }
                }
            } else {
                // Non-friend results are never added. In the party build the user info page opens;
                // otherwise the user is offered a friend application.
                if(AppConfig.APP_EVIROMENT_PARTY){
                    ARouter.getInstance().build(ARouterConfig.getNonFreindUserInfoActivityRouter())
                            .withInt("friend_permit", bean.getFriend_permit())
                            .withString("contactJid", bean.getLogin_id())
                            .navigation();
                }else{
                    final RFDialog dialog = new RFDialog(MemberManageActivity.this);
                    dialog.setContent(getResources().getString(R.string.nxysqjqwhycnfqhh))
                            .setRightButton(getResources().getString(R.string.shenqing), view1 -> {
                                dialog.close();
                                final ContactsPopUpApplyDialog mAddFriendDialog = new ContactsPopUpApplyDialog(MemberManageActivity.this);
                                mAddFriendDialog.setNegativeButton(getResources()
                                        .getString(R.string.quxiao), null)
                                        .setPositiveButton(getResources().getString(R.string.fasong), v -> {
                                            String remark = mAddFriendDialog.getContent();

                                            // The remark must be non-empty and at most 100
                                            // characters; either failure shows a toast and leaves
                                            // the dialog open.
                                            if (TextUtils.isEmpty(remark)) {
                                                RFToast.show(MemberManageActivity.this,
                                                        getResources().getString(R.string.qsryyhfs));
                                                return;
                                            } else if (remark.length() > 100) {
                                                RFToast.show(MemberManageActivity.this,
                                                        getResources().getString(R.string.srwzgdqjjhzfs));
                                                return;
                                            }

                                            // applyFriend does network I/O, so it runs on the pool
                                            // thread and posts results back through handler. A
                                            // false return posts nothing and leaves the dialog
                                            // open.
                                            RuixinThreadPool.getPool().execute(() -> {
                                                try {
                                                    if (RuixinInstance.getInstance().getFriendsManager().applyFriend(bean.getLogin_id(), bean.getName(), remark)) {
                                                        handler.post(() -> {
                                                            mAddFriendDialog.close();
                                                            RFToast.show(MemberManageActivity.this, "发送成功\n请等待对方同意");
                                                        });
                                                    }
                                                } catch (IOException | ServiceErrorException e) {
                                                    handler.post(() -> {
                                                        mAddFriendDialog.close();
                                                        RFToast.show(MemberManageActivity.this, e.getMessage());
                                                    });
                                                }
                                            });
                                        });
                                mAddFriendDialog.show();
                                // Prefills the remark after show(), using the app-wide default
                                // add-friend message.
                                mAddFriendDialog.setContent(RuixinApp.getInstance().getAddFriendMsg());
                            }).setLeftButton(getResources().getString(R.string.quxiao), null).show();
                }
            }
            // Runs for every branch that gets this far, including the non-friend ones where the
            // selection did not change.
            notifySelectionChanged();
        }
    };

    TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                String str = v.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    return false;
                }
                hideKeyboard();
                if (mDialog == null) {
                    mDialog = new RFProgressDialog(MemberManageActivity.this);
                    mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mDialog.setMessage(getResources().getString(R.string.sousuozhong));
                    mDialog.setIndeterminate(false);
                    mDialog.setCancelable(true);
                    mDialog.setCanceledOnTouchOutside(false);
                }
                mDialog.show();
                searchText = String.format(getResources().getString(R.string.search_in_company), str);
                isConnectionAvailable = RuixinInstance.getInstance().getRuixinAccount().isAuthenticated();

                if (!isConnectionAvailable) {
                    RFToast.show(MemberManageActivity.this, getResources().getString(R.string.no_connection_login_again));
                } else {
                    RuixinThreadPool.getPool().execute(searchRunnable);
                }
                return true;
            }
            return false;
        }
    };

    private Handler searchHandler = new SearchHandler(this);

    /**
     * Static, so it holds no implicit reference to the activity. The WeakReference lets the
     * activity be collected, and messages that arrive after that are dropped.
     */
    static class SearchHandler extends Handler {
        WeakReference<MemberManageActivity> weakReference;

        public SearchHandler(MemberManageActivity activity) {
            weakReference = new WeakReference<MemberManageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MemberManageActivity activity = weakReference.get();
            if (activity != null) {
                // An exception in searchRunnable sends no obj, so the previous results stay in the
                // list and only the failure view is shown.
                if (msg.obj != null) {
                    activity.searchContactList.clear();
                    // Copies into the existing list instead of replacing the field, because the
                    // adapter was built on this same list instance.
                    activity.searchContactList.addAll((List<ContactBean>) msg.obj);
                    activity.searchContactAdapter.notifyDataSetChanged();
                }
                switch (msg.what) {
                    case MSG_SUCCESS:
                        activity.messageSuccess();
                        break;
                    case MSG_FAILURE:
                        activity.messageFaild();
                        break;
                }
            }
        }
    }

    /**
     * Runs on a pool thread and posts the fetched results, which SearchHandler copies on the main
     * thread into searchContactList, the same list the search adapter was built with; any
     * exception or an empty result posts MSG_FAILURE, otherwise MSG_SUCCESS.
     */
    Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the EditText from the pool thread.
            String str = searchEditText.getText().toString().trim();
            List<ContactBean> resultList;
            try {
                resultList = RuixinInstance.getInstance().getContactManager().getUsersByName(str);
            } catch (Exception e) {
                searchHandler.obtainMessage(MSG_FAILURE).sendToTarget();
                return;
            }

            if ((resultList == null ? searchContactList : resultList).isEmpty()) {
                searchHandler.obtainMessage(MSG_FAILURE, resultList).sendToTarget();
            } else {
                searchHandler.obtainMessage(MSG_SUCCESS, resultList).sendToTarget();
            }
        }
    };

    /**
     * Hides the "search the company" and "too many results" rows, leaving only the remote results
     * in view.
     */
    private void messageSuccess() {
        dialogDiamiss();
        // Points the adapter at searchContactList again and re-attaches it, then notifies, so the
        // list view redraws from the refreshed contents.
        searchContactAdapter.setContactList(searchContactList);
        searchResultList.setAdapter(searchContactAdapter);
        searchResultHintLayout.setVisibility(View.GONE);
        searchInCompanyText.setVisibility(View.GONE);
        resultTooMuchText.setVisibility(View.GONE);
        searchContactAdapter.notifyDataSetChanged();
        searchResultContainer.setVisibility(View.VISIBLE);
        viewPagerContainer.setVisibility(View.GONE);
    }

    /**
     * Turns the search row into a "no results" message and makes it unclickable, so tapping it
     * does not start another search.
     */
    private void messageFaild() {
        dialogDiamiss();
        searchInCompanyText.setVisibility(View.VISIBLE);
        searchResultHintLayout.setVisibility(View.VISIBLE);
        searchResultContainer.setVisibility(View.VISIBLE);
        viewPagerContainer.setVisibility(View.GONE);
        contactImg.setVisibility(View.GONE);
        searchInCompanyText.setText(getResources().getString(R.string.no_search_result_contacts));
        searchInCompanyText.setClickable(false);
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Clearing the text also drops focus and returns to the pager with the hint row shown.
            if (id == R.id.create_chat_search_clear_btn) {
                searchEditText.setText(null);
                searchEditText.setHint("");
                searchEditText.clearFocus();
                searchClearBtn.setVisibility(View.INVISIBLE);
                searchResultContainer.setVisibility(View.GONE);
                viewPagerContainer.setVisibility(View.VISIBLE);
                hintLayout.setVisibility(View.VISIBLE);
            } else if (id == R.id.rl_cancel_member_manage) {
                finish();
            } else if (id == R.id.search_result_text) {
                // The remote search needs trimmed text for which
                // StringUtils.matchMinEffectLength(str, 4) returns true; otherwise the tap does
                // nothing.
                String str = searchEditText.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                if (!new Boolean(StringUtils.matchMinEffectLength(str, 4))) {
                    return;
                }

                hideKeyboard();
                // The progress dialog is created lazily once and reused for later searches; it is
                // cancelable by back but not by touches outside it.
                if (mDialog == null) {
                    mDialog = new RFProgressDialog(MemberManageActivity.this);
                    mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mDialog.setMessage(getResources().getString(R.string.sousuozhong));
                    mDialog.setIndeterminate(false);
                    mDialog.setCancelable(true);
                    mDialog.setCanceledOnTouchOutside(false);
                }
                mDialog.show();
                RuixinThreadPool.getPool().execute(searchRunnable);
            }
        }
    };

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        // peekDecorView returns null when no decor view exists yet, and the guard skips the IME
        // call in that case.
        View localView = getWindow().peekDecorView();
        if (localView != null) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard and dismisses any showing search dialog before the window goes away.
        hideKeyboard();
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.finish();
    }

    /**
     * Listeners are appended with no duplicate check; init registers each one once.
     */
    private void addSelectionListener(OnContactSelectionChangedListener listener) {
        listeners.add(listener);
    }

    private void notifySelectionChanged() {
        for (OnContactSelectionChangedListener listener : listeners) {
            listener.onContactSelectionChanged();
        }
    }

    @Override
    public void onContactSelectionChanged() {
        searchContactAdapter.notifyDataSetChanged();
    }


    /**
     * Returns the live map itself, so a caller's changes alter the selection directly.
     */
    public Map<String, UserInfo> getSelectionMap() {
        return selectionMap;
    }

    public void showNoSelfDialog() {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.cjzbuksc), Toast.LENGTH_SHORT).show();
    }

    /**
     * Passing through a HashSet drops entries equal under RosterEntity's equals and hashCode, then
     * the comparator restores a stable order. Lists of zero or one entry are left as they are.
     */
    private void sortContactList() {
        if (contactsList.size() > 1) {
            Set<RosterEntity> set = new HashSet<>(contactsList);
            contactsList.clear();
            contactsList.addAll(set);
            Collections.sort(contactsList, comparator);
        }
    }

    /**
     * Dismisses only a dialog that was created and is still showing, so it is harmless when no
     * search ran.
     */
    private void dialogDiamiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * initService runs on every start rather than in onCreate, so the roster is loaded again each
     * time the activity becomes visible; group members and views are set up only on the first start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initService();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the roster request tagged with TAG, so its callback does not refill contactsList
        // while the screen is paused.
        RuixinInstance.getInstance().cancelRequest(TAG);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
