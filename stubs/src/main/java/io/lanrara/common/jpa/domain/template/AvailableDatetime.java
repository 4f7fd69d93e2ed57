/*
 * Stand-in for the common library's entity template, written for this project: the library
 * added the template's fields at load time; here each entity holds them itself.
 */
package io.lanrara.common.jpa.domain.template;

import java.time.LocalDateTime;

/**
 * Entity available from availableAt (inclusive) until availableUntil (exclusive); a null bound is
 * open.
 */
public interface AvailableDatetime {

    LocalDateTime getAvailableAt();

    LocalDateTime getAvailableUntil();

    default boolean isAvailableNow() {
        LocalDateTime now = LocalDateTime.now();
        return (getAvailableAt() == null || !getAvailableAt().isAfter(now))
                && (getAvailableUntil() == null || getAvailableUntil().isAfter(now));
    }
}
