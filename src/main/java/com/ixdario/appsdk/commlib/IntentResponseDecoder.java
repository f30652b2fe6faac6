package com.ixdario.appsdk.commlib;

import android.content.Intent;

import com.ixdario.appsdk.commlib.api.ClientResponse;
import com.ixdario.appsdk.commlib.api.FidoStatus;

/**
 * Reads the UAF client's response intent: the short extra "errorCode" and the UAF message in
 * "message". No intent means no UAF client answered.
 */
public class IntentResponseDecoder {

    public static ClientResponse decode(Intent intent) {
        if (intent == null) {
            return new ClientResponse(FidoStatus.APP_NOT_FOUND, null);
        }
        short errorCode = intent.getShortExtra("errorCode", (short) 255);
        return new ClientResponse(UafCommunicationClient.toFidoStatus(errorCode), intent.getStringExtra("message"));
    }
}
