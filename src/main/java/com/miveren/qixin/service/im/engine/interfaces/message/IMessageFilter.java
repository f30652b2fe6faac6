package com.miveren.qixin.service.im.engine.interfaces.message;

/** Chooses the messages a listener gets. */
public interface IMessageFilter<T> {

    /** Lets every message through. */
    IMessageFilter defaultFilter = message -> true;

    boolean accept(T message);
}
