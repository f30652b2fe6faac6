/*
 * Shows one event's messages in a paged list loaded from the server, with pull-to-refresh and
 * load-more. init wires the list's refresh and load-more callbacks to getMsgInfo, then starts the
 * first load. getMsgInfo posts userId, eventId and a page number. Its handler parses messageList
 * into MsgBean objects in mMsgData, the list MsgAdapter displays. The load type decides when
 * mMsgData is cleared, which progress indicator is closed and whether the pageIndex field moves
 * on. onFinish then refreshes the adapter or shows the no-result text.
 */
package com.ellatro.in;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ellatro.in.adapter.MsgAdapter;
import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.bean.MsgBean;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.jimmy.view.CustomListView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends Activity implements View.OnClickListener {
	private TextView mTextTitle, mTextBack, mTextNoResult;
	private CustomListView mMsgListview;
	private MsgAdapter mAdapter;
	/**
	 * Same list instance handed to MsgAdapter at creation, so the handlers change it in place and
	 * then call notifyDataSetChanged.
	 */
	private List<MsgBean> mMsgData = new ArrayList<MsgBean>();
	private MsgBean mBean;
	/**
	 * pageIndex is the last page loaded with result 1. maxresult is the page size: a response with
	 * exactly 10 items turns load-more on.
	 */
	private int pageIndex = 0, maxresult = 10;
	private String mEventId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ehuilib_activity_notice);
		init();
	}

	public void init() {
		// 退出时，需要用到
		EhuiApplication.allActivity.add(this);
		Utils.setWindow(this);
		// Sent as eventId with every request made by getMsgInfo.
		mEventId = getIntent().getStringExtra("event_id"); //会议ID
		mTextTitle = findViewById(R.id.text_top_center);
		mTextTitle.setText(getString(R.string.text_model_notice));
		mTextBack = findViewById(R.id.text_top_left);
		mTextBack.setVisibility(View.VISIBLE);
		mTextBack.setBackgroundResource(R.drawable.ehuilib_back);
		mTextBack.setOnClickListener(this);
		
		mMsgListview = findViewById(R.id.listview_notice);
		mTextNoResult = findViewById(R.id.text_noresult);
		mMsgListview.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Asks for page 0; the pageIndex field is reset to 0 only if the server answers
				// with result 1.
				getMsgInfo(0,GlobalVariable.LOAD_REFRESH);
			}
		});
		
		mMsgListview.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// Requests the page after the last good one. The field is only incremented in
				// onFinish, so after a failed load-more the same page is asked for again.
				getMsgInfo(pageIndex+1, GlobalVariable.LOAD_MORE);
			}
		});
		
		mAdapter = new MsgAdapter(this, mMsgData);
		mMsgListview.setAdapter(mAdapter);
		getMsgInfo(pageIndex, GlobalVariable.LOAD_INITDATA);
		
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

	/**
	 * The pageIndex parameter shadows the field, so the handler writes the field through
	 * NoticeActivity.this.pageIndex.
	 */
	public void getMsgInfo(final int pageIndex,final int loadDataType) {
		String URL = HttpConstant.findEventMessageList;
		com.ellatro.in.http.RequestParams params = new com.ellatro.in.http.RequestParams();
		params.put("userId", GlobalVariable.userID);  //当前用户ID
		params.put("eventId", mEventId);  //会议ID
		params.put("pageIndex", pageIndex); //页码
		EhuiApplication.client.post(URL, params,
				new AsyncHttpResponseHandler() {
					// Is -1 when the body is empty or parsing fails.
					// onFinish then shows the no-result view.
					private int resultCode = -1;

					public void onStart() {
						super.onStart();
						if(loadDataType == GlobalVariable.LOAD_INITDATA){
							Utils.showProgress(getString(R.string.wait_loading),
									NoticeActivity.this);
						}
					}

					public void onSuccess(
							String result) {
						super.onSuccess(result);
						if (!TextUtils.isEmpty(result)) {
							try {
								// Only the initial load clears before the result code is checked.
								// A refresh clears only on result 1, so its old items stay visible
								// when it fails.
								if (loadDataType == GlobalVariable.LOAD_INITDATA) {
									mMsgData.clear();
								}
								JSONObject jsonObject = new JSONObject(result);
								resultCode = jsonObject.getInt("result");
								if (resultCode == 1) {
									if (loadDataType == GlobalVariable.LOAD_REFRESH) {
										mMsgData.clear();
										NoticeActivity.this.pageIndex = 0;
									}
									
									JSONArray array = jsonObject
											.getJSONArray("messageList");
									// A full page suggests more may follow: 10 items shows the
									// load-more view and 7 hides it. A last page of exactly 10
									// still shows it, and the next request returns an empty array.
									if(array.length() ==  maxresult){
										mMsgListview.setCanLoadMore(true);
										mMsgListview.showLoadMoreView();
									}else{
										mMsgListview.setCanLoadMore(false);
										mMsgListview.hidenLoadMoreView();
									}
									if (array.length() > 0) {
										JSONObject obj = null;
										// Items are collected first and appended together, so if a
										// JSONException hits partway through the array, none of
										// this page's items reach mMsgData.
										List<MsgBean> page = new ArrayList<MsgBean>();
										for (int i = 0; i < array.length(); i++) {
											obj = array.getJSONObject(i);
											mBean = new MsgBean();
											mBean.setTitle(obj
													.getString("title"));
											mBean.setContent(obj
													.getString("content"));
											mBean.setTime(obj
													.getString("createtime"));
											mBean.setType(obj
													.getString("type"));
											page.add(mBean);
										}
										mMsgData.addAll(page);
									} else {
										// An empty array is treated like a failed load, so
										// onFinish takes the no-result branch and pageIndex does
										// not advance.
										resultCode = -1;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								resultCode = -1;
							}
						}
					}

					public void onFailure(
							Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						if(loadDataType == GlobalVariable.LOAD_INITDATA){
							Utils.dismissProgress();
						}else if(loadDataType == GlobalVariable.LOAD_REFRESH){
							mMsgListview.onRefreshComplete();
						}else{
							mMsgListview.onLoadMoreComplete();
						}
					}

					public void onFinish() {
						Utils.dismissProgress();
						super.onFinish();
						try {
							if(loadDataType == GlobalVariable.LOAD_INITDATA){
								Utils.dismissProgress();
							}else if(loadDataType == GlobalVariable.LOAD_REFRESH){
								mMsgListview.onRefreshComplete();
							}else{
								mMsgListview.onLoadMoreComplete();
							}
							// A result code other than 1 or -1 only closes the indicator; the
							// adapter and no-result text are left unchanged.
							if (resultCode != -1) {
								if (resultCode == 1) {
									mTextNoResult.setVisibility(View.GONE);
									mAdapter.notifyDataSetChanged();
									if (loadDataType == GlobalVariable.LOAD_MORE){
										NoticeActivity.this.pageIndex += 1;
									}
								}
							}else{
								// The no-result text appears only when nothing is loaded at all. A
								// failed load-more keeps the earlier items on screen.
								if (mMsgData.isEmpty()) {
									mTextNoResult.setVisibility(View.VISIBLE);
								}
								// For a failed initial load or refresh, load-more is switched off.
								// For load-more, the state set from the array length is kept.
								if (loadDataType != GlobalVariable.LOAD_MORE) {
									mMsgListview.setCanLoadMore(false);
									mMsgListview.hidenLoadMoreView();
								}
								mAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {}
					}
				});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.text_top_left) {
			finish();
		}
	}

}
