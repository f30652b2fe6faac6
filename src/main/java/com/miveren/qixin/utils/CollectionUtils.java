package com.miveren.qixin.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Consumer;

/** Collection helpers. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** Runs the action on each item of a copy, so the action may change the collection. */
    public static <T> void iterateList(Collection<T> items, Consumer<T> action) {
        if (items == null) {
            return;
        }
        for (T item : new ArrayList<>(items)) {
            action.accept(item);
        }
    }
}
