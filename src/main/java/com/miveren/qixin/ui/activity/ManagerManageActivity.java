/*
 * Lets the user choose a group's managers from its members and submit that choice. Each onStart
 * calls initService, which loads the group on a pool thread and streams its members back to the
 * main thread. Members whose affiliation is "owner" are preselected, and every member's vCard info
 * is collected for searching. The first call also runs init to wire the views. One LinkedHashMap
 * keyed by username holds the selection and is shared by the selection box, the member fragment
 * and the search adapter; every change is broadcast through notifySelectionChanged. Submitting
 * turns the map into GroupMember objects, calls modifyManagerList off the main thread, then
 * finishes the activity.
 */
package com.miveren.qixin.ui.activity;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.miveren.qixin.ui.fragment.GroupMemberFragment;
import com.miveren.qixin.ui.fragment.PagerFragment;
import com.miveren.qixin.ui.listener.OnContactSelectionChangedListener;
import com.miveren.qixin.ui.widget.ContactSelectionBox;
import com.miveren.qixin.ui.widget.avatar.PersonAvatarView;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFProgressDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.constant.Constants;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.util.ToastUtils;
import com.miveren.rfutils.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements the selection listener so that it can register itself and redraw the search results'
 * checked state whenever the shared selection changes.
 */
public class ManagerManageActivity extends BaseFragmentActivity implements OnContactSelectionChangedListener {
    private static final String TAG = ManagerManageActivity.class.getSimpleName();

    /**
     * Message.what codes handled by SearchHandler: MSG_SUCCESS goes to messageSuccess and
     * MSG_FAILURE to messageFaild; any other value is ignored.
     */
    private static final int MSG_SUCCESS = 0;
    private static final int MSG_FAILURE = 1;
    private String groupId;
    private PersonAvatarView contactImg;
    private ContactSelectionBox selectionBox;
    /**
     * Keyed by username, so picking the same member twice keeps only one entry. Insertion order is
     * kept, which fixes the order of the submitted manager list. The same instance is given to the
     * selection box and the search adapter, and the field is never reassigned, so all of them see
     * every edit.
     */
    private Map<String, UserInfo> selectionMap = new LinkedHashMap<>();
    /**
     * Called in registration order: selection box first, then this activity, then the member
     * fragment. It stays empty until init runs.
     */
    private List<OnContactSelectionChangedListener> listeners = new ArrayList<>();
    private LinearLayout selectedContactLayout;
    private boolean isConnectionAvailable = false;
    private TextView searchInCompanyText;
    private Thread searchThread;
    private String searchText;
    private String searchTag;
    private String accountUsername;
    private String searchInCompanyStr;
    private IGroup mGroup;
    private RFProgressDialog mDialog;
    private TextView resultTooMuchText;
    private List<ContactBean> searchContactList;
    private Button clearBtn;
    private ListView searchResultList;
    private ContactSearchListAdapter searchContactAdapter;
    private LinearLayout searchResultContainer;
    private TextView searchResultEmptyHintText;
    private RelativeLayout searchResultHintLayout;
    private RelativeLayout cancelRelativeLayout;
    private ImageButton searchClearBtn;
    private EditText searchEditText;

    private GroupMemberFragment groupMemberFragment;
    private ViewPager mPager;
    private LinearLayout viewPagerContainer;
    private FragmentPagerAdapter mPagerAdapter;
    /**
     * Rebuilt by each initService call and scanned on every keystroke by the text watcher. It
     * holds vCard UserInfo objects, not the lighter objects built for owners.
     */
    private List<UserInfo> groupMemberList = new ArrayList<>();



    /**
     * Orders entries by sort key and uses the username only to break ties. For example, two
     * entries that both have sort key "L" are ordered by username, so "anna" comes before "ben".
     */
    private static Comparator<RosterEntity> comparator = new Comparator<RosterEntity>() {
        @Override
        public int compare(RosterEntity lhs, RosterEntity rhs) {
            int result = lhs.getSortKey().compareTo(rhs.getSortKey());
            if (result == 0) {
                return lhs.getUsername().compareTo(rhs.getUsername());
            } else {
                return result;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_manage);
        // The group id comes from the "groupId" intent extra and is used both to load the group
        // and to build the member fragment.
        groupId = getIntent().getStringExtra("groupId");
        accountUsername = RuixinApp.getInstance().getAccountName();
    }

    /**
     * Called from every onStart, so members are reloaded each time the screen becomes visible.
     * groupMemberList is cleared here, but selectionMap is not, so earlier picks survive a reload
     * and owners are simply put again under the same key.
     */
    private void initService(){
        GroupManager groupManager = RuixinInstance.getInstance().getGroupManager();
        groupMemberList.clear();
        // getGroup, the mGroup assignment and the member conversion run on the shared pool. Each
        // member is then emitted separately on the main thread. doFinally notifies all listeners
        // once, after completion or after an error.
        Observable.just(groupId)
                .map(s -> groupManager.getGroup(s, this))
                .map(mGroup -> {
                    // Stored on the pool thread. onSubmitButtonClick refuses to submit while this
                    // is still null.
                    this.mGroup = mGroup;
                    return mGroup.Member2GroupMemberFromDB(mGroup.getMemberList());
                })
                .flatMap((Function<List<GroupMember>, ObservableSource<GroupMember>>) Observable::fromIterable)
                .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::notifySelectionChanged)
                .subscribe(groupMember -> {
                    // Only used when the member is an owner. It carries just the name and avatar
                    // fields taken from the GroupMember.
                    UserInfo info = new UserInfo();
                    info.setUsername(groupMember.getUsername());
                    info.setRealName(groupMember.getRealname());
                    info.setAvatarBlob(groupMember.getAvatar());
                    // Owners are put into the selection at load time. They therefore count toward
                    // the manager cap and appear in the selection box from the start.
                    if (groupMember.getAffiliation().equals("owner")){
                        selectionMap.put(groupMember.getUsername(), info);
                    }
                    // The search list takes whatever the vCard manager returns for this username,
                    // not the GroupMember fields. Search later reads its real name, pinyin and
                    // username.
                    UserInfo userInfo = RuixinInstance.getInstance().getVCardManager().getUserInfo(groupMember.getUsername());
                    groupMemberList.add(userInfo);
                }, throwable -> LogUtils.e(TAG, "initService Fail: " + throwable.getMessage()));
        // Runs once, on the main thread right after the first subscribe. The member callbacks are
        // observed on the main thread, so they can only run after this returns and the views exist.
        if (selectionBox == null) {
            init();
        }
    }

    /**
     * Runs only once, guarded by the null check on selectionBox in initService. It binds the
     * views, registers the three selection listeners, and hands the shared selectionMap to the
     * selection box, the member fragment and the search adapter.
     */
    private void init() {
        cancelRelativeLayout =  findViewById(R.id.rl_cancel_member_manage);
        searchClearBtn = findViewById(R.id.manager_manage_search_clear_btn);
        searchEditText =findViewById(R.id.manager_manage_search_edit_text);
        mPager = findViewById(R.id.pager);
        viewPagerContainer = findViewById(R.id.viewpager_container);
        searchResultContainer = findViewById(R.id.search_result_container);
        searchResultList = findViewById(R.id.search_result_list);
        searchResultEmptyHintText = findViewById(R.id.search_result_empty_hint_text);
        selectionBox = findViewById(R.id.selected_contacts_container);

        searchInCompanyText = findViewById(R.id.search_result_text);
        resultTooMuchText = findViewById(R.id.search_result_too_much_text);
        clearBtn = findViewById(R.id.select_clear_btn);
        contactImg = findViewById(R.id.contact_userhead_img);
        searchResultHintLayout = findViewById(R.id.search_result_hint_layout);
        clearBtn.setOnClickListener(mOnClickListener);
        // 设置默认头像
        contactImg.showAvatar(
                FileUtils.getResourceUri(R.drawable.pb_contact).toString(), AvatarManager.getAvatarState("0"));
        // The selection box is registered first, so it refreshes before the activity and the
        // fragment on every notify.
        addSelectionListener(selectionBox);
        selectionBox.setContactsMap(selectionMap);
        selectionBox.setOnContactClickListener(mOnContactClickListener);

        SerializableUserMap serializableUserMap = new SerializableUserMap();
        serializableUserMap.setMap(selectionMap);
        // The fragment receives the current selection wrapped in a SerializableUserMap, together
        // with the group id. Its clicks come back through mOnGroupMemberClickListener.
        groupMemberFragment = GroupMemberFragment.newInstance(serializableUserMap, groupId);
        groupMemberFragment.setOnGroupMemberClickListener(mOnGroupMemberClickListener);
        List<PagerFragment> fragments = new ArrayList<>();
        fragments.add(groupMemberFragment);
        mPagerAdapter = new ContactsFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mPager.setAdapter((ContactsFragmentPagerAdapter) mPagerAdapter);

        searchEditText.setOnFocusChangeListener(mOnFocusChangeListener);
        searchEditText.setOnTouchListener(mOnTouchListener);
        searchEditText.addTextChangedListener(mTextWatcher);
        searchClearBtn.setOnClickListener(mOnClickListener);
        cancelRelativeLayout.setOnClickListener(mOnClickListener);
        // The search adapter reads searchContactList directly, so the text watcher edits that list
        // in place and then calls notifyDataSetChanged instead of creating a new adapter.
        searchContactList = new ArrayList<>();
        searchContactAdapter = new ContactSearchListAdapter(this, searchContactList);
        // Gives the adapter the live selection map, so each row's selected state follows every
        // toggle.
        searchContactAdapter.setSelectedMap(this.selectionMap);
        searchContactAdapter.setSelectable(true);
        searchContactAdapter.setShowAlpha(false);
        searchResultList.setAdapter(searchContactAdapter);
        addSelectionListener(this);
        addSelectionListener(groupMemberFragment);
        searchResultList.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * Only afterTextChanged does any work. It filters the loaded members locally; no network
     * search happens here.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String keyStr = s.toString();
            // Whitespace-only input counts as empty. The results are hidden, and which panel shows
            // depends on focus: a focused field keeps the pager hidden, while an unfocused field
            // shows it again.
            if (TextUtils.isEmpty(keyStr.trim())) {
                searchClearBtn.setVisibility(View.GONE);
                searchResultContainer.setVisibility(View.GONE);
                if (searchEditText.hasFocus()) {
                    viewPagerContainer.setVisibility(View.GONE);
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    viewPagerContainer.setVisibility(View.VISIBLE);
                    clearBtn.setVisibility(View.GONE);
                }
                searchEditText.setHint(getResources().getString(R.string.manager_manage_search_hint));
            } else {
                searchResultContainer.setVisibility(View.VISIBLE);
                selectionBox.setVisibility(View.VISIBLE);
                searchClearBtn.setVisibility(View.VISIBLE);
                searchEditText.setHint("");
                clearBtn.setVisibility(View.VISIBLE);
                viewPagerContainer.setVisibility(View.GONE);
                resultTooMuchText.setVisibility(View.GONE);
                // The result list is rebuilt from scratch on every change. It is a
                // case-insensitive substring match on real name, pinyin or username. For example,
                // "Li" becomes "li" and matches a real name "Li Lei", a pinyin "lilei" or a
                // username "li01".
                searchContactList.clear();
                keyStr = keyStr.toLowerCase(Locale.getDefault());
                for (int i = 0; i < groupMemberList.size(); i++) {
                    ContactBean bean = new ContactBean();
                    UserInfo info = groupMemberList.get(i);
                    // Both flags are set to "true" for every result; onItemClick checks these
                    // flags before allowing a selection.
                    bean.setIsFriend("true");
                    bean.setIsSuper("true");
                    bean.setLogin_id(info.getUsername());
                    bean.setName(info.getRealName());
                    // getRealName, getPinyin and getUsername must all be non-null for every entry
                    // in groupMemberList, because each is lowercased here.
                    if (info.getRealName().toLowerCase(Locale.getDefault()).contains(keyStr) || info.getPinyin().toLowerCase(Locale.getDefault()).contains(keyStr)
                            || info.getUsername().toLowerCase(Locale.getDefault()).contains(keyStr)){
                        searchContactList.add(bean);
                    }
                }
                searchContactAdapter.notifyDataSetChanged();
                // Shows the empty-result hint only when no member matched the current text.
                if (searchContactList.size() == 0) {
                    searchResultEmptyHintText.setVisibility(View.VISIBLE);
                } else {
                    searchResultEmptyHintText.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Returns false so the EditText still handles the touch itself, such as placing the cursor and
     * opening the keyboard; this listener only makes sure the field takes focus.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() == R.id.manager_manage_search_edit_text) {
                searchEditText.requestFocus();
            }
            return false;
        }
    };

    /**
     * Toggles a member picked in the fragment. Removing is refused for the signed-in account,
     * which shows a toast instead. Adding is refused once the map already holds
     * Constants.GROUP_MAX_MANAGER_COUNT entries, owners included. For example, if the cap were 3
     * and the map held the owner plus two picks, a fourth pick would only show the limit toast.
     */
    GroupMemberFragment.OnGroupMemberClickListener mOnGroupMemberClickListener = new GroupMemberFragment.OnGroupMemberClickListener() {

        @Override
        public void onGroupMemberClicked(UserInfo groupMember) {
            String userName = groupMember.getUsername();
            if (selectionMap.containsKey(userName)){
                if (!userName.equals(accountUsername)){
                    selectionMap.remove(userName);
                }else {
                    RFToast.show(ManagerManageActivity.this, getResources().getString(R.string.bnxzzj));
                }
            }else {
                if (selectionMap.size() >= Constants.GROUP_MAX_MANAGER_COUNT){
                    RFToast.show(ManagerManageActivity.this, getResources().getString(R.string.manager_max_set) +
                            Constants.GROUP_MAX_MANAGER_COUNT+ getResources().getString(R.string.manager_count));
                }else {
                    selectionMap.put(userName, groupMember);
                }
            }
            // Notifies even when nothing changed, such as a refused add, so that every view
            // redraws from the map.
            notifySelectionChanged();
        }
    };

    /**
     * Clicks on chips in the selection box can only remove an entry; clicking a name that is not
     * in the map does nothing. Trying to remove the signed-in account shows the toast from
     * showNoSelfDialog instead.
     */
    ContactSelectionBox.OnContactClickListener mOnContactClickListener = new ContactSelectionBox.OnContactClickListener() {
        @Override
        public void onContactClick(UserInfo contact) {
            if (selectionMap == null) {
                return;
            }
            if (selectionMap.containsKey(contact.getUsername())) {
                if (!contact.getUsername().equals(accountUsername)) {
                    selectionMap.remove(contact.getUsername());
                }else{
                    showNoSelfDialog();
                }
                notifySelectionChanged();
            }
        }

        @Override
        public void onSubmitButtonClick() {
            // Submitting is blocked until the group has loaded and at least one member is
            // selected. The box's submit button is re-enabled through setSubmitBtnEnabled before
            // the toast.
            if (mGroup == null || selectionMap.size() < 1){
                selectionBox.setSubmitBtnEnabled();
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.qzstjywtlzcy), Toast.LENGTH_SHORT).show();
                return;
            }

            // Builds one GroupMember per selected user, in the map's insertion order, copying
            // avatar, names, active flag and avatar URL. The affiliation is not set.
            List<GroupMember> managerList = new ArrayList<>();
            for (UserInfo user: selectionMap.values()){
                GroupMember groupMember = new GroupMember();
                groupMember.setAvatar(user.getAvatarBlob());
                groupMember.setRealname(user.getRealName());
                groupMember.setUsername(user.getUsername());
                groupMember.setIsActive(user.getIsActive());
                groupMember.setAvatarUrl(user.getAvatarUrl());
                managerList.add(groupMember);
            }
            // modifyManagerList runs on the pool thread (subscribeOn). Its result is delayed by
            // 200 ms and then delivered on the main thread. The emitter never completes, so the
            // empty onComplete callback does not run, and finish is called from onNext or onError
            // instead.
            Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                emitter.onNext(mGroup.modifyManagerList(managerList));
            }).delay(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                    .subscribe(aBoolean -> {
                        if (!aBoolean){
                            ToastUtils.showLong(R.string.tips_modify_group_manager_fail);
                        }else{
                            ToastUtils.showLong(R.string.tips_modify_group_manager_success);
                        }
                        // The screen closes whether the change succeeded or failed. Only the toast
                        // differs.
                        finish();
                    }, throwable -> {
                        ToastUtils.showLong(R.string.tips_modify_group_manager_fail);
                        finish();
                    }, () -> {
                    }, disposable -> {
                        // The subscription is kept in disposableList, which comes from the base
                        // activity.
                        disposableList.add(disposable);
                    });
        }
    };

    /**
     * The position indexes searchContactList, so that list must stay in step with the adapter's
     * rows. Members flagged as friend or super toggle their selection, with the same self check
     * and cap as the fragment. Any other contact leads to a profile screen or a friend-request
     * dialog instead.
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ContactBean contact = searchContactList.get(position);
            if (contact.isSuper() || contact.isFriend()) {
                String userName = contact.getLogin_id();
                // The self check here compares against the account's userId() from RuixinInstance,
                // not accountUsername.
                if (userName.equals(RuixinInstance.getInstance().getRuixinAccount().userId())){
                    RFToast.show(ManagerManageActivity.this,getResources().getString(R.string.bnxzzj) );
                    return;
                }
                if (TextUtils.isEmpty(userName)) return; // 无效账号
                if (selectionMap.containsKey(userName)) {
                    selectionMap.remove(userName);
                } else {
                    if (selectionMap.size() >= Constants.GROUP_MAX_MANAGER_COUNT) {
                        RFToast.show(ManagerManageActivity.this, getResources().getString(R.string.manager_max_set) +
                                        Constants.GROUP_MAX_MANAGER_COUNT + getResources().getString(R.string.manager_count));
                    } else {
                        // The map stores a UserInfo converted from the search bean. That object is
                        // what onSubmitButtonClick later turns into a GroupMember.
                        selectionMap.put(userName, ContactManager.convertBeanToUser(contact));
                    }
                }
            } else {
                // In the party environment, a non-friend opens a profile screen through ARouter,
                // passing the friend permission and the contact id. Otherwise a confirm dialog
                // offers a friend request.
                if (AppConfig.APP_EVIROMENT_PARTY){
                    ARouter.getInstance().build(ARouterConfig.getNonFreindUserInfoActivityRouter())
                            .withInt("friend_permit", contact.getFriend_permit())
                            .withString("contactJid", contact.getLogin_id()).navigation();
                }else {
                    RFDialog dialog = new RFDialog(ManagerManageActivity.this);
                    dialog
                        .setContent(getResources().getString(R.string.nxysqjqwhycnfqhh))
                        .setRightButton(getResources().getString(R.string.shenqing), v -> {
                            dialog.close();
                            ContactsPopUpApplyDialog dialog1 = new ContactsPopUpApplyDialog(ManagerManageActivity.this);
                            dialog1.setNegativeButton(getResources().getString(R.string.quxiao), null)
                                    .setPositiveButton(getResources().getString(R.string.fasong), v1 -> {
                                        String addMsg = dialog1.getContent();
                                        // The request message must be non-empty and at most 100
                                        // characters. Either failure shows a toast and keeps the
                                        // dialog open.
                                        if (TextUtils.isEmpty(addMsg)) {
                                            RFToast.show(ManagerManageActivity.this, getResources().getString(R.string.qsryyhfs));
                                            return;
                                        }
                                        if(addMsg.length()>100){
                                            RFToast.show(ManagerManageActivity.this, getResources().getString(R.string.srwzgdqjjhzfs));
                                            return;
                                        }
                                        // applyFriend runs on the pool because it can throw
                                        // IOException. Results are posted back through handler so
                                        // the dialog and toast are touched on the main thread. If
                                        // applyFriend returns false, nothing is posted and the
                                        // dialog stays open.
                                        RuixinThreadPool.getPool().execute(() -> {
                                            try {
                                                boolean flag = RuixinInstance.getInstance().getFriendsManager().applyFriend(contact.getLogin_id(), contact.getName(), addMsg);
                                                if (flag) {
                                                    handler.post(() -> {
                                                        dialog1.close();
                                                        RFToast.show(ManagerManageActivity.this, "发送成功\n请等待对方同意");
                                                    });
                                                }
                                            } catch (IOException | ServiceErrorException e) {
                                                handler.post(() -> {
                                                    dialog1.close();
                                                    RFToast.show(ManagerManageActivity.this,  e.getMessage());
                                                });
                                            }
                                        });

                            });
                            dialog1.show();
                            // Fills the request field with the app's default add-friend message
                            // after the dialog has been shown.
                            dialog1.setContent(RuixinApp.getInstance().getAddFriendMsg());
                        })
                        .setLeftButton(getResources().getString(R.string.quxiao), null)
                        .show();

                }

            }
            // Reached after every branch except the self and empty-id early returns, so all
            // listeners redraw even when only a dialog was opened.
            notifySelectionChanged();
        }
    };

    /**
     * Created while the activity is being built on the main thread, so the runnables posted to it
     * run on the main looper.
     */
    private Handler handler = new Handler();

    private Handler searchHandler = new SearchHandler(this);

    /**
     * Static, with only a weak reference to the activity, so a queued message does not keep a
     * finished activity alive. If the activity has already been collected, the message is dropped.
     */
    static class SearchHandler extends Handler {
        WeakReference<ManagerManageActivity> weakReference;

        public SearchHandler(ManagerManageActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ManagerManageActivity activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_SUCCESS:
                        activity.messageSuccess();
                        break;
                    case MSG_FAILURE:
                        activity.messageFaild();
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * One listener serves the search-clear button, the cancel row, the search hint text and the
     * exit-search button, told apart by view id.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int vid = v.getId();
            if (vid == R.id.manager_manage_search_clear_btn) {
                // Setting null text fires afterTextChanged with empty input. requestFocus then
                // keeps the user in search mode, so the pager stays hidden.
                searchEditText.setText(null);
                searchEditText.requestFocus();
                searchEditText.setHint(getResources().getString(R.string.manager_manage_search_hint));
                if (searchEditText.hasFocus()) {
                    viewPagerContainer.setVisibility(View.GONE);
                    searchClearBtn.setVisibility(View.VISIBLE);
                } else {
                    searchEditText.setHint(getResources().getString(R.string.manager_search_member));
                    viewPagerContainer.setVisibility(View.VISIBLE);
                    searchClearBtn.setVisibility(View.INVISIBLE);
                }
                searchResultContainer.setVisibility(View.GONE);

            } else if (vid == R.id.rl_cancel_member_manage) {
                finish();
            } else if (vid == R.id.search_result_text) {
                // 点击搜索提示不做处理
            } else if (vid == R.id.select_clear_btn) {
                // Leaves search mode entirely. Clearing focus also triggers the focus listener,
                // which hides the keyboard, and the member pager is shown again.
                searchEditText.setText(null);
                searchEditText.clearFocus();
                searchEditText.setHint(getResources().getString(R.string.manager_search_member));
                searchClearBtn.setVisibility(View.INVISIBLE);
                searchResultContainer.setVisibility(View.GONE);
                viewPagerContainer.setVisibility(View.VISIBLE);
                clearBtn.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Colors the characters of str from startPos up to endPos, with endPos excluded. endPos must
     * not exceed the string length, or setSpan throws.
     */
    private void setTextHintView(String str, int color, int startPos, int endPos) {
        SpannableStringBuilder sb = new SpannableStringBuilder(str);
        sb.setSpan(new ForegroundColorSpan(color), startPos, endPos,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        searchInCompanyText.setText(sb);
    }

    /**
     * Closes any progress dialog, rebinds the adapter to searchContactList, hides the hint texts
     * and shows the results in place of the pager.
     */
    private void messageSuccess() {
        dialogDiamiss();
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
     * Closes the progress dialog, shows a toast, and keeps the results area visible with the hint
     * layout showing instead of rows.
     */
    private void messageFaild() {
        dialogDiamiss();
        RFToast.show(ManagerManageActivity.this, getResources().getString(R.string.mysdfhtjdtsqnzxss));
        searchInCompanyText.setVisibility(View.VISIBLE);
        searchResultHintLayout.setVisibility(View.VISIBLE);
        searchResultContainer.setVisibility(View.VISIBLE);
        viewPagerContainer.setVisibility(View.GONE);
    }

    /**
     * Gaining focus always hides the pager; results are shown only if text is present. Losing
     * focus always returns to the pager and hides the keyboard. The search-clear button follows
     * only whether text is present.
     */
    View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getId() == R.id.manager_manage_search_edit_text) {
                if (hasFocus) {
                    clearBtn.setVisibility(View.VISIBLE);
                    if (searchEditText.getText().length() > 0) {
                        searchEditText.setHint("");
                        searchResultContainer.setVisibility(View.VISIBLE);
                        viewPagerContainer.setVisibility(View.GONE);
                    } else {
                        searchEditText.setHint( getResources().getString(R.string.manager_manage_search_hint));
                        searchResultContainer.setVisibility(View.GONE);
                        viewPagerContainer.setVisibility(View.GONE);
                    }
                } else {
                    if (searchEditText.getText().length() > 0) {
                        clearBtn.setVisibility(View.VISIBLE);
                        searchEditText.setHint("");
                    } else {
                        searchEditText.setHint( getResources().getString(R.string.manager_search_member));
                        clearBtn.setVisibility(View.GONE);
                    }
                    searchResultContainer.setVisibility(View.GONE);
                    viewPagerContainer.setVisibility(View.VISIBLE);
                    hideKeyboard();
                }
                if (searchEditText.getText().length() > 0) {
                    searchClearBtn.setVisibility(View.VISIBLE);
                } else {
                    searchClearBtn.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * peekDecorView returns null if the window has no decor view yet, in which case there is no
     * token and the keyboard is left alone.
     */
    public void hideKeyboard() {
        View v = getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard and closes the progress dialog before the activity goes away, so neither
     * stays attached to a closing window.
     */
    @Override
    public void finish() {
        hideKeyboard();
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.finish();
    }

    private void addSelectionListener(OnContactSelectionChangedListener listener) {
        listeners.add(listener);
    }

    /**
     * Calls every registered listener in registration order. Before init runs, the list is empty
     * and the call does nothing.
     */
    private void notifySelectionChanged() {
        for (OnContactSelectionChangedListener l : listeners) {
            l.onContactSelectionChanged();
        }
    }

    /**
     * Redraws the search rows so their selected state matches the shared map.
     */
    @Override
    public void onContactSelectionChanged() {
        searchContactAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the live map rather than a copy, so callers that change it change the selection seen
     * by every view.
     */
    public Map<String, UserInfo> getSelectionMap() {
        return selectionMap;
    }

    public void showNoSelfDialog() {
        Toast.makeText(getApplicationContext(),
                getResources().getString(R.string.cjzbuksc), Toast.LENGTH_SHORT).show();
    }

    /**
     * Dismisses only a dialog that exists and is currently showing.
     */
    private void dialogDiamiss() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * Reloads the group members every time the activity becomes visible. The view wiring inside
     * initService still happens only once.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initService();
    }

    /**
     * Cancels the pending requests registered under this activity's TAG when the screen leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        RuixinInstance.getInstance().cancelRequest(TAG);
    }

    /**
     * Adds nothing to the default onStop.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

}
