package com.miveren.qixin.service.im.engine.impl;

import com.miveren.qixin.service.im.engine.interfaces.IMessageDispatcher;
import com.miveren.qixin.service.im.engine.interfaces.message.IMessageFilter;
import com.miveren.qixin.service.im.engine.interfaces.message.filter.IMessageInterceptor;
import com.miveren.rfutils.utils.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Calls every listener whose filter accepts the message; a listener added again replaces its
 * filter, so it is called once. One failing listener does not keep the message from the others.
 */
public class Dispatcher<T> implements IMessageDispatcher<T> {

    private final Map<IMessageInterceptor, IMessageFilter> listeners = new ConcurrentHashMap<>();

    @Override
    public void addMessageListener(IMessageInterceptor interceptor, IMessageFilter filter) {
        listeners.put(interceptor, filter == null ? IMessageFilter.defaultFilter : filter);
    }

    @Override
    public void removeMessageListener(IMessageInterceptor interceptor) {
        listeners.remove(interceptor);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void dispatch(T message) {
        for (Map.Entry<IMessageInterceptor, IMessageFilter> e : listeners.entrySet()) {
            try {
                if (e.getValue().accept(message)) {
                    e.getKey().onProcess(message);
                }
            } catch (RuntimeException ex) {
                LogUtils.e("Dispatcher", ex);
            }
        }
    }
}
