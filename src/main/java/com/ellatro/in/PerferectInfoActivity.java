/*
 * Lets the organiser of a newly prepared event open file upload, agenda editing and guide editing
 * for the event_id passed in, and finally view and copy the event code. The done button and
 * nextClick both build a full-screen dialog showing event_code. The dialog's copy and cancel
 * buttons are routed into this activity's onClick along with the screen's own buttons. Cancel
 * finishes the activity, and copy finishes it only after a code was actually copied. The back key
 * is blocked, so the screen is left through the top-left button or the dialog.
 */
package com.ellatro.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.in.util.ToastUtils;
import com.ellatro.in.util.Utils;

public class PerferectInfoActivity extends Activity implements View.OnClickListener {

	private TextView mTextFileUpload, mTextDone, mTextAgenda, mTextGuide,mTextBack,mTextTitle;
	private ClipboardManager mClipMan;
	private String mEventId = "";
	private String mEventCode = "";
	/**
	 * Kept so onDestroy can dismiss a dialog that is still showing when the activity goes away.
	 */
	private AlertDialog mCodeDialog;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.ehuilib_activity_perfect_information);
		init();
	}

	public void init() {
		EhuiApplication.allActivity.add(this);
		Utils.setWindow(PerferectInfoActivity.this);
		mEventId = getIntent().getStringExtra("event_id");
		// This extra may be missing or hold the text "null"; codeInfoDialog and the copy branch
		// treat both as no code.
		mEventCode = getIntent().getStringExtra("event_code");
		mTextBack =findViewById(R.id.text_top_left);
		mTextBack.setBackgroundResource(R.drawable.ehuilib_back);
		mTextBack.setOnClickListener(this);
		mTextTitle = findViewById(R.id.text_top_center);
		mTextTitle.setText(getString(R.string.text_perfect_information));
		mTextDone = findViewById(R.id.text_top_right);
		mTextDone.setVisibility(View.VISIBLE);
		mTextDone.setText(getString(R.string.agenda_add_done));
		mTextDone.setOnClickListener(this);
		mTextFileUpload = findViewById(R.id.text_file_upload);
		mTextFileUpload.setOnClickListener(this);
		mTextAgenda = findViewById(R.id.text_agenda_upload);
		mTextAgenda.setOnClickListener(this);
		mTextGuide = findViewById(R.id.text_guide_upload);
		mTextGuide.setOnClickListener(this);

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
		if (mCodeDialog != null && mCodeDialog.isShowing()) {
			mCodeDialog.dismiss();
		}
		EhuiApplication.allActivity.remove(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// the back key is swallowed on this screen
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true or false without calling super skips the default back handling, so
			// the back key never finishes this activity.
			return false;
		} else
			return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			// Request code 1 shows the returned file's path in a toast; all other codes are
			// ignored.
			Toast.makeText(PerferectInfoActivity.this, "文件路径：" + data.getData().getPath().toString(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Takes a View so it can act as a click handler; it only opens the code dialog.
	 */
	public void nextClick(View v) {
		codeInfoDialog();
	}

	public void codeInfoDialog() {
		// A missing code or the text "null" is shown as empty. For example, a null event_code
		// displays the two tip strings with nothing between them.
		if (TextUtils.isEmpty(mEventCode) || "null".equals(mEventCode)) {
			mEventCode = "";
		}
		AlertDialog dialog;
		dialog = new AlertDialog.Builder(this).create();
		mCodeDialog = dialog;
		// The dialog is shown before its window content is replaced, because the custom layout is
		// set on the window that show creates. The layout is then stretched to fill the screen.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.per_dialog);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 1.0f;
		lp.gravity = Gravity.CENTER;
		lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		window.setAttributes(lp);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		TextView mTextTitle = window
				.findViewById(R.id.text_per_title);
		TextView mTextEvent = window
				.findViewById(R.id.text_eventcode);
		mTextEvent.setText(getString(R.string.event_dialog_tip1) + mEventCode
				+ getString(R.string.event_dialog_tip2));
		TextView txtCancel = window.findViewById(R.id.txtCancel);
		// Both dialog buttons use this activity as their listener, and onClick tells them apart by
		// view id.
		txtCancel.setOnClickListener(this);
		TextView txtCopy = window.findViewById(R.id.txtCopy);
		txtCopy.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.text_top_left) {
			finish();
		} else if (id == R.id.text_file_upload) {
			startActivity(new Intent(PerferectInfoActivity.this,UploadFilesActivity.class));
		} else if (id == R.id.text_agenda_upload) {
			Intent mainIntent = new Intent(PerferectInfoActivity.this, AgendaAddActivity.class);
			mainIntent.putExtra("isedit", "edit");
			mainIntent.putExtra("event_id", mEventId);
			startActivity(mainIntent);
		} else if (id == R.id.text_guide_upload) {
			Intent mainInt = new Intent(PerferectInfoActivity.this, EditGuideActivity.class);
			mainInt.putExtra("edit", "isEdit");
			mainInt.putExtra("event_id", mEventId);
			startActivity(mainInt);
		} else if (id == R.id.text_top_right) {
			codeInfoDialog();
		} else if (id == R.id.txtCopy) {
			// An empty or "null" code cannot be copied, so only a toast is shown and the activity
			// stays open.
			if (TextUtils.isEmpty(mEventCode) || "null".equals(mEventCode)) {
				ToastUtils.showShort(PerferectInfoActivity.this,
						getString(R.string.text_code_copy_faild));
			} else {
				mClipMan = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				mClipMan.setText(mEventCode);
				ToastUtils.showShort(PerferectInfoActivity.this,
						getString(R.string.text_code_copy_success));
				// Finishing after a successful copy also dismisses the dialog, through onDestroy.
				finish();
			}
		} else if (id == R.id.txtCancel) {
			finish();
		}
	}
}
