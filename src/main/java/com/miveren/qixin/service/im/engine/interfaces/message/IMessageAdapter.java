package com.miveren.qixin.service.im.engine.interfaces.message;

import com.miveren.qixin.service.im.RuixinMessage;

/** Converts between the app's messages and an IM library's messages. */
public interface IMessageAdapter<M> {

    M fromLocal(RuixinMessage message, RuixinMessage.RuixinConversationType type);

    RuixinMessage toLocal(M message);

    boolean accept(M message);
}
