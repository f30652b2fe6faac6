/*
 * Loads the event's survey list once when the screen is created and opens a survey's detail page
 * when a row is tapped. getFeedBack posts the event id and parses surveyList into FileBeans,
 * storing picture as the file path and title as the file name. In onFinish it either binds a new
 * QuestionAdapter or shows the no-result text. The add button at the top right is shown and wired
 * only when the list is empty and the isCreate extra is "1"; it opens UploadFilesActivity.
 */
package com.ellatro.in;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellatro.in.adapter.QuestionAdapter;
import com.ellatro.in.bean.FileBean;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.ToastUtils;
import com.ellatro.in.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView mFileListview;
	private QuestionAdapter mAdapter;
	/**
	 * Filled only by getFeedBack, which runs once from init and appends without clearing.
	 */
	private List<FileBean> mFileData = new ArrayList<FileBean>();
	private FileBean mFileBean;
	private String mEventId = "";
	private TextView mTextBack, mTextAdd, mTextTitle, mTextNoResult;
	private String isCreate;
	private String isdetail;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.ehuilib_activity_question);
		init();
	}

	public void init() {
		EhuiApplication.allActivity.add(this);
		Utils.setWindow(this);
		mEventId = getIntent().getStringExtra("event_id");
		isCreate = getIntent().getStringExtra("isCreate");
		isdetail = getIntent().getStringExtra("isdetail");
		mTextTitle = findViewById(R.id.text_top_center);
		mTextTitle.setText(getString(R.string.event_detail_feedback));
		mTextBack = findViewById(R.id.text_top_left);
		mTextBack.setVisibility(View.VISIBLE);
		mTextBack.setBackgroundResource(R.drawable.ehuilib_back);
		mTextBack.setOnClickListener(this);
		mTextAdd = findViewById(R.id.text_top_right);
		mFileListview = findViewById(R.id.feedback_listview);
		mFileListview.setOnItemClickListener(this);
		mTextNoResult = findViewById(R.id.text_noresult);
		// The list is loaded once here; onResume does not reload it, so returning to this screen
		// shows the same rows.
		getFeedBack();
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

	public void getFeedBack() {
		String url = HttpConstant.findSurveyList;
		RequestParams params = new RequestParams();
		params.put("eventId", mEventId);
		EhuiApplication.client.post(url, params, new AsyncHttpResponseHandler() {
			// Stays -1 when the response is empty, not JSON, has no result field or has an empty
			// surveyList. It becomes 1 only when rows were added, and onFinish branches on it.
			private int resultCode = -1;

			@Override
			public void onStart() {
				super.onStart();
				// The progress dialog shown here is dismissed in onFinish, which follows both
				// success and failure.
				Utils.showProgress(getString(R.string.wait_loading), QuestionActivity.this);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!TextUtils.isEmpty(content)) {
					JSONArray mArray;
					try {
						JSONObject mObject = new JSONObject(content);
						resultCode = mObject.getInt("result");
						if (resultCode == 1) {
							mArray = mObject.getJSONArray("surveyList");
							if (mArray.length() > 0) {
								for (int i = 0; i < mArray.length(); i++) {
									JSONObject json = mArray.getJSONObject(i);
									mFileBean = new FileBean();
									mFileBean.setId(json.getString("id"));
									mFileBean.setCode(json.getString("code"));
									// The picture value is kept as the file path, and a tap later
									// sends it to the detail screen as web_url.
									mFileBean.setFilepath(json.getString("picture"));
									mFileBean.setFilename(json.getString("title"));
									mFileData.add(mFileBean);
								}
							} else {
								resultCode = -1;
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
				// Only a toast is shown here. onFinish then sees -1 and shows the no-result text.
				ToastUtils.showShort(QuestionActivity.this, getString(R.string.text_login_net_exception));

			}

			@Override
			public void onFinish() {
				Utils.dismissProgress();
				super.onFinish();
				try {
					switch (resultCode) {
					case -1:
						// 暂无结果
						mTextNoResult.setVisibility(View.VISIBLE);
						// This is the only place the add button gets its listener, so on a
						// non-empty list it stays without a click handler.
						if ("1".equals(isCreate)) {
							mTextAdd.setVisibility(View.VISIBLE);
							mTextAdd.setOnClickListener(QuestionActivity.this);
							mTextAdd.setBackgroundResource(R.drawable.ehuilib_top_add);
						}

						break;
					case 1:
						// The adapter is created only on success, so the list has no adapter after
						// a failed or empty load.
						mAdapter = new QuestionAdapter(QuestionActivity.this, mFileData);
						mFileListview.setAdapter(mAdapter);
						break;
					default:
						break;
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
			finish();
		} else if (id == R.id.text_top_right) {
			Intent mainIntent = new Intent(QuestionActivity.this, UploadFilesActivity.class);
			mainIntent.putExtra("content", "wenjuan");
			startActivity(mainIntent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		try {
			Intent mainIntent = new Intent(QuestionActivity.this, QuestionDetailActivity.class);
			// This list has no header, so the tapped position indexes mFileData directly; the
			// picture value goes out as web_url along with the title and code.
			mainIntent.putExtra("web_url", mFileData.get(arg2).getFilepath());
			mainIntent.putExtra("title", mFileData.get(arg2).getFilename());
			mainIntent.putExtra("code", mFileData.get(arg2).getCode());
			startActivity(mainIntent);
		} catch (Exception e) {
		}
	}

}
