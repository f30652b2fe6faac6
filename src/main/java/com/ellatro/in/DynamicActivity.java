/*
 * Shows a paged list of feed posts for one event and a header whose background image the user can
 * replace from the camera or gallery and upload. onCreate reads the event_id and title extras,
 * initView wires the top bar and the picture menu, and initData builds the list, its header and
 * listeners, then requests page 0. Each feed response is parsed into the shared dynamicArrayList
 * in onSuccess and applied to the views in onFinish. A picture choice goes through onClick to
 * startCamera or startPicture, returns via onActivityResult (with cropping for camera shots), and
 * reaches PicListener, which shows it and calls setbgimg to upload it.
 */
package com.ellatro.in;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.in.adapter.DynamicListAdapter;
import com.ellatro.in.bean.Constant;
import com.ellatro.in.bean.DynamicBean;
import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.interf.OnPictureIntentResultListener;
import com.ellatro.in.util.DialogUtil;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.ToastUtils;
import com.ellatro.in.util.Utils;
import com.ellatro.in.view.WebImageView;

import java.io.File;
import java.util.ArrayList;

import org.jimmy.view.CustomListView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicActivity extends Activity implements View.OnClickListener{
	public static final String UPADATE_NUM_ZAN = "dianzanshuliang";
	/**
	 * Index of the last page merged into the list: reset to 0 on init, refresh and resume reload,
	 * and raised only in onFinish after a successful load-more.
	 */
	private int pageNO = 0;
	/**
	 * Assumed server page size; it is not sent with the request, only compared with the returned
	 * count to decide whether load-more stays available.
	 */
	private int maxresult = 10;
	private DynamicListAdapter adapter;
	/**
	 * Backing list shared with the adapter: cleared for an initial load on success or at the start
	 * of a refresh, appended to otherwise.
	 */
	private ArrayList<DynamicBean> dynamicArrayList = new ArrayList<DynamicBean>();
	private String mEventId;
	private String mTitle;
	private CustomListView lv_dynamic;
	private WebImageView iv_head;
	private WebImageView iv_backImage;
	private View mSaveMenuView;
	private TextView tv_open_camera;
	private TextView tv_open_gallery;
	private TextView tv_cancel;
	private Dialog mSaveDialog;
	/**
	 * Set by startCamera or startPicture before an intent is launched, and read when the result
	 * arrives; cleared when a launch fails.
	 */
	private OnPictureIntentResultListener picListener;
	private Bitmap userUploadBitmap;
	/**
	 * Request codes routing onActivityResult: CAMERA_WITH_DATA leads to cropping,
	 * TAKE_PHOTO_WITH_DATA is a gallery pick decoded without cropping, PHOTO_RESOULT carries the
	 * crop output.
	 */
	public static final int TAKE_PHOTO_WITH_DATA = 2023;
	public static final int CAMERA_WITH_DATA = 2024;
	public static final int PHOTO_RESOULT = 2025;
	public static final int SELECT_RESOULT = 2026;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	public String picFileStr = null;
	private TextView mTextNoResult;
	
	/**
	 * Taken from the latest feed response; a missing key keeps the previous value, and onFinish
	 * applies each only when non-empty.
	 */
	private String headimage, feedimage;//头像，背景图
	
	@Override
	public void onResume() {
		super.onResume();
		// Only FaBudongtai is reset here, so while fabupinglun stays 1 every resume reloads page
		// 0.
		if (Constant.FaBudongtai==1 || Constant.fabupinglun==1) {
			Constant.FaBudongtai = 0;
			pageNO = 0;
			// LOAD_INITDATA makes onSuccess clear the list before appending, so the reload
			// replaces the rows instead of duplicating them.
			getDynamicData(pageNO, GlobalVariable.LOAD_INITDATA);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ehuilib_dynamic_layout);
		// Removed again in onDestroy.
		EhuiApplication.allActivity.add(this);
		Intent intent = getIntent();
		// Sent as eventId with every feed request and passed on to the posting and detail screens.
		mEventId = intent.getStringExtra("event_id");
		mTitle = intent.getStringExtra("title");
		initView();
	}
	
	public void initView(){
		Utils.setWindow(this);
		TextView textCenter = findViewById(R.id.text_top_center);
		textCenter.setVisibility(View.VISIBLE);
		textCenter.setText(mTitle);
		TextView textLeft = findViewById(R.id.text_top_left);
		textLeft.setVisibility(View.VISIBLE);
		textLeft.setOnClickListener(this);
		textLeft.setBackgroundResource(R.drawable.ehuilib_back);
		TextView text_top_right = findViewById(R.id.text_top_right);
		text_top_right.setVisibility(View.VISIBLE);
		text_top_right.setBackgroundResource(R.drawable.ehuilib_top_bar_chat);
		text_top_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DynamicActivity.this,DynamicReleaseActivity.class);
				intent.putExtra("event_id", mEventId);
				startActivity(intent);
				
			}
		});
		mTextNoResult = findViewById(R.id.no_list_content);
		lv_dynamic = findViewById(R.id.lv_dynamic);
		// Inflated once and reused; mSaveDialog wraps it lazily on the first background-image tap,
		// and its three rows route clicks to onClick.
		mSaveMenuView = LayoutInflater.from(this).inflate(R.layout.ehuilib_camera_picture_select_layout, null);
		tv_open_camera = mSaveMenuView.findViewById(R.id.tv_open_camera1);
		tv_open_gallery = mSaveMenuView.findViewById(R.id.tv_open_gallery1);
		tv_cancel = mSaveMenuView.findViewById(R.id.tv_cancel1);
		tv_open_camera.setOnClickListener(this);
		tv_open_gallery.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		initData();
	}
	
	public void initData(){
		/* init data */
		getDynamicData(pageNO, GlobalVariable.LOAD_INITDATA);
		/* init adapter */
		adapter = new DynamicListAdapter(dynamicArrayList,this,mEventId);
		adapter.setListView(lv_dynamic);
		View head_view = LayoutInflater.from(this).inflate(R.layout.ehuilib_common_user_head_info_layout, null);
		iv_head = head_view.findViewById(R.id.iv_head);
		
		iv_backImage = head_view.findViewById(R.id.iv_backImage);
		iv_backImage.setOnClickListener(this);
		
		// Passing false makes the header unselectable, so item clicks only come from feed rows.
		lv_dynamic.addHeaderView(head_view, null, false);
		/* set listview adapter*/
		lv_dynamic.hidenLoadMoreView();
		lv_dynamic.setAdapter(adapter);
		/* set listener*/
		lv_dynamic.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// Requests the next page without touching pageNO; if the load fails the counter is
				// unchanged and the same page is asked for again.
				getDynamicData(pageNO+1, GlobalVariable.LOAD_MORE);
				
			}
		});
		//点击动态列表，跳转到动态详情界面
		lv_dynamic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(DynamicActivity.this, DynamicDeailActivity.class);
				// The offset of 2 assumes two rows precede the first post, the header added above
				// being one; position 2 maps to index 0.
				intent.putExtra("bean", dynamicArrayList.get(position-2));
				intent.putExtra("event_id", mEventId);
				startActivity(intent);
			}
			
		});
		
		lv_dynamic.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// The list is emptied before the request so stale rows disappear at once;
				// LOAD_REFRESH is not cleared again in onSuccess.
				dynamicArrayList.clear();
				adapter.notifyDataSetChanged();
				pageNO = 0;
				getDynamicData(pageNO, GlobalVariable.LOAD_REFRESH);
				
			}
		});
	}
	//获取动态列表
	private void getDynamicData(int pageNO,final int type){
		// The pageNO parameter shadows the field; type decides whether the list is cleared and
		// which list completion call is made.
		RequestParams params = new RequestParams();
		String url = HttpConstant.findFeedList;
		params.put("userId", GlobalVariable.userID);
		params.put("eventId", mEventId);
		params.put("pageIndex", String.valueOf(pageNO));
		EhuiApplication.client.post(this, url, params, new AsyncHttpResponseHandler(){
			// Starts at -1 so onFinish treats an empty or unparsable body as a failed load.
			private int resultCode = -1;
			@Override
			public void onStart() {
				super.onStart();
				Utils.showProgress(getString(R.string.wait_loading), DynamicActivity.this);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!TextUtils.isEmpty(content)) {
					JSONObject obj;
					// Clearing happens only once a non-empty body arrives, so a failed initial
					// reload keeps the old rows.
					if (type == GlobalVariable.LOAD_INITDATA) {
						dynamicArrayList.clear();
					}
					try {
						obj = new JSONObject(content);
						// A missing "result" throws into the outer catch, skipping all parsing
						// with resultCode still -1.
						resultCode = obj.getInt("result");
						//头像
						try {
							headimage = obj.getString("headimage");
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						try {
							//背景图
							feedimage = obj.getString("feedImage");
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (resultCode == 1) {
							JSONArray dynamicListArray = obj.getJSONArray("feedlist");
							// Exactly 10 entries means more may exist; 7 entries hides load-more.
							// A last page of exactly 10 leaves load-more on until a shorter page
							// comes back.
							if (dynamicListArray.length() == maxresult) {
								lv_dynamic.setCanLoadMore(true);
								lv_dynamic.showLoadMoreView();
							}else{
								lv_dynamic.setCanLoadMore(false);
								lv_dynamic.hidenLoadMoreView();
							}
							if (dynamicListArray.length() > 0) {
								for (int i = 0; i < dynamicListArray.length(); i++) {
									DynamicBean data = null;
									JSONObject object = dynamicListArray.getJSONObject(i);
									data = new DynamicBean();
									// These fields are required: a missing key throws out of the
									// loop, so entries already added stay, the rest are skipped,
									// and onFinish still shows the partial list because resultCode
									// is already 1.
									data.id = object.getString("id");
									data.headImg = object.getString("headimage");
									data.content = object.getString("content");
									data.replyCount = object.getString("commentCount");
									data.userName = object.getString("realname");
									data.time = object.getString("createTime");
									try {
										// isPraise is true only when "type" is the string "1"; any
										// other value or a missing key gives false.
										if ("1".equals(object.getString("type"))) {
											data.isPraise = true;
										}else{
											data.isPraise = false;
										}
									} catch (Exception e) {
										data.isPraise = false;
										e.printStackTrace();
									}
									try {
										data.title = object.getString("title");
									} catch (Exception e) {
										data.title = "";
										e.printStackTrace();
									}
									try {
										data.praisetotal = object.getString("praiseCount");
									} catch (Exception e) {
										data.praisetotal = "0";
										e.printStackTrace();
									}
									String imgUrl = object.getString("picture");
									// An empty value or the literal text "null" leaves imgUrl
									// unset.
									if (!TextUtils.isEmpty(imgUrl) && !"null".equals(imgUrl)) {
										data.imgUrl = imgUrl;
									}
									try {
										// A non-zero puserid attaches a nested bean with the
										// quoted reply; a missing puserid is caught and the post
										// is added without it, while a later missing field leaves
										// sub partly filled.
										int replyuserid = object.getInt("puserid");
										if ( replyuserid != 0) {
											data.sub = new DynamicBean();
											data.sub.userId = object.getString("puserid");
											data.sub.userName = object.getString("pusername");
											data.sub.content = object.getString("pcontent");
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									
									dynamicArrayList.add(data);
								}
							}
						} 
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					resultCode = -1;
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// onFinish repeats these completion calls for refresh and load-more.
				super.onFailure(error);
				Utils.dismissProgress();
				if (type != GlobalVariable.LOAD_INITDATA ) {
					if (type == GlobalVariable.LOAD_REFRESH) {
						lv_dynamic.onRefreshComplete();
					}else{
						lv_dynamic.onLoadMoreComplete();
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				Utils.dismissProgress();
				if (type != GlobalVariable.LOAD_INITDATA ) {
					if (type == GlobalVariable.LOAD_REFRESH) {
						lv_dynamic.onRefreshComplete();
					}else{
						lv_dynamic.onLoadMoreComplete();
					}
				}
				// Any result other than 1 hides the empty-result text and disables load-more,
				// leaving the list as it was.
				if (resultCode != 1) {
					mTextNoResult.setVisibility(View.GONE);
					lv_dynamic.setCanLoadMore(false);
					lv_dynamic.hidenLoadMoreView();
				}else {
					if (dynamicArrayList.size() == 0 || dynamicArrayList == null) {
						mTextNoResult.setVisibility(View.VISIBLE);
					}else {
						mTextNoResult.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
					// Advancing only here means that after loading page 1 successfully, the next
					// load-more asks for page 2.
					if (type == GlobalVariable.LOAD_MORE ) {
						DynamicActivity.this.pageNO++;
					}
					//头像
					if (!TextUtils.isEmpty(headimage)) {
						iv_head.setRoundImageWithURL(DynamicActivity.this, headimage, R.drawable.ehuilib_default_contacts_head, 1,true);
					}
					//背景图
					if (!TextUtils.isEmpty(feedimage)) {
						iv_backImage.setImageWithURL(DynamicActivity.this, feedimage, R.drawable.ehuilib_ehui_user_head_background,1);
					}
				}
			}
		});
	}
	
	public void startPhotoZoom(Uri uri) {

		// Asks the crop action for a 150x150 image returned inline as the "data" extra; the result
		// arrives as PHOTO_RESOULT and goes to cropResult.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_RESOULT);
	}
	
	/**
	 * Hands the cropped bitmap to whatever picListener is set; no extras, no bitmap or no listener
	 * ends here silently.
	 */
	private void cropResult(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			if (photo != null) {
				if (picListener != null) {
					picListener.onPictureIntentResult(photo);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled results return early and leave picListener as it was.
		if (resultCode != RESULT_OK) {
			return;
		}
		Bitmap bitmap = null;
		switch (requestCode) {
		case CAMERA_WITH_DATA: //相机
			// The camera wrote to the fixed file named in startCamera's EXTRA_OUTPUT, so the
			// returned intent is not read; that file is sent to cropping.
			File mPicFile = new File(Constant.EHUI_CAMERA_PIC);
			picFileStr = mPicFile.getAbsolutePath();
			startPhotoZoom(Uri.fromFile(mPicFile));
			break;
		case TAKE_PHOTO_WITH_DATA: 
			if (intent == null) {
				return;
			}
			Uri mImageCaptureUri = intent.getData();
			if (mImageCaptureUri == null) {
				return;
			}
			String scheme = mImageCaptureUri.getScheme();
			if (scheme == null || scheme.length() < 1) {
				return;
			}
			// A file URI is decoded from its path, and a content URI is resolved to a path through
			// the MediaStore DATA column; any other scheme leaves bitmap null, which PicListener
			// ignores.
			if (scheme.equalsIgnoreCase("file")) {
				String path = mImageCaptureUri.getPath();
				bitmap = Utils.decodeFile(new File(path));
			} else if (scheme.equalsIgnoreCase("content")) {
				Cursor mCursor = getContentResolver().query(mImageCaptureUri, null, null, null, null);
				if (mCursor != null) {
					mCursor.moveToFirst();
					String filePath = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					mCursor.close();
					bitmap = Utils.decodeFile(new File(filePath));
				}
			}
			// Gallery picks skip cropping; a new PicListener is made if none is set.
			if (picListener == null) {
				picListener = new PicListener();
			}
			picListener.onPictureIntentResult(bitmap);
			break;
		case PHOTO_RESOULT:
			if (intent != null) {
				cropResult(intent);
			}
			break;
		}

	}

	@Override
	public void onDestroy() {
		EhuiApplication.allActivity.remove(this);
		super.onDestroy();
		// getDynamicData posts with this activity as context, which is what is passed here;
		// setbgimg's post passes no context.
		EhuiApplication.client.cancelRequests(DynamicActivity.this, true);
	}

	@Override
	public void onClick(View view) {
		// A fresh listener per click, used only by the camera and gallery branches.
		PicListener mPicListener = new PicListener();
		int id = view.getId();
		if (id == R.id.text_top_left) {
			DynamicActivity.this.finish();
		} else if (id == R.id.iv_backImage) {
			if (mSaveDialog == null) {
				mSaveDialog = DialogUtil.getMenuDialog(DynamicActivity.this, mSaveMenuView);
			}
			mSaveDialog.show();

		} else if (id == R.id.tv_open_camera1) {// 拍照
			// These rows live in the dialog's view, so mSaveDialog already exists from an earlier
			// background-image tap by the time they can be clicked.
			mSaveDialog.dismiss();
			startCamera(mPicListener);

		} else if (id == R.id.tv_open_gallery1) {// 从相册中选择
			mSaveDialog.dismiss();
			startPicture(mPicListener);

		} else if (id == R.id.tv_cancel1) {// 取消
			mSaveDialog.dismiss();

		} 
	}
	
	
	/**
	 * 监听
	 */
	private class PicListener implements OnPictureIntentResultListener {
		@Override
		public void onPictureIntentResult(Bitmap bitmap) {
			// Kept in userUploadBitmap so setbgimg can encode it and redisplay it on success; a
			// null bitmap changes nothing.
			userUploadBitmap = bitmap;
			if (userUploadBitmap != null) {
				iv_backImage.setImageBitmap(userUploadBitmap);
				setbgimg();
				
			}
		}

		@Override
		public void OnException(Exception e)  {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 设置背景图片
	 * 
	 */
	private void setbgimg() {
		// userId 背景图更新的用户id
		// feedImage 背景图的base64编码字节
		String url = HttpConstant.uploadFeedImage;
		RequestParams params = new RequestParams();
		params.put("userId", GlobalVariable.userID);
		// The whole bitmap goes as a base64 form field for the current userID, not tied to the
		// event.
		params.put("feedImage", Utils.bitmapToBase64(userUploadBitmap));
		EhuiApplication.client.post(url, params, new AsyncHttpResponseHandler() {
			private int resultCode = -1;
			@Override
			public void onStart() {
				super.onStart();
				Utils.showProgress(getString(R.string.wait_loading), DynamicActivity.this);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!TextUtils.isEmpty(content)) {
					try {
						JSONObject object = new JSONObject(content);
						resultCode = object.getInt("result");
					} catch (JSONException e) {
						resultCode = -1;
						e.printStackTrace();
					}
				} else {
					resultCode = -1;
				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				Utils.dismissProgress();
				// 1 shows success and 0 stays silent; anything else, including -1 from an empty or
				// unparsable body, shows the failure toast while the new image stays on screen,
				// since PicListener showed it before uploading.
				switch (resultCode) {
				case 1: 
					// 更新成功返回
					iv_backImage.setImageBitmap(userUploadBitmap);
					ToastUtils.showShort(DynamicActivity.this, getResources().getString(R.string.success_upload));
					break;
				case 0:
					break;
				default:
					ToastUtils.showShort(DynamicActivity.this, getResources().getString(R.string.perfect_information_failure));
					break;
				}
			}
		});

	}


	public boolean startCamera(OnPictureIntentResultListener l) {
		if (picListener != null) {
			picListener = null;
		}
		picListener = l;
		// Without an SD card the method returns false with a toast, while picListener keeps l.
		if (!Utils.isSDCardExist()) {
			Toast.makeText(DynamicActivity.this, getString(R.string.please_insert_sd), Toast.LENGTH_SHORT).show();
			return false;
		}
		File mDirFile = new File(Constant.EHUI_DIR);
		if (!mDirFile.exists()) {
			mDirFile.mkdirs();
		}
		File mPicFile = new File(Constant.EHUI_CAMERA_PIC);
		// The old photo is deleted so the camera writes a fresh file at the same path that
		// onActivityResult reads for CAMERA_WITH_DATA.
		if (mPicFile.exists()) {
			mPicFile.delete();
		}
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPicFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
			return true;
		} catch (Exception ex) {
			// A failed launch clears the listener and returns false; onClick ignores the return
			// value.
			picListener = null;
			return false;
		}
	}

	public boolean startPicture(OnPictureIntentResultListener l) {
		picListener = l;
		try {
			// Picks from external images; the result returns as TAKE_PHOTO_WITH_DATA and is
			// decoded without cropping.
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
			startActivityForResult(intent, TAKE_PHOTO_WITH_DATA);
			return true;
		} catch (ActivityNotFoundException e) {
			System.gc();
			picListener = null;
			return false;
		}
	}
}
