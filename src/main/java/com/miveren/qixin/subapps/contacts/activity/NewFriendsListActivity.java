/*
 * Lists the friend requests and their answers. Opening the screen clears the unread count first
 * and then loads the list. The result is copied into the one list the adapter shares, so notifying
 * the adapter is enough to redraw it.
 */
package com.miveren.qixin.subapps.contacts.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.miveren.qixin.R;
import com.miveren.qixin.module.model.FriendBean;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.subapps.contacts.adapter.NewFriendsListAdapter;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/** The friend requests sent to the user (and the answers to theirs), to agree or refuse; opening it reads them all. */
public class NewFriendsListActivity extends BaseFingerprintActivity {

    /**
     * The same instance is handed to the adapter, so it must be changed in place and never
     * replaced.
     */
    private final List<FriendBean> requests = new ArrayList<>();
    private NewFriendsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friends_list);
        findViewById(R.id.new_friends_back).setOnClickListener(v -> finish());
        ListView list = findViewById(R.id.new_friends_list);
        adapter = new NewFriendsListAdapter(this, requests);
        list.setAdapter(adapter);
        // Cleared as the screen opens, before the list has loaded and whether or not loading
        // succeeds.
        RuixinInstance.getInstance().getFriendsManager().clearNewFriendUnreadNumber();
        RuixinInstance.getInstance().getFriendsManager().getFriendsList(new IResultCallback<List<FriendBean>>() {
            @Override
            public void onResult(List<FriendBean> result) {
                // The list and the views are changed only on the UI thread, since the callback
                // thread is not known here.
                runOnUiThread(() -> {
                    requests.clear();
                    // A null result is treated as no requests, so the empty view shows.
                    if (result != null) {
                        requests.addAll(result);
                    }
                    findViewById(R.id.new_friends_empty).setVisibility(requests.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
                    adapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onError(int code, String message) {
                // On error the list is left as it was, empty on first load, and the empty view is
                // shown.
                runOnUiThread(() -> findViewById(R.id.new_friends_empty).setVisibility(android.view.View.VISIBLE));
            }
        });
    }
}
