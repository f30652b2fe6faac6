/*
 * Loads an event's current agenda into an editor and saves the edited version back to the server.
 * On creation it reads the event id, an edit flag and a fallback agenda from the launching intent,
 * then asks the server for the event's details. When that request finishes, the editor is filled
 * from the agenda only in edit mode and is otherwise left empty. Tapping done rejects blank input
 * and otherwise posts the editor's styled contents. A result code of 3 closes the screen, and any
 * other result keeps it open with a failure message.
 */
package com.ellatro.in;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.ToastUtils;
import com.ellatro.in.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import sk.virtualvoid.html.ImageGetter;

/**
 * 添加日程
 */
public class AgendaAddActivity extends Activity implements View.OnClickListener {
    /**
     * Edits an event's agenda: loads the current text from the server, shows it in an editor, and
     * posts the edited text back as HTML, keeping its markup and pictures.
     */
    private TextView mTextTitle, mTextBack, mTextRight;

    /**
     * Created once in init and used by getEventInfo to build the Html.ImageGetter that lets
     * pictures in the loaded agenda markup appear inside mEdAgenda.
     */
    private ImageGetter mImageGetter;

    private EditText mEdAgenda;
    /**
     * mAgenda starts as the intent's content extra and may be overwritten by the server's agenda.
     * onClick later sets it to the trimmed plain editor text, where it serves only the emptiness
     * check. mIsEdit must equal "edit" for any loaded agenda to be shown.
     */
    private String mAgenda,mEventId,mIsEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ehuilib_activity_agenda_add);
        init();
    }

    public void init() {
        EhuiApplication.allActivity.add(this);
        Utils.setWindow(this);
        mImageGetter = new ImageGetter(this);
        //接收eventid和日程
        Intent intent = getIntent();
        mEventId = intent.getStringExtra("event_id");
        mIsEdit = intent.getStringExtra("isedit");
        mAgenda = intent.getStringExtra("content");

        mTextBack = findViewById(R.id.text_top_left);
        mTextBack.setVisibility(View.VISIBLE);
        mTextBack.setBackgroundResource(R.drawable.ehuilib_back);
        mTextBack.setOnClickListener(this);

        mTextTitle = findViewById(R.id.text_top_center);
        mTextTitle.setText(getString(R.string.agenda_add));
        mTextRight = findViewById(R.id.text_top_right);
        mTextRight.setText(getString(R.string.agenda_add_done));
        mTextRight.setOnClickListener(this);
        mTextRight.setVisibility(View.VISIBLE);

        mEdAgenda = findViewById(R.id.edit_agenda);

        // The editor is filled only inside this request's onFinish, so it stays empty until the
        // server answers.
        getEventInfo();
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

    /**
     * 日程添加
     */
    public void agendaAdd() {
        String url = HttpConstant.editEventInfo;
        RequestParams params = new RequestParams();
        params.put("eventId", mEventId);
        // By the time this runs, onClick has found the trimmed editor text non-empty. The editor's
        // HTML is posted without its line feeds, which the loader would turn into extra <br>s.
        params.put("agenda", Html.toHtml(mEdAgenda.getText()).replace("\n", ""));
        EhuiApplication.client.post(url, params, new AsyncHttpResponseHandler() {
            // Stays -1 when the reply is empty or has no readable result field. onFinish treats
            // every value other than 3 as a failed save, so an empty or malformed reply ends in
            // the failure toast.
            private int resultCode = -1;
            @Override
            public void onStart() {
                super.onStart();
                Utils.showProgress(getString(R.string.wait_loading), AgendaAddActivity.this);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!TextUtils.isEmpty(content)){
                    try{
                        JSONObject object = new JSONObject(content);
                        resultCode = object.getInt("result");
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtils.showShort(AgendaAddActivity.this, getString(R.string.text_login_net_exception));
            }

            @Override
            public void onFinish() {
                Utils.dismissProgress();
                super.onFinish();
                try{
                    // 3 is the only result taken as a saved agenda, and in that case the screen is
                    // finished and control returns to whatever launched it.
                    if (resultCode == 3) {
                        ToastUtils.showShort(AgendaAddActivity.this, getString(R.string.text_agenda_edit_success));
                        finish();
                    } else {
                        ToastUtils.showShort(AgendaAddActivity.this, getString(R.string.text_agenda_edit_faild));
                    }
                }catch (Exception e){
                }
            }
        });
    }

    public void getEventInfo() {
        String url = HttpConstant.findAppEventHome;
        RequestParams params = new RequestParams();
        params.put("euserId", GlobalVariable.euserId);
        params.put("userId", GlobalVariable.userID);
        // Reads the event_id extra again rather than using mEventId; both hold the same intent
        // value.
        params.put("eventId", getIntent().getStringExtra("event_id"));
        EhuiApplication.client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!TextUtils.isEmpty(content)){
                    try{
                        JSONObject object = new JSONObject(content);
                        // If the reply lacks an agenda field, the JSONException is caught and
                        // mAgenda keeps the intent's content extra, which onFinish then shows.
                        mAgenda = object.getString("agenda");
                    }catch (JSONException e){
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
                    Log.i("data", "mIsEdit---"+mIsEdit+"-----"+mAgenda);
                    // The literal text "null" is rejected as well as a null reference, since
                    // org.json's getString returns that text for a JSON null. Example: isedit
                    // "edit" with agenda "Day 1\nDay 2" shows two lines, while any other isedit
                    // value clears the editor even when an agenda was loaded.
                    if("edit".equals(mIsEdit)&&mAgenda!=null&&!"null".equals(mAgenda)){
                        // Html.fromHtml collapses plain line feeds into spaces, so they become
                        // <br> to survive as line breaks.
                        String content = mAgenda.replace("\n","<br>");
                        Html.ImageGetter imgGetter = mImageGetter.create(0, content, mEdAgenda);
                        mEdAgenda.setText(Html.fromHtml(content, imgGetter, null));
                        // Moves the cursor after the last character so typing continues at the end
                        // of the loaded agenda.
                        mEdAgenda.setSelection(mEdAgenda.getText().length());
                    }else{
                        mEdAgenda.setText("");
                    }
                }catch (Exception e){
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_top_left) {
            //返回
            finish();
        } else if (id == R.id.text_top_right) {
            //完成
            mAgenda = mEdAgenda.getText().toString().trim();
            // Text made only of spaces or line feeds trims to empty, so it shows a hint and sends
            // nothing.
            if (TextUtils.isEmpty(mAgenda)) {
                ToastUtils.showShort(this, getString(R.string.agenda_add_tip1));
            } else {
                agendaAdd();
            }
        }
    }
}
