/*
 * Persists session counts for one time window, bounded by availableAt and availableUntil. A
 * per-device breakdown is held in ActiveSessionDeviceImpl rows keyed by their deviceType. The
 * counts are plain stored numbers set from outside, and nothing here computes them. The device map
 * is owned by the child side: it cascades every operation and deletes entries removed from it. The
 * entity and its map share one cache region with nonstrict read-write caching, so a cached read
 * may briefly lag a recent update.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.AuditableCreated;

import java.time.LocalDateTime;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 현재 시간 대 Session 정보
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_STATISTIC_SESSION")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = ActiveSession.CACHE_REGION_NAME)
public class ActiveSessionImpl implements ActiveSession {
    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "ActiveSession", columnName = "SESSION_ID")
    protected Long id;

    /**
     * Built at construction so a new row gets a creation holder before its first save.
     */
    @Embedded
    protected AuditableCreated created = new AuditableCreated();

    @Column(name = "AVAILABLE_AT")
    protected LocalDateTime availableAt;

    @Column(name = "AVAILABLE_UNTIL")
    protected LocalDateTime availableUntil;

    @Column(name = "ACTIVE_COUNT")
    @Description(name = "활성 세션 수", comment = "해당 시간대 내의 누적 활성 세션 수")
    protected Integer activeCount;

    @Column(name = "REGISTERED_COUNT")
    @Description(name = "회원 세션 수", comment = "해당 시간대 내의 활성 세션 중 Customer 의 수")
    protected Integer registeredCustomerCount;

    /**
     * Each device row links back through its activeSession property, which holds the foreign key,
     * so a device put in the map without that link is not tied to this row. Two devices with the
     * same deviceType get the same key, and only one stays in the map. BatchSize lets Hibernate
     * load these maps for up to 50 sessions in one query.
     */
    @OneToMany(targetEntity = ActiveSessionDeviceImpl.class, mappedBy = "activeSession", cascade = {CascadeType.ALL}, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = ActiveSession.CACHE_REGION_NAME)
    @MapKey(name = "deviceType")
    @BatchSize(size = 50)
    protected Map<String, ActiveSessionDevice> activeSessionDevices;

    public Long getId() {
        return id;
    }

    @Override
    public Integer getActiveCount() {
        return activeCount;
    }

    @Override
    public Integer getRegisteredCustomerCount() {
        return registeredCustomerCount;
    }

    @Override
    public Map<String, ActiveSessionDevice> getActiveSessionDevices() {
        // Returns the mapped map itself, so entries removed through it are deleted at flush
        // because of orphan removal.
        return activeSessionDevices;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void setActiveCount(Integer activeCount) {
        this.activeCount = activeCount;
    }

    @Override
    public void setRegisteredCustomerCount(Integer registeredCustomerCount) {
        this.registeredCustomerCount = registeredCustomerCount;
    }

    @Override
    public void setActiveSessionDevices(Map<String, ActiveSessionDevice> activeSessionDevices) {
        this.activeSessionDevices = activeSessionDevices;
    }

    // An embedded value whose columns are all null loads as null.
    @Override
    public LocalDateTime getCreatedAt() {
        return created == null ? null : created.getCreatedAt();
    }

    @Override
    public LocalDateTime getAvailableAt() {
        return availableAt;
    }

    @Override
    public LocalDateTime getAvailableUntil() {
        return availableUntil;
    }
}
