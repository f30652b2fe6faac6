package com.miveren.qixin.module.manager;

import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;

/** File transfers of the chats: the work is done by FileTransfer; this manager takes part in the login life cycle. */
public class FileTransferManager extends RuixinBaseModuleManager {

}
