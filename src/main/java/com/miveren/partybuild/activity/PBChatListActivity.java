/*
 * Lists recent conversations from the recent-message manager, filtered by the chatType intent
 * extra. The popupMenuType extra picks the title, the header icon and the screen that the create
 * button opens. The activity supplies the recycler view, adapter and data query to
 * RuixinDBListActivity, and reacts to its database change events by reloading or removing items. A
 * sticky IMConnectionEvent drives the title. While the connection is not ready, the title shows a
 * connecting text with a progress bar, and the menu title returns once a connected event arrives.
 * EventBus registration is tied to onStart and onStop.
 */
package com.miveren.partybuild.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miveren.partybuild.R;
import com.miveren.qixin.module.eventbus.DBEventBusManager;
import com.miveren.qixin.module.eventbus.IMConnectionEvent;
import com.miveren.qixin.module.manager.commonchat.ChatManager;
import com.miveren.qixin.module.manager.group.GroupManager;
import com.miveren.qixin.module.manager.pubsub.IRuixinPubSubManager;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.RecentMessage;
import com.miveren.qixin.ui.activity.GroupListActivity;
import com.miveren.qixin.ui.activity.PubSubAttentionActivity;
import com.miveren.qixin.ui.adapter.ChatListAdapter;
import com.miveren.qixin.ui.base.RuixinDBListActivity;
import com.miveren.qixin.ui.widget.RefreshLoadMoreRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PBChatListActivity extends RuixinDBListActivity<RecentMessage> {
    public static final String TAG = PBChatListActivity.class.getSimpleName();
    private RelativeLayout createChatsRelativeLayout;
    private LinearLayout messageLayout;
    private RelativeLayout messageDefaultLayout;
    private ImageView moreFlowImageView;
    private RelativeLayout backRelativeLayout;
    private RefreshLoadMoreRecyclerView mListView;
    private TextView titleTextView;
    private ProgressBar titleProgressBar;
    private ChatManager commonChatManager;
    private GroupManager groupChatManager;
    private IRuixinPubSubManager pubSubManagerV2;

    /**
     * The default "common" matches none of the three menu types, so the title and icon keep their
     * layout values and the create button opens nothing.
     */
    private String popupMenuType = "common";

    private int chatType;


    View.OnClickListener mOnClickListener = v -> {
        int id = v.getId();
        // The back row and the create button share this listener; the create button's target
        // depends only on popupMenuType.
        if (id == R.id.pb_chat_fragment_back_layout) {
            backLastPage();
        } else if (id == R.id.pb_rl_create_chats) {
            if (popupMenuType.equals("groupMenuType")) {
                // 群组菜单,显示群组列表
                Intent intent = new Intent();
                intent.setClass(PBChatListActivity.this, GroupListActivity.class);
                intent.putExtra("title", getResources().getString(R.string.createdGroups));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } else if (popupMenuType.equals("chatMenuType")) {
                // 聊天菜单,显示联系人列表
                Intent intent = new Intent();
                intent.setClass(PBChatListActivity.this, ContactsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } else if (popupMenuType.equals("pubsubMenuType")) {
                // 公众号菜单,显示公众号列表
                Intent intent = new Intent();
                intent.setClass(PBChatListActivity.this, PubSubAttentionActivity.class);
                intent.putExtra("title", getResources().getString(R.string.ygzgzh));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        }
    };

    /// recycler view, 用来显示列表
    @Override
    protected RefreshLoadMoreRecyclerView recyclerView() {
        return mListView;
    }

    @Override
    protected BaseQuickAdapter dataAdapter() {
        // The adapter is built with the three managers assigned in onCreate.
        return new ChatListAdapter(commonChatManager, groupChatManager, pubSubManagerV2);
    }

    @Override
    protected List getDataList() {
        // The three IM chat types get a filtered query. Any other value, including 4 and the
        // default -1 for a missing extra, loads all recent messages.
        if (chatType == RuixinMessage.ChatType.COMMON.getIndex() ||
                chatType == RuixinMessage.ChatType.GROUP.getIndex() ||
                chatType == RuixinMessage.ChatType.PUBSUB.getIndex()) {
            return RuixinInstance.getInstance().getRecentMsgManager().queryPBMsgsByChatType(chatType);
        } else if (chatType == 4) {
            return RuixinInstance.getInstance().getRecentMsgManager().queryAllMsgs();
        } else {
            return RuixinInstance.getInstance().getRecentMsgManager().queryAllMsgs();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The managers are fetched after super.onCreate, and the view fields used below must
        // already have been assigned through initView by then.
        commonChatManager = RuixinInstance.getInstance().getChatManager();
        groupChatManager = RuixinInstance.getInstance().getGroupManager();
        pubSubManagerV2 = RuixinInstance.getInstance().getPubSubManager();

        createChatsRelativeLayout.setOnClickListener(mOnClickListener);
        backRelativeLayout.setOnClickListener(mOnClickListener);
        // Any touch on the list hides the soft keyboard. Returning false leaves the touch to the
        // list, so scrolling and clicks still work.
        mListView.setOnTouchListener((v, event) -> {
            hideKeyboard();
            return false;
        });
        // A missing chatType extra gives -1, which falls through to loading all messages.
        chatType = this.getIntent().getIntExtra("chatType", -1);

        alwaysRefreshOnStart = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber is registered twice, hence the guard. Registering
        // here also delivers any stored sticky IMConnectionEvent to onStickyEvent at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Events posted while stopped are missed, apart from sticky ones, which are delivered
        // again on the next onStart registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initView() {
        mListView = findViewById(R.id.pb_chat_list);
        createChatsRelativeLayout = findViewById(R.id.pb_rl_create_chats);
        messageLayout = findViewById(R.id.pb_message_layout);
        messageDefaultLayout = findViewById(R.id.pb_message_default_layout);
        moreFlowImageView = findViewById(R.id.pb_qixin_create_chat_btn);
        backRelativeLayout = findViewById(R.id.pb_chat_fragment_back_layout);
        titleTextView = findViewById(R.id.pb_chatlist_title_textview);
        titleProgressBar = findViewById(R.id.pb_chatlist_title_pb);
        titleProgressBar.setVisibility(View.GONE);
        // popupMenuType is replaced only when the extra is present, so without it the "common"
        // default remains.
        if (getIntent().hasExtra("popupMenuType")) {
            popupMenuType = getIntent().getStringExtra("popupMenuType");
        }
        if (popupMenuType.equals("groupMenuType")) {
            moreFlowImageView.setImageDrawable(getResources().getDrawable(R.drawable.popup_group));
            titleTextView.setText(getResources().getString(R.string.taolunzu));
        } else if (popupMenuType.equals("chatMenuType")) {
            moreFlowImageView.setImageDrawable(getResources().getDrawable(R.drawable.popup_contact));
            titleTextView.setText(getResources().getString(R.string.duihua));
        } else if (popupMenuType.equals("pubsubMenuType")) {
            moreFlowImageView.setImageDrawable(getResources().getDrawable(R.drawable.popup_pubsub));
            titleTextView.setText(getResources().getString(R.string.gongzhonghao));
        }
        // This sets the initial connection state. A connected sticky event is removed so it is not
        // delivered again, and the disconnected, not-ready case switches the title to the
        // connecting text.
        IMConnectionEvent imConnectionEvent = EventBus.getDefault().getStickyEvent(IMConnectionEvent.class);
        if (imConnectionEvent != null) {
            if (imConnectionEvent.isConnected()) {
                EventBus.getDefault().removeStickyEvent(imConnectionEvent);
            } else if (!RuixinInstance.getInstance().isReady()) {
                titleTextView.setText(R.string.conn_connecting);
                titleProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pb_activity_chatlist;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // listManager belongs to the base class, and the null check skips the refresh when it has
        // not been set yet.
        if (listManager != null) {
            listManager.refreshView();
        }
    }

    @Override
    public void onDBChanged(DBEventBusManager.DBChangeEvent<RecentMessage> event) {
        // Inserts, updates, appends and full loads all reload the whole list, a delete removes
        // just the event's item, and other event types are ignored.
        switch (event.type) {
            case UPDATE:
            case INSERT:
            case APPEND:
            case ALLDATA:
                listManager.refreshAllData();
                break;
            case DELETE:
                listManager.deleteItem(event.item);
                break;
        }
    }

    public void hideKeyboard() {
        // peekDecorView returns null before the window's decor view exists, and in that case there
        // is no window token to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService("input_method");
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and then still passes the event on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backLastPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEvent(IMConnectionEvent event) {
        if (event.isConnected()) {
            titleProgressBar.setVisibility(View.GONE);
            if (popupMenuType.equals("groupMenuType")) {
                titleTextView.setText(getResources().getString(R.string.taolunzu));
            } else if (popupMenuType.equals("chatMenuType")) {
                titleTextView.setText(getResources().getString(R.string.duihua));
            } else if (popupMenuType.equals("pubsubMenuType")) {
                titleTextView.setText(getResources().getString(R.string.gongzhonghao));
            }
        }
    }

    private void backLastPage() {
        finish();
    }
}
