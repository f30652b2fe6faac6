/*
 * Shows a group's members so the user can pick one to @-mention, or the whole group, and returns
 * the choice to the caller as result code MENTION_SELECT. On start, initData runs on the shared
 * thread pool and zips two one-shot callback queries: the member list and the group's mention-all
 * authority. On the main thread it loads the members into a list that the adapter shares, removes
 * the current user and sorts by pinyin initial. It then builds an initial-letter index for the
 * alphabet bar. Picking a member, the mention-all header, a search result, cancel and Back each
 * finish with the same slide-out animation.
 */
package com.miveren.qixin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miveren.qixin.R;
import com.miveren.qixin.module.manager.group.IGroup;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.service.aidl.bean.GroupMember;
import com.miveren.qixin.storage.db.entity.GroupInfo;
import com.miveren.qixin.service.im.engine.interfaces.group.IRuixinGroupApi.Member;
import com.miveren.qixin.ui.adapter.MentionSelectAdapter;
import com.miveren.qixin.ui.base.BaseChatActivity;
import com.miveren.qixin.ui.widget.QuickAlphabeticBar;
import com.miveren.qixin.utils.util.PinYinUtil;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*****
 * 共创聊天群组@消息给对方，选择@人员界面
 */
public class RuiXinMentionSelectActivity extends BaseChatActivity implements View.OnClickListener {
    private static final String TAG = "RuiXinMentionSelectActivity";

    private RelativeLayout cancelRelativeLayout;//取消选择
    private RecyclerView mRecyclerView;
    private RelativeLayout searchRelativeLayout;//搜索布局
    private RelativeLayout searchHintRelativeLayout;
    private QuickAlphabeticBar alphaBar;//快速查找抬头字母条
    private TextView fastPositonTextView;//显示被选中的字母


    private IGroup groupChat;

    /**
     * The adapter is built on this same list instance, so it is only ever cleared and refilled,
     * never reassigned; otherwise notifyDataSetChanged would not reflect new data.
     */
    private List<GroupMember> groupMemberList = new ArrayList<>();//成员列表

    private Handler handler = new Handler();
    private String entryId;

    private String groupName;//保存群组名称
    private MentionSelectAdapter mentionSelectAdapter;
    private GroupMember groupMemberSelected;
    /**
     * Result code set on every successful selection path: member tap, mention-all and relayed
     * search result.
     */
    public static final int MENTION_SELECT = 108;
    /**
     * The same map instance is handed to the alphabet bar in initView, so refreshView can clear
     * and refill it and the bar sees the change without being set again.
     */
    private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();//存放存在的汉语拼音首字母和与之对应的列表位置

    private HashMap<String, Integer> alphaMap = new HashMap<String, Integer>();

    public static int lastPosition = 0;
    public static int lastOffset = 0;//上一次点击中position的偏移量

    private void initView() {
        cancelRelativeLayout = findViewById(R.id.rl_cancel_select_mention);
        mRecyclerView = findViewById(R.id.contact_listview);
        searchRelativeLayout = findViewById(R.id.create_chat_search_bar);
        searchHintRelativeLayout = findViewById(R.id.search_hint_layout);
        alphaBar = findViewById(R.id.fast_scroller);
        fastPositonTextView = findViewById(R.id.fast_position);

        cancelRelativeLayout.setOnClickListener(this);
        searchRelativeLayout.setOnClickListener(this);
        searchHintRelativeLayout.setOnClickListener(this);
        // The bar needs the letter popup view, the list to scroll and the index map before it can
        // link a touched letter to a list position.
        alphaBar.init(fastPositonTextView);
        alphaBar.setRecyclerView(mRecyclerView);
        alphaBar.setAlphaIndexer(alphaIndexer);
        alphaBar.requestLayout();

        searchHintRelativeLayout.requestFocus();
    }

    private void refreshView() {
        if (groupMemberList != null && groupMemberList.size() > 0) {
            alphaIndexer.clear();
            // For each letter, only the first position that yields it is stored. With letters A,
            // A, B at positions 2, 3, 4, the map becomes A→2, B→4. Positions 0 and 1 are not
            // indexed.
            for (int i = 2; i < groupMemberList.size(); i++) {
                //建立字母索引列表
                String currentStr = PinYinUtil.getAlpha(groupMemberList.get(i).getSortKey());
                if (currentStr != null && !alphaIndexer.containsKey(currentStr))
                    alphaIndexer.put(currentStr, i);
            }
            // Runs only for a non-empty list, so an empty result leaves the previous index in
            // place.
            mRecyclerView.requestLayout();
            if (mentionSelectAdapter != null)
                mentionSelectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置数据，比如联系人列表
     */
    private void initData() {
        // Must be assigned before either observable is subscribed below, because their create
        // lambdas read groupChat and entryId only at subscription time.
        groupChat = RuixinInstance.getInstance().getGroupManager().getGroup(entryId, this);
        if (groupChat != null) {
            // zip waits for one emission from each source and pairs them, so the list appears only
            // after both the member query and the authority query have answered. An error from
            // either goes to the error consumer and is only logged.
            Observable.zip(
                    memberListObservable
                    , allowCountObservable,
                    (List<GroupMember> groupMembers, Map<String, Object> map) -> {
                        MentionBean b = new MentionBean();
                        if (map != null) {
                            // allowCount is parsed from its string form, so a value of "3" becomes
                            // 3. A non-numeric value throws inside zip and ends in the logged
                            // error. Missing keys keep the bean defaults of 0 and "".
                            if (map.containsKey("allowCount") && EmptyUtils.isNotEmpty(map.get("allowCount")))
                                b.setAllowCount(Integer.valueOf(map.get("allowCount").toString()));
                            if (map.containsKey("hint") && EmptyUtils.isNotEmpty(map.get("hint")))
                                b.setHint(map.get("hint").toString());
                        }
                        b.setGroupMembers(groupMembers);
                        return b;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        MentionBean groupMentionBean = (MentionBean) result;
                        List<GroupMember> tmp = groupMentionBean.groupMembers;

                        // A result of zero or one member leaves the current list and view
                        // unchanged.
                        if (tmp == null || tmp.size() <= 1) return;
                        // Existing rows are cleared and the adapter notified before refilling, so
                        // the view never keeps stale rows while the new data is added.
                        if (groupMemberList != null && groupMemberList.size() > 0) {
                            groupMemberList.clear();
                            if (mentionSelectAdapter != null)
                                mentionSelectAdapter.notifyDataSetChanged();
                        }
                        groupMemberList.addAll(tmp);
                        // The members have already been copied into groupMemberList, so clearing
                        // the zipped list does not affect what is shown.
                        tmp.clear();
                        // Self is removed before sorting, and both steps come before the adapter
                        // is notified or created, so the first layout already shows the final
                        // order.
                        removeMySelfMemberList();
                        sort();
                        if (mentionSelectAdapter != null)
                            mentionSelectAdapter.notifyDataSetChanged();
                        else {
                            mentionSelectAdapter = new MentionSelectAdapter(RuiXinMentionSelectActivity.this, groupMemberList);
                            View headerView = getHeaderView(groupMentionBean.allowCount
                                    , groupMentionBean.getHint()
                                    , operation -> mentionAll());
                            mentionSelectAdapter.addHeaderView(headerView);
                            mRecyclerView.setAdapter(mentionSelectAdapter);
                            mentionSelectAdapter.setOnItemClickListener(itemClickListener);
                            mentionSelectAdapter.setShowAlpha(true);
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));//设置recyleview的展示形式
                            alphaBar.setRecyclerView(mRecyclerView);//给alphaBar set recyleview主要是为了联动
                            alphaBar.requestLayout();
                        }
                        // Rebuilds the letter index after sorting, because the index stores
                        // positions in the sorted list.
                        refreshView();
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            LogUtils.e(e.getMessage());
                        }
                    });
        }
    }

    /**
     * Collections.sort is stable, so members with the same initial keep the role-then-id order
     * produced by memberListObservable.
     */
    private void sort() {
        if (groupMemberList != null && groupMemberList.size() > 0) {
            Collections.sort(groupMemberList, new MentionComparator());
        }
    }

    //删除自己
    private void removeMySelfMemberList() {
        // Compares each username with the signed-in account's username and removes only the first
        // match.
        if (groupMemberList != null && groupMemberList.size() > 0) {
            GroupMember tmp = null;
            for (GroupMember gm : groupMemberList) {
                if (gm.getUsername().equals(RuixinInstance.getInstance().getRuixinAccount().selfUserInfo().getUsername())) {
                    tmp = gm;
                    break;
                }
            }
            // Copies the list, removes self from the copy, then refills the original in place so
            // the list instance the adapter holds stays the same.
            if (tmp != null) {
                List<GroupMember> result = new ArrayList<>();
                result.clear();
                result.addAll(groupMemberList);
                result.remove(tmp);
                groupMemberList.clear();
                groupMemberList.addAll(result);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mention_select);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // entryId is read again on every start, before initData runs, because allowCountObservable
        // reads it when subscribed.
        entryId = getIntent().getStringExtra("entryId");
        // Starting again refetches both queries. If an adapter already exists, the reload updates
        // it in place.
        RuixinThreadPool.getPool().execute(() -> initData());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Wraps the async group-info callback as an observable. A success emits the GroupInfo and an
     * error becomes onError carrying the callback's message.
     */
    Observable memberListObservable = Observable.create(e -> groupChat.getGroupInfo(new IResultCallback<GroupInfo>() {
        @Override
        public void onResult(GroupInfo groupInfo) {
            e.onNext(groupInfo);
        }

        @Override
        public void onError(int i, String s) {
            e.onError(new Throwable(s));
        }
    })).map(groupInfo -> {
        GroupInfo info = (GroupInfo) groupInfo;
        groupName = info.getGroup_name();
        List<Member> members = groupChat.getMemberList();
        // Two stable sorts in a row: first by id, then by descending role. The result is ordered
        // by role from highest to lowest, with ties in ascending id order.
        Collections.sort(members, (lhs, rhs) -> lhs.getId().compareTo(rhs.getId()));
        Collections.sort(members, (lhs, rhs) -> {
            if (lhs.getRole() > rhs.getRole()) {
                return -1;
            } else if (lhs.getRole() == rhs.getRole()) {
                return 0;
            } else {
                return 1;
            }
        });
        // Converts the sorted members to GroupMember items through the DB-backed conversion,
        // keeping the sorted order.
        return groupChat.Member2GroupMemberFromDB(members);
    }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()));

    /**
     * Queries whether the current user may mention the whole group in entryId. The emitted map may
     * carry "allowCount" and "hint".
     */
    Observable allowCountObservable = Observable.create(e -> RuixinInstance.getInstance().getGroupManager().
            getMentionAllAuthority(entryId, new IResultCallback<Map<String, Object>>() {
                @Override
                public void onResult(Map<String, Object> stringObjectMap) {
                    e.onNext(stringObjectMap);
                }

                @Override
                public void onError(int i, String s) {
                    e.onError(new Throwable(s));
                }
            })).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()));

    /**
     * Holds the paired result of the zip. The constructor defaults of 0 and "" give a disabled
     * mention-all header with a hidden hint when the authority map lacks those keys.
     */
    private class MentionBean {
        public MentionBean() {
            allowCount = Integer.valueOf(0);
            hint = "";
        }

        Integer allowCount;
        List<GroupMember> groupMembers;
        String hint;

        public Integer getAllowCount() {
            return allowCount;
        }

        public void setAllowCount(Integer allowCount) {
            this.allowCount = allowCount;
        }

        public List<GroupMember> getGroupMembers() {
            return groupMembers;
        }

        public void setGroupMembers(List<GroupMember> groupMembers) {
            this.groupMembers = groupMembers;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }
    }

    /**
     * Reloads members the same way as memberListObservable but uses the non-DB conversion. It
     * replaces groupMemberList without removing self, sorting or notifying the adapter.
     */
    private void refreshMemberList() {
        Observable.create(emitter -> groupChat.getGroupInfo(new IResultCallback<GroupInfo>() {
            @Override
            public void onResult(GroupInfo o) {
                emitter.onNext(o);
            }

            @Override
            public void onError(int i, String s) {

            }
        }))
                .map(groupInfo -> {
                    GroupInfo info = (GroupInfo) groupInfo;
                    groupName = info.getGroup_name();
                    List<Member> members = groupChat.getMemberList();
                    Collections.sort(members, (lhs, rhs) -> lhs.getId().compareTo(rhs.getId()));
                    Collections.sort(members, (lhs, rhs) -> {
                        if (lhs.getRole() > rhs.getRole()) {
                            return -1;
                        } else if (lhs.getRole() == rhs.getRole()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    });
                    return groupChat.Member2GroupMember(members);
                }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            List<GroupMember> members = (List<GroupMember>) result;
                            groupMemberList.clear();
                            groupMemberList.addAll(members);
                        },
                        throwable -> LogUtils.e(TAG, "refreshMemberList Fail: " + ((Throwable) throwable).getMessage()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relays a pick made in the search screen: result code 200 from it is turned into this
        // screen's MENTION_SELECT result with the same two extras.
        if (resultCode == 200) {
            Intent it = new Intent();
            it.putExtra("realNameSelected", data.getStringExtra("realNameSelected"));
            it.putExtra("userNameSelected", data.getStringExtra("userNameSelected"));
            setResult(MENTION_SELECT, it);
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.slide_bottom_out);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_cancel_select_mention) {
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.slide_bottom_out);
        } else if (id == R.id.search_hint_layout) {
            Intent intent = new Intent();
            intent.setClass(RuiXinMentionSelectActivity.this, RuiXinMentionSearchActivity.class);
            intent.putExtra("groupId", entryId);
            startActivityForResult(intent, 200);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here so the screen closes with the same exit animation as the other
        // paths. Other keys return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.slide_bottom_out);
            return true;
        }
        return false;
    }

    //条目监听
    BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> {
        // The tapped position is used directly as an index into groupMemberList.
        groupMemberSelected = groupMemberList.get(position);
        String realNameSelected = groupMemberSelected.getRealname();
        String userNameSelected = groupMemberSelected.getUsername();
        Intent intent = new Intent();
        intent.putExtra("realNameSelected", realNameSelected);
        intent.putExtra("userNameSelected", userNameSelected);
        setResult(MENTION_SELECT, intent);
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.slide_bottom_out);
    };

    /**
     * Orders members only by the pinyin initial of their sort key, so members with the same
     * initial compare equal.
     */
    public class MentionComparator implements Comparator<GroupMember> {
        @Override
        public int compare(GroupMember lhs, GroupMember rhs) {
            // If either key yields no initial, or the comparison throws, the pair compares as
            // equal.
            if (EmptyUtils.isNotEmpty(PinYinUtil.getAlpha(lhs.getSortKey())) &&
                    EmptyUtils.isNotEmpty(PinYinUtil.getAlpha(rhs.getSortKey()))) {
                try {
                    return PinYinUtil.getAlpha(lhs.getSortKey()).compareTo(PinYinUtil.getAlpha(rhs.getSortKey()));
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
            return 0;
        }
    }

    private View getHeaderView(Integer allowCount, String hint, View.OnClickListener listener) {
        // Inflated against the list's parent with attachToRoot false, so the layout parameters
        // resolve but the adapter, not the parent, holds the view.
        View view = getLayoutInflater().inflate(R.layout.activity_mention_list_header, (ViewGroup) mRecyclerView.getParent(), false);
        TextView times = view.findViewById(R.id.tv_group_mention_all_times);
        ImageView mentionAllIcon = view.findViewById(R.id.iv_group_mention_all);
        // A positive allowCount makes the header clickable and shows the active icon. Zero or
        // below shows the inactive icon and sets no listener.
        if (allowCount > 0) {
            view.setOnClickListener(listener);
            mentionAllIcon.setImageResource(R.drawable.group_mention_all);
        } else {
            mentionAllIcon.setImageResource(R.drawable.group_mention_all_none);
        }
        if (EmptyUtils.isNotEmpty(hint)) {
            times.setText(hint);
            times.setVisibility(View.VISIBLE);
        } else times.setVisibility(View.INVISIBLE);
        return view;
    }

    private void mentionAll() {
        Intent it = new Intent();
        // Uses the same extras as a single pick, with "-1" as the username in place of a member's
        // username.
        it.putExtra("realNameSelected", "全体组员");
        it.putExtra("userNameSelected", "-1");
        setResult(MENTION_SELECT, it);
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.slide_bottom_out);
    }

}
