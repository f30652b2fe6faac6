package com.miveren.qixin.module.manager.contact;

import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;

/** Users' pictures: kept with their cards (VCardManager); this manager takes part in the login life cycle. */
public class AvatarManager extends RuixinBaseModuleManager {

}
