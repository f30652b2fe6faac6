/*
 * Shows one feed post passed in through the intent and lets the current user comment on it or
 * toggle a praise, listing its comments and the users who praised it. onCreate reads the
 * DynamicBean and event id. initViews and setHeaderView bind the post and attach one shared header
 * view to both lists. getPraiseList then fetches the feed, comments and praises, and rebuilds both
 * list adapters in its onFinish. Commenting (doPublish) and praising (praise) post to the same
 * endpoint with a different "type" value, and on completion call getPraiseList again so the counts
 * and lists refresh.
 */
package com.ellatro.in;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.in.adapter.FaceAdapter;
import com.ellatro.in.adapter.HwmeetingDynamicCommentAdpater;
import com.ellatro.in.adapter.HwmeetingDynamicPraiseAdapter;
import com.ellatro.in.bean.DynamicBean;
import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.bean.HwmeetingCommentPraiseBean;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.PickerMethod;
import com.ellatro.in.util.SharePopupWindow;
import com.ellatro.in.util.ToastUtils;
import com.ellatro.in.util.Utils;
import com.ellatro.in.view.DetailFaceClickHelper;
import com.ellatro.in.view.MyListView;
import com.ellatro.in.view.WebImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives clicks for its own views and for the face grid, and is passed to SharePopupWindow as
 * its PickerMethod callback.
 */
public class DynamicDeailActivity extends Activity  implements View.OnClickListener , AdapterView.OnItemClickListener, PickerMethod{

	 private  WebImageView mContentImg , mHeadimage;
	 private DetailFaceClickHelper faceHelper;
	 private ImageButton face_ib;
	 private TextView mTextBack;
	 LinearLayout sendComment;
	 LinearLayout praise;
	 private LinearLayout commentll;
	 private GridView faceGrid;
	 private InputMethodManager imm;
	 private MyListView mCommentlist ;
	 private MyListView mPraiselist ;
	 private EditText publishText;
	 private TextView mHwname,mHwtime,mHwcontent,tv_comment , tv_praise ,
	               commentCount , praiseCount;
	 private TextView tvDynamicMeetting;
	 private TextView replay;
	 private String hwName ;
	 private String hwTime ;
	 private String hwContent;
	 private String hwHeadUrl;
	 private String hwContentImg;
	 /**
	  * Starts as the post author's id from the bean; each successful getPraiseList overwrites it
	  * with the "id" of the last element of the "feed" array.
	  */
	 private String feedUserId = null;
	 private String meetId = null;
	 Drawable img_on;
	 private LinearLayout goodll;
	 /**
	  * Filled by getPraiseList, which only appends. doPublish and a successful praise clear it
	  * before refetching, so comments are not listed twice.
	  */
	 private ArrayList<HwmeetingCommentPraiseBean> commentList = new ArrayList<HwmeetingCommentPraiseBean>();
	 /**
	  * Also filled only by appending. The successful branch of getPraiseList's onFinish clears it
	  * after the adapter and avatar row have been built from it.
	  */
	 private ArrayList<HwmeetingCommentPraiseBean> praiseList = new ArrayList<HwmeetingCommentPraiseBean>();
	 private HwmeetingDynamicCommentAdpater hwmeetingDynamicCommentAdpater;
	 private HwmeetingDynamicPraiseAdapter hwmeetingDynamicPraiseAdapter;
	 /**
	  * Post passed in as the "bean" extra. Its isPraise flag and praise total are kept in sync
	  * with the server by getPraiseList and praise.
	  */
	 private DynamicBean bean = null;
	 private String feedId = null;
	 private String mEventId;
	 private RelativeLayout priseUserLL;
	 private LinearLayout priseUser_ll;
	 private SharePopupWindow shareWindow;
	 /**
	  * Inflated once and added as a header to both mCommentlist and mPraiselist, so the share
	  * button and praiser avatars live in this single view.
	  */
	 private View headerView;
	 private TextView tv_dynamic_meetting;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ehuilib_hwmeeting_dongtai_xiangqing);
		EhuiApplication.allActivity.add(this);
		// There is no null check: the lines below dereference bean, so the launching intent must
		// carry a serializable DynamicBean under "bean".
		bean = (DynamicBean) getIntent().getSerializableExtra("bean");
		Log.i("data", "----"+bean);
		mEventId = getIntent().getStringExtra("event_id");
		feedId = bean.getId();
		// Must run before getPraiseList, because the response handler writes to commentCount,
		// praiseCount, headerView and the list views that are looked up here.
		initViews();
		getPraiseList(bean.getId());

	}
	/**
	 * 初始化视图
	 */
	private void initViews() {
	    Utils.setWindow(this);
		 ((TextView) findViewById(R.id.text_top_center)).setText(getResources().getString(R.string.dynamic_title));
		 mTextBack = findViewById(R.id.text_top_left);
		 mTextBack.setVisibility(View.VISIBLE);
		 mTextBack.setBackgroundResource(R.drawable.ehuilib_back);
		 mTextBack.setOnClickListener(this);
		 
		 // Runs first so the lists and the shared header exist before the post fields and click
		 // listeners are bound.
		 setHeaderView();
		
		feedUserId = bean.getUserId();
		hwName = bean.getUserName();
		hwTime = bean.getTime();
		hwContent = bean.getContent();
		hwHeadUrl = bean.getHeadImg();
		hwContentImg = bean.getImgUrl();
		Log.e("data", "hwContentImg:" + hwContentImg);

		mHwname = findViewById(R.id.thinking_Name);
		mHwtime = findViewById(R.id.thinking_time);
		mHwcontent = findViewById(R.id.thinking_content);
		mHeadimage = findViewById(R.id.user_img);
		mContentImg = findViewById(R.id.content_pic);
		mHwname.setText(hwName);
		mHwtime.setText(hwTime);
	   mHwcontent.setText(Utils.formatImage(hwContent, this));
		// The size and format suffix is appended to the server head-image URL. The same is done
		// for the content image below, with its own suffix.
		String imagesUrl = hwHeadUrl + "@1e_80w_80h_1c_0i_1o_99Q_1x.jpg";
		
		mHeadimage.setRoundImageWithURL(this, imagesUrl,
				R.drawable.ehuilib_default_contacts_head, 1, true);
		tv_dynamic_meetting = findViewById(R.id.tv_dynamic_meetting);
		// The image is shown only when the URL is non-empty and not the literal text "null". The
		// later null check is already covered by TextUtils.isEmpty.
		if (!TextUtils.isEmpty(hwContentImg) && !"null".equals(hwContentImg) && null != hwContentImg) {
			mContentImg.setVisibility(View.VISIBLE);
			mContentImg.setImageWithURL(this, hwContentImg+"@160w_95Q_1x.jpg", R.drawable.ehuilib_midd_imgbg);
		}else{
			mContentImg.setVisibility(View.GONE);
		}
		
		mContentImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Opens ImageActivity with the raw URL, without the thumbnail suffix that was used
				// for the inline image.
				Intent intent = new Intent(DynamicDeailActivity.this,ImageActivity.class);
				intent.putExtra("url", hwContentImg);
				startActivity(intent);
			}
		});
		
		tv_comment = findViewById(R.id.tv_comment);
		tv_comment.setOnClickListener(this);
		tv_praise = findViewById(R.id.tv_praise);
		tv_praise.setOnClickListener(this);

		// Chooses the selected or unselected praise icon from the bean's initial flag. setBounds
		// is required because setCompoundDrawables draws with the drawable's existing bounds.
		if (bean.isPraise) {
			img_on = getResources().getDrawable(R.drawable.ehuilib_discuss_msg_praise_sel);
			img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());// 设置边界
			tv_praise.setCompoundDrawables(null, img_on,
					null, null);
		} else {
			img_on = getResources().getDrawable(R.drawable.ehuilib_discuss_msg_praise_unsel);
			img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());// 设置边界

			tv_praise.setCompoundDrawables(null, img_on,
					null, null);
		}
		tvDynamicMeetting = findViewById(R.id.tv_dynamic_meetting);
		tvDynamicMeetting.setOnClickListener(this);
		face_ib = findViewById(R.id.face_ib);
		publishText = findViewById(R.id.publish_text);
		faceGrid = findViewById(R.id.faceGrid);
		faceGrid.setAdapter(new FaceAdapter(this));
		replay = findViewById(R.id.replay_thinking_bt);
		
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		face_ib.setOnClickListener(this);
		publishText.setOnClickListener(this);
		faceHelper = new DetailFaceClickHelper(this);
		faceGrid.setOnItemClickListener(this);
		replay.setOnClickListener(this);
	}
	@Override
	protected void onResume() {		
		super.onResume();
	}
	
	public void displayFaceImageSrc() {
		
	}

	public void displayKeyboardImageSrc() {
		
	}

	@Override
	protected void onPause() {		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Paired with the add in onCreate, so the application-wide activity list does not keep a
		// finished screen.
		EhuiApplication.allActivity.remove(this);
		super.onDestroy();
	}
	
	private void setHeaderView(){
		mCommentlist = findViewById(R.id.dynamic_comment_list);
		mPraiselist = findViewById(R.id.dynamic_praise_list);
		headerView = getLayoutInflater().inflate(R.layout.ehuilib_hwmeeting_dynamicdetail_header_item, null);
		priseUserLL = headerView.findViewById(R.id.priseUserLL);
		
		// The comment list gets the header as non-selectable, passing false, while the praise list
		// adds the same view with default selectability.
		mCommentlist.addHeaderView(headerView, null, false);
		mPraiselist.addHeaderView(headerView);
		commentCount = findViewById(R.id.comment_count);
		praiseCount = findViewById(R.id.praise_count);
		praiseCount.setOnClickListener(this);
		((ImageView) headerView.findViewById(R.id.ll_share)).setOnClickListener(this);
	}
	
	/**
	 * 评论/回复/留言
	 * @param value
	 */
	private  void doPublish(String value) {
		String url = HttpConstant.addFeedUser;
		RequestParams params = new RequestParams();
		params.put("userId", GlobalVariable.userID);
		params.put("eventId", mEventId);
		params.put("feedId", feedId);
		params.put("content", value);
		// Type "2" marks a comment. praise() posts to the same addFeedUser endpoint with type "1".
		params.put("type", "2");
		EhuiApplication.client.post(url, params, new AsyncHttpResponseHandler(){
			// This field is not initialised, so it stays 0 if the response fails to parse or
			// onFailure fires, and onFinish then shows the send-failed toast.
			private int resultCode;
			@Override
			public void onStart() {
				super.onStart();
				Utils.showProgress(getString(R.string.wait_loading), DynamicDeailActivity.this);
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject jb = new JSONObject(content);
					resultCode = jb.getInt("result");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
			     super.onFailure(error, content);
			}
			
			@Override
			public void onFinish() {
				Utils.dismissProgress();
				super.onFinish();
				// Any result other than 1 shows the failure toast, but the list is still cleared
				// and refetched below either way.
				if (1 != resultCode) {
					ToastUtils.showShort(DynamicDeailActivity.this, getString(R.string.send_fail_try_later));
				}
				// Cleared before getPraiseList because that method appends to commentList; without
				// this, every existing comment would appear twice after a refresh.
				commentList.clear();
				getPraiseList(bean.getId()); //刷新列表
				publishText.clearFocus();
				publishText.setText("");
				faceGrid.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(publishText.getWindowToken(), 0);
			}
		});
	}

	public void backEvent(View view) {
		finish();
	}
	
	/**
	 * 查询留言点赞
	 * @param id
	 */
	private void getPraiseList(String id) {
		  String url = HttpConstant.findFeedById;
		  RequestParams params = new RequestParams();
		  params.put("feedId", id);
		  params.put("eventId", mEventId);
	      EhuiApplication.client.post(url, params, new AsyncHttpResponseHandler(){
	    	 	// Stays -1 when the body is empty and is read in onFinish, so adapters are rebuilt
	    	 	// only when the server returned result 1.
	    	 	private int resultCode = -1; 
	    	  @Override
	    	  	public void onStart() {
	    		  super.onStart();
	    		  Utils.showProgress(getString(R.string.wait_loading), DynamicDeailActivity.this);
	    	  }
	    	  
	    	  @Override
	    	  	public void onSuccess(String content) {
	    		  super.onSuccess(content);
	    		  if(!TextUtils.isEmpty(content)){
	    			  try {
	    				   JSONObject jb = new JSONObject(content);
	    				   resultCode= jb.getInt("result");
	    				   if(1 == resultCode){
	    					   JSONArray ja = jb.getJSONArray("feed");
	    					   // Each element overwrites the counts and feedUserId, so with
	    					   // several feed entries the last one wins. The praise count is
	    					   // overwritten again below from the praise list length.
	    					   for (int i = 0; i < ja.length(); i++) {
	    						 JSONObject dynamicObj = ja.getJSONObject(i);
	    						 commentCount.setText(""+dynamicObj.getInt("commentCount"));
	    						 praiseCount.setText(""+dynamicObj.getInt("praiseCount"));
	    						 feedUserId = dynamicObj.getString("id");
	    					}
	    					
	    					   JSONArray commentJa = jb.getJSONArray("commentlist");
	    					   for (int i = 0; i < commentJa.length(); i++) {
		    						 JSONObject dynamicObj = commentJa.getJSONObject(i);
		    						 HwmeetingCommentPraiseBean commentPraiseBean = new HwmeetingCommentPraiseBean();
		    						 commentPraiseBean.setUserHead(dynamicObj.getString("headimage"));
						 			 commentPraiseBean.setUserName(dynamicObj.getString("realname"));
						 			 commentPraiseBean.setContent(dynamicObj.getString("content"));
						 			 commentPraiseBean.setTime(dynamicObj.getString("createTime"));
						 			 commentList.add(commentPraiseBean);
		    						 
		    					}
	    					   
	    					   JSONArray praiselistJa = jb.getJSONArray("praiselist");
	    					   // The displayed count and the bean's total both become the number
	    					   // of praisers. For example, 3 entries give "3", and praise() later
	    					   // parses this string to add or subtract one.
	    					   praiseCount.setText(""+praiselistJa.length());
	    					   bean.setPraisetotal(""+praiselistJa.length());
	    					   for (int i = 0; i < praiselistJa.length(); i++) {
		    						 JSONObject dynamicObj = praiselistJa.getJSONObject(i);
		    						 HwmeetingCommentPraiseBean commentPraiseBean = new HwmeetingCommentPraiseBean();
		    						 commentPraiseBean.setUserid(dynamicObj.getString("id"));
		    						 commentPraiseBean.setUserHead(dynamicObj.getString("headimage"));
						 			 commentPraiseBean.setUserName(dynamicObj.getString("realname"));
						 			commentPraiseBean.setTime(dynamicObj.getString("createTime"));
						 			 praiseList.add(commentPraiseBean);
		    					}
	    					   for(int i= 0 ; i<praiseList.size(); i++){
	    						   
	    						   System.out.println("item:"+praiseList.get(i).getUserHead());
	    	 					   	   System.out.println("count:"+praiseList.size());
	    					   }
	    					   
	    					   //获取当前用户是否对动态点赞
	    				        try {
	    				        	if(jb.getInt("isPraise")== 1){
	    								bean.isPraise = true;
	    							}else{
	    								bean.isPraise = false;
	    							 }
	    						} catch (Exception e) {
	    							 bean.isPraise = false;
	    						}
	    				
	    				   }
	    			  } catch (JSONException e) {
    					e.printStackTrace();
	    			  }
	    			  
	    		  }else{
	    			  // An empty body is treated like a failed request, so onFinish leaves the
	    			  // current lists untouched.
	    			  resultCode = -1;
	    		  }
	    	  }
	    	  
	    	  @Override
	    	  	public void onFailure(Throwable error) {
	    		  super.onFailure(error);
	    		  Utils.dismissProgress();
	    	  }
	    	  
	    	  @Override
	    	  	public void onFinish() {
	    		  super.onFinish();
	    		  Utils.dismissProgress();
	    		  // Fresh adapters are built over the same list objects on each successful fetch,
	    		  // and onLoadMoreComplete is called on each MyListView.
	    		  if (resultCode == 1) {
	    	        hwmeetingDynamicCommentAdpater = new HwmeetingDynamicCommentAdpater(commentList, DynamicDeailActivity.this);
	    			mCommentlist.setAdapter(hwmeetingDynamicCommentAdpater);
	    			mCommentlist.onLoadMoreComplete();
	    	        hwmeetingDynamicPraiseAdapter = new HwmeetingDynamicPraiseAdapter(praiseList, DynamicDeailActivity.this);
	    			mPraiselist.setAdapter(hwmeetingDynamicPraiseAdapter);
	    			mPraiselist.onLoadMoreComplete();
					 // Praise state is shown as the background of praiseCount, which is also the
					 // view that triggers a praise toggle in onClick.
					 if(bean.isPraise()){
						 praiseCount.setBackgroundResource(R.drawable.ehuilib_discuss_msg_praise_sel);
					 }else{
						 praiseCount.setBackgroundResource(R.drawable.ehuilib_discuss_msg_praise_unsel);
					 }
					 
					 if(praiseList.size() > 0){
						    // removeAllViews runs before the loop so repeated refreshes replace
						    // the avatar row instead of adding to it. Each praiser gets one
						    // inflated round avatar.
						    priseUser_ll = headerView.findViewById(R.id.priseUser);
							priseUserLL.setVisibility(View.VISIBLE);
							priseUser_ll.removeAllViews();
							for (int i = 0; i < praiseList.size(); i++) {
								View view = LayoutInflater.from(DynamicDeailActivity.this)
										.inflate(R.layout.ehuilib_item_priseuser, null);
								WebImageView imageView = view
										.findViewById(R.id.my_custom_icon);
								String imageUrl = praiseList.get(i)
										.getUserHead();
								imageView.setRoundImageWithURL(DynamicDeailActivity.this,imageUrl,R.drawable.ehuilib_default_contacts_head,1, true);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								priseUser_ll.addView(view, params);
							}
					 }else{
						 priseUserLL.setVisibility(View.GONE);
					 }
					 // Clearing here lets the next fetch start from an empty praise list, whereas
					 // commentList is cleared by the callers that trigger a refresh.
					 praiseList.clear();
	    		  }
	    	  }
	      });
	}
	
	/**
	 * 点赞
	 * @param userId
	 */
	private void praise(String userId , String hwId ,final boolean isCanclePraise ) {
		  String url = HttpConstant.addFeedUser;
		  RequestParams params = new RequestParams();
		  params.put("feedId", hwId);
		  params.put("eventId", mEventId);
		  params.put("userId", userId);
		  params.put("type", "1");
	      EhuiApplication.client.post(url, params, new AsyncHttpResponseHandler(){
	    	 	// Stays -1 on an empty or unparsable body, and the default branch below then does
	    	 	// nothing visible.
	    	 	private int resultCode = -1; 
	    	  @Override
	    	  	public void onStart() {
	    		  super.onStart();
	    	  }
	    	  
	    	  @Override
	    	  	public void onSuccess(String content) {
	    		  super.onSuccess(content);
	    		  if(!TextUtils.isEmpty(content)){
	    			  try {
	    				   JSONObject jb = new JSONObject(content);
	    				     resultCode= jb.getInt("result");
	    				   } catch (JSONException e) {
	    					  resultCode= -1;
	    					e.printStackTrace();
	    				}
	    		  }else{
	    			  resultCode= -1;
	    		  }
	    	  }
	    	  
	    	  @Override
	    	  	public void onFailure(Throwable error) {
	    		  super.onFailure(error);
	    	  }
	    	  
	    	  @Override
	    	  	public void onFinish() {
	    		  super.onFinish();
	    		  Utils.dismissProgress();
	    		 // Result 0 shows a praise-failed toast and result 1 applies the toggle locally,
	    		 // then refetches. Any other value is silently ignored.
	    		 switch (resultCode) {
				case 0:
					ToastUtils.showShort(getApplicationContext(), getResources().getString(
							R.string.hw_praise_fail));
					break;

				case 1:
					commentList.clear();
					if (isCanclePraise) {
						bean.isPraise = false;
						praiseCount.setBackgroundResource(R.drawable.ehuilib_discuss_msg_praise_unsel);
						// The count kept in the bean is adjusted by one in the string form set by
						// getPraiseList. For example, "4" becomes "3" here or "5" in the praise
						// branch.
						bean.setPraisetotal(""+(Integer.parseInt(bean.getPraisetotal())-1));
					} else {
						bean.isPraise = true;
						praiseCount.setBackgroundResource(R.drawable.ehuilib_discuss_msg_praise_sel);
						bean.setPraisetotal(""+(Integer.parseInt(bean.getPraisetotal())+1));
						ToastUtils.showShort(DynamicDeailActivity.this,
								getString(R.string.isliked));
					}

					// Refetches so the lists, the avatar row and the server's isPraise value
					// replace the local guess made just above.
					getPraiseList(bean.getId());
					break;

				default:
					break;
				}
	    	
	    	  }
	      });
	}
	
	
 

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid position indexes the face-name array. For example, name N at position 2 is
		// inserted as "[N]" after passing through Utils.formatImage, the same call used for the
		// post text.
		String[] faceNames = getResources().getStringArray(R.array.ehuilib_face_name);
		if (parent.getId() == R.id.faceGrid) {
			publishText.append(Utils.formatImage("[" + faceNames[position] +"]", this));
		}
	}

	public void setInputMethodVisibility(boolean show){
		if(show){
			imm.showSoftInput(publishText, 0);
		} else{
			// Hiding is attempted only while the input method is active, with HIDE_NOT_ALWAYS so a
			// keyboard the user opened explicitly is not forced closed.
			if(imm.isActive()){
				imm.hideSoftInputFromWindow(publishText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	
	public void setFaceViewVisibility(boolean show){
		if(show){
			faceGrid.setVisibility(View.VISIBLE);
		} else{
			faceGrid.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.text_top_left) {
			finish();
		} else if (id == R.id.tv_comment) {
			// The comment box is on this screen.
			publishText.requestFocus();
			setInputMethodVisibility(true);
		} else if (id == R.id.praise_count) {
			
			// Toggles against the current local state: an already praised post sends a cancel
			// request, and any other post sends a praise request.
			if (bean.isPraise) {
				praise(GlobalVariable.userID, bean.getId(),
						true);
			} else {
				praise(GlobalVariable.userID, bean.getId(),
						false);
			}		
		} else if (id == R.id.replay_thinking_bt) {
			// The text is trimmed first, so whitespace-only input counts as empty, shows the long
			// toast and sends nothing.
			String publishValue = publishText.getText().toString().trim();
			if(Utils.stringIsEmpty(publishValue)){
				Toast.makeText(this, getString(R.string.content_thinking_is_not_null), Toast.LENGTH_LONG).show();
				return;
			}else{
				doPublish(publishValue);
			}
		} else if (id == R.id.face_ib) {
			// After the face helper handles the button, focus returns to the text field so picked
			// faces are appended there by onItemClick.
			faceHelper.onClick(v);
			publishText.requestFocus();
		} else if (id == R.id.publish_text) {
			// Tapping the text field tells the face helper to finish, before typing resumes.
			faceHelper.onFinish();
		} else if (id == R.id.ll_share) {
				try {
					// The share window gets the post text and this activity as its PickerMethod.
					// It is anchored at the bottom centre of the comment list, and any exception
					// while showing it is swallowed.
					shareWindow = new SharePopupWindow(DynamicDeailActivity.this, "", (PickerMethod) DynamicDeailActivity.this, hwContent);
					shareWindow.showAtLocation((View) findViewById(R.id.dynamic_comment_list),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				} catch (Exception e) {
				}
		}
	}
	
	
	

}
