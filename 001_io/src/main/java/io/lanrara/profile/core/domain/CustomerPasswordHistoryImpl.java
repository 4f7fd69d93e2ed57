/*
 * Keeps each encoded password of a customer as its own row in T_CUSTOMER_PASSWORD_HISTORY, with
 * creation and update times. Unlike the nonstrict entities beside it, this one uses READ_WRITE
 * caching, which locks cache entries during updates so readers do not see stale rows. The customer
 * is required, and both the customer and the password are kept out of the admin screens.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.AuditableCreated;
import io.lanrara.common.jpa.domain.template.AuditableUpdated;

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
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "T_CUSTOMER_PASSWORD_HISTORY")
@Inheritance(strategy = InheritanceType.JOINED)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blCustomerElements")
@AdminPresentationClass(friendlyName = "CustomerPasswordHistoryImpl")
public class CustomerPasswordHistoryImpl implements CustomerPasswordHistory {

    /**
     * Serialization version; changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "CustomerPasswordHistoryId", columnName = "HISTORY_ID")
    protected Long id;

    @Embedded
    protected AuditableCreated created = new AuditableCreated();

    @Embedded
    protected AuditableUpdated updated = new AuditableUpdated();

    /**
     * Declared mandatory with optional = false, so each row needs a customer. Only REFRESH
     * cascades, so that customer must already be saved.
     */
    @ManyToOne(targetEntity = CustomerImpl.class, optional = false, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "CUSTOMER_ID")
    @IndexField
    @AdminPresentation(excluded = true)
    protected Customer customer;

    /**
     * Stored exactly as passed to the setter; no encoding happens in this class.
     */
    @Column(name = "ENCODED_PASSWORD")
    @IndexField
    @AdminPresentation(excluded = true)
    protected String encodedPassword;

    public Long getId() {
        return id;
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    @Override
    public String getEncodedPassword() {
        return encodedPassword;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    @Override
    public void setEncodedPassword(String encodedPassword) {
        this.encodedPassword = encodedPassword;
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
        // Recreates the holder when the row loaded without an update time, so this setter does not
        // throw on it.
        if (updated == null) {
            updated = new AuditableUpdated();
        }
        updated.setUpdatedAt(updatedAt);
    }
}
