/*
 * Stand-in for the common library's enumeration helper, written for this project: converts
 * between EnumType constants and their stored type codes.
 */
package io.lanrara.common.util;

import io.lanrara.common.enumeration.EnumType;

import java.util.ArrayList;
import java.util.List;

public final class EnumTypeUtil {

    private EnumTypeUtil() {
    }

    /**
     * The constant of the class with the given code; null for a null or unknown code.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getEnumType(Class<T> clazz, String type) {
        if (clazz == null || type == null) {
            return null;
        }
        initialize(clazz);
        EnumType<?> found = EnumType.lookup(clazz, type);
        return clazz.isInstance(found) ? (T) found : null;
    }

    /**
     * The type code, or null for a null type.
     */
    public static String getType(EnumType<?> type) {
        return type == null ? null : type.getType();
    }

    /**
     * Every constant of the class in declaration order.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getTypes(Class<T> clazz) {
        List<T> result = new ArrayList<>();
        if (clazz == null) {
            return result;
        }
        initialize(clazz);
        for (EnumType<?> type : EnumType.lookupAll(clazz)) {
            result.add((T) type);
        }
        return result;
    }

    /**
     * Null-safe equality: two nulls are equal, a null never equals a constant.
     */
    public static boolean equals(EnumType<?> a, EnumType<?> b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.equals(b);
    }

    // a class literal does not run static initialisers, so the constants may not be registered yet
    private static void initialize(Class<?> clazz) {
        try {
            Class.forName(clazz.getName(), true, clazz.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            // nothing registered for it then
        }
    }
}
