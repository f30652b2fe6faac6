package com.miveren.qixin.subapps.rxmail.manager;

import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;

/** The mail sub-app's manager: takes part in the login life cycle. */
public class RMMailManager extends RuixinBaseModuleManager {

}
