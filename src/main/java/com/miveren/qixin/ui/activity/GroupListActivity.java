/*
 * Shows the user's groups and reloads them from the group manager each time the screen starts.
 * show replaces the shared groups list on the UI thread and switches the empty view. A tap opens
 * the group chat with the group's id, its name and this class's simple name as the origin.
 */
package com.miveren.qixin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.GroupInfo;
import com.miveren.qixin.ui.adapter.GroupListAdapter;
import com.miveren.qixin.ui.base.BaseActivity;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/** The user's groups (title from the extra {@code title}); a tap opens the group's chat. */
public class GroupListActivity extends BaseActivity {

    private final List<GroupInfo> groups = new ArrayList<>();
    private GroupListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.group_list_title)).setText(title != null ? title : getString(R.string.createdGroups));
        findViewById(R.id.group_list_back).setOnClickListener(v -> finish());
        adapter = new GroupListAdapter(this, groups);
        ListView list = findViewById(R.id.group_list);
        list.setAdapter(adapter);
        // Positions index groups directly, since the adapter was built on the same list.
        list.setOnItemClickListener((parent, view, position, id) -> {
            GroupInfo group = groups.get(position);
            Intent intent = new Intent(this, RuiXinGroupChatActivity.class);
            intent.putExtra("username", group.getGroup_id());
            intent.putExtra("displayName", group.getGroup_name());
            intent.putExtra("groupOrigin", GroupListActivity.class.getSimpleName());
            startActivity(intent);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs in onStart, so returning from a chat reloads the list.
        RuixinInstance.getInstance().getGroupManager().getGroupList(new IResultCallback<List<GroupInfo>>() {
            @Override
            public void onResult(List<GroupInfo> result) {
                runOnUiThread(() -> show(result));
            }

            @Override
            public void onError(int code, String message) {
                // An error is shown as an empty result: the list is cleared and the empty view
                // appears, with no message.
                runOnUiThread(() -> show(null));
            }
        });
    }

    /**
     * Called only on the UI thread. A null result means failure and leaves the list empty.
     */
    private void show(List<GroupInfo> result) {
        groups.clear();
        if (result != null) {
            groups.addAll(result);
        }
        adapter.notifyDataSetChanged();
        findViewById(R.id.group_list_empty).setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
