/*
 * Shows the profile of a non-friend. It loads the name, unit and avatar through the contact
 * manager and, when friend_permit lets strangers add them, sends a friend request with a note. The
 * network results arrive off the main thread and come back through a main-looper handler before
 * any view or toast is touched. The friend request reads the name shown on screen, so it depends
 * on the profile load that is started in onCreate.
 */
package com.miveren.qixin.subapps.contacts.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.subapps.contacts.bean.ContactBean;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.widget.avatar.PersonAvatarView;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

/**
 * The profile of someone who is not the user's friend (extras contactJid and friend_permit): the
 * name, unit and avatar from the contacts server, and a friend request with a note when the
 * person lets strangers add them (friend_permit 0); otherwise a notice that they do not.
 */
public class BaseNonFreindUserInfoActivity extends BaseFingerprintActivity {

    /**
     * Bound to the main looper so callbacks from other threads can post their view updates and
     * toasts here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String contactJid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_friend_user_info);
        contactJid = getIntent().getStringExtra("contactJid");
        // A missing extra reads as 0, so the request form is shown unless the extra holds another
        // value.
        boolean open = getIntent().getIntExtra("friend_permit", 0) == 0;
        findViewById(R.id.rl_nonfriend_back).setOnClickListener(v -> finish());
        findViewById(R.id.ll_nonfriend_add).setVisibility(open ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_nonfriend_refused).setVisibility(open ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_nonfriend_add).setOnClickListener(v -> applyFriend());
        // Started once per creation; until it answers, the name, unit and avatar views stay as the
        // layout left them.
        RuixinInstance.getInstance().getContactManager().getUserById(contactJid, new IResultCallback<ContactBean>() {
            @Override
            public void onResult(ContactBean contact) {
                // The views are updated only on the main thread, whatever thread delivered the
                // result.
                handler.post(() -> {
                    ((TextView) findViewById(R.id.tv_nonfriend_name)).setText(contact.getName());
                    ((TextView) findViewById(R.id.tv_nonfriend_org)).setText(contact.getOrgname());
                    ((PersonAvatarView) findViewById(R.id.pa_nonfriend_avatar)).showAvatar(contact.getAvatarUrl(), PersonAvatarView.AvatarState.USED);
                });
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                handler.post(() -> RFToast.show(BaseNonFreindUserInfoActivity.this, errorMessage));
            }
        });
    }

    /**
     * Checks the note, then asks the friends manager on the pool thread and toasts the outcome on
     * the main thread.
     */
    private void applyFriend() {
        // Trimmed, so a note of only spaces counts as empty and shows the "enter a note" toast
        // instead of sending.
        String note = ((EditText) findViewById(R.id.et_nonfriend_note)).getText().toString().trim();
        if (TextUtils.isEmpty(note)) {
            RFToast.show(this, getString(R.string.qsryyhfs));
            return;
        }
        // Read from the name view, so it is empty if the profile has not loaded yet.
        String name = ((TextView) findViewById(R.id.tv_nonfriend_name)).getText().toString();
        RuixinThreadPool.getPool().execute(() -> {
            String message;
            try {
                // true toasts the sent text, false the failed text; a thrown exception toasts its
                // own message instead.
                message = RuixinInstance.getInstance().getFriendsManager().applyFriend(contactJid, name, note)
                        ? getString(R.string.nonfriend_apply_sent) : getString(R.string.nonfriend_apply_failed);
            } catch (Exception e) {
                message = e.getMessage();
            }
            // An effectively final copy, because the lambda below cannot capture the reassigned
            // message.
            String shown = message;
            handler.post(() -> RFToast.show(this, shown));
        });
    }
}
