/*
 * Stand-in for the common library's table version value, written for this project: row count and
 * latest creation and update times, read by one aggregate query.
 */
package io.lanrara.common.util.dto;

import java.io.Serializable;
import java.time.LocalDateTime;

public class VersionDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    protected Long count;
    protected LocalDateTime maxCreated;
    protected LocalDateTime maxUpdated;

    public VersionDTO(Long count, LocalDateTime maxCreated, LocalDateTime maxUpdated) {
        this.count = count;
        this.maxCreated = maxCreated;
        this.maxUpdated = maxUpdated;
    }

    /**
     * The three values joined, so a change in any of them gives another string.
     */
    @Override
    public String toString() {
        return count + "|" + maxCreated + "|" + maxUpdated;
    }
}
