package com.miveren.qixin.module.manager.pubsub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.PubSubAttention;
import com.miveren.qixin.storage.db.entity.PubSubEntity;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import stubserver.PubSubApi;

/** zhangsan's official accounts against the stand-in server: he follows "pb-voice" from the seed. */
@RunWith(RobolectricTestRunner.class)
public class OfficialAccountTest {

    /**
     * The official-account manager of the shared instance, fetched after login in each test.
     */
    private IRuixinPubSubManager pubsub;

    @Before
    public void login() throws Exception {
        QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        pubsub = RuixinInstance.getInstance().getPubSubManager();
    }

    /** Waits for what a callback form of the manager answers. */
    private static <T> T answer(Consumer<IResultCallback<T>> call) throws Exception {
        AtomicReference<Object> outcome = new AtomicReference<>();
        call.accept(new IResultCallback<T>() {
            @Override
            public void onResult(T result) {
                outcome.set(result);
            }

            @Override
            public void onError(int code, String message) {
                outcome.set(new AssertionError(code + " " + message));
            }
        });
        QixinApp.await(() -> outcome.get() != null);
        if (outcome.get() instanceof AssertionError) {
            throw (AssertionError) outcome.get();
        }
        @SuppressWarnings("unchecked") T result = (T) outcome.get();
        return result;
    }

    @Test
    public void followedAccountsSearchInfoHistoryAndInteractions() throws Exception {
        // The seeded follow list must start with "pb-voice".
        List<PubSubAttention> followed = answer(cb -> pubsub.getAttentionListByHttps(-1, 0, cb));
        assertEquals("pb-voice", followed.get(0).getAttentionNodeId());
        List<PubSubEntity> found = answer(cb -> pubsub.getSearchListByHttps("安全", -1, cb));
        assertEquals("安全生产", found.get(0).getNodeName());
        // getPubSubInfo is called through the PubSubManager class, so the instance returned by the
        // shared manager must be one.
        assertEquals("党建工作动态", ((PubSubManager) pubsub).getPubSubInfo("pb-voice").getDescription());
        List<BaseChatMessage> history = answer(cb -> pubsub.getHistoryInfoByHttps("pb-voice", 1, 10, cb));
        assertTrue(history.get(0).getTextMsgContent().getMessageText().contains("欢迎关注党建之声"));

        // Sending the keyword "学习" must bring a reply whose content mentions "学习园地".
        List<RuixinInteractiveBean> reply = pubsub.keywordInteraction("pb-voice", 0, "学习", null, null);
        assertTrue(String.valueOf(reply.get(0).getInteractiveMap().get("content")).contains("学习园地"));
        // "pb-voice" must have exactly two menu entries.
        assertEquals(2, ((PubSubManager) pubsub).pubsubMenuInteraction("pb-voice").size());
        assertEquals("本周动态", pubsub.pullDynamicMenu("m-news").get(0).getInteractiveMap().get("title"));
        // The click count for the menu item comes back as the result string "1".
        assertEquals("1", pubsub.clickStatistics("pb-voice", "m-news").getResultDataString());
    }

    /**
     * Subscribing to "safety" must make a pushed item arrive in local storage. The push is
     * receipted and counted unread together with the welcome line. Unsubscribing must clear the
     * follow.
     */
    @Test
    public void aSubscribedAccountsPushIsStoredAndReceiptedUntilUnsubscribed() throws Exception {
        assertEquals(Integer.valueOf(1), OfficialAccountTest.<Integer>answer(cb -> pubsub.subscriptionModify("safety", true, cb)));
        assertTrue(pubsub.isPubsubAttentioned("safety"));
        String user = RuixinInstance.getInstance().getRuixinAccount().userId();
        // Publishing returns the item id, and the wait looks for a stored message whose first
        // content item has that id.
        String itemId = PubSubApi.publish("safety", "今日安全提示", "高空作业系好安全带");
        QixinApp.await(() -> pubsub.queryAllMessageByNodeId(user, "safety").stream().anyMatch(m ->
                m.getPubsubMsgContents() != null && !m.getPubsubMsgContents().isEmpty()
                        && itemId.equals(m.getPubsubMsgContents().get(0).getItemId())));
        // The stub's receipt count for the item must be 2.
        assertEquals(Integer.valueOf(2), PubSubApi.receipt(user, itemId));
        // the welcome line written on subscribing, and the push
        assertEquals(2, pubsub.getPubsubUnReadNum("safety"));
        assertTrue(pubsub.queryAllMessageByNodeId(user, "safety").stream().anyMatch(m -> m.getTextMsgContent() != null
                && "您好，欢迎关注安全生产。".equals(m.getTextMsgContent().getMessageText())));

        OfficialAccountTest.<Integer>answer(cb -> pubsub.subscriptionModify("safety", false, cb));
        assertTrue(!pubsub.isPubsubAttentioned("safety"));
    }
}
