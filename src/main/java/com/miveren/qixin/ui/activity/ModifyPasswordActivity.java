/*
 * Lets the signed-in user set a new password. The account shown comes from the "mobile" extra or
 * the current login name, and two fields take the new password twice, each with a clear button
 * shown only while it has text. On submit, modifyPassword checks the entries in a fixed order and
 * reports the first failure. Once all checks pass it sends MD5 digests of the old and new
 * passwords in a JSON payload, encrypted with ThreeDesUtil under the account token. On a success
 * code it stores the new password locally and closes.
 */
package com.miveren.qixin.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.manager.TimeManager;
import com.miveren.qixin.service.manager.PasswordManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.widget.popupdialog.RFSingleButtonDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.utils.ThreeDesUtil;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.MD5Utils;
import com.miveren.rfutils.utils.StringUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordActivity extends BaseFingerprintActivity implements View.OnClickListener {

    private static final String TAG = ModifyPasswordActivity.class.getSimpleName();
    /**
     * Both patterns are compiled once in the static block. The first accepts 12 to 20 ASCII
     * letters or digits, and the second also requires at least one digit and one letter through
     * its two lookaheads.
     */
    private static Pattern alphanumericPattern;
    private static Pattern letterAndDigitPattern;
    public static int RESULTCODE = 101;
    private EditText passwordEd;//密码
    private EditText repasswordEd;//重复密码、新密码
    private Button successBtn;//提交按钮
    private ImageView passwordImg;//密码擦除按钮
    private ImageView repasswordImg;//重复密码擦除按钮
    private String phoneNumber;
    private TextView modifyAccount;
    private RFSingleButtonDialog dialogInternet;

    static {
        alphanumericPattern = Pattern.compile("^[A-Za-z0-9]{12,20}$");
        // For example, "abc123def456" (12 characters) matches both patterns, while "abcdefghijkl"
        // matches only the first because it has no digit.
        letterAndDigitPattern = Pattern.compile("^((?=.*[0-9].*)(?=.*[A-Za-z].*))[0-9A-Za-z]{12,20}$");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypassword);
        initView();
    }

    private void initView() {
        passwordEd = findViewById(R.id.activation_pwd_ed);
        repasswordEd = findViewById(R.id.activation_repwd_ed);
        passwordImg = findViewById(R.id.activation_pwd_img);
        repasswordImg = findViewById(R.id.activation_repwd_img);
        successBtn = findViewById(R.id.modify_success_btn);
        modifyAccount = findViewById(R.id.modify_account);

        successBtn.setOnClickListener(this);
        repasswordImg.setOnClickListener(this);
        passwordImg.setOnClickListener(this);
        findViewById(R.id.rl_back_modify_password).setOnClickListener(this);

        phoneNumber = getIntent().getStringExtra("mobile");
        // Falls back to the signed-in account's login name when the mobile extra is missing or
        // empty.
        if(StringUtils.isEmpty(phoneNumber)){
            phoneNumber = RuixinInstance.getInstance().getRuixinAccount().selfAccount().getLoginName();
        }
        // Only the part before the first "____" is displayed, so "abc____x" shows "abc".
        if(phoneNumber.contains("____")){
            modifyAccount.setText(phoneNumber.substring(0,phoneNumber.indexOf("____")));
        }else{
            modifyAccount.setText(phoneNumber);
        }

        passwordEd.addTextChangedListener(passwordWatcher);
        repasswordEd.addTextChangedListener(repasswordWatcher);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.modify_success_btn) {
            modifyPassword();
        } else if (id == R.id.activation_pwd_img) {
            passwordEd.setText(null);
        } else if (id == R.id.activation_repwd_img) {
            repasswordEd.setText(null);
        } else if (id == R.id.rl_back_modify_password) {
            finish();
        }
    }

    TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The clear button is visible only while the field holds text.
            if (editable.toString().length() > 0) {
                passwordImg.setVisibility(View.VISIBLE);

            } else {
                passwordImg.setVisibility(View.GONE);
            }
        }
    };

    TextWatcher repasswordWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().length() > 0) {
                repasswordImg.setVisibility(View.VISIBLE);
            } else {
                repasswordImg.setVisibility(View.GONE);
            }
        }
    };


    private void modifyPassword() {
        String newPwd = passwordEd.getText().toString();
        String againPwd = repasswordEd.getText().toString();
        // The matchers run on the repeated entry, which has already been checked equal to the
        // first entry by the time they are used.
        Matcher alphanumericMatcher = alphanumericPattern.matcher(againPwd);
        Matcher letterAndDigitMatcher = letterAndDigitPattern.matcher(againPwd);

        // Checks run in order and stop at the first failure: both fields filled, entries equal,
        // length 12 to 20, letter-and-digit pattern, different from the stored current password,
        // then the alphanumeric pattern. Each failure shows a single-button dialog, except empty
        // input, which shows a toast.
        if (newPwd == null || newPwd.equals("")
                || againPwd == null || againPwd.equals("")) {
            RFToast.show(this, getResources().getString(R.string.qingshurumima));
        } else if (!againPwd.equals(newPwd)){
            RFSingleButtonDialog dialog = new RFSingleButtonDialog(this).setContent(getString(R.string.lcsrmmbyzqcxsr));
            dialog.setNegativeButton(getString(R.string.queding),(view)-> dialog.close());
            dialog.show();
        } else {
            // Length is checked before the patterns, so a too short or too long entry gets its own
            // message. For example, "abc1" (4 characters) stops here.
            if(newPwd.length()<12||newPwd.length()>20){
                RFSingleButtonDialog dialog = new RFSingleButtonDialog(this).setContent(getString(R.string.nsrdmmxyqcxsr));
                dialog.setNegativeButton(getString(R.string.queding),(view)-> dialog.close());
                dialog.show();
            }else if (!letterAndDigitMatcher.matches()){
                RFSingleButtonDialog dialog = new RFSingleButtonDialog(this).setContent(getString(R.string.nsrdmmbxwqcxsr));
                dialog.setNegativeButton(getString(R.string.queding),(view)-> dialog.close());
                dialog.show();
            }else{
                // Compares plain text against the password held by RuixinApp, so reusing the
                // current password is refused before any request is sent.
                if (newPwd.equals(RuixinApp.getInstance().getPassword())) {
                    RFSingleButtonDialog dialog = new RFSingleButtonDialog(this).setContent(getString(R.string.bnyymmxt));
                    dialog.setNegativeButton(getString(R.string.queding),(view)-> dialog.close());
                    dialog.show();
                }else{
                    if(!alphanumericMatcher.matches()){
                        RFSingleButtonDialog dialog = new RFSingleButtonDialog(this).setContent(getString(R.string.mmgsbzqqzxsr));
                        dialog.setNegativeButton(getString(R.string.queding),(view)-> dialog.close());
                        dialog.show();
                    }else{
                        try {
                            // The payload carries the login name, MD5 digests of the old and new
                            // passwords, and the current time in seconds from TimeManager.
                            JSONObject jsonObject = new JSONObject();
                            String oldPwd = RuixinApp.getInstance().getPassword();
                            jsonObject.put("login_id", RuixinInstance.getInstance().getRuixinAccount().selfAccount().getLoginName());
                            jsonObject.put("old_pwd", MD5Utils.encrypt(oldPwd));
                            jsonObject.put("new_pwd", MD5Utils.encrypt(newPwd));
                            jsonObject.put("timestamp",TimeManager.getInstance().getCurrentTimeSeconds());
                            String content = String.valueOf(jsonObject);

                            // The account token is both the 3DES key for the serialized JSON and
                            // the first argument to updatePassword.
                            String key = RuixinInstance.getInstance().getRuixinAccount().token();
                            String info = ThreeDesUtil.encrypt(key, content);
                            PasswordManager.getInstance().updatePassword(key, info, new IResultCallback<JSONObject>() {
                                @Override
                                public void onResult(JSONObject response) {
                                    if (response == null) {
                                        return;
                                    }
                                    // Server code "0" means success: the account manager gets the
                                    // plain new password, a toast confirms and the screen closes.
                                    // Any other code shows the response's "data" text, and a null
                                    // response is ignored.
                                    if (response.optString("code").equals("0")) {
                                        RuixinInstance.getInstance().getRuixinAccountManager().changePassword(newPwd);
                                        RFToast.show(ModifyPasswordActivity.this, getResources().getString(R.string.modify_success));
                                        finish();
                                    } else{
                                        RFToast.show(ModifyPasswordActivity.this, response.optString("data"));
                                    }
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    RFToast.show(ModifyPasswordActivity.this, msg);
                                }
                            });
                        } catch (JSONException e) {
                            // A JSON error is only logged, and no request is sent.
                            LogUtils.e(e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the stream as UTF-8 line by line and appends a newline after every line, so lines a
     * and b give "a\nb\n". The stream is closed in finally, and a read error returns null instead
     * of partial text.
     */
    public static String ConvertStreamToString(InputStream is) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(e);
        }
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            System.out.println("Error=" + e.toString());
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                System.out.println("Error=" + e.toString());
            }
        }
        return sb.toString();
    }

}
