package com.miveren.qixin.service.manager.interfaces;

import android.content.Context;

import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;
import com.miveren.qixin.service.manager.engine.connection.RuixinConnectionResult;

/**
 * A module of the core: started once with the IM engine, then told of logins, logouts and the
 * IM connection's changes. onLogin gets the user id and the raw login result_data (null offline).
 */
public interface IRuixinModuleManager {

    void init(Context context, IRuixinIM im);

    void onDestroy();

    void connected();

    void connectionCreated();

    void connectionClosed();

    void connectionClosedOnError(RuixinConnectionResult result, Exception exception);

    void onLogin(String userId, String loginJson);

    void onLogout(String userId);
}
