/*
 * Loads the survey list for one event and shows it in a list; tapping a row opens a detail screen
 * for that survey. onCreateView inflates the layout and calls init, which reads the event id from
 * the host activity's intent and starts the request. The response handler fills mFileData. Its
 * onFinish then binds that list to a QuestionAdapter or shows the no-result text. onItemClick
 * passes the tapped row's picture URL, title and code to QuestionDetailActivity.
 */
package com.ellatro.in.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ellatro.in.EhuiApplication;
import com.ellatro.in.QuestionDetailActivity;
import com.ellatro.in.R;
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

public class QuestionFragment extends Fragment implements AdapterView.OnItemClickListener{
	// 文件列表
	private View mView;
	private TextView mTextNoResult,mTextTitle,mTextAdd,mTextBack;
	private ListView mFileListview;
	private QuestionAdapter mAdapter;
	/**
	 * Filled by the request handler and read by both the adapter and onItemClick by position.
	 */
	private List<FileBean> mFileData = new ArrayList<FileBean>();
	private FileBean mFileBean;
	private String mEventId = "";
	private String isCreate;
	private String isdetail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_question, null);
        init();
        return mView;
    }
	/**
	 * 初始化数据
	 */
	public void init() {
		Intent intent = getActivity().getIntent();
		// A missing extra gives null here, and that null is sent as the eventId parameter.
		mEventId = intent.getStringExtra("event_id");
		isCreate = intent.getStringExtra("isCreate");
		isdetail = intent.getStringExtra("isdetail");
		mFileListview = mView.findViewById(R.id.feedback_listview);
		mFileListview.setOnItemClickListener(this);
		mTextNoResult = mView.findViewById(R.id.text_noresult);
		// 获取数据
		getFeedBack();
	}

	/**
	 * 获取反馈列表
	 */
	public void getFeedBack() {
		String reqURL = HttpConstant.findSurveyList;
		RequestParams params = new RequestParams();
		params.put("eventId", mEventId);
		EhuiApplication.client.post(reqURL, params,
				new AsyncHttpResponseHandler() {
					// Stays -1 unless a reply parses with a result; onFinish reads it to choose
					// the screen state.
					private int resultCode = -1;

					@Override
					public void onStart() {
						// No progress indicator is shown here, though onFinish still calls
						// dismissProgress.
						super.onStart();
					}

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						if (!TextUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								resultCode = obj.getInt("result");
								if (resultCode == 1) {

									JSONArray array = obj
											.getJSONArray("surveyList");
									// The list is cleared only when the new array has rows. With
									// an empty array, the old rows remain while resultCode becomes
									// -1 and the no-result text appears.
									if (array.length() > 0) {
										mFileData.clear();
										for (int i = 0; i < array.length(); i++) {
											JSONObject o = array
													.getJSONObject(i);
											mFileBean = new FileBean();
											mFileBean.setId(o.getString("id"));
											// The code is kept only to pass on to the detail
											// screen.
											mFileBean.setCode(o.getString("code"));
											// The picture field is stored as the file path, and
											// onItemClick sends it as web_url.
											mFileBean.setFilepath(o
													.getString("picture"));
											mFileBean.setFilename(o
													.getString("title"));
											// Rows are appended to the list cleared above.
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
						// resultCode is still -1 after a failure, so when onFinish follows, it
						// also shows the no-result text.
						ToastUtils.showShort(getActivity(),
								getString(R.string.text_login_net_exception));
					}

					@Override
					public void onFinish() {
						Utils.dismissProgress();
						super.onFinish();
						try {
							switch (resultCode) {
							case -1:
								// 没有结果
								mTextNoResult.setVisibility(View.VISIBLE);
								break;
							case 1:
								mAdapter = new QuestionAdapter(getActivity(),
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// All three extras come from the tapped row. A position outside the list throws and is
			// ignored by the catch, and nothing opens.
			Intent quetionIntent = new Intent(getActivity(),
					QuestionDetailActivity.class);
			quetionIntent.putExtra("web_url", mFileData.get(position)
					.getFilepath());
			quetionIntent.putExtra("title", mFileData.get(position)
					.getFilename());
			quetionIntent.putExtra("code", mFileData.get(position).getCode());
			startActivity(quetionIntent);
		} catch (Exception e) {
		}

	}
}
