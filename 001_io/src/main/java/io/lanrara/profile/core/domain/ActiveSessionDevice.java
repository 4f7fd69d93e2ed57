/*
 * Contract for a per-device session count: each record links to its ActiveSession and stores a
 * count and a device type string, together with period and site templates. ActiveSessionDeviceImpl
 * persists it.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.template.Periodic;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SiteMarker;

import java.io.Serializable;

/**
 * 시간대 별로 ActiveSession의 Count를 Device 타입 별로 저장하는 Entity
 */
public interface ActiveSessionDevice extends Serializable, Periodic, SiteAware, SiteMarker {
    Long getId();

    ActiveSession getActiveSession();

    Integer getCount();

    String getDeviceType();

    void setId(final Long id);

    void setActiveSession(final ActiveSession activeSession);

    void setCount(final Integer count);

    void setDeviceType(final String deviceType);
}
