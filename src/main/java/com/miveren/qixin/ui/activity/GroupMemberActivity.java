/*
 * Shows one group's members in a grid, along with the group's settings rows: name, notification
 * switch, QR code, files, managers and an exit button. Two loaders fill the same memberList that
 * the grid adapter holds. onStart calls initService, which decodes the member JSON stored in the
 * group info. onResume calls refreshMemberList, which sorts and converts the group's live member
 * list on a worker pool and updates views on the main thread. Both loaders recompute isOwner, the
 * owner names and the title, and UPDATE or KICK events from the group reach onNotify, which the
 * handler turns into a reload or a departure.
 */
package com.miveren.qixin.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.manager.IProcessor;
import com.miveren.qixin.module.manager.group.IGroup;
import com.miveren.qixin.module.manager.notification.NotificationManager;
import com.miveren.qixin.module.model.RuixinTypes;
import com.miveren.qixin.service.im.engine.interfaces.group.IRuixinGroupApi;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.service.aidl.bean.GroupMember;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.GroupInfo;
import com.miveren.qixin.subapps.contacts.activity.CacheActivity;
import com.miveren.qixin.subapps.contacts.bean.ContactBean;
import com.miveren.qixin.ui.adapter.GroupMemberGridAdapter;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.widget.NoScrollGridView;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFProgressDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFSingleButtonDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群组信息
 */
public class GroupMemberActivity extends BaseFingerprintActivity implements IProcessor<RuixinTypes.GroupNotify, BaseChatMessage> {

    private static final String TAG = "GroupMemberActivity";
    /**
     * Message codes that onNotify sends to the handler; they are plain ints that mirror the
     * RuixinTypes.GroupNotify values.
     */
    private static final int UPDATE = 1;
    private static final int KICK = 2;
    private Context mContext;
    private NoScrollGridView mGridView;
    private TextView exitGroupTextView;
    private RelativeLayout backRelativeLayout;
    private TextView groupNameText;
    private CheckBox checkBox;
    private CheckBox groupInfoSaveCheckBox;
    /**
     * Backs the grid: the adapter is built over this same list, so both loaders clear and refill
     * it in place and then call notifyDataSetChanged instead of replacing the list.
     */
    private List<GroupMember> memberList;
    private GroupMemberGridAdapter mAdapter;
    RFProgressDialog miverenProgressDialog;
    /**
     * Recomputed on every load and read by the name row click to decide between the rename page
     * and the no-permission dialog.
     */
    boolean isOwner = false;//群主状态初始为非群主
    /**
     * entryId is the group id from the launching intent and is passed to each page opened from
     * here; groupName is overwritten by every load.
     */
    String groupName, entryId;
    private String groupCreator, displayName;
    private RelativeLayout groupNameLayout, groupSaveLayout, groupQrCodeLayout,
            groupInfoFilesLayout, groupManagerLayout;
    private ImageView groupNameArrow;
    private TextView managerNameText;
    private ImageView managerIconImage;
    IGroup groupChat;
    /**
     * Class simple name of the page that opened this one, from the groupOrigin extra;
     * backToPreviousActivity compares it with GroupListActivity.
     */
    private String originPage;
    /**
     * Holds the refreshMemberList subscriptions so onDestroy can cancel any still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Built without a Looper while the activity is created on the main thread, so it runs there;
     * it moves group events and callback results onto the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // UPDATE reloads the member list and KICK leaves this page. Other message codes reach
            // super without any action here.
            if (msg.what == UPDATE) {
                refreshMemberList();
            } else if (msg.what == KICK) {
                backToPreviousActivity();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * memberList is created before the adapter so that the adapter and later loads share one list,
     * and initView must run before setAdapter because it looks up mGridView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        mContext = this;
        memberList = new ArrayList<>();
        initView();
        mAdapter = new GroupMemberGridAdapter(this, memberList);
        mGridView.setAdapter(mAdapter);
        // Registers this page so that CacheActivity.finishSingleActivityByClass can close it from
        // backToPreviousActivity.
        CacheActivity.addActivity(this);
        this.originPage = getIntent().getStringExtra("groupOrigin");
        // A missing extra becomes an empty string, which matches no class name, so
        // backToPreviousActivity then reopens no list page.
        if (originPage == null) {
            originPage = "";
        }
    }

    /**
     * Reads the entryId and displayName extras first because initNotification, called below, needs
     * entryId.
     */
    private void initView() {
        entryId = getIntent().getStringExtra("entryId");
        displayName = getIntent().getStringExtra("displayName");
        mGridView = findViewById(R.id.group_members_list);
        exitGroupTextView = findViewById(R.id.group_info_exit_btn);
        groupNameLayout = findViewById(R.id.group_info_name_layout);
        groupSaveLayout = findViewById(R.id.group_info_save_layout);
        groupNameText = findViewById(R.id.group_name_text);
        groupNameArrow = findViewById(R.id.group_name_arrow);
        backRelativeLayout = findViewById(R.id.rl_back_group_info);
        checkBox = findViewById(R.id.checkbox_message);
        groupInfoSaveCheckBox = findViewById(R.id.group_info_save_check_box);
        groupQrCodeLayout = findViewById(R.id.group_info_qrcode_layout);
        groupInfoFilesLayout = findViewById(R.id.group_info_files_layout);
        groupManagerLayout = findViewById(R.id.group_info_manager_layout);
        managerNameText = findViewById(R.id.manager_name_text);
        managerIconImage = findViewById(R.id.manager_icon_image);
        // Spinner shown while leaving the group; back can cancel it, but a touch outside cannot.
        miverenProgressDialog = new RFProgressDialog(this);
        miverenProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        miverenProgressDialog.setIndeterminate(false);
        miverenProgressDialog.setCancelable(true);
        miverenProgressDialog.setCanceledOnTouchOutside(false);
        miverenProgressDialog.setMessage(getResources().getString(R.string.jiazaizhong));

        initNotification();
        backRelativeLayout.setOnClickListener(clickListener);
        groupNameLayout.setOnClickListener(clickListener);
        groupSaveLayout.setOnClickListener(clickListener);
        exitGroupTextView.setOnClickListener(clickListener);
        mGridView.setOnItemClickListener(mOnItemClickListener);
        groupQrCodeLayout.setOnClickListener(clickListener);
        groupInfoFilesLayout.setOnClickListener(clickListener);
        groupManagerLayout.setOnClickListener(clickListener);
    }

    //点击自己时的提示
    public void showNoSelfDialog() {
        Toast.makeText(getApplicationContext(),
                getResources().getString(R.string.nbnhzjlt), Toast.LENGTH_LONG).show();

    }

    /**
     * Removing pending messages keeps a queued UPDATE or KICK from touching views after destroy,
     * and disposing keeps a refresh result from reaching them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        miverenProgressDialog.dismiss();
        handler.removeCallbacksAndMessages(null);
        disposables.dispose();
    }

    /**
     * Wraps the callback-based getGroupInfo in an Observable subscribed on RuixinThreadPool, so
     * the map step also runs there, and only the final consumer runs on the main thread. A
     * getGroupInfo error, or an exception thrown before the consumer, ends in the error consumer,
     * which only logs it and leaves the grid unchanged.
     */
    private void refreshMemberList() {
        disposables.add(Observable.create(new ObservableOnSubscribe<GroupInfo>() {
            @Override
            public void subscribe(ObservableEmitter<GroupInfo> e) throws Exception {
                // Only onNext is emitted, never onComplete, so the subscription stays in
                // disposables until onDestroy disposes it.
                groupChat.getGroupInfo(new IResultCallback<GroupInfo>() {
                    @Override
                    public void onResult(GroupInfo groupInfo) {
                        e.onNext(groupInfo);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        e.onError(new Exception(errorMsg));
                    }
                });
            }
        }).map(new Function<GroupInfo, List<GroupMember>>() {
            @Override
            public List<GroupMember> apply(GroupInfo groupInfo) throws Exception {
                // Set on the worker thread; the consumer reads it after the hop to the main
                // thread.
                groupName = groupInfo.getGroup_name();
                // This local list shadows the adapter's memberList field; it holds the API's
                // Member objects, not GroupMember.
                List<IRuixinGroupApi.Member> memberList = groupChat.getMemberList();
                // Two sorts give a combined order because Collections.sort is stable: first id
                // ascending, then role descending, so equal roles keep id order. Example: (role 1,
                // id b), (2, c), (1, a) become (2, c), (1, a), (1, b).
                Collections.sort(memberList, (IRuixinGroupApi.Member groupUser, IRuixinGroupApi.Member t1) -> groupUser.getId().compareTo(t1.getId()));
                // Equal roles compare as 0, so the id order from the previous sort survives.
                Collections.sort(memberList, (IRuixinGroupApi.Member groupUser, IRuixinGroupApi.Member t1) -> {
                            if (groupUser.getRole() > t1.getRole())
                                return -1;
                            else if (groupUser.getRole() == t1.getRole())
                                return 0;
                            else
                                return 1;
                        }
                );
                // Converts the sorted Member list into the GroupMember type that the grid adapter
                // displays.
                return groupChat.Member2GroupMember(memberList);
            }
        })
                .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<GroupMember>>() {
                    @Override
                    public void accept(List<GroupMember> members) throws Exception {
                        // Starts from the non-owner state, so a user who is no longer owner loses
                        // the manager entry; the loop below restores it for an owner.
                        groupManagerLayout.setEnabled(false);//成员隐藏群管理设置
                        managerIconImage.setVisibility(View.GONE);//成员隐藏群管理设置
                        isOwner = false;
                        memberList.clear();
                        memberList.addAll(members);
                        // Owner means affiliation owner plus a username equal to the signed-in
                        // account name; the loop stops at the first match.
                        for (int i = 0; i < memberList.size(); i++) {
                            if (memberList.get(i).getAffiliation().equals("owner")
                                    && memberList.get(i).getUsername().equals(RuixinApp.getInstance().getAccountName())) {
                                isOwner = true;
                                mAdapter.setOwner(true);
                                groupManagerLayout.setEnabled(true);
                                managerIconImage.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                        // Collects each owner's real name followed by the 、 separator; owners A
                        // and B give A、B、 before trimming.
                        StringBuffer strMg = new StringBuffer();
                        for (int i = 0; i < memberList.size(); i++) {
                            if (memberList.get(i).getAffiliation().equals("owner")) {
                                strMg.append(memberList.get(i).getRealname()).append("、");
                            }
                        }
                        // Drops the trailing separator, turning A、B、 into A、B; with no owners the
                        // buffer stays empty.
                        if (strMg.length() > 0) {
                            strMg.deleteCharAt(strMg.length() - 1);
                        }
                        // Set even when empty, so a group with no owner clears the old text;
                        // initService sets it only when an owner exists.
                        managerNameText.setText(strMg);
                        // Falls back to the displayName extra when the group has no name.
                        if (TextUtils.isEmpty(groupName)) {
                            groupNameText.setText(displayName);
                        } else {
                            groupNameText.setText(groupName);
                        }

                        if (isOwner) {
                            groupNameArrow.setVisibility(View.VISIBLE);
                            groupNameLayout.setClickable(true);
                        } else {
                            groupNameArrow.setVisibility(View.VISIBLE);
                            groupNameLayout.setClickable(true);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(TAG, "refreshMemberList Fail: " + throwable.getMessage());
                    }
                }));
    }


    /**
     * Gets the group for entryId, passing this activity as the IProcessor that onNotify serves.
     * Unlike refreshMemberList, it builds members from the user list JSON stored in GroupInfo,
     * records groupCreator, sizes the grid and shows the exit button for non-owners. A null group
     * leaves groupChat null, which the lifecycle methods check, and an error from getGroupInfo is
     * ignored.
     */
    private void initService() {
        groupChat = RuixinInstance.getInstance().getGroupManager().getGroup(entryId, this);
        if (groupChat != null) {
            groupChat.getGroupInfo(new IResultCallback<GroupInfo>() {
                @Override
                public void onResult(GroupInfo info) {
                    // Parsing and conversion run on the callback's thread; only the view work is
                    // posted to the handler.
                    List<IRuixinGroupApi.Member> members = JSON.parseArray(info.getUserListJson(), IRuixinGroupApi.Member.class);
                    List<GroupMember> groupMembers = groupChat.Member2GroupMemberFromDB(members);//群人员获取
                    handler.post(() -> {
                        groupManagerLayout.setEnabled(false);//成员隐藏群管理设置
                        managerIconImage.setVisibility(View.GONE);//成员隐藏群管理设置
                        isOwner = false;
                        memberList.clear();
                        // A null result leaves the grid empty and skips sizing, naming and the
                        // owner checks, so isOwner stays false.
                        if (groupMembers != null) {
                            memberList.addAll(groupMembers);
                            // 根据成员数设置网格高度
                            ViewGroup.LayoutParams linearParams = mGridView.getLayoutParams();
                            // Height is 65 pixels per step: under 4 members it is 65 times the
                            // count, otherwise 65 times the count plus one. For example, 3 members
                            // give 195 and 8 give 585.
                            linearParams.height = 65 * ((memberList.size() / 4) > 0 ? (memberList.size() + 1) : memberList.size());
                            mGridView.setLayoutParams(linearParams);

                            groupName = info.getGroup_name();
                            groupCreator = info.getCreator();
                            for (int i = 0; i < memberList.size(); i++) {
                                if (memberList.get(i).getAffiliation().equals("owner") && memberList.get(i).getUsername().equals(RuixinApp.getInstance().getAccountName())) {
                                    isOwner = true;
                                    mAdapter.setOwner(isOwner);
                                    groupManagerLayout.setEnabled(true);
                                    managerIconImage.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                            StringBuffer strMg = new StringBuffer();
                            for (int i = 0; i < memberList.size(); i++) {
                                if (memberList.get(i).getAffiliation().equals("owner")) {
                                    strMg.append(memberList.get(i).getRealname()).append("、");
                                }
                            }
                            // The manager text is set only when an owner exists, so an earlier
                            // value is kept otherwise.
                            if (strMg.length() > 0) {
                                strMg.deleteCharAt(strMg.length() - 1);
                                managerNameText.setText(strMg);
                            }
                        }
                        if (TextUtils.isEmpty(groupName)) {
                            groupNameText.setText(displayName);
                        } else {
                            groupNameText.setText(groupName);
                        }

                        // Non-owners get the exit button made visible; the name arrow and row are
                        // enabled in both branches.
                        if (isOwner) {
                            groupNameArrow.setVisibility(View.VISIBLE);
                            groupNameLayout.setClickable(true);
                        } else {
                            exitGroupTextView.setVisibility(View.VISIBLE);
                            groupNameArrow.setVisibility(View.VISIBLE);
                            groupNameLayout.setClickable(true);
                        }
                        mAdapter.notifyDataSetChanged();
                    });
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                }
            });
        }
    }

    /**
     * Runs initService on every start, so groupChat is set before onResume opens it and views are
     * refilled each time the page returns.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // open here pairs with close in onPause; a null groupChat from initService skips both.
        if (groupChat != null) {
            groupChat.open(this);
        }
        // Each resume also reloads from the live member list, on top of what initService loaded
        // from the stored JSON.
        refreshMemberList();
    }

    @Override
    protected void onPause() {
        if (groupChat != null) {
            groupChat.close();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Clears the group's unread count when the page stops being visible.
        if (groupChat != null) {
            groupChat.clearUnreadMessageCount();
        }
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page through goBack, and the event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
            // The clicked item decides the action. A null item opens member management, and a
            // contact who is neither friend nor super opens the non-friend profile. The signed-in
            // user gets a toast, and any other member opens a one-to-one chat. The loading dialog
            // shown here is dismissed on each path.
            final GroupMember mem = (GroupMember) parent.getAdapter().getItem(position);
            final RFProgressDialog progressDialogWhite = new RFProgressDialog(GroupMemberActivity.this);
            progressDialogWhite.setMessage(getResources().getString(R.string.global_loading));
            progressDialogWhite.show();
            if (null != mem) {
                RuixinInstance.getInstance().getContactManager().getUserById(mem.getUsername(), new IResultCallback<ContactBean>() {
                    @Override
                    public void onResult(ContactBean bean) {
                        if (null != bean) {
                            // Profile fields travel as route extras; IsSuper, IsFriend and juName
                            // are passed as strings.
                            if (!bean.isFriend() && !bean.isSuper()) {
                                handler.post(() -> ARouter.getInstance().
                                        build(ARouterConfig.getNonFreindUserInfoActivityRouter()).
                                        withInt("friend_permit", bean.getFriend_permit()).
                                        withString("name", bean.getName()).
                                        withString("email", bean.getEmail()).
                                        withString("orgname", bean.getOrgname()).
                                        withString("login_id", bean.getLogin_id()).
                                        withString("company", bean.getCompany()).
                                        withString("office_phone", bean.getOffice_phone()).
                                        withString("mobile_phone", bean.getMobile_phone()).
                                        withString("IsSuper", String.valueOf(bean.isSuper())).
                                        withString("IsFriend", String.valueOf(bean.isFriend())).
                                        withString("juName", String.valueOf(bean.getJuName())).
                                        navigation());
                            } else {
                                handler.post(() -> {
                                    // Compares with the account's userId here, while the owner
                                    // checks compare with the app's account name.
                                    if (RuixinInstance.getInstance().getRuixinAccount().userId().equals(mem.getUsername())) {
                                        showNoSelfDialog();
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(GroupMemberActivity.this, RuiXinCommonChatActivity.class);
                                        intent.putExtra("username", mem.getUsername());
                                        intent.putExtra("displayName", mem.getRealname());
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                        // Runs whether or not bean was null, so the dialog closes even when no
                        // page opens.
                        handler.post(() -> {
                            if (null != progressDialogWhite || progressDialogWhite.isShowing()) {
                                progressDialogWhite.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onError(int i, String s) {
                        handler.post(() -> {
                            if (null != progressDialogWhite || progressDialogWhite.isShowing()) {
                                progressDialogWhite.dismiss();
                            }
                        });
                        // The error text from getUserById is shown as a toast after the dialog
                        // dismissal that was posted before it.
                        handler.post(() -> RFToast.show(GroupMemberActivity.this, s));
                    }
                });
            } else {
                handler.post(() -> {
                    if (null != progressDialogWhite || progressDialogWhite.isShowing()) {
                        progressDialogWhite.dismiss();
                    }
                    Intent intent = new Intent();
                    intent.setClass(GroupMemberActivity.this, MemberManageActivity.class);
                    intent.putExtra("entryId", entryId);
                    startActivity(intent);
                });
            }

        }
    };

    /**
     * Dispatches every settings-row click by view id; an id with no branch does nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_back_group_info) {
                goBack();
            } else if (id == R.id.group_info_exit_btn) {
                // Leaving needs confirmation; only the left button starts the exit, and the right
                // button is given no action.
                final RFDialog dialog = new RFDialog(GroupMemberActivity.this);
                dialog.setContent(getResources().getString(R.string.tuichutaolunzu)).setLeftButton(
                        getResources().getString(R.string.queding), v1 -> {
                            dialog.close();
                            miverenProgressDialog.show();
                            // On success, the group's notification status and the group object are
                            // released and the app routes to the main page; on failure, the
                            // spinner closes and the error message is shown.
                            groupChat.exit(new IResultCallback() {
                                @Override
                                public void onResult(Object o) {
                                    NotificationManager.getInstance(GroupMemberActivity.this).releaseNotificationStatusBean(entryId);
                                    groupChat.release();
                                    miverenProgressDialog.dismiss();
                                    ARouter.getInstance().build(ARouterConfig.getMainActivityRouter()).navigation();
                                }

                                @Override
                                public void onError(int i, String s) {
                                    miverenProgressDialog.dismiss();
                                    RFToast.show(GroupMemberActivity.this, s);
                                }
                            });
                        }
                ).setRightButton(getResources().getString(R.string.quxiao), null).show();
            } else if (id == R.id.group_info_name_layout) {
                // isOwner reflects the most recent finished load; non-owners get a no-permission
                // dialog instead of the rename page.
                if (isOwner) {
                    Intent intent = new Intent();
                    intent.setClass(GroupMemberActivity.this, ChangeGroupNameActivity.class);
                    intent.putExtra("entryId", entryId);
                    intent.putExtra("groupName", groupName);
                    // Request code 10110 is matched in onActivityResult to show any error from the
                    // rename page.
                    startActivityForResult(intent, 10110);
                } else {
                    final RFSingleButtonDialog dialog = new RFSingleButtonDialog(GroupMemberActivity.this);
                    dialog.setContent(getResources().getString(R.string.group_not_authority)).setNegativeButton(
                            getResources().getString(R.string.queding), v1 -> {
                                dialog.dismiss();
                            }
                    ).show();
                }
            } else if (id == R.id.group_info_qrcode_layout) {
                Intent intent = new Intent();
                intent.putExtra("groupId", entryId);
                intent.putExtra("groupName", groupName);
                intent.setClass(GroupMemberActivity.this, GroupQrCodeActivity.class);
                startActivity(intent);
            } else if (id == R.id.group_info_files_layout) {
                Intent intent = new Intent();
                intent.putExtra("groupId", entryId);
                intent.putExtra("groupName", groupName);
                intent.setClass(GroupMemberActivity.this, GroupFilesActivity.class);
                startActivity(intent);
            } else if (id == R.id.group_info_manager_layout) {
                // The loaders disable this row for non-owners, so a disabled row produces no click
                // here.
                Intent intent = new Intent();
                intent.putExtra("groupId", entryId);
                intent.setClass(GroupMemberActivity.this, ManagerManageActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * Reads the group's notification switch state, then writes every later change back; type code
     * 2 is passed both when reading and when writing.
     */
    private void initNotification() {
        // Load errors are swallowed, leaving the checkbox in its layout state.
        NotificationManager.getInstance(this).notifyStatusService(2, entryId).subscribeOn(Schedulers.from(RuixinThreadPool.getPool())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                checkBox.setChecked(aBoolean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

        // Attached before the asynchronous result arrives, so setting the loaded state also runs
        // this listener and writes the same value back. Each change is stored both as a sender
        // entry and as the switch state.
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            NotificationManager.getInstance(GroupMemberActivity.this).insertOrUpdateNotificationSender(entryId, NotificationManager.NotifyType.ENTITY, b);
            NotificationManager.getInstance(GroupMemberActivity.this).updataSwich(
                    2, entryId, NotificationManager.NotifyType.ENTITY, checkBox.isChecked());
        });
    }

    /**
     * Forwards group events through the handler so that the reload or the exit runs on the main
     * thread; other notify types are dropped.
     */
    @Override
    public void onNotify(RuixinTypes.GroupNotify notifyType, BaseChatMessage message) {
        if (notifyType == RuixinTypes.GroupNotify.UPDATE) {
            handler.sendEmptyMessage(UPDATE);
        } else if (notifyType == RuixinTypes.GroupNotify.KICK) {
            handler.sendEmptyMessage(KICK);
        }
    }

    final void goBack() {
        finish();
    }

    //跳转至合适的activity
    final void backToPreviousActivity() {
        // In the party build, the page reopens the group list when it came from there, then closes
        // itself and the group chat page through CacheActivity. Otherwise it routes to the main
        // page and finishes only when the route arrives.
        if (AppConfig.APP_EVIROMENT_PARTY) {
            if (GroupListActivity.class.getSimpleName().equals(originPage)) {
                Intent intent = new Intent();
                intent.setClass(this, GroupListActivity.class);
                intent.putExtra("title", this.getResources().getString(R.string.createdGroups));
                startActivity(intent);
            }
            // Sets the slide transition before the pages are closed.
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            CacheActivity.finishSingleActivityByClass(GroupMemberActivity.class);
            CacheActivity.finishSingleActivityByClass(RuiXinGroupChatActivity.class);
        } else {
            ARouter.getInstance().build(ARouterConfig.getMainActivityRouter()).navigation(this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying a non-empty CHANGE_GROUP_NAME_ERROR_MESSAGE shows a
        // toast; the new name itself is not read here, and the reload in onResume picks it up.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10110) {
                if (data != null) {
                    String hint = data.getStringExtra("CHANGE_GROUP_NAME_ERROR_MESSAGE");
                    if (!TextUtils.isEmpty(hint)) {
                        RFToast.show(this, hint);
                    }
                }
            }
        }
    }
}
