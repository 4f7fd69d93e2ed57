/*
 * Stand-in for the common library's period value, written for this project: a start and an end
 * time.
 */
package io.lanrara.common.util.dto;

import java.io.Serializable;
import java.time.LocalDateTime;

public class SimplePeriodDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    protected LocalDateTime start;
    protected LocalDateTime end;

    public SimplePeriodDTO(LocalDateTime start, LocalDateTime end) {
        this.start = start;
        this.end = end;
    }
}
