/*
 * Adds a contact to an event or edits an existing one, choosing the mode by whether a "linkerid"
 * extra is present. init reads the extras, sets the title and right-button labels for the mode and
 * fills in the fields. The right button checks the input, and addUser posts it to the edit-contact
 * endpoint. On either success code the screen closes, and the list screen reloads in its onResume.
 */
package com.ellatro.in;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.ToastUtils;
import com.ellatro.in.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人添加界面
 *
 */
public class SupportAddActivity extends Activity implements OnClickListener {
    private TextView mBtnBack;
    private TextView mBtnTitle;
    private TextView mBtnRight;
    private EditText mEditAddName;
    private EditText mEditAddPhone;
    private EditText mEditAddEmail;
    private String mEventId;
    private String name;
    private String tel;
    private String email;
    /**
     * Null or empty means add mode; otherwise it holds the id of the contact being edited.
     */
    private String mLinkerId;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ehuilib_activity_support_add);
		EhuiApplication.allActivity.add(SupportAddActivity.this);
		Utils.setWindow(SupportAddActivity.this);
        init();
    }
	
	private void init(){
		mEventId=getIntent().getStringExtra("event_id");
		mLinkerId=getIntent().getStringExtra("linkerid");
		name=getIntent().getStringExtra("name");
		tel=getIntent().getStringExtra("tel");
		email=getIntent().getStringExtra("email");
		mBtnBack=this.findViewById(R.id.text_top_left);
		mBtnBack.setBackgroundResource(R.drawable.ehuilib_back);
		mBtnBack.setVisibility(View.VISIBLE);
		mBtnBack.setOnClickListener(this);
		mBtnRight=this.findViewById(R.id.text_top_right);
		mBtnRight.setVisibility(View.VISIBLE);
		mBtnRight.setOnClickListener(this);
		mBtnTitle=this.findViewById(R.id.text_top_center);
		// Example: the list's add button passes only event_id, so mLinkerId is null and the add
		// labels are shown.
		if (TextUtils.isEmpty(mLinkerId)) {
			mBtnRight.setText(R.string.add);
			mBtnTitle.setText(R.string.add_user);
		}else {
			mBtnTitle.setText(R.string.update_user);
			mBtnRight.setText(R.string.edit_save);
		}
		mEditAddName=findViewById(R.id.edit_user_create_name);
		mEditAddPhone=findViewById(R.id.edit_user_create_phone);
		mEditAddEmail=findViewById(R.id.edit_user_create_email);
		if (!TextUtils.isEmpty(name)) {
			mEditAddName.setText(name);
			// Puts the cursor at the end of the filled-in name.
			mEditAddName.setSelection(name.length());
		}
		if (!TextUtils.isEmpty(tel)) {
			mEditAddPhone.setText(tel);
		}
		if (!TextUtils.isEmpty(email)) {
			mEditAddEmail.setText(email);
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
		EhuiApplication.allActivity.remove(SupportAddActivity.this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.text_top_left) {
			finish();
		} else if(v.getId()==R.id.text_top_right){
			// These trimmed locals shadow the fields that hold the original extras; only the
			// edited values are checked and sent.
			String name=mEditAddName.getText().toString().trim();
			String phone=mEditAddPhone.getText().toString().trim();
			String email=mEditAddEmail.getText().toString().trim();
			// Checks run in this order: name, phone, phone format, email, email format. The first
			// failure shows its toast and returns without sending a request.
			if (TextUtils.isEmpty(name)) {
				ToastUtils.showShort(this, getString(R.string.edit_name));
				return;
			}
			if (TextUtils.isEmpty(phone)) {
				ToastUtils.showShort(this, getString(R.string.edit_phone));
				return;
			}
			// Phone and email formats are judged by Utils.isMobileNum and Utils.isEmail.
			if (!Utils.isMobileNum(phone)) {
				ToastUtils.showShort(this, getString(R.string.edit_true_phone));
				return;
			}
			if (TextUtils.isEmpty(email)) {
				ToastUtils.showShort(this, getString(R.string.edit_email));
				return;
			}
			if (!Utils.isEmail(email)) {
				ToastUtils.showShort(this, getString(R.string.guide_email_tip1));
				return;
			}
			addUser(name,phone,email);
		}
		
	}
	
	private void addUser(String name,String phone,String email){
	       String request_url=HttpConstant.editLinker;
    	   RequestParams params=new RequestParams();
	       params.put("eventId", mEventId);
	       params.put("realname", name);
	       params.put("mobile", phone);
	       params.put("email", email);
	       // Add mode sends linkerId as an empty string instead of leaving it out, so the
	       // parameter is always present.
	       if (TextUtils.isEmpty(mLinkerId)) {
	    	   params.put("linkerId", "");
	       }else {
	    	   params.put("linkerId", mLinkerId);
	       }
	       EhuiApplication.client.post(request_url,params, new AsyncHttpResponseHandler() {
		     	 // Stays -1 unless a response parses; onFinish treats 1 and 2 as the two kinds of
		     	 // success.
		     	 private int resultCode=-1;
		     	 @Override
		     	 public void onStart() {
		     		super.onStart();
		     		Utils.showProgress(getString(R.string.wait_loading),SupportAddActivity.this);
		     	 }
		     	 @Override
		     	 public void onSuccess(String response) {
		    		super.onSuccess(response);
		    		if(!TextUtils.isEmpty(response)){
						try {
							JSONObject jsonObject=new JSONObject(response);
							resultCode=jsonObject.getInt("result");
						} catch (JSONException e) {
							resultCode=-1;
							e.printStackTrace();
						}
		    		}else {
		    			resultCode=-1;
					}									
		    	}
		    	@Override
		    	public void onFailure(Throwable arg0, String arg1) {
		    		super.onFailure(arg0, arg1);
		    		Utils.dismissProgress();
		    	 }
		    	@Override
		    	public void onFinish() {
		    		super.onFinish();
		    		Utils.dismissProgress();
	    			// 1 shows the added message and 2 the updated message, and both close the
	    			// screen; any other value keeps the form open with a failure toast.
	    			if (resultCode==1) {
	    				ToastUtils.showShort(getApplicationContext(), getString(R.string.agenda_add_tip2));
	    				finish();
	    			} else if (resultCode==2) {
	    				ToastUtils.showShort(getApplicationContext(), getString(R.string.up_success));
	    				finish();
	    			}else {
	    				ToastUtils.showShort(getApplicationContext(), getString(R.string.hw_operation_fail));
	    			}
	    		}
	     	});
	}

}
