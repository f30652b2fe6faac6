package com.miveren.qixin.service.im.engine.interfaces.message.intercepter;

/** Sees a message before it is sent. */
public interface ISendingRuiXinMessageInterceptor<T> {
    void onSending(T message);
}
