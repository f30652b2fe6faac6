/*
 * An Android screen for writing a text post, optionally with one picture, and sending it to the
 * server for one event. onCreate reads the event id from the launching intent, loads the stored
 * Sina uid and token, and wires the views. The send button checks the trimmed text and calls
 * releaseDynamic, which posts it with the picture in userImage, if there is one. The camera and
 * gallery options store a PicListener in picListener and start an activity. onActivityResult then
 * decodes or crops the returned image and passes the bitmap to that listener, which sets userImage
 * and the preview.
 */
package com.ellatro.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.in.adapter.FaceAdapter;
import com.ellatro.in.bean.Constant;
import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.interf.OnPictureIntentResultListener;
import com.ellatro.in.interf.QQ_SinaWeiboToEhuiDAO;
import com.ellatro.in.util.DialogUtil;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.SystemSetting;
import com.ellatro.in.util.ToastUtils;
import com.ellatro.in.util.Utils;
import com.ellatro.in.view.ReleaseFaceClickHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every button and menu entry, and as the item listener for the
 * face grid; the QQ/Sina account callbacks are empty.
 */
public class DynamicReleaseActivity extends Activity implements View.OnClickListener,QQ_SinaWeiboToEhuiDAO,AdapterView.OnItemClickListener {
	public Context context;
	private CheckBox sinaCheckBox;
	private ImageButton chat_image;
	private ImageButton  chat_emoji;
	private EditText et_rel_content;
	private GridView faceGrid;
	private ReleaseFaceClickHelper faceHelper;
	private InputMethodManager imm;
	private View mSaveMenuView;
	private Dialog mSaveDialog;
	private TextView tv_open_camera, tv_open_gallery, tv_cancel;
	private boolean isShareContentTOSina = false;
	private String rel_content;
	private ImageView iv_pic_release;
	/**
	 * Picture attached to the next send, written only by PicListener; null means the post goes out
	 * as text only.
	 */
	private Bitmap userImage;
	private String backuser;
	private String mEventId;
	
	private Intent intent;
	
	private Bitmap mHeadBitmap;
	private TextView tv_release;

	/**
	 * Request codes matched in onActivityResult: TAKE_PHOTO_WITH_DATA is the gallery pick,
	 * CAMERA_WITH_DATA the camera capture, PHOTO_RESOULT the crop.
	 */
	public static final int TAKE_PHOTO_WITH_DATA = 2023;
	public static final int CAMERA_WITH_DATA = 2024;
	public static final int PHOTO_RESOULT = 2025;
	public static final int SELECT_RESOULT = 2026;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Receiver for the pending picture request; startCamera and startPicture replace it, and a
	 * failed launch clears it.
	 */
	private OnPictureIntentResultListener picListener;
	/**
	 * Absolute path of the fixed camera file, set after a capture returns.
	 */
	public String picFileStr = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ehuilib_hwmeeting_fabudongtai_layout);
		// Added to the application-wide activity list; onDestroy removes it again.
		EhuiApplication.allActivity.add(this);
		// May be null when the extra is absent; it is sent as-is as the eventId parameter.
		mEventId = getIntent().getStringExtra("event_id");
		SystemSetting.sinaUid = Utils.readStringData(DynamicReleaseActivity.this, SystemSetting.SINAUID);
		SystemSetting.sinaAccessToken = Utils.readStringData(DynamicReleaseActivity.this,SystemSetting.SINAACCESSTOKEN);

		// isBindSina is set true only when both values are non-empty; nothing here sets it back to
		// false.
		if (!TextUtils.isEmpty(SystemSetting.sinaUid)
				&& !TextUtils.isEmpty(SystemSetting.sinaAccessToken)) {
			SystemSetting.isBindSina = true;
		}	
		
		initView();
		
		// Must follow initView, because faceGrid is only assigned there.
		faceHelper  = new ReleaseFaceClickHelper(this);
		faceGrid.setAdapter(new FaceAdapter(this));
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	
		faceGrid.setOnItemClickListener(this);
	
	}	
	private void initView(){
		context = this;
		Utils.setWindow(this);
		
		TextView tv_top_bar_title=findViewById(R.id.pub_topbar_title);
		
		tv_top_bar_title.setText(getString(R.string.text_model_chat));
		
		// Inflated once and reused by the picture menu dialog, which onClick creates on first use.
		mSaveMenuView = LayoutInflater.from(this).inflate(R.layout.ehuilib_camera_picture_select_layout, null);
		tv_open_camera = mSaveMenuView.findViewById(R.id.tv_open_camera1);
		tv_open_gallery = mSaveMenuView.findViewById(R.id.tv_open_gallery1);
		tv_cancel = mSaveMenuView.findViewById(R.id.tv_cancel1);
		tv_open_camera.setOnClickListener(this);
		tv_open_gallery.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		
		tv_release = findViewById(R.id.tv_release);
		tv_release.setOnClickListener(this);
		iv_pic_release = findViewById(R.id.iv_pic_release);
		chat_image = findViewById(R.id.chat_image);
		chat_image.setOnClickListener(this);
		chat_emoji = findViewById(R.id.chat_emoji);
		chat_emoji.setOnClickListener(this);
		et_rel_content = findViewById(R.id.et_rel_content);
		faceGrid = findViewById(R.id.faceGrid);
		// Tapping the text field hides the face grid while the input method is active, so the
		// keyboard and the grid are not shown together.
		et_rel_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(imm.isActive()){
					faceGrid.setVisibility(View.GONE);
				}
				
			}
		});
		et_rel_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				Utils.getWordCount(s.toString());
			}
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
	}
	
	public void backEvent(View view){
		
		finish();
	}
	
	public void onClick(View v) {
		PicListener listener = new PicListener();
		int id = v.getId();
		if (id == R.id.tv_release) {
			rel_content = et_rel_content.getText().toString().trim();
			// Whitespace-only input such as "   " trims to "", so the hint toast shows and no
			// request is sent.
			if (TextUtils.isEmpty(rel_content)) {
				ToastUtils.showShort(getApplicationContext(), getString(R.string.hw_agenda_remark_hint));
				
			} else {
				releaseDynamic(rel_content);
			}
		} else if (id == R.id.chat_image) {
			// Built on the first image tap and kept, so later taps show the same dialog.
			if (mSaveDialog == null) {

				mSaveDialog = DialogUtil.getMenuDialog(DynamicReleaseActivity.this,
						mSaveMenuView);
			}

			mSaveDialog.show();
		} else if (id == R.id.chat_emoji) {
			faceHelper.onClick(v);
			et_rel_content.requestFocus();
		} else if (id == R.id.tv_open_camera1) {
			// These three ids exist only in mSaveMenuView, which is shown only through
			// mSaveDialog, so the dialog is never null here.
			mSaveDialog.dismiss();
			startCamera(listener);
		} else if (id == R.id.tv_open_gallery1) {
			mSaveDialog.dismiss();
			startPicture(listener);
		} else if (id == R.id.tv_cancel1) {
			mSaveDialog.dismiss();
		}
	}
	
	
	/**
	 * Alternative chooser: index 1 opens the camera, and any other index, including 0, opens the
	 * gallery.
	 */
	private void iconClick() {
		new AlertDialog.Builder(this, R.style.ehuilib_DialogStyle)
				.setTitle(getString(R.string.select_pic_way))
				.setItems(
						new String[] { getString(R.string.open_photo_gallery),
								getString(R.string.open_photo_camera) },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int select) {
								PicListener listener = new PicListener();
								switch (select) {
								case 1:
									startCamera(listener);
									break;
								default:
									startPicture(listener);
									break;
								}
							}
						}).show();
	}
	
	
	/**
	 * Posts eventId, userId and content, plus the picture as Base64 under "pictures" when one was
	 * chosen. A progress dialog covers the call, and onFinish decides the outcome from resultCode.
	 */
	private void releaseDynamic(final String content){
		String url = HttpConstant.saveFeed;

		RequestParams params = new RequestParams();
		params.put("eventId", mEventId);
		params.put("userId", GlobalVariable.userID);
		params.put("content", content);
		
		if (userImage != null) {
			params.put("pictures", Utils.bitmapToBase64(userImage));
		}	
		EhuiApplication.client.post(url, params, new AsyncHttpResponseHandler() {
			
			// Starts at -1 and changes only when onSuccess parses a result, so an empty or
			// unparsable reply counts as a failure.
			private int resultCode = -1;	
			
			@Override
			public void onStart() {
				super.onStart();
				Utils.showProgress(getString(R.string.wait_loading),
						DynamicReleaseActivity.this);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Utils.dismissProgress();
				ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.hw_operation_fail));
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);				
				// For example, the body {"result":1} gives 1, while a missing key or non-JSON text
				// throws JSONException and gives -1.
				if (!TextUtils.isEmpty(t)) {
					try {
						JSONObject jsonObject = new JSONObject(t);
						resultCode = jsonObject.getInt("result");
					} catch (JSONException e) {
						resultCode = -1;
						e.printStackTrace();
					}
				} else {
					resultCode = -1;
				}
				
			}

			@Override
			public void onFinish() {
				super.onFinish();
				
				Utils.dismissProgress();		
				
				// Only a result of exactly 1 counts as success; that path sets the shared
				// FaBudongtai flag to 1 and closes the screen.
				if (resultCode != 1) {
					ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.hw_operation_fail));
					
				} else {
					ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.hw_operation_success));
					Constant.FaBudongtai=1;
					finish();
				}
			}
		});
	
	}

	@Override
	public void qq_ReqEhuiAccount(String qqAccount) {
	}

	@Override
	public void sina_ReqEhuiAccount(String sinaAccount) {
	}

	
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View select, int position,
			long id) {
		
		// The position indexes the face-name array, so the grid adapter must list faces in the
		// same order; a name such as "smile" becomes "[smile]" before formatImage turns it into
		// text to append.
		String[] resourceArray=getResources().getStringArray(R.array.ehuilib_face_name);
		if (adapterView.getId() == R.id.faceGrid) {
			et_rel_content.append(Utils.formatImage("["+resourceArray[position] + "]" ,context));
			
		}
		
	}
	
	/**
	 * Both this method and displayFaceImageSrc set the same drawable.
	 */
	public void displayKeyboardImageSrc() {
		chat_emoji.setImageResource(R.drawable.ehuilib_chat_emoji_icon);
	}
	
	public void displayFaceImageSrc() {
		chat_emoji.setImageResource(R.drawable.ehuilib_chat_emoji_icon);
	}
	
	/**
	 * Hiding is attempted only while the input method is active; HIDE_NOT_ALWAYS leaves open a
	 * keyboard the user opened explicitly.
	 */
	public void setInputMethodVisibility(boolean isShow) {
		if (isShow) {
			imm.showSoftInput(et_rel_content, 0);
		} else if (imm.isActive()) {
			imm.hideSoftInputFromWindow(et_rel_content.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public void setFaceViewVisibility(boolean isShow) {
		if (isShow) {
			faceGrid.setVisibility(View.VISIBLE);
		} else {
			faceGrid.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results return early, so picListener and userImage stay unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case PHOTO_RESOULT:
			if (data != null) {
				cropResult(data);
			}
			break;
		// A gallery pick gives a URI. A file URI is decoded from its path, while a content URI is
		// resolved to a path through the media DATA column.
		case TAKE_PHOTO_WITH_DATA:
			if (data == null)
				return;
			Uri uri = data.getData();

			if (uri == null)
				return;

			String scheme = uri.getScheme();
			if (scheme == null || scheme.length() < 1)
				return;

			Bitmap bmp = null;
			if (scheme.equalsIgnoreCase("file")) {
				String path = uri.getPath();
				bmp = Utils.decodeFile(new File(path));
			} else if (scheme.equalsIgnoreCase("content")) {
				Cursor cur = getContentResolver()
						.query(uri, null, null, null, null);
				if (cur != null) {
					cur.moveToFirst();

					// the data column of the row is read as the file path
					int columnIndex = cur.getColumnIndex(MediaStore.Images.Media.DATA);
					String path = cur.getString(columnIndex);
					cur.close();

					bmp = Utils.decodeFile(new File(path));
				}
			}

			// bmp is still null for any scheme other than file or content. PicListener then sets
			// userImage to null, which drops a picture chosen earlier.
			if (picListener != null)
				picListener.onPictureIntentResult(bmp);
			break;
		case CAMERA_WITH_DATA:
			// The camera wrote to the fixed EHUI_CAMERA_PIC path passed as EXTRA_OUTPUT, so the
			// result intent is not read and that file goes straight to cropping.
			File file = new File(Constant.EHUI_CAMERA_PIC);
			picFileStr = file.getAbsolutePath();
			startPhotoZoom(Uri.fromFile(file));
			break;
		}
	}
	
	public void startPhotoZoom(Uri uri) {
		// Asks the crop activity for a 150x150 image returned inline under the "data" extra, which
		// cropResult reads when PHOTO_RESOULT comes back.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_RESOULT);
	}
	
	private void cropResult(Intent data) {
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			// A missing extra or bitmap ends the flow silently, leaving any earlier userImage in
			// place.
			Bitmap bitmap = bundle.getParcelable("data");
			if (bitmap != null)
				if (picListener != null) 
				picListener.onPictureIntentResult(bitmap);
		}
		
	}
	/**
	 * Stores the listener before checking for an SD card, so a false return here still leaves it
	 * set. Otherwise it makes the directory, starts the capture and returns true.
	 */
	public boolean startCamera(OnPictureIntentResultListener listener) {
		if (picListener != null)
			picListener = null;
		picListener = listener;
		if (Utils.isSDCardExist() == false) {
			Toast.makeText(this, getString(R.string.please_insert_sd),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		File dir = new File(Constant.EHUI_DIR);
		if (!dir.exists())
			dir.mkdirs();

		File file = new File(Constant.EHUI_CAMERA_PIC);
		// Deletes any earlier capture first, so the cropped file can only be the new photo.
		if (file.exists()) {
			file.delete();
		}
		try {
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			picListener = null;
			return false;
		}

		return true;

	}

	/**
	 * Opens the image picker on external media; only ActivityNotFoundException is caught, which
	 * clears the listener and returns false.
	 */
	public boolean startPicture(OnPictureIntentResultListener listener) {
		picListener = listener;
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
			startActivityForResult(intent, TAKE_PHOTO_WITH_DATA);

			return true;
		} catch (ActivityNotFoundException ex) {
			 System.gc();
			 picListener = null;
		}

		return false;
	}

	/**
	 * Receives every picked or cropped bitmap and writes it into the activity's userImage field.
	 */
	private class PicListener implements OnPictureIntentResultListener {

		@Override
		public void onPictureIntentResult(Bitmap pic) {

			// Assigned before the null check, so a null result clears the attachment, but the
			// preview keeps showing the previous image.
			userImage = pic;
			Log.i("data", "userImage---" + userImage);
			if(userImage!=null){
			iv_pic_release.setVisibility(View.VISIBLE);
			iv_pic_release.setImageBitmap(userImage);
			}
		}

		@Override
		public void OnException(Exception e) {
			e.printStackTrace();
		}

	}
	
}
