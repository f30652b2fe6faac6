/*
 * Lets a user create a new event or edit an existing one, then saves it to the server. In edit
 * mode, where the "isedit" extra is "edit", the activity first loads the event from
 * findAppEventHome and fills the form with it. The participant list is shared through the static
 * EhuiApplication.list. onResume turns that list into the avatar row and into the comma-separated
 * mUserIds sent with the save request. Saving runs infoCheck, then getTimeBetween, then
 * eventCreate, and each one stops at the first problem it finds. The event code can be copied to
 * the clipboard by a tap or a long press.
 */
package com.ellatro.in;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.in.adapter.UserAdapter;
import com.ellatro.in.bean.ContactBean;
import com.ellatro.in.bean.EventChoseBean;
import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.util.DateTimePickDialogUtil;
import com.ellatro.in.util.DialogUtil;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.ToastUtils;
import com.ellatro.in.util.Utils;
import com.ellatro.in.view.WebImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click and long-click listener for its own views and for both popup menus, so onClick
 * tells them apart only by view id.
 */
public class EventCreateActivity extends Activity implements View.OnClickListener, View.OnLongClickListener {
    private GridView mUserView;
    private LinearLayout mLinearUsers;
    /**
     * Static, so it outlives this screen; getEventInfo clears and refills it, and when the server
     * returns users it is also stored as EhuiApplication.list, making both names refer to the same
     * list.
     */
    public static List<ContactBean> mUserData = new ArrayList<ContactBean>();
    private TextView mTextLeft, mTextTitle, mTextRight, mTextEventCode, mTextCopy, mTextAdd, mTextConCount, mTypeNormal, mTypeNine, mTypeCancel, videoOpen, videoClose, videoCancel;
    private ContactBean mUserBean;
    private TextView mUserCount;
    private RelativeLayout mReEventCode;
    private EditText mEditTitle;
    private TextView mEditBeginTime, mEditEndTtime, mEditType, videoChose;
    private EditText mEditAddress;
    private View mTypeMenuView;
    private String mType = "1";//1:普通 2：九宫格
    /**
     * Comma-separated participant ids that always start with the current user's id; for example,
     * userID "7" with contacts a and b gives "7,a,b", and with no contacts gives "7,".
     */
    private String mUserIds = GlobalVariable.userID + ",";
    /**
     * Null when the launching intent has no "event_id" extra; eventCreate treats null, empty and
     * the text "null" alike and then leaves eventId out of the request.
     */
    private String mEventId = "";
    private List<EventChoseBean> mBackList = new ArrayList<EventChoseBean>();
    private List<EventChoseBean> mEventList = new ArrayList<EventChoseBean>();
    /**
     * Filled by getEventId from the list returned for request 1012, as ids joined by commas.
     */
    private String mWorkIds = "";
    private UserAdapter mAdapter;
    private RelativeLayout mReConList;
    /**
     * Only the exact value "edit" switches on edit mode; null or any other value means a new
     * event.
     */
    private String mIsEdit;
    private ClipboardManager mClipMan;
    private String mEventCode;//活动编号
    private String mTitle;
    private String mBeginTime;
    private String mEndTime;
    private String mAddress;
    private Dialog mTypeDialog;

    private String initEndDateTime; // 初始化结束时间
    private int videoType = 1;// 能否直播 1:不能  2：能
    private View mVideoMenuView;// 是否直播推流
    private Dialog mVideoDialog;

    /**
     * init must run before the edit check because it reads mIsEdit and mEventId from the intent.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ehuilib_event_create);
        init();
        try {
            if ("edit".equals(mIsEdit)) {
                getEventInfo();
            } else {
                // A new event starts with an empty shared participant list, so contacts left over
                // from an earlier screen do not show up.
                EhuiApplication.list.clear();
            }
        } catch (Exception e) {
        }

    }

    /**
     * 初始化
     */
    public void init() {
        // Registered in the application-wide activity list; onDestroy removes it again so the list
        // does not keep a finished activity.
        EhuiApplication.allActivity.add(this);
        Utils.setWindow(this);
        mEventId = getIntent().getStringExtra("event_id");
        mIsEdit = getIntent().getStringExtra("isedit");
        mLinearUsers = findViewById(R.id.li_users);
        mTextLeft = findViewById(R.id.text_top_left);
        mTextLeft.setVisibility(View.VISIBLE);
        mTextLeft.setBackgroundResource(R.drawable.ehuilib_back);
        mTextLeft.setOnClickListener(this);
        mReEventCode = findViewById(R.id.re_event_code);
        mTextTitle = findViewById(R.id.text_top_center);
        // The header title shows "modify" or "create" based on the same flag onCreate checks.
        if ("edit".equals(mIsEdit)) {
            mTextTitle.setText(getString(R.string.item_menu_modify));
        } else {
            mTextTitle.setText(getString(R.string.item_menu_create));
        }
        mTextRight = findViewById(R.id.text_top_right);
        mTextRight.setVisibility(View.VISIBLE);
        mTextRight.setText(getString(R.string.edit_save));
        mTextRight.setTextSize(16);
        mTextRight.setOnClickListener(this);
        mEditTitle = findViewById(R.id.edit_event_title);
        mUserCount = findViewById(R.id.text_join_num);
        mTextEventCode = findViewById(R.id.text_event_eventcode);
        mTextEventCode.setOnLongClickListener(this);
        mTextCopy = findViewById(R.id.text_eventcode_copy);
        mTextCopy.setOnClickListener(this);
        mUserView = findViewById(R.id.grid_event_user_add);
        mEditBeginTime = findViewById(R.id.edit_event_starttime);
        mEditBeginTime.setOnClickListener(this);
        mEditEndTtime = findViewById(R.id.edit_event_endtime);
        mEditEndTtime.setOnClickListener(this);
        mEditAddress = findViewById(R.id.edit_event_adddress);
        mEditType = findViewById(R.id.edit_event_type);
        mEditType.setOnClickListener(this);

        videoChose = findViewById(R.id.edit_event_video);
        videoChose.setOnClickListener(this);

        mTextAdd = findViewById(R.id.text_user_add);
        mTextAdd.setOnClickListener(this);
        mReConList = findViewById(R.id.re_con_list);
        mReConList.setOnClickListener(this);
        mTextConCount = findViewById(R.id.text_event_con_count);
        // The linked-item count starts at zero and is replaced by getEventId when a list comes
        // back from request 1012.
        mTextConCount.setText(getString(R.string.text_event_con_count) + "0" + getString(R.string.text_event_con_count1));

        // Both popup menu views are inflated here once; their dialogs are built lazily on the
        // first tap in onClick and are then reused.
        eventType();
        videoType();
    }

    /**
     * 选择活动类型
     */
    public void eventType() {
        // The menu reuses a generic two-option layout, so the first option is relabelled "normal"
        // and the second "nine-grid"; onClick maps their ids to mType "1" and "2".
        mTypeMenuView = LayoutInflater.from(EventCreateActivity.this).inflate(R.layout.ehuilib_camera_picture_select_layout, null);
        mTypeNormal = mTypeMenuView.findViewById(R.id.tv_open_camera1);
        mTypeNormal.setText(getString(R.string.event_type_normal));
        mTypeNine = mTypeMenuView.findViewById(R.id.tv_open_gallery1);
        mTypeNine.setText(getString(R.string.event_type_nine));
        mTypeCancel = mTypeMenuView.findViewById(R.id.tv_cancel1);

        mTypeNormal.setOnClickListener(EventCreateActivity.this);
        mTypeNine.setOnClickListener(EventCreateActivity.this);
        mTypeCancel.setOnClickListener(EventCreateActivity.this);
    }

    /**
     * 能否直播选择
     */
    public void videoType() {
        // The first option maps to videoType 2 (live streaming allowed) and the second to 1 (not
        // allowed) in onClick.
        mVideoMenuView = LayoutInflater.from(this).inflate(R.layout.ehuilib_video_select_layout, null);

        videoOpen = mVideoMenuView.findViewById(R.id.tv_open_video);
        videoOpen.setText(getString(R.string.text_video_yes));

        videoClose = mVideoMenuView.findViewById(R.id.tv_close_video);
        videoClose.setText(getString(R.string.text_video_no));

        videoCancel = mVideoMenuView.findViewById(R.id.tv_cancel_video);

        videoOpen.setOnClickListener(this);
        videoClose.setOnClickListener(this);
        videoCancel.setOnClickListener(this);
    }

    /**
     * 信息校验
     */
    public void infoCheck() {
        // Trimmed values are stored in fields because eventCreate sends these fields, not the raw
        // text in the views.
        mTitle = mEditTitle.getText().toString().trim();
        mBeginTime = mEditBeginTime.getText().toString().trim();
        mEndTime = mEditEndTtime.getText().toString().trim();
        mAddress = mEditAddress.getText().toString().trim();
        // Checks run in form order, and only the first empty field gets a toast; no request is
        // sent until all four are filled.
        if (TextUtils.isEmpty(mTitle)) {
            ToastUtils.showShort(this, getString(R.string.text_event_title1));
            return;
        }
        if (TextUtils.isEmpty(mBeginTime)) {
            ToastUtils.showShort(this, getString(R.string.text_event_starttime1));
            return;
        }
        if (TextUtils.isEmpty(mEndTime)) {
            ToastUtils.showShort(this, getString(R.string.text_event_endtime1));
            return;
        }
        if (TextUtils.isEmpty(mAddress)) {
            ToastUtils.showShort(this, getString(R.string.text_event_address1));
            return;
        }
        // Only reached once all four fields are non-empty; the time rules are checked there before
        // anything is sent.
        getTimeBetween();
    }

    /**
     * Both times use the "yyyy-MM-dd HH:mm" pattern. A parse failure is swallowed and nothing is
     * sent. The start must not be before now, and the end must not be before the start; an equal
     * start and end passes. Example: start 10:00 and end 09:30 gives durationMs = -1800000 ms, so it
     * is rejected.
     */
    public void getTimeBetween() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Parses the untrimmed view text, whereas infoCheck sends trimmed copies; both come
            // from the same views.
            String begin = mEditBeginTime.getText().toString();
            Date endTime = sdf.parse(mEditEndTtime.getText().toString());
            Date beginTime = sdf.parse(begin);
            Date currentTime = new Date(System.currentTimeMillis());
            long startTime = beginTime.getTime();
            long durationMs = endTime.getTime() - beginTime.getTime();
            long startsInMs = startTime - currentTime.getTime();
            // Checked before the end-versus-start rule, so a start in the past is reported even
            // when the end is also wrong.
            if (startsInMs < 0) {
                // 活动开始时间小于现在时间，不合理
                Toast.makeText(this, getString(R.string.text_action_error_time1),
                        Toast.LENGTH_SHORT).show();
            } else if (durationMs < 0) {
                // 开始结束时间，不合理
                Toast.makeText(this, getString(R.string.text_action_error_time),
                        Toast.LENGTH_SHORT).show();
            } else {
                eventCreate();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 创建修改活动
     */
    public void eventCreate() {
        // The same endpoint serves both create and edit; the request differs only by whether
        // eventId is present.
        String eventUrl = HttpConstant.editAppEvent;
        RequestParams params = new RequestParams();
        params.put("euserId", GlobalVariable.euserId);
        params.put("userId", GlobalVariable.userID);
        // The picker or server may leave the literal text "null", so it is excluded just like an
        // empty id.
        if (!TextUtils.isEmpty(mEventId) && !"null".equals(mEventId)) {
            params.put("eventId", mEventId);
        }
        try {
            params.put("model", mType);
            params.put("videoType", videoType);// 能否直播 1:不能  2：能
            // mUserIds is whatever onResume or getEventInfo last built; it always begins with the
            // current user's id.
            params.put("userIds", mUserIds);
        } catch (Exception e) {
        }

        params.put("title", mTitle);
        params.put("beginTime", mBeginTime);
        params.put("endTime", mEndTime);
        params.put("address", mAddress);
        // The response is parsed in onSuccess into the handler's own fields, and onFinish then
        // acts on them.
        EhuiApplication.client.post(eventUrl, params, new AsyncHttpResponseHandler() {
            // Stays -1 when the body is empty, when JSON parsing fails, or when onFailure runs, so
            // onFinish then does nothing after hiding the progress dialog.
            private int resultCode = -1;
            private String eventid;
            private String eventCode;

            @Override
            public void onStart() {
                super.onStart();
                // The uncancelable progress dialog is hidden again in both onFailure and onFinish.
                Utils.showProgressUncancelable(getString(R.string.wait_loading), EventCreateActivity.this);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject object = new JSONObject(content);
                        // The fields are read in order, so a missing eventId or eventCode throws
                        // after result is set; resultCode then keeps its value while the later
                        // fields stay null.
                        resultCode = object.getInt("result");
                        eventid = object.getString("eventId");
                        eventCode = object.getString("eventCode");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Utils.dismissProgress();
                ToastUtils.showShort(EventCreateActivity.this, getString(R.string.text_login_net_exception));
            }

            @Override
            public void onFinish() {
                Utils.dismissProgress();
                super.onFinish();
                try {
                    // Result 1 opens the follow-up screen for a newly created event with the
                    // returned id and code; result 2 reports a successful update.
                    switch (resultCode) {
                        case 1:
                            Intent intent = new Intent(EventCreateActivity.this, PerferectInfoActivity.class);
                            intent.putExtra("event_id", eventid);
                            intent.putExtra("event_code", eventCode);
                            startActivity(intent);
                            finish();
                            break;
                        // Sends two broadcasts carrying the edited id, one for each event list
                        // action, so screens listening for either can reload it.
                        case 2:
                            ToastUtils.showShort(EventCreateActivity.this, getString(R.string.up_success));
                            Intent update = new Intent("update_event");
                            update.putExtra("event_id", mEventId);
                            sendBroadcast(update);
                            Intent update1 = new Intent("update_event_nine");
                            update1.putExtra("event_id", mEventId);
                            sendBroadcast(update1);

                            finish();
                            break;
                        // Any other result code closes nothing and shows no message, so the user
                        // stays on the form.
                        default:
                            break;
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 获取数据信息
     */
    public void getEventInfo() {
        // Cleared before the request, so if the server returns no users the shared list stays
        // empty.
        EhuiApplication.list.clear();
        String eventUrl = HttpConstant.findAppEventHome;
        RequestParams params = new RequestParams();
        params.put("euserId", GlobalVariable.euserId);
        params.put("userId", GlobalVariable.userID);
        params.put("eventId", mEventId);
        EhuiApplication.client.post(eventUrl, params, new AsyncHttpResponseHandler() {
            // Defaults that onFinish reads: empty strings leave their field as is, and model -1
            // means keep the current type.
            private String begintime = "";
            private String endtime = "";
            private String address = "";
            private int model = -1;
            private String usercount = "";
            private int resultCode = -1;

            @Override
            public void onStart() {
                super.onStart();
                Utils.showProgress(getString(R.string.wait_loading), EventCreateActivity.this);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        // Cleared before parsing, so a repeated load replaces the earlier users
                        // instead of adding to them.
                        mUserData.clear();
                        JSONObject object = new JSONObject(content);
                        mTitle = object.getString("title");
                        begintime = object.getString("beginTime");
                        endtime = object.getString("endTime");
                        address = object.getString("address");
                        model = object.getInt("model");
                        // Written straight into the activity field, so onFinish only needs to
                        // normalise it.
                        videoType = object.getInt("videoType");// 能否直播 1:不能  2：能
                        usercount = object.getString("userCount");
                        mEventCode = object.getString("eventNum");

                        JSONArray userList = object.getJSONArray("userList");
                        // When the array is empty the shared list is not reassigned and stays as
                        // cleared above.
                        if (userList.length() > 0) {
                            for (int i = 0; i < userList.length(); i++) {
                                JSONObject obj = userList.getJSONObject(i);
                                mUserBean = new ContactBean();
                                mUserBean.setId(obj.getString("id"));
                                mUserBean.setHeadimage(obj.getString("headimage"));
                                mUserData.add(mUserBean);
                            }
                            EhuiApplication.list = mUserData;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The progress dialog is hidden, but no message is shown, so the form just stays
                // empty.
                Utils.dismissProgress();
            }

            @Override
            public void onFinish() {
                Utils.dismissProgress();
                super.onFinish();
                try {
                    // Each view is only overwritten when the server gave a non-empty value, so a
                    // failed load leaves the user's input intact.
                    if (!TextUtils.isEmpty(mTitle)) {
                        mEditTitle.setText(mTitle);
                        mEditTitle.setSelection(mTitle.length());
                    }
                    if (!TextUtils.isEmpty(begintime)) {
                        mEditBeginTime.setText(begintime);
                    }
                    if (!TextUtils.isEmpty(endtime)) {
                        mEditEndTtime.setText(endtime);
                    }
                    if (!TextUtils.isEmpty(address)) {
                        mEditAddress.setText(address);
                    }
                    if (!TextUtils.isEmpty(mEventCode)) {
                        mReEventCode.setVisibility(View.VISIBLE);
                        mTextEventCode.setText(mEventCode);
                    }
                    if (!TextUtils.isEmpty(usercount)) {
                        mUserCount.setText(getString(R.string.user_join_num) + "(" + usercount + getString(R.string.user_join_num1) + ")");
                    }
                    // Model 1 maps to "normal"; any other parsed value, for example 3, maps to
                    // nine-grid "2"; -1 means nothing was parsed and keeps the current choice.
                    if (model == 1) {
                        mType = "1";
                        mEditType.setText(getString(R.string.event_type_normal));
                    } else if (model != -1) {
                        mType = "2";
                        mEditType.setText(getString(R.string.event_type_nine));
                    }
                    // Any value other than 2, including a missing one, is treated as 1, "no live
                    // stream".
                    if (videoType == 2) {
                        videoType = 2;
                        videoChose.setText(getString(R.string.text_video_yes));
                    } else {
                        videoType = 1;
                        videoChose.setText(getString(R.string.text_video_no));
                    }
                    // Shows the server's users at once; onResume later rebuilds the row from the
                    // shared list.
                    getUserList(mUserData);
                    List<ContactBean> conList = EhuiApplication.list;

                    // Passing the list through a HashSet drops entries the set treats as equal and
                    // does not keep their order.
                    List<ContactBean> newConList = new ArrayList<ContactBean>(new HashSet<>(conList));
                    for (int i = 0; i < newConList.size(); i++) {
                        if (i == newConList.size() - 1) {
                            mUserIds += newConList.get(i).getId();
                        } else {
                            mUserIds += newConList.get(i).getId() + ",";
                        }

                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 加载列表
     */
    public void getUserList(List<ContactBean> list) {
        // Rebuilds the row from scratch on each call, so calling again never duplicates avatars.
        mLinearUsers.removeAllViews();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // One inflated avatar per entry; the default contact head is used when the image
                // URL cannot be shown.
                View view = LayoutInflater.from(this).inflate(R.layout.ehuilib_user_item, null);
                WebImageView userIcon = view.findViewById(R.id.img_user_icon);
                userIcon.setRoundImageWithURL(this, list.get(i).getHeadimage(), R.drawable.ehuilib_default_contacts_head, 20, true);
                mLinearUsers.addView(view);
            }
        }
    }

    protected void onResume() {
        try {
            // Runs on every return to this screen, so any change to the shared list made while
            // away is reflected here.
            List<ContactBean> conList = EhuiApplication.list;
            List<ContactBean> newConList = new ArrayList<ContactBean>(new HashSet<>(conList));
            getUserList(newConList);
            // Reset before appending, so repeated resumes do not pile up ids.
            mUserIds = GlobalVariable.userID + ",";
            for (int i = 0; i < newConList.size(); i++) {
                if (i == newConList.size() - 1) {
                    mUserIds += newConList.get(i).getId();
                } else {
                    mUserIds += newConList.get(i).getId() + ",";
                }
            }
            // Counts the shared list as stored, before the HashSet pass used for the avatars and
            // ids.
            mUserCount.setText(getString(R.string.user_join_num) + "(" + EhuiApplication.list.size() + getString(R.string.user_join_num1) + ")");
        } catch (Exception e) {
        }
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1012 is handled; a missing extra or wrong type is
        // caught and ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1012) {
                try {
                    mBackList = (List<EventChoseBean>) data.getExtras().getSerializable("eventlist");
                    getEventId(mBackList);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Joins ids with commas and strips the last comma, so ids 4 and 9 give "4,9". An empty list
     * makes substring throw, and the caller's catch leaves mWorkIds and the count unchanged.
     */
    public void getEventId(List<EventChoseBean> list) {
        String ids = "";
        for (int i = 0; i < list.size(); i++) {
            ids += list.get(i).getId() + ",";
        }
        mWorkIds = ids.substring(0, ids.length() - 1);
        mTextConCount.setText(getString(R.string.text_event_con_count) + list.size() + getString(R.string.text_event_con_count1));
        Log.i("data", "mWorkIds---" + mWorkIds);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_top_left) {
            finish();
        } else if (id == R.id.text_top_right) {
            infoCheck();
        } else if (id == R.id.edit_event_starttime) {
            // Both pickers get the same initial value and write the chosen time back into the
            // TextView they are given.
            DateTimePickDialogUtil dto = new DateTimePickDialogUtil(this, initEndDateTime);
            dto.dateTimePicKDialog(mEditBeginTime, mEditBeginTime);
        } else if (id == R.id.edit_event_endtime) {
            DateTimePickDialogUtil dto1 = new DateTimePickDialogUtil(this, initEndDateTime);
            dto1.dateTimePicKDialog(mEditEndTtime, mEditEndTtime);
        } else if (id == R.id.text_user_add) {
            // Clears the shared menu list before opening the organisation screen, and onResume
            // picks up the participant list afterwards.
            Intent addUser = new Intent(EventCreateActivity.this, OrganStruActivity.class);
            try {
                EhuiApplication.menuList.clear();
            } catch (Exception e) {
            }
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of that screen if one is already
            // in the back stack.
            addUser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            addUser.putExtra("data", "edit");
            startActivity(addUser);
        } else if (id == R.id.edit_event_type) {
            // Created on first use and kept, so the same dialog and menu view are reused for every
            // later tap.
            if (mTypeDialog == null) {
                mTypeDialog = DialogUtil.getMenuDialog(EventCreateActivity.this, mTypeMenuView);
            }
            mTypeDialog.show();
        } else if (id == R.id.tv_open_camera1) {// 普通活动
            mType = "1";
            mEditType.setText(getString(R.string.event_type_normal));
            mTypeDialog.dismiss();
        } else if (id == R.id.tv_open_gallery1) {// 九宫格活动
            mType = "2";
            mEditType.setText(getString(R.string.event_type_nine));
            mTypeDialog.dismiss();
        } else if (id == R.id.tv_cancel1) {// 取消
            mTypeDialog.dismiss();
        } else if (id == R.id.edit_event_video) {
            // Built lazily like the type dialog; its three options below dismiss it after setting
            // videoType.
            if (mVideoDialog == null) {
                mVideoDialog = DialogUtil.getMenuDialog(EventCreateActivity.this, mVideoMenuView);
            }
            mVideoDialog.show();
        } else if (id == R.id.tv_open_video) {// 可以直播
            videoType = 2;
            videoChose.setText(getString(R.string.text_video_yes));
            mVideoDialog.dismiss();
        } else if (id == R.id.tv_close_video) {// 不能直播
            videoType = 1;
            videoChose.setText(getString(R.string.text_video_no));
            mVideoDialog.dismiss();
        } else if (id == R.id.tv_cancel_video) {// 取消
            mVideoDialog.dismiss();
        } else if (id == R.id.text_eventcode_copy) {
            // The code only exists after getEventInfo loaded it, so on a new event this always
            // shows the failure toast.
            if (TextUtils.isEmpty(mEventCode) || "null".equals(mEventCode)) {
                ToastUtils.showShort(this, getString(R.string.text_code_copy_faild));
            } else {
                // Uses the text-only setText of the clipboard service, which replaces whatever the
                // clipboard held.
                mClipMan = (ClipboardManager) getSystemService(
                        Context.CLIPBOARD_SERVICE);
                mClipMan.setText(mEventCode);
                ToastUtils.showShort(this, getString(R.string.text_code_copy_success));
            }
        }
    }

    protected void onDestroy() {
        try {
            if (TextUtils.isEmpty(mEventId)) {
            } else {
            }
        } catch (Exception e) {
        }
        // Balances the registration made in init.
        EhuiApplication.allActivity.remove(this);
        super.onDestroy();
    }

    /**
     * Does the same copy as the copy button, so a long press on the code text works like a tap on
     * "copy".
     */
    public boolean onLongClick(View v) {
        if (TextUtils.isEmpty(mEventCode) || "null".equals(mEventCode)) {
            ToastUtils.showShort(this, getString(R.string.text_code_copy_faild));
        } else {
            mClipMan = (ClipboardManager) getSystemService(
                    Context.CLIPBOARD_SERVICE);
            mClipMan.setText(mEventCode);
            ToastUtils.showShort(this, getString(R.string.text_code_copy_success));
        }
        // Returning false leaves the long press unconsumed, so any other long-press handling on
        // the view can still run.
        return false;
    }
}
