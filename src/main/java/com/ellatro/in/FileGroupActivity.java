/*
 * Lists the document groups of one event and opens the file list of the group the user taps. init
 * reads the event id and the isCreate flag from the intent and starts groupInfo. groupInfo's
 * response handler fills mFileData in onSuccess and, in onFinish, shows either the list or the
 * no-result label. onItemClick looks up the tapped row in mFileData and passes the event id, group
 * id and isCreate on to FileListActivity.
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

import com.ellatro.in.adapter.GroupAdapter;
import com.ellatro.in.bean.FileBean;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileGroupActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
    private TextView mTextTitle, mTextBack, mTextNoResult;
    private ListView mGroupListview;
    private GroupAdapter mAdapter;
    /**
     * Scratch object for the row being parsed; a new instance is created for each group, so the
     * list never shares one bean between rows.
     */
    private FileBean mFileBean;
    /**
     * Backs the adapter, and list positions index straight into it. Rows are only appended, and
     * groupInfo is started once from init, so the list fills once per screen.
     */
    private List<FileBean> mFileData = new ArrayList<FileBean>();
    /**
     * isCreate is not used here; it is only forwarded to FileListActivity.
     */
    private String mEventId, isCreate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_group);
        init();
    }

    @Override
    protected void onDestroy() {
        EhuiApplication.allActivity.remove(this);
        super.onDestroy();
    }

    public void init() {
        EhuiApplication.allActivity.add(this);
        Utils.setWindow(this);
        mEventId = getIntent().getStringExtra("event_id");
        isCreate = getIntent().getStringExtra("isCreate");
        mTextTitle = findViewById(R.id.text_top_center);
        mTextTitle.setText(getString(R.string.event_detail_file));
        mTextBack = findViewById(R.id.text_top_left);
        mTextBack.setVisibility(View.VISIBLE);
        mTextBack.setBackgroundResource(R.drawable.ehuilib_back);
        mTextBack.setOnClickListener(this);
        mTextNoResult = findViewById(R.id.text_filegroup_noresult);
        mGroupListview = findViewById(R.id.file_group_listview);
        mGroupListview.setOnItemClickListener(this);
        groupInfo();
    }

    public void groupInfo() {
        String url = HttpConstant.findDocGroupList;
        RequestParams params = new RequestParams();
        params.put("eventId", mEventId);
        EhuiApplication.client.post(url, params, new AsyncHttpResponseHandler() {
            // -1 means "nothing to show" and is the value onFinish sees when no response is
            // parsed.
            private int resultCode = -1;

            @Override
            public void onStart() {
                super.onStart();
                Utils.showProgress(getString(R.string.wait_loading), FileGroupActivity.this);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject object = new JSONObject(content);
                        resultCode = object.getInt("result");
                        // Only result 1 carries a groupList. An empty array is rewritten to -1, so
                        // {"result":1,"groupList":[]} ends with the no-result label. If a row
                        // fails to parse, resultCode is already 1, so the rows read before it are
                        // still listed.
                        if (resultCode == 1) {
                            JSONArray jsonArray = object.getJSONArray("groupList");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject objects = jsonArray.getJSONObject(i);
                                    mFileBean = new FileBean();
                                    mFileBean.setId(objects.getString("id"));
                                    mFileBean.setFilename(objects.getString("title"));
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
                    // Result codes other than -1 and 1 fall to default, which changes neither the
                    // label nor the list.
                    switch (resultCode) {
                        case -1:
                            mTextNoResult.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            mTextNoResult.setVisibility(View.GONE);
                            // The adapter wraps mFileData itself, so its row order is the order in
                            // which onSuccess appended the groups.
                            mAdapter = new GroupAdapter(FileGroupActivity.this, mFileData);
                            mGroupListview.setAdapter(mAdapter);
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
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        try {
            // The position maps directly to mFileData because the adapter was built on that same
            // list. Any failure is swallowed, and the tap then does nothing.
            String mGroupId = mFileData.get(position).getId();
            Intent intent = new Intent(this, FileListActivity.class);
            // A non-empty "title" makes FileListActivity use the event-file title, and a non-empty
            // "event_id" makes it load this group's documents rather than the user's.
            intent.putExtra("title", getString(R.string.event_detail_file));
            intent.putExtra("isCreate", isCreate);
            intent.putExtra("event_id", mEventId);
            intent.putExtra("group_id", mGroupId);
            startActivity(intent);
        } catch (Exception e) {
        }
    }
}
