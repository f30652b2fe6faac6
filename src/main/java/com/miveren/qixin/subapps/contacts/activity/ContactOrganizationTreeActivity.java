/*
 * Lists the people of the department named in the intent extras. The orgId extra is fetched on the
 * pool thread and parsed into ContactBeans. The names are put into a simple list, and a tap opens
 * that person's profile through the router. The people list and the adapter rows are replaced
 * together, so a row position also indexes the person it shows.
 */
package com.miveren.qixin.subapps.contacts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.subapps.contacts.bean.ContactBean;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.rfutils.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/** The people of one department (extras orgId, orgName); a tap opens the person's profile. */
public class ContactOrganizationTreeActivity extends BaseFingerprintActivity {

    /**
     * Kept in the same order as the adapter's name rows, so the click handler can look up a tapped
     * row by its position.
     */
    private final List<ContactBean> people = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_organization_tree);
        findViewById(R.id.org_tree_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.org_tree_title)).setText(getIntent().getStringExtra("orgName"));
        ListView list = findViewById(R.id.org_tree_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // Passes the tapped person's login id as contactJid to the user-info route.
        list.setOnItemClickListener((parent, view, position, id) -> ARouter.getInstance()
                .build(ARouterConfig.getUserInfoActivityRouter()).withString("contactJid", people.get(position).getLogin_id()).navigation(this));
        String orgId = getIntent().getStringExtra("orgId");
        // The contact request and the parsing run off the main thread; only the view updates below
        // go back to it.
        RuixinThreadPool.getPool().execute(() -> {
            List<ContactBean> found = new ArrayList<>();
            try {
                // Any failure, in the request or in the parsing, is logged and leaves the list
                // empty, so the screen shows its empty view and no error.
                found = JSON.parseArray(RuixinInstance.getInstance().getContactManager().getUsersByOrgid(orgId, "").getResultDataString(), ContactBean.class);
            } catch (Exception e) {
                LogUtils.e(e);
            }
            // A null result from the parse is treated as no people.
            List<ContactBean> shown = found == null ? new ArrayList<>() : found;
            // people and the adapter are refilled in one UI-thread step, so a tap can never see
            // them out of step.
            runOnUiThread(() -> {
                people.clear();
                people.addAll(shown);
                adapter.clear();
                for (ContactBean person : shown) {
                    adapter.add(person.getName());
                }
                // The empty view is shown only when no person was found.
                findViewById(R.id.org_tree_empty).setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
            });
        });
    }
}
