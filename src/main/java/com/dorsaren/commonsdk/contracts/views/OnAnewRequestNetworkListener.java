package com.dorsaren.commonsdk.contracts.views;

/**
 * <pre>
 *     desc   : 重新请求网络生效回调
 * </pre>
 */
public interface OnAnewRequestNetworkListener {

    /**
     * Called when a state layout asks for the network request to be made again.
     */
    void onAnewRequestNetwork();
}
