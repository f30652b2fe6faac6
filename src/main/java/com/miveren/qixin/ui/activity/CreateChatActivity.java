/*
 * Loads the roster asynchronously into a multiple-choice list, leaving out the contact the screen
 * was opened for. On submit it builds the member list with that contact first and the checked
 * roster entries after it. The group manager then creates the group. On success the screen opens
 * the group chat and closes; a failure of either call shows as a toast on the UI thread.
 */
package com.miveren.qixin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.GroupInfo;
import com.miveren.qixin.storage.db.entity.RosterEntity;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.ui.base.BaseActivity;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a group chat with the contact of the extras {@code contactJid} / {@code contactInfo}
 * and the followed contacts ticked in the list, then opens it.
 */
public class CreateChatActivity extends BaseActivity {

    /**
     * Roster entries are kept in the same order as the adapter's names, so one list position
     * indexes both. They are filled only on the UI thread.
     */
    private final List<RosterEntity> rosters = new ArrayList<>();
    private ArrayAdapter<String> names;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_chat);
        names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        list = findViewById(R.id.create_chat_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(names);
        findViewById(R.id.create_chat_back).setOnClickListener(v -> finish());
        findViewById(R.id.create_chat_submit).setOnClickListener(v -> create());
        String contactJid = getIntent().getStringExtra("contactJid");
        // Loading is asynchronous; until it returns the list is empty, and create adds only the
        // contact.
        RuixinInstance.getInstance().getRosterManager().getRosters(new IResultCallback<List<RosterEntity>>() {
            @Override
            public void onResult(List<RosterEntity> result) {
                // Switches to the UI thread before changing rosters and the adapter, which create
                // also reads there.
                runOnUiThread(() -> {
                    for (RosterEntity roster : result) {
                        // Skips the contact who is added as the first member anyway, so that
                        // person cannot appear twice.
                        if (!roster.getUsername().equals(contactJid)) {
                            rosters.add(roster);
                            names.add(roster.getRealname());
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(() -> RFToast.show(CreateChatActivity.this, message));
            }
        });
    }

    private void create() {
        List<UserInfo> members = new ArrayList<>();
        // contactInfo is used only for the name. When it or its name is missing, the jid stands
        // in: contact "a@x" with no info is named "a@x".
        UserInfo contact = (UserInfo) getIntent().getSerializableExtra("contactInfo");
        String contactJid = getIntent().getStringExtra("contactJid");
        UserInfo first = new UserInfo();
        first.setLoginid(contactJid);
        first.setRealName(contact != null && contact.getRealName() != null ? contact.getRealName() : contactJid);
        members.add(first);
        // Checked positions map onto rosters by index, because names were added in the same order.
        for (int i = 0; i < rosters.size(); i++) {
            if (list.isItemChecked(i)) {
                UserInfo one = new UserInfo();
                one.setLoginid(rosters.get(i).getUsername());
                one.setRealName(rosters.get(i).getRealname());
                members.add(one);
            }
        }
        // On success the new group's id and name open the chat screen with the same extras
        // GroupListActivity uses, and this screen closes.
        RuixinInstance.getInstance().getGroupManager().createGroup(members, null, new IResultCallback<GroupInfo>() {
            @Override
            public void onResult(GroupInfo group) {
                runOnUiThread(() -> {
                    startActivity(new Intent(CreateChatActivity.this, RuiXinGroupChatActivity.class)
                            .putExtra("username", group.getGroup_id()).putExtra("displayName", group.getGroup_name()));
                    finish();
                });
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(() -> RFToast.show(CreateChatActivity.this, message));
            }
        });
    }
}
