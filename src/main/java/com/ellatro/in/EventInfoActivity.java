/*
 * Shows either an event's agenda or its summary ("jiyao"), chosen by whether the "title" extra
 * equals the agenda string resource. getEventInfo posts the user and event ids. Its onSuccess
 * stores the summary, agenda and title, and its onFinish renders the chosen text as HTML and
 * toggles the no-result label. The data reloads in both onResume and onRestart. The Edit button,
 * shown only when isCreate is "1", opens AgendaAddActivity or EventInfoEditActivity with the
 * current text.
 */
package com.ellatro.in;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import sk.virtualvoid.html.ImageGetter;

public class EventInfoActivity extends Activity implements View.OnClickListener{
	private TextView mTextTitle, mTextBack, mTextEdit, mTextContent,mTextJiYao,mTextName;
	private ImageGetter imageGetter;
	/**
	 * The last fetched summary and agenda are kept here so onClick can pass them to the editor.
	 */
	String jiyao,isCreate, isdetail, agenda;
	private String mTopBarTitle = "", mName = "";
	private TextView mTextNoResult;
	WebView webview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ehuilib_activity_event_info);
		init();
	}
	public void init() {
		EhuiApplication.allActivity.add(this);
		Utils.setWindow(this);
		imageGetter = new ImageGetter(this);
		//设置标题
		mTextTitle = findViewById(R.id.text_top_center);
		// 设置返回按钮
		mTextBack = findViewById(R.id.text_top_left);
		mTextBack.setVisibility(View.VISIBLE);
		mTextBack.setBackgroundResource(R.drawable.ehuilib_back);
		mTextBack.setOnClickListener(this);

		isCreate = getIntent().getStringExtra("isCreate");
		isdetail = getIntent().getStringExtra("isdetail");
		Log.i("data", "isCreate---"+isCreate);
		mTextEdit = findViewById(R.id.text_top_right);
		mTextEdit.setTextSize(16);
		
		// Unlike the guide screen, the edit button is hidden explicitly when isCreate is not "1".
		if("1".equals(isCreate)){
			mTextEdit.setVisibility(View.VISIBLE);
			mTextEdit.setText(getString(R.string.edit));
			mTextEdit.setOnClickListener(this);
		}else{
			mTextEdit.setVisibility(View.GONE);
		}
		mTextContent = findViewById(R.id.text_event_info);
		mTextJiYao = findViewById(R.id.text_event_jiyao);
		webview = findViewById(R.id.webview);
		mTextName = findViewById(R.id.text_event_title);
		mTextNoResult = findViewById(R.id.text_noresult);
		mTopBarTitle = getIntent().getStringExtra("title");
		mTextName.setVisibility(View.VISIBLE);
		// If the title extra is empty, the top bar keeps its layout text. The same value also
		// selects agenda or summary mode in onFinish and onClick.
		if(!TextUtils.isEmpty(mTopBarTitle)){
			mTextTitle.setText(mTopBarTitle);
		}
	}
	
	@Override
	protected void onResume() {
		try{
		// The request's exceptions are swallowed, so a failed start leaves the previous content
		// shown.
		getEventInfo();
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
	
	@Override
	protected void onRestart() {
	try{
       // Android calls onResume after onRestart, so returning to this screen sends the request
       // from both methods.
       getEventInfo();
		}catch(Exception e){}
		super.onRestart();
	}
	public void getEventInfo(){	
		String url = HttpConstant.findAppEventHome;
		RequestParams params = new RequestParams();
		params.put("euserId",GlobalVariable.euserId);
		params.put("userId",GlobalVariable.userID);
		params.put("eventId", getIntent().getStringExtra("event_id"));
		EhuiApplication.client.post(url, params,new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);				
				if (!TextUtils.isEmpty(content)) {
				try {
					JSONObject response = new JSONObject(content);
					// The keys are read in order, and a missing key throws. For example, if
					// "summary" is absent, agenda and title keep their previous values.
					jiyao = response.getString("summary");
					agenda = response.getString("agenda");
					mName = response.getString("title");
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
				try{
				Log.i("data", mName+"---"+agenda+"----"+jiyao);
				mTextName.setText(mName);
				// Calling equals on the resource string stays valid when mTopBarTitle is null. In
				// that case the summary branch is taken.
				if(getString(R.string.event_detail_agenda).equals(mTopBarTitle)){
					if(agenda != null && !"null".equals(agenda)){
						// Newlines become <br> because Html.fromHtml collapses them, so multi-line
						// agendas keep their line breaks.
						String bodyhtml2 = agenda.replace("\n", "<br>");
						Html.ImageGetter imgGetter2 =imageGetter.create(0, bodyhtml2, mTextContent);
						mTextContent.setText(Html.fromHtml(bodyhtml2, imgGetter2, null));
						mTextContent.setVisibility(View.VISIBLE);
					}
				}else{
					if(jiyao != null && !"null".equals(jiyao)){
						String bodyhtml = jiyao.replace("\n", "<br>");		
						Html.ImageGetter imgGetter =imageGetter.create(0, bodyhtml, mTextJiYao);	
						mTextJiYao.setText(Html.fromHtml(bodyhtml, imgGetter, null));	
						mTextJiYao.setVisibility(View.VISIBLE);
					}
				}
				// The no-result text is shown only when both summary and agenda are missing or the
				// literal "null" that org.json returns for a JSON null.
				if((jiyao == null || "null".equals(jiyao))&&(agenda == null || "null".equals(agenda)))
				{
					mTextNoResult.setVisibility(View.VISIBLE);
				}else
					mTextNoResult.setVisibility(View.GONE);
			}catch(Exception e){}
			}
		});
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.text_top_left) {
			finish();
		} else if (id == R.id.text_top_right) {
		try{
			GlobalVariable.isphone = true;
			Intent i;
			// If mTopBarTitle is null this call throws, the catch swallows it, and no editor
			// opens.
			if(mTopBarTitle.equals(getString(R.string.event_detail_agenda))){
				i = new Intent(this, AgendaAddActivity.class);
				i.putExtra("content", agenda);
			}else{
				i = new Intent(this, EventInfoEditActivity.class);
				i.putExtra("content", jiyao);
			}
			i.putExtra("event_id", getIntent().getStringExtra("event_id"));
			// Both editors receive the agenda string as their title, whichever mode this screen is
			// in.
			i.putExtra("title", getString(R.string.event_detail_agenda));
			i.putExtra("isedit", "edit");
			// After editing, the text is refreshed by the reload in onRestart and onResume, not by
			// a result callback.
			startActivityForResult(i, 1100);
		}catch(Exception e){}
		}
	}
}
