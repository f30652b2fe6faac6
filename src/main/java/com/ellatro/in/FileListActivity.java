/*
 * Shows a list of documents, either one event group's documents or all of the current user's, and
 * offers a save menu for the tapped document. init picks the loader: a non-empty event id runs
 * getDocList with the event and group ids, otherwise fileInfo runs with the user id. Both loaders
 * fill mFileData in onSuccess and attach a FileAdapter in onFinish. A tap stores the row position
 * in selectItem and shows a dialog whose content view was inflated in initSaveMenu. The dialog's
 * buttons then either open the document's URL in a viewer or ask the server to email it to the
 * user's address. When an event's group turns out empty and the isCreate extra is "1", an add
 * button opens the upload screen.
 */
package com.ellatro.in;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellatro.in.adapter.FileAdapter;
import com.ellatro.in.bean.FileBean;
import com.ellatro.in.bean.GlobalVariable;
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

public class FileListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView mTextTitle, mTextAdd, mTextBack, mTextNoResult;
	private ListView mFileListview;
	private FileAdapter mAdapter;
	/**
	 * Scratch object for the row being parsed; each document gets a new instance.
	 */
	private FileBean mFileBean;
	/**
	 * Filled by whichever loader runs and read by the dialog buttons through selectItem, so list
	 * positions and indexes here must stay aligned.
	 */
	private List<FileBean> mFileData = new ArrayList<FileBean>();

	/**
	 * Built on the first item tap from mSaveMenuView and reused for every later tap.
	 */
	private Dialog mSaveDialog;
	/**
	 * Inflated once in initSaveMenu, where its three buttons get this activity as their click
	 * listener.
	 */
	private View mSaveMenuView;
	private TextView tv_save2phone, tv_save2email, tv_saveCancel;
	/**
	 * mTitle only decides the header text: any non-empty value shows the event-file title, and an
	 * absent one shows the database title.
	 */
	private String mTitle, isCreate, isdetail;
	/**
	 * -1 until an item is tapped. The dialog that uses it is shown only from onItemClick, which
	 * sets it first.
	 */
	private int selectItem = -1;
	
    /**
     * The intent values read in init replace these defaults and may be null; TextUtils.isEmpty
     * treats null and "" alike.
     */
    private String mEventId = "", mGroupId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ehuilib_activity_filelist);
		init();
	}

	public void init() {
		EhuiApplication.allActivity.add(this);
		Utils.setWindow(this);

		mEventId = getIntent().getStringExtra("event_id");
		mGroupId = getIntent().getStringExtra("group_id");
		mTitle = getIntent().getStringExtra("title");
		isCreate = getIntent().getStringExtra("isCreate");
		isdetail = getIntent().getStringExtra("isdetail");

		mTextTitle = findViewById(R.id.text_top_center);
		mTextAdd = findViewById(R.id.text_top_right);

		if (!TextUtils.isEmpty(mTitle)) {
			mTextTitle.setText(getString(R.string.event_detail_file));
		} else {
			mTextTitle.setText(getString(R.string.ehuilib_database));
		}
		
		mTextBack = findViewById(R.id.text_top_left);
		mTextBack.setVisibility(View.VISIBLE);
		mTextBack.setBackgroundResource(R.drawable.ehuilib_back);
		mTextBack.setOnClickListener(this);

		mFileListview = findViewById(R.id.file_listview);
		mFileListview.setOnItemClickListener(this);
		mTextNoResult = findViewById(R.id.text_noresult);

		// The save menu is prepared before any loading, so its buttons are wired before any dialog
		// can be built from it.
		initSaveMenu();
		
		// With event_id "12" the group's documents are requested; with no event_id the user's
		// documents across events are requested.
		if (!TextUtils.isEmpty(mEventId)) {
			getDocList();
		} else {
			fileInfo();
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

	public void initSaveMenu() {
		mSaveMenuView = LayoutInflater.from(this).inflate(R.layout.ehuilib_file_save_dialog, null);
		tv_save2phone = mSaveMenuView.findViewById(R.id.tv_save2phone);
		tv_save2email = mSaveMenuView.findViewById(R.id.tv_save2email);
		tv_saveCancel = mSaveMenuView.findViewById(R.id.down_file_cancel);

		tv_save2phone.setOnClickListener(this);
		tv_save2email.setOnClickListener(this);
		tv_saveCancel.setOnClickListener(this);
	}

    public void getDocList() {
        String url = HttpConstant.findDocList;
        RequestParams params = new RequestParams();
        params.put("eventId", mEventId);
        params.put("groupId", mGroupId);
        EhuiApplication.client.post(url, params, new AsyncHttpResponseHandler() {
            // Stays -1 when the reply is empty or unparsable, and onFinish treats that like an
            // empty list.
            private int resultCode = -1;

            @Override
            public void onStart() {
                super.onStart();
                Utils.showProgress(getString(R.string.wait_loading), FileListActivity.this);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject object = new JSONObject(content);
                        resultCode = object.getInt("result");
                        // Only result 1 carries a docList. An empty array is rewritten to -1, so
                        // the empty-state branch runs.
                        if (resultCode == 1) {
                            JSONArray jsonArray = object.getJSONArray("docList");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject objects = jsonArray.getJSONObject(i);
                                    mFileBean = new FileBean();
                                    mFileBean.setId(objects.getString("id"));
                                    mFileBean.setGroupid(objects.getString("groupId"));
                                    mFileBean.setFilename(objects.getString("title"));
                                    mFileBean.setFilepath(objects.getString("url"));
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
                Utils.dismissProgress();
            }

            @Override
            public void onFinish() {
                Utils.dismissProgress();
                super.onFinish();
                try {
                    switch (resultCode) {
                        case -1: {
                            // The add button appears only in the empty state and only when
                            // isCreate is exactly "1"; a non-empty list keeps it hidden.
                            if ("1".equals(isCreate)) {
                            mTextAdd.setVisibility(View.VISIBLE);
                            mTextAdd.setBackgroundResource(R.drawable.ehuilib_top_add);
                            mTextAdd.setOnClickListener(FileListActivity.this);
                            }
                            mTextNoResult.setVisibility(View.VISIBLE);
                        }
                        break;
                        case 1:
                            mAdapter = new FileAdapter(FileListActivity.this, mFileData);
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

	public void fileInfo() {
		// Lists the user's documents by user id alone, so the rows carry no group id and the add
		// button is never shown on this path.
		String url = HttpConstant.findUserEventDoc;
		RequestParams params = new RequestParams();
		params.put("userId", GlobalVariable.userID);
		EhuiApplication.client.post(url, params, new AsyncHttpResponseHandler() {
			private int resultCode = -1;

			@Override
			public void onStart() {
				super.onStart();
				Utils.showProgress(getString(R.string.wait_loading), FileListActivity.this);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!TextUtils.isEmpty(content)) {
					try {
						JSONObject object = new JSONObject(content);
						resultCode = object.getInt("result");
						if (resultCode == 1) {
							JSONArray jsonArray = object.getJSONArray("docList");
							if (jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject objects = jsonArray.getJSONObject(i);
									mFileBean = new FileBean();
									mFileBean.setId(objects.getString("id"));
									mFileBean.setFilename(objects.getString("title"));
									mFileBean.setFilepath(objects.getString("url"));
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
				ToastUtils.showShort(FileListActivity.this, getString(R.string.text_login_net_exception));
			}

			@Override
			public void onFinish() {
				Utils.dismissProgress();
				super.onFinish();
				try {
					// Same result handling as getDocList, without the add button.
					switch (resultCode) {
						case -1:
							mTextNoResult.setVisibility(View.VISIBLE);
							break;
						case 1:
							mAdapter = new FileAdapter(FileListActivity.this, mFileData);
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
		}
		// 点击下载至手机
		else if (id == R.id.tv_save2phone) {
			mSaveDialog.dismiss();
			try {
				// The document URL is handed to whatever app handles ACTION_VIEW for it. If
				// starting that activity throws, for example because no app can open the link, the
				// install tip is shown instead.
				Uri uri = Uri.parse(mFileData.get(selectItem).getFilepath());
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
				
			} catch (Exception e) {
				ToastUtils.showShort(this, getString(R.string.install_tip));
			}
			// The path is logged after the attempt, whether or not a viewer was started.
			Log.i("data","path---"+mFileData.get(selectItem).getFilepath());

		}
		// 点击下载,把文件下载至邮箱
		else if (id == R.id.tv_save2email) {
			mSaveDialog.dismiss();
			// Only the document id and the user's stored address are sent; the server is asked to
			// deliver the file by email.
			sendtoEmail(mFileData.get(selectItem).getId(),GlobalVariable.email);
		}
		// 点击取消
		else if (id == R.id.down_file_cancel) {
			mSaveDialog.dismiss();
		}
		else if (id == R.id.text_top_right) {
			// The upload screen is opened with "content" set to "file"; this screen does not
			// reload its list when the user comes back.
			Intent uploadFiles = new Intent(this, UploadFilesActivity.class);
			uploadFiles.putExtra("content", "file");
			startActivity(uploadFiles);
		}
	}

    // 下载到邮箱
    private void sendtoEmail(String docId,String email) {
        String url = HttpConstant.docToEmail;
        RequestParams params = new RequestParams();
        params.put("docId", docId);
        params.put("email", email);
        EhuiApplication.client.post(url, params, new AsyncHttpResponseHandler() {
            // The server's result decides the toast: -2 reports failure, 1 reports success, and
            // any other value, including -1 from an unreadable reply, shows nothing.
            private int resultCode = -1;

            @Override
            public void onStart() {
                super.onStart();
                Utils.showProgress(getString(R.string.wait_loading), FileListActivity.this);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject object = new JSONObject(content);
                        resultCode = object.getInt("result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtils.showShort(FileListActivity.this, getString(R.string.text_login_net_exception));
            }

            @Override
            public void onFinish() {
                Utils.dismissProgress();
                super.onFinish();
                try {
                    if (resultCode == -2) {
                        ToastUtils.showShort(FileListActivity.this, getString(R.string.guide_email_faild));
                    } else if (resultCode == 1) {
                        ToastUtils.showShort(FileListActivity.this, getString(R.string.guide_email_success));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

	// 文件列表点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
		try {
			// Stored before the dialog is shown, because the dialog's buttons read the row through
			// this index.
			selectItem = position;
			if (mSaveDialog == null) {
				// The dialog is created lazily so that DialogUtil builds it only once, around the
				// view inflated in initSaveMenu.
				mSaveDialog = DialogUtil.getMenuDialog(this, mSaveMenuView);
			}
			mSaveDialog.show();
		} catch (Exception e) {
		}
	}
}
