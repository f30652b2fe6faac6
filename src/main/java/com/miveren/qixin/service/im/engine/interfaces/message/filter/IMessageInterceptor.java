package com.miveren.qixin.service.im.engine.interfaces.message.filter;

/** Handles a message its filter accepted. */
public interface IMessageInterceptor<T> {
    void onProcess(T message);
}
