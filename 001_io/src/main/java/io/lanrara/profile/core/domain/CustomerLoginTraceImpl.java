/*
 * Records where a customer logged in from, as a row of T_CUSTOMER_LOGIN_TRACE with MAC address, IP
 * address and device type, plus creation and update times. The device type is kept as a string
 * column and converted through EnumTypeUtil on every get and set, so callers only see DeviceType.
 * isEqual lets a caller check whether a fresh login comes from the stored source. The three-column
 * index over customer, MAC and IP serves lookups by that same combination.
 */
package io.lanrara.profile.core.domain;

import com.fasterxml.jackson.annotation.JsonBackReference;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.AuditableCreated;
import io.lanrara.common.jpa.domain.template.AuditableUpdated;
import io.lanrara.common.presentation.client.ModifiableType;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.type.DeviceType;

import java.time.LocalDateTime;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.thymeleaf.util.StringUtils;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOMER_LOGIN_TRACE")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
@AdminPresentationClass(friendlyName = "CustomerLoginTraceImpl")
public class CustomerLoginTraceImpl implements CustomerLoginTrace {
    @Id
    @IdGenerator(value = "CustomerLoginTrace", columnName = "TRACE_ID")
    protected Long id;

    @Embedded
    protected AuditableCreated created = new AuditableCreated();

    @Embedded
    protected AuditableUpdated updated = new AuditableUpdated();

    /**
     * REFRESH is the only cascade, so the customer must be persisted before this trace is saved.
     * JsonBackReference omits it from JSON output.
     */
    @ManyToOne(targetEntity = CustomerImpl.class, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "CUSTOMER_ID")
    @IndexField
    @AdminPresentation(friendlyName = "CustomerLoginImpl_Customer", order = 600, prominent = true, gridOrder = 600, modifiableType = ModifiableType.ADD_ONLY)
    @AdminPresentationToOneLookup(lookupDisplayProperty = "firstName")
    @JsonBackReference
    protected Customer customer;

    /**
     * The index declared here spans CUSTOMER_ID, MAC_ADDRESS and IP_ADDRESS in that order, so
     * queries filtering on the customer alone, or on customer and MAC, can also use it.
     */
    @Column(name = "MAC_ADDRESS")
    @IndexField(name = "LOGIN_TRACE_SEARCH_INDEX", columnNames = {"CUSTOMER_ID", "MAC_ADDRESS", "IP_ADDRESS"})
    protected String macAddress;

    @Column(name = "IP_ADDRESS")
    protected String ipAddress;

    /**
     * A String column rather than an enum mapping; only the device type accessors translate it.
     */
    @Column(name = "DEVICE_TYPE")
    protected String deviceType;

    @Override
    public boolean isEqual(String macAddress, String ipAddress) {
        // Both addresses must match. The IP is compared first, and a mismatch there skips the MAC
        // check. For a stored IP i1 and MAC m1, isEqual("m1", "i1") is true, but isEqual("i1",
        // "m1") is false, since the argument order is MAC then IP.
        return StringUtils.equals(getIpAddress(), ipAddress) && StringUtils.equals(getMacAddress(), macAddress);
    }

    @Override
    public DeviceType getDeviceType() {
        return EnumTypeUtil.getEnumType(DeviceType.class, deviceType);
    }

    @Override
    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = EnumTypeUtil.getType(deviceType);
    }

    public Long getId() {
        return id;
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    @Override
    public String getMacAddress() {
        return macAddress;
    }

    @Override
    public String getIpAddress() {
        return ipAddress;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    @Override
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    @Override
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    // An embedded value whose columns are all null loads as null.
    @Override
    public LocalDateTime getCreatedAt() {
        return created == null ? null : created.getCreatedAt();
    }

    @Override
    public LocalDateTime getUpdatedAt() {
        return updated == null ? null : updated.getUpdatedAt();
    }

    @Override
    public void setUpdatedAt(LocalDateTime updatedAt) {
        if (updated == null) {
            updated = new AuditableUpdated();
        }
        updated.setUpdatedAt(updatedAt);
    }
}
