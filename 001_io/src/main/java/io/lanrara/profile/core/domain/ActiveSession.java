/*
 * Contract for a session tally that combines history, period, site and availability-time
 * templates. It adds an active count, a registered-customer count and a map of per-device records
 * keyed by string.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.common.jpa.domain.template.Periodic;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SiteMarker;

import java.util.Map;

/**
 * Customer와 관계없이 전체 Session을 집계하기 위한 Entity
 */
public interface ActiveSession extends Historical, Periodic, SiteAware, SiteMarker, AvailableDatetime {
    /**
     * Interface constants are implicitly public static final, and ActiveSessionDeviceImpl uses
     * this name as its cache region.
     */
    String CACHE_REGION_NAME = "rcmStatisticElements";

    Integer getActiveCount();

    Integer getRegisteredCustomerCount();

    void setActiveCount(Integer activeCount);

    void setRegisteredCustomerCount(Integer registeredCustomerCount);

    Map<String, ActiveSessionDevice> getActiveSessionDevices();

    void setActiveSessionDevices(Map<String, ActiveSessionDevice> activeSessionDevices);
}
