package com.miveren.qixin.module.manager.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.QixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.RosterEntity;
import com.miveren.qixin.subapps.contacts.bean.ContactBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.ImRelay;

/** Contacts, follows and friends of zhangsan (the app), with lisi as a second user. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * lisi's relay session handle, replaced before each test.
     */
    private String lisi;

    /**
     * Before each test, starts the app, logs zhangsan in (requiring "ok") and opens lisi's relay
     * session.
     */
    @Before
    public void connect() throws Exception {
        QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        lisi = ImRelay.openSession("lisi");
    }

    /** An action of the RuiXin API made by lisi's client. */
    public static JSONObject asLisi(String method, String requestData) throws Exception {
        // Posts the form fields method and request_data to the stub's /ruixin endpoint with a new
        // OkHttpClient. The JSON reply is parsed while the response is still open;
        // try-with-resources closes it.
        Request request = new Request.Builder().url("http://127.0.0.1:18080/ruixin")
                .post(new FormBody.Builder().add("method", method).add("request_data", requestData).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** The first body with this event that lisi's client gets within 15 s (a loaded machine is slow), or null. */
    public static JSONObject received(String session, String event) throws InterruptedException {
        // Deadline is 15 000 ms from the first call. Each round asks the relay for messages,
        // waiting up to 500 ms, so a quiet session loops about 30 times before returning null.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            for (JSONObject m : ImRelay.receive(session, 500)) {
                // Each relay message carries the body as a JSON string under "content".
                // Non-matching bodies are not kept, so a later call for them will not see them
                // again.
                JSONObject body = JSON.parseObject(m.getString("content"));
                if (event.equals(body.getString("event"))) {
                    return body;
                }
            }
        }
        return null;
    }

    /**
     * Of the seeded users, only lisi's name contains "李", so exactly one match is expected. The
     * card lookup returns lisi's cellphone.
     */
    @Test
    public void usersAreFoundByNameAndIdWithTheirCards() throws Exception {
        ContactManager contacts = RuixinInstance.getInstance().getContactManager();
        List<ContactBean> found = contacts.getUsersByName("李");
        assertEquals(1, found.size());
        assertEquals("lisi", found.get(0).getLogin_id());
        assertEquals("李四", contacts.getUserById("lisi").getName());
        assertEquals("13800000002", RuixinInstance.getInstance().getVCardManager().getUserInfo("lisi").getCellphone());
    }

    /**
     * zhangsan's default organisation is "o1", and its member list contains both users. Collecting
     * it and removing it again must leave the collected list empty.
     */
    @Test
    public void myDepartmentListsItsPeopleAndIsCollected() throws Exception {
        ContactManager contacts = RuixinInstance.getInstance().getContactManager();
        List<com.miveren.qixin.service.service.aidl.bean.OrganizationBean> mine = contacts.fetchAndUpdateDefaultOrgs();
        String org = mine.get(0).getOrg_id();
        assertEquals("o1", org);
        String people = contacts.getUsersByOrgid(org, "").getResultDataString();
        assertTrue(people, people.contains("lisi") && people.contains("zhangsan"));

        assertTrue(contacts.addCollectOrg(org));
        assertEquals(org, contacts.fetchAndUpdateCollectOrgs("contacts").get(0).getOrg_id());
        assertTrue(contacts.delCollectOrg(org));
        assertTrue(contacts.fetchAndUpdateCollectOrgs("contacts").isEmpty());
    }

    /**
     * Expects an empty roster before the add, since after adding lisi exactly one entry is listed.
     * Deleting returns the count to zero.
     */
    @Test
    public void followedContactsAreAddedListedAndRemoved() throws Exception {
        RosterManager roster = RuixinInstance.getInstance().getRosterManager();
        assertTrue(roster.addRoster("lisi"));
        List<RosterEntity> followed = roster.getRosters();
        assertEquals(1, followed.size());
        assertEquals("李四", followed.get(0).getRealname());
        assertTrue(roster.hasRoster("lisi"));
        assertTrue(roster.delRoster("lisi"));
        assertEquals(0, roster.getRosters().size());
    }

    /**
     * lisi asks to be zhangsan's friend through the API. zhangsan's local new-friend count must
     * rise by one, and his acceptance must reach lisi as a confirmFriend event naming zhangsan.
     */
    @Test
    public void aFriendRequestArrivesAndItsConfirmationReachesThePetitioner() throws Exception {
        FriendsManager friends = RuixinInstance.getInstance().getFriendsManager();
        // The count is read first, so the wait checks a rise of one rather than an absolute number
        // left by earlier runs.
        int before = friends.getNewFriendNumberFromLocal();
        assertTrue(asLisi("ruixin.contacts.user.applyfriend",
                "{\"user_id\":\"lisi\",\"friend_id\":\"zhangsan\",\"description\":\"我是李四\"}").getBooleanValue("success"));
        QixinApp.await(() -> friends.getNewFriendNumberFromLocal() == before + 1);
        assertTrue(friends.addFriend("lisi"));
        JSONObject confirm = received(lisi, "confirmFriend@rx.contacts");
        assertNotNull(confirm);
        assertEquals("zhangsan", confirm.getJSONObject("data").getString("confirmerLoginId"));
        List<com.miveren.qixin.module.model.FriendBean> mine = RuixinInstance.getInstance().getRestfulApi().getContactApi()
                .getFriends("contact", "zhangsan");
        // The last friend row returned must have status "agree" after the acceptance.
        assertEquals("agree", mine.get(mine.size() - 1).getStatus());
    }
}
