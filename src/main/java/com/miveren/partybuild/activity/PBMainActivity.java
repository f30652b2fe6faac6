/*
 * Keeps the four tab fragments in an array indexed like TAB_IDS and tagged with their index. This
 * lets a recreated activity find the fragments the fragment manager restored instead of adding
 * duplicates. showTab hides the current tab and shows the chosen one, creating it on first use. A
 * pending page can arrive in three ways: in the starting intent, in a later one through
 * onNewIntent, or in the result of request 1002. openParams reads it from the "params" extra and
 * hands it to the browser.
 */
package com.miveren.partybuild.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.partybuild.R;
import com.miveren.partybuild.fragment.PBMainFragmentV2;
import com.miveren.partybuild.fragment.PBManagementFragmentV2;
import com.miveren.partybuild.fragment.PBMineFragmentV2;
import com.miveren.partybuild.fragment.PBServiceFragmentV2;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;
import com.miveren.qixin.utils.constant.PBConstant;
import com.miveren.qixin.utils.global.ARouterConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen (route /pb/PBMainActivity), logged in or not: the home, service, study and mine
 * tabs, switched by hide and show so that each keeps its page (the tabs rely on onHiddenChanged),
 * and the "+" menu that opens the chat lists. A page that waited for a login comes as the "params"
 * extra (JSON url_open, name, supportAutorotate), from the login screen or as the result of a
 * login that a tab started for request 1002, and opens in the browser.
 */
public class PBMainActivity extends BaseFingerprintActivity implements View.OnClickListener {

    /**
     * Serves as both the request code and the result code that means the login went through.
     */
    private static final int REQUEST_LOGIN = 1002;
    private static final int[] TAB_IDS = {R.id.pb_main_tab_home, R.id.pb_main_tab_service,
            R.id.pb_main_tab_study, R.id.pb_main_tab_mine};

    /**
     * Filled by the tag lookup after recreation, otherwise filled by showTab the first time each
     * tab is shown.
     */
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    /**
     * -1 means this activity instance has not shown any tab yet.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pb_activity_main);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.pb_main_add).setOnClickListener(this);
        for (int i = 0; i < TAB_IDS.length; i++) {
            // After recreation, finds the fragments added earlier under the tags "0" to "3". Tabs
            // never created stay null.
            tabs[i] = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
        }
        showTab(0);
        // A page waiting for login opens on top of the home tab.
        openParams(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it rather than the one the
        // activity started with.
        setIntent(intent);
        openParams(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000032 means the login screen was closed: nothing opens.
        if (requestCode == REQUEST_LOGIN && resultCode == REQUEST_LOGIN) {
            // Reached only when both the request code and the result code are 1002. The page comes
            // in the result's "params" extra.
            openParams(data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pb_main_add) {
            showChatMenu(v);
            return;
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Tapping the tab already shown changes nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(tabs[currentTab]);
        } else {
            // With no current tab, every restored tab other than the target is hidden, so only the
            // chosen tab is visible.
            for (int i = 0; i < tabs.length; i++) {
                if (i != index && tabs[i] != null) {
                    transaction.hide(tabs[i]);
                }
            }
        }
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
            // The tag is the index, so onCreate can find this fragment again after recreation.
            transaction.add(R.id.pb_main_content, tabs[index], String.valueOf(index));
        } else {
            transaction.show(tabs[index]);
        }
        // Allowing state loss lets a switch commit even after the activity's state has been saved.
        // A switch committed that late may be lost if the activity is then recreated.
        transaction.commitAllowingStateLoss();
        currentTab = index;
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Marks only the chosen tab's button as selected.
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }

    /** Home (a sonic web page), service (sub-app grid or web tab), study, mine. */
    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new PBMainFragmentV2();
            case 1:
                return new PBServiceFragmentV2();
            case 2:
                return new PBManagementFragmentV2();
            default:
                return new PBMineFragmentV2();
        }
    }

    /** The "+" menu: the recent chats, groups or official accounts, each in PBChatListActivity. */
    private void showChatMenu(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.getMenu().add(0, 0, 0, R.string.duihua);
        menu.getMenu().add(0, 1, 1, R.string.taolunzu);
        menu.getMenu().add(0, 2, 2, R.string.gongzhonghao);
        menu.setOnMenuItemClickListener(item -> {
            // The item id indexes both arrays: 0 is recent chats, 1 is groups, 2 is official
            // accounts. The order must match the ids given in the add calls above.
            String[] types = {PBConstant.PB_POPUP_MENU_CHAT_TYPE, PBConstant.PB_POPUP_MENU_GROUP_TYPE,
                    PBConstant.PB_POPUP_MENU_PUBSUB_TYPE};
            RuixinMessage.ChatType[] chatTypes = {RuixinMessage.ChatType.COMMON,
                    RuixinMessage.ChatType.GROUP, RuixinMessage.ChatType.PUBSUB};
            ARouter.getInstance().build(ARouterConfig.getChatListActivityRouter())
                    .withString("popupMenuType", types[item.getItemId()])
                    .withInt("chatType", chatTypes[item.getItemId()].getIndex())
                    .navigation(this);
            return true;
        });
        menu.show();
    }

    private void openParams(Intent intent) {
        // A null intent, such as a result without data, or a missing or empty extra opens nothing.
        String params = intent == null ? null : intent.getStringExtra("params");
        if (params == null || params.isEmpty()) {
            return;
        }
        try {
            JSONObject page = new JSONObject(params);
            Bundle bundle = new Bundle();
            bundle.putString("path", page.optString("url_open"));
            bundle.putString("subappTitle", page.optString("name"));
            // When the key is absent the value defaults to "0". For example, {"url_open": "…",
            // "name": "X"} opens with supportAutorotate "0", and a missing url_open or name
            // becomes "".
            bundle.putString("supportAutorotate", page.has("supportAutorotate") ? page.optString("supportAutorotate") : "0");
            BrowserActivityIntentUtils.intent(this, bundle);
        } catch (JSONException e) {
            // Malformed JSON is only logged, and no page opens.
            e.printStackTrace();
        }
    }
}
