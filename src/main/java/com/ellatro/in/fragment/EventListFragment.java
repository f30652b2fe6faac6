/*
 * Shows the user's events as a searchable list fetched page by page, with pull-to-refresh and
 * load-more. Resume and search start at page 0 as an initial load, refresh restarts at page 0, and
 * load-more asks for the next page. All three go through getEventList, which advances the shared
 * pageIndex only after a load-more succeeds. A full page of ten rows turns load-more on and a
 * shorter page turns it off. An empty result on an initial load or refresh replaces the list with
 * a no-result text and a create link, and tapping a row asks the server to add the user to that
 * event and opens one of two detail screens chosen by model.
 */
package com.ellatro.in.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ellatro.in.EDNineActivity;
import com.ellatro.in.EhuiApplication;
import com.ellatro.in.EventCreateActivity;
import com.ellatro.in.EventDetailActivity;
import com.ellatro.in.R;
import com.ellatro.in.adapter.EventAdapter;
import com.ellatro.in.bean.EventBean;
import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.jimmy.view.CustomListView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventListFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private View mView;
	/**
	 * Query reused by load-more and resume so later pages follow the same search; it starts empty.
	 */
	private String mSearch = "";

	private CustomListView mEventListview;
	private List<EventBean> mEventData = new ArrayList<EventBean>();
	private EventAdapter mEAdapter;
	private EventBean mEBean;
	private TextView mTextCreate;
	private TextView mTextNoResult;
	private EditText mEditSearch;
	/**
	 * Zero-based index of the last page merged into mEventData.
	 */
	private int pageIndex = 0;
	/**
	 * Expected page size; a page with exactly this many rows means another page may exist.
	 */
	private int maxresult = 10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.ehuilib_event_list, null);

		init();
		return mView;
	}

	/**
	 * 功能：初始化数据
	 */
	public void init() {
		mEventListview = mView
				.findViewById(R.id.event_listview);
		mEventListview.setOnItemClickListener(this);
		mTextNoResult = mView.findViewById(R.id.text_noresult);
		mTextCreate = mView.findViewById(R.id.text_create);
		mTextCreate.setOnClickListener(this);
		mEditSearch = mView.findViewById(R.id.edit_event_search);
		mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				// The query is kept in mSearch before the field is cleared, so load-more and
				// resume still use it.
				mSearch = mEditSearch.getText().toString().trim();
				pageIndex = 0;
				getEventList(mSearch, pageIndex, GlobalVariable.LOAD_INITDATA);
				mEditSearch.setText("");
				Utils.setSoft(getActivity());
			}
			return false;
		}
		});
		
		mEventListview.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				pageIndex = 0;
				mSearch = mEditSearch.getText().toString().trim();
				getEventList(mSearch, pageIndex, GlobalVariable.LOAD_REFRESH);
			}
		});
		
		mEventListview.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// Asks for the next page without moving pageIndex; onFinish increments it only
				// when that page comes back with result 1.
				getEventList(mSearch, pageIndex +1, GlobalVariable.LOAD_MORE);
			}
		});
		
		mEAdapter = new EventAdapter(getActivity(), mEventData);
		mEventListview.setAdapter(mEAdapter);
		// The load-more footer stays hidden until a full page arrives.
		mEventListview.hidenLoadMoreView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try{
		// Each resume reloads from page 0 with the last query, discarding pages loaded before.
		pageIndex = 0;
		getEventList(mSearch, pageIndex, GlobalVariable.LOAD_INITDATA);
		}catch(Exception e){
			Log.i("data", e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 
	 * @Description: 获取最新发起活动列表
	 */
	public void getEventList(String serach,int pageIndex, final int loadDataType) {
		// The pageIndex parameter shadows the field, so the field changes only through
		// EventListFragment.this in onFinish.
		String url = HttpConstant.findAppEventList;
		RequestParams params = new RequestParams();
		params.put("userId",GlobalVariable.userID);
		params.put("pageIndex",pageIndex);
		params.put("search",serach);
		EhuiApplication.client.post(url, params,
				new AsyncHttpResponseHandler() {
					private int resultCode = -1;

					private String ocuntry="",city="",address="";
					
					@Override
					public void onStart() {
						super.onStart();
						if(loadDataType == GlobalVariable.LOAD_INITDATA){
						}
					}

					@Override
					public void onSuccess(String content) {
						
						super.onSuccess(content);
						if (!TextUtils.isEmpty(content)) {
							JSONObject object;
							try {
								// An initial load clears rows before the result is checked, while
								// a refresh clears only when the result is 1, so a refresh that
								// fails keeps the old rows.
								if(loadDataType == GlobalVariable.LOAD_INITDATA) mEventData.clear();
								object = new JSONObject(content);
								resultCode = object.getInt("result");
								if (resultCode == 1) {
									if(loadDataType == GlobalVariable.LOAD_REFRESH) mEventData.clear();
									JSONArray jsonArray = object
											.getJSONArray("eventList");
									
									// For example, 10 rows turns load-more on and 7 rows turns it
									// off.
									if( jsonArray.length() == maxresult){
										mEventListview.setCanLoadMore(true);
										mEventListview.showLoadMoreView();
									}else{
										mEventListview.setCanLoadMore(false);
										mEventListview.hidenLoadMoreView();
									}
									if(jsonArray.length() > 0){
									for (int i = 0; i < jsonArray
											.length(); i++) {
										JSONObject jsonObject = jsonArray
												.getJSONObject(i);
											mEBean = new EventBean();
											mEBean.setEventid(jsonObject.getString("id"));
											mEBean.setTitle(jsonObject.getString("title"));
											mEBean.setModel(jsonObject.getInt("model"));
											// Location keys are optional. The setters run only
											// after all three reads succeed, so with county
											// present but city missing none of the three is set.
											try{
											ocuntry= jsonObject.getString("county");
											city = jsonObject.getString("city");
											address = jsonObject.getString("address");
											mEBean.setCountry(ocuntry);
											mEBean.setCity(city);
											mEBean.setAddress(address);
											}catch(Exception e){
												
											}
											// These keys are required; a missing one throws
											// JSONException, which ends parsing with the rows read
											// so far kept and resultCode still 1.
											mEBean.setTime(jsonObject.getString("beginTime"));
											mEBean.setEndtime(jsonObject.getString("endTime"));
											mEBean.setStatu(jsonObject.getInt("type"));
											mEventData.add(mEBean);
									}
									}else{
										// An empty page is treated like a failure. On an initial
										// load or refresh the list gives way to the no-result view.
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
						Utils.dismissProgress();
						if(loadDataType == GlobalVariable.LOAD_INITDATA){
						}else if(loadDataType == GlobalVariable.LOAD_REFRESH){
							mEventListview.onRefreshComplete();
						}else{
							mEventListview.onLoadMoreComplete();
						}
					}

					@Override
					public void onFinish() {
						// onFinish runs after both onSuccess and onFailure, so it ends the refresh
						// or load-more spinner and picks the visible views from the final
						// resultCode.
						Utils.dismissProgress();
						super.onFinish();
						try{
							if(loadDataType == GlobalVariable.LOAD_INITDATA){
							 Utils.dismissProgress();
						}else if(loadDataType == GlobalVariable.LOAD_REFRESH){
							mEventListview.onRefreshComplete();
						}else{
							mEventListview.onLoadMoreComplete();
						}
							if (resultCode == 1) {
								mEventListview.setVisibility(View.VISIBLE);
								mTextCreate.setVisibility(View.GONE);
								mTextNoResult.setVisibility(View.GONE); // 隐藏没有结果的文字
								mEAdapter.notifyDataSetChanged(); // 通知更新
								// Only load-more advances the index; initial loads and refreshes
								// asked for page 0, which the field already holds.
								if(loadDataType == GlobalVariable.LOAD_MORE) EventListFragment.this.pageIndex = EventListFragment.this.pageIndex + 1; //便于下次获取数据
							} else if (loadDataType == GlobalVariable.LOAD_MORE) {
								// A load-more that brings nothing keeps the rows already shown.
								mEAdapter.notifyDataSetChanged();
							} else {
								mTextNoResult.setVisibility(View.VISIBLE); // 显示没有结果的文字
								if(isAdded()) mTextNoResult.setText(getString(R.string.no_event_tip));
								mTextCreate.setVisibility(View.VISIBLE);
								mEventListview.setVisibility(View.GONE);
								mEventListview.setCanLoadMore(false);
								mEventListview.hidenLoadMoreView();
								mEAdapter.notifyDataSetChanged();
							}
						}catch(Exception e){
							// If any view update above throws, the no-result text and create link
							// are shown, provided the fragment is still attached.
							if(isAdded()){
							mTextNoResult.setText(getString(R.string.no_event_tip));
							mTextCreate.setVisibility(View.VISIBLE);
							}
						}
					}
				});
	}

	/**
	 * Sends the user id and event id to the synchroEventUser endpoint. The post is asynchronous,
	 * so the detail screen opens without waiting for the reply.
	 */
	public void addUserToEvent(String eventId){
		String url = HttpConstant.synchroEventUser;
		RequestParams params = new RequestParams();
		params.put("userId",GlobalVariable.userID);
		params.put("eventId",eventId);
		EhuiApplication.client.post(url, params,
				new AsyncHttpResponseHandler() {
					private int resultCode = -1;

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
								resultCode = object.getInt("result");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Log.i("data", "content--f--"+content);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					
						}
				});
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.text_create) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), EventCreateActivity.class);
			// The create screen gets isclear set to yes.
			intent.putExtra("isclear", "yes");
			startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		// Adapter positions are treated as one past data indices, so tapping position 1 reads the
		// first event. A position with no matching entry throws, and the catch swallows it without
		// opening anything.
		position--;
		try {
			int mode = mEventData.get(position).getModel();
			String eventId = mEventData.get(position).getEventid();
			Intent intent ;
			if(mode == 1){
				intent = new Intent(getActivity(), EventDetailActivity.class);
				}else {
				intent = new Intent(getActivity(), EDNineActivity.class);
			}
			// Without an id the detail screen still opens, but with no event_id extra and no
			// add-user request.
			if(!TextUtils.isEmpty(eventId)){
				intent.putExtra("event_id", eventId);
				addUserToEvent(eventId);
			}
			startActivity(intent);
		} catch (Exception e) {
		}

	}

}
