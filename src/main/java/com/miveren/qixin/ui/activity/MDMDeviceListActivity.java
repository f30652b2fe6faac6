/*
 * Shows the account's MDM device list and lets the user bind or unbind a device from it. onCreate
 * builds the RecyclerView over the datas list, creates the MdmManager, then fetches the list. Each
 * fetch result replaces datas on the UI thread and refreshes the adapter and the device-count
 * hint. Tapping an item chooses bind or unbind from its bind_state and is_current values, and asks
 * for confirmation first when that step also logs this app out. onDestroy sets the list and
 * manager to null so that replies arriving later are dropped.
 */
package com.miveren.qixin.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.plugin.mdm.CleanApp;
import com.miveren.qixin.plugin.mdm.LockApp;
import com.miveren.qixin.plugin.security.mdm.MDMDeviceBean;
import com.miveren.qixin.plugin.security.mdm.MDMListBean;
import com.miveren.qixin.plugin.security.mdm.MdmManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.subapps.itcommunity.http.ITCommunityEngine;
import com.miveren.qixin.ui.adapter.MDMListAdapter;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.utils.util.ToastUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class MDMDeviceListActivity extends BaseFingerprintActivity {

    /**
     * Rows handed to the adapter. getDeviceList clears and refills this list in place, and
     * onDestroy sets it to null, which is why the refresh runnable checks it for null.
     */
    private List<MDMDeviceBean> datas = new ArrayList<MDMDeviceBean>();


    private RelativeLayout backLayout;
    private RecyclerView mdmList;
    private TextView deviceListHintTv;

    private MDMListAdapter mAdapter;

    /**
     * Created in onCreate after initView. It is null before that and after onDestroy, and
     * getDeviceList returns early while it is null.
     */
    private MdmManager mdmManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdmdevice_list);
        initView();
        // The manager is created after the views, so the first getDeviceList call finds it
        // non-null and the adapter is ready for the reply.
        mdmManager = new MdmManager(context,new LockApp(context),new CleanApp(context));
        getDeviceList();
    }

    private void initView(){
        backLayout = findViewById(R.id.rl_back_mdm);
        backLayout.setOnClickListener(view -> finish());

        mdmList = findViewById(R.id.mdm_list);
        deviceListHintTv = findViewById(R.id.device_list_hint_tv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mdmList.setLayoutManager(layoutManager);
        mdmList.setHasFixedSize(true);
        mdmList.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MDMListAdapter(datas);
        mdmList.setAdapter(mAdapter);

        // The action comes from two item fields: bind_state 1 leads to an unbind and 2 to a bind,
        // while is_current 1 marks the row for this device. Any other bind_state value does
        // nothing.
        mAdapter.setMDMAdapterListener(new MDMListAdapter.MDMEventListener() {
            @Override
            public void viewOnClick(final MDMDeviceBean item, View view) {
                int state = item.getBind_state();
                int isCurrent = item.getIs_current();
                if(state == 1){
                    if (isCurrent == 1){
                        // Unbinding this device while another row is still bound goes through a
                        // confirm dialog. Confirming unbinds with isExit true, so a successful
                        // reply also logs out. With no other bound row it unbinds without asking
                        // and stays logged in.
                        if(isBindOtherDevice()){
                            final RFDialog rfDialog = new RFDialog(MDMDeviceListActivity.this);
                            rfDialog.setContent(getResources().getString(R.string.device_unbind_device_content_string))
                                    .setLeftButton(getResources().getString(R.string.device_unbind_left_content_string), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rfDialog.close();
                                        }
                                    }).setRightButton(getResources().getString(R.string.device_unbind_right_content_string), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rfDialog.close();
                                    unBindDevice(item.getDevice_id() + "",true);
                                }
                            }).show();
                        }else{
                            unBindDevice(item.getDevice_id() + "");
                        }
                    }else{
                        // Another device's binding is removed without a dialog and without logging
                        // out.
                        unBindDevice(item.getDevice_id() + "");
                    }
                }else if(state == 2){
                    if (isCurrent == 1){
                        bindDevice(item.getDevice_id() + "");
                    }else{
                        // A different device is bound at once when the current device's row counts
                        // as bound. Otherwise the dialog is shown, and confirming binds with
                        // isExit true, which logs out after a successful reply.
                        if(currentDeviceIsBind()){
                            //无需解绑直接绑定
                            bindDevice(item.getDevice_id() + "");
                        }else{
                            //需要解绑
                            final RFDialog rfDialog = new RFDialog(MDMDeviceListActivity.this);
                            rfDialog.setContent(getResources().getString(R.string.device_bind_device_content_string))
                                    .setLeftButton(getResources().getString(R.string.device_bind_device_left_content_string), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rfDialog.close();
                                        }
                                    }).setRightButton(getResources().getString(R.string.device_bind_device_right_content_string), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rfDialog.close();
                                    bindDevice(item.getDevice_id() + "",true);
                                }
                            }).show();

                        }

                    }



                }
            }
        });

    }

    /**
     * 判断当前设备是否绑定
     */
    private boolean currentDeviceIsBind(){
        // Returns true at the first row with is_current 1 whose bind_state is not 2, so a current
        // row with state 0 or 1 counts as bound. An empty list gives false.
        for (MDMDeviceBean item : datas){
            int state = item.getBind_state();
            int isCurrent = item.getIs_current();
            if(isCurrent == 1 && state != 2){
                return true;
            }
        }
        return false;
    }

    /**
     * 是否绑定其他绑定设备
     */
    private boolean isBindOtherDevice() {
        int otherDeviceNum = 0;
        for (MDMDeviceBean item : datas){
            int state = item.getBind_state();
            int isCurrent = item.getIs_current();

            // Only rows for other devices with bind_state exactly 1 are counted. For example, rows
            // (current,1), (other,2), (other,1) give a count of 1 and a result of true.
            if(isCurrent != 1 && state == 1){
                otherDeviceNum += 1;
            }
        }
        return otherDeviceNum > 0;
    }


    /**
     * 解绑
     * @param deviceId
     * @param isExit
     */
    private void unBindDevice(String deviceId,final boolean isExit){
        mdmManager.unBindDevice(deviceId, new IResultCallback<RuixinResponse>() {
            @Override
            public void onResult(RuixinResponse response) {
                // On success the toast is shown before any logout. A failed reply shows the
                // server's error text instead and never logs out.
                if(response.isSuccess()){
                    ToastUtils.showShort(getResources().getString(R.string.unbind_successfully_string));
                    if(isExit){
                        logoutAppOperation();
                    }
                }else{
                    ToastUtils.showShort(response.getErrMsg());
                }
                // The list is fetched again after every reply, success or not, and after errors
                // too.
                getDeviceList();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(msg);
                getDeviceList();
            }
        });
    }

    /**
     * 解绑设备
     * @param deviceId
     */
    private void unBindDevice(String deviceId){
        unBindDevice(deviceId,false);
    }

    /**
     * 绑定设备
     * @param deviceId
     * @param isExit
     */
    private void bindDevice(String deviceId,final boolean isExit){
        mdmManager.bindDevice(deviceId, new IResultCallback<RuixinResponse>() {
            @Override
            public void onResult(RuixinResponse response) {
                if(response.isSuccess()){
                    ToastUtils.showShort(getResources().getString(R.string.bind_successfully_string));
                    if(isExit){
                        logoutAppOperation();
                    }
                }else{
                    ToastUtils.showShort(response.getErrMsg());
                }
                // When isExit is true the refresh is skipped whether or not the bind succeeded,
                // while onError still refreshes.
                if(!isExit){
                    getDeviceList();
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(msg);
                getDeviceList();
            }
        });
    }

    /** 绑定设备
     *
     * @param deviceId
     */
    private void bindDevice(String deviceId){
        bindDevice(deviceId,false);
    }


    /**
     * 查询绑定设备
     */
    private void getDeviceList(){
        // Returns early once onDestroy has cleared the manager, and also covers calls made before
        // onCreate creates it.
        if(mdmManager == null){
            return;
        }
        mdmManager.getDeviceList(new IResultCallback<MDMListBean>() {
            @Override
            public void onResult(MDMListBean result) {
                if(result != null){
                    // The hint is built from the device count in the result before switching
                    // threads.
                    final String hint = String.format(getResources().getString(R.string.device_list_hint),result.getDeviceNum());
                    final List<MDMDeviceBean> beans = result.getBeans();
                    // List and view updates are posted with runOnUiThread so they run on the main
                    // thread whatever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // onDestroy sets datas to null, so a reply that lands after the
                            // activity is destroyed is dropped here.
                            if(datas == null){
                                return;
                            }
                            // Replaces every row rather than merging, then notifyDataSetChanged
                            // redraws the whole list.
                            datas.clear();
                            datas.addAll(beans);
                            deviceListHintTv.setText(hint);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            // A failed fetch leaves the current rows and hint unchanged.
            @Override
            public void onError(int code, String msg) {

            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the list and manager makes pending callbacks and later getDeviceList calls stop
        // before they touch views.
        datas.clear();
        datas = null;
        mdmManager = null;
    }

    /**
     * 退出APP操作
     */
    private void logoutAppOperation(){
        // Local logout in this order: clear the pending add-friend message, tell ITCommunityEngine
        // when a user id is known, store loginStatus as logout in default shared preferences, log
        // out through the account manager, clear app state and set the launcher badge to 0. The
        // user id is read before onLogout and clear run.
        RuixinApp.getInstance().setAddFriendMsg("");
        String userId = RuixinInstance.getInstance().getRuixinAccount().userId();
        if(EmptyUtils.isNotEmpty(userId)){
            ITCommunityEngine.getInstance().onUserLogout(userId);
        }

        SharedPreferences perf = PreferenceManager.getDefaultSharedPreferences(this);
        perf.edit().putString("loginStatus","logout").apply();//更改当前的登录状态
        RuixinInstance.getInstance().getRuixinAccountManager().onLogout(true);
        RuixinApp.getInstance().clear();
        RuixinInstance.getInstance().getUnreadNumberManager().launcherChangeBadge(0);
    }
}
