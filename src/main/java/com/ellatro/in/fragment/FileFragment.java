/*
 * Loads the document list for one event and group from the server and shows it in a list. Tapping
 * a row opens a save menu whose phone option opens the file's URL in another app. onCreateView
 * inflates the layout and runs init, which reads the host activity's intent extras, builds the
 * menu view and starts the request. The response handler refills mFileData, and its onFinish binds
 * that list to a FileAdapter or shows the no-result text. onItemClick records the tapped position
 * in selectItem, and onClick reads mFileData at that index.
 */
package com.ellatro.in.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ellatro.in.EhuiApplication;
import com.ellatro.in.R;
import com.ellatro.in.UploadFilesActivity;
import com.ellatro.in.adapter.FileAdapter;
import com.ellatro.in.bean.FileBean;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.util.DialogUtil;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.ToastUtils;
import com.ellatro.in.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private String mTitle;
	// 文件列表
	private View mView;
	private RelativeLayout mReTop;
	private TextView mTextNoResult;
	private ListView mFileListview;
	private FileAdapter mAdapter;
	/**
	 * Same list instance for the whole fragment: the request handler refills it and each new
	 * FileAdapter is built over it, so row positions match its indexes.
	 */
	private List<FileBean> mFileData = new ArrayList<FileBean>();
	private FileBean mFileBean;
	/**
	 * Position of the last tapped row, -1 until the first tap; set before the save dialog opens,
	 * so onClick reads a valid index.
	 */
	private int selectItem = -1;
	// 保存文件弹出框
	private View mSaveMenuView;
	private TextView tv_save2phone;
	private TextView tv_save2email;
	private TextView tv_saveCancel;
	/**
	 * Null until the first row tap, when onItemClick builds it.
	 */
	private Dialog mSaveDialog;
	/**
	 * Replaced in init by intent extras, which are null when the activity was started without
	 * those keys.
	 */
	private String mEventId = "";
	private String mGroupId = "";
	private String isCreate;
	private String isdetail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so init can find child views in mView before the view is
        // attached.
        mView = inflater.inflate(R.layout.ehuilib_activity_filelist, null);
        // Must follow the assignment above, because init looks up every child view through mView.
        init();
        return mView;
    }
	/**
	 * 初始化数据
	 */
	public void init() {
		// The fragment takes its parameters from the host activity's intent, not from fragment
		// arguments.
		Intent intent = getActivity().getIntent();
		mEventId = intent.getStringExtra("event_id");
		mGroupId = intent.getStringExtra("group_id");
		mTitle = intent.getStringExtra("title");
		isCreate = intent.getStringExtra("isCreate");
		isdetail = intent.getStringExtra("isdetail");
		// 顶部菜单
		mReTop = mView.findViewById(R.id.top);
		mReTop.setVisibility(View.GONE);

		// These params replace the list's XML layout params entirely, so any RelativeLayout rules
		// or margins set there no longer apply.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = 0;

		mFileListview = mView.findViewById(R.id.file_listview);
		mFileListview.setOnItemClickListener(this);
		mFileListview.setLayoutParams(params);
		mTextNoResult = mView.findViewById(R.id.text_noresult);
		// Must run before any row tap, because onItemClick hands mSaveMenuView to the dialog.
		initSaveMenu();
		// 获取数据
		getDocList();
	}

	public void initSaveMenu() {
		mSaveMenuView = LayoutInflater.from(getActivity()).inflate(
				R.layout.ehuilib_file_save_dialog, null);
		// 按钮设置
		tv_save2phone = mSaveMenuView
				.findViewById(R.id.tv_save2phone);
		tv_save2email = mSaveMenuView
				.findViewById(R.id.tv_save2email);
		tv_saveCancel = mSaveMenuView
				.findViewById(R.id.down_file_cancel);
		// 添加监听
		tv_save2phone.setOnClickListener(this);
		tv_save2email.setOnClickListener(this);
		tv_saveCancel.setOnClickListener(this);
	}

	/**
	 * 获取文件列表
	 */
	public void getDocList() {
		String reqURL = HttpConstant.findDocList;
		RequestParams params = new RequestParams();
		params.put("eventId", mEventId);
		params.put("groupId", mGroupId);
		EhuiApplication.client.post(reqURL, params,
				new AsyncHttpResponseHandler() {
					// Stays -1 unless a reply parses; onFinish uses it to choose between the
					// no-result text and binding the list.
					private int resultCode = -1;

					@Override
					public void onStart() {
						super.onStart();
						Utils.showProgress(getString(R.string.wait_loading),
								getActivity());
					}

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						if (!TextUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								// If result is 1 but docList is missing, getJSONArray throws
								// before the clear, resultCode stays 1 and onFinish binds the list
								// as it was.
								resultCode = obj.getInt("result");
								if (resultCode == 1) {
									JSONArray array = obj
											.getJSONArray("docList");
									mFileData.clear();
									// Example: {"result":1,"docList":[]} empties the list, sets
									// resultCode to -1 and onFinish shows the no-result text.
									if (array.length() > 0) {
										for (int i = 0; i < array.length(); i++) {
											JSONObject o = array
													.getJSONObject(i);
											mFileBean = new FileBean();
											// A row missing any of these keys throws and ends the
											// loop; rows added before it stay and resultCode stays
											// 1, so a third row without "url" leaves two rows
											// shown.
											mFileBean.setId(o.getString("id"));
											mFileBean.setGroupid(o
													.getString("groupId"));
											mFileBean.setFilename(o
													.getString("title"));
											mFileBean.setFilepath(o
													.getString("url"));
											// Rows are appended to the list, which is cleared
											// before each parsed reply.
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
					public void onFailure(Throwable arg0, String arg1) {
						super.onFailure(arg0, arg1);
						Utils.dismissProgress();
					}

					@Override
					public void onFinish() {
						Utils.dismissProgress();
						super.onFinish();
						try {
							// Codes other than 1 and -1, such as 0, change nothing on screen.
							switch (resultCode) {
							case -1:
								// 没有结果
								mTextNoResult.setVisibility(View.VISIBLE);
								break;
							case 1:
								// A fresh adapter is made on each reply, over the same list
								// object.
								mAdapter = new FileAdapter(getActivity(),
										mFileData);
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
		// Handles the three save-menu buttons and the top-right id in one listener.
		int id = v.getId();
		// 保存到手机
		if (id == R.id.tv_save2phone) {
			mSaveDialog.dismiss();
			try {
				// ACTION_VIEW hands the URL to any app that accepts it; when none does,
				// startActivity throws and the toast is shown instead.
				Uri uri = Uri.parse(mFileData.get(selectItem).getFilepath());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (Exception e) {
				ToastUtils.showShort(getActivity(),
						getString(R.string.install_tip));
			}

			// Runs after either branch above, so the path is logged even when opening it failed.
			Log.i("data", "path---" + mFileData.get(selectItem).getFilepath());
		// 保存到EMail
		} else if (id == R.id.tv_save2email) {
			// The email option only closes the menu.
			mSaveDialog.dismiss();
		// 取消
		} else if (id == R.id.down_file_cancel) {
			mSaveDialog.dismiss();
		// 跳转到上传页面
		} else if (id == R.id.text_top_right) {
			// Opens the upload screen, marking the content type as file.
			Intent uploadIntent = new Intent(getActivity(),
					UploadFilesActivity.class);
			uploadIntent.putExtra("content", "file");
			startActivity(uploadIntent);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// The position is a valid index into mFileData because the adapter is built over that
			// list.
			selectItem = position;
			// Built lazily on the first tap. mSaveMenuView already exists because initSaveMenu
			// runs in init.
			if (mSaveDialog == null) {
				mSaveDialog = DialogUtil.getMenuDialog(getActivity(), mSaveMenuView);
			}
			mSaveDialog.show();
		} catch (Exception e) {
		}
	}
}
