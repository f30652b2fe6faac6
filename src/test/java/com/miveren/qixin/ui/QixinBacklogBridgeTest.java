/*
 * Checks the approval methods of the browser bridge through QixinBrowserBridgeTest.call, which
 * sends a page's imwebviewjs: call and parses the JSON answer. Each test first gets a logged-in
 * BrowserActivity from QixinBrowserBridgeTest.browser. Approval, rejection and global parameters
 * are read back through the same bridge. The attachment and return calls are checked through the
 * intents and the result the screen produces.
 */
package com.miveren.qixin.ui;

import static com.miveren.qixin.ui.QixinBrowserBridgeTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.ui.activity.AttaBrowserActivity;
import com.miveren.qixin.ui.activity.BrowserActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The backlog (approval) bridge against the stand-in backlog server. */
@RunWith(RobolectricTestRunner.class)
public class QixinBacklogBridgeTest {

    private static JSONObject protocol(BrowserActivity page, String flowId) throws Exception {
        // FlowID is pasted into the JSON text, so it must hold no quote; the flow's fields come
        // back nested under result.protocol.
        return call(page, "getAllVariate", "{\"FlowID\":\"" + flowId + "\"}").getJSONObject("result").getJSONObject("protocol");
    }

    @Test
    public void aPageApprovesAndRejects() throws Exception {
        BrowserActivity page = QixinBrowserBridgeTest.browser();
        assertEquals("部门审批", protocol(page, "F1001").getString("CurrentSteps"));

        // An empty Suggestion is accepted; RetCode 0 inside result marks the pass, after which the
        // flow's State reads approved.
        JSONObject approved = call(page, "updateSuggestionForPass", "{\"AuditBtnInfo\":\"1\",\"FlowID\":\"F1001\",\"Suggestion\":\"\"}");
        assertEquals("0", approved.getJSONObject("result").getString("RetCode"));
        assertEquals("approved", protocol(page, "F1001").getString("State"));

        call(page, "authBacklogBack", "{\"FlowID\":\"F1002\",\"Suggestion\":\"金额有误\"}");
        assertEquals("rejected", protocol(page, "F1002").getString("State"));
        // A flow id the earlier calls never touched, F9, fails at the top-level status rather than
        // through a RetCode in result.
        assertEquals("fail", call(page, "updateSuggestionForPass", "{\"AuditBtnInfo\":\"1\",\"FlowID\":\"F9\"}").getString("status"));
    }

    @Test
    public void aPageKeepsParametersOpensAnAttachmentAndReturns() throws Exception {
        BrowserActivity page = QixinBrowserBridgeTest.browser();
        call(page, "setGlobalParam", "{\"key\":\"form\",\"value\":{\"days\":2}}");
        // The value is a JSON object and comes back whole under result.form, so its days field
        // still reads 2.
        assertEquals(2, call(page, "getGlobalParams", "{}").getJSONObject("result").getJSONObject("form").getInt("days"));
        call(page, "clearGlobalParams", "{}");
        // isNull passes whether clearing removed form entirely or left it as null.
        assertTrue(call(page, "getGlobalParams", "{}").getJSONObject("result").isNull("form"));

        call(page, "downloadAttachment", "{\"FlowID\":\"F1001\",\"AttachId\":\"A1\",\"AttachName\":\"请假说明.txt\"}");
        Intent preview = QixinBrowserBridgeTest.started(page, AttaBrowserActivity.class.getName());
        // The preview is handed the attachment's file URL on the server, resolved from FlowID and
        // AttachId rather than from AttachName.
        assertEquals("http://127.0.0.1:18080/backlog/files/leave.txt", preview.getStringExtra("attachmentUrl"));

        call(page, "returnBacklog", "{\"isRefresh\":\"1\",\"FlowID\":\"F1001\"}");
        // isRefresh 1 finishes the screen with RESULT_OK and hands the FlowID back to the caller
        // as the msg extra.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("F1001", shadowOf(page).getResultIntent().getStringExtra("msg"));
    }
}
