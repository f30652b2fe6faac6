/*
 * Passes a UAF request intent to a processor class that is loaded by name through reflection, then
 * hands the decoded reply to the caller's callback. It also maps numeric UAF error codes to
 * FidoStatus values. In sendRequest, a failure during reflection leaves the reply null, but
 * decoding and the callback still run. Errors from the cast, decoding or callback are only logged.
 * The returned value is always 0. toFidoStatus is static and does not use the instance state.
 */
package com.ixdario.appsdk.commlib;

import android.content.Context;
import android.content.Intent;

import com.ixdario.appsdk.commlib.api.FidoStatus;
import com.ixdario.appsdk.commlib.api.ICommunicationClient;
import com.ixdario.appsdk.commlib.api.ICommunicationClientResponse;
import com.ixdario.appsdk.util.Logger;

import java.lang.reflect.Method;

public class UafCommunicationClient implements ICommunicationClient {
    private static final String tag = "f";

    /**
     * Set once by the constructor and passed to processIntent on every request.
     */
    private Context context;

    public UafCommunicationClient(Context context) {
        this.context = context;
    }

    @Override
    public long sendRequest(String serviceName, Object requestObj, ICommunicationClientResponse response) {
        try {
            // If requestObj is not an Intent, the cast throws and the outer catch logs it, so the
            // callback is not called.
            Intent intentRequest = (Intent) requestObj;
            Intent responseIntent = null;

            // The intent processor is loaded by reflection
            try {
                Class<?> intentProcessor = Class.forName("com.noknok.android.uaf.framework.service.UafIntentProcessor");
                // A new processor instance is created for each request, which needs an accessible
                // no-argument constructor.
                Object instance = intentProcessor.newInstance();
                Method method = intentProcessor.getMethod("processIntent", Intent.class, Context.class);
                responseIntent = (Intent) method.invoke(instance, intentRequest, context);
                Logger.i(tag, "Response was returned");
            } catch (Exception e) {
                Logger.e(tag, "Failed to receive Uaf response from service  " + e);
            }
            // Runs even when the reflective call failed, so the decoder may receive null.
            response.onResponse(IntentResponseDecoder.decode(responseIntent));
        } catch (Exception e) {
            Logger.e(tag, "Failed to process Uaf response" + e);
        }


        return 0;
    }

    //region Convert the response code
    public static FidoStatus toFidoStatus(short errorCode) {
        Logger.d(tag, "UAF errorCode = " + errorCode);

        FidoStatus fidoStatus;

        switch (errorCode) {
            case 0:
                // Success.
                fidoStatus = FidoStatus.SUCCESS;
                break;

            case 5:
                // Did not match.
                fidoStatus = FidoStatus.NO_MATCH;
                break;

            case 1:
                fidoStatus = FidoStatus.WAIT_USER_ACTION;
                break;

            case 7:
                fidoStatus = FidoStatus.APP_NOT_FOUND;
                break;

            case 6:
                fidoStatus = FidoStatus.PROTOCOL_ERROR;
                break;

            // Both 9 and 19 give the same status.
            case 9:
            case 19:
                fidoStatus = FidoStatus.KEY_INVALID_PERMANENTLY;
                break;

            case 3:
                fidoStatus = FidoStatus.CANCELED;
                break;

            case 255:
                fidoStatus = FidoStatus.FAILED;
                break;
            case 14:
                fidoStatus = FidoStatus.USER_PREFERRED_BIO_IRIS;
                break;

            // Any other code, for example 2, becomes PROTOCOL_ERROR, which callers cannot tell
            // apart from code 6.
            default:
                // We didn't recognize the error code.  Not expected.
                Logger.e(tag, "Unexpected error code (" + errorCode + ") received from the client");
                // Treat it as a protocol error.
                fidoStatus = FidoStatus.PROTOCOL_ERROR;
                break;
        }

        return fidoStatus;
    }

}
