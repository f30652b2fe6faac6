/*
 * Test entry screen whose buttons open the event module with fixed or typed user data. Two
 * handlers call EventUtils.eventDetail with the same fixed arguments except the fourth. The third
 * starts MainEventActivity with the typed account and display name, falling back to built-in
 * defaults when a field is blank.
 */
package com.ellatro.in;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ellatro.in.util.EventUtils;

public class TestEnterActivity extends Activity {
    EventUtils eventUtils;
    private EditText etAccount,etDisplayName;
    private String account,displayName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_test_activity);
        eventUtils=new EventUtils(this);
        etAccount=findViewById(R.id.edit_account);
        etDisplayName=findViewById(R.id.edit_display_name);
    }

    //进入认证后进入日程首页使用此接口
    public void eventEnter(View v){
        eventUtils.eventDetail("357","T6016159",
                "测试甲","0","1");
    }

    //同事点击进入时使用该接口
    public void partnerClick(View v){
        eventUtils.eventDetail("357","T6016159",
                "测试甲","1","1");
    }

    //直接跳转到MainEventActivity，用户名和工号使用用户自己输入的，若不输入使用默认的
    public void eventList(View v){
        Intent intent=new Intent();
        // Blank or whitespace-only input falls back to the default account; the display name below
        // works the same way.
        if (TextUtils.isEmpty(etAccount.getText().toString().trim())){
            account="50058791";
        }else {
            account=etAccount.getText().toString().trim();
        }

        if (TextUtils.isEmpty(etDisplayName.getText().toString().trim())){
            displayName="测试乙";
        }else {
            displayName=etDisplayName.getText().toString().trim();
        }
        intent.putExtra("djySap",account);
        intent.putExtra("display_name",displayName);
        intent.setClass(this,MainEventActivity.class);
        startActivity(intent);
        // Clearing the fields after starting means that on return the inputs are empty and the
        // defaults apply again.
        etAccount.setText("");
        etDisplayName.setText("");
    }

}
