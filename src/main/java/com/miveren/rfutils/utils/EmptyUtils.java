/*
 * One null-safe emptiness test over text, collections, maps, sparse arrays and arrays; isNotEmpty
 * is simply its negation.
 */
package com.miveren.rfutils.utils;

import android.util.SparseArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/** Null-or-empty checks for strings, collections, maps, arrays and sparse arrays. */
public final class EmptyUtils {

    private EmptyUtils() {
    }

    /**
     * A null argument is empty whatever its declared type, and the checks run from the specific
     * container kinds down to arrays.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj instanceof SparseArray) {
            return ((SparseArray<?>) obj).size() == 0;
        }
        // Any other object, such as a number, counts as non-empty. Array.getLength also covers
        // primitive arrays like int[0], which the instanceof checks above cannot.
        return obj.getClass().isArray() && Array.getLength(obj) == 0;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
