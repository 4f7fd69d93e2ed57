/*
 * Maps one customer withdrawal record to T_CUSTOMER_WITHDRAWAL as a JPA entity in the
 * blCustomerElements cache region, with JOINED inheritance for any subclass. It stores the
 * customer link, the username and personal code as their own columns, a reason code, and a long
 * free-text detail, all hidden from the admin screens. Fields are read and written only through
 * plain accessors. The creation time comes from an embedded audit value.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.AuditableCreated;

import java.time.LocalDateTime;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Type;

/**
 * 고객 탈퇴 이력 도메인 구현체.
 * 탈퇴 사유(reason)는 사유 코드 값으로 입력
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOMER_WITHDRAWAL")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
@AdminPresentationClass(friendlyName = "CustomerWithdrawalImpl")
public class CustomerWithdrawalImpl implements CustomerWithdrawal {
    
    /**
     * Fixed serial version for the Serializable contract that the interface inherits.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Primary key filled by the IdGenerator annotation under the name CustomerWithdrawalId into
     * column WITHDRAWAL_ID.
     */
    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "CustomerWithdrawalId", columnName = "WITHDRAWAL_ID")
    protected Long id;

    /**
     * Initialised so that a new record has an embedded value to fill; this class offers no setter
     * for it.
     */
    @Embedded
    protected AuditableCreated created = new AuditableCreated();
    
    /**
     * Required link: optional = false means JPA expects a customer on save, and the REFRESH
     * cascade reloads the customer whenever this record is refreshed.
     */
    @ManyToOne(targetEntity = CustomerImpl.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "CUSTOMER_ID")
    @IndexField
    @AdminPresentation(excluded = true)
    protected Customer customer;

    /**
     * The username and personal code are held in this table's own columns rather than read through
     * the customer link.
     */
    @Column(name = "USER_NAME")
    @AdminPresentation(excluded = true)
    protected String username;

    @Column(name = "PERSONAL_CODE")
    @AdminPresentation(excluded = true)
    protected String personalCode;
    
    /**
     * Reason as a code value; the free text belongs in reasonDetail.
     */
    @Column(name = "REASON_CODE")
    @AdminPresentation(excluded = true)
    protected String reason;
    
    /**
     * Large text mapped as a CLOB through MaterializedClobType so that it reads into a plain
     * String; the declared length sits just under the int maximum.
     */
    @Column(name = "REASON_DETAIL", length = 2147483646)
    @Lob
    @Type(type = "org.hibernate.type.MaterializedClobType")
    @AdminPresentation(excluded = true)
    protected String reasonDetail;

    @Override
    public Long getId() {
        return id;
    }
    
    @Override
    public Customer getCustomer() {
        return customer;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getPersonalCode() {
        return personalCode;
    }

    @Override
    public String getReason() {
        return reason;
    }
    
    @Override
    public String getReasonDetail() {
        return reasonDetail;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }
    
    @Override
    public void setCustomer(final Customer customer) {
        this.customer = customer;
    }

    @Override
    public void setUsername(final String username) {
        this.username = username;
    }

    @Override
    public void setPersonalCode(final String personalCode) {
        this.personalCode = personalCode;
    }

    @Override
    public void setReason(final String reason) {
        this.reason = reason;
    }
    
    @Override
    public void setReasonDetail(final String reasonDetail) {
        this.reasonDetail = reasonDetail;
    }

    // An embedded value whose columns are all null loads as null.
    @Override
    public LocalDateTime getCreatedAt() {
        return created == null ? null : created.getCreatedAt();
    }
}
