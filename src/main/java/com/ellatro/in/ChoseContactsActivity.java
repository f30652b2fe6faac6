/*
 * Lists the members of one contact group for picking people, lets the user search within that
 * group, and shows how many have been picked. Each findAddressList request is keyed by the current
 * user, the search text and the group id, and each reply replaces the shown rows. The picked count
 * is read from the shared EhuiApplication.list on resume and pushed in by UPDATE_COUNT broadcasts
 * while the screen exists. Confirming either sends the picked ids for the event in
 * OrganStruActivity and opens the participant screen, or opens event creation. Back reopens the
 * department list for the previous level unless isLast is 1.
 */
package com.ellatro.in;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellatro.in.adapter.ChoseContactAdapter;
import com.ellatro.in.bean.ContactBean;
import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.ToastUtils;
import com.ellatro.in.util.Utils;
import com.ellatro.in.view.RegListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人选择
 */
public class ChoseContactsActivity extends Activity implements View.OnClickListener{
    private TextView mTextTitle,mTextBack, mTextSure,mTextNoResult,mTextChoseCount;
    private RegListView mContactListview;
    private EditText mEditSearch;

    private ChoseContactAdapter mAdapter;

    /**
     * Backing list for the adapter. Each successful reply clears and refills it in place, and item
     * clicks index into it by position.
     */
    private List<ContactBean> mContactData = new ArrayList<ContactBean>();
    private ContactBean mContactBean;

    /**
     * mSearch keeps the last submitted query and starts empty, so the first request sends an empty
     * search. mGroupId scopes every request to one group.
     */
    private String mSearch = "",mGroupId,mGroupTitle;
    //用于更新已选人数的广播接收器
    private MyBroadcastReceiver broadcast;
    /**
     * Broadcast action the receiver listens for. Senders put the new count, as a string, in the
     * update extra.
     */
    public static final String UPDATE_COUNT = "update_count";
    //上一层的id、title
    private String mLastGroupId,mLastGroupTitle;
    /**
     * isNext is passed back unchanged to the department list. isLast equal to 1 makes back simply
     * close this screen instead of reopening the previous level. Both default to 0 when the extras
     * are absent.
     */
    private int isNext, isLast;
    private RelativeLayout mReBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ehuilib_activity_contacts_chose_list);
        init();
    }

    public void init() {
        EhuiApplication.allActivity.add(this);
        Utils.setWindow(this);
        //注册广播接收器，用于更新已选人数
        broadcast = new MyBroadcastReceiver();
        IntentFilter intentfilter = new IntentFilter(UPDATE_COUNT);
        // Registered here and unregistered in onDestroy, so count updates arrive only while this
        // activity exists.
        registerReceiver(broadcast, intentfilter);

        mGroupId = getIntent().getStringExtra("group_id");
        mGroupTitle = getIntent().getStringExtra("group_name");
        mLastGroupId = getIntent().getStringExtra("LastPid");
        mLastGroupTitle = getIntent().getStringExtra("LastTitle");
        isNext = getIntent().getIntExtra("isNext", 0);
        isLast = getIntent().getIntExtra("isLast",0);
        mTextTitle = findViewById(R.id.text_top_center);
        if(!TextUtils.isEmpty(mGroupTitle)){
            mTextTitle.setText(mGroupTitle);
        }
        mTextBack = findViewById(R.id.text_top_left);
        mTextBack.setVisibility(View.VISIBLE);
        mTextBack.setBackgroundResource(R.drawable.ehuilib_back);
        mTextBack.setOnClickListener(this);
        mTextSure = findViewById(R.id.text_chose_sure);
        mTextSure.setOnClickListener(this);
        mTextNoResult = findViewById(R.id.text_noresult_contacts);
        mTextChoseCount = findViewById(R.id.text_chose_count);
        // Starts at zero, and onResume, which runs right after creation, replaces it with the size
        // of the shared selection list.
        mTextChoseCount.setText(getString(R.string.chose_org_count)+"0"+getString(R.string.user_join_num1));

        mReBottom = findViewById(R.id.re_bottom);
        mReBottom.setVisibility(View.VISIBLE);

        mContactListview = findViewById(R.id.contacts_listview);
        mContactListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                Intent intent = new Intent(ChoseContactsActivity.this, UserDetailActivity.class);
                intent.putExtra("user_id", mContactData.get(position).getId());
                startActivity(intent);
            }
        });
        mEditSearch = findViewById(R.id.contacts_list_search);
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The query is trimmed and kept in mSearch, the list reloads, the keyboard is
                    // closed and the field is cleared. Returning false leaves the editor's default
                    // handling of the action in place.
                    mSearch = mEditSearch.getText().toString().trim();
                    getContactsList(mSearch);
                    setSoft();
                    mEditSearch.setText("");
                }
                return false;
            }
        });

        // mSearch is still empty here, so the first load sends an empty search string.
        getContactsList(mSearch);
    }

    /**
     * 隐藏键盘
     */
    public void setSoft() {
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state. It is called only from the search
        // action, while the keyboard is up, so there it closes the keyboard.
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void getContactsList(String search) {
        String url = HttpConstant.findAddressList;
        RequestParams params = new RequestParams();
        params.put("userId", GlobalVariable.userID);
        params.put("search", search);
        params.put("groupId", mGroupId);
        EhuiApplication.client.post(url, params, new AsyncHttpResponseHandler() {
            // Stays -1 when the reply is empty or has no readable result. It is set back to -1
            // when result is 1 but userList is empty, and onFinish shows the no-result text for
            // -1.
            private int resultCode = -1;
            @Override
            public void onStart() {
                super.onStart();
                Utils.showProgress(getString(R.string.wait_loading), ChoseContactsActivity.this);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        // Cleared before parsing, so a reply that fails partway through leaves
                        // only the rows read before the error.
                        mContactData.clear();
                        JSONObject json = new JSONObject(content);
                        resultCode = json.getInt("result");
                        if (resultCode == 1) {//获取数据成功
                            JSONArray array = json.getJSONArray("userList");
                            if(array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    // A new bean for each entry, so every row keeps its own user
                                    // rather than all rows sharing the last one parsed.
                                    mContactBean = new ContactBean();
                                    mContactBean.setId(obj.getString("id"));
                                    mContactBean.setRealname(obj.getString("realname"));
                                    mContactBean.setHeadimage(obj.getString("headimage"));
                                    mContactData.add(mContactBean);
                                }
                            }else{
                                resultCode = -1;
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
                // Only the toast is shown here, and resultCode is left at -1.
                ToastUtils.showShort(ChoseContactsActivity.this, getString(R.string.text_login_net_exception));
            }

            @Override
            public void onFinish() {
                Utils.dismissProgress();
                super.onFinish();
                try {
                    // A code other than 1 or -1 leaves the no-result view as it is.
                    if (resultCode != -1) {
                        if (resultCode == 1) {//获取数据成功
                            // A fresh adapter is set on each successful load, always bound to the
                            // same mContactData instance.
                            mAdapter = new ChoseContactAdapter(ChoseContactsActivity.this, mContactData);
                            mContactListview.setAdapter(mAdapter);
                            mTextNoResult.setVisibility(View.GONE);

                        }
                    }else{
                        mTextNoResult.setVisibility(View.VISIBLE);
                    }
                    // onSuccess may have cleared mContactData under the shown adapter, so its rows
                    // follow the data.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    protected void onResume() {
        try{
            // userids is reset on every resume to the current user's id plus a comma, so the
            // confirm handler always builds on that single id.
            userids = GlobalVariable.userID+",";
            mTextChoseCount.setText(getString(R.string.chose_org_count)+ EhuiApplication.list.size()+getString(R.string.user_join_num1));
        }catch (Exception e){
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Comma-separated id list sent on confirm. It starts from GlobalVariable.userID, set in
     * onResume, and each selected id is appended to it.
     */
    String userids;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_top_left) {
            // Rebuilds the previous level from the LastPid and LastTitle extras and adds the chose
            // extra. onKeyDown repeats the same steps for the hardware back key.
            if (isLast != 1) {
                Intent intent = new Intent(this, DepartListActivity.class) ;
                intent.putExtra("chose","chose");
                intent.putExtra("group_id", mLastGroupId);
                intent.putExtra("title", mLastGroupTitle);
                intent.putExtra("isNext", isNext);
                startActivity(intent);
            }
            this.finish();
        } else if (id == R.id.text_chose_sure) {
            Intent intent = null;
            // Example: user id 7 with picked ids 12 and 15 sends "7,12,15,", trailing comma
            // included, for the event id in OrganStruActivity.mEventId.
            if(OrganStruActivity.edit.equals("edit_user")){
                //添加用户
                if(EhuiApplication.list != null){
                    for (int i = 0;i<EhuiApplication.list.size();i++){
                        userids+= EhuiApplication.list.get(i).getId()+",";
                    }
                    Utils.updateUsers(this,userids, OrganStruActivity.mEventId);

                }
                intent = new Intent(this,ParticipantActivity.class);
            }else{
                intent = new Intent(this,EventCreateActivity.class);
            }

            // This screen is finished on either branch, so it is not left beneath the screen just
            // opened.
            startActivity(intent);
            finish();
        }
    }

    /**
     * 更新已选人数的广播
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The count arrives as text and is placed between the two label strings as given,
            // without any parsing.
            String count = intent.getStringExtra("update");
            mTextChoseCount.setText(getString(R.string.chose_org_count)+count+getString(R.string.user_join_num1));
        }
    }

    @Override
    protected void onDestroy() {
        try{
            // unregisterReceiver throws for a receiver that is not registered, and the catch lets
            // destruction continue in that case.
            if (broadcast!=null){
                unregisterReceiver(broadcast);
            }
        }catch (Exception e){}
        EhuiApplication.allActivity.remove(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLast != 1) {
                Intent intent = new Intent(this, DepartListActivity.class) ;
                intent.putExtra("chose","chose");
                intent.putExtra("group_id", mLastGroupId);
                intent.putExtra("title", mLastGroupTitle);
                intent.putExtra("isNext", isNext);
                startActivity(intent);
            }
            this.finish();
            // Mirrors the back button handling in onClick after the screen has been told to
            // finish.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
