/*
 * Combines the IM start-up and connection-status callbacks with control calls. It has init with a
 * Context, startConnect with an account and token, a status query, binding of a state listener,
 * and destroy.
 */
package com.miveren.qixin.service.manager.engine.connection;

import android.content.Context;

import com.miveren.qixin.service.im.engine.interfaces.IRuixinConnectionStatusListener;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinIMInitialListener;

/** Opens and keeps the IM connection and reports on it. */
public interface IRuixinConnectionManager extends IRuixinIMInitialListener, IRuixinConnectionStatusListener {

    void init(Context context);

    RuixinConnectionStatus getConnectionStatus();

    void bindConnectionStateListener(IRuixinConnectionStateListener listener);

    void startConnect(String account, String token);

    void destroy();
}
