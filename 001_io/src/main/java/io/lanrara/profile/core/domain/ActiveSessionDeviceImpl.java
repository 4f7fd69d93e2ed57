/*
 * Persists per-device session counts, with each row pointing to its ActiveSession through
 * SESSION_ID. It takes its second-level cache region from the ActiveSession interface constant,
 * and its accessors are plain field reads and writes.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * NONSTRICT_READ_WRITE caching takes no locks, so a reader may briefly get a stale count after a
 * concurrent update.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_STATISTIC_SESSION_DEVICE")
@Cache(region = ActiveSession.CACHE_REGION_NAME, usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class ActiveSessionDeviceImpl implements ActiveSessionDevice {

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "ActiveSessionDevice", columnName = "DEVICE_ID")
    protected Long id;

    /**
     * The field is typed as the interface, so targetEntity names ActiveSessionImpl as the mapped
     * class. Many device rows can point to one session.
     */
    @ManyToOne(targetEntity = ActiveSessionImpl.class)
    @IndexField
    @JoinColumn(name = "SESSION_ID")
    @Description(name = "ActiveSession", comment = "이 레코드에 매핑된 ActiveSession")
    protected ActiveSession activeSession;

    /**
     * This is a boxed Integer, so an unset count is null rather than 0.
     */
    @Column(name = "DEVICE_COUNT")
    @Description(name = "합계", comment = "해당 Periodic 내 Device Session 수 합계")
    protected Integer count;

    /**
     * Stored as a plain string, and no conversion to an enum happens in this class.
     */
    @Column(name = "DEVICE_TYPE")
    @IndexField
    @Description(name = "장치 종류", comment = "해당 Periodic 내 Device 분류. io.lanrara.common.util.type.DeviceType 참조.")
    protected String deviceType;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public ActiveSession getActiveSession() {
        return activeSession;
    }

    @Override
    public Integer getCount() {
        return count;
    }

    @Override
    public String getDeviceType() {
        return deviceType;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setActiveSession(final ActiveSession activeSession) {
        this.activeSession = activeSession;
    }

    @Override
    public void setCount(final Integer count) {
        this.count = count;
    }

    @Override
    public void setDeviceType(final String deviceType) {
        this.deviceType = deviceType;
    }
}
