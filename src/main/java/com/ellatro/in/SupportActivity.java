/*
 * Lists an event's contacts fetched from the server. When opened with isCreate "1", it also lets
 * the user add, edit and swipe-delete them. The list is requested again on every onResume, so
 * coming back from the add/edit screen refreshes it. The response handler refills the shared
 * mList, and onFinish builds a new adapter from it. Deletion goes through a confirm dialog, then a
 * delete request, then another list request. A guide overlay is shown to creators until it is
 * tapped or the activity is destroyed while it is visible; either case stores a "no_show" flag.
 */
package com.ellatro.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellatro.in.adapter.SupportListAdapter;
import com.ellatro.in.adapter.SupportListAdapter.OnItemSwipeClickListener;
import com.ellatro.in.bean.MeetingSupportBean;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.ToastUtils;
import com.ellatro.in.util.Utils;
import com.ellatro.in.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人界面
 *
 */
public class SupportActivity extends Activity implements OnItemClickListener,OnClickListener {
	private MyListView mListView;
    private String mEventId;
    private SupportListAdapter mAdapter;
    /**
     * Shared by the list request, which clears and refills it, and by the item click and delete
     * handlers, which index it by position.
     */
    private List<MeetingSupportBean> mList=new ArrayList<MeetingSupportBean>();
    private TextView mTextNoresult;
    private RelativeLayout mGuideLayout;
    private TextView mTextWorkGuide;
    private String mTitle;
    private String mType;
    private RelativeLayout mReAll;
    private TextView mTitleRight;
    public static String isdetail;
    /**
     * isCreate equal to "1" turns on the add button, item clicks, swipe delete and the guide
     * overlay; any other value, null included, leaves the list read-only.
     */
    public static String isCreate;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ehuilib_activity_support);
		EhuiApplication.allActivity.add(SupportActivity.this);
		Utils.setWindow(SupportActivity.this);
		Intent intent=getIntent();
		mEventId=intent.getStringExtra("event_id");
		isdetail=intent.getStringExtra("isdetail");
		isCreate=intent.getStringExtra("isCreate");
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		reqSupportInfo();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void initView(){
	    TextView mTxtTitle=this.findViewById(R.id.common_bar_title);
	    mTxtTitle.setText(getString(R.string.text_model_contacts));
	    TextView mTitleLeft=findViewById(R.id.title_bar_left_menu);
	    mTitleLeft.setVisibility(View.VISIBLE);
		mTitleRight=findViewById(R.id.title_bar_right_menu);
	    mGuideLayout=findViewById(R.id.re_guide_sup);
        // Raising the guide overlay keeps it drawn above the list.
        mGuideLayout.bringToFront();
        mTextWorkGuide=findViewById(R.id.text_guide_sup_bg);
        mTextWorkGuide.setOnClickListener(this);
        mReAll=findViewById(R.id.re_all);
        // Tapping anywhere on the root layout collapses any open swipe item.
        mReAll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (mAdapter!=null) {
					mAdapter.closeAllItems();
				}
				
			}
		});
	    mListView=findViewById(R.id.lv_support);
	    mListView.setOnScrollListener(new OnScrollListener() {  
	        @Override  
	        public void onScrollStateChanged(AbsListView view, int scrollState) {   
	        	// Only a touch-driven scroll closes swipe items; fling and idle states leave them
	        	// as they are.
	        	if (scrollState==SCROLL_STATE_TOUCH_SCROLL) {
	        		mAdapter.closeAllItems();
				}
	        }
	        
	        @Override  
	        public void onScroll(AbsListView view, int firstVisibleItem,  
	                int visibleItemCount, int totalItemCount) {  
	        }
	    });  
	    // Only creators get the add button and row clicks; for others, tapping a row does nothing.
	    if ("1".equals(isCreate)) {
	    	mTitleRight.setVisibility(View.VISIBLE);
	    	mTitleRight.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Without a linkerid extra, SupportAddActivity opens in add mode.
					Intent intent =new Intent(getApplicationContext(),SupportAddActivity.class);
					intent.putExtra("event_id", mEventId);
					startActivity(intent);
				}
			});
		    mListView.setOnItemClickListener(this);
		}
	    mTextNoresult=findViewById(R.id.text_noresult);
	}

	/**
	 * Its View parameter matches the signature used for layout onClick handlers.
	 */
	public void leftbtn(View v){
		finish();
	}

	/**
	 * 获得联系人信息列表
	 */
	 private void reqSupportInfo(){
		    // Posts the eventId and expects JSON with an integer "result" and, when that is 1, a
		    // "linkerList" array.
		    String url=HttpConstant.findLinkerList;
		    RequestParams params=new RequestParams();
			params.put("eventId", mEventId);
			EhuiApplication.client.post(url,params, new AsyncHttpResponseHandler() {
				// Per-request state: -1 until a response parses, 1 for a non-empty list, 0 for an
				// empty one; onFinish reads it to choose between the list and the empty view.
				private int resultCode=-1;
				@Override
				public void onStart() {
					super.onStart();
					Utils.showProgress(getString(R.string.wait_loading),SupportActivity.this);
				}
				@Override
				public void onSuccess(String response) {

					super.onSuccess(response);
					if(!TextUtils.isEmpty(response)){
						try {
							// Clearing first means a parse error or a non-1 result leaves no stale
							// contacts behind.
							mList.clear();
							JSONObject jsonObject=new JSONObject(response);
							resultCode=jsonObject.getInt("result");
							if (resultCode==1) { //请求成功
								JSONArray array = jsonObject.getJSONArray("linkerList");
								// Example: result 1 with an empty linkerList becomes resultCode 0,
								// so onFinish shows the no-result text instead of an empty list.
								if(array.length()>0){
									for (int i = 0; i < array.length(); i++) {
										JSONObject recentObj = array.getJSONObject(i);
										MeetingSupportBean bean=new MeetingSupportBean();
										// Every field is read with getString, so a row missing any
										// key throws and sets resultCode to -1, and the empty view
										// shows even if earlier rows were added.
										bean.setId(recentObj.getString("id"));
										bean.setEventid(recentObj.getString("eventId"));
										bean.setName(recentObj.getString("realname"));
										bean.setPhone(recentObj.getString("mobile"));
										bean.setMail(recentObj.getString("email"));
						                mList.add(bean);										            		
									}									
								}else {
					                resultCode=0;
								}							
							} 
						} catch (JSONException e) {
							resultCode=-1;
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
					super.onFinish();
					Utils.dismissProgress();
					try {
						// onFinish runs after both success and failure; after a failure resultCode
						// is still -1, so the empty view shows.
						if (resultCode==1) {
							mTextNoresult.setVisibility(View.GONE);
							// A new adapter is built on each successful load, so the swipe-delete
							// listener has to be attached again below.
							mAdapter =new SupportListAdapter(mList,SupportActivity.this);
							mListView.setAdapter(mAdapter); 
							mListView.onLoadMoreComplete();
							try {
								// The guide appears only for creators whose stored "guide_sup"
								// value is not "no_show".
								if ("no_show".equals(Utils.readStringData(SupportActivity.this, "guide_sup"))
										|| !"1".equals(isCreate)) {
									mGuideLayout.setVisibility(View.GONE);
								}else {
									mGuideLayout.setVisibility(View.VISIBLE);
								}
							} catch (Exception e) {
							}
							if ("1".equals(isCreate)) {
								mAdapter.setOnItemSwipeClickListener(new OnItemSwipeClickListener() {
									@Override
									public void onDeleteClick(int index) {
										deleteDialog(index);
									}
								});
							}
							
						}else {
							mGuideLayout.setVisibility(View.GONE);
							mTextNoresult.setVisibility(View.VISIBLE);
							// The old adapter still wraps mList, which was just cleared, so
							// notifying it empties the visible rows.
							if (mAdapter!=null) {
								mAdapter.notifyDataSetChanged();
							}
						}
					} catch (Exception e) {
					}
				}
			});
	}
	 
	 /**
	  * index is the position of the swiped row; it is looked up in mList only once the user
	  * confirms.
	  */
	 protected void deleteDialog(final int index) {
			AlertDialog.Builder builder = new AlertDialog.Builder(SupportActivity.this,R.style.ehuilib_DialogStyle1);
			builder.setTitle(getString(R.string.delete_tip1))
					.setMessage(getString(R.string.delete_tip2));
			builder.setPositiveButton(getString(R.string.text_sure),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							deleteLinker(mList.get(index).getId());
						}
					});
			builder.setNegativeButton(getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// Cancel slides the swiped row back to its normal state.
							mAdapter.closeAllItems();
						}
					});
			builder.show();
		}
	 
	 protected void deleteLinker(String id) {
			String url=HttpConstant.deleteLinker;
			RequestParams params=new RequestParams();
			params.put("linkerId", id);
			// Sends the contact id as a GET parameter; the integer "result" in the reply decides
			// the outcome.
			EhuiApplication.client.get(url,params, new AsyncHttpResponseHandler() {
				// Stays -1 if the reply is empty or does not parse, which leads to the failure
				// toast.
				private int resultCode=-1;
				private String msg;
				@Override
				public void onStart() {
					super.onStart();
				}
				@Override
				public void onSuccess(String response) {

					super.onSuccess(response);
					if(!TextUtils.isEmpty(response)){
						try {
							JSONObject jsonObject=new JSONObject(response);
							resultCode=jsonObject.getInt("result");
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
					super.onFinish();
					Utils.dismissProgress();
					if (resultCode==1) {
						// Reloads the list so the deleted contact disappears; onResume does not
						// fire here because the activity stays in front.
						reqSupportInfo();
						ToastUtils.showShort(SupportActivity.this, getString(R.string.delete_tip3));
					}else {
						ToastUtils.showShort(SupportActivity.this, getString(R.string.delete_tip4));
					}
				}
			});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Rows are read from mList by position; the catch drops any exception raised while
			// reading the row or starting the screen.
			String linkerid = mList.get(position).getId();
			String linkername = mList.get(position).getName();
			String linkertel = mList.get(position).getPhone();
			String linkeremail = mList.get(position).getMail();
			// Passing linkerid and the contact's values opens SupportAddActivity in edit mode with
			// the fields filled in.
			Intent intent =new Intent(SupportActivity.this,SupportAddActivity.class);
			intent.putExtra("event_id", mEventId);
			intent.putExtra("linkerid", linkerid);
			intent.putExtra("name", linkername);
			intent.putExtra("tel", linkertel);
			intent.putExtra("email", linkeremail);
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		EhuiApplication.allActivity.remove(this);
		super.onDestroy();
		try {
			// Leaving while the guide is visible counts as having seen it, so a creator will not
			// see it again.
			if (mGuideLayout.getVisibility()==View.VISIBLE && "1".equals(isCreate)) {
				Utils.writeStringData(SupportActivity.this, "guide_sup", "no_show") ;
			}
			mGuideLayout.setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the guide background hides it and stores the same flag, so it stays hidden on
		// later visits.
		if (v.getId()==R.id.text_guide_sup_bg) {
			try {
				if (mGuideLayout.getVisibility()==View.VISIBLE) {
					Utils.writeStringData(SupportActivity.this, "guide_sup", "no_show") ;
				}
				mGuideLayout.setVisibility(View.GONE);
			} catch (Exception e) {
			}
		}
	}
}
