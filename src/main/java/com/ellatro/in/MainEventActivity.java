/*
 * Runs the event management screen. Two tabs switch between an event list fragment and a calendar
 * fragment in one container, and the top-right button opens a popup menu for creating an event or
 * joining one by code. When both the display name and ID extras are present, onCreate posts them
 * to the user sync endpoint. The response sets and persists GlobalVariable.userID and loginName,
 * and the list tab is selected only when that request finishes. Joining reads a code from a
 * reusable dialog, posts the user and event ids, and opens one of two detail screens depending on
 * the returned model. The window is dimmed while the popup is open.
 */
package com.ellatro.in;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ellatro.in.adapter.RightMenuAdapter;
import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.bean.ItemBean;
import com.ellatro.in.fragment.CalendarFragment;
import com.ellatro.in.fragment.EventListFragment;
import com.ellatro.in.http.AsyncHttpClient;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.util.DialogUtil;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.ToastUtils;
import com.ellatro.in.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: MainEventActivity.java
 * @Description: 主界面
 */
public class MainEventActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Underline views marking the active tab; the tab listeners keep exactly one of them visible.
     */
    private TextView mListLine;
    private TextView mCalendarLine;
    private TextView mBtnList;
    private TextView mBtnCalendar;

    private TextView mTextAdd;
    private TextView mTextBack;
    private TextView mTextTitle;

    private FragmentManager fragmentManager;
    /**
     * Each fragment is created the first time its tab is chosen, then hidden and shown rather than
     * replaced.
     */
    private EventListFragment mEventListFragment;
    private CalendarFragment mCalendarFragment;

    /**
     * Built on first use around mJoinView and reused, so text typed in mJoinNum survives closing
     * the dialog until a successful join clears it.
     */
    private Dialog mJoinDialog;
    private View mJoinView;
    private TextView mJoin;
    private TextView mCancel;
    private EditText mJoinNum;
    String joinCode;
    /**
     * Display mode from the join response: 1 opens EventDetailActivity, any other value opens
     * EDNineActivity. As an activity field it keeps the previous response's value if a later
     * response lacks "model".
     */
    private int model;
    String joinEventId;

    /**
     * Static, so each onCreate overwrites these values for the whole process.
     */
    public static String displayName = "";
    public static String sapId = "";

    /**
     * Popup menu items; their order fixes the positions handled in makePopupWindow, 0 for create
     * and 1 for join.
     */
    private List<ItemBean> tempList = new ArrayList<ItemBean>();

    AsyncHttpClient client = EhuiApplication.client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ehuilib_activity_main);
        init();
        // Must be set before synUser runs, because the request's onFinish calls setTabSelection,
        // which uses it.
        fragmentManager = getSupportFragmentManager();
        displayName = getIntent().getStringExtra("display_name");
        sapId = getIntent().getStringExtra("djySap");
        // Without both extras no sync runs and no tab is selected here; a fragment appears only
        // after a tab button is pressed.
        if (!TextUtils.isEmpty(displayName) && !TextUtils.isEmpty(sapId)) {
            synUser(sapId, displayName);
        }
    }

    public void init() {
        Utils.setWindow(MainEventActivity.this);
        mTextTitle = findViewById(R.id.text_top_center);
        mTextTitle.setText(getString(R.string.event_manage));
        mTextBack = findViewById(R.id.text_top_left);
        mTextBack.setBackgroundResource(R.drawable.ehuilib_back);
        mTextBack.setVisibility(View.VISIBLE);
        mTextBack.setOnClickListener(this);
        mTextAdd = findViewById(R.id.text_top_right);
        mTextAdd.setBackgroundResource(R.drawable.ehuilib_top_add);
        mTextAdd.setVisibility(View.VISIBLE);
        mTextAdd.setOnClickListener(this);
        mListLine = findViewById(R.id.text_title_list);
        mCalendarLine = findViewById(R.id.text_title_calendar);
        mBtnList = findViewById(R.id.text_event_list);
        // Each tab button first switches the fragment, then shows its own underline and highlight
        // colour and resets the other tab's.
        mBtnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabSelection(0);
                mListLine.setVisibility(View.VISIBLE);
                mBtnList.setTextColor(MainEventActivity.this.getResources().getColor(R.color.title_type));
                mCalendarLine.setVisibility(View.INVISIBLE);
                mBtnCalendar.setTextColor(MainEventActivity.this.getResources().getColor(R.color.title_content));
            }
        });
        mBtnCalendar = findViewById(R.id.text_event_calendar);
        mBtnCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabSelection(1);
                mCalendarLine.setVisibility(View.VISIBLE);
                mBtnCalendar.setTextColor(MainEventActivity.this.getResources().getColor(R.color.title_type));
                mListLine.setVisibility(View.INVISIBLE);
                mBtnList.setTextColor(MainEventActivity.this.getResources().getColor(R.color.title_content));
            }
        });

        // The join dialog's view is inflated once here; the Dialog wrapping it is created on first
        // use.
        initJoinDialogView();
        ItemBean item_create = new ItemBean();
        item_create.title = getResources().getString(R.string.item_menu_create);
        item_create.icon = R.drawable.ehuilib_right_menu_create;
        tempList.add(item_create);
        ItemBean item_join = new ItemBean();
        item_join.title = getResources().getString(R.string.join_meet);
        item_join.icon = R.drawable.ehuilib_right_menu_scan;
        tempList.add(item_join);
    }

    public void initJoinDialogView() {
        mJoinView = LayoutInflater.from(MainEventActivity.this).inflate(R.layout.event_join_dialog, null);
        mJoin = mJoinView.findViewById(R.id.text_join_sure);
        mCancel = mJoinView.findViewById(R.id.text_join_cancel);
        mJoinNum = mJoinView.findViewById(R.id.edit_event_joinnum);

        mJoin.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    /**
     * POSTs djySap and realname. onStart shows a progress indicator. onSuccess stores the returned
     * userId and the display name in GlobalVariable and in persisted data under "user_id" and
     * "login_name". onFinish dismisses the indicator and selects the list tab whatever the
     * outcome, so on success the list fragment is created after the user id is set.
     */
    public void synUser(String djySap, String display) {
        // Final local copy for the anonymous handler; it shadows the static displayName field
        // inside the handler.
        final String displayName = display;
        String url = HttpConstant.synchroUser;
        RequestParams params = new RequestParams();
        params.put("djySap", djySap);
        params.put("realname", displayName);
        client.post(url, params, new AsyncHttpResponseHandler() {
            private int resultCode = -1;
            private String userid = "";

            @Override
            public void onStart() {
                super.onStart();
                Utils.showProgress(getString(R.string.wait_loading), MainEventActivity.this);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!TextUtils.isEmpty(content)) {
                    JSONObject object;
                    try {
                        object = new JSONObject(content);
                        // If "result" or "userId" is missing, the JSONException skips every
                        // assignment after it and leaves GlobalVariable unchanged.
                        resultCode = object.getInt("result");
                        userid = object.getString("userId");

                        GlobalVariable.userID = userid;
                        Utils.writeStringData(MainEventActivity.this, "user_id", GlobalVariable.userID);

                        GlobalVariable.loginName = displayName;
                        Utils.writeStringData(MainEventActivity.this, "login_name", GlobalVariable.loginName);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Utils.dismissProgress();
                Log.i("data", "content--f--" + content);
            }

            @Override
            public void onFinish() {
                Utils.dismissProgress();
                super.onFinish();
                try {
                    // setTabSelection commits with commitAllowingStateLoss, so this still works if
                    // the response arrives after the activity state was saved.
                    setTabSelection(0);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Applies alpha to the whole window's layout params: 0.6 while the popup is open and 1 to
     * restore.
     */
    public void windowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * A new popup is built on every click of the add button. Its width is a third of the display
     * width, and its height wraps the menu list.
     */
    private PopupWindow makePopupWindow() {
        final PopupWindow window = new PopupWindow(MainEventActivity.this);
        window.setOnDismissListener(new PopupDismissListener());
        View view = LayoutInflater.from(MainEventActivity.this).inflate(R.layout.ehuilib_right_menu, null);
        ListView menuList = view.findViewById(R.id.right_menu_list);
        menuList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        menuList.setAdapter(new RightMenuAdapter(MainEventActivity.this, tempList));
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Dismissing fires PopupDismissListener, which restores the alpha before the
                // selected action runs.
                window.dismiss();
                if (position == 0) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("isclear", "yes");
                    intent2.setClass(MainEventActivity.this, EventCreateActivity.class);
                    startActivity(intent2);
                    windowAlpha(1f);
                } else if (1 == position) {
                    // Created only once, then reused on later join selections.
                    if (mJoinDialog == null) {
                        mJoinDialog = DialogUtil.getDialog(MainEventActivity.this, mJoinView);
                    }
                    mJoinDialog.show();
                    windowAlpha(1f);
                }
            }
        });
        window.setContentView(view);
        // A background drawable is set so the outside-touch setting below can dismiss the popup.
        window.setBackgroundDrawable(new BitmapDrawable());
        int width = getWindowManager().getDefaultDisplay().getWidth() / 3;
        window.setWidth(width);
        window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        return window;
    }

    /**
     * Index 0 is the list tab and 1 the calendar tab; any other index hides both and shows
     * nothing. Each fragment is added under its tag the first time and only shown afterwards, so
     * its state is kept between switches.
     */
    private void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 每次选中之前先清楚掉上次的选中状态
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (mEventListFragment == null) {
                    mEventListFragment = new EventListFragment();
                    transaction.add(R.id.contact_frame, mEventListFragment, "first");
                } else {
                    transaction.show(mEventListFragment);
                }
                break;
            case 1:
                if (mCalendarFragment == null) {
                    mCalendarFragment = new CalendarFragment();
                    transaction.add(R.id.contact_frame, mCalendarFragment, "second");
                } else {
                    transaction.show(mCalendarFragment);
                }
                break;
            default:
                break;
        }
        // Does not throw when the activity state is already saved, which matters because this also
        // runs from a network callback.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (mEventListFragment != null) {
            transaction.hide(mEventListFragment);
        }
        if (mCalendarFragment != null) {
            transaction.hide(mCalendarFragment);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ehuilib_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without doing anything.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * POSTs GlobalVariable.userID together with eId. onSuccess reads result, model and msg from
     * the JSON reply, and onFinish uses resultCode and model to choose what to open.
     */
    public void addUserToEvent(final String eId) {
        String url = HttpConstant.synchroEventUser;
        RequestParams params = new RequestParams();
        params.put("userId", GlobalVariable.userID);
        params.put("eventId", eId);
        EhuiApplication.client.post(url, params, new AsyncHttpResponseHandler() {
            private int resultCode = -1;
            private String msg;

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!TextUtils.isEmpty(content)) {
                    JSONObject object;
                    try {
                        object = new JSONObject(content);
                        // A missing field throws and skips the fields after it; if "result" itself
                        // is missing, resultCode stays -1.
                        resultCode = object.getInt("result");
                        model = object.getInt("model");
                        msg = object.getString("msg");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.i("data", "content--f--" + content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Only a result of 1 counts as joined; any other value, or -1 for no usable
                    // response, shows the not-found message.
                    if (resultCode == 1) {
                        Intent intent;
                        if (model == 1) {
                            intent = new Intent(MainEventActivity.this, EventDetailActivity.class);
                        } else {
                            intent = new Intent(MainEventActivity.this, EDNineActivity.class);
                        }
                        // The detail screen receives the id with the code prefix already removed.
                        intent.putExtra("event_id", eId);
                        startActivity(intent);
                        // The field is cleared and the dialog closed only on success; after a
                        // failure the code stays in the field for editing.
                        mJoinNum.setText("");
                        mJoinDialog.dismiss();
                    } else {
                        ToastUtils.showShort(MainEventActivity.this, getString(R.string.text_no_eventcode));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Input is trimmed, and codes under 6 characters are rejected. The first 6 characters are
     * dropped and the rest is sent as the event id, e.g. "123456789" sends "789". Exactly 6
     * characters are rejected too.
     */
    public void joinEvent() {
        try {
            joinCode = mJoinNum.getText().toString().trim();
            if (TextUtils.isEmpty(joinCode)) {
                ToastUtils
                        .showShort(MainEventActivity.this, getString(R.string.text_input_num));
            } else if (joinCode.length() <= 6) {
                ToastUtils
                        .showShort(MainEventActivity.this, getString(R.string.text_no_eventcode));
            } else {
                joinEventId = joinCode.substring(6);
                addUserToEvent(joinEventId);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the title bar's back and add buttons plus the join dialog's confirm and cancel
        // buttons, all of which register this activity as their listener.
        int id = v.getId();
        if (id == R.id.text_top_left) {
            finish();
        } else if (id == R.id.text_top_right) {
            PopupWindow popupWindow = makePopupWindow();
            int[] location = new int[2];
            mTextAdd.getLocationOnScreen(location);
            // The popup sits 20 px from the right edge, with its top offset from the button's top
            // by the button's width. For example, a button at y 50 that is 40 px wide puts the
            // popup top at 90.
            popupWindow.showAtLocation(mTextAdd, Gravity.RIGHT | Gravity.TOP, 20, location[1] + mTextAdd.getWidth());
            // Dimmed only after the popup is shown; PopupDismissListener restores it.
            windowAlpha(0.6f);
        } else if (id == R.id.text_join_sure) {
            joinEvent();
        } else if (id == R.id.text_join_cancel) {
            // mJoinDialog exists here, because the cancel button is inside the dialog, which is
            // shown only after it has been created.
            mJoinDialog.dismiss();
        }
    }

    /**
     * popupwindow关闭时恢复窗口透明度
     *
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Runs on every dismissal, including outside touches, so the window is undimmed
            // however the popup closes.
            windowAlpha(1f);
        }

    }

}
