/*
 * Shows an event's guide (a header picture, address, phone, email and a how-to text) and refreshes
 * it from the server every time the screen resumes. The server reply is parsed into string fields
 * in getGuideInfo's onSuccess, and its onFinish copies those fields into the views. Clicks can
 * dial the phone, write an email, open the picture full screen or open the guide editor. A picture
 * can come from the camera or the gallery, arriving through onActivityResult. Camera shots are
 * saved to a fixed file and cropped, while gallery picks are decoded directly, and either way the
 * bitmap reaches PicListener. guideAdd posts the fields and the chosen bitmap, encoded as Base64.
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
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.in.bean.Constant;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.interf.OnPictureIntentResultListener;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.ToastUtils;
import com.ellatro.in.util.Utils;
import com.ellatro.in.view.WebImageView;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.virtualvoid.html.ImageGetter;

public class EventGuideActivity extends Activity implements View.OnClickListener  {
	private TextView mTextBack,mTextRight, mTextTitle;
	/**
	 * Values read from getStringExtra are null when the extra is absent, so the "" start value of
	 * mIsEdit does not survive init.
	 */
	private String mIsEdit = "", mEventId, isdetail;
	private View mSaveMenuView;
	private Dialog mSaveDialog;
	/** 相机拍摄图片的路径 */
	public String picFileStr = null;
	/**
	 * Set only by PicListener and read by guideAdd, which sends it Base64 encoded as the "picture"
	 * parameter.
	 */
	private Bitmap userUploadBitmap;
	private TextView tv_open_camera,tv_open_gallery,tv_cancel;
	private WebImageView mGuideHead;
	private EditText mTextAddress,mTextPhone,mTextEmail,mTextHowto;
	/**
	 * Written by getGuideInfo's onSuccess and read by its onFinish, by onClick and by guideAdd, so
	 * they hold the last parsed server values.
	 */
	private String mAddress,mPhone,mEmail,mHowto,mHead,isCreate,mLinkedId;
	private ImageGetter imageGetter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ehuilib_activity_event_guide);
		init();
	}
	public void init(){
		// Each add to the application-wide activity list is matched by the remove in onDestroy.
		EhuiApplication.allActivity.add(this);
		Utils.setWindow(this);
		imageGetter = new ImageGetter(this);
		mIsEdit = getIntent().getStringExtra("edit");
		mEventId = getIntent().getStringExtra("event_id");
		//设置标题
		mTextTitle = findViewById(R.id.text_top_center);	
		mTextTitle.setText(getString(R.string.event_detail_guide));
		// 设置返回按钮
		mTextBack = findViewById(R.id.text_top_left);
		mTextBack.setVisibility(View.VISIBLE);
		mTextBack.setBackgroundResource(R.drawable.ehuilib_back);
		mTextBack.setOnClickListener(this);

		isCreate = getIntent().getStringExtra("isCreate");
		isdetail = getIntent().getStringExtra("isdetail");
		mTextRight = findViewById(R.id.text_top_right);		
		// The Edit button appears only when the isCreate extra is exactly "1". Otherwise the view
		// keeps its layout state and gets no click listener.
		if("1".equals(isCreate)){
			mTextRight.setVisibility(View.VISIBLE);
			mTextRight.setText(getString(R.string.edit));
			mTextRight.setOnClickListener(this);
		}
		mGuideHead = findViewById(R.id.img_event_guide_head);
		mGuideHead.setOnClickListener(this);
		mTextAddress = findViewById(R.id.text_guide_address);	
		mTextPhone = findViewById(R.id.text_guide_phone);	
		mTextPhone.setOnClickListener(this);
		mTextEmail = findViewById(R.id.text_guide_emial);	
		mTextEmail.setOnClickListener(this);
		mTextHowto = findViewById(R.id.text_guide_howto);	
		
		// The fields are made non-focusable so they cannot be typed into, but phone and email
		// still receive clicks for dialing and mailing.
		mTextAddress.setFocusable(false);
		mTextPhone.setFocusable(false);
		mTextEmail.setFocusable(false);
		mTextHowto.setFocusable(false);
		
		// Builds the camera/gallery/cancel menu view once and sends its buttons' clicks to
		// onClick.
		choseGuidePic();
	}
	
	@Override
	protected void onResume() {
		try{
			// The reload happens on every resume, so edits saved in EditGuideActivity show up on
			// return. Any exception thrown while starting the request is swallowed.
			getGuideInfo();
		}catch(Exception e){}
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
	public void getGuideInfo(){
		String url = HttpConstant.findGuideList;
		RequestParams params = new RequestParams();
		params.put("eventId", mEventId);
		EhuiApplication.client.post(url, params,new AsyncHttpResponseHandler() {
			// Stays -1 until a reply is parsed. Only the value 1 makes the guide list and linker
			// fields get read.
			private int resultCode = -1;
			@Override
			public void onStart() {
				super.onStart();
				Utils.showProgress(getString(R.string.wait_loading), EventGuideActivity.this);
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);	
				if (!TextUtils.isEmpty(content)) {
				try {
					JSONObject response = new JSONObject(content);
					 resultCode = response.getInt("result");	
					 // Address is read before the result check, so it is updated even when result
					 // is not 1. If a key is missing, getString throws and parsing stops at that
					 // point.
					 mAddress = response.getString("address");	
					 if(resultCode==1){						
						JSONArray mJsonArray = response.getJSONArray("guideList"); 
							if (mJsonArray.length() > 0) {
								// Each entry overwrites mHead and mHowto, so with three entries
								// the third one's picture and summary are shown. An empty list
								// keeps the previous values.
								for (int i = 0; i < mJsonArray.length(); i++) {
									JSONObject eventinfoObject = mJsonArray.getJSONObject(i);
									mHead = eventinfoObject.getString("picture");
									mHowto = eventinfoObject.getString("summary");
								}
							}
						JSONObject linkerObject = response.getJSONObject("linkers");	
						mPhone = linkerObject.getString("mobile");
						mEmail = linkerObject.getString("email");
						// The linker id is optional. If it is missing, mLinkedId keeps its earlier
						// value, which is null before the first success, and the phone and email
						// already read are kept.
						try{
							mLinkedId = linkerObject.getString("id");
						}catch(Exception e){}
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
				ToastUtils.showShort(EventGuideActivity.this, getString(R.string.text_login_net_exception));
			}
			@Override
			public void onFinish() {
				// Views are filled here from the fields, not in onSuccess. The outer catch drops
				// any exception thrown while setting them.
				Utils.dismissProgress();
				super.onFinish();	
				try{
					Log.i("data", "mHead----"+mHead);
				mGuideHead.setImageWithURL(EventGuideActivity.this, mHead,R.drawable.ehuilib_default_event_guide);
				mTextAddress.setText(mAddress);
				mTextPhone.setText(mPhone);
				mTextEmail.setText(mEmail);
				// org.json returns the text "null" for a JSON null, so that value is skipped
				// instead of being shown.
				if(!"null".equals(mHowto)){
				// Html.fromHtml collapses newlines, so they become <br>. For example, "Bus 5\nExit
				// 2" renders on two lines.
				String bodyhtml2 = mHowto.replace("\n", "<br>");
				// The getter, created for this body and target view, supplies drawables for any
				// <img> tags while the HTML is parsed.
				Html.ImageGetter imgGetter2 =imageGetter.create(0, bodyhtml2, mTextHowto);
				mTextHowto.setText(Html.fromHtml(bodyhtml2, imgGetter2, null));
				}
				}catch(Exception e){}
			}
		});
	}
	/**
	 * Posts the current field values to the edit endpoint. A reply with result 1 shows the success
	 * toast and closes the screen. Anything else shows the failure toast.
	 */
	public void guideAdd(){
		String url = HttpConstant.editEventInfo;
		RequestParams params = new RequestParams();
		params.put("eventId", mEventId);
		params.put("address", mAddress);
		params.put("mobile", mPhone);
		params.put("email", mEmail);
		params.put("summary", mHowto);
		try {
			// Any exception from encoding the bitmap leaves out the picture parameter, and the
			// rest of the request is still sent.
			params.put("picture", Utils.bitmapToBase64(userUploadBitmap));
		} catch (Exception e) {
		}
		EhuiApplication.client.post(url, params,new AsyncHttpResponseHandler() {
			// Stays -1 unless onSuccess parses a "result". onFinish treats every value other than
			// 1 as failure.
			private int resultCode=-1;
			@Override
			public void onStart() {
				super.onStart();
				Utils.showProgress(getString(R.string.wait_loading), EventGuideActivity.this);
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!TextUtils.isEmpty(content)) {
					try {
						JSONObject response = new JSONObject(content);
						resultCode = response.getInt("result");

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtils.showShort(EventGuideActivity.this, getString(R.string.text_login_net_exception));
			}
			@Override
			public void onFinish() {
				Utils.dismissProgress();
				super.onFinish();
				try{
					if(resultCode==1){
						ToastUtils.showShort(EventGuideActivity.this,getString(R.string.agenda_add_tip2));
						finish();
					}
					else{
						ToastUtils.showShort(EventGuideActivity.this,getString(R.string.agenda_add_tip3));
					}	
				}catch(Exception e){}
			}
		});
	}
	/**
	 * The menu's buttons go to onClick, which dismisses mSaveDialog before starting the camera or
	 * gallery.
	 */
	public void choseGuidePic(){
		// 加载选择图片的菜单布局
		mSaveMenuView = LayoutInflater.from(this).inflate(R.layout.ehuilib_camera_picture_select_layout,null);
		tv_open_camera = mSaveMenuView.findViewById(R.id.tv_open_camera1);
		tv_open_gallery = mSaveMenuView.findViewById(R.id.tv_open_gallery1);
		tv_cancel = mSaveMenuView.findViewById(R.id.tv_cancel1);
		tv_open_camera.setOnClickListener(this);
		tv_open_gallery.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
	}
	/**
	 * Returns false when there is no SD card or the capture intent fails to start. The listener is
	 * cleared on that failure so a later result does not reach it.
	 */
	public boolean startCamera(OnPictureIntentResultListener listener) {
		if (null != this.picListener) {
			this.picListener = null;
		}
		this.picListener = listener;
		// 如果没有SD卡,则提示不可无
		if (!Utils.isSDCardExist()) {
			 Toast.makeText(this,getString(R.string.please_insert_sd), Toast.LENGTH_SHORT).show();
			return false;
		}
		File dir = new File(Constant.EHUI_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The same fixed path is read back in the CAMERA_WITH_DATA case, so both places must name
		// the same file. The old copy is deleted so a stale picture is never cropped.
		File file = new File(Constant.EHUI_CAMERA_PIC);
		if (file.exists()) {
			file.delete();
		}
		try {			
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the full picture to this file instead of
			// returning it in the result intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent,CAMERA_WITH_DATA);
			return true;
		} catch (Exception e) {
			this.picListener = null;
		}
		return false;
	}
	/**
	 * 开启图库程序，获取图像
	 * 
	 * @param listener
	 *            OnPictureIntentResultListener
	 * @return boolean
	 */
	public boolean startPicture(OnPictureIntentResultListener listener) {
		// Only ActivityNotFoundException is handled. In that case the listener is cleared and
		// false is returned.
		this.picListener = listener;
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
			startActivityForResult(intent, TAKE_PHOTO_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			System.gc();
			this.picListener = null;
			return false;
		}
		return true;
	}

	/**
	 * 剪切图片
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks the crop activity for a 150×150 picture. With return-data set, the cropped bitmap
		// comes back in the result extras under "data", where cropResult reads it.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_RESOULT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code, so the current picture
		// stays.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// Gallery picks go straight to the listener without cropping. A "file" URI is decoded from
		// its path, and a "content" URI reads the path from the cursor's DATA column.
		case TAKE_PHOTO_WITH_DATA:
			if (data == null) {
				return;
			}
			Uri uri = data.getData();
			if (uri == null) {
				return;
			}
			String scheme = uri.getScheme();
			if (scheme == null || scheme.length() < 1) {
				return;
			}
			Bitmap b = null;
			if (scheme.equalsIgnoreCase("file")) {
				String path = uri.getPath();
				b = Utils.decodeFile(new File(path));
			} else if (scheme.equalsIgnoreCase("content")) {
				Cursor cursor = getContentResolver().query(uri,
						new String[] { MediaStore.Images.Media.DATA }, null,
						null, null);
				if (cursor != null) {
					try {
						cursor.moveToFirst();
						String mImgPath = cursor.getString(0);
						b = Utils.decodeFile(new File(mImgPath));
					} finally {
						cursor.close();
					}
				}
			}
			// A gallery pick made without a registered listener still reaches the header through a
			// new PicListener. If the scheme is neither file nor content, b stays null and
			// PicListener ignores it.
			if (picListener == null) {
				picListener = new PicListener();
			}
			picListener.onPictureIntentResult(b);
			break;			
		case CAMERA_WITH_DATA:
			// The result intent is not used here. The picture is read from the fixed file written
			// through EXTRA_OUTPUT, and its path is kept in picFileStr. Cropping it leads to a
			// PHOTO_RESOULT result.
			File temp = new File(Constant.EHUI_CAMERA_PIC);
			picFileStr = temp.getAbsolutePath();
			startPhotoZoom(Uri.fromFile(temp));
			break;
		case PHOTO_RESOULT:
			// 处理结果
			if (data != null) {
				cropResult(data);
			}
 			break;
		}
	}

	/**
	 * Forwards the cropped bitmap only when it is non-null and a listener is set. Unlike the
	 * gallery case, no fallback listener is created.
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
	/**
	 * Stores the picked bitmap for guideAdd and shows it in the header. A null result leaves the
	 * header unchanged.
	 */
	private class PicListener implements OnPictureIntentResultListener {
		@Override
		public void onPictureIntentResult(Bitmap result) {
			userUploadBitmap = result;
			if(userUploadBitmap!=null){
				mGuideHead.setImageBitmap(userUploadBitmap);				
			}
		}
		@Override
		public void OnException(Exception e) {
			e.printStackTrace();
		}
	}
	// 拍照请求
	public static final int CAMERA_WITH_DATA = 2024;
	// 载入图片请求
	public static final int TAKE_PHOTO_WITH_DATA = 2023;
	public static final int SELECT_RESOULT = 2026;
	// 图片资源类型常量
	public static final String IMAGE_UNSPECIFIED = "image/*";
	// 请求常量
	public static final int PHOTO_RESOULT = 2025;
	/**
	 * Set by startCamera and startPicture, and cleared when either fails to launch.
	 * onActivityResult and cropResult read it.
	 */
	private OnPictureIntentResultListener picListener;
	@Override
	public void onClick(View v) {
		// A fresh listener is made on every click but only the camera and gallery branches use it.
		PicListener listener = new PicListener();
		int id = v.getId();
		if (id == R.id.text_top_left) {
			finish();
		} else if (id == R.id.text_top_right) {
			Intent intent = new Intent(this, EditGuideActivity.class);
			intent.putExtra("event_id", mEventId);
			// The link id is passed only when it is non-empty and not the "null" text that
			// org.json gives for a JSON null.
			if(!"null".equals(mLinkedId)&&!TextUtils.isEmpty(mLinkedId))
				intent.putExtra("linkid", mLinkedId);		
			startActivity(intent);
		} else if (id == R.id.tv_open_camera1) {
			mSaveDialog.dismiss();
			startCamera(listener);
		} else if (id == R.id.tv_open_gallery1) {
			mSaveDialog.dismiss();
			startPicture(listener);
		} else if (id == R.id.tv_cancel1) {
			mSaveDialog.dismiss();
		} else if (id == R.id.text_guide_phone) {
			try {
			if (!TextUtils.isEmpty(mPhone)) {
				// ACTION_DIAL only fills in the number in the dialer. The user still places the
				// call.
				Uri uri = Uri.parse("tel:" +mPhone);
				Intent it = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(it);
			}
		} catch (Exception e) {}
		} else if (id == R.id.text_guide_emial) {
			try {
			if (!TextUtils.isEmpty(mEmail)) {
				Uri uri = Uri.parse("mailto:" +mEmail);
	            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
	            startActivity(it);
	        }
		} catch (Exception e) {
			// Shown when starting the mail intent throws, for example when no app handles mailto.
			ToastUtils.showShort(EventGuideActivity.this, getString(R.string.text_email_tips));
		}
		} else if (id == R.id.img_event_guide_head) {
			Intent infoIntent = new Intent(this, ImageActivity.class);
			// The image viewer opens only when there is a real URL. Otherwise the click does
			// nothing.
			if (!TextUtils.isEmpty(mHead) && !"null".equals(mHead)) {
				infoIntent.putExtra("url", mHead);
				startActivity(infoIntent);
			}
		}
	}

}
