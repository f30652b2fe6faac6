/*
 * Shows one person's profile. onCreate sets the title and back button, then posts the user_id
 * extra to the findUserInfo endpoint. When the reply arrives, its JSON fills the head picture,
 * name, phone and email views. Nothing is filled until a reply parses with result 1.
 */
package com.ellatro.in;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.view.WebImageView;

import org.json.JSONException;
import org.json.JSONObject;

/** A person's details: head, name, phone and email (extra user_id). */
public class UserDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ehuilib_activity_user_detail);
        ((TextView) findViewById(R.id.text_top_center)).setText(R.string.ehuilib_text_detail);
        findViewById(R.id.text_top_left).setOnClickListener(v -> finish());
        RequestParams params = new RequestParams();
        // A missing user_id extra gives null, which RequestParams.put drops, so the request then
        // goes out without a userId field.
        params.put("userId", getIntent().getStringExtra("user_id"));
        EhuiApplication.client.post(HttpConstant.findUserInfo, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // The reply can arrive after the screen was closed; returning here keeps a
                // finishing activity's views untouched.
                if (TextUtils.isEmpty(content) || isFinishing()) return;
                try {
                    JSONObject user = new JSONObject(content);
                    // getInt throws if result is absent, and any value other than 1 leaves the
                    // layout defaults. Below, headimage and realname use getString, which throws
                    // when the key is absent, while mobile and email use optString, which gives ""
                    // instead.
                    if (user.getInt("result") != 1) return;
                    ((WebImageView) findViewById(R.id.img_user_head)).setRoundImageWithURL(UserDetailActivity.this,
                            user.getString("headimage"), R.drawable.ehuilib_default_contacts_head, 20, true);
                    ((TextView) findViewById(R.id.text_user_name)).setText(user.getString("realname"));
                    ((TextView) findViewById(R.id.text_user_phone)).setText(user.optString("mobile"));
                    ((TextView) findViewById(R.id.text_user_email)).setText(user.optString("email"));
                } catch (JSONException e) {
                    // Reached on malformed JSON or a missing result, headimage or realname; views
                    // set before the failing key keep what was set.
                    e.printStackTrace();
                }
            }
        });
    }
}
