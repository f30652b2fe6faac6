/*
 * Exercises the new-friend request screen and the organisation tree screen with one user logged in
 * and a second user's IM session opened on the stub relay. openRequests has that second user send
 * a friend request over the contacts service, opens the request list and waits for its single row;
 * row lays the list out at a fixed size so the first row view exists. One test agrees to one
 * request and refuses another, checking toasts, the relayed confirm message, the roster and the
 * empty state; the other checks the names a department lists.
 */
package com.miveren.qixin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.R;
import com.miveren.qixin.module.manager.contact.ContactsTest;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.RosterEntity;
import com.miveren.qixin.subapps.contacts.activity.NewFriendsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ImRelay;

/** New-friend requests and a department's people. */
@RunWith(RobolectricTestRunner.class)
public class QixinContactScreensTest {

    /**
     * Handle from ImRelay.openSession, used to read what the relay delivered to the requesting
     * user.
     */
    private String lisi;

    @Before
    public void loggedIn() throws Exception {
        QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        lisi = ImRelay.openSession("lisi");
    }

    private static View row(ListView list) {
        // ListView only creates row views on layout; measuring and laying out at 1080 by 1920
        // gives getChildAt(0) the first row, so call it again after each data change.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    private ListView openRequests() throws Exception {
        // Sent as the other user, from that user to the logged-in one, so the request lands in the
        // logged-in user's list.
        assertTrue(ContactsTest.asLisi("ruixin.contacts.user.applyfriend",
                "{\"user_id\":\"lisi\",\"friend_id\":\"zhangsan\",\"description\":\"我是李四\"}").getBooleanValue("success"));
        NewFriendsListActivity screen = Robolectric.buildActivity(NewFriendsListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.new_friends_list);
        // Waits for exactly one pending row, whose agree button must be visible.
        QixinApp.await(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, row(list).findViewById(R.id.agree_btn).getVisibility());
        return list;
    }

    @Test
    public void anAgreedRequestMakesAFavouriteAndARefusedOneIsGone() throws Exception {
        ListView list = openRequests();
        row(list).findViewById(R.id.agree_btn).performClick();
        // tapDialogButton from the settings tests presses the confirm button of the dialog the
        // click opened.
        QixinSettingsScreensTest.tapDialogButton("确认");
        QixinApp.await(() -> "已同意该申请".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNotNull(ContactsTest.received(lisi, "confirmFriend@rx.contacts"));
        // Effectively final copy for the lambda below, since list is reassigned later.
        ListView agreed = list;
        QixinApp.await(() -> View.VISIBLE == row(agreed).findViewById(R.id.apply_friend_passed_textview).getVisibility());
        // Waits until the requester appears among the roster entries, matched by username.
        QixinApp.await(() -> {
            for (RosterEntity follow : RuixinInstance.getInstance().getRosterManager().getRosters()) {
                if ("lisi".equals(follow.getUsername())) {
                    return true;
                }
            }
            return false;
        });

        // A second request goes through the same path and is refused this time.
        list = openRequests();
        row(list).findViewById(R.id.refuse_btn).performClick();
        QixinSettingsScreensTest.tapDialogButton("确认");
        QixinApp.await(() -> "已拒绝该申请".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Refusing removes the row at once; a newly built screen must show the empty view, and the
        // locally kept new-friend count must be 0.
        assertEquals(0, list.getAdapter().getCount());
        NewFriendsListActivity again = Robolectric.buildActivity(NewFriendsListActivity.class).setup().get();
        QixinApp.await(() -> again.findViewById(R.id.new_friends_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, RuixinInstance.getInstance().getFriendsManager().getNewFriendNumberFromLocal());
    }

    @Test
    public void aDepartmentListsItsPeople() throws Exception {
        // Opens the tree for org "o1" with its name passed as the title extra.
        android.app.Activity tree = Robolectric.buildActivity(com.miveren.qixin.subapps.contacts.activity.ContactOrganizationTreeActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.miveren.qixin.subapps.contacts.activity.ContactOrganizationTreeActivity.class)
                        .putExtra("orgId", "o1").putExtra("orgName", "党建办公室")).setup().get();
        assertEquals("党建办公室", ((android.widget.TextView) tree.findViewById(R.id.org_tree_title)).getText().toString());
        ListView people = tree.findViewById(R.id.org_tree_list);
        // Waits for two people; items are compared as objects, so the adapter's items must be the
        // name strings themselves.
        QixinApp.await(() -> people.getAdapter().getCount() == 2);
        java.util.List<Object> names = new java.util.ArrayList<>();
        for (int i = 0; i < 2; i++) {
            names.add(people.getAdapter().getItem(i));
        }
        assertTrue(names.contains("张三") && names.contains("李四"));
    }
}
