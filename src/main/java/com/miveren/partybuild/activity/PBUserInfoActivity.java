/*
 * Shows the profile card of one contact and offers actions on that contact. The contact is
 * identified by the jid passed in the launching intent. onCreate stores that jid and the roster
 * and vCard managers, then init binds the views, shows a loading dialog, adjusts controls for the
 * build environment and for the logged-in user, and asks the vCard manager for the user. The load
 * callback stores the result in the shared contact field and fills the header, the favorite state
 * and the body, or hides everything and reports a failure. Click handlers read that same contact
 * to open chat, mail, phone, SMS, VoIP and RongCallKit calls, to save to the phone address book,
 * or to toggle the roster favorite. A broadcast receiver, registered only while the page is
 * resumed, removes the contact from favorites and closes the page when its jid is reported.
 */
package com.miveren.partybuild.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.facebook.stetho.common.LogUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miveren.partybuild.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.manager.ShareManeger;
import com.miveren.qixin.module.manager.contact.AvatarManager;
import com.miveren.qixin.module.manager.contact.RosterManager;
import com.miveren.qixin.module.manager.contact.VCardManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.subapps.api.SubApplicationManager;
import com.miveren.qixin.subapps.rxmail.database.manager.RMDBContactsManager;
import com.miveren.qixin.subapps.rxmail.database.provider.RMDBMailContacts;
import com.miveren.qixin.subapps.rxmail.model.RMVerifyModel;
import com.miveren.qixin.subapps.rxmail.ui.compose.verify.RMVerifyManager;
import com.miveren.qixin.subapps.rxmail.ui.setting.RMSettingActivity;
import com.miveren.qixin.subapps.voip.model.RXCallingModel;
import com.miveren.qixin.subapps.voip.ui.VOIPSelectConversationActivity;
import com.miveren.qixin.subapps.voip.utils.VoipUtils;
import com.miveren.qixin.ui.activity.RuiXinCommonChatActivity;
import com.miveren.qixin.ui.adapter.UserOrganizationAdapter;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.widget.ListViewInScrollView;
import com.miveren.qixin.ui.widget.PopUpDialogQRCode;
import com.miveren.qixin.ui.widget.PopUpDialogRecommend;
import com.miveren.qixin.ui.widget.avatar.PersonAvatarView;
import com.miveren.qixin.ui.widget.popupdialog.RFListDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFProgressDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFSingleButtonDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.utils.NetworkModule;
import com.miveren.qixin.utils.NetworkState;
import com.miveren.qixin.utils.constant.Constants;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.Eviroment;
import com.miveren.qixin.utils.util.NetworkUtils;
import com.miveren.qixin.utils.util.PinYinUtil;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.StringUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.callkit.RongCallKit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 用户详情页，显示联系人的vcard信息
 */
public class PBUserInfoActivity extends BaseFingerprintActivity implements ShareManeger.ShareFinish {
    private Handler mHandler = new Handler();

    /**
     * Both managers come from the RuixinInstance singleton in onCreate, before init runs, so every
     * later callback can use them. setFavorite fetches its own RosterManager rather than reading
     * this field.
     */
    private RosterManager rosterManager;
    private VCardManager vCardManager;
    /**
     * Stays null until requestUserInfo receives a result whose username is non-empty. From then on
     * it feeds every display method and most click actions.
     */
    private UserInfo contact = null;

    private boolean isConnectionAvailable = false;
    /**
     * Cached roster state. showFavorite, setFavorite and disFavoriteDimissionVcard each re-read it
     * from RosterManager right before branching on it.
     */
    private boolean isFavorite;
    /**
     * True when the loaded user's isActive value is anything other than the string "1", for
     * example "0" or null. showHeader uses it to choose between the full avatar with call buttons
     * and the UNUSED avatar with the recommend button.
     */
    private boolean isActive = false;
    /**
     * Set only in the load callback, when the loaded username equals the logged-in account id. It
     * makes setFavorite refuse the add and makes showHeader hide the action row and resize the
     * header.
     */
    private boolean isLoginUser = false;

    private UserOrganizationAdapter orgAdapter;
    /**
     * Reused across loads. showOrgList clears it and refills it before wrapping it in a new
     * adapter, so rows never pile up from an earlier call.
     */
    private List<String> orgList = new ArrayList<>();
    /**
     * Shared progress dialog. init creates it for loading, and setFavorite and
     * disFavoriteDimissionVcard replace it with a new instance. Every dismiss acts on whichever
     * instance the field holds at that moment.
     */
    private RFProgressDialog mDialog;

    /**
     * Matches only the dimission action that unFollowrBroadcastReceiver handles. It is built once
     * in onCreate and reused for each registration in onResume.
     */
    private IntentFilter mfilter;

    /**
     * Jid of the displayed contact, read from the intent. It is compared with the logged-in user
     * id, passed to roster and avatar calls, and matched against the jid extra of incoming
     * broadcasts.
     */
    private String contactJid;
    /**
     * Copied from the intent only when that extra is present; otherwise it stays null.
     */
    private String contactStatus;

    /**
     * UI related
     */
    private ScrollView wholeScrollView;

    private RelativeLayout headerLayout,headerRootLayout;
    private RelativeLayout titleBarLayout, titleBarBackLayout, titleBarShareLayout, titleBarFavoriteLayout, titleBarExtendLayout;
    private RelativeLayout headerHeadLayout;
    private RelativeLayout bodyBaseEmailLayout, bodyBaseTelphoneLayout, bodyBaseCellphoneLayout;
    /**
     * A Button rather than a layout. In the party build it is the visible favorite control, and
     * its text, colour and background show the roster state.
     */
    private Button headerFavoriteLayout;
    private LinearLayout headerOperateLayout, headerOperateSaveCardLayout, headerOperateSendMsgLayout, headerOperateVedioLayout, headerOperateAudioLayout, headerOperateRecommendLayout;
    private LinearLayout bodyExtendOrgListLayout, bodyExtendOrgListBaseDivider;
    private LinearLayout bodyBaseLayout, bodyBaseOrgLayout;

    private PersonAvatarView headerHeadAvatarImage;

    /**
     * These divider lines are hidden and shown by viewStatue together with the rows they sit
     * above.
     */
    private View bodyBaseEmailTopLine, bodyBaseTelphoneTopLine, bodyBaseCellphoneTopLine;

    private TextView headerOperateRecommendTV;
    private TextView headerHeadUsernameTV, bodyBaseEmailContentTV, bodyBaseTelphoneContentTV, bodyBaseCellphoneContentTV, bodyBaseOrgTitleTV, bodyBaseOrgContentTV;

    private ImageView titleBarBackImage, titleBarFavoriteImage;
    private ListViewInScrollView bodyExtendOrgListLV;

    /**
     *      * function：创建页面
     *  
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pb_activity_user_info);

        // The filter is built here, while registration happens in onResume, so the filter already
        // exists before the first registration.
        mfilter = new IntentFilter();
        mfilter.addAction("com.miveren.ruixin.dimission_vcard");

        // This can be null when the extra is missing. filterView checks it with isNotEmpty before
        // calling equals, and the receiver calls jid.equals(contactJid), which does not
        // dereference contactJid.
        contactJid = getIntent().getStringExtra("contactJid");
        rosterManager = RuixinInstance.getInstance().getRosterManager();
        vCardManager = RuixinInstance.getInstance().getVCardManager();
        if(getIntent().getStringExtra("contactStatus") != null){
            contactStatus = getIntent().getStringExtra("contactStatus");
        }
        // init must run after the managers are assigned, because its last step, requestUserInfo,
        // calls vCardManager.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume registers the receiver and each onPause removes it, so dimission broadcasts
        // are handled only while this page is in the foreground. RECEIVER_NOT_EXPORTED stops other
        // apps from delivering to it.
        ContextCompat.registerReceiver(this, unFollowrBroadcastReceiver, mfilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     *      * function：获取悬浮窗权限
     *  
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 comes from the video and audio buttons, which open the
        // overlay-permission settings screen. On return a toast reports only a refusal, and the
        // call is not restarted, so the user has to tap the button again.
        if (requestCode == 10) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "not granted", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay balanced.
        super.onPause();
        //注销没有取关
        unregisterReceiver(unFollowrBroadcastReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     *      * function：初始化页面
     *  
     */
    private void init() {
        // initView must come first, because every later step reads the view fields it assigns.
        initView();
        // The spinner can be cancelled with back but not by touching outside it. Cancelling it
        // does not stop the request already in flight.
        mDialog = new RFProgressDialog(this);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage(getResources().getString(R.string.global_loading));
        // The loading dialog is shown before the request starts. Both showDetail on success and
        // getVcardFailed on failure then have a dialog to dismiss.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        // filterView runs before the load so the controls for your own profile are already hidden
        // while waiting. showHeader repeats that step once the username is known.
        filterView();
        setControlListener();
        // This runs last because its callbacks touch the views, the dialog and the listeners set
        // up above.
        requestUserInfo();
    }

    /**
     *      * function：初始化页面控件
     *  
     */
    private void initView() {
        // Every view field is looked up by id from pb_activity_user_info. Until this runs the
        // fields are null, so any method that touches them depends on it having run.
        wholeScrollView = findViewById(R.id.sl_userinfo_wholeview);

        headerRootLayout = findViewById(R.id.rl_userinfo_header_base);
        headerLayout = findViewById(R.id.rl_userinfo_header);
        titleBarLayout = findViewById(R.id.rl_userinfo_title_bar);
        titleBarBackLayout = findViewById(R.id.rl_userinfo_title_bar_back);
        titleBarBackImage = findViewById(R.id.iv_userinfo_title_bar_back_pic);
        titleBarExtendLayout = findViewById(R.id.rl_userinfo_title_bar_extend);
        titleBarFavoriteLayout = findViewById(R.id.rl_userinfo_title_bar_favorite);
        titleBarFavoriteImage = findViewById(R.id.iv_userinfo_title_bar_favorite_pic);
        titleBarShareLayout = findViewById(R.id.rl_userinfo_title_bar_share);

        headerHeadLayout = findViewById(R.id.rl_userinfo_head_user_header);
        headerHeadAvatarImage = findViewById(R.id.pa_userinfo_head_user_header_avatar);
        headerHeadUsernameTV = findViewById(R.id.tv_userinfo_head_user_header_name);
        headerFavoriteLayout = findViewById(R.id.btn_userinfo_head_user_header_favorite);
        headerOperateLayout = findViewById(R.id.ll_userinfo_head_operate);
        headerOperateSaveCardLayout = findViewById(R.id.ll_userinfo_head_operate_save_card);
        headerOperateSendMsgLayout = findViewById(R.id.ll_userinfo_head_operate_send_msg);
        headerOperateVedioLayout = findViewById(R.id.ll_userinfo_head_operate_vedio);
        headerOperateAudioLayout = findViewById(R.id.ll_userinfo_head_operate_audio);
        headerOperateRecommendLayout = findViewById(R.id.ll_userinfo_head_operate_recommend_app);
        headerOperateRecommendTV = findViewById(R.id.userinfo_recommend_textview);

        bodyExtendOrgListLayout = findViewById(R.id.ll_userinfo_body_extend_org_list);
        bodyExtendOrgListLV = findViewById(R.id.lv_userinfo_body_extend_org_list_body);
        bodyExtendOrgListBaseDivider = findViewById(R.id.ll_userinfo_body_extend_org_list_base_divider);
        bodyBaseLayout = findViewById(R.id.ll_userinfo_body_base);
        bodyBaseOrgLayout = findViewById(R.id.ll_userinfo_body_base_org);
        bodyBaseOrgTitleTV = findViewById(R.id.tv_userinfo_body_base_org_title);
        bodyBaseOrgContentTV = findViewById(R.id.tv_userinfo_body_base_org_content);
        bodyBaseEmailLayout = findViewById(R.id.rl_userinfo_body_base_email);
        bodyBaseEmailTopLine = findViewById(R.id.view_userinfo_body_base_email_top_line);
        bodyBaseEmailContentTV = findViewById(R.id.tv_userinfo_body_base_email_content);
        bodyBaseCellphoneLayout = findViewById(R.id.rl_userinfo_body_base_cellphone);
        bodyBaseCellphoneTopLine = findViewById(R.id.view_userinfo_body_base_cellphone_top_line);
        bodyBaseCellphoneContentTV = findViewById(R.id.tv_userinfo_body_base_cellphone_content);
        bodyBaseTelphoneLayout = findViewById(R.id.rl_userinfo_body_base_telphone);
        bodyBaseTelphoneTopLine = findViewById(R.id.view_userinfo_body_base_telphone_top_line);
        bodyBaseTelphoneContentTV = findViewById(R.id.tv_userinfo_body_base_telphone_content);
    }

    /**
     *      * function：过滤界面
     *  
     */
    private void filterView() {
        // The party build uses the header Button as its favorite control together with a close
        // icon. Other builds use the title-bar favorite icon together with a back arrow.
        if (AppConfig.APP_EVIROMENT_PARTY) {
            titleBarFavoriteLayout.setVisibility(View.GONE);
            headerFavoriteLayout.setVisibility(View.VISIBLE);
            titleBarBackImage.setBackground(getResources().getDrawable(R.drawable.contact_nv_close_normal));
        } else {
            titleBarFavoriteLayout.setVisibility(View.VISIBLE);
            headerFavoriteLayout.setVisibility(View.GONE);
            titleBarBackImage.setBackground(getResources().getDrawable(R.drawable.nv_back_normal));
        }
        // The intent jid is compared with the logged-in account id before any data loads.
        // isNotEmpty keeps equals from being called on a null jid.
        if(EmptyUtils.isNotEmpty(contactJid)
                && contactJid.equals(RuixinInstance.getInstance().getRuixinAccount().userId())){
            //登录用户，不能添加好友，也不能抽取自己的vcard信息
            titleBarExtendLayout.setVisibility(View.GONE);
            headerOperateLayout.setVisibility(View.GONE);
        }
    }

    /**
     *      * function：添加事件监听
     *  
     */
    private void setControlListener() {
        // All twelve controls share one listener, which dispatches on the clicked view's id.
        titleBarBackLayout.setOnClickListener(mOnClickListener);
        bodyBaseEmailLayout.setOnClickListener(mOnClickListener);
        bodyBaseTelphoneLayout.setOnClickListener(mOnClickListener);
        bodyBaseCellphoneLayout.setOnClickListener(mOnClickListener);
        titleBarFavoriteLayout.setOnClickListener(mOnClickListener);
        headerOperateSendMsgLayout.setOnClickListener(mOnClickListener);
        headerOperateSaveCardLayout.setOnClickListener(mOnClickListener);
        titleBarShareLayout.setOnClickListener(mOnClickListener);
        headerOperateRecommendLayout.setOnClickListener(mOnClickListener);
        headerOperateVedioLayout.setOnClickListener(mOnClickListener);
        headerOperateAudioLayout.setOnClickListener(mOnClickListener);
        headerFavoriteLayout.setOnClickListener(mOnClickListener);
    }

    //UI associated

    /**
     *      * function：页面点击事件
     *  
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each branch below handles one of the controls registered in setControlListener.
            int viewId = v.getId();
            if (viewId == R.id.rl_userinfo_title_bar_share) {
                // This activity is passed together with the jid. The activity also implements
                // ShareManeger.ShareFinish through intentFinish.
                ShareManeger.shareContact(PBUserInfoActivity.this, contactJid);
            } else if (viewId == R.id.ll_userinfo_head_operate_save_card) {
                //保存到手机通讯录
                List<String> list = new ArrayList<>();
                list.clear();
                list.add(getResources().getString(R.string.cjxlxr)); //实现点击创建按钮点开Android自带的新建联系人界面
                list.add(getResources().getString(R.string.tjdxylxr));//点击添加至已存在的联系人

                list.add(getResources().getString(R.string.quxiao));

                if (EmptyUtils.isNotEmpty(list) && list.size() > 0) {
                    // Positions follow the order the entries were added: 0 creates a new contact,
                    // 1 adds to an existing contact, and 2 cancels.
                    RFListDialog dialog = new RFListDialog(PBUserInfoActivity.this, list);
                    dialog.show(true);
                    dialog.setOnItemClickListener((parent, v1, position, id) -> {
                        if (position == 0) {
                            // ACTION_INSERT opens the system editor for a new contact. The fields
                            // are prefilled from the TextViews on screen rather than from contact,
                            // so they carry whatever showBody displayed.
                            Intent intent = new Intent(Intent.ACTION_INSERT);
                            intent.setType("vnd.android.cursor.dir/person");
                            intent.setType("vnd.android.cursor.dir/contact");
                            intent.setType("vnd.android.cursor.dir/raw_contact");
                            // The mobile number fills the primary phone slot, and the fixed line
                            // fills the secondary slot typed as work. The email is typed as work,
                            // and the org row's text fills the company field.
                            intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                            intent.putExtra(Contacts.Intents.Insert.PHONE, bodyBaseCellphoneContentTV.getText());
                            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, bodyBaseTelphoneContentTV.getText());
                            intent.putExtra(Contacts.Intents.Insert.NAME, headerHeadUsernameTV.getText());
                            intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
                            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, bodyBaseEmailContentTV.getText());
                            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, bodyBaseOrgContentTV.getText());
                            startActivity(intent);
                        } else if (position == 1) {
                            // ACTION_INSERT_OR_EDIT lets the user pick an existing address-book
                            // entry to merge these same fields into.
                            Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                            intent.setType("vnd.android.cursor.item/person");
                            intent.setType("vnd.android.cursor.item/contact");
                            intent.setType("vnd.android.cursor.item/raw_contact");
                            intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                            intent.putExtra(Contacts.Intents.Insert.PHONE, bodyBaseCellphoneContentTV.getText());
                            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, bodyBaseTelphoneContentTV.getText());
                            intent.putExtra(Contacts.Intents.Insert.NAME, headerHeadUsernameTV.getText());
                            intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
                            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, bodyBaseEmailContentTV.getText());
                            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, bodyBaseOrgContentTV.getText());
                            startActivity(intent);
                        } else if (position == 2) {
                            dialog.close();
                        }
                        dialog.close();
                    });
                }
            } else if (viewId == R.id.ll_userinfo_head_operate_send_msg) {
                // Opens a chat keyed by username, titled with the real name. Nothing happens
                // before the profile has loaded.
                if (contact != null) {
                    Intent intent = new Intent();
                    intent.setClass(PBUserInfoActivity.this, RuiXinCommonChatActivity.class);
                    intent.putExtra("username", contact.getUsername());
                    intent.putExtra("displayName", contact.getRealName());
                    startActivity(intent);
                }
            } else if (viewId == R.id.rl_userinfo_body_base_email) {
                if (contact != null) {
                    // The email row is visible only when showBody found a non-blank email, through
                    // viewStatue.
                    showEmailDialog(contact.getEmail());
                }
            } else if (viewId == R.id.rl_userinfo_body_base_telphone) {
                // Fixed-line flow. With VOIP_SWITCH on, a user authorised for VoIP or for
                // enterprise telephone gets the call-mode selection screen. Everyone else falls
                // through to telephoneCall, which dials directly.
                if (contact != null && contact.getTelephone() != null && !StringUtils.isEmpty(contact.getTelephone())) {
                    if (AppConfig.VOIP_SWITCH) {
                        if (VoipUtils.isCallsAuthed(PBUserInfoActivity.this, Constants.VOIP)) {
                            startVOIPSelectConversationActivity("mobile", contact.getTelephone());
                            return;
                        } else if (VoipUtils.isCallsAuthed(PBUserInfoActivity.this, Constants.ENTERPRISE_TELEPHONE)) {
                            startVOIPSelectConversationActivity("mobile", contact.getTelephone());
                            return;
                        }
                        telephoneCall();
                    } else {
                        telephoneCall();
                    }
                }
            } else if (viewId == R.id.rl_userinfo_body_base_cellphone) {
                // The contact's calling number is preferred, with the cellphone field as fallback.
                // For example, an empty calling number with a set cellphone dials the cellphone.
                // call_phone stays empty when contact is null, so the click then does nothing.
                String call_phone = "";
                if (contact != null) {
                    if(contact.getCallingNumber()!=null&&!TextUtils.isEmpty(contact.getCallingNumber())){
                        call_phone = contact.getCallingNumber();
                    }else {
                        call_phone = contact.getCellphone();
                    }
                }
                // A blank number does nothing. With VOIP_SWITCH on, VoIP authorisation is checked
                // before enterprise telephone, and both lead to the same selection screen.
                if (!StringUtils.isEmpty(call_phone)) {
                    if (AppConfig.VOIP_SWITCH) {
                        if (VoipUtils.isCallsAuthed(PBUserInfoActivity.this, Constants.VOIP)) {
                            startVOIPSelectConversationActivity("mobile", call_phone);
                        } else if (VoipUtils.isCallsAuthed(PBUserInfoActivity.this, Constants.ENTERPRISE_TELEPHONE)) {
                            startVOIPSelectConversationActivity("mobile", call_phone);
                        } else {
                            // Without either authorisation the user picks between calling and SMS.
                            // Both options in commonFunction act on the contact's cellphone field.
                            commonFunction();
                        }
                    } else {
                        commonFunction();
                    }
                }
            } else if (viewId == R.id.rl_userinfo_title_bar_back) {
                backLastPage();
            } else if (viewId == R.id.rl_userinfo_title_bar_favorite) {
                setFavorite();
            } else if (viewId == R.id.ll_userinfo_head_operate_recommend_app) {
                // showHeader makes this button visible only for inactive contacts. It invites them
                // by SMS, by email or by QR code.
                final PopUpDialogRecommend popupDialog = new PopUpDialogRecommend(PBUserInfoActivity.this);
                popupDialog.setSmsButton("", view -> {
                    popupDialog.close();
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    // The recommendation text is a format string filled with the value of
                    // Eviroment.getEviroment for the application context.
                    sendIntent.putExtra("sms_body", getString(R.string.recommendstring_qixin, Eviroment.getEviroment(PBUserInfoActivity.this.getApplicationContext())));
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    startActivity(sendIntent);
                }).setEmailButton("", v12 -> {
                    popupDialog.close();
                    // If the RMail sub-app is registered, its compose flow opens addressed to the
                    // contact, run on the shared thread pool. Otherwise a system mail intent is
                    // tried, and a toast appears if starting it throws.
                    if (SubApplicationManager.getInstance().isAppRegisted("system:RMail", PBUserInfoActivity.this)) {
                        RMVerifyModel model = new RMVerifyModel();
                        model.setContext(PBUserInfoActivity.this);
                        model.setUserEmail(contact.getEmail());
                        model.setUserName(contact.getRealName());
                        model.setGotoComposeType(1);
                        model.setMailContent(getString(R.string.recommendstring_email_content, Eviroment.getEviroment(PBUserInfoActivity.this.getApplicationContext())));
                        // RMVerifyManager's runnable runs on RuixinThreadPool, off the UI thread.
                        RuixinThreadPool.getPool().execute(RMVerifyManager.getInstance(model).runnable);
                    } else {
                        try {
                            Uri uri = Uri.parse("mailto:" + "@.com");
                            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                            i.putExtra(Intent.EXTRA_TEXT, PBUserInfoActivity.this.getString(R.string.recommendstring_email_content, Eviroment.getEviroment(PBUserInfoActivity.this.getApplicationContext())));
                            i.putExtra(Intent.EXTRA_SUBJECT, PBUserInfoActivity.this.getString(R.string.recommendstring_email_title));
                            startActivity(i);
                        } catch (Exception e) {
                            Toast.makeText(PBUserInfoActivity.this.getApplicationContext(), PBUserInfoActivity.this.getResources().getString(R.string.dbqndsjyxzswfsy), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setQRCodeButton("", v1 -> {
                    popupDialog.close();
                    // The QR dialog is built from the same Eviroment value and the launcher icon
                    // decoded as a bitmap.
                    PopUpDialogQRCode dialog = new PopUpDialogQRCode(PBUserInfoActivity.this, Eviroment.getEviroment(PBUserInfoActivity.this.getApplicationContext()), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                    dialog.show();
                }).show();
            } else if (viewId == R.id.ll_userinfo_head_operate_vedio) {
                //添加音视频通话功能
                //悬浮窗权限
                if (AppConfig.HAS_VOIP_BUTTON) {
                    // When HAS_VOIP_BUTTON is set on Android M or later, the call goes ahead only
                    // if the app may draw overlays. Otherwise the user is sent to the settings
                    // screen with request code 10, and this click ends there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(getApplicationContext())) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 10);
                            return;
                        }
                    }
                }
                // An offline network and an empty username both produce the same network toast.
                boolean networkAvailable = (NetworkModule.getInstance().getConnectivityStatus(context) != NetworkState.OFFLINE);
                String call_name = contact.getUsername();
                if (!networkAvailable || StringUtils.isEmpty(call_name)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                } else {
                    LogUtil.i("calling " + call_name + " ...");
                    // A second call is refused while RongCallKit reports one already in progress.
                    if (RongCallKit.isInVoipCall(context)) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.zhengzaitonghua), Toast.LENGTH_SHORT).show();
                    } else {
                        RongCallKit.startSingleCall(PBUserInfoActivity.this, call_name, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                    }
                }
            } else if (viewId == R.id.ll_userinfo_head_operate_audio) {
                //悬浮窗权限
                if (AppConfig.HAS_VOIP_BUTTON) {
                    // This is the same overlay-permission gate as the video branch, with the same
                    // request code 10 handled in onActivityResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(getApplicationContext())) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 10);
                            return;
                        }
                    }
                }
                boolean networkAvailable2 = (NetworkModule.getInstance().getConnectivityStatus(context) != NetworkState.OFFLINE);
                String call_name2 = contact.getUsername();
                if (!networkAvailable2 || StringUtils.isEmpty(call_name2)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                } else {
                    if (RongCallKit.isInVoipCall(context)) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.zhengzaitonghua), Toast.LENGTH_SHORT).show();
                    } else {
                        LogUtil.i("calling " + call_name2 + " ...");
                        // This path matches the video one except for CALL_MEDIA_TYPE_AUDIO.
                        RongCallKit.startSingleCall(PBUserInfoActivity.this, call_name2, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
                    }
                }
            } else if (viewId == R.id.btn_userinfo_head_user_header_favorite) {
                setFavorite();
            }
        }
    };

    /**
     *      * function：请求用户信息
     *  
     */
    private void requestUserInfo() {
        // Both outcomes are posted to the UI thread with runOnUiThread before touching views. The
        // manager's callback thread is not relied on to be the main thread.
        vCardManager.getUserInfo(contactJid, false, new IResultCallback<UserInfo>() {
                    @Override
                    public void onResult(UserInfo result) {
                        PBUserInfoActivity.this.runOnUiThread(() -> {
                            // A result counts as loaded only when both the object and its username
                            // are non-empty. Otherwise the placeholder avatar is shown together
                            // with the failure toast.
                            if (EmptyUtils.isNotEmpty(result) && EmptyUtils.isNotEmpty(result.getUsername())) {
                                contact = result;
                                // For your own profile, isLoginUser is set before showDetail.
                                // showHeader then hides the action row and resizes the header.
                                if(contact.getUsername().equals(RuixinInstance.getInstance().getRuixinAccount().userId())){
                                    //登录用户
                                    isLoginUser = true;
                                }
                                if (contact != null) {
                                    // This must be set before showDetail, because showHeader
                                    // branches on it.
                                    isActive = !("1".equals(result.getIsActive()));
                                    showDetail();
                                } else {
                                    getVcardFailed(getString(R.string.contact_vcard_etching_failed));
                                }
                                titleBarBackLayout.setOnClickListener(mOnClickListener);
                            } else {//获取好友信息为空
                                // The avatar is reset to the UNUSED large placeholder so the
                                // header does not stay blank after a failed load.
                                headerHeadAvatarImage.showAvatar(null, PersonAvatarView.AvatarState.UNUSED, PersonAvatarView.AvatarSize.AVATAR_LARGE);
                                getVcardFailed(getString(R.string.contact_vcard_etching_failed));
                            }
                        });
                    }
                    @Override
                    public void onError(int code, String error) {
                        // On error the page cannot be used. The rows are hidden, a toast shows the
                        // error text, and the dialog's only button closes the activity.
                        PBUserInfoActivity.this.runOnUiThread(() -> {
                            headerHeadAvatarImage.showAvatar(null, PersonAvatarView.AvatarState.UNUSED, PersonAvatarView.AvatarSize.AVATAR_LARGE);
                            getVcardFailed(error);
                            //获取好友信息错误
                            new RFSingleButtonDialog(PBUserInfoActivity.this).setContent(getString(R.string.hqyhxxsbqshzs))
                                    .setNegativeButton(getString(R.string.hao), view -> PBUserInfoActivity.this.finish()).show();
                        });
                    }
                }
        );
    }

    /**
     *     * fuction :保存联系人信息
     */
    private void saveContacts(UserInfo vCard) {
        // Builds a mail-contact record for the current account from the vCard's email and real
        // name. Pinyin, alpha and sort-key fields are derived from the name through PinYinUtil.
        // RMDBContactsManager then inserts the record or updates an existing one.
        RMDBMailContacts contacts = new RMDBMailContacts();
        SharedPreferences preferences = getSharedPreferences("RMCONTACTMAP", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
        SharedPreferences.Editor subeditor = preferences.edit();
        contacts.setAccountId(RuixinApp.getInstance().getAccountName());
        contacts.setOrigin(1);
        contacts.setMailId(vCard.getEmail());
        String realname = vCard.getRealName();
        contacts.setMailRealname(realname);
        contacts.setMailPinyin(PinYinUtil.getPinYin(realname));
        contacts.setMailAlpha(PinYinUtil.getAlpha(realname));
        contacts.setMailSortKey(PinYinUtil.getSortKey(realname));
        // The update time is the current time in epoch milliseconds.
        contacts.setUpdateTime(System.currentTimeMillis());
        RMDBContactsManager.getInstance(PBUserInfoActivity.this).addOrupdataRecordWithInsert(contacts);
    }

    /**
     *      * function：获取关注人信息回调失败
     *  
     */
    private void getVcardFailed(String error) {
        // The loading dialog is dismissed and the error text is shown. Then each contact row and
        // its divider is hidden by passing null to viewStatue, which hides any blank value.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        RFToast.show(PBUserInfoActivity.this, error);
        //邮件
        viewStatue(bodyBaseEmailLayout, null);
        viewStatue(bodyBaseEmailTopLine, null);
        //电话
        viewStatue(bodyBaseTelphoneLayout, null);
        viewStatue(bodyBaseTelphoneTopLine, null);
        //手机
        viewStatue(bodyBaseCellphoneLayout, null);
        viewStatue(bodyBaseCellphoneTopLine, null);
        //单位
        viewStatue(bodyBaseOrgLayout, null);
    }

    /**
     *      * function：显示用户好友全部信息
     *  
     */
    private void showDetail() {
        // The dialog is dismissed first. The header, the favorite state and the body then each
        // read the contact field set by the load callback.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        //显示顶部区域数据...
        showHeader();
        //显示是否是好友...
        showFavorite();
        //显示身体区域数据...
        showBody();
    }

    /**
     *      * function：显示头部信息
     *  
     */
    private void showHeader() {
        // The name shown comes from realName, not from username.
        headerHeadUsernameTV.setText(contact.getRealName());
        String avatarMd5 = contact.getMd5();
        //查看自身信息
        if (isLoginUser) {
            headerOperateLayout.setVisibility(View.GONE);
            titleBarExtendLayout.setVisibility(View.GONE);
            //头部区域高度设为屏幕高度的三分之一
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // On your own profile the action row is hidden, and the header root takes a third of
            // the screen height. For example, a 1920 px tall screen gives 640 px, and integer
            // division drops any remainder, so 2000 px gives 666.
            ViewGroup.LayoutParams lp = headerRootLayout.getLayoutParams();
            lp.height = dm.heightPixels / 3;
        }
        // An active user's avatar is shown in USED state, taken in this order from the custom
        // avatar URL, then the stored avatar blob, then a default placeholder.
        if (isActive) {
            if (EmptyUtils.isNotEmpty(contact.getAvatarUrl())) { //如果设置了自定义头像
                headerHeadAvatarImage.showAvatar(contact.getAvatarUrl(), PersonAvatarView.AvatarState.USED, PersonAvatarView.AvatarSize.AVATAR_LARGE);
            } else {
                if (contact.getAvatarBlob() != null && contact.getAvatarBlob().length > 0) {
                    // The blob is written to local storage under this jid, and the returned path
                    // is shown. A null or zero-length blob skips this step.
                    String avatarUrl = AvatarManager.storeAvatarInLocal(contact.getAvatarBlob(), contactJid);
                    headerHeadAvatarImage.showAvatar(avatarUrl, PersonAvatarView.AvatarState.USED, PersonAvatarView.AvatarSize.AVATAR_LARGE);
                } else {
                    headerHeadAvatarImage.showAvatar(null, PersonAvatarView.AvatarState.USED, PersonAvatarView.AvatarSize.AVATAR_LARGE);
                }
            }
            // HAS_VOIP_BUTTON decides only the video and audio buttons here. The recommend button
            // is hidden for active users in both branches.
            if (AppConfig.HAS_VOIP_BUTTON) {
                //音视频按钮
                headerOperateVedioLayout.setVisibility(View.VISIBLE);
                headerOperateAudioLayout.setVisibility(View.VISIBLE);
                //隐藏推荐应用
                headerOperateRecommendLayout.setVisibility(View.GONE);
            } else {
                //添加好友详情页是否显示音视频按钮（默认不显示）
                headerOperateVedioLayout.setVisibility(View.GONE);
                headerOperateAudioLayout.setVisibility(View.GONE);
                //隐藏推荐应用
                headerOperateRecommendLayout.setVisibility(View.GONE);
            }
        } else {
            // Inactive users get the UNUSED avatar state and no call buttons, leaving the
            // recommend action as the only one.
            headerHeadAvatarImage.showAvatar(contact.getAvatarUrl(), PersonAvatarView.AvatarState.UNUSED, PersonAvatarView.AvatarSize.AVATAR_LARGE);
            headerOperateVedioLayout.setVisibility(View.GONE);
            headerOperateAudioLayout.setVisibility(View.GONE);
            //显示推荐应用
            headerOperateRecommendLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     *      * function：关注人
     *  
     */
    private void showFavorite() {
        // If the roster lookup throws, isFavorite keeps its previous value, which is false on the
        // first load, and the not-favorite look is applied.
        try {
            isFavorite = RuixinInstance.getInstance().getRosterManager().isFavorite(contactJid);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        // Both the title-bar icon and the header Button are styled, because filterView decides
        // which of them is visible for the environment.
        if (isFavorite) {
            //已经是好友
            titleBarFavoriteImage.setBackgroundResource(R.drawable.contact_info_nv_favorited);

            headerFavoriteLayout.setBackgroundResource(R.drawable.pb_userinfo_favorited);
            headerFavoriteLayout.setText(getResources().getString(R.string.favorited));
            headerFavoriteLayout.setTextColor(ContextCompat.getColor(PBUserInfoActivity.this,R.color.white));
        } else {
            //不是好友
            titleBarFavoriteImage.setBackgroundResource(R.drawable.nv_favorite_ennable);

            headerFavoriteLayout.setBackgroundResource(R.drawable.pb_userinfo_favorite_ennable);
            headerFavoriteLayout.setText(getResources().getString(R.string.favorite_ennable));
            headerFavoriteLayout.setTextColor(ContextCompat.getColor(PBUserInfoActivity.this,R.color.pb_userinfo_favorite_red));
        }
    }

    /**
     *      * function：显示内容信息
     *  
     */
    private void showBody() {
        //基本信息
        bodyBaseEmailContentTV.setText(contact.getEmail());
        bodyBaseTelphoneContentTV.setText(contact.getTelephone());
        bodyBaseCellphoneContentTV.setText(contact.getCellphone());

        // Each row and its top divider are hidden together when the value is null, empty or
        // whitespace, so no divider is left without its row.
        viewStatue(bodyBaseEmailLayout, contact.getEmail());
        viewStatue(bodyBaseEmailTopLine, contact.getEmail());

        viewStatue(bodyBaseTelphoneLayout, contact.getTelephone());
        viewStatue(bodyBaseTelphoneTopLine, contact.getTelephone());

        viewStatue(bodyBaseCellphoneLayout, contact.getCellphone());
        viewStatue(bodyBaseCellphoneTopLine, contact.getCellphone());

        // showOrg reads the same contact. It decides the org area and whether the whole base block
        // shows.
        showOrg();
    }

    /**
     *      * function：显示单位信息
     *  
     */
    private void showOrg() {
        // The contact's multi-company list is passed to the vCard manager before the layout for
        // the environment is chosen.
        vCardManager.intersectionMultiCompany(contact.getMultiCompanyList());
        // Party builds show the org list and hide the single org row. The base block with email
        // and phones is hidden when all three of those fields are empty.
        if (AppConfig.APP_EVIROMENT_PARTY) {
            bodyExtendOrgListLayout.setVisibility(View.VISIBLE);
            bodyBaseOrgLayout.setVisibility(View.GONE);
            if (EmptyUtils.isEmpty(contact.getEmail())
                    && EmptyUtils.isEmpty(contact.getCellphone())
                    && EmptyUtils.isEmpty(contact.getTelephone())) {
                bodyExtendOrgListBaseDivider.setVisibility(View.GONE);
                bodyBaseLayout.setVisibility(View.GONE);
            } else {
                bodyExtendOrgListBaseDivider.setVisibility(View.GONE);
                bodyBaseLayout.setVisibility(View.VISIBLE);
            }
            showOrgList();
        } else {
            bodyExtendOrgListLayout.setVisibility(View.GONE);
            bodyExtendOrgListBaseDivider.setVisibility(View.GONE);
            // Other builds have no org list. The base block stays visible if any phone, the email
            // or the position is set, and the org row then shows the position under the unit
            // title.
            if (EmptyUtils.isEmpty(contact.getEmail())
                    && EmptyUtils.isEmpty(contact.getCellphone())
                    && EmptyUtils.isEmpty(contact.getTelephone())
                    && EmptyUtils.isEmpty(contact.getPosition())) {
                bodyBaseLayout.setVisibility(View.GONE);
            } else {
                bodyBaseLayout.setVisibility(View.VISIBLE);
                bodyBaseOrgTitleTV.setText(getResources().getString(R.string.unit));
                bodyBaseOrgContentTV.setText(contact.getPosition());
            }
        }
    }
    /**
     *      * function：显示人员单位
     *  
     */
    private void showOrgList() {
        // When the org JSON is empty, the list shows one row holding the position, or an empty
        // string if the position is null.
        String jsonList = contact.getOrgList();
        //获取多个公司列表为空，重新到自定义字段中获取
        if (!EmptyUtils.isNotEmpty(jsonList)) {
            orgList.clear();
            orgList.add(contact.getPosition() != null ? contact.getPosition() : "");
            orgAdapter = new UserOrganizationAdapter(orgList, this);
            bodyExtendOrgListLV.setAdapter(orgAdapter);
            // The list is sized to fit all its rows so that every row shows inside the page's
            // ScrollView.
            RMSettingActivity.setListViewHeightBasedOnChildren(bodyExtendOrgListLV);
        } else {
            try {
                // The JSON is expected to be an array of objects, each with a string org_name. For
                // example, [{"org_name":"A"},{"org_name":"B"}] gives the rows A and B. A parse
                // error or a missing key jumps to the empty catch, and the adapter is not
                // replaced.
                JsonParser parser = new JsonParser();
                JsonArray orgArray = parser.parse(jsonList).getAsJsonArray();
                orgList.clear();
                for (JsonElement element : orgArray) {
                    JsonObject object = element.getAsJsonObject();
                    String orgName = object.get("org_name").getAsString();
                    orgList.add(orgName);
                }
                orgAdapter = new UserOrganizationAdapter(orgList, this);
                bodyExtendOrgListLV.setAdapter(orgAdapter);
                RMSettingActivity.setListViewHeightBasedOnChildren(bodyExtendOrgListLV);
            } catch (Exception e) {
            }
        }
    }
    /**
     * function：添加取消关注人
     *  
     */
    private void setFavorite() {
        // All three favorite controls are disabled first so that repeated taps cannot start a
        // second roster request. Every exit path below enables them again.
        titleBarFavoriteImage.setEnabled(false);
        titleBarFavoriteLayout.setEnabled(false);
        headerFavoriteLayout.setEnabled(false);
        RosterManager rosterManager = RuixinInstance.getInstance().getRosterManager();
        // The offline check comes before the dialog is created, so an offline tap leaves no
        // progress dialog to dismiss.
        boolean connected = NetworkUtils.isConnected();
        if (!connected) {
            titleBarFavoriteImage.setEnabled(true);
            titleBarFavoriteLayout.setEnabled(true);
            headerFavoriteLayout.setEnabled(true);
            RFToast.show(PBUserInfoActivity.this, getResources().getString(R.string.wlljsbqjcwl));
            return;
        }
        // The state is read again from the roster rather than taken from showFavorite, so the
        // toggle follows the roster's current answer.
        isFavorite = rosterManager.isFavorite(contactJid);
        // A new dialog replaces mDialog, and the callbacks below dismiss this instance.
        mDialog = new RFProgressDialog(PBUserInfoActivity.this);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage(getString(R.string.caozuozhong));
        if (!mDialog.isShowing()) mDialog.show();
        // An existing favorite is removed. Otherwise the else branch first refuses to add yourself
        // and then adds the contact.
        if (isFavorite) {//是好友，移出常用联系人
            rosterManager.delRoster(new IResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    PBUserInfoActivity.this.runOnUiThread(() -> {
                        // Success applies the not-favorite look and shows a toast. A false result
                        // only logs, and the styling stays as it was.
                        if (result) {
                            /**修改UI**/
                            titleBarFavoriteImage.setBackgroundResource(R.drawable.nv_favorite_ennable);

                            headerFavoriteLayout.setBackgroundResource(R.drawable.pb_userinfo_favorite_ennable);
                            headerFavoriteLayout.setText(getResources().getString(R.string.favorite_ennable));
                            headerFavoriteLayout.setTextColor(ContextCompat.getColor(PBUserInfoActivity.this,R.color.pb_userinfo_favorite_red));

                            titleBarFavoriteImage.setEnabled(true);
                            titleBarFavoriteLayout.setEnabled(true);
                            headerFavoriteLayout.setEnabled(true);
                            mDialog.dismiss();
                            RFToast.show(PBUserInfoActivity.this, getResources().getString(R.string.yscdqcylxr));
                        } else {
                            titleBarFavoriteImage.setEnabled(true);
                            titleBarFavoriteLayout.setEnabled(true);
                            headerFavoriteLayout.setEnabled(true);
                            mDialog.dismiss();
                            LogUtils.e(getResources().getString(R.string.scdqcylxrsb));
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {
                    PBUserInfoActivity.this.runOnUiThread(() -> {
                        titleBarFavoriteImage.setEnabled(true);
                        titleBarFavoriteLayout.setEnabled(true);
                        headerFavoriteLayout.setEnabled(true);
                        mDialog.dismiss();
                        LogUtils.e(getResources().getString(R.string.scdqcylxrsb));
                    });
                }
            }, contactJid);
        } else {
            //如果是自己不能添加好友
            if(isLoginUser){
                // Adding yourself is refused locally, with no roster call. runOnUiThread runs at
                // once here because a click handler is already on the UI thread.
                PBUserInfoActivity.this.runOnUiThread(() -> {
                    titleBarFavoriteImage.setEnabled(true);
                    titleBarFavoriteLayout.setEnabled(true);
                    headerFavoriteLayout.setEnabled(true);
                    mDialog.dismiss();
                    RFToast.show(PBUserInfoActivity.this, getResources().getString(R.string.bntjzjwcylxr));
                });
            }else{
                //执行添加好友的命令
                rosterManager.addRoster(Arrays.asList(contactJid), new IResultCallback<Boolean>() {
                    // addRoster received a one-element list holding this jid. The result handling
                    // mirrors the delete path with the opposite styling.
                    @Override
                    public void onResult(Boolean result) {
                        PBUserInfoActivity.this.runOnUiThread(() -> {
                            if (result) {

                                // Both environments give the header Button the same favorited
                                // styling. They differ only in the title-bar icon drawable.
                                if (AppConfig.APP_EVIROMENT_PARTY) {
                                    titleBarFavoriteImage.setBackgroundResource(R.drawable.contact_info_nv_favorited);

                                    headerFavoriteLayout.setBackgroundResource(R.drawable.pb_userinfo_favorited);
                                    headerFavoriteLayout.setText(getResources().getString(R.string.favorited));
                                    headerFavoriteLayout.setTextColor(ContextCompat.getColor(PBUserInfoActivity.this,R.color.white));
                                } else {
                                    titleBarFavoriteImage.setBackgroundResource(R.drawable.nv_favorited);

                                    headerFavoriteLayout.setBackgroundResource(R.drawable.pb_userinfo_favorited);
                                    headerFavoriteLayout.setText(getResources().getString(R.string.favorited));
                                    headerFavoriteLayout.setTextColor(ContextCompat.getColor(PBUserInfoActivity.this,R.color.white));
                                }
                                titleBarFavoriteImage.setEnabled(true);
                                titleBarFavoriteLayout.setEnabled(true);
                                headerFavoriteLayout.setEnabled(true);

                                mDialog.dismiss();
                                RFToast.show(PBUserInfoActivity.this, getResources().getString(R.string.ytjwcylxr));
                            } else {
                                titleBarFavoriteImage.setEnabled(true);
                                titleBarFavoriteLayout.setEnabled(true);
                                headerFavoriteLayout.setEnabled(true);
                                mDialog.dismiss();
                                RFToast.show(PBUserInfoActivity.this, getResources().getString(R.string.tjwcylxrsb));
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String error) {
                        PBUserInfoActivity.this.runOnUiThread(() -> {
                            titleBarFavoriteImage.setEnabled(true);
                            titleBarFavoriteLayout.setEnabled(true);
                            headerFavoriteLayout.setEnabled(true);
                            mDialog.dismiss();
                            RFToast.show(PBUserInfoActivity.this, getResources().getString(R.string.tjwcylxrsb));
                        });
                    }
                });
            }
        }
    }

    //如果关注人离职、调岗，则删除
    private void disFavoriteDimissionVcard() {
        // Called from the broadcast receiver when the displayed contact's jid is reported. If the
        // contact is still a favorite it is removed, and the page closes whatever the outcome.
        LogUtils.i("disFavoriteDimissionVcard");
        isFavorite = rosterManager.isFavorite(contactJid);
        if (isFavorite) {
            mDialog = new RFProgressDialog(PBUserInfoActivity.this);
            mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mDialog.setIndeterminate(false);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage(getResources().getString(R.string.dqcylxryjlzzzscdqcylxr));
            if (!mDialog.isShowing())
                mDialog.show();
            rosterManager.delRoster(new IResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (result) {
                        if (AppConfig.APP_EVIROMENT_PARTY) {
                            titleBarFavoriteImage.setBackgroundResource(R.drawable.nv_favorite_ennable);
                            headerFavoriteLayout.setBackgroundResource(R.drawable.pb_userinfo_favorite_ennable);
                            headerFavoriteLayout.setText(getResources().getString(R.string.favorite_ennable));
                            headerFavoriteLayout.setTextColor(ContextCompat.getColor(PBUserInfoActivity.this,R.color.pb_userinfo_favorite_red));
                        } else {
                            titleBarFavoriteImage.setBackgroundResource(R.drawable.nv_favorite_ennable);
                            headerFavoriteLayout.setBackgroundResource(R.drawable.pb_userinfo_favorite_ennable);
                            headerFavoriteLayout.setText(getResources().getString(R.string.favorite_ennable));
                            headerFavoriteLayout.setTextColor(ContextCompat.getColor(PBUserInfoActivity.this,R.color.pb_userinfo_favorite_red));
                        }
                        titleBarFavoriteImage.setEnabled(true);
                        titleBarFavoriteLayout.setEnabled(true);
                        headerFavoriteLayout.setEnabled(true);

                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.yscdqcylxr), Toast.LENGTH_SHORT).show();

                    } else {
                        titleBarFavoriteImage.setEnabled(true);
                        titleBarFavoriteLayout.setEnabled(true);
                        headerFavoriteLayout.setEnabled(true);

                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        LogUtils.e(getResources().getString(R.string.scdqcylxrsb));
                    }
                    // finish runs after both a true and a false result, and onError finishes as
                    // well, so the page closes after every removal attempt.
                    finish();
                }
                @Override
                public void onError(int code, String error) {
                    titleBarFavoriteImage.setEnabled(true);
                    titleBarFavoriteLayout.setEnabled(true);
                    headerFavoriteLayout.setEnabled(true);

                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    LogUtils.e(getResources().getString(R.string.scdqcylxrsb));
                    finish();
                }
            }, contactJid);
        } else {
            // Nothing happens once the activity is finishing. If the contact is not a favorite and
            // a dialog is still showing, such as the loading one, it is only dismissed and the
            // page stays open. Otherwise a notice appears whose button closes the page.
            if (!PBUserInfoActivity.this.isFinishing()) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                } else {
                    RFSingleButtonDialog dialog = new RFSingleButtonDialog(PBUserInfoActivity.this);
                    dialog.setContent(getResources().getString(R.string.gyhbzqytxlz))
                            .setNegativeButton(getResources().getString(R.string.queding), view -> finish())
                            .show();
                }
            }
        }
    }
    /**
     * function：注销联系人被离职、调岗
     */
    public BroadcastReceiver unFollowrBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The jid extra must match exactly. Broadcasts about other contacts, or with no jid,
            // are ignored.
            String jid = intent.getStringExtra("jid");
            if (jid != null && jid.equals(contactJid)) {
                disFavoriteDimissionVcard();
            }
        }
    };

    /**
     *      * function：添加邮箱对话框
     *  
     */
    private void showEmailDialog(String emailaddr) {
        List<String> list = new ArrayList<>();
        list.clear();
        list.add(getResources().getString(R.string.fayoujian));//发邮件
        list.add(getResources().getString(R.string.fuzhi));//复制
        list.add(getResources().getString(R.string.cancel_action));
        // Positions follow insertion order: 0 sends mail, 1 copies, and 2 cancels.
        RFListDialog dialog = new RFListDialog(PBUserInfoActivity.this, list);
        dialog.show(true);
        dialog.setOnItemClickListener((parent, v, position, id) -> {
            switch (position) {
                case 0:
                    // Sending uses the RMail sub-app if it is registered, with the contact's email
                    // as both user email and address. Otherwise an ACTION_SEND chooser opens,
                    // limited by the message/rfc822 type and addressed to the email on screen.
                    if (SubApplicationManager.getInstance().isAppRegisted("system:RMail", PBUserInfoActivity.this)) {
                        RMVerifyModel model = new RMVerifyModel();
                        model.setContext(PBUserInfoActivity.this);
                        model.setUserEmail(contact.getEmail());
                        model.setUserName("");
                        model.setGotoComposeType(1);
                        model.setMailAddress(contact.getEmail());
                        RuixinThreadPool.getPool().execute(RMVerifyManager.getInstance(model).runnable);
                    } else {
                        String[] emails = {bodyBaseEmailContentTV.getText().toString()};
                        Intent localIntent = new Intent(Intent.ACTION_SEND);
                        localIntent.setType("message/rfc822");
                        localIntent.putExtra(Intent.EXTRA_EMAIL, emails);
                        localIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                        localIntent.putExtra(Intent.EXTRA_TEXT, "");
                        startActivity(Intent.createChooser(localIntent, getResources().getString(R.string.qxzyjlyy)));
                    }
                    break;
                case 1:
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The email serves as both the clip label and the copied text.
                    ClipData clip = ClipData.newPlainText(contact.getEmail(), contact.getEmail());
                    clipboard.setPrimaryClip(clip);
                    RFToast.show(PBUserInfoActivity.this, getString(R.string.browser_copy_success));
                    break;
                case 2:
                    dialog.close();
                default:
                    break;
            }
            dialog.close();
        });
    }

    /**
     *      * function：点击打电话和发短信
     *  
     */
    private void commonFunction() {
        // Options are matched by their displayed text rather than by position, using the same
        // resource strings the list was built from.
        List list = new ArrayList();
        //添加内容
        list.add(getResources().getString(R.string.call_mobile));//打电话
        list.add(getResources().getString(R.string.send_text));//发短信
        RFListDialog dialog = new RFListDialog(this, list);
        dialog.show(true);
        dialog.setOnItemClickListener((parent, v, position, id) -> {
            String string = (String) list.get(position);
            if (string.equals(getResources().getString(R.string.call_mobile))) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On Android M and later the call is placed here only when the check returns
                    // true. Otherwise permissionGranted resumes it under code 105.
                    if (permissionManage.checkSelfPermission(Manifest.permission.CALL_PHONE, 105)) {
                        callPhone();
                    }
                } else {
                    callPhone();
                }
            } else if (string.equals(getResources().getString(R.string.send_text))) {
                // Opens the messaging app addressed to the cellphone, with no message body.
                Uri smsToUri = Uri.parse("smsto:" + contact.getCellphone());
                Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
                startActivity(intent);
            }
            dialog.close();
        });
    }

    /**
     * ACTION_CALL dials at once, with no confirmation screen, and needs the CALL_PHONE permission.
     * An empty cellphone does nothing.
     */
    private void callPhone() {
        if (EmptyUtils.isNotEmpty(contact.getCellphone())) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + contact.getCellphone());
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     *      * function：固话，拨打电话号码
     *  
     */
    private void telephoneCall() {
        // Works like callPhone but dials the fixed line, with the permission check inside under
        // code 106. An empty telephone returns before any permission prompt.
        if (EmptyUtils.isNotEmpty(contact.getTelephone())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!permissionManage.checkSelfPermission(Manifest.permission.CALL_PHONE, 106)) {
                    return;
                }
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + contact.getTelephone());
            intent.setData(data);
            startActivity(intent);
        }
    }

    @Override
    public void permissionGranted(int requestCode) {
        super.permissionGranted(requestCode);
        // Request code 105 is the code used by the CALL_PHONE check in commonFunction, and 106 by
        // the one in telephoneCall.
        if (requestCode == 105) callPhone();
        else if (requestCode == 106) telephoneCall();
    }

    @Override
    public void intentFinish(String title, String content, int imageId) {
        // The toast is posted to the main thread. Its success or failure text depends only on
        // whether RuixinInstance is ready at that moment, not on the title, content or imageId
        // passed in.
        AndroidSchedulers.mainThread().createWorker().schedule(() -> {
            if (RuixinInstance.getInstance().isReady()) {
                RFToast.show(PBUserInfoActivity.this, getString(R.string.zhuanfachenggong));
            } else {
                RFToast.show(PBUserInfoActivity.this, getString(R.string.zhuanfashibai));
            }
        });

    }

    /**
     * True until finish has been called or the activity is otherwise finishing.
     */
    private boolean isActivityAlive() {
        return !isFinishing();
    }

    /**
     * Looks up the sub-application registered under "DF:RXUC" and returns its SubApplication.
     */
    private SubApplication getUCSubApplication() {
        return SubApplicationManager.getInstance().getISubApplication("DF:RXUC").getSubApplication();
    }

    /**
     * Builds the call model for a single callee. A one-entry list holds a map with jid, num and
     * realname, laid over the base model from VoipUtils, with an empty CtdCallbackNum.
     */
    private RXCallingModel getRXCallingModel(String number) {
        List<Map<String, String>> calledInfo = new ArrayList<>();
        Map<String, String> p2pItem = new HashMap<>();
        p2pItem.put("jid", contact.getUsername());
        p2pItem.put("num", number);
        p2pItem.put("realname", contact.getRealName());
        calledInfo.add(p2pItem);
        RXCallingModel rxCallingModel = VoipUtils.getRXCallingModel();
        rxCallingModel.setCtdCallbackNum("");
        rxCallingModel.setCalledInfo(calledInfo);
        return rxCallingModel;
    }

    /**
     * The model is built on RuixinThreadPool, and the selection screen then opens on the main
     * thread. The subscription is kept in disposableList, and any error is dropped by the empty
     * handler.
     */
    private void startVOIPSelectConversationActivity(String type, String number) {
        disposableList.add(Single.fromCallable(() -> getRXCallingModel(number))
                .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxCallingModel -> {
                    Intent intent = new Intent(PBUserInfoActivity.this, VOIPSelectConversationActivity.class);
                    // With VOIP_SWITCH on, the screen receives one boolean for each authorisation:
                    // enterprise telephone, VoIP and conference call. With it off, only
                    // change=false is sent.
                    if (AppConfig.VOIP_SWITCH) {
                        intent.putExtra("change", true);
                        if (VoipUtils.isCallsAuthed(PBUserInfoActivity.this, Constants.ENTERPRISE_TELEPHONE)) {
                            intent.putExtra("enterprise", true);
                        } else {
                            intent.putExtra("enterprise", false);
                        }
                        if (VoipUtils.isCallsAuthed(PBUserInfoActivity.this, Constants.VOIP)) {
                            intent.putExtra("voip", true);
                        } else {
                            intent.putExtra("voip", false);
                        }
                        if (VoipUtils.isCallsAuthed(PBUserInfoActivity.this, Constants.CONFERENCE_CALL)) {
                            intent.putExtra("conference", true);
                        } else {
                            intent.putExtra("conference", false);
                        }
                    } else {
                        intent.putExtra("change", false);
                    }
                    intent.putExtra("RXCALLINGMODEL", rxCallingModel);
                    intent.putExtra("flag", type);
                    intent.putExtra("number", number);
                    // The caller's own numbers are sent too. Mobile prefers the caller's own
                    // calling number over their cellphone, and the fixed line and VoIP short
                    // number follow.
                    UserInfo selfVCard = RuixinInstance.getInstance().getRuixinAccount().selfUserInfo();
                    intent.putExtra("mobile", selfVCard.getCallingNumber() != null && !TextUtils.isEmpty(selfVCard.getCallingNumber()) ? selfVCard.getCallingNumber() : selfVCard.getCellphone());
                    intent.putExtra("fix", selfVCard.getTelephone());
                    intent.putExtra("short", selfVCard.getVoipNumber());
                    startActivity(intent);
                }, e -> {}));
    }
    //===========基本界面设置和工具===================================
    /**
     * 判断显示视图状态
     *
     * @param view
     * @param value
     */
    private void viewStatue(View view, String value) {
        // Hides the view for a null, empty or whitespace-only value. For example, "  " trims to
        // empty and becomes GONE. value.trim() is reached only when the first check is false.
        int viewVisibe = 1;

        if (EmptyUtils.isEmpty(value) || EmptyUtils.isEmpty(value.trim())) {
            viewVisibe = 0;
        }
        view.setVisibility(viewVisibe == 0 ? View.GONE : View.VISIBLE);
    }

    //返回键的监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through backLastPage so the exit animation matches the title-bar back
        // button. super still receives the event afterwards.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            backLastPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backLastPage(){
        // overridePendingTransition has to follow finish for the fade-in and slide-out to apply to
        // this exit.
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.slide_right_out);
    }
}
