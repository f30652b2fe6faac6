package com.miveren.qixin.service.im.engine.interfaces;

import com.miveren.qixin.service.im.engine.interfaces.message.IMessageFilter;
import com.miveren.qixin.service.im.engine.interfaces.message.filter.IMessageInterceptor;

/** Hands each incoming message to the listeners whose filters accept it. */
public interface IMessageDispatcher<T> {

    void addMessageListener(IMessageInterceptor interceptor, IMessageFilter filter);

    void removeMessageListener(IMessageInterceptor interceptor);

    void dispatch(T message);
}
