/*
 * Reads the feedback field when send is pressed and posts the user id and text as a JSON request
 * under the feedback action. The outcome shows as a toast on the UI thread, and the screen closes
 * only when the server reports success.
 */
package com.miveren.qixin.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

/** Sends the user's feedback text to the server. */
public class FeedbackActivity extends BaseFingerprintActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pb_activity_feedback);
        findViewById(R.id.pbui_back).setOnClickListener(v -> finish());
        EditText content = findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_send).setOnClickListener(v -> {
            // If the text is empty after trimming, nothing is sent and nothing is shown.
            String text = content.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // The request data carries two keys, user_id and content, serialised to a JSON string.
            JSONObject request = new JSONObject();
            request.put("user_id", RuixinInstance.getInstance().getRuixinAccount().userId());
            request.put("content", text);
            new RuixinHttpCore().requestCreate().withAction(RequestMethodRouter.BIZ_FEEDBACK)
                    .withRequest_data(request.toJSONString()).build().post(new IResultCallback<RuixinResponse>() {
                        @Override
                        public void onResult(RuixinResponse response) {
                            runOnUiThread(() -> {
                                // When the reply is not a success, the toast shows the server's
                                // error message and the screen stays open so the text can be sent
                                // again.
                                RFToast.show(FeedbackActivity.this, response.isSuccess() ? getString(R.string.pbui_feedback_thanks) : response.getErrMsg());
                                if (response.isSuccess()) {
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onError(int code, String message) {
                            // A transport error shows its message and also keeps the screen open.
                            runOnUiThread(() -> RFToast.show(FeedbackActivity.this, message));
                        }
                    });
        });
    }
}
