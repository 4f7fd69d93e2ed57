/*
 * Describes one customer rank: its display data plus an availability window. isAvailableNow
 * combines the available flag with a check that the current moment falls between availableAt and
 * availableUntil, which it delegates to LocalDateTimeUtil.isBetween. createNullCustomerRank
 * supplies a placeholder rank for callers that need an object instead of null.
 */
package io.lanrara.profile.core.service.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.util.StringUtil;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 
 * <pre>
 * 1. 개요 : 고객 등급 DTO
 * 2. 처리내용 : 
 *      고객 등급 정보를 제공하기위한 DTO 객체
 * </pre>
 */
public class CustomerRankDTO implements Serializable {

    /**
     * Builds a placeholder with a null id and empty strings, marked available from now until one
     * hour later. LocalDateTime.now() is called twice, so the upper bound can sit slightly more
     * than one hour after the lower one. The window is fixed when the object is built and is not
     * renewed on later reads.
     */
    public static CustomerRankDTO createNullCustomerRank() {
        return new CustomerRankDTO(null, "", "", "", "", true, LocalDateTime.now(), LocalDateTime.now().plusHours(1));
    }

    protected Long id;

    protected String name;

    protected String rankImageUrl;

    protected String alias;

    protected String externalId;

    /**
     * A primitive flag, so it defaults to false and can never be null.
     */
    protected boolean available;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    protected LocalDateTime availableAt;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    protected LocalDateTime availableUntil;

    /**
     * All-argument constructor. The class has no no-argument constructor, so every instance comes
     * from this constructor or the factory above.
     */
    public CustomerRankDTO(Long id, String name, String rankImageUrl, String alias, String externalId, boolean available, LocalDateTime availableAt, LocalDateTime availableUntil) {
        this.id = id;
        this.name = name;
        this.rankImageUrl = rankImageUrl;
        this.alias = alias;
        this.externalId = externalId;
        this.available = available;
        this.availableAt = availableAt;
        this.availableUntil = availableUntil;
    }

    /**
     * Returns true only when available is set and isBetween accepts the window. A false flag
     * short-circuits the check, so the dates are not looked at.
     */
    public boolean isAvailableNow() {
        return available && LocalDateTimeUtil.isBetween(availableAt, availableUntil);
    }

    @Override
    public String toString() {
        return StringUtil.toJson(this);
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getRankImageUrl() {
        return this.rankImageUrl;
    }

    public String getAlias() {
        return this.alias;
    }

    public String getExternalId() {
        return this.externalId;
    }

    public boolean isAvailable() {
        return this.available;
    }

    public LocalDateTime getAvailableAt() {
        return this.availableAt;
    }

    public LocalDateTime getAvailableUntil() {
        return this.availableUntil;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setRankImageUrl(final String rankImageUrl) {
        this.rankImageUrl = rankImageUrl;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
    }

    public void setExternalId(final String externalId) {
        this.externalId = externalId;
    }

    public void setAvailable(final boolean available) {
        this.available = available;
    }

    /**
     * The setter carries the same format as the field, so Jackson applies the pattern when it
     * binds the value through this method.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    public void setAvailableAt(final LocalDateTime availableAt) {
        this.availableAt = availableAt;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    public void setAvailableUntil(final LocalDateTime availableUntil) {
        this.availableUntil = availableUntil;
    }
}
