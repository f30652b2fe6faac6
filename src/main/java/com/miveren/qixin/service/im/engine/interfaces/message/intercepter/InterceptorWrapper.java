/*
 * Pairs a sending interceptor with a filter, so the interceptor runs only for messages the filter
 * accepts.
 */
package com.miveren.qixin.service.im.engine.interfaces.message.intercepter;

import com.miveren.qixin.service.im.engine.interfaces.message.IMessageFilter;

/** A sending interceptor with the filter that chooses its messages. */
public class InterceptorWrapper<T> {

    private final ISendingRuiXinMessageInterceptor<T> interceptor;
    private final IMessageFilter<T> filter;

    public InterceptorWrapper(ISendingRuiXinMessageInterceptor<T> interceptor, IMessageFilter<T> filter) {
        this.interceptor = interceptor;
        this.filter = filter;
    }

    /**
     * A rejected message leaves no trace, and a null filter or interceptor given to the
     * constructor fails here with a NullPointerException.
     */
    public void intercept(T message) {
        if (filter.accept(message)) {
            interceptor.onSending(message);
        }
    }
}
