/*
 * Stand-in for the common library's date-time helper, written for this project.
 */
package io.lanrara.common.util;

import java.time.LocalDateTime;
import java.time.LocalTime;

public final class LocalDateTimeUtil {

    private LocalDateTimeUtil() {
    }

    /**
     * Whether now lies in [from, until): the start counts, the end does not, a null bound is open.
     */
    public static boolean isBetween(LocalDateTime from, LocalDateTime until) {
        LocalDateTime now = LocalDateTime.now();
        return (from == null || !now.isBefore(from)) && (until == null || now.isBefore(until));
    }

    /**
     * Midnight of the first day of the date's month; null for null.
     */
    public static LocalDateTime getStartOfMonthDay(LocalDateTime dateTime) {
        if (dateTime == null) {
            return null;
        }
        return dateTime.withDayOfMonth(1).with(LocalTime.MIN);
    }

    /**
     * Whether at least the given number of minutes has passed since the time; true for a null time.
     */
    public static boolean hasElapsed(LocalDateTime since, int minutes) {
        if (since == null) {
            return true;
        }
        return !LocalDateTime.now().isBefore(since.plusMinutes(minutes));
    }
}
