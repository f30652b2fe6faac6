/*
 * Hosts a picker screen where the user chooses a group or a contact to receive an image, a contact
 * card, text, a link or a local file. onCreate reads the share type and its payload from the
 * launching intent into fields, and the two radio tabs swap a group fragment and a contact
 * fragment inside fl_container. A sticky StickyEvent carrying a user id triggers a database lookup
 * of that user and then send2Contact, which confirms with a dialog, sends through the IChat for
 * that user, reports to ShareFinish and closes the activity. The payload fields are set once in
 * onCreate and read later by send2Contact and the public getters.
 */
package com.miveren.qixin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miveren.qixin.R;
import com.miveren.qixin.module.eventbus.StickyEvent;
import com.miveren.qixin.module.manager.ShareManeger;
import com.miveren.qixin.module.manager.commonchat.IChat;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.ui.base.BaseFragmentActivity;
import com.miveren.qixin.ui.controller.InterfaceUtil;
import com.miveren.qixin.ui.fragment.PBShareToContactFragment;
import com.miveren.qixin.ui.fragment.PBShareToGroupFragment;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFShareDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.utils.AttrUtils;
import com.miveren.qixin.utils.ShareUtils;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.interfaces.IProcessListener;
import com.miveren.qixin.utils.util.NetworkUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PBShareActivity extends BaseFragmentActivity {


    private RelativeLayout backLayout;
    private RelativeLayout searchRelativeLayout;
    private RadioButton rbGroup;
    private RadioButton rbContact;
    private FrameLayout flContainer;
    private List<RadioButton> radioBtnList;
    private String accountJid = "";  //分享的JID
    private String username = ""; //账号
    private String path = "";  //照片路径
    private String sharedText = ""; //分享文字
    /**
     * Chosen from the int extra "sharetype" (default 0); it decides which payload field onCreate
     * fills and which branch send2Contact takes.
     */
    private RuiXinEnum.FileType shareType;
    private ShareManeger.ShareFinish shareFinish;
    /**
     * Stays an empty map unless the share is a link or a local file, in which case onCreate
     * replaces it with the deserialized "sharebean" extra.
     */
    private Map<String,Object> shareBeanMap = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pb_activity_share);
        username = RuixinInstance.getInstance().getRuixinAccount().userId();
        shareType = RuiXinEnum.FileType.setValue(getIntent().getIntExtra("sharetype",0));
        switch (shareType){
            case FILE_TYPE_IMAGE:  //分享图片
                path = getIntent().getStringExtra("path");
                break;
            case FILE_TYPE_SHARE:  //分享名片
                accountJid = getIntent().getStringExtra("accountjid");
                break;
            case FILE_TYPE_TEXT:   //分享文字
                // Text shares reuse the same "path" extra key that image shares use for the file
                // path.
                sharedText = getIntent().getStringExtra("path");
                break;
            case FILE_TYPE_SHARE_LINK: //分享链接
                // Unchecked cast: the caller must put a Map<String,Object> under "sharebean".
                shareBeanMap = (Map<String,Object>)getIntent().getSerializableExtra("sharebean");
                break;
            case FILE_TYPE_LOCAL_FILE:
                shareBeanMap = (Map<String,Object>)getIntent().getSerializableExtra("sharebean");
                break;
        }
        // Requires whatever context ShareManeger currently holds to implement ShareFinish,
        // otherwise this cast throws ClassCastException.
        shareFinish = (ShareManeger.ShareFinish) ShareManeger.getInstance().getmContext();
        initView();
        // Drops any StickyEvent left over from an earlier screen before onStart registers, because
        // EventBus delivers a stored sticky event on registration and that would send the share to
        // a stale target.
        StickyEvent stickyEvent = EventBus.getDefault().getStickyEvent(StickyEvent.class);
        if (stickyEvent != null){
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity returns to the foreground, and EventBus throws if
        // the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // While another screen covers this one, events are not delivered directly; a sticky event
        // posted meanwhile is delivered when onStart registers again.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        backLayout = findViewById(R.id.rl_back);
        searchRelativeLayout = findViewById(R.id.rl_search);
        rbGroup = findViewById(R.id.rb_group);
        rbContact = findViewById(R.id.rb_contact);
        flContainer = findViewById(R.id.fl_container);

        // highLightTab walks this list, so it must contain every tab button.
        radioBtnList = new ArrayList<>();
        radioBtnList.add(rbGroup);
        radioBtnList.add(rbContact);

        backLayout.setOnClickListener(mOnClickListener);
        searchRelativeLayout.setOnClickListener(mOnClickListener);
        rbGroup.setOnClickListener(mOnClickListener);
        rbContact.setOnClickListener(mOnClickListener);


        //初始化fragment
        highLightTab(rbGroup);
        showFragment(PBShareToGroupFragment.class.getName(),PBShareToGroupFragment.TAG);
    }

    /**
     * A single listener serves the back button, the search bar and both tabs, branching on the
     * clicked view id.
     */
    View.OnClickListener mOnClickListener = v -> {
        int viewId = v.getId();
        if (viewId == R.id.rl_back) {
            finish();
        } else if (viewId == R.id.rl_search) {
            Intent intent = new Intent();
            startActivity(InterfaceUtil.toSingleSearchTypeActivity(this,1,"",false,true));
        } else if (viewId == R.id.rb_group){
            highLightTab(rbGroup);
            showFragment(PBShareToGroupFragment.class.getName(),PBShareToGroupFragment.TAG);
        } else if (viewId == R.id.rb_contact){
            highLightTab(rbContact);
            showFragment(PBShareToContactFragment.class.getName(),PBShareToContactFragment.TAG);
        }
    };

    public void hideKeyboard() {
        // peekDecorView returns null if the window decor has not been created yet; in that case
        // there is nothing to hide.
        View localView = getWindow().peekDecorView();
        if (null != localView) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    public String getAccountJid() {
        return accountJid;
    }

    public void setAccountJid(String accountJid) {
        this.accountJid = accountJid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Resolved once in onCreate; every successful send calls intentFinish on it before finish().
     */
    public ShareManeger.ShareFinish getShareFinish() {
        return shareFinish;
    }

    public String getPath(){
        return path;
    }

    public String getSharedText(){
        return sharedText;
    }

    public RuiXinEnum.FileType getShareType() {
        return shareType;
    }

    public Map<String, Object> getShareBeanMap() {
        return shareBeanMap;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEvent(StickyEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // The lookup result may arrive off the main thread, so both callbacks post their UI work
        // through runOnUiThread.
        RuixinInstance.getInstance().getVCardManager().getUserFromDB(event.getStickyString(), new IResultCallback<UserInfo>() {
            @Override
            public void onResult(UserInfo userInfo) {
                 PBShareActivity.this.runOnUiThread(() -> {
                     if (userInfo != null) {
                         send2Contact(userInfo.getUsername(), userInfo.getRealName(), userInfo.getAvatarUrl());
                     } else {
                         RFToast.show(PBShareActivity.this, getText(R.string.wangluoyichang));
                     }
                 });
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                LogUtils.e(errorInfo);
                PBShareActivity.this.runOnUiThread(() -> RFToast.show(PBShareActivity.this, getText(R.string.wangluoyichang)));
            }
        });
    }

    /**
     * Checks the network, then rejects the user's own account. Links use a preview dialog, and
     * every other type uses a plain confirmation dialog before sending.
     */
    private void send2Contact(String username, String realName, String userImage) {
        if (!NetworkUtils.networkConnection()) {
            RFToast.show(this, getText(R.string.network_is_unavailable));
            return;
        }
        // The parameter shadows the field of the same name; this compares the target with the
        // logged-in account id.
        if (username.equals(RuixinInstance.getInstance().getRuixinAccount().userId())) {
            RFToast.show(this, this.getResources().getString(R.string.bnxzzj));
            return;
        }
        //实例化消息发送实例
        IChat iChat = RuixinInstance.getInstance().getChatManager().getChat(username);
        if (shareType == RuiXinEnum.FileType.FILE_TYPE_SHARE_LINK){
            final RFShareDialog shareDialog = new RFShareDialog(this);
            // A missing "sharePic" passes null as the card image, and a missing "shareSummary"
            // shows an empty summary.
            shareDialog.setCardImage(shareBeanMap.get("sharePic")!=null?shareBeanMap.get("sharePic").toString():null)
                    .setContent(shareBeanMap.get("shareSummary")!=null?shareBeanMap.get("shareSummary").toString():"")
                    .setShareContactImage(userImage)
                    .setShareContactName(realName);
            shareDialog.setRightButton(getResources().getString(R.string.fasong),v->{
                // Writes the message typed in the dialog into the shared map before converting it,
                // so the map itself is changed.
                shareBeanMap.put("shareMessage",shareDialog.getShareMessage());
                iChat.shareLink(ShareUtils.parseMapToShareBean(shareBeanMap));
                getShareFinish().intentFinish(username, realName, 0);
                finish();
            });
            shareDialog.setLeftButton(getResources().getString(R.string.quxiao),null);
            // Keeps a dialog from being attached to an activity that is already being torn down.
            if (!isFinishing()){
                shareDialog.show();
            }
        } else {
            // Example: if the prompt text is five characters long and realName is "Li", content
            // has nine characters, indexOf gives start 7 and end 9, and only the name is coloured.
            // indexOf takes the first match.
            String content = getResources().getString(R.string.querenfasongji) + "\t\t" + realName;
            int start = content.indexOf(realName);
            int end = start + realName.length();
            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
            // The colour comes from the theme attribute ruixinBlueAndPBRed, resolved to a colour
            // resource for the current theme.
            ForegroundColorSpan nameColorSpan = new ForegroundColorSpan(getResources().getColor(AttrUtils.getResIdByAttr(this, R.attr.ruixinBlueAndPBRed)));
            spannableString.setSpan(nameColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The confirm action is on the left button and cancel on the right, with no action.
            new RFDialog(this).setContent(spannableString).setLeftButton(getResources().getString(R.string.queding), v -> {
                // Link shares never reach this switch because they were handled above; types
                // without a case do nothing when confirmed.
                switch (shareType) {
                    case FILE_TYPE_IMAGE://分享图片
                        try {
                            // Asynchronous send. The activity closes only in onResult; on error it
                            // shows a toast and stays open so the user can pick again.
                            iChat.sendImage(true, path, new IProcessListener<BaseChatMessage>() {
                                @Override
                                public void onResult(BaseChatMessage result) {
                                    getShareFinish().intentFinish(username, realName, 0);
                                    finish();
                                }

                                @Override
                                public void onProgress(long current, long total, boolean done) {

                                }

                                @Override
                                public void onError(int errorCode, String errorInfo) {
                                    LogUtils.e(errorInfo);
                                    PBShareActivity.this.runOnUiThread(() -> RFToast.show(PBShareActivity.this, getText(R.string.wangluoyichang)));
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                        break;
                    case FILE_TYPE_SHARE://分享名片
                        try {
                            // Sent without a completion callback, so the activity closes right
                            // after the call returns. Any exception is logged and the screen stays
                            // open.
                            iChat.shareVcard(accountJid);
                            getShareFinish().intentFinish(username, realName, 0);
                            finish();
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                        break;
                    case FILE_TYPE_TEXT://分享文字
                        // Unlike the other branches, this call is not wrapped in try/catch.
                        iChat.sendMessage(sharedText);
                        getShareFinish().intentFinish(username, realName, 0);
                        finish();
                        break;
                    case FILE_TYPE_LOCAL_FILE://分享本地文件
                        try {
                            // String.valueOf turns a missing key into the string "null" instead of
                            // throwing.
                            String filePath = String.valueOf(shareBeanMap.get("filePath"));
                            String fileName = String.valueOf(shareBeanMap.get("fileName"));
                            String fileLength = String.valueOf(shareBeanMap.get("fileLength"));
                            // The size passed on is read from the file on disk, not from the map,
                            // and narrowed from long to int; File.length gives 0 for a missing
                            // file.
                            int fileSize = (int)(new File(filePath).length());
                            String fileInfo = String.valueOf(shareBeanMap.get("fileInfo"));
                            iChat.sendFile(filePath, fileName, fileSize, fileInfo, new IProcessListener<BaseChatMessage>() {
                                @Override
                                public void onResult(BaseChatMessage result) {
                                    getShareFinish().intentFinish(username, realName, 0);
                                    finish();
                                }

                                @Override
                                public void onError(int errorCode, String errorInfo) {
                                    LogUtils.e(errorInfo);
                                    PBShareActivity.this.runOnUiThread(() -> RFToast.show(PBShareActivity.this, getText(R.string.wangluoyichang)));
                                }

                                @Override
                                public void onProgress(long current, long total, boolean done) {

                                }
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                        break;
                }
            }).setRightButton(getResources().getString(R.string.quxiao), null).show();
        }
    }



    /**
     * Looks up an existing fragment by tag so that switching tabs reuses instances and keeps their
     * state. A null className hides the whole container.
     */
    private void showFragment(String className,String tag) {
        if (className != null) {
            flContainer.setVisibility(View.VISIBLE);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                fragment = Fragment.instantiate(this, className);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            // Starts from the fragment attached to the container, but the first visible fragment
            // in the manager's list takes precedence.
            Fragment nowRes= getSupportFragmentManager().findFragmentById(R.id.fl_container);
            for (Fragment res : fragmentList) {
                if (res.isVisible()) {
                    nowRes = res;
                    break;
                }
            }
            if (nowRes != null) {
                // If the requested tab is already visible, it returns without committing and the
                // empty transaction is dropped. Fragments added here always carry a tag, so
                // requireNonNull holds for them.
                if (Objects.requireNonNull(nowRes.getTag()).equals(tag)) {
                    return;
                }
                transaction.hide(nowRes);
            }
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.fl_container, fragment, tag);
            }
            // commitNow applies the change synchronously, so the next tab switch sees the updated
            // visibility through isVisible.
            transaction.commitNow();
        } else {
            flContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Matches by reference: the chosen button is checked with white text, and every other button
     * in radioBtnList is unchecked with pb_red text.
     */
    private void highLightTab(RadioButton radioButton){
        for (RadioButton button:radioBtnList){
            if (button == radioButton){
                button.setChecked(true);
                button.setTextColor(getResources().getColor(R.color.white));
            } else {
                button.setChecked(false);
                button.setTextColor(getResources().getColor(R.color.pb_red));
            }
        }
    }


}
