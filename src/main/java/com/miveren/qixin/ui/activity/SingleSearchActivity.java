/*
 * Searches people by name and lists each as name plus organisation. A search runs on the
 * keyboard's search action, or on open with the keyword extra. The lookup runs on
 * RuixinThreadPool, and its results replace both found and the adapter on the UI thread so rows
 * stay aligned with found. A tap opens the person's profile through ARouter or, when pickForShare
 * is set, loads the person's card and posts a sticky StickyEvent with the user id. Both paths
 * close the screen.
 */
package com.miveren.qixin.ui.activity;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.qixin.R;
import com.miveren.qixin.module.eventbus.StickyEvent;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.subapps.contacts.bean.ContactBean;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.rfutils.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the company's people by name (InterfaceUtil builds its intent). A tap opens the
 * person's profile, or with {@code pickForShare} hands the person to the share screen.
 */
public class SingleSearchActivity extends BaseFingerprintActivity {

    /**
     * Kept parallel to the adapter rows: row i shows found.get(i).
     */
    private final List<ContactBean> found = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_search);
        EditText edit = findViewById(R.id.single_search_edit);
        ListView list = findViewById(R.id.single_search_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        edit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(v.getText().toString().trim());
            }
            // Returning false leaves the action to the default handling as well.
            return false;
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            String userId = found.get(position).getLogin_id();
            if (getIntent().getBooleanExtra("pickForShare", false)) {
                // the share screen reads the person's card from the local store
                RuixinThreadPool.getPool().execute(() -> {
                    try {
                        // The card is fetched before the event is posted, so the receiver can read
                        // it from the local store. If fetching fails, the error is logged and the
                        // event is still posted.
                        RuixinInstance.getInstance().getVCardManager().getUserInfo(userId);
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                    // The event is sticky, so a subscriber that registers after this screen has
                    // finished still receives it.
                    EventBus.getDefault().postSticky(new StickyEvent(userId));
                });
            } else {
                ARouter.getInstance().build(ARouterConfig.getUserInfoActivityRouter()).withString("contactJid", userId).navigation(this);
            }
            // The screen closes immediately, while the background task carries on in the pool.
            finish();
        });
        String keyword = getIntent().getStringExtra("keyword");
        if (keyword != null && !keyword.isEmpty()) {
            edit.setText(keyword);
            search(keyword);
        }
    }

    private void search(String name) {
        // A blank query is ignored and the previous results stay on screen.
        if (name.isEmpty()) {
            return;
        }
        RuixinThreadPool.getPool().execute(() -> {
            List<ContactBean> result = new ArrayList<>();
            try {
                // If the lookup fails, result stays an empty list, and the empty view is then
                // shown.
                result = RuixinInstance.getInstance().getContactManager().getUsersByName(name);
            } catch (Exception e) {
                LogUtils.e(e);
            }
            // result is reassigned, so it is copied into an effectively final variable that the
            // lambda can capture.
            List<ContactBean> people = result;
            runOnUiThread(() -> {
                found.clear();
                found.addAll(people);
                adapter.clear();
                for (ContactBean person : people) {
                    // A null organisation prints as nothing after the two spaces that follow the
                    // name.
                    adapter.add(person.getName() + "  " + (person.getOrgname() == null ? "" : person.getOrgname()));
                }
                findViewById(R.id.single_search_empty).setVisibility(people.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
            });
        });
    }
}
