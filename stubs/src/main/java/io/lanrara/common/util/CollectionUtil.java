/*
 * Stand-in for the common library's collection helper, written for this project.
 */
package io.lanrara.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CollectionUtil {

    private CollectionUtil() {
    }

    /**
     * A new mutable list of the values.
     */
    @SafeVarargs
    public static <T> List<T> list(T... values) {
        return values == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(values));
    }

    /**
     * The first element, or null for a null or empty list.
     */
    public static <T> T getElement(List<? extends T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }
}
