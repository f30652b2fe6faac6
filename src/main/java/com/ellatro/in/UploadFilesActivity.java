/*
 * Full-screen prompt whose background image depends on the "content" extra; it closes from either
 * the close layout or closeClick.
 */
package com.ellatro.in;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class UploadFilesActivity extends Activity {
	private RelativeLayout mReBg;
	private LinearLayout mLinaearClose;
	private String mContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ehuilib_activity_upload_files);
		mReBg=findViewById(R.id.re_bg);
		try {
			mContent=getIntent().getStringExtra("content");
			// The comparison is written with the literal first, so a missing extra is not an error
			// and selects the file background.
			if ("wenjuan".equals(mContent)) {
				mReBg.setBackgroundResource(R.drawable.ehuilib_upload_wenjuan_bg);
			}else {
				mReBg.setBackgroundResource(R.drawable.ehuilib_upload_file_bg);
			}
		} catch (Exception e) {
		}
		mLinaearClose=findViewById(R.id.linear_close);
		mLinaearClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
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
	
	/**
	 * Does the same as the close layout's listener; its View parameter matches the signature used
	 * for layout onClick handlers.
	 */
	public void closeClick(View v){
		finish();
	}

}
