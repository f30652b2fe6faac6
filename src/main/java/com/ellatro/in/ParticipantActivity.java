/*
 * Shows the participant list of one event, fetched page by page from the server with an optional
 * search term, and opens a user's detail screen when a row is tapped. Search, pull-to-refresh,
 * load-more and every resume all go through getParticipant. Its loadDataType argument decides
 * whether the list is cleared, whether a progress dialog or a list footer is used, and whether
 * pageIndex advances. Separately, detailInfo fetches the event's user ids into mUserData and
 * publishes that list as EhuiApplication.list when the request finishes; onDestroy clears it
 * again. The edit button is shown only when the isCreate extra is "1", and it opens
 * OrganStruActivity to edit the event's users.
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
import android.widget.TextView;

import com.ellatro.in.adapter.ContactsAdapter;
import com.ellatro.in.bean.ContactBean;
import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.ToastUtils;
import com.ellatro.in.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.jimmy.view.CustomListView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParticipantActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private CustomListView mParticipantListview;
	private EditText mEditSearch;
	private ContactsAdapter mAdapter;
	/**
	 * Rows shown by the list. The same list object is handed to ContactsAdapter, so it is changed
	 * in place, and the adapter only redraws when onFinish calls notifyDataSetChanged.
	 */
	private List<ContactBean> mParticipantData = new ArrayList<ContactBean>();
	/**
	 * Ids filled by detailInfo. This object itself is assigned to EhuiApplication.list in
	 * onFinish, so after the first finished request both names refer to one list, and clearing
	 * either clears both.
	 */
	private List<ContactBean> mUserData = new ArrayList<ContactBean>();
	private String mEventId;
	private String isCreate;
	private TextView mTextBack, mTextEdit, mTextTitle;
	/**
	 * Last submitted search term. Load-more reuses it so later pages match the rows already shown,
	 * while refresh re-reads the edit box instead.
	 */
	private String mSearch = "";
	// 列表使用
	private int pageIndex = 0;
	/**
	 * Page size assumed by the client. A page with exactly this many rows enables load-more and
	 * fewer disables it. It is not sent with the request; it is only compared with the number of
	 * rows returned.
	 */
	private int maxresult = 10;
	private ContactBean mParticipantBean;
	private ContactBean mUserBean;
	private String isdetail;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.ehuilib_activity_participant);
		init();
	}

	public void init() {
		EhuiApplication.allActivity.add(this);
		Utils.setWindow(this);
		// Event id used by both the participant request and detailInfo, and passed on to the edit
		// screen.
		mEventId = getIntent().getStringExtra("event_id");
		isdetail = getIntent().getStringExtra("isdetail");
		isCreate = getIntent().getStringExtra("isCreate");
		mTextTitle = findViewById(R.id.text_top_center);
		mTextTitle.setText(getString(R.string.text_participant_list));
		mTextBack = findViewById(R.id.text_top_left);
		mTextBack.setVisibility(View.VISIBLE);
		mTextBack.setBackgroundResource(R.drawable.ehuilib_back);
		mTextBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mTextEdit = findViewById(R.id.text_top_right);
		mTextEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					Intent mainIntent = new Intent(ParticipantActivity.this,
							OrganStruActivity.class);
					try {
						// The shared menu list is reset before the organisation screen opens. A
						// failure here is ignored so the screen still starts.
						EhuiApplication.menuList.clear();
					} catch (Exception e) {
					}
					// If an OrganStruActivity is already in the task, the activities above it are
					// finished and that instance is brought forward instead of stacking a new one.
					mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mainIntent.putExtra("data", "edit_user");
					mainIntent.putExtra("event_id", mEventId);
					startActivity(mainIntent);
				} catch (Exception e) {
				}
			}
		});
		if ("1".equals(isCreate)) {
			mTextEdit.setVisibility(View.VISIBLE);
			mTextEdit.setBackgroundResource(R.drawable.ehuilib_top_bar_chat);
		}
		mParticipantListview = findViewById(R.id.participant_listview);
		mParticipantListview.setOnItemClickListener(this);

		mEditSearch = findViewById(R.id.participant_list_search);
		mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// The term is stored before the box is emptied below. Load-more therefore
					// keeps filtering by it, but a later pull-to-refresh re-reads the now-empty
					// box and drops the filter.
					mSearch = mEditSearch.getText().toString().trim();
					pageIndex = 0;
					getParticipant(mSearch, pageIndex,
							GlobalVariable.LOAD_INITDATA);
					setSoft();
					mEditSearch.setText("");
				}
				// Returning false leaves the action unconsumed, so the default IME handling still
				// runs after the search.
				return false;
			}
		});

		mAdapter = new ContactsAdapter(ParticipantActivity.this,
				mParticipantData);
		mParticipantListview.setAdapter(mAdapter);
		// The load-more footer stays hidden until a full page has arrived.
		mParticipantListview.hidenLoadMoreView();

		mParticipantListview.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageIndex = 0;
				mSearch = mEditSearch.getText().toString().trim();
				getParticipant(mSearch, pageIndex, GlobalVariable.LOAD_REFRESH);
			}
		});
		mParticipantListview.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Asks for the next page without changing pageIndex. The index advances only in
				// onFinish after result 1, so a failed load-more retries the same page next time.
				getParticipant(mSearch, pageIndex + 1,
						GlobalVariable.LOAD_MORE);
			}
		});
	}

	@Override
	protected void onRestart() {
		try {
			detailInfo();
		} catch (Exception e) {
		}
		super.onRestart();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onResume() {
		try {
			// Each return to the foreground refetches the event's user ids and reloads the list
			// from page 0 with the stored search term.
			detailInfo();
			pageIndex = 0;
			getParticipant(mSearch, pageIndex, GlobalVariable.LOAD_INITDATA);
		} catch (Exception e) {
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void setSoft() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Called right after a search to toggle away the keyboard the user was typing in.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/** 参会人员 */
	public void getParticipant(final String search, int pageindex,
			final int loadDataType) {
		// Posts the user, event, search term and page index. In the handler, LOAD_INITDATA shows a
		// progress dialog and clears the rows before parsing, LOAD_REFRESH clears them only once
		// result is 1, and LOAD_MORE appends.
		String url = HttpConstant.findAppEventUserList;
		RequestParams params = new RequestParams();
		params.put("euserId", GlobalVariable.euserId);
		params.put("eventId", mEventId);
		params.put("search", search);
		params.put("pageIndex", pageindex);
		EhuiApplication.client.post(url, params,
				new AsyncHttpResponseHandler() {
					// Outcome read by onFinish. It stays -1 for an empty or unparsable response, a
					// missing result field, or an empty userList, and it is 1 only when rows were
					// added. Any other server value leaves the list state untouched.
					private int resultCode = -1;

					@Override
					public void onStart() {
						super.onStart();
						if (loadDataType == GlobalVariable.LOAD_INITDATA) {
							Utils.showProgress(getString(R.string.wait_loading),
									ParticipantActivity.this);
						}
					}

					@Override
					public void onSuccess(String arg0) {
						super.onSuccess(arg0);
						if (!TextUtils.isEmpty(arg0)) {
							if (loadDataType == GlobalVariable.LOAD_INITDATA) {
								// An initial load clears before checking result, so a search the
								// server rejects shows an empty list. A refresh keeps the old rows
								// unless the result is 1.
								mParticipantData.clear();
							}
							JSONArray mArray;
							try {
								JSONObject mObject = new JSONObject(arg0);
								resultCode = mObject
										.getInt("result");
								if (resultCode == 1) {
									if (loadDataType == GlobalVariable.LOAD_REFRESH) {
										mParticipantData.clear();
									}
									mArray = mObject
											.getJSONArray("userList");

									// Example: with maxresult 10, a page of 10 rows shows the
									// load-more footer, while a page of 7 rows hides it as the
									// last page.
									if (mArray.length() == maxresult) {
										mParticipantListview.setCanLoadMore(true);
										mParticipantListview.showLoadMoreView();
									} else {
										mParticipantListview.setCanLoadMore(false);
										mParticipantListview.hidenLoadMoreView();
									}

									if (mArray.length() > 0) {
										for (int i = 0; i < mArray.length(); i++) {
											JSONObject mJsonObject = mArray
													.getJSONObject(i);
											mParticipantBean = new ContactBean();
											mParticipantBean.setId(mJsonObject
													.getString("id"));
											mParticipantBean.setRealname(mJsonObject
													.getString("realname"));
											mParticipantBean.setHeadimage(mJsonObject
													.getString("headimage"));
											mParticipantData
													.add(mParticipantBean);
										}
									} else {
										// An empty page is treated like no result, so onFinish
										// turns off load-more and only redraws.
										resultCode = -1;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(Throwable arg0, String arg1) {
						super.onFailure(arg0, arg1);
						if (loadDataType == GlobalVariable.LOAD_INITDATA) {
							Utils.dismissProgress();
							ToastUtils.showShort(
									ParticipantActivity.this,
									getString(R.string.text_login_net_exception));
						} else {
							if (loadDataType == GlobalVariable.LOAD_REFRESH) {
								mParticipantListview.onRefreshComplete();
							} else {
								mParticipantListview.onLoadMoreComplete();
							}
						}
					}

					@Override
					public void onFinish() {
						Utils.dismissProgress();
						super.onFinish();
						try {
							if (loadDataType == GlobalVariable.LOAD_INITDATA) {
								Utils.dismissProgress();
							} else {
								if (loadDataType == GlobalVariable.LOAD_REFRESH) {
									mParticipantListview.onRefreshComplete();
								} else {
									mParticipantListview.onLoadMoreComplete();
								}
							}

							// Example: a load-more from pageIndex 0 that returns 3 rows gives 1,
							// redraws and moves pageIndex to 1. One that returns 0 rows gives -1,
							// hides the footer, and pageIndex stays 0.
							switch (resultCode) {
							case -1:
								mParticipantListview.setCanLoadMore(false);
								mParticipantListview.hidenLoadMoreView();
								mAdapter.notifyDataSetChanged();
								break;
							case 1:
								mAdapter.notifyDataSetChanged();
								if (loadDataType == GlobalVariable.LOAD_MORE) {
									pageIndex = pageIndex + 1;
								}
								break;
							default:
								break;
							}
						} catch (Exception e) {
						}
					}
				});
	}

	public void detailInfo() {
		// The shared list is emptied before the request and reassigned in onFinish, so readers of
		// it see no ids while the request is in flight.
		EhuiApplication.list.clear();

		String url = HttpConstant.findAppEventHome;
		RequestParams params = new RequestParams();
		params.put("euserId", GlobalVariable.euserId);
		params.put("userId", GlobalVariable.userID);
		params.put("eventId", mEventId);
		EhuiApplication.client.post(url, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (!TextUtils.isEmpty(content)) {
							try {
								// Cleared only once a non-empty response arrives, so an empty
								// response or a failed request keeps the previous ids.
								mUserData.clear();
								JSONObject mObject = new JSONObject(content);
								// No result code is checked here; the ids are taken straight from
								// userList.
								JSONArray mArray = mObject
										.getJSONArray("userList");
								if (mArray.length() > 0) {

									for (int i = 0; i < mArray.length(); i++) {
										JSONObject json = mArray
												.getJSONObject(i);
										mUserBean = new ContactBean();
										mUserBean.setId(json
												.getString("id"));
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
							// Runs after success and failure alike, so a failure republishes the
							// ids from the last successful call, or an empty list.
							EhuiApplication.list = mUserData;
						} catch (Exception e) {
						}

					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// the list has a header row, so shift the position by one
		int position = arg2 - 1;
		try {
			Intent mainIntent = new Intent(ParticipantActivity.this,
					UserDetailActivity.class);
			// Tapping the header gives position -1. The exception from get is swallowed, so
			// nothing opens.
			mainIntent.putExtra("user_id", mParticipantData.get(position)
					.getId());
			startActivity(mainIntent);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// When the shared field is mUserData, this empties that list as well.
			EhuiApplication.list.clear();
		} catch (Exception e) {
		}

		EhuiApplication.allActivity.remove(this);
		super.onDestroy();
	}
}
