/*
 * Lets the user edit an event's guide: address, phone, email, directions text and a header
 * picture. On start it posts the event id to the guide-list endpoint and fills the form from the
 * reply. Saving validates the fields and posts them, with the picked picture as Base64, to the
 * edit endpoint. The picture comes from the camera (written to img.jpg in the external cache, then
 * cropped) or from the gallery, and reaches userUploadBitmap through onActivityResult. The string
 * fields are shared state: the load callback writes them, and the save button overwrites them from
 * the form before guideAdd reads them.
 */
package com.ellatro.in;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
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

import androidx.core.content.FileProvider;

import com.ellatro.in.bean.Constant;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.interf.OnPictureIntentResultListener;
import com.ellatro.in.util.DialogUtil;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.ToastUtils;
import com.ellatro.in.util.Utils;
import com.ellatro.in.view.WebImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.virtualvoid.html.ImageGetter;

/**
 * One onClick dispatches by view id for the top bar back and save, the header image, the three
 * picture-menu buttons and the phone and email fields.
 */
public class EditGuideActivity extends Activity implements View.OnClickListener {
	private TextView mTextTitle;
	private TextView mTextBack;
	private TextView mTextRight;
	private WebImageView mGuideHead;
	private EditText mTextAddress;
	private EditText mTextPhone;
	private EditText mTextEmail;
	private EditText mTextHowto;
	/**
	 * Filled from the intent extras; mEventId keys both requests, and mLinkId is sent as linkerId
	 * on save.
	 */
	private String mEventId;
	private String mHead;
	private String mAddress;
	private String mPhone;
	private String mEmail;
	private String mHowto;
	private String mLinkId;
	private String mIsEdit="";

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them, so camera,
	 * gallery and crop codes must stay distinct.
	 */
	public static final int CAMERA_WITH_DATA = 0x7e8;
	public static final int PHOTO_RESOULT = 0x7e9;
	public static final int SELECT_RESOULT = 0x7ea;
	public static final int TAKE_PHOTO_WITH_DATA = 0x7e7;
	private Dialog mSaveDialog;// 头像保存对话框
	private View mSaveMenuView;
	private TextView tv_open_camera, tv_open_gallery, tv_cancel;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Picture that guideAdd encodes and uploads; set by the crop result or by PicListener, null
	 * until one of them runs.
	 */
	private Bitmap userUploadBitmap;
	public String picFileStr = null;
	private OnPictureIntentResultListener picListener;
	private ImageGetter imageGetter;
	/**
	 * FileProvider authority, the package name plus ".fileprovider"; startCam and camResult each
	 * rebuild it and must get the same content URI for img.jpg.
	 */
	String fileprovider=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ehuilib_activity_event_guide_edit);
		init();
	}

	public void init() {
		EhuiApplication.allActivity.add(this);
		Utils.setWindow(EditGuideActivity.this);
		imageGetter = new ImageGetter(this);
		mIsEdit = getIntent().getStringExtra("edit");
		mEventId = getIntent().getStringExtra("event_id");
		mLinkId = getIntent().getStringExtra("linkid");
		mTextTitle = findViewById(R.id.text_top_center);
		mTextTitle.setText(getString(R.string.event_detail_guide_add));
		mTextBack = findViewById(R.id.text_top_left);
		mTextBack.setVisibility(View.VISIBLE);
		mTextBack.setBackgroundResource(R.drawable.ehuilib_back);
		mTextBack.setOnClickListener(this);
		mTextRight = findViewById(R.id.text_top_right);
		mTextRight.setVisibility(View.VISIBLE);
		mTextRight.setText(getString(R.string.edit_save));
		mTextRight.setOnClickListener(this);
		mGuideHead = findViewById(R.id.img_event_guide_head);
		mGuideHead.setOnClickListener(this);
		mTextAddress = findViewById(R.id.text_guide_address);
		mTextAddress.setFocusable(true);
		mTextPhone = findViewById(R.id.text_guide_phone);
		mTextPhone.setFocusable(true);
		mTextEmail = findViewById(R.id.text_guide_emial);
		mTextEmail.setFocusable(true);
		mTextHowto = findViewById(R.id.text_guide_howto);
		mTextHowto.setFocusable(true);
		// getGuideInfo only starts an asynchronous post, so mHead is still unset at the next image
		// call; that request's onFinish repeats the call with the loaded picture.
		getGuideInfo();
		mTextTitle.setText(getString(R.string.event_detail_guide_add));
		mGuideHead.setImageWithURL(EditGuideActivity.this, mHead,
				R.drawable.ehuilib_default_event_guide);
		// Must run before the header is tapped, because onClick wraps mSaveMenuView in the dialog.
		choseGuidePic();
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
		// Pairs with the add in init so the shared activity list drops this instance once it is
		// destroyed.
		EhuiApplication.allActivity.remove(this);
		super.onDestroy();
	}

	public void getGuideInfo() {
		String url = HttpConstant.findGuideList;
		RequestParams params = new RequestParams();
		params.put("eventId", mEventId);
		EhuiApplication.client.post(url, params,
				new AsyncHttpResponseHandler() {
					// Stays -1 unless the reply parses; only 1 lets the guide list and linker
					// object be read.
					private int resultCode = -1;

					@Override
					public void onStart() {
						super.onStart();
						Utils.showProgress(getString(R.string.wait_loading),
								EditGuideActivity.this);
					}

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						if (!TextUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								resultCode = obj.getInt("result");
								// Read before the result check, so the address is taken even when
								// result is not 1; a missing key throws and skips every read after
								// it.
								mAddress = obj.getString("address");
								if (resultCode == 1) {
									JSONArray guideArray = obj
											.getJSONArray("guideList");
									if (guideArray.length() > 0) {
										// Each entry overwrites mHead and mHowto, so with several
										// guides the last entry's picture and summary remain.
										for (int i = 0; i < guideArray.length(); i++) {
											JSONObject object = guideArray
													.getJSONObject(i);
											mHead = object.getString("picture");
											mHowto = object.getString("summary");
										}
									}
									JSONObject linkerObj = obj
											.getJSONObject("linkers");
									mPhone = linkerObj.getString("mobile");
									mEmail = linkerObj.getString("email");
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
						ToastUtils.showShort(EditGuideActivity.this,
								getString(R.string.text_login_net_exception));
					}

					@Override
					public void onFinish() {
						Utils.dismissProgress();
						super.onFinish();
						// Runs after success and failure alike. The empty catch stops at the first
						// exception, so a null mAddress, for example, leaves the phone, email and
						// directions fields untouched.
						try {
							mGuideHead.setImageWithURL(EditGuideActivity.this,
									mHead,
									R.drawable.ehuilib_default_event_guide);
							mTextAddress.setText(mAddress);
							mTextAddress.setSelection(mAddress.length());
							mTextPhone.setText(mPhone);
							mTextPhone.setSelection(mPhone.length());
							mTextEmail.setText(mEmail);
							mTextEmail.setSelection(mEmail.length());
							// A JSON null read with getString comes back as the text "null", which
							// is skipped. Newlines become <br> so Html.fromHtml keeps the line
							// breaks.
							if (!"null".equals(mHowto)) {
								String content = mHowto.replace("\n", "<br>");

								Html.ImageGetter imgGetter = imageGetter
										.create(0, content,
												mTextHowto);
								mTextHowto.setText(Html.fromHtml(content,
										imgGetter, null));
							}
						} catch (Exception e) {
						}
					}
				});
	}

	public void guideAdd() {
		String url = HttpConstant.editEventInfo;
		RequestParams params = new RequestParams();
		params.put("eventId", mEventId);
		// These values come from the form; the save branch of onClick sets them just before
		// calling this.
		params.put("address", mAddress);
		params.put("mobile", mPhone);
		params.put("email", mEmail);
		params.put("summary", mHowto);
		// If either put throws, the request is still sent; a failure on linkerId also drops the
		// picture.
		try {
			params.put("linkerId", mLinkId);
			params.put("picture", Utils.bitmapToBase64(userUploadBitmap));
		} catch (Exception e) {
		}
		EhuiApplication.client.post(url, params,
				new AsyncHttpResponseHandler() {
					private int resultCode = -1;

					@Override
					public void onStart() {
						super.onStart();
						Utils.showProgress(getString(R.string.wait_loading),
								EditGuideActivity.this);
					}

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						if (!TextUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								resultCode = obj.getInt("result");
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
							// Results 1 and 2 both close the screen, with different toasts. Any
							// other value, including the -1 left when the post failed or the reply
							// did not parse, keeps the form open with the tip3 message.
							if (resultCode == 1) {
								ToastUtils.showShort(EditGuideActivity.this,
										getString(R.string.agenda_add_tip2));
								EditGuideActivity.this.finish();
							} else if (resultCode == 2) {
								ToastUtils.showShort(EditGuideActivity.this,
										getString(R.string.up_success));
								EditGuideActivity.this.finish();
							} else {
								ToastUtils.showShort(EditGuideActivity.this,
										getString(R.string.agenda_add_tip3));
							}
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	 * Only wires the three menu buttons to this activity; the dialog holding the view is created
	 * lazily on the first header tap.
	 */
	public void choseGuidePic() {
		mSaveMenuView = LayoutInflater.from(this).inflate(
				R.layout.ehuilib_camera_picture_select_layout, null);
		tv_open_camera = mSaveMenuView
				.findViewById(R.id.tv_open_camera1);
		tv_open_gallery = mSaveMenuView
				.findViewById(R.id.tv_open_gallery1);
		tv_cancel = mSaveMenuView.findViewById(R.id.tv_cancel1);
		tv_open_camera.setOnClickListener(this);
		tv_open_gallery.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
	}

	public void startCam() {
		try {
			// Must match the authority camResult builds, or the crop step gets a different URI
			// from the one the camera wrote to.
			fileprovider = Utils.getPackageName(this)+".fileprovider";
			Log.i("data","---------"+fileprovider);
			
			// Fixed name in the external cache, overwritten by each capture; camResult reads the
			// same path.
			File picture = new File(getExternalCacheDir(), "img.jpg");
			Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
				Uri contentUri = FileProvider.getUriForFile(this,fileprovider, picture);
				
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
			}else{
				
				
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture));
			}
			// Any failure, such as no camera app or the provider rejecting the path, shows the
			// camera-permission toast.
			startActivityForResult(intentFromCapture, CAMERA_WITH_DATA);
		} catch (Exception e) {
			ToastUtils.showShort(this,getString(R.string.text_camera_per));
		}
	}
	/**
	 * Capture into Constant.EHUI_CAMERA_PIC. Returns false without an SD card or when launching
	 * fails, and true once the camera starts; the result still arrives under CAMERA_WITH_DATA.
	 */
	public boolean startCamera(OnPictureIntentResultListener listener) {
		if (picListener != null) {
			picListener = null;
		}
		picListener = listener;
		if (!Utils.isSDCardExist()) {
			Toast.makeText(this, getString(R.string.please_insert_sd),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		File temp = new File(Constant.EHUI_DIR);
		if (!temp.exists()) {
			temp.mkdirs();
		}
		File file = new File(Constant.EHUI_CAMERA_PIC);
		// Removes an earlier picture first so the file only holds this capture.
		if (file.exists()) {
			file.delete();
		}
		Intent intent;
		try {
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Opens the system picker over external-storage images; the choice returns as
	 * TAKE_PHOTO_WITH_DATA. If no app handles the pick, the listener is cleared and false is
	 * returned.
	 */
	public boolean startPicture(OnPictureIntentResultListener listener) {
		picListener = listener;
		Intent intent;
		try {
			intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					EditGuideActivity.IMAGE_UNSPECIFIED);
			startActivityForResult(intent, TAKE_PHOTO_WITH_DATA);
		} catch (ActivityNotFoundException exception) {
			System.gc();
			picListener = null;
			return false;
		}
		return true;
	}

	/**
	 * Asks a crop activity for a 1:1 region scaled to 150 by 150 pixels. return-data makes it hand
	 * the bitmap back in the extras under "data", which the PHOTO_RESOULT case reads.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			// A FileProvider content URI needs a read grant for the cropping app.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("circleCrop", "true");
		intent.putExtra("aspectY", 1);
		intent.putExtra("aspectX", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_RESOULT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CAMERA_WITH_DATA:
				// 相机
				camResult();
				break;
			case TAKE_PHOTO_WITH_DATA:
				// 相册
				if (null == data) {
					return;
				}
				Uri uri = data.getData();
				if (null == uri) {
					return;
				}
				String scheme = uri.getScheme();
				if (null == scheme || scheme.length() < 1) {
					return;
				}
				Bitmap bitmap = null;
				// The scheme decides how to find the file: a file URI already carries the path,
				// while a content URI is resolved through the MediaStore DATA column.
				if (scheme.equalsIgnoreCase("file")) {
					// image not in mediastore or content file
					String path = uri.getPath();

					bitmap = Utils.decodeFile(new File(path));
				} else if (scheme.equalsIgnoreCase("content")) {
					// image is in mediastore
					Cursor c = this.getContentResolver().query(uri, null, null,
							null, null);
					if (c != null) {
						// Reads the file path column of the first row by name.
						c.moveToFirst();
						String path = c.getString(c
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
						c.close();
						bitmap = Utils.decodeFile(new File(path));
					}
				}
				// picListener is the PicListener set by startPicture just before the gallery was
				// opened, or a new one when the activity was recreated meanwhile.
				if (picListener == null) {
					picListener = new PicListener();
				}
				picListener.onPictureIntentResult(bitmap);
				break;
			case PHOTO_RESOULT:
				// 剪切
				Bundle extras = data.getExtras();
				// The crop bitmap is also saved as head.jpg at JPEG quality 70; a write error is
				// only logged and the bitmap is still used.
				File photo = new File(getExternalCacheDir()+"/head.jpg");
				if (extras != null) {
					Bitmap bitmap1 = extras.getParcelable("data");
					try {
						BufferedOutputStream outputStream = new BufferedOutputStream(
								new FileOutputStream(photo));
						bitmap1.compress(Bitmap.CompressFormat.JPEG, 70,
								outputStream);
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Set directly, not through PicListener, so the uploaded picture is the 150 by
					// 150 crop.
					userUploadBitmap=bitmap1;
					mGuideHead.setImageBitmap(bitmap1);
				}
				break;
			default:
				break;
			}
		} else {
			return;
		}
	}
	/**
	 * Same decoding as the gallery case, except a content URI takes column 1 of the first row. The
	 * bitmap then goes to picListener, which must already be set.
	 */
	public void cameraResult(Intent data) {
		if (null == data) {
			return;
		}
		Uri uri = data.getData();
		if (null == uri) {
			return;
		}
		String scheme = uri.getScheme();
		if (null == scheme || scheme.length() < 1) {
			return;
		}
		Bitmap bitmap = null;
		if (scheme.equalsIgnoreCase("file")) {
			// image not in mediastore or content file
			String path = uri.getPath();

			bitmap = Utils.decodeFile(new File(path));
		} else if (scheme.equalsIgnoreCase("content")) {
			// image is in mediastore
			Cursor c = EditGuideActivity.this.getContentResolver().query(uri, null,
					null, null, null);
			c.moveToFirst();
			String path = c.getString(1);

			bitmap = Utils.decodeFile(new File(path));
		}
		picListener.onPictureIntentResult(bitmap);
	}

	/**
	 * Forwards the cropped bitmap from the extras only when both the bitmap and picListener are
	 * present.
	 */
	private void cropResult(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			if (photo != null) {
				if (null != picListener) {
					picListener.onPictureIntentResult(photo);
				}
			}
		}
	}

	/**
	 * Second half of the camera flow: rebuilds the URI of img.jpg the same way startCam did and
	 * hands it to startPhotoZoom. Any error ends the flow with no message.
	 */
	public void camResult() {
		try {
			fileprovider = Utils.getPackageName(this)+".fileprovider";
			File picture = new File(getExternalCacheDir()+"/img.jpg");
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
				Uri contentUri = FileProvider.getUriForFile(this,fileprovider, picture);
				startPhotoZoom(contentUri);
			}else{
				startPhotoZoom(Uri.fromFile(picture));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Stores every result, even null, in userUploadBitmap, so a failed decode clears an earlier
	 * choice; the header view only changes for a non-null bitmap.
	 */
	private class PicListener implements OnPictureIntentResultListener {
		@Override
		public void onPictureIntentResult(Bitmap bitmap) {
			userUploadBitmap = bitmap;
			if (userUploadBitmap != null) {
				mGuideHead.setImageBitmap(userUploadBitmap);
			}
		}

		@Override
		public void OnException(Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// A fresh listener on each click; only the gallery branch uses it.
		PicListener l = new PicListener();
		int id = v.getId();
		if (id == R.id.text_top_left) {
			finish();
		} else if (id == R.id.text_top_right) {
			// Trimmed form values replace what the load stored. mHowto becomes the view's plain
			// text, so the loaded HTML is sent back as text with newlines, not markup.
			mAddress = mTextAddress.getText().toString().trim();
			mPhone = mTextPhone.getText().toString().trim();
			mEmail = mTextEmail.getText().toString().trim();
			mHowto = mTextHowto.getText().toString().trim();
			// Checks run in this order and stop at the first failure: address, phone present,
			// phone format, email present, email format, directions. For example, a valid phone
			// with an empty email shows only the email tip.
			if (TextUtils.isEmpty(mAddress)) {
				ToastUtils.showShort(EditGuideActivity.this,
						getString(R.string.guide_address_tip));
				return;
			}
			if (TextUtils.isEmpty(mPhone)) {
				ToastUtils.showShort(EditGuideActivity.this,
						getString(R.string.guide_phone_tip));
				return;
			}
			if (!Utils.isMobileNum(mPhone)) {
				ToastUtils.showShort(EditGuideActivity.this,
						getString(R.string.edit_true_phone));
				return;
			}
			if (TextUtils.isEmpty(mEmail)) {
				ToastUtils.showShort(EditGuideActivity.this,
						getString(R.string.guide_email_tip));
				return;
			}
			if (!Utils.isEmail(mEmail)) {
				ToastUtils.showShort(EditGuideActivity.this,
						getString(R.string.guide_email_tip1));
				return;
			}
			if (TextUtils.isEmpty(mHowto)) {
				ToastUtils.showShort(EditGuideActivity.this,
						getString(R.string.text_howto_tip));
				return;
			}
			guideAdd();
		} else if (id == R.id.img_event_guide_head) {
			// Created on the first tap and reused; the camera, gallery and cancel buttons sit
			// inside it, so it exists whenever they are tapped.
			if (mSaveDialog == null) {
				mSaveDialog = DialogUtil.getMenuDialog(EditGuideActivity.this,
						mSaveMenuView);
			}
			mSaveDialog.show();
		} else if (id == R.id.tv_open_camera1) {// 拍摄
			mSaveDialog.dismiss();
			startCam();
		} else if (id == R.id.tv_open_gallery1) {// 相册
			mSaveDialog.dismiss();
			startPicture(l);
		} else if (id == R.id.tv_cancel1) {// 取消
			mSaveDialog.dismiss();
		} else if (id == R.id.text_guide_phone) {
			//主办方电话
			try {
				// Uses mPhone, the last loaded or saved value, not the text currently in the
				// field.
				Uri phone_uri = Uri.parse("tel:" + mPhone);
				Intent intent2 = new Intent(Intent.ACTION_DIAL, phone_uri);
				startActivity(intent2);
			} catch (Exception e) {
			}
		} else if (id == R.id.text_guide_emial) {
			try {
				// ACTION_SENDTO with a mailto URI; when no app handles it, the exception shows the
				// email tip.
				Uri email_uri = Uri.parse("mailto:" + mEmail);
				Intent intent3 = new Intent(Intent.ACTION_SENDTO, email_uri);
				startActivity(intent3);
			} catch (Exception e) {
				ToastUtils.showShort(EditGuideActivity.this,getString(R.string.text_email_tips));
			}
		}
	}
}
