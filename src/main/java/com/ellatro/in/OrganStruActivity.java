/*
 * Lets the user browse or search contacts to add as event participants and confirm the choice.
 * init registers a receiver for UPDATE_CHOSE_COUNT and wires search, my-department, organisation
 * and confirm actions. Each onResume resets userids and reloads contacts through getTopContacts
 * with the last search text. getTopContacts fills mContactsData, mGroupId and mGroupTitle, and its
 * onFinish builds a new OrgAdapter. The chosen people are kept in the shared EhuiApplication.list.
 * Leaving clears that list only when neither edit nor mEventId is set. Confirming in edit_user
 * mode sends the IDs through Utils.updateUsers.
 */
package com.ellatro.in;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellatro.in.adapter.OrgAdapter;
import com.ellatro.in.bean.ContactBean;
import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.http.AsyncHttpResponseHandler;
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
 * 添加与会人员页面，含公司组织结构，我的部门，搜索功能
 * 
 */
public class OrganStruActivity extends Activity implements View.OnClickListener {
	/**
	 * Action that MyBroadcastReceiver listens for; the sender puts the new count in the "update"
	 * string extra.
	 */
	public static final String UPDATE_CHOSE_COUNT = "update_chose_count"; // 发送广播格式
	private TextView mTextTitle, mTextBack, mTextAdd, mTextDepart,
			mTextChoseCount;
	private RelativeLayout mRelativeOrgStr, mRelativeDepart;
	private RegListView mUserListView;
	private OrgAdapter mAdapter;
	private List<ContactBean> mContactsData = new ArrayList<ContactBean>();
	private ContactBean mContactBean;
	private String mSearch = "";
	private EditText mEditSearch;
	/**
	 * edit and mEventId are static, so they are shared by every instance and keep their values
	 * after this screen closes until init overwrites them.
	 */
	public static String edit;
	private String mGroupId, mGroupTitle;
	public static String mEventId;
	/**
	 * Rebuilt in onResume as the current user's ID plus a comma; the confirm action appends each
	 * chosen ID to it.
	 */
	private static String userids;
	private MyBroadcastReceiver broadcast;

	/**
	 * Replaces the count line with the broadcast value, e.g. "3" becomes chose_org_count + "3" +
	 * user_join_num1.
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			String count = intent.getStringExtra("update");
			mTextChoseCount.setText(getString(R.string.chose_org_count) + count + getString(R.string.user_join_num1));
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ehuilib_activity_organ_stru);
		init();
	}

	public void init() {
		// 退出时，需要用到
		EhuiApplication.allActivity.add(this);
		Utils.setWindow(this);
		Intent intent = getIntent();
		mEventId = intent.getStringExtra("event_id"); // 会议ID
		// 广播
		broadcast = new MyBroadcastReceiver();
		IntentFilter filter = new IntentFilter(UPDATE_CHOSE_COUNT);
		// Registered for the activity's lifetime; onDestroy unregisters it.
		registerReceiver(broadcast, filter);

		mTextTitle = findViewById(R.id.text_top_center);
		mTextTitle.setText(getString(R.string.item_shose_contacts));
		mTextBack = findViewById(R.id.text_top_left);
		mTextBack.setBackgroundResource(R.drawable.ehuilib_back);
		mTextBack.setVisibility(View.VISIBLE);
		mTextBack.setOnClickListener(this);
		mTextAdd = findViewById(R.id.text_org_sure);
		mTextAdd.setOnClickListener(this);
		mTextChoseCount = findViewById(R.id.text_chose_count);
		// Starts at zero; onResume overwrites it with the size of EhuiApplication.list.
		mTextChoseCount.setText(getString(R.string.chose_org_count) + "0" + getString(R.string.user_join_num1)); // 已经选择了0个联系人
		mUserListView = findViewById(R.id.userlist_org);
		mUserListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(OrganStruActivity.this, UserDetailActivity.class);
				// position indexes mContactsData, the list behind the adapter built in the last
				// onFinish.
				intent.putExtra("user_id", mContactsData.get(position)
						.getId());
				startActivity(intent);
			}
		});
		mTextDepart = findViewById(R.id.text_depart_name_org);
		mEditSearch = findViewById(R.id.contacts_search_org);
		mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Kept in mSearch so that onResume repeats the same query after returning from
					// a child screen, even though the field is emptied below.
					mSearch = mEditSearch.getText().toString().trim();
					getTopContacts(mSearch); //获取通讯录联系人
					Utils.setSoft(OrganStruActivity.this);
					mEditSearch.setText("");
				}
				// Returning false lets the editor's default action handling run as well.
				return false;
			}
		});
		mRelativeDepart = findViewById(R.id.relative_depart_mine_org);
		mRelativeDepart.setOnClickListener(this);
		mRelativeOrgStr = findViewById(R.id.relative_org);
		mRelativeOrgStr.setOnClickListener(this);

		try {
			// Holds "edit_user" when opened from the edit screen; that value alone makes confirm
			// send the IDs to the server.
			edit = getIntent().getStringExtra("data"); // 被编辑的临时会议传递过来的数据
		} catch (Exception e) {
		}
	}

	/**
	 * 获取通讯录联系人
	 * 
	 * @param search
	 */
	public void getTopContacts(final String search) {
		String URL = HttpConstant.findAddressList;
		com.ellatro.in.http.RequestParams params = new com.ellatro.in.http.RequestParams();
		params.put("userId", GlobalVariable.userID);
		// An empty search lists the user's own group. A search term is sent without a groupId.
		if(TextUtils.isEmpty(search)){
			params.put("groupId", GlobalVariable.groupid);
		}
		params.put("search", search);
		EhuiApplication.client.post(URL, params,
				new AsyncHttpResponseHandler() {
					private int resultCode = -1;

					public void onStart() {
						super.onStart();
						Utils.showProgress(getString(R.string.wait_loading),
								OrganStruActivity.this);
					}

					public void onSuccess(
							String result) {
						super.onSuccess(result);
						if (!TextUtils.isEmpty(result)) {
							try {
								// The old list is cleared before parsing. A non-1 result leaves it
								// empty, and a JSONException partway through the array leaves only
								// the items parsed before it.
								mContactsData.clear();
								JSONObject jsonObject = new JSONObject(result);
								resultCode = jsonObject.getInt("result");
								// groupId and groupTitle are read before the result code is
								// checked. If either is missing, getString throws, the list stays
								// empty and the previous values are kept.
								mGroupId = jsonObject.getString("groupId");
								mGroupTitle = jsonObject
										.getString("groupTitle");
								if (resultCode == 1) {
									JSONArray array = jsonObject
											.getJSONArray("userList");
									if (array.length() > 0) {
										JSONObject obj = null;
										for (int i = 0; i < array.length(); i++) {
											obj = array.getJSONObject(i);
											mContactBean = new ContactBean();
											mContactBean.setId(obj
													.getString("id"));
											mContactBean.setRealname(obj
													.getString("realname"));
											mContactBean.setHeadimage(obj
													.getString("headimage"));
											mContactsData.add(mContactBean);
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					public void onFailure(
							Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						ToastUtils.showShort(OrganStruActivity.this, getString(R.string.text_login_net_exception));
					}

					public void onFinish() {
						Utils.dismissProgress();
						super.onFinish();
						try {
							// The my-department row is only ever shown here, when a title came
							// back; nothing in this class hides it again.
							if (!TextUtils.isEmpty(mGroupTitle)) {
								mRelativeDepart.setVisibility(View.VISIBLE);
								mTextDepart.setText(mGroupTitle);
							}
							// A new adapter is built on every load instead of notifying the old
							// one, so the list view always shows the current mContactsData.
							mAdapter = new OrgAdapter(OrganStruActivity.this,
									mContactsData);
							mUserListView.setAdapter(mAdapter);
						} catch (Exception e) {
						}
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// 清空已选择人员的数据
				if (TextUtils.isEmpty(edit) && TextUtils.isEmpty(mEventId)) {
					EhuiApplication.list.clear();
				}
				finish();
			} catch (Exception e) {
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// After back is handled the method returns false, while every other key goes to the
		// default handling.
		return false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.text_top_left) {
			try {
				// 清空已选择人员的数据
				if (TextUtils.isEmpty(edit) && TextUtils.isEmpty(mEventId)) {
					EhuiApplication.list.clear();
				}
			} catch (Exception e) {
			}
			finish();
		} else if (id == R.id.relative_org) {
			// 清空组织结构数据
			try {
				// Organisation data is reset before DepartListActivity opens, and this screen is
				// then closed.
				EhuiApplication.menuList.clear();
			} catch (Exception e) {
			}
			Intent intent = new Intent(OrganStruActivity.this,
					DepartListActivity.class);
			intent.putExtra("chose", "chose");
			startActivity(intent);
			finish();
		} else if (id == R.id.relative_depart_mine_org) { // 我的部门，选择单个职能组时
			Intent intent = new Intent(OrganStruActivity.this,
					ChoseContactsActivity.class);
			intent.putExtra("group_id", mGroupId);
			intent.putExtra("group_name", mGroupTitle);
			// Opens the contact chooser for the user's own group, passing isLast as 1.
			intent.putExtra("isLast", 1);
			startActivity(intent);
		} else if (id == R.id.text_org_sure) { // 确定
			try {
				// Only in edit_user mode are IDs sent. For example, user "7" with chosen "8" and
				// "9" gives userids "7,8,9,". In every other mode confirm just closes the screen.
				if ("edit_user".equals(edit)) { // 编辑界面进入的
					if (EhuiApplication.list != null) {
						for (int i = 0; i < EhuiApplication.list.size(); i++) {
							userids += EhuiApplication.list.get(i).getId()
									+ ",";
						}
						Utils.updateUsers(this, userids, mEventId);
					}
				}
				finish();
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onResume() {
		try {

			// 刷新已选择用户数量，为个人ID
			userids = GlobalVariable.userID + ",";
			// Runs on every resume, including right after onCreate, so the first contact list also
			// comes from here.
			getTopContacts(mSearch);
			mTextChoseCount.setText(getString(R.string.chose_org_count)
					+ EhuiApplication.list.size() + getString(R.string.user_join_num1));
		} catch (Exception e) {
		}
		super.onResume();
	}

	/**
	 * Same count format as the broadcast receiver, but driven by a Message with what == 1 and a
	 * "count" string in its data bundle.
	 */
	public Handler countHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Bundle bundle = msg.getData();
				String count = bundle.getString("count");
				String countText = getString(R.string.chose_org_count) + count + getString(R.string.user_join_num1);
				Log.i("data", "jige----" + countText);
				mTextChoseCount.setText(countText);
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		try {
			if (broadcast != null) {
				// Wrapped in try so that a receiver that cannot be unregistered does not stop the
				// allActivity cleanup below.
				unregisterReceiver(broadcast);
			}
		} catch (Exception e) {
		}
		EhuiApplication.allActivity.remove(this);
		super.onDestroy();
	}
}
