/*
 * Stores one row per customer per hour, keyed by the embedded ActiveSessionCustomerPK, which also
 * carries the period parts. The customer id accessors delegate to that key object, and the
 * registered flag is normalised on read.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.annotation.IndexField;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import org.apache.commons.lang3.BooleanUtils;

/**
 * {@link Periodic} 정보가 시간 단위이므로, 해당 시간 내 고객이 사용한 DeviceType 중 하나를 저장함.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_STATISTIC_SESSION_CUSTOMER")
public class ActiveSessionCustomerImpl implements ActiveSessionCustomer {

    /**
     * Created eagerly so setCustomerId and getCustomerId can delegate without a null check. Both
     * dereference it, so setActiveSessionCustomerPK must not be given null.
     */
    @EmbeddedId
    protected ActiveSessionCustomerPK activeSessionCustomerPK = new ActiveSessionCustomerPK();

    @Column(name = "AVAILABLE_AT")
    protected LocalDateTime availableAt;

    @Column(name = "AVAILABLE_UNTIL")
    protected LocalDateTime availableUntil;

    @Column(name = "IS_REGISTERED")
    @IndexField
    protected Boolean registeredCustomer;

    /**
     * The composite key allows only one row per customer and hour, so this column can hold just
     * one device type for that hour.
     */
    @Column(name = "DEVICE_TYPE")
    @IndexField
    protected String deviceType;

    public ActiveSessionCustomerImpl() {
    }

    @Override
    public Long getCustomerId() {
        return activeSessionCustomerPK.getCustomerId();
    }

    @Override
    public void setCustomerId(Long customerId) {
        activeSessionCustomerPK.setCustomerId(customerId);
    }

    @Override
    public Boolean isRegisteredCustomer() {
        // BooleanUtils.toBoolean maps null to false, so this returns false rather than null when
        // the flag was never set.
        return BooleanUtils.toBoolean(registeredCustomer);
    }

    public ActiveSessionCustomerPK getActiveSessionCustomerPK() {
        return activeSessionCustomerPK;
    }

    @Override
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Replacing the key also replaces the customer id and all period values, since they all live
     * in it.
     */
    public void setActiveSessionCustomerPK(final ActiveSessionCustomerPK activeSessionCustomerPK) {
        this.activeSessionCustomerPK = activeSessionCustomerPK;
    }

    @Override
    public void setRegisteredCustomer(final Boolean registeredCustomer) {
        this.registeredCustomer = registeredCustomer;
    }

    @Override
    public void setDeviceType(final String deviceType) {
        this.deviceType = deviceType;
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
