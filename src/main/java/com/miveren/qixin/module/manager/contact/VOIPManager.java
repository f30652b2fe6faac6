package com.miveren.qixin.module.manager.contact;

import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;

/** Voice and video calls. The calls themselves run in the call SDK; the call record goes to the chat (ChatManager.sendVoipMessage). It keeps the request core for the call server. */
public class VOIPManager extends RuixinBaseModuleManager {

    private final RuixinHttpCore core;

    public VOIPManager(RuixinHttpCore core) {
        this.core = core;
    }
}
