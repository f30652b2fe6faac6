package com.miveren.qixin.service.manager;

import com.miveren.qixin.service.network.httpapi.interfaces.ICustom;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;

/** Settings that hold for every user; read through the custom-configuration actions. */
public class GlobalConfigManager extends RuixinBaseModuleManager {

    private final ICustom api;

    public GlobalConfigManager(ICustom api) {
        this.api = api;
    }
}
