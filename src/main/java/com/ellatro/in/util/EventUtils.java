/*
 * Joins a video meeting for an event through a chain of requests. eventDetail stores the name and
 * creator flag and calls synUser, which posts the user and saves the returned user id to
 * GlobalVariable and preferences. When an id arrived, eventInfo looks up the room number and live
 * URL, and its onFinish adds the user to the event and calls jionVideoEvent. That method logs into
 * the Nemo SDK and, once a room number exists, places the call and opens CallActivity. One shared
 * instance holds the context, room and URL between these steps.
 */
package com.ellatro.in.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ainemo.sdk.otf.ConnectNemoCallback;
import com.ainemo.sdk.otf.NemoSDK;
import com.ellatro.in.EhuiApplication;
import com.ellatro.in.R;
import com.ellatro.in.VideoPlayActivity;
import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.xiaoyu.CallActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared instance. The Context from the latest getInstance call is kept.
 */
public class EventUtils {
	private static EventUtils eventUtils;
	private Context mContext;
	private String roomId = "";
	/**
	 * Fetched once, when the shared instance is created.
	 */
	private NemoSDK nemoSDK = NemoSDK.getInstance();
	/**
	 * Set by eventInfo and read by onLineVideo; empty until a lookup returns a live URL.
	 */
	private String mVideoUrl = "";
	private int resCode = -1;
	/**
	 * Stored by eventDetail so that eventInfo's onFinish can pass them to the join.
	 */
	private String mName, mIsCreate;

	public EventUtils(Context context){
		this.mContext=context;
		// Casts the context to Activity, so the first getInstance caller must pass an Activity or
		// a ClassCastException is thrown.
		Utils.checkPermission(((Activity) mContext));
	}

	public static EventUtils getInstance(Context context){
		if(eventUtils==null){
			eventUtils= new EventUtils(context);
		} else {
			// Later calls only swap the context; the permission check runs once, when the instance
			// is first created.
			eventUtils.mContext = context;
		}
		return eventUtils;
	}

	//进入会议的方法
	public void eventDetail(final String eventId, String djy, String name, String iscreate, String mDetailResults){
		// The user is synced first; then the room is looked up, the user added and the call joined.
		mName = name;
		mIsCreate = iscreate;
		// The djy value goes into synUser's name parameter, and the display name into displayName.
		synUser(djy,name,iscreate,eventId,mDetailResults);
	}

	/**
	 * 查询会议详情
     * @param eventId
     */
	public void eventInfo(final String eventId){
		String reqURL= HttpConstant.findVevent;
		// Cleared before each lookup so that a failed reply cannot reuse the previous event's
		// room.
		resCode = -1;
		roomId = "";
		RequestParams params= new RequestParams();
		params.put("eventId",eventId);
		EhuiApplication.client.post(reqURL, params,new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				Log.i("data", "会议详情----" + reqURL + "?" + params.toString());
			}

			private int resultCode = -1;

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!TextUtils.isEmpty(content)) {
					try {
						JSONObject obj = new JSONObject(content);
						// resCode is an instance field, reset before each lookup and set when a
						// reply parses.
						resCode = obj.getInt("result");
                        // getString throws if the key is missing. Then roomId stays empty and
                        // mVideoUrl keeps its previous value.
                        roomId = obj.getString("xyMeetingRoomNumber");
						// If this key is missing, roomId is already set but mVideoUrl keeps its
						// earlier value.
						mVideoUrl = obj.getString("xyLiveUrl");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				Utils.dismissProgress();
			}

			@Override
			public void onFinish() {
				Utils.dismissProgress();
				super.onFinish();
                try {
                    // resCode stays -1 when the reply is empty, cannot be parsed or the request
                    // failed.
                    if(resCode==-1){
						ToastUtils.showShort(mContext,mContext.getString(R.string.event_faild));
					}
                    // Runs whatever the lookup result was, with the user id synUser has set.
                    addUserToEvent(eventId);
                    // With an empty roomId, the SDK login still runs but no call is placed.
                    jionVideoEvent(mName, eventId, mIsCreate);
                } catch (Exception e) {
                }
			}

		});
	}

	/**
	 * 同步用户
	 * @param name
	 * @param displayName
	 */
	public void synUser(final String name, final String displayName, final String isCreate, final String  eventId, String mDetailResults) {
		//获取用户id
        String reqURL=HttpConstant.synchroUser;
        RequestParams params= new RequestParams();
        // The caller's name is sent as djySap and the display name as realname.
        params.put("djySap",name);
        params.put("realname",displayName);
		EhuiApplication.client.post(reqURL, params,new AsyncHttpResponseHandler(){
			private int resultCode = -1;
			// Empty unless userId was parsed; onFinish starts the room lookup only when it is not.
			private String userid="";
			 @Override
	            public void onStart() {
				super.onStart();
				 Utils.showProgress(mContext.getString(R.string.wait_loading), mContext);
			 }

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				 if (!TextUtils.isEmpty(content)) {
					try {
						JSONObject obj = new JSONObject(content);
						resultCode = obj.getInt("result");
						// The id is kept in GlobalVariable, in this handler and under "user_id" in
						// preferences. If "userId" is missing, the JSON error leaves userid empty
						// and the chain stops here.
						GlobalVariable.userID =userid= obj.getString("userId");
						Utils.writeStringData(mContext,"user_id",GlobalVariable.userID);
						// The login name is stored only after a user id has been read.
						GlobalVariable.loginName=displayName;
						Utils.writeStringData(mContext,"login_name",GlobalVariable.loginName);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				Utils.dismissProgress();
				try {
					// 请求用户id失败，提示错误
					ToastUtils.showShort(mContext,mContext.getString(R.string.event_faild));
				}catch (Exception e){
				}
			}

			@Override
			public void onFinish() {
				Utils.dismissProgress();
				super.onFinish();
				try{
					// The room is looked up only when this reply supplied a user id; the join
					// follows it.
					if(!TextUtils.isEmpty(userid)){
						eventInfo(eventId);
					}
				}catch (Exception e){
					// 加入会议失败，提示错误
					ToastUtils.showShort(mContext,mContext.getString(R.string.event_faild));
				}
			}

		});
	}

	/**
	 * 进入会议室
	 * @param displayName
	 * @param eventId
	 * @param isCreate
     */
	public void jionVideoEvent(String displayName,String eventId,String isCreate){
		try {
			// Logs in with the user id saved by synUser, so that step must already have filled
			// GlobalVariable.userID.
			nemoSDK.loginExternalAccount(displayName, GlobalVariable.userID,
					new ConnectNemoCallback() {
						@Override
						public void onFailed(final int errorCode) {
							Log.e("data", "on connect failed, errorCode is " + errorCode+"---"+displayName);
							Utils.dismissProgress();
						}

						@Override
						public void onSuccess(String userId) {
							Log.i("data", "连接成功-----" + userId + "会议号:" + roomId+"用户名----"+displayName+"用户ID----"+GlobalVariable.userID);
							// Rejects an empty room and also the text "null", which getString
							// yields for a JSON null room number.
							if(!TextUtils.isEmpty(roomId)&&!"null".equals(roomId)){
								// The call is started before CallActivity opens, and the room,
								// event and creator flag are passed to it.
								NemoSDK.getInstance().makeCall(roomId, "");
								Intent callIntent=new Intent(mContext, CallActivity.class);
								callIntent.putExtra("room_id",roomId);
								callIntent.putExtra("event_id",eventId);
								callIntent.putExtra("isCreate",isCreate);
								mContext.startActivity(callIntent);
							}
							// The progress indicator shown by synUser is closed whether or not a
							// call was placed.
							Utils.dismissProgress();
						}
					});
		} catch (Exception e) {
		}
	}

	/*
      * 点播/直播
      * */
	public void onLineVideo(String name, String eventId, String displayName,String isCreate){
		// Uses the live URL from the latest eventInfo, or an empty string if there has been none.
		Intent intent = new Intent(mContext, VideoPlayActivity.class);
		intent.putExtra("djySap", name);
		intent.putExtra("event_id", eventId);
		intent.putExtra("event_video_url", mVideoUrl);
		intent.putExtra("display_name", displayName);
		// The creator flag is passed under the key "isOnline".
		intent.putExtra("isOnline", isCreate);
		mContext.startActivity(intent);
	}

	/**
	 * 将人添加入会议
	 * @param eventId
     */
	public void addUserToEvent(String eventId){
		String reqURL= HttpConstant.synchroEventUser;
		RequestParams params= new RequestParams();
		// Depends on synUser having set GlobalVariable.userID; the reply is parsed only into this
		// handler's own fields.
		params.put("userId", GlobalVariable.userID);
		params.put("eventId",eventId);
		EhuiApplication.client.post(reqURL, params,new AsyncHttpResponseHandler(){


			@Override
			public void onStart() {
				super.onStart();
			}

			private int resultCode = -1;
			private String msg;
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!TextUtils.isEmpty(content)) {
					try {
						JSONObject obj = new JSONObject(content);
						resultCode = obj.getInt("result");
						msg = obj.getString("msg");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

		});
	}

}
