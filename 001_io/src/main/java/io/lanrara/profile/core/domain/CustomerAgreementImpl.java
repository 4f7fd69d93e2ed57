/*
 * Maps one row per consent in T_CUSTOMER_AGREEMENT: the customer, the agreement key and a nullable
 * agree flag, plus embedded creation and update times. The admin screens hide the key and show the
 * flag prominently. Readers should use isAgree, which folds a missing flag into false, while
 * getAgree exposes the raw stored value. clone builds an unsaved copy that reuses the same
 * customer.
 */
package io.lanrara.profile.core.domain;

import com.fasterxml.jackson.annotation.JsonBackReference;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.AuditableCreated;
import io.lanrara.common.jpa.domain.template.AuditableUpdated;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.BooleanUtils;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.client.VisibilityEnum;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOMER_AGREEMENT")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
@AdminPresentationClass(friendlyName = "CustomerAgreementImpl")
public class CustomerAgreementImpl implements CustomerAgreement {
    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "CustomerAgreement", columnName = "AGREE_ID")
    protected Long id;

    @Embedded
    protected AuditableCreated created = new AuditableCreated();

    /**
     * Created up front like created; after a load it may be null, which setUpdatedAt handles.
     */
    @Embedded
    protected AuditableUpdated updated = new AuditableUpdated();

    /**
     * JsonBackReference leaves the customer out when this record is serialized to JSON, so
     * serializing a customer with its agreements does not loop back.
     */
    @ManyToOne(targetEntity = CustomerImpl.class)
    @JoinColumn(name = "CUSTOMER_ID")
    @IndexField
    @JsonBackReference
    protected Customer customer;

    @Column(name = "AGREEMENT_KEY")
    @IndexField
    @AdminPresentation(visibility = VisibilityEnum.HIDDEN_ALL)
    protected String agreementKey;

    /**
     * Stored as a Boolean, so the column can hold true, false or null.
     */
    @Column(name = "IS_AGREE")
    @AdminPresentation(friendlyName = "CustomerAgreementImpl_Agree", order = 100, prominent = true)
    protected Boolean agree;


    public Long getId() {
        return id;
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    @Override
    public String getAgreementKey() {
        return agreementKey;
    }

    public Boolean getAgree() {
        return agree;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    @Override
    public void setAgreementKey(String agreementKey) {
        this.agreementKey = agreementKey;
    }


    @Override
    public void setAgree(Boolean agree) {
        this.agree = agree;
    }

    @Override
    public boolean isAgree() {
        // BooleanUtils maps null to false, so a row whose IS_AGREE is null reads as not agreed.
        return BooleanUtils.toBoolean(agree);
    }

    @Override
    public CustomerAgreement clone() {
        // The copy has no id and fresh audit holders, so saving it inserts a new row. The agree
        // value passes through isAgree, so a source with null agree gives a copy holding false.
        CustomerAgreement customerAgreement = new CustomerAgreementImpl();
        customerAgreement.setCustomer(this.getCustomer());
        customerAgreement.setAgreementKey(this.getAgreementKey());
        customerAgreement.setAgree(this.isAgree());
        return customerAgreement;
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
        // Recreating the holder keeps this call from failing on a row loaded with no update time.
        if (updated == null) {
            updated = new AuditableUpdated();
        }
        updated.setUpdatedAt(updatedAt);
    }
}
