/*
 * Stand-in for the common library's number helper, written for this project.
 */
package io.lanrara.common.util;

public final class NumberUtil {

    private NumberUtil() {
    }

    /**
     * The value, or 0 for null.
     */
    public static Integer getInteger(Integer value) {
        return value == null ? 0 : value;
    }
}
