/*
 * Stores typed codes for customers in T_CUSTOMER_PERSONAL_CODE, one row per code, each bound to
 * exactly one customer. The named queries give the access paths: every code of a customer, a
 * customer's codes of one type, a reverse search by type and value across all customers, and a
 * bulk delete of a customer's codes. The queries use the property names codeType and value, so
 * renaming those fields means updating the query strings too.
 */
package io.lanrara.profile.core.domain;

import com.fasterxml.jackson.annotation.JsonBackReference;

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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "T_CUSTOMER_PERSONAL_CODE")
@Inheritance(strategy = InheritanceType.JOINED)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blCustomerElements")
@AdminPresentationClass(friendlyName = "CustomerPersonalCodeImpl")
@NamedQueries({
    @NamedQuery(name = "RCM_READ_CUSTOMER_PERSONAL_CODES",
      query = "SELECT code FROM io.lanrara.profile.core.domain.CustomerPersonalCode code WHERE code.customer.id = :CUSTOMER_ID"
    ),
    @NamedQuery(name = "RCM_READ_CUSTOMER_PERSONAL_CODE_BY_CODE",
      query = "SELECT code FROM io.lanrara.profile.core.domain.CustomerPersonalCode code WHERE code.codeType = :CODE_TYPE AND code.value = :CODE_VALUE"
    ),
    @NamedQuery(name = "RCM_READ_CUSTOMER_PERSONAL_CODE_BY_CODE_TYPE",
      query = "SELECT code FROM io.lanrara.profile.core.domain.CustomerPersonalCode code WHERE code.customer.id = :CUSTOMER_ID AND code.codeType = :CODE_TYPE"
    ),
    @NamedQuery(name = "RCM_REMOVE_ALL_CUSTOMER_PERSONAL_CODES",
      query = "DELETE FROM io.lanrara.profile.core.domain.CustomerPersonalCode code WHERE code.customer.id = :CUSTOMER_ID"
    )
})
public class CustomerPersonalCodeImpl implements CustomerPersonalCode {

    // Serialization version; changing it makes earlier serialized instances unreadable.
    private static final long serialVersionUID = -23487294718L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "CustomerPersonalCode", columnName = "CODE_ID")
    protected Long id;

    @Embedded
    protected AuditableCreated created = new AuditableCreated();

    @Embedded
    protected AuditableUpdated updated = new AuditableUpdated();

    // Mandatory link with a REFRESH-only cascade, so the customer must be saved first. The queries
    // filter on its id through code.customer.id.
    @ManyToOne(targetEntity = CustomerImpl.class, optional = false, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "CUSTOMER_ID")
    @IndexField
    @AdminPresentation(excluded = true)
    @JsonBackReference
    protected Customer customer;

    @Column(name = "CODE_TYPE")
    @IndexField
    protected String codeType;

    // Mapped to column CODE_VALUE, but the queries refer to it by the property name value.
    @Column(name = "CODE_VALUE")
    @IndexField
    protected String value;

    public Long getId() {
        return id;
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    @Override
    public String getCodeType() {
        return codeType;
    }

    @Override
    public String getValue() {
        return value;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    @Override
    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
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
