package io.lanrara.profile.core.service.dto;

import io.lanrara.common.util.LocalDateTimeUtil;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Objects;

/**
 * A segment as cached per customer; two DTOs with the same code are the same segment.
 */
public class CustomerSegmentDTO implements Serializable {

    protected String name;

    protected String code;

    protected LocalDateTime availableAt;

    protected LocalDateTime availableUntil;

    public CustomerSegmentDTO(String name, String code, LocalDateTime availableAt, LocalDateTime availableUntil) {
        this.name = name;
        this.code = code;
        this.availableAt = availableAt;
        this.availableUntil = availableUntil;
    }

    /**
     * True while now lies inside the segment's window.
     */
    public boolean isAvailable() {
        return LocalDateTimeUtil.isBetween(availableAt, availableUntil);
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CustomerSegmentDTO && Objects.equals(code, ((CustomerSegmentDTO) o).code);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(code);
    }
}
