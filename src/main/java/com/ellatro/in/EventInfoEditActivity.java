/*
 * Loads an event's summary from the server, renders it as HTML with inline pictures in an editable
 * field, and posts the edited text back as HTML. init reads the intent extras, wires the header
 * buttons and starts getEventInfo, whose onFinish draws whatever mJIYao holds into the field.
 * Tapping "done" converts the field to HTML in onClick, stores it in mJIYao and calls jiyaoAdd.
 * jiyaoAdd closes the screen only when the server answers with result 4. The field mJIYao carries
 * the text between loading, the tap and the post.
 */
package com.ellatro.in;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.ToastUtils;
import com.ellatro.in.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import sk.virtualvoid.html.ImageGetter;

/**
 * Screen for editing an event's summary. It shows the summary fetched from the server and posts
 * the edited text back as HTML, with its markup and pictures, as the event's summary.
 */
public class EventInfoEditActivity extends Activity implements View.OnClickListener{
	private TextView mTextBack,mTextTitle,mTextRight;
	private EditText mEdJiYao;

	/**
	 * mJIYao starts as the intent's "content" extra and is replaced by the server summary if one
	 * is parsed, so the extra is what gets rendered when the fetch yields nothing. After a "done"
	 * tap it holds the field's HTML, which jiyaoAdd posts.
	 */
	private String  mEventId,mIsEdit,mJIYao;
	/**
	 * Supplies the Html.ImageGetter used in getEventInfo's onFinish, so that img tags in the
	 * summary are drawn as pictures inside the field.
	 */
	private ImageGetter mImageGetter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ehuilib_activity_agenda_add);
		init();
	}

	public void init(){
		// Registered in the application-wide activity list here and removed in onDestroy, so the
		// two calls must stay paired.
		EhuiApplication.allActivity.add(this);
		Utils.setWindow(this);
		
		mImageGetter = new ImageGetter(this);
		mEventId = getIntent().getStringExtra("event_id");
		mIsEdit = getIntent().getStringExtra("isedit");
		mJIYao = getIntent().getStringExtra("content");
		
		mTextBack = findViewById(R.id.text_top_left);
		mTextBack.setVisibility(View.VISIBLE);
		mTextBack.setBackgroundResource(R.drawable.ehuilib_back);
		mTextBack.setOnClickListener(this);
		mTextTitle = findViewById(R.id.text_top_center);
		mTextTitle.setText(getString(R.string.jiyao_edit));
		mTextRight = findViewById(R.id.text_top_right);
		mTextRight.setText(getString(R.string.agenda_add_done));
		mTextRight.setOnClickListener(this);
		mTextRight.setVisibility(View.VISIBLE);

		mEdJiYao = findViewById(R.id.edit_agenda);
		// Called only after mEdJiYao is bound, because the response handler writes the rendered
		// summary into that field.
		getEventInfo();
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

	public void getEventInfo(){
		String url = HttpConstant.findAppEventHome;
		RequestParams params = new RequestParams();
		params.put("euserId", GlobalVariable.euserId);
		params.put("userId", GlobalVariable.userID);
		// This is the same "event_id" extra that init stored in mEventId.
		params.put("eventId", getIntent().getStringExtra("event_id"));
		EhuiApplication.client.post(url,params,new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!TextUtils.isEmpty(content)) {
					try {
						JSONObject infoObject = new JSONObject(content);
						// getString throws if the key is missing; the exception is caught, and
						// mJIYao then keeps its earlier value.
						mJIYao = infoObject.getString("summary");
						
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
					Log.i("data", "mIsEdit---"+ mIsEdit+"-----"+mJIYao);
					// org.json returns a JSON null as the text "null", so that text is treated the
					// same as no summary and leaves the field empty.
					if (mJIYao != null && !"null".equals(mJIYao)) {
						// Html.fromHtml folds raw line feeds into spaces, so they become explicit
						// breaks first: "a\nb" becomes "a<br>b" and renders on two lines.
						String html = mJIYao.replace("\n", "<br>");
						Html.ImageGetter imageGetter = mImageGetter.create(0, html, mEdJiYao);
						mEdJiYao.setText(Html.fromHtml(html, imageGetter, null));
						// The cursor index comes from the rendered text, not the raw summary.
						mEdJiYao.setSelection(mEdJiYao.getText().length());
					} else {
						mEdJiYao.setText("");
					}
				} catch (Exception e) {
				}
			}
		});
	}
	
	public void jiyaoAdd(){
		String url = HttpConstant.editEventInfo;
		RequestParams params = new RequestParams();
		params.put("eventId", mEventId);
		params.put("eventSummary", mJIYao);
		EhuiApplication.client.post(url,params,new AsyncHttpResponseHandler() {
			// Stays -1 unless a response is parsed, so an empty, unparsable or missing reply falls
			// into the failure branch of onFinish.
			private int resCode = -1;

			@Override
			public void onStart() {
				super.onStart();
				Utils.showProgress(getString(R.string.wait_loading),EventInfoEditActivity.this);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!TextUtils.isEmpty(content)) {
					try {
						JSONObject object = new JSONObject(content);
						resCode = object.getInt("result");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtils.showShort(EventInfoEditActivity.this,getString(R.string.text_login_net_exception));
			}

			@Override
			public void onFinish() {
				Utils.dismissProgress();
				super.onFinish();
				try {
					// Only result 4 counts as a saved summary and closes the screen. Any other
					// value, including the initial -1, shows the failure toast and keeps the edit
					// open so the user can tap again.
					if (resCode == 4) {
						ToastUtils.showShort(EventInfoEditActivity.this,getString(R.string.text_agenda_edit_success));
						finish();
					} else {
						ToastUtils.showShort(EventInfoEditActivity.this,getString(R.string.text_agenda_edit_faild));
					}
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.text_top_left) {
			// Leaves without posting, so edits made in the field are discarded.
			finish();
		} else if (id == R.id.text_top_right) {
			// The text is read at tap time as HTML, without the line feeds that the loader would
			// turn into extra <br>s. An empty field blocks the request, so an empty summary is never
			// posted.
			mJIYao = Html.toHtml(mEdJiYao.getText()).replace("\n", "");

			if (TextUtils.isEmpty(mJIYao)) {
				ToastUtils.showShort(this, getString(R.string.text_content_tips));
				return;
			}
			jiyaoAdd();
		}
	}
}
