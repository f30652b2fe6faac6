package com.miveren.qixin.service.manager.engine.connection;

/** Why an IM connection closed or could not open. */
public enum RuixinConnectionResult {
    kickoff, authError, conflict, canceled, netInvalid, initError, imAuthError
}
