/*
 * Tests the UAF transport in two halves: sending a request intent when no client is there to
 * answer, and decoding the intents a client sends back. Both halves check the resulting FidoStatus
 * and message.
 */
package com.ixdario.appsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.ixdario.appsdk.commlib.IntentResponseDecoder;
import com.ixdario.appsdk.commlib.UafCommunicationClient;
import com.ixdario.appsdk.commlib.api.ClientResponse;
import com.ixdario.appsdk.commlib.api.FidoStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The UAF transport: a request intent out, the client's response intent decoded. */
@RunWith(RobolectricTestRunner.class)
public class UafCommunicationClientTest {

    @Test
    public void requestWithoutAUafClientAnswersAppNotFound() {
        AtomicReference<ClientResponse> answer = new AtomicReference<>();
        Intent request = new Intent("org.fidoalliance.intent.FIDO_OPERATION")
                .putExtra("UAFIntentType", "UAF_OPERATION").putExtra("message", "{\"uafProtocolMessage\":\"[]\"}");

        // The assertions read the answer right after sendRequest returns, so the test requires the
        // callback to run before then when no app takes the intent.
        new UafCommunicationClient(RuntimeEnvironment.getApplication()).sendRequest("uaf", request, answer::set);

        assertEquals(FidoStatus.APP_NOT_FOUND, answer.get().fidoStatus);
        // A request that found no client carries no message, only the status.
        assertNull(answer.get().message);
    }

    @Test
    public void responseIntentGivesStatusAndMessage() {
        // The decoder reads the "errorCode" extra as a short, so the test puts it as one.
        ClientResponse ok = IntentResponseDecoder.decode(new Intent()
                .putExtra("errorCode", (short) 0).putExtra("message", "{\"uafProtocolMessage\":\"[{}]\"}"));
        assertEquals(FidoStatus.SUCCESS, ok.fidoStatus);
        assertEquals("{\"uafProtocolMessage\":\"[{}]\"}", ok.message);

        // The test expects these code-to-status pairs: 0 gives SUCCESS, 5 gives NO_MATCH, 19 gives
        // KEY_INVALID_PERMANENTLY and 42 gives PROTOCOL_ERROR.
        assertEquals(FidoStatus.NO_MATCH, IntentResponseDecoder.decode(new Intent().putExtra("errorCode", (short) 5)).fidoStatus);
        assertEquals(FidoStatus.KEY_INVALID_PERMANENTLY, IntentResponseDecoder.decode(new Intent().putExtra("errorCode", (short) 19)).fidoStatus);
        assertEquals(FidoStatus.PROTOCOL_ERROR, IntentResponseDecoder.decode(new Intent().putExtra("errorCode", (short) 42)).fidoStatus);
        // An intent with no errorCode extra at all decodes to FAILED.
        assertEquals(FidoStatus.FAILED, IntentResponseDecoder.decode(new Intent()).fidoStatus);
    }
}
