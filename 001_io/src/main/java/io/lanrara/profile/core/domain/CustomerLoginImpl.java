/*
 * Maps one login attempt to a row of T_CUSTOMER_LOGIN, linking the customer and the request
 * authentication and storing the outcome flag and a failure count. Only a creation time is
 * embedded; there is no update time. All values come from the caller through the setters, and
 * nothing here derives the count or the outcome.
 */
package io.lanrara.profile.core.domain;

import com.fasterxml.jackson.annotation.JsonBackReference;

import io.lanrara.common.auth.domain.RequestAuth;
import io.lanrara.common.auth.domain.RequestAuthImpl;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.AuditableCreated;
import io.lanrara.common.presentation.client.ModifiableType;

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

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOMER_LOGIN")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
@AdminPresentationClass(friendlyName = "CustomerLoginImpl")
public class CustomerLoginImpl implements CustomerLogin {
    /**
     * Keyed by the generator named CustomerLogin, stored in CUS_LOG_ID.
     */
    @Id
    @IdGenerator(value = "CustomerLogin", columnName = "CUS_LOG_ID")
    protected Long id;

    /**
     * Built at construction so a new attempt carries a creation holder before it is saved.
     */
    @Embedded
    protected AuditableCreated created = new AuditableCreated();

    /**
     * Only REFRESH cascades, so saving a login never saves the customer, which must already be
     * persisted. Admin lookups display the customer's firstName.
     */
    @ManyToOne(targetEntity = CustomerImpl.class, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "CUSTOMER_ID")
    @IndexField
    @AdminPresentation(friendlyName = "CustomerLoginImpl_Customer", order = 600, prominent = true, gridOrder = 600, modifiableType = ModifiableType.ADD_ONLY)
    @AdminPresentationToOneLookup(lookupDisplayProperty = "firstName")
    @JsonBackReference
    protected Customer customer;

    /**
     * Same REFRESH-only cascade, so the RequestAuth must exist before this row is saved. It is
     * excluded from admin display.
     */
    @ManyToOne(targetEntity = RequestAuthImpl.class, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "REQUEST_AUTH_ID")
    @AdminPresentation(excluded = true)
    protected RequestAuth requestAuth;

    /**
     * Nullable, so an attempt may be stored with no outcome recorded.
     */
    @Column(name = "IS_SUCCEED")
    protected Boolean succeed;

    /**
     * Stored as given; this class neither increments nor resets it.
     */
    @Column(name = "FAILED_COUNT")
    protected Integer failedCount;

    public Long getId() {
        return id;
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    @Override
    public RequestAuth getRequestAuth() {
        return requestAuth;
    }

    @Override
    public Boolean getSucceed() {
        return succeed;
    }

    @Override
    public Integer getFailedCount() {
        return failedCount;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    @Override
    public void setRequestAuth(RequestAuth requestAuth) {
        this.requestAuth = requestAuth;
    }

    @Override
    public void setSucceed(Boolean succeed) {
        this.succeed = succeed;
    }

    @Override
    public void setFailedCount(Integer failedCount) {
        this.failedCount = failedCount;
    }

    // An embedded value whose columns are all null loads as null.
    @Override
    public LocalDateTime getCreatedAt() {
        return created == null ? null : created.getCreatedAt();
    }
}
