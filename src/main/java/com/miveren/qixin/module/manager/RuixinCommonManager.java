/*
 * Keeps a list of connection-state listeners and relays each of the four connection events from
 * the base module manager to every registered listener, in the order they were added. Screens
 * register with addListener and unregister with removeListener. The list is copy-on-write, so a
 * listener may add or remove listeners while an event is being delivered without disturbing that
 * delivery.
 */
package com.miveren.qixin.module.manager;

import com.miveren.qixin.service.manager.engine.connection.IRuixinConnectionStateListener;
import com.miveren.qixin.service.manager.engine.connection.RuixinConnectionResult;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.service.network.httpapi.RestfulApi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Passes the IM connection's changes on to the screens that listen. */
public class RuixinCommonManager extends RuixinBaseModuleManager {

    private final RestfulApi restfulApi;
    private final List<IRuixinConnectionStateListener> listeners = new CopyOnWriteArrayList<>();

    public RuixinCommonManager(RestfulApi restfulApi) {
        this.restfulApi = restfulApi;
    }

    public void addListener(IRuixinConnectionStateListener listener) {
        // The contains check keeps a listener that is already registered from being added again,
        // so it hears each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IRuixinConnectionStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void connectionCreated() {
        // The loop walks a snapshot of the list, so a listener removed during this loop still gets
        // the current event.
        for (IRuixinConnectionStateListener l : listeners) {
            l.connectionCreated();
        }
    }

    @Override
    public void connected() {
        for (IRuixinConnectionStateListener l : listeners) {
            l.connected();
        }
    }

    @Override
    public void connectionClosed() {
        for (IRuixinConnectionStateListener l : listeners) {
            l.connectionClosed();
        }
    }

    @Override
    public void connectionClosedOnError(RuixinConnectionResult result, Exception e) {
        for (IRuixinConnectionStateListener l : listeners) {
            l.connectionClosedOnError(result, e);
        }
    }
}
