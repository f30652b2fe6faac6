package com.miveren.qixin.module.eventbus;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One event bus per database entity: the DB managers post each change of an entity's rows on its
 * bus, and the screens that list that entity register on it while they are shown.
 */
public class DBEventBusManager {

    /** What happened to the rows. */
    public enum DBChangeType {
        INSERT, UPDATE, DELETE, APPEND, ALLDATA
    }

    /** A change of rows of T: the kind of change and the row concerned (null for ALLDATA). */
    public static class DBChangeEvent<T> {
        public final DBChangeType type;
        public final T item;

        public DBChangeEvent(DBChangeType type, T item) {
            this.type = type;
            this.item = item;
        }
    }

    private static final DBEventBusManager INSTANCE = new DBEventBusManager();

    private final Map<Class<?>, EventBus> buses = new ConcurrentHashMap<>();

    public static DBEventBusManager getInstance() {
        return INSTANCE;
    }

    private EventBus bus(Class<?> entity) {
        return buses.computeIfAbsent(entity, k -> EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build());
    }

    public void registEventBus(Class<?> entity, Object subscriber) {
        if (!bus(entity).isRegistered(subscriber)) {
            bus(entity).register(subscriber);
        }
    }

    public void unregistEventBus(Class<?> entity, Object subscriber) {
        bus(entity).unregister(subscriber);
    }

    /** Tells the screens registered for entity that its rows changed. */
    public <T> void post(Class<T> entity, DBChangeType type, T item) {
        bus(entity).post(new DBChangeEvent<>(type, item));
    }
}
