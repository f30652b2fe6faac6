/*
 * Lets the user pick a group member to mention by typing part of a name. Members are loaded on a
 * background thread, the current user is dropped, and the rest are kept in members. filter copies
 * matches into shown and their real names into the adapter, so list positions index shown. A tap
 * returns the member with result code 200 and closes the screen.
 */
package com.miveren.qixin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.miveren.qixin.R;
import com.miveren.qixin.module.manager.group.IGroup;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.service.aidl.bean.GroupMember;
import com.miveren.qixin.ui.base.BaseChatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a member of the group of the extra {@code groupId} by name to @mention: the pick comes
 * back with result code 200 and the extras {@code realNameSelected}, {@code userNameSelected}.
 */
public class RuiXinMentionSearchActivity extends BaseChatActivity {

    /**
     * Every member except the current user, filled once after loading; filter only reads it.
     */
    private final List<GroupMember> members = new ArrayList<>();
    /**
     * Kept parallel to the adapter rows: row i is shown.get(i), which the click handler depends
     * on.
     */
    private final List<GroupMember> shown = new ArrayList<>();
    private ArrayAdapter<String> names;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mention_search);
        names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = findViewById(R.id.mention_search_list);
        list.setAdapter(names);
        list.setOnItemClickListener((parent, view, position, id) -> {
            GroupMember member = shown.get(position);
            setResult(200, new Intent().putExtra("realNameSelected", member.getRealname())
                    .putExtra("userNameSelected", member.getUsername()));
            finish();
        });
        input = findViewById(R.id.mention_search_input);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });
        findViewById(R.id.mention_search_cancel).setOnClickListener(v -> finish());
        IGroup group = RuixinInstance.getInstance().getGroupManager().getGroup(getIntent().getStringExtra("groupId"), this);
        String me = RuixinInstance.getInstance().getRuixinAccount().userId();
        // The member list is read off the main thread. Only the additions to members and the call
        // to filter run back on the main thread.
        new Thread(() -> {
            try {
                List<GroupMember> all = group.Member2GroupMemberFromDB(group.getMemberList());
                runOnUiThread(() -> {
                    for (GroupMember member : all) {
                        // Compares user names with the account's userId, so the user cannot
                        // mention themselves.
                        if (!member.getUsername().equals(me)) {
                            members.add(member);
                        }
                    }
                    // Applies any text typed while the load was running.
                    filter();
                });
            } catch (Exception e) {
                // the members could not be had: nothing to pick
            }
        }).start();
    }

    private void filter() {
        // An empty query lists nobody rather than everyone.
        String text = input.getText().toString().trim();
        shown.clear();
        names.clear();
        for (GroupMember member : members) {
            // Matches a substring of the real name, or a substring of the sort key against the
            // upper-cased query. For example, "zh" becomes "ZH" and matches a sort key containing
            // "ZH".
            if (!text.isEmpty() && (member.getRealname().contains(text) || member.getSortKey().contains(text.toUpperCase()))) {
                shown.add(member);
                names.add(member.getRealname());
            }
        }
        names.notifyDataSetChanged();
    }
}
