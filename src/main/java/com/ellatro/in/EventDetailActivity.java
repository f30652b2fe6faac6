/*
 * Shows one event's details, loaded from the server each time the screen resumes or an
 * UPDATE_EVENT broadcast arrives. It routes taps to the event's sub-screens, to sign-in and to the
 * event's video meeting. init wires the views and the receiver once per instance. detailInfo posts
 * the ids, parses the reply into fields in onSuccess, and onFinish copies those fields into the
 * views and inflates the avatar rows. onClick reads the event id, isCreate, the participant id
 * string and the end time kept from the last load to build each child Intent, or to choose between
 * an expired-event toast and jionVideoEvent, which logs into the Nemo SDK and opens the call
 * screen.
 */
package com.ellatro.in;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ainemo.sdk.otf.ConnectNemoCallback;
import com.ainemo.sdk.otf.NemoSDK;
import com.ellatro.in.adapter.UserAdapter;
import com.ellatro.in.bean.ContactBean;
import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.ToastUtils;
import com.ellatro.in.util.Utils;
import com.ellatro.in.view.WebImageView;
import com.ellatro.in.xiaoyu.CallActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: EventDetailActivity
 * @Description: 活动详细信息
 */
public class EventDetailActivity extends Activity implements View.OnClickListener {
    private String TAG = "EventDetailActivity";
    private TextView mTextTitle;
    private TextView mTextBack, mTextEdit;
    private String mIsEdit;
    private GridView mUserView;
    public static final String UPDATE_EVENT = "update_event";
    private LinearLayout mLinearUsers;
    private String mCount = "";
    private TextView mTextUserCount, mTextName, mTextTime, mTextAddress, mTextSign, mTextMore;
    private RelativeLayout mReFile, mReMinutes, mReAgenda, mReGuide, mReFeedBack, mReWorkArr, mReEventCon, mReVideo;
    /**
     * mEventId comes from the launching Intent's event_id extra and is sent with both requests and
     * passed to every screen this activity opens; roomId holds the meeting room number from the
     * last detail load.
     */
    private String mName, mAgenda, mContent, mEventId, roomId = "";
    private String isdetail, roomPwd = "ROOM_PASSWORD";
    /**
     * Set from the reply's isCreate. A value of 1 shows the edit button, and the value is
     * forwarded as a string to child screens, while the call screen receives it inverted.
     */
    private int isCreate;
    private UserAdapter mAdapter;
    /**
     * Refilled by onSuccess with one bean per userList entry, each carrying only the head image
     * URL; onFinish reads it to draw the avatars.
     */
    private List<ContactBean> mUserData = new ArrayList<ContactBean>();
    private ContactBean mUserBean;
    /**
     * time is the begin time shown on screen; endTime is parsed in onClick to decide whether the
     * video meeting can still be joined.
     */
    private String time = "", endTime = "";
    /**
     * Built with a leading comma, e.g. ",12,15" for ids 12 and 15; onClick strips the first
     * character before sending it to the edit screen.
     */
    private String mUserIds = "";//参会人ids
    /**
     * nemo的sdk入口
     */
    private NemoSDK nemoSDK = NemoSDK.getInstance();
    /** 广播 */
    private MyBroadcastReceiver broadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ehuilib_activity_event_detail);
        init();
    }

    public void init() {
        // Adds this screen to the application-wide activity list; onDestroy removes it again.
        EhuiApplication.allActivity.add(EventDetailActivity.this);
        Utils.setWindow(EventDetailActivity.this);
        Utils.checkPermission(EventDetailActivity.this);
        // The receiver lets other screens trigger a reload by broadcasting UPDATE_EVENT; onDestroy
        // unregisters it.
        broadcast = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter(UPDATE_EVENT);
        registerReceiver(broadcast, filter);
        // These extras must be read here, before onResume runs, because detailInfo sends mEventId
        // and onClick forwards isdetail.
        mEventId = getIntent().getStringExtra("event_id");
        mIsEdit = getIntent().getStringExtra("isEdit");
        isdetail = getIntent().getStringExtra("isdetail");
        mTextTitle = findViewById(R.id.text_top_center);
        mTextTitle.setText(getString(R.string.text_event_detail));
        mTextBack = findViewById(R.id.text_top_left);
        mTextBack.setVisibility(View.VISIBLE);
        mTextBack.setBackgroundResource(R.drawable.ehuilib_back);
        mTextBack.setOnClickListener(this);
        mTextEdit = findViewById(R.id.text_top_right);
        mTextSign = findViewById(R.id.text_event_sign);
        mTextSign.setOnClickListener(this);
        mTextUserCount = findViewById(R.id.text_event_detail_jionnum);
        mLinearUsers = findViewById(R.id.linear_user_head);
        mTextName = findViewById(R.id.text_event_detail_title);
        mTextTime = findViewById(R.id.text_event_detail_time);
        mTextAddress = findViewById(R.id.text_event_detail_address);
        mTextMore = findViewById(R.id.text_user_more);
        mTextMore.setOnClickListener(this);

        mReFile = findViewById(R.id.relative_file);
        mReFile.setOnClickListener(this);
        mReMinutes = findViewById(R.id.relative_minutes);
        mReMinutes.setOnClickListener(this);
        mReAgenda = findViewById(R.id.relative_agenda);
        mReAgenda.setOnClickListener(this);
        mReGuide = findViewById(R.id.relative_guide);
        mReGuide.setOnClickListener(this);
        mReFeedBack = findViewById(R.id.relative_feedback);
        mReFeedBack.setOnClickListener(this);
        mReWorkArr = findViewById(R.id.relative_work_arr);
        mReWorkArr.setOnClickListener(this);
        mReEventCon = findViewById(R.id.relative_event_con);
        mReEventCon.setOnClickListener(this);
        mReVideo = findViewById(R.id.relative_video);
        mReVideo.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Reloading on each resume refreshes the page when the user comes back from a child
        // screen; any exception thrown while starting the request is ignored.
        try {
            detailInfo();
        } catch (Exception e) {
        }
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Balances the add in init; the receiver registered in init is unregistered below, guarded
        // by the null check.
        EhuiApplication.allActivity.remove(this);
        super.onDestroy();
        if (broadcast != null) {
            unregisterReceiver(broadcast);
        }
    }

    /**
     * Runs the same detail request that onResume makes, on each UPDATE_EVENT broadcast.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("event_id");
            detailInfo();
        }
    }

    /**
     * @Title: detailInfo
     * @Description: 活动详细信息
     */
    public void detailInfo() {
        // Posts euserId, userId and eventId. The handler below keeps address and videoType in its
        // own fields, so each request starts them at "" and -1, while the other parsed values
        // persist in activity fields between loads. The progress dialog opened in onStart is
        // closed in onFailure and onFinish.
        String url = HttpConstant.findAppEventHome;
        RequestParams params = new RequestParams();
        params.put("euserId", GlobalVariable.euserId);
        params.put("userId", GlobalVariable.userID);
        params.put("eventId", mEventId);

        EhuiApplication.client.post(url, params, new AsyncHttpResponseHandler() {
            private int resultCode = -1;
            private String address = "";
            private int videoType = -1;


            @Override
            public void onStart() {
                super.onStart();
                Utils.showProgress(getString(R.string.wait_loading),
                        EventDetailActivity.this);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // Clearing the bean list, the id string and the avatar row before parsing
                        // keeps a reload from appending to the previous load's participants.
                        mUserData.clear();
                        mUserIds = "";
                        mLinearUsers.removeAllViews();
                        JSONObject object = new JSONObject(result);
                        // Each getString or getInt throws JSONException on a missing key. That
                        // skips the remaining assignments and leaves the later fields at their
                        // earlier values.
                        mName = object.getString("title");
                        time = object.getString("beginTime");
                        endTime = object.getString("endTime");
                        address = object.getString("address");
                        mContent = object.getString("summary");
                        mAgenda = object.getString("agenda");
                        mCount = object.getString("userCount");
                        isCreate = object.getInt("isCreate");
                        roomId = object.getString("xyMeetingRoomNumber");
                        videoType = object.getInt("videoType");
                        JSONArray array = object.getJSONArray("userList");
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object2 = array.getJSONObject(i);
                                // Prepending the comma to every id yields a leading comma, which
                                // onClick removes with substring(1).
                                mUserIds = mUserIds + "," + object2.getString("id");
                                mUserBean = new ContactBean();
                                mUserBean.setHeadimage(object2.getString("headimage"));
                                mUserData.add(mUserBean);

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Utils.dismissProgress();
            }

            @Override
            public void onFinish() {
                Utils.dismissProgress();
                super.onFinish();
                try {
                    // Views are set only from non-empty values, so after a failed load the text
                    // already displayed stays. videoType then remains -1, which hides the video
                    // row.
                    if (!TextUtils.isEmpty(mName)) {
                        mTextName.setText(mName);
                    }
                    if (!TextUtils.isEmpty(time)) {
                        mTextTime.setText(time);
                    }
                    if (!TextUtils.isEmpty(address)) {
                        mTextAddress.setText(address);
                    }
                    if (!TextUtils.isEmpty(mCount)) {
                        mTextUserCount.setText(
                                getString(R.string.user_join_num) + "(" + mCount + getString(R.string.user_join_num1)
                                        + ")");
                    }
                    // The edit button is made visible only when isCreate is 1; nothing in this
                    // method hides it again on a later load.
                    if (isCreate == 1) {
                        mTextEdit.setVisibility(View.VISIBLE);
                        mTextEdit.setText(getString(R.string.edit));
                        mTextEdit.setOnClickListener(EventDetailActivity.this);
                    }
                    if (videoType == 2) {
                        mReVideo.setVisibility(View.VISIBLE);
                    } else {
                        mReVideo.setVisibility(View.GONE);
                    }
                    Log.i("data", "isCreate---" + isCreate);
                    // show at most five participant avatars
                    int length = mUserData.size();
                    if (length > 5) {
                        length = 5;
                    }

                    // Each avatar is a newly inflated item whose round image loads from the head
                    // image URL, with the default contact drawable as the placeholder.
                    for (int i = 0; i < length; i++) {
                        View view = LayoutInflater.from(EventDetailActivity.this)
                                .inflate(R.layout.ehuilib_user_item, null);
                        WebImageView img_user_icon = view.findViewById(R.id.img_user_icon);
                        img_user_icon.setRoundImageWithURL(EventDetailActivity.this, mUserData.get(i).getHeadimage(),
                                R.drawable.ehuilib_default_contacts_head, 20, true);
                        mLinearUsers.addView(view);
                    }
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * @Title: userSign
     * @Description: 用户签到接口
     */
    public void userSign() {
        // Posts userId and eventId to the sign-in endpoint; the outcome reaches the user only as
        // the toast in onFinish.
        String url = HttpConstant.signinUser;
        RequestParams params = new RequestParams();
        params.put("userId", GlobalVariable.userID);
        params.put("eventId", mEventId);

        EhuiApplication.client.post(url, params, new AsyncHttpResponseHandler() {

            private int resultCode = -1;
            private String resultDec;


            @Override
            public void onStart() {
                super.onStart();
                Utils.showProgress(getString(R.string.wait_loading),
                        EventDetailActivity.this);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // If the response is empty or cannot be parsed, resultDec stays null. The
                        // fallback toast in onFinish appears then, or if showing resultDec throws.
                        resultCode = object.getInt("result");
                        resultDec = object.getString("resultDec");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Utils.dismissProgress();
            }

            @Override
            public void onFinish() {
                Utils.dismissProgress();
                super.onFinish();
                try {
                    // Shows the server's resultDec text when present, otherwise the generic
                    // sign-in failure string.
                    if (TextUtils.isEmpty(resultDec)) {
                        ToastUtils.showShort(EventDetailActivity.this, getString(R.string.text_sign_faild1));
                    } else {
                        ToastUtils.showShort(EventDetailActivity.this, resultDec);
                    }
                } catch (Exception e) {
                    ToastUtils.showShort(EventDetailActivity.this, getString(R.string.text_sign_faild1));
                }

            }
        });
    }

    /**
     * Logs in to the video service and joins the event's meeting room.
     *
     * @Title: jionVideoEvent
     */
    public void jionVideoEvent() {
        try {
            // The progress dialog and the SDK login start on the UI thread; both callbacks below
            // dismiss the dialog, whether the login succeeds or fails.
            runOnUiThread(new Runnable() {
                public void run() {
                    Utils.showProgress(getString(R.string.video_connection),
                            EventDetailActivity.this);
                    // Logs in with the display name held by MainEventActivity and the current user
                    // ID.
                    nemoSDK.loginExternalAccount(MainEventActivity.displayName, GlobalVariable.userID, new ConnectNemoCallback() {
                        @Override
                        public void onSuccess(String s) {
                            Log.i("w", "连接成功-----" + s + "会议号:" + roomId + "用户名----"
                                    + MainEventActivity.displayName + "用户ID----" + GlobalVariable.userID);
                            // A call is placed only when roomId is non-empty and not the literal
                            // text "null"; otherwise the dialog just closes and no call screen
                            // opens.
                            if (!TextUtils.isEmpty(roomId)) {
                                if (!"null".equals(roomId)) {
                                    NemoSDK.getInstance().makeCall(roomId, "");
                                    Intent intent = new Intent(EventDetailActivity.this, CallActivity.class);
                                    intent.putExtra("room_id", roomId);
                                    // CallActivity gets isCreate inverted: "0" when isCreate is 1,
                                    // and "1" for any other value.
                                    intent.putExtra("isCreate", isCreate == 1 ? "0" : "1");
                                    intent.putExtra("event_id", mEventId);
                                    startActivity(intent);
                                }

                            }

                            Utils.dismissProgress();
                        }

                        @Override
                        public void onFailed(int i) {
                            Log.e("data", "on connect failed, errorCode is " + i + "---" + MainEventActivity.displayName);
                            Utils.dismissProgress();
                        }
                    });


                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Most branches forward event_id and isCreate as a
        // string, and several also forward isdetail.
        int id = v.getId();
        if (id == R.id.text_top_left) {
            finish();
        } else if (id == R.id.text_user_more) {
            Intent participantIntent = new Intent(EventDetailActivity.this, ParticipantActivity.class);
            participantIntent.putExtra("isCreate", String.valueOf(isCreate));
            participantIntent.putExtra("event_id", mEventId);
            startActivity(participantIntent);
        } else if (id == R.id.relative_file) {
            Intent intent = new Intent(EventDetailActivity.this, FileGroupActivity.class);
            intent.putExtra("title", getString(R.string.event_detail_file));
            intent.putExtra("isCreate", String.valueOf(isCreate));
            intent.putExtra("isdetail", isdetail);
            intent.putExtra("event_id", mEventId);
            startActivity(intent);
        } else if (id == R.id.relative_minutes) {
            // Minutes and agenda both open EventInfoActivity and are told apart by the title
            // extra; only the minutes branch also passes the event name and the summary, under
            // jiyao.
            Intent minutesIntent = new Intent(EventDetailActivity.this, EventInfoActivity.class);
            minutesIntent.putExtra("title", getString(R.string.event_detail_minute));
            minutesIntent.putExtra("name", mName);
            minutesIntent.putExtra("isCreate", String.valueOf(isCreate));
            minutesIntent.putExtra("isdetail", isdetail);
            minutesIntent.putExtra("event_id", mEventId);
            minutesIntent.putExtra("jiyao", mContent);
            startActivity(minutesIntent);
        } else if (id == R.id.relative_agenda) {
            Intent intent_agend = new Intent(EventDetailActivity.this, EventInfoActivity.class);
            intent_agend.putExtra("title", getString(R.string.event_detail_agenda));
            intent_agend.putExtra("event_id", mEventId);
            intent_agend.putExtra("isdetail", isdetail);
            intent_agend.putExtra("isCreate", String.valueOf(isCreate));
            startActivity(intent_agend);
        } else if (id == R.id.relative_guide) {
            Intent intent_guide = new Intent(EventDetailActivity.this, EventGuideActivity.class);
            intent_guide.putExtra("isCreate", String.valueOf(isCreate));
            intent_guide.putExtra("isdetail", isdetail);
            intent_guide.putExtra("event_id", mEventId);
            startActivity(intent_guide);
        } else if (id == R.id.relative_feedback) {
            Intent questionIntent = new Intent(EventDetailActivity.this, QuestionActivity.class);
            questionIntent.putExtra("event_id", mEventId);
            questionIntent.putExtra("isCreate", String.valueOf(isCreate));
            questionIntent.putExtra("isdetail", isdetail);
            startActivity(questionIntent);
        } else if (id == R.id.text_top_right) {
            Intent editIntent = new Intent(EventDetailActivity.this, EventCreateActivity.class);
            editIntent.putExtra("event_id", mEventId);
            editIntent.putExtra("isedit", "edit");
            try{
                // substring(1) drops the leading comma, so ",12,15" becomes "12,15". With no
                // participants the string is empty, substring throws, and the intent is sent
                // without userids.
                editIntent.putExtra("userids", mUserIds.substring(1));
                Log.i("data","mUserIds---"+mUserIds.substring(1));
            }catch (Exception e){
            }
            startActivity(editIntent);
        } else if (id == R.id.text_event_sign) {
            userSign();
        } else if (id == R.id.relative_video) {
            try {
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // endTime must match yyyy-MM-dd HH:mm. If it does not, including the initial empty
                // string before any load succeeds, ParseException is caught and the tap does
                // nothing.
                Date endTime1 = formatter.parse(endTime);
                Date curDate = new Date(System.currentTimeMillis());
                // msUntilEnd is the number of milliseconds until the event ends. Only a negative
                // value blocks joining, so an event that has not started yet, or one ending this
                // very millisecond, can still be joined.
                long msUntilEnd = endTime1.getTime() - curDate.getTime();
                if (msUntilEnd < 0) {
                    ToastUtils.showShort(EventDetailActivity.this, getString(R.string.text_event_over));
                } else {
                    jionVideoEvent();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

}
