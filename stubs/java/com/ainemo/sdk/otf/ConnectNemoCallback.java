/* Stand-in for the XYLink NemoSDK (com.ainemo.sdk.otf), which no registry serves: the answer to a log-in. */
package com.ainemo.sdk.otf;

public interface ConnectNemoCallback {
    void onSuccess(String userId);

    void onFailed(int errorCode);
}
