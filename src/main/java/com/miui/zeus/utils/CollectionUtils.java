/*
 * Each check treats null like an empty container, so isNotEmpty(null) is false and isEmpty of a
 * null array or map is true, without the caller testing for null.
 */
package com.miui.zeus.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks in which null counts as empty.
 */
public final class CollectionUtils {

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
