/*
 * Shows a web page for a code passed in the intent, with an optional title, in a progress web view
 * that has JavaScript turned on. init builds the page address once from a file path constant, the
 * "code" extra and the global user ID. The activity adds itself to the application's activity list
 * on create and removes itself on destroy.
 */
package com.ellatro.in;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.Utils;
import com.ellatro.in.view.ProgressWebView;

/**
 * 问题详情
 *
 */
public class QuestionDetailActivity extends Activity implements OnClickListener {
	private ProgressWebView mWebView;
	private String mUrl;
	private String mTitle;
	private String mCode="";
	private TextView mTextLeft;
	private TextView mTextCenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ehuilib_activity_question_detail);
		EhuiApplication.allActivity.add(QuestionDetailActivity.this);
		init();
		
	}
	
	public void init() {
		Utils.setWindow(QuestionDetailActivity.this);
		mTextLeft=findViewById(R.id.text_top_left);
		mTextLeft.setVisibility(View.VISIBLE);
		mTextLeft.setBackgroundResource(R.drawable.ehuilib_back);
		mTextLeft.setOnClickListener(this);
		mTextCenter=findViewById(R.id.text_top_center);
		mTextCenter.setVisibility(View.VISIBLE);
		mWebView=findViewById(R.id.feedback_detail_webview);
		try {
			mCode=getIntent().getStringExtra("code");
			// String concatenation always gives a non-empty result here, so the page loads
			// whenever this line is reached.
			mUrl=HttpConstant.FILE_PATH+mCode+".html?userId="+GlobalVariable.userID;
			
			mTitle=getIntent().getStringExtra("title");
			// JavaScript is switched on before loadUrl so the page's scripts run on the first
			// load.
			mWebView.getSettings().setJavaScriptEnabled(true);
			if (!TextUtils.isEmpty(mUrl)) {
				mWebView.loadUrl(mUrl);
			}
			// A missing or empty title leaves the top-center text as the layout sets it.
			if (!TextUtils.isEmpty(mTitle)) {
				mTextCenter.setText(mTitle);
			}
			
		} catch (Exception e) {
			// Any failure while reading extras or loading is only logged, and the screen stays
			// open with whatever was set before the failure.
			Log.i("data", "cuol---"+e.getMessage());
		}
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
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key and the top-left button both release the web view before the activity closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {     
			if (mWebView!=null) {
				mWebView.destroy();
			}
		 }
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Only the top-left view has this listener, registered in init.
		if (v.getId()==R.id.text_top_left) {
			if (mWebView!=null) {
				mWebView.destroy();
			}
			finish();
		}
	}
	
	

}
