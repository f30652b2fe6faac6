/*
 * Shows a group's name and the names of its role-1 members, and lets the user join through an
 * invite sent on behalf of the code creator. onCreate binds the views, reads groupId, codeCreator
 * and codeCreateTime from the intent, and starts loading group info. Both the info load and the
 * join run on the RuixinThreadPool and deliver their results on the main thread. If the user is
 * already in the group or the invite succeeds, the join opens the group chat; otherwise a toast
 * reports failure. The info load's subscription is kept in groupInfoDisposables and disposed in
 * onDestroy.
 */
package com.miveren.qixin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.miveren.qixin.R;
import com.miveren.qixin.module.manager.contact.VCardManager;
import com.miveren.qixin.module.manager.group.GroupManager;
import com.miveren.qixin.module.manager.group.IGroup;
import com.miveren.qixin.service.im.engine.interfaces.group.IRuixinGroupApi;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.storage.db.entity.GroupInfo;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GroupJoinActivity extends BaseFingerprintActivity {
    private RelativeLayout backLayout;
    private SimpleDraweeView groupImg;
    TextView groupNameTextView;
    TextView groupGuanliyuan;
    private Button verifyBtn;

    String groupId = null;
    String codeCreator = null;
    String codeCreateTime = null;
    /**
     * Written inside the group-info map on a pool thread and read on the main thread when the chat
     * is opened.
     */
    String groupName = null;
    String groupCreator = null;

    private Handler handler = new Handler();
    /** The group info load, started once in onCreate and released at destroy. */
    private final CompositeDisposable groupInfoDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_join);
        initView();
        initData();
    }


    private void initView() {
        groupImg = findViewById(R.id.group_img);
        groupNameTextView = findViewById(R.id.group_name);
        groupGuanliyuan = findViewById(R.id.group_guanliyuan_textview);
        verifyBtn = findViewById(R.id.group_verify_join_button);
        backLayout = findViewById(R.id.rl_back);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("groupId")) {
            groupId = intent.getStringExtra("groupId");
        }

        if (intent.hasExtra("codeCreator")) {
            codeCreator = intent.getStringExtra("codeCreator");
        }

        if (intent.hasExtra("codeCreateTime")) {
            codeCreateTime = intent.getStringExtra("codeCreateTime");
        }

        backLayout.setOnClickListener(mOnClickListener);
        verifyBtn.setOnClickListener(mOnClickListener);
        // Must run after the extras are read, because the load uses groupId.
        getGroupInfo();
    }

    View.OnClickListener mOnClickListener = (v) -> {
        int viewId = v.getId();
        if (viewId == R.id.rl_back) {
            finish();
        } else if (viewId == R.id.group_verify_join_button) {
            GroupManager groupManager = RuixinInstance.getInstance().getGroupManager();
            // Wraps the callback API in an Observable; the callback only emits a value or an
            // error, never a completion.
            Observable.create(e -> groupManager.getGroupList(new IResultCallback<List<GroupInfo>>() {
                @Override
                public void onResult(List<GroupInfo> groupInfos) {
                    e.onNext(groupInfos);
                }

                @Override
                public void onError(int errorCode, String message) {
                    e.onError(new Throwable(message));
                }
            })).map(objectList -> {
                for (GroupInfo groupInfo : (List<GroupInfo>) objectList) {
                    // Membership found locally counts as success, and no invite is sent.
                    if (groupInfo.getGroup_id().equals(groupId)) {//已经在群里
                        return true;
                    }
                }
                String userId = RuixinInstance.getInstance().getRuixinAccount().userId();
                String realName = RuixinInstance.getInstance().getRuixinAccount().selfUserInfo().getRealName();
                // The invite's boolean result, computed on the pool thread, decides which branch
                // runs below.
                return groupManager.invite(groupId, codeCreator, userId, realName);
            }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool())).observeOn(AndroidSchedulers.mainThread()).subscribe(success -> {
                if (success) {
                    Intent intent = new Intent();
                    intent.setClass(this, RuiXinGroupChatActivity.class);
                    intent.putExtra("username", groupId);
                    // If the info load has not finished yet, groupName is still null here.
                    intent.putExtra("displayName", groupName);
                    intent.putExtra("groupOrigin", GroupListActivity.class.getSimpleName());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else {
                    //加入群组失败
                    RFToast.show(this, "操作失败，请稍后再试");
                }
            }, throwable -> {
                LogUtils.e(throwable.getMessage());
            }, () -> {

            }, disposable -> {
                // The join subscription is added to disposableList, separate from
                // groupInfoDisposables.
                disposableList.add(disposable);
            });
        }
    };

    private void getGroupInfo() {


        IGroup group = RuixinInstance.getInstance().getGroupManager().getGroup(groupId, GroupJoinActivity.this);
        Observable.create(emitter -> group.getGroupInfo(new IResultCallback<GroupInfo>() {
            @Override
            public void onResult(GroupInfo groupInfo) {
                emitter.onNext(groupInfo);
            }

            @Override
            public void onError(int errorCode, String message) {
                emitter.onError(new Throwable(message));
            }
        })).map(groupInfo -> {
            GroupInfo info = (GroupInfo) groupInfo;
            groupName = info.getGroup_name();
            // Members are parsed from the group's user-list JSON.
            List<IRuixinGroupApi.Member> members = JSON.parseArray(info.getUserListJson(), IRuixinGroupApi.Member.class);
            VCardManager vCardManager = RuixinInstance.getInstance().getVCardManager();
            List<String> list_manager = new ArrayList<>();
            for (IRuixinGroupApi.Member member : members) {
                // Role-1 members are collected in list order, and each name comes from a lookup on
                // the pool thread.
                if (member.getRole() == 1) {
                    String name = vCardManager.getUserInfo(member.getId()).getRealName();
                    list_manager.add(name);
                }
            }
            return list_manager;
        }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool())).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            // Joins names with "、": ["A","B"] first becomes "A、B、", and deleting the last
            // character gives "A、B". An empty list leaves the text empty.
            StringBuffer stringBuffer = new StringBuffer();
            List<String> list = (List) o;
            for (int i = 0; i < list.size(); i++) {
                stringBuffer.append(list.get(i));
                stringBuffer.append("、");
            }
            // 去掉末尾多余的分隔符
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            groupNameTextView.setText(groupName);
            groupGuanliyuan.setText(stringBuffer);
        }, throwable -> {
            // On failure nothing on screen changes; the name and manager views keep their layout
            // text.
            LogUtils.e("GroupJoinActivity", "GetGroupManagerList Fail: " + throwable.getMessage());
        }, () -> {

        }, disposable -> {
            groupInfoDisposables.add(disposable);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the info load so it can't write to views after destroy.
        groupInfoDisposables.dispose();
    }
}
