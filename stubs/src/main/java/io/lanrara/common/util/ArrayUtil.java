/*
 * Stand-in for the common library's array helper, written for this project.
 */
package io.lanrara.common.util;

import java.lang.reflect.Array;
import java.util.List;

public final class ArrayUtil {

    private ArrayUtil() {
    }

    /**
     * The list's elements in a new array of the component type; a null list gives an empty array.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(Class<T> componentType, List<? extends T> list) {
        int size = list == null ? 0 : list.size();
        T[] array = (T[]) Array.newInstance(componentType, size);
        return size == 0 ? array : list.toArray(array);
    }
}
