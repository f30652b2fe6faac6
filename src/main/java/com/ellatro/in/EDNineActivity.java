/*
 * Shows one event's detail screen: a header with title, address and start time, and a grid of
 * module tiles, both loaded from the server. init registers a refresh receiver and starts two
 * independent requests: getNineModel fills mModelData for the grid, and eventInfo fills the shared
 * fields (mName, time, endTime, isCreate, roomId, mUserIds). onItemClick and onClick read those
 * fields to open other screens, join a video meeting or sign in. Tapping a tile before eventInfo
 * has finished uses empty or stale values. A broadcast with UPDATE_EVENT_NINE repeats both
 * requests.
 */
package com.ellatro.in;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.ainemo.sdk.otf.ConnectNemoCallback;
import com.ainemo.sdk.otf.NemoSDK;
import com.ellatro.in.adapter.ModelAdapter;
import com.ellatro.in.bean.EventBean;
import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.ToastUtils;
import com.ellatro.in.util.Utils;
import com.ellatro.in.xiaoyu.CallActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EDNineActivity extends Activity implements OnClickListener, OnItemClickListener{

	private TextView mTextTitle,mTextBack,mTextEdit,mTextResult,mTvTitle,mTvAddress,mTvTime;
	private GridView  mModelView;
	private ModelAdapter mAdapter;
	private List<EventBean> mModelData = new ArrayList<EventBean>();
	private EventBean mBean;
	/**
	 * These strings start empty or null and are overwritten by each successful eventInfo response;
	 * mUserIds holds ids joined with a leading comma.
	 */
	private String mEventId,mName,time = "",endTime = "",mContent,mUserIds = "",mIsEdit,isdetail;
	private int isCreate;
	private NemoSDK nemoSDK = NemoSDK.getInstance();
	/**
	 * roomId stays empty until eventInfo reads the meeting room number, and jionVideoEvent only
	 * places a call when it is non-empty.
	 */
	private String roomId = "",roomPwd = "<room-password>";
	private MyBroadcastReceiver broadcast;
	/**
	 * Action this screen listens for; each matching broadcast reloads both the tiles and the
	 * header.
	 */
	public static final String UPDATE_EVENT_NINE = "update_event_nine"; //每九宫格的图片更改广播的
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.ehuilib_activity_event_detail_nine);
		init();
	}

	public void init(){
		
		EhuiApplication.allActivity.add(this);
		Utils.setWindow(this); 
		Utils.checkPermission(this);
		broadcast = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(UPDATE_EVENT_NINE);
		// Registered here and unregistered in onDestroy; the pair must stay matched, or the
		// receiver leaks or unregistering throws.
		registerReceiver(broadcast, intentFilter);
		mEventId = getIntent().getStringExtra("event_id");
		isdetail = getIntent().getStringExtra("isdetail");
		mTextTitle = findViewById(R.id.text_top_center);
		mTextTitle.setText(getString(R.string.text_event_detail));
		mTextBack = findViewById(R.id.text_top_left);
		mTextBack.setVisibility(View.VISIBLE);
		mTextBack.setBackgroundResource(R.drawable.ehuilib_back);
		mTextBack.setOnClickListener(this);
		mTextEdit = findViewById(R.id.text_top_right);
		mTvTitle = findViewById(R.id.text_event_detail_title);
		mTvAddress = findViewById(R.id.text_event_detail_address);
		mTvTime = findViewById(R.id.text_event_detail_time);
		mTextResult = findViewById(R.id.text_noresult);
		mModelView = findViewById(R.id.gv_event_model);
		mModelView.setOnItemClickListener(this);
		mModelView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Both requests run at once. Only eventInfo's onStart shows the progress dialog, but every
		// onFinish dismisses it, so whichever request ends first hides it.
		getNineModel();
		eventInfo();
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
		// Removed from the application-wide activity list before teardown so nothing there keeps a
		// finished screen.
		EhuiApplication.allActivity.remove(this);
		super.onDestroy();
		if(broadcast!=null){
			unregisterReceiver(broadcast);
		}
	}
	
	/**
	 * Full display height in pixels; onFinish below uses half of it to size the grid tiles.
	 */
	public int getScreenHeight() {
		WindowManager wm = this.getWindowManager();
		return wm.getDefaultDisplay().getHeight();
	}
	/**
	 * 获取模块数据
	 */
	public void getNineModel(){
		String url = HttpConstant.findHomeSetting;
		RequestParams params = new RequestParams();
		params.put("userId", GlobalVariable.userID);
		params.put("euserId", GlobalVariable.euserId);
		params.put("eventId", mEventId);
		EhuiApplication.client.post(url, params, new AsyncHttpResponseHandler(){
			// resultCode stays -1 unless a response parses with result 1. onFinish checks it, so
			// an empty, failed or malformed response leaves the current adapter and tiles
			// unchanged.
			private int resultCode = -1,type = -1;
			
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(!TextUtils.isEmpty(content)){
					try {
						JSONObject object = new JSONObject(content);
						resultCode = object.getInt("result");
						if(resultCode == 1){
							JSONArray array = object.getJSONArray("homeList");
							List<EventBean> newData = new ArrayList<EventBean>();
							for(int i= 0;i<array.length();i++){
								JSONObject item = array.getJSONObject(i);
								mBean = new EventBean();
								mBean.setTitle(item.getString("title"));
								// The numeric type chooses both the tile icon here and the action
								// in onItemClick. A type outside 1–9 gets no background, and a
								// type with no case there does nothing on tap.
								type = item.getInt("type");
								mBean.setType(type);
								newData.add(mBean);
								if(type == 1){
									mBean.setBackground(R.drawable.ehuilib_event_nine_calendar);
								}else if(type == 2){
									mBean.setBackground(R.drawable.ehuilib_event_nine_guide);
								}else if(type == 3){
									mBean.setBackground(R.drawable.ehuilib_event_nine_file);
								}else if(type == 4){
									mBean.setBackground(R.drawable.ehuilib_event_nine_info);
								}else if(type == 5){
									mBean.setBackground(R.drawable.ehuilib_event_nine_feedback);
								}else if(type == 6){
									mBean.setBackground(R.drawable.ehuilib_icon8);
								}else if(type == 7){
									mBean.setBackground(R.drawable.ehuilib_video);
								}else if(type == 8){
									mBean.setBackground(R.drawable.ehuilib_twocode);
								}else if(type == 9){
									mBean.setBackground(R.drawable.ehuilib_file_left);
								}
							}
							// The list is replaced only after a full parse so a repeated refresh
							// does not duplicate tiles.
							mModelData.clear();
							mModelData.addAll(newData);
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
				super.onFinish();
				try {
					Utils.dismissProgress();
					int height = getScreenHeight();
					// Half the screen height is handed to ModelAdapter as the sizing value; for
					// example, a 1920-pixel display gives 960.
					int list_height = height/2;
					Log.i("data", "-----"+list_height+"-----"+getScreenHeight());
					if (resultCode == 1) {
						// A new adapter is built on each successful load instead of notifying the
						// old one, so the grid always shows the freshly replaced mModelData.
						mAdapter = new ModelAdapter(EDNineActivity.this,mModelData,list_height);
						mModelView.setAdapter(mAdapter);
					}
				}catch (Exception e){
				}
			}
			
		});
	}
	
	public void eventInfo(){
		String url = HttpConstant.findAppEventHome;
		RequestParams params = new RequestParams();
		params.put("euserId", GlobalVariable.euserId);
		params.put("userId", GlobalVariable.userID);
		params.put("eventId", mEventId);
		EhuiApplication.client.post(url, params,new AsyncHttpResponseHandler(){
			
			// Local to this request so the address is passed to onFinish without becoming activity
			// state.
			private String address = "";
			
			@Override
			public void onStart() {
				super.onStart();
				Utils.showProgress(EDNineActivity.this.getString(R.string.wait_loading), EDNineActivity.this);
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(!TextUtils.isEmpty(content)){
					try {
						JSONObject object = new JSONObject(content);
						mName = object.getString("title");
						time = object.getString("beginTime");
						endTime = object.getString("endTime");
						address = object.getString("address");
						mContent = object.getString("summary");
						// getInt and getString throw when a key is missing. The catch then skips
						// every later field, so roomId and mUserIds keep earlier values while the
						// fields above are already updated.
						isCreate = object.getInt("isCreate");
						roomId = object.getString("xyMeetingRoomNumber");
						JSONArray array = object.getJSONArray("userList");
						// Reset before appending so a refresh does not add ids twice; users with
						// ids 12 and 34 give ",12,34".
						mUserIds = "";
						if(array.length()>0){
							for(int i = 0;i<array.length();i++){
								JSONObject obj = array.getJSONObject(i);
								mUserIds += ","+obj.getString("id");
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
					// Empty values leave whatever text the layout already shows.
					if(!TextUtils.isEmpty(mName)){
						mTvTitle.setText(mName);
					}
					if(!TextUtils.isEmpty(address)) {
						mTvAddress.setText(address);
					}
					if(!TextUtils.isEmpty(time)){
						mTvTime.setText(time);
					}
					// Only a creator (isCreate 1) gets the edit button, which leads to
					// EventCreateActivity through onClick.
					if(isCreate == 1){
						mTextEdit.setVisibility(View.VISIBLE);
						mTextEdit.setText(EDNineActivity.this.getString(R.string.edit));
						mTextEdit.setOnClickListener(EDNineActivity.this);
					}
				}catch (Exception e){

				}
			}
			
		});
	}
	
	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		if (id == R.id.text_top_left) {
			finish();
		} else if (id == R.id.text_top_right) {
			Intent it = new Intent(this, EventCreateActivity.class);
			it.putExtra("event_id", mEventId);
			it.putExtra("isedit", "edit");
			try {
				// substring(1) drops the leading comma, turning ",12,34" into "12,34". When
				// mUserIds is empty it throws, and the catch means no "userids" extra is sent.
				it.putExtra("userids", mUserIds.substring(1));
			}catch (Exception e){

			}
			startActivity(it);
			// Uses the same stripping as above, guarded by the length check, so logging cannot
			// throw.
			Log.i("data","mUserIds---"+(mUserIds.length() > 0 ? mUserIds.substring(1) : ""));
		}
	}
	
	/**
	 * 加入会议视频
	 */
	public void jionVideoEvent(){
		try {
			// Shows the progress dialog on the UI thread. The SDK login completes asynchronously,
			// and only its success callback places the call.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Utils.showProgress(EDNineActivity.this.getString(R.string.video_connection), EDNineActivity.this);
					nemoSDK.loginExternalAccount(MainEventActivity.displayName, GlobalVariable.userID, new ConnectNemoCallback() {
						
						@Override
						public void onSuccess(String result) {
							Log.i("data", "连接成功-----"+result);
							// The literal "null" is rejected as well, since org.json's getString
							// returns that text for a JSON null room number.
							if(!TextUtils.isEmpty(roomId)&&!"null".equals(roomId)){
								NemoSDK.getInstance().makeCall(roomId, "");
								Intent it = new Intent(EDNineActivity.this,CallActivity.class);
								it.putExtra("room_id",roomId);
								// The flag is inverted for the call screen: a creator (isCreate 1)
								// sends "0", anyone else sends "1".
								it.putExtra("isCreate",isCreate == 1 ? "0" : "1");
								it.putExtra("event_id", mEventId);
								startActivity(it);
							}
							Utils.dismissProgress();
						}
						
						@Override
						public void onFailed(int errorCode) {
							Log.e("data", "on connect failed, errorCode is " + errorCode);
							Utils.dismissProgress();
						}
					});
				}
			});
		} catch (Exception e) {
			Utils.dismissProgress();
		}
	}
	
	/**
	 * 二维码签到
	 */
	public void userSign(){
		String url = HttpConstant.signinUser;
		RequestParams params = new RequestParams();
		params.put("userId",GlobalVariable.userID);
		params.put("eventId", mEventId);
		EhuiApplication.client.post(url, params,new AsyncHttpResponseHandler(){
			// Only resultDec reaches the user; resultCode is parsed but onFinish never reads it.
			private int resultCode=-1;
			private String resultDec;
			@Override
			public void onStart() {
				super.onStart();
				Utils.showProgress(EDNineActivity.this.getString(R.string.wait_loading), EDNineActivity.this);
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(!TextUtils.isEmpty(content)){
					try {
						JSONObject object = new JSONObject(content);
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
					// Shows the server's own message; the fallback text appears only if showing
					// the toast throws.
					ToastUtils.showShort(EDNineActivity.this, resultDec);
				}catch (Exception e){
					ToastUtils.showShort(EDNineActivity.this, getString(R.string.text_sign_faild1));
				}
			}
		});
	}


	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// position indexes mModelData, the same list the adapter was built from, so the tapped
		// tile's server type selects the destination.
		int type = mModelData.get(position).getType();
		switch(type){
			case 0:
				Intent noticeIntent = new Intent(this, NoticeActivity.class);
				noticeIntent.putExtra("event_id", mEventId);
				startActivity(noticeIntent);
				break;
			case 1://日程
				Intent agendaIntent = new Intent(this, EventInfoActivity.class);
				agendaIntent.putExtra("title", EDNineActivity.this.getString(R.string.event_detail_agenda));
				agendaIntent.putExtra("isdetail",isdetail);
				// isCreate is sent as its decimal string, "1" or "0", to each module screen.
				agendaIntent.putExtra("isCreate", isCreate+"");
				agendaIntent.putExtra("event_id",mEventId);
				startActivity(agendaIntent);
				break;
			case 2:// /指引
				Intent guideIntent = new Intent(this,EventGuideActivity.class);
				guideIntent.putExtra("event_id", mEventId);
				guideIntent.putExtra("isCreate", isCreate+"");
				startActivity(guideIntent);
				break;
			case 3://文件
				Intent fileIntent = new Intent(this, FileGroupActivity.class);
				fileIntent.putExtra("title", EDNineActivity.this.getString(R.string.event_detail_file));
				fileIntent.putExtra("event_id", mEventId);
				fileIntent.putExtra("isdetail",isdetail);
				fileIntent.putExtra("isCreate", isCreate+"");
				startActivity(fileIntent);
				break;
			case 4://会议信息
				Intent minutesIntent = new Intent(this,EventInfoActivity.class);
				minutesIntent.putExtra("isdetail",isdetail);
				minutesIntent.putExtra("isCreate", isCreate+"");
				minutesIntent.putExtra("title", EDNineActivity.this.getString(R.string.event_detail_minute));
				minutesIntent.putExtra("name", mName);
				minutesIntent.putExtra("event_id", mEventId);
				minutesIntent.putExtra("jiyao", mContent);
				startActivity(minutesIntent);
				break;
			case 5://问卷调查
				Intent questionIntent = new Intent(this, QuestionActivity.class);
				questionIntent.putExtra("event_id", mEventId);
				questionIntent.putExtra("isdetail",isdetail);
				questionIntent.putExtra("isCreate", isCreate+"");
				startActivity(questionIntent);
				break;
			case 6://在线反馈
				Intent supportIntent = new Intent(this,SupportActivity.class);
				supportIntent.putExtra("isdetail",isdetail);
				supportIntent.putExtra("isCreate", isCreate+"");
				supportIntent.putExtra("event_id",mEventId);
				supportIntent.putExtra("title", mName);
				supportIntent.putExtra("time", time);
				startActivity(supportIntent);
				break;
			case 7:
				// endTime must match this pattern. An unparsable or still-empty endTime raises
				// ParseException, which is caught, so the tap does nothing.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				try {
					Date d = sdf.parse(endTime);
					Date curDate = new Date(System.currentTimeMillis());
					// A negative difference means the end time has passed; the user gets the
					// "event over" toast instead of joining the meeting.
					if(d.getTime() - curDate.getTime() < 0){
						ToastUtils.showShort(this, this.getString(R.string.text_event_over));
					}else{
						jionVideoEvent();  
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			// Type 8 signs the current user into the event; type 9 has a tile icon but no case
			// here.
			case 8:
				userSign();
				break;


		}
	}
	

	
	/**
	 * Inner receiver so it can call the activity's request methods directly.
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// The extra is read but unused; both reloads use mEventId from the launching intent.
			String id = intent.getStringExtra("event_id");
			getNineModel();
			eventInfo();
		}

	}
}
