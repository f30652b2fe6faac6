/*
 * Declares two requests whose whole RuixinResponse envelope, not just its result data, reaches the
 * callback; one takes request data, the other a token.
 */
package com.miveren.qixin.service.network.httpapi.interfaces;

import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

/** Sub-app numbers and the chat list's pinned entries. */
public interface ISubApplication {

    void querySubApplicationUnreadNumber(String requestData, IResultCallback<RuixinResponse> callback);

    void downloadChatListTop(String token, IResultCallback<RuixinResponse> result);
}
