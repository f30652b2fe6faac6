/*
 * Shows the members of one contact group, lets the user search them, and opens a member's detail
 * screen on tap. The first load, with an empty query, and each later search post the user id,
 * query and group id to findAddressList. Each reply rebuilds the list from its userList. Back, by
 * button or key, reopens the department list for the previous level from the LastPid and LastTitle
 * extras unless isLast is 1, then closes this screen. Loading and navigation follow
 * ChoseContactsActivity, without the picked count or confirm step.
 */
package com.ellatro.in;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellatro.in.adapter.ContactsAdapter;
import com.ellatro.in.bean.ContactBean;
import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人列表
 */
public class ContactsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView mTextTitle,mTextBack, mTextNoResult;
    private ListView mContactListview;
    private EditText mEditSearch;

    private ContactsAdapter mAdapter;

    /**
     * Filled in place by onSuccess and read by position in onItemClick.
     */
    private List<ContactBean> mContactData = new ArrayList<ContactBean>();
    private ContactBean mContactBean;

    /**
     * mSearch keeps the last submitted query and starts empty. mGroupId, taken from the group_id
     * extra, scopes every request.
     */
    private String mSearch = "", mGroupId, mGroupTitle;
    //上一层的id、title
    private String mLastGroupId,mLastGroupTitle;
    /**
     * isNext is handed back unchanged to the department list. isLast equal to 1 makes back only
     * close this screen, and both default to 0 when missing.
     */
    private int isNext, isLast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ehuilib_activity_contacts_list);
        init();
    }

    public void init() {
        EhuiApplication.allActivity.add(this);
        Utils.setWindow(this);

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
        mTextNoResult = findViewById(R.id.text_noresult_contacts);

        mContactListview = findViewById(R.id.contacts_listview);
        mContactListview.setOnItemClickListener(this);
        mEditSearch = findViewById(R.id.contacts_list_search);
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed query is kept, the list reloads, the keyboard closes and the
                    // field empties. Returning false leaves the editor's default action handling
                    // in place.
                    mSearch = mEditSearch.getText().toString().trim();
                    getContactsList(mSearch);
                    setSoft();
                    mEditSearch.setText("");
                }
                return false;
            }
        });

        // mSearch is still empty here, so the first request sends an empty search string.
        getContactsList(mSearch);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EhuiApplication.allActivity.remove(this);
        super.onDestroy();
    }

    public void setSoft() {
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state. Its only caller is the search action, when
        // the keyboard is open, so there it closes the keyboard.
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void getContactsList(String search) {
        String url = HttpConstant.findAddressList;
        RequestParams params = new RequestParams();
        params.put("userId", GlobalVariable.userID);
        params.put("search", search);
        params.put("groupId", mGroupId);
        EhuiApplication.client.post(url, params, new AsyncHttpResponseHandler() {
            // Stays -1 for an empty reply or one without a readable result. It is reset to -1 when
            // result is 1 but userList is empty, and onFinish shows the no-result text for -1.
            private int resultCode = -1;
            @Override
            public void onStart() {
                super.onStart();
                Utils.showProgress(getString(R.string.wait_loading), ContactsActivity.this);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        // Cleared before parsing, so a reply that fails partway leaves only the
                        // rows read before the error.
                        mContactData.clear();
                        JSONObject json = new JSONObject(content);
                        resultCode = json.getInt("result");
                        if (resultCode == 1) {//获取数据成功
                            JSONArray array = json.getJSONArray("userList");
                            if(array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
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
                // No message is shown on failure, and resultCode stays -1.
                super.onFailure(error, content);
            }

            @Override
            public void onFinish() {
                Utils.dismissProgress();
                super.onFinish();
                try {
                    // Any result other than 1 or -1 leaves the no-result view unchanged.
                    if (resultCode != -1) {
                        if (resultCode == 1) {//获取数据成功
                            // A new adapter is set on each successful load, always over the same
                            // mContactData instance.
                            mAdapter = new ContactsAdapter(ContactsActivity.this, mContactData);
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
    public void onClick(View v) {
        if (v.getId() == R.id.text_top_left) {
            if (isLast != 1) {
                Intent intent = new Intent(this, DepartListActivity.class) ;
                // Unlike ChoseContactsActivity, no chose extra is sent, so the department list
                // opens without it.
                intent.putExtra("group_id", mLastGroupId);
                intent.putExtra("title", mLastGroupTitle);
                intent.putExtra("isNext", isNext);
                startActivity(intent);
            }
            this.finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        // The list is told whenever a response changes mContactData, so position is in range.
        try {
            // The catch swallows any error from the lookup or the launch, so a failed tap simply
            // does nothing.
            Intent intent = new Intent(this, UserDetailActivity.class);
            intent.putExtra("user_id", mContactData.get(position).getId());
            startActivity(intent);
        }catch (Exception e){
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLast != 1) {
                Intent intent = new Intent(this, DepartListActivity.class) ;
                intent.putExtra("group_id", mLastGroupId);
                intent.putExtra("title", mLastGroupTitle);
                intent.putExtra("isNext", isNext);
                startActivity(intent);
            }
            this.finish();
            // Same steps as the back button in onClick, run after this screen has been told to
            // finish.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


}
