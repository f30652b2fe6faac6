/*
 * Shows one event's details page with a grid of feature tiles loaded from the server. init
 * registers a refresh receiver and reads the intent extras. If both a display name and a sap id
 * were passed, it posts a user sync whose onFinish starts eventInfo and getNineModel. eventInfo
 * fills the header views and stores the fields that tile clicks later use: name, times, room
 * number and isCreate. getNineModel rebuilds mModelData and the grid adapter, and onItemClick
 * dispatches on each tile's type to child screens, the video call or sign-in. The two loads run
 * concurrently, and a broadcast repeats them.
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
import android.widget.AdapterView;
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

/**
 * 汇系列活动详情（九宫格样式）
 */
public class MsActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Action of the broadcast registered in init; any broadcast carrying it makes
	 * MyBroadcastReceiver reload both the grid and the event details.
	 */
	public static final String UPDATE_EVENT_NINE = "update_event_nine";
	private TextView mTextTitle, mTextBack, mTextEdit, mTvTitle, mTvAddress,
			mTvTime, mTextResult;
	private GridView mModelView;
	private EventBean mBean;
	/**
	 * Tiles shared by getNineModel, which clears and refills them in homeList order, and
	 * onItemClick, which indexes them by grid position, so both must see the same ordering.
	 */
	private List<EventBean> mModelData = new ArrayList<EventBean>();
	private ModelAdapter mAdapter;
	private MyBroadcastReceiver broadcast;
	private String mEventId;
	/**
	 * Start with empty strings and are filled by eventInfo; onItemClick (type 7) and timeInfo
	 * parse them as "yyyy-MM-dd HH:mm", so an empty or differently formatted value makes those
	 * parses throw.
	 */
	private String mBeginTime = "", mEndTime = "";
	private String mName;// 名称
	/**
	 * Built in eventInfo as a comma-prefixed id list: ids 3 and 7 give ",3,7"; an empty userList
	 * leaves it "".
	 */
	private String mUserIds = "";// 参与人员
	private String mContent;// 会议纪要内容
	/**
	 * 1 when eventInfo reports the event as created by this user; it shows the edit button and is
	 * forwarded as a string to child screens, but inverted for CallActivity.
	 */
	private int isCreate;
	private String isdetail;
	private String mIsEdit;
	private NemoSDK nemoSDK = NemoSDK.getInstance();
	/**
	 * Room number from eventInfo; jionVideoEvent places a call only when it is non-empty and not
	 * the literal text "null".
	 */
	private String roomId = "";
	private String roomPwd = "PLACEHOLDER_ROOM_PASSWORD";
	private String sapid;
	/**
	 * Display name from the intent, used both for the user sync and for the video SDK login.
	 */
	private String displayName;// 用户名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ehuilib_activity_event_detail_nine);
		init();
	}

	/**
	 * 初始化布局控件
	 */
	public void init() {
		// Added to the application-wide activity list and removed again in onDestroy.
		EhuiApplication.allActivity.add(this);
		Utils.setWindow(MsActivity.this);
		Utils.checkPermission(MsActivity.this);
		broadcast = new MyBroadcastReceiver();
		IntentFilter filter = new IntentFilter(UPDATE_EVENT_NINE);
		// Must be paired with the unregisterReceiver call in onDestroy, otherwise the receiver
		// outlives the activity.
		registerReceiver(broadcast, filter);
		mEventId = getIntent().getStringExtra("event_id");
		isdetail = getIntent().getStringExtra("isdetail");
		displayName = getIntent().getStringExtra("display_name");// 用户名
		// Overwrites a static field on MainEventActivity each time this screen opens; it becomes
		// null when the extra is absent.
		MainEventActivity.sapId=getIntent().getStringExtra("djySap");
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
		mModelView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去掉点击时的黄色背景
		// Data loading starts only from synUser's onFinish, so if either value is empty the title,
		// address, time and grid stay at their layout defaults until a refresh broadcast arrives.
		if (!TextUtils.isEmpty(displayName)
				&& !TextUtils.isEmpty(MainEventActivity.sapId)) {
			synUser(MainEventActivity.sapId, displayName);
		}

	}
	/**
	 * 同步用户(用户登陆)
	 */
	public void synUser(String djySap, final String displayName) {
		// On a non-empty response it stores userId and the display name in GlobalVariable and
		// preferences; result is read but not checked. A missing userId key throws before the
		// store, so the earlier GlobalVariable values remain.
		String absoluteUrl = HttpConstant.synchroUser;
		RequestParams params = new RequestParams();
		params.put("djySap", djySap);
		params.put("realname", displayName);
		EhuiApplication.client.post(absoluteUrl, params,
				new AsyncHttpResponseHandler() {
					private int resultCode = -1;
					private String userid = "";

					@Override
					public void onStart() {
						super.onStart();
						Utils.showProgress(getString(R.string.wait_loading), MsActivity.this);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (!TextUtils.isEmpty(content)) {
							try {
								JSONObject obj = new JSONObject(content);
								resultCode = obj.getInt("result");
								userid= obj.getString("userId");
								GlobalVariable.userID = userid;
								Utils.writeStringData(MsActivity.this,
										"user_id", GlobalVariable.userID);
								GlobalVariable.loginName = displayName;
								Utils.writeStringData(MsActivity.this,
										"login_name", GlobalVariable.loginName);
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

					// Runs after success or failure, so both loads start in either case, using
					// whatever userID GlobalVariable holds at that moment; eventInfo's onStart
					// shows the progress dialog again.
					public void onFinish() {
						Utils.dismissProgress();
						super.onFinish();
						try {
							eventInfo();
							getNineModel();
						} catch (Exception e) {
						}
					};

				});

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
		if (null != broadcast) {
			unregisterReceiver(broadcast);
		}
	}
	/**
	 * 获取屏幕高度
	 */
	@SuppressWarnings("deprecation")
	public int getScreenHeight() {
		// Full display height in pixels; getNineModel halves it for the tile adapter.
		return this.getWindowManager().getDefaultDisplay().getHeight();
	}
	/**
	 * 活动类型
	 */
	public void getNineModel() {
		// Posts the user, euser and event ids; on result 1 homeList becomes one EventBean per
		// entry, carrying title, type and a type-specific icon.
		String absoluteUrl = HttpConstant.findHomeSetting;
		RequestParams params = new RequestParams();
		params.put("userId", GlobalVariable.userID);
		params.put("euserId", GlobalVariable.euserId);
		params.put("eventId", mEventId);
		EhuiApplication.client.post(absoluteUrl, params,
				new AsyncHttpResponseHandler() {
					private int type = -1;
					private int resultCode = -1;

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (!TextUtils.isEmpty(content)) {
							try {
								// Cleared before parsing so a reload replaces rather than appends;
								// a JSON error part-way leaves only the entries read so far.
								mModelData.clear();
								JSONObject obj = new JSONObject(content);
								resultCode = obj.getInt("result");
								if (resultCode == 1) {
									JSONArray array = obj
											.getJSONArray("homeList");
									for (int i = 0; i < array.length(); i++) {
										JSONObject object = array
												.getJSONObject(i);
										mBean = new EventBean();
										mBean.setTitle(object
												.getString("title"));
										// Type selects the icon below; types outside 1 to 9
										// (including 0, which onItemClick handles) get no
										// background. The bean is added before its background is
										// set, which works because the list holds the same object.
										type = object.getInt("type");
										mBean.setType(type);
										mModelData.add(mBean);
										if (type == 1) {
											mBean.setBackground(R.drawable.ehuilib_event_nine_calendar);
										} else if (type == 2) {
											mBean.setBackground(R.drawable.ehuilib_event_nine_guide);
										} else if (type == 3) {
											mBean.setBackground(R.drawable.ehuilib_event_nine_file);
										} else if (type == 4) {
											mBean.setBackground(R.drawable.ehuilib_event_nine_info);
										} else if (type == 5) {
											mBean.setBackground(R.drawable.ehuilib_event_nine_feedback);
										} else if (type == 6) {
											mBean.setBackground(R.drawable.ehuilib_icon8);
										} else if (type == 7) {
											mBean.setBackground(R.drawable.ehuilib_video);
										} else if (type == 8) {
											mBean.setBackground(R.drawable.ehuilib_twocode);
										} else if (type == 9) {
											mBean.setBackground(R.drawable.ehuilib_file_left);
										}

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

					public void onFinish() {
						super.onFinish();
						try {
							Utils.dismissProgress();
							// Half the screen height is handed to ModelAdapter; a 1920-pixel
							// display gives 960.
							int height = getScreenHeight() / 2;
							Log.i("data", "-----" + height + "-----"
									+ getScreenHeight());
							// The adapter is rebuilt only when result was 1; otherwise the grid
							// keeps whatever adapter it had.
							if (resultCode == 1) {
								mAdapter = new ModelAdapter(MsActivity.this,
										mModelData, height);
								mModelView.setAdapter(mAdapter);
							}
						} catch (Exception e) {
						}
					};
				});
	}

	/**
	 * 活动详情
	 */
	public void eventInfo() {
		// Fields are assigned in the order shown, so a missing key throws part-way: if "address"
		// is absent, mName and both times update while summary, isCreate, roomId and mUserIds keep
		// their previous values.
		String absoluteUrl = HttpConstant.findAppEventHome;
		RequestParams params = new RequestParams();
		params.put("euserId", GlobalVariable.euserId);
		params.put("userId", GlobalVariable.userID);
		params.put("eventId", mEventId);
		EhuiApplication.client.post(absoluteUrl, params,
				new AsyncHttpResponseHandler() {
					private String address = "";

					@Override
					public void onStart() {
						super.onStart();
						Utils.showProgress(getString(R.string.wait_loading),
								MsActivity.this);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (!TextUtils.isEmpty(content)) {
							try {
								JSONObject obj = new JSONObject(content);
								mName = obj.getString("title");// 标题
								mBeginTime = obj.getString("beginTime");// 开始时间
								mEndTime = obj.getString("endTime");// 结束时间
								address = obj.getString("address");// 地点
								mContent = obj.getString("summary");// 会议纪要内容
								isCreate = obj.getInt("isCreate");
								roomId = obj.getString("xyMeetingRoomNumber");// 小鱼会议室ID
								JSONArray array = obj.getJSONArray("userList");// 参与人员信息
								// Reset before appending so repeated loads do not accumulate ids.
								mUserIds = "";
								if (array.length() > 0) {
									for (int j = 0; j < array.length(); j++) {
										JSONObject object = array
												.getJSONObject(j);
										mUserIds += ","
												+ object.getString("id");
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

					public void onFinish() {
						Utils.dismissProgress();
						super.onFinish();
						try {
							// Views change only for non-empty values, so a failed or partial load
							// keeps the text already shown.
							if (!TextUtils.isEmpty(mName)) {
								mTvTitle.setText(mName);
							}
							if (!TextUtils.isEmpty(address)) {
								mTvAddress.setText(address);
							}
							if (!TextUtils.isEmpty(mBeginTime)) {
								mTvTime.setText(mBeginTime);
							}
							// The edit button is made visible for creators but never hidden again,
							// so a later reload reporting isCreate 0 leaves it showing.
							if (isCreate == 1) {
								mTextEdit.setVisibility(View.VISIBLE);
								mTextEdit.setText(getString(R.string.edit));
								mTextEdit.setOnClickListener(MsActivity.this);
							}

						} catch (Exception e) {
						}
					};
				});
	}

	@Override
	public void onClick(View v) {
		// The right button only reacts after eventInfo has attached this listener for a creator,
		// and it opens VideoPlayActivity.
		int id = v.getId();
		if (id == R.id.text_top_left) {
			finish();
		} else if (id == R.id.text_top_right) {
			Intent intent = new Intent(MsActivity.this, VideoPlayActivity.class);
			startActivity(intent);
		}
	}


	/**
	 * 加入视频会议
	 */
	public void jionVideoEvent() {
		try {
			// Logs into the video SDK with the display name and current userID; on success with a
			// usable roomId it places the call and opens CallActivity. Without a room it only
			// dismisses the progress dialog.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Utils.showProgress(getString(R.string.video_connection),
							MsActivity.this);
					nemoSDK.loginExternalAccount(displayName,
							GlobalVariable.userID,
							new ConnectNemoCallback() {
								@Override
								public void onFailed(int errorCode) {
									Log.e("data", "on connect failed, errorCode is "
													+ errorCode);
									Utils.dismissProgress();
								}

								@Override
								public void onSuccess(String content) {
									Log.i("data", "连接成功-----" + content);
									if (!TextUtils.isEmpty(roomId)
											&& !"null".equals(roomId)) {
										// 判断是否有房间号视频直接加入
										NemoSDK.getInstance().makeCall(roomId,
												"");
										Intent intent = new Intent(
												MsActivity.this,
												CallActivity.class);
										intent.putExtra("room_id", roomId);
										// Inverted: a creator (1) sends "0", and any other value
										// sends "1".
										intent.putExtra("isCreate", isCreate == 1 ? "0" : "1");
										intent.putExtra("event_id", mEventId);
										startActivity(intent);
									}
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
	 * 签到
	 */
	public void userSign() {
		// Posts the user and event ids; onFinish toasts the server's resultDec, which stays null
		// when the request failed or the response could not be parsed.
		String absoluteUrl = HttpConstant.signinUser;
		RequestParams params = new RequestParams();
		params.put("userId", GlobalVariable.userID);
		params.put("eventId", mEventId);
		EhuiApplication.client.post(absoluteUrl, params,
				new AsyncHttpResponseHandler() {
					private int resultCode = -1;
					private String resultDec;

					@Override
					public void onStart() {
						super.onStart();
						Utils.showProgress(getString(R.string.wait_loading),
								MsActivity.this);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (!TextUtils.isEmpty(content)) {
							try {
								JSONObject obj = new JSONObject(content);
								resultCode = obj.getInt("result");
								resultDec = obj.getString("resultDec");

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

					public void onFinish() {
						Utils.dismissProgress();
						super.onFinish();
						try {
							ToastUtils.showShort(MsActivity.this, resultDec);
						} catch (Exception e) {
							// The fallback message appears only if showing resultDec itself
							// throws.
							ToastUtils.showShort(MsActivity.this,
									getString(R.string.text_sign_faild1));
						}
					};
				});
	}

	/**
	 * MyBroadcastReceiver:通知刷新
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getStringExtra("event_id");
			// Reloads the grid and the details with the current mEventId; the two requests run
			// concurrently.
			getNineModel();
			eventInfo();
		}
	}

	/**
	 * 事件监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes mModelData directly, so it must match the adapter's list; types come
		// from the server, and any value outside 0 to 8 does nothing.
		switch (mModelData.get(position).getType()) {
		case 0:
			// 活动通知
			Intent intent = new Intent(MsActivity.this, NoticeActivity.class);
			intent.putExtra("event_id", mEventId);
			startActivity(intent);
			break;
		case 1:
			Intent agendaIntent = new Intent(MsActivity.this,
					EventInfoActivity.class);
			agendaIntent.putExtra("title",
					getString(R.string.event_detail_agenda));
			agendaIntent.putExtra("isdetail", isdetail);
			agendaIntent.putExtra("isCreate", String.valueOf(isCreate));
			agendaIntent.putExtra("event_id", mEventId);
			startActivity(agendaIntent);
			break;
		case 2:
			Intent guideIntent = new Intent(MsActivity.this,
					EventGuideActivity.class);
			guideIntent.putExtra("event_id", mEventId);
			guideIntent.putExtra("isCreate", String.valueOf(isCreate));
			startActivity(guideIntent);
			break;
		case 3:
			Intent fileIntent = new Intent(MsActivity.this,
					FileGroupActivity.class);
			fileIntent.putExtra("title", getString(R.string.event_detail_file));
			fileIntent.putExtra("event_id", mEventId);
			fileIntent.putExtra("isdetail", isdetail);
			fileIntent.putExtra("isCreate", String.valueOf(isCreate));
			startActivity(fileIntent);
			break;
		case 4:
			Intent minutesIntent = new Intent(MsActivity.this,
					EventInfoActivity.class);
			minutesIntent.putExtra("isdetail", isdetail);
			minutesIntent.putExtra("isCreate", String.valueOf(isCreate));
			minutesIntent.putExtra("title",
					getString(R.string.event_detail_minute));
			minutesIntent.putExtra("name", mName);
			minutesIntent.putExtra("event_id", mEventId);
			minutesIntent.putExtra("jiyao", mContent);
			startActivity(minutesIntent);
			break;
		case 5:
			Intent questionIntent = new Intent(MsActivity.this,
					QuestionActivity.class);
			questionIntent.putExtra("event_id", mEventId);
			questionIntent.putExtra("isdetail", isdetail);
			questionIntent.putExtra("isCreate", String.valueOf(isCreate));
			startActivity(questionIntent);
			break;
		case 6:
			Intent supportIntent = new Intent(MsActivity.this,
					SupportActivity.class);
			supportIntent.putExtra("isdetail", isdetail);
			supportIntent.putExtra("isCreate", String.valueOf(isCreate));
			supportIntent.putExtra("event_id", mEventId);
			supportIntent.putExtra("title", mName);
			supportIntent.putExtra("time", mBeginTime);
			startActivity(supportIntent);
			break;
		case 7:
			// 视屏会议
			try {
				// Joining is allowed until the end time: with the end 30 minutes away msUntilEnd
				// is 1,800,000 and the call proceeds, and exactly at the end 0 also proceeds.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				Date end = format.parse(mEndTime);
				Date today = new Date(System.currentTimeMillis());
				long msUntilEnd = end.getTime() - today.getTime();
				if (msUntilEnd < 0) {
					ToastUtils.showShort(MsActivity.this,
							getString(R.string.text_event_over));
				} else {
					jionVideoEvent();
				}
			} catch (ParseException e) {
				// An unparsable end time only prints the stack trace, so the tile click shows
				// nothing.
				e.printStackTrace();
			}
			break;
		case 8:
			timeInfo();
			break;
		default:
			break;
		}
	}
	/**
	 * 判断签到时间
	 */
	public void timeInfo() {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date end = format.parse(mEndTime);
			Date begin = format.parse(mBeginTime);
			Date today = new Date(System.currentTimeMillis());
			Log.i("data", "结束时间--" + end.getTime() + "开始时间" + begin.getTime()
					+ "当前时间" + today.getTime());
			// msSinceEnd is positive once the event has ended, and msSinceBegin is negative before
			// it starts. Sign-in is sent only when begin <= now <= end. Any parse failure does
			// nothing and shows no message.
			long msSinceEnd = today.getTime() - end.getTime();
			long msSinceBegin = today.getTime() - begin.getTime();
			// With begin 10:00, end 11:00 and now 11:05, msSinceEnd is 300,000 and the user sees
			// "event over"; at 09:55 msSinceBegin is -300,000, giving "not started".
			if (msSinceEnd > 0) {// 活动结束
				ToastUtils.showShort(MsActivity.this,
						getString(R.string.text_event_over));
			} else if (msSinceBegin < 0) {// 活动未开始
				ToastUtils.showShort(MsActivity.this,
						getString(R.string.text_event_unstart));
			} else {
				// 调取签到接口
				userSign();
			}
		} catch (Exception e) {
		}
	}

}
