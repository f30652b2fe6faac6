/*
 * Shows a drop-down menu for a group chat with three actions: open the member list, write an email
 * to the members, or start a conference call. getPopWindow wires one shared click listener to the
 * three rows and the popup background, then shows the popup under an anchor view or dismisses it
 * when it is already open. The mail and meeting actions read the member list on the app thread
 * pool through an RxJava Single and use the result on the main thread. The popup is dismissed on
 * success and on error. The Context must be an Activity, and for the settings action it must be a
 * RuiXinGroupChatActivity, because the code casts it to both.
 */
package com.miveren.qixin.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.manager.group.IGroup;
import com.miveren.qixin.service.im.engine.interfaces.group.IRuixinGroupApi;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.service.aidl.bean.GroupMember;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.subapps.api.SubApplicationManager;
import com.miveren.qixin.subapps.rxmail.model.RMVerifyModel;
import com.miveren.qixin.subapps.rxmail.ui.compose.verify.RMVerifyManager;
import com.miveren.qixin.subapps.voip.ui.VOIPSelectPersonActivity;
import com.miveren.qixin.subapps.voip.utils.VoipUtils;
import com.miveren.qixin.ui.activity.GroupMemberActivity;
import com.miveren.qixin.ui.activity.RuiXinGroupChatActivity;
import com.miveren.qixin.utils.AccountConvert;
import com.miveren.qixin.utils.constant.Constants;
import com.miveren.qixin.utils.global.AppConfig;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RuixinGroupChatPopupWindow {
    /**
     * Source of the member list for the mail and meeting actions, so it must be non-null when
     * those rows are tapped.
     */
    private IGroup mGroupChat;
    public View root;
    /**
     * Stopped before leaving for the member screen so that playback does not continue behind it.
     */
    private MediaPlayer mediaPlayer;
    private String entryId;
    private String displayName;
    /**
     * Gives the sender email and name for the in-app mail path; it is null when the second
     * constructor gets a null group.
     */
    private UserInfo contact;
    public PopupWindow window;
    private Context mContext;
    private String curTitle = "";

    /**
     * Calls groupChat.getUserInfo() directly, so a null groupChat throws here; the second
     * constructor accepts null.
     */
    public RuixinGroupChatPopupWindow(Context context, IGroup groupChat, MediaPlayer mediaPlayer, String entryId, String displayName) {
        this.mContext = context;
        this.contact = groupChat.getUserInfo();
        this.mediaPlayer = mediaPlayer;
        this.entryId = entryId;
        this.displayName = displayName;
        this.mGroupChat = groupChat;
        init();
    }

    public RuixinGroupChatPopupWindow(Context context, IGroup groupChat, MediaPlayer mediaPlayer, String entryId, String displayName, List<GroupMember> allParticipant) {
        this.mContext = context;
        this.contact = groupChat != null ? groupChat.getUserInfo() : null;
        this.mediaPlayer = mediaPlayer;
        this.entryId = entryId;
        this.displayName = displayName;
        this.mGroupChat = groupChat;
        init();
    }

    public void init() {
        root = View.inflate(mContext, R.layout.chatlist_popup_two, null);
        // The focusable flag together with the background drawable set below lets taps outside the
        // popup and the back key close it.
        window = new PopupWindow(root, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Style 0 shows and hides the popup without animation.
        window.setAnimationStyle(0);
    }

    /**
     * Dispatches on the clicked view's id. A tap on the popup background matches no row, falls to
     * the final branch and only dismisses.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.groupchat_setting) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                ((RuiXinGroupChatActivity) mContext).hideKeyboard();
                Intent intent = new Intent();
                intent.putExtra("entryId", entryId);
                intent.putExtra("displayName", displayName);
                intent.setClass(mContext, GroupMemberActivity.class);
                mContext.startActivity(intent);
                window.dismiss();
            } else if (i == R.id.groupchat_mail) {
                // getMemberList runs on the app pool, not the main thread; the map step also runs
                // there, and only the final consumer runs on the main thread.
                Single.create(new SingleOnSubscribe<List<IRuixinGroupApi.Member>>() {
                    @Override
                    public void subscribe(SingleEmitter<List<IRuixinGroupApi.Member>> emitter) throws Exception {
                        emitter.onSuccess(mGroupChat.getMemberList());
                    }
                }).map(new Function<List<IRuixinGroupApi.Member>, String[]>() {
                    @Override
                    public String[] apply(List<IRuixinGroupApi.Member> members) throws Exception {
                        // Only the addresses of members that are not skipped are kept, e.g.
                        // members [a, self, c] give [a-mail, c-mail].
                        List<String> mailAddresses = new ArrayList<String>();
                        for (int j = 0; j < members.size(); j++) {
                            // the current account is left out of the recipients
                            if (members.get(j).getId() == null
                                    || members.get(j).getId().equals(RuixinApp.getInstance().getAccountName()))
                                continue;
                            // A member id is added only when it is non-null and differs from the
                            // current account name; AccountConvert.toEmail turns it into the
                            // address.
                            mailAddresses.add(AccountConvert.toEmail(members.get(j).getId()));
                        }
                        return mailAddresses.toArray(new String[0]);
                    }
                }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String[]>() {
                    @Override
                    public void accept(String[] mailAddresses) throws Exception {
                        // When the named sub-application is registered, compose goes through the
                        // verify manager with compose type 3. Otherwise the message/rfc822 type
                        // makes the chooser list only email-capable apps.
                        if (SubApplicationManager.getInstance().isAppRegisted("system:RMail", mContext)) {
                            RMVerifyModel model = new RMVerifyModel();
                            model.setContext(mContext);
                            // contact must be non-null on this path, or the compose call throws
                            // here.
                            model.setUserEmail(contact.getEmail());
                            model.setUserName(contact.getRealName());
                            model.setGotoComposeType(3);
                            model.setMailAddresses(mailAddresses);
                            // The verify runnable runs on the pool, so the popup is dismissed
                            // without waiting for it.
                            RuixinThreadPool.getPool().execute(RMVerifyManager.getInstance(model).runnable);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("message/rfc822");
                            intent.putExtra(Intent.EXTRA_EMAIL, mailAddresses);
                            intent.putExtra(Intent.EXTRA_SUBJECT, "");
                            intent.putExtra(Intent.EXTRA_TEXT, "");
                            mContext.startActivity(Intent.createChooser(intent, mContext.getResources().getString(R.string.qxzyjlyy)));
                        }
                        window.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the popup just closes; the user gets no message.
                        window.dismiss();
                    }
                });
            } else if (i == R.id.groupchat_meeting) {
                Single.create(new SingleOnSubscribe<List<IRuixinGroupApi.Member>>() {
                    @Override
                    public void subscribe(SingleEmitter<List<IRuixinGroupApi.Member>> emitter) throws Exception {
                        emitter.onSuccess(mGroupChat.getMemberList());
                    }
                }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Consumer<List<IRuixinGroupApi.Member>>() {
                            @Override
                            public void accept(List<IRuixinGroupApi.Member> members) throws Exception {
                                Intent i = new Intent(mContext, VOIPSelectPersonActivity.class);
                                // Unlike the mail path, every member id is copied, including the
                                // current account and any null ids, so the array length always
                                // equals the member count.
                                CharSequence[] jids = new CharSequence[members.size()];
                                for (int k = 0; k < members.size(); k++) {
                                    jids[k] = members.get(k).getId();
                                }
                                i.putExtra("jids", jids);
                                ((Activity) mContext).startActivity(i);
                                window.dismiss();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                window.dismiss();
                            }
                        });

            } else {
                window.dismiss();
            }

        }
    };

    private boolean isSuccess = false;
    private final String STATE = "0";


    public void getPopWindow(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Dividing by -1 negates the screen width. For example, width 1080 and anchor width 200
        // give -1080 + 100 = -980; the value is used only in the branch where the popup is already
        // showing.
        int xPos = dm.widthPixels / -1 + view.getWidth() / 2;
        LinearLayout llSetting = root.findViewById(R.id.groupchat_setting);
        LinearLayout llMail = root.findViewById(R.id.groupchat_mail);
        LinearLayout llMeeting = root.findViewById(R.id.groupchat_meeting);
        View lineView = root.findViewById(R.id.phone_meeting_line);
        // The non-short-circuit & evaluates both operands, so isCallsAuthed always runs. The
        // meeting row shows only when both are true, and the separator line is hidden together
        // with the row.
        if (AppConfig.VOIP_SWITCH & VoipUtils.isCallsAuthed(mContext, Constants.CONFERENCE_CALL)) {
            llMeeting.setVisibility(View.VISIBLE);
        } else {
            llMeeting.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        llSetting.setOnClickListener(mOnClickListener);
        llMail.setOnClickListener(mOnClickListener);
        llMeeting.setOnClickListener(mOnClickListener);
        root.setOnClickListener(mOnClickListener);
        // A second call while the popup is open closes it, so the anchor acts as a toggle.
        if (window.isShowing()) {
            window.dismiss();
            window.update(view, xPos, 0, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            float scale = mContext.getResources().getDisplayMetrics().density;
            // Converts 8dp to pixels with rounding; at density 2.0 this gives 8 * 2.0 + 0.5 =
            // 16.5, which truncates to 16, so the popup is shifted 16 px up and 17 px left of the
            // anchor's lower-left corner.
            int px = (int) (8 * scale + 0.5f);
            window.showAsDropDown(view, -17, -px);
        }
    }
}
