/*
 * Maps one receive-agreement history row, holding an agree flag and a previous agree date and
 * linked to its parent agreement through the AGREE_ID column. The state is set and read only
 * through plain accessors. The class-level overrides put the created.createdAt property on the
 * General tab at form order 110 and grid order 300. In the admin form it therefore sits between
 * agree (100) and previous agree date (200), and in the grid it follows both.
 */
package io.lanrara.profile.core.domain;

import com.fasterxml.jackson.annotation.JsonBackReference;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.override.AdminPresentationMergeEntry;
import org.dalnovan.common.presentation.override.AdminPresentationMergeOverride;
import org.dalnovan.common.presentation.override.AdminPresentationMergeOverrides;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 수신 동의 이력 엔티티
 * @see io.lanrara.profile.core.domain.CustomerReceiveAgreementHistory
 * @see io.lanrara.profile.core.domain.CustomerReceiveAgreementImpl
 * @see io.lanrara.profile.core.domain.CustomerReceiveAgreement
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOMER_RECEIVE_AGREEMENT_HISTORY")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
@AdminPresentationClass(friendlyName = "CustomerAgreementHistoryImpl")
@AdminPresentationMergeOverrides(
        @AdminPresentationMergeOverride(name = "created.createdAt", mergeEntries = {
                @AdminPresentationMergeEntry(propertyType = "tab", overrideValue = "Tab_General"),
                @AdminPresentationMergeEntry(propertyType = "tabOrder", intOverrideValue = 100),
                @AdminPresentationMergeEntry(propertyType = "prominent", booleanOverrideValue = true),
                @AdminPresentationMergeEntry(propertyType = "gridOrder", intOverrideValue = 300),
                @AdminPresentationMergeEntry(propertyType = "order", intOverrideValue = 110)
        }))
public class CustomerReceiveAgreementHistoryImpl implements CustomerReceiveAgreementHistory {

    // Key values come from the generator named CustomerReceiveAgreementHistory and are stored in
    // the HISTORY_ID column.
    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "CustomerReceiveAgreementHistory", columnName = "HISTORY_ID")
    protected Long id;

    // Many history rows can point at one agreement, and the AGREE_ID column is indexed.
    // @JsonBackReference leaves this side out of JSON, so serializing an agreement with its
    // histories does not loop back, and the admin screen excludes the field.
    @ManyToOne(targetEntity = CustomerReceiveAgreementImpl.class)
    @JoinColumn(name = "AGREE_ID")
    @IndexField(name = "IDX_T_CUSTOMER_RECEIVE_AGREEMENT")
    @JsonBackReference
    @AdminPresentation(excluded = true)
    protected CustomerReceiveAgreement customerReceiveAgreement;

    // This is a boxed Boolean, so a row can hold null as well as true or false. It is read-only in
    // the admin and comes first in both form and grid at order 100.
    @Column(name = "IS_AGREE")
    @AdminPresentation(friendlyName = "CustomerAgreementImpl_Agree", order = 100, prominent = true, readOnly = true, gridOrder = 100)
    protected Boolean agree;

    // LocalDateTime carries no time zone, so the column stores local wall-clock time only. The
    // field is read-only and ordered 200 in form and grid.
    @Column(name = "PREVIOUS_AGREE_DATE")
    @AdminPresentation(friendlyName = "CustomerAgreementHistoryImpl_PreviousAgreeDate", order = 200, prominent = true, readOnly = true, gridOrder = 200)
    protected LocalDateTime previousAgreeDate;

    // Unlike the other accessors this one has no @Override, so it is not part of the interface
    // contract.
    public Long getId() {
        return id;
    }

    @Override
    public CustomerReceiveAgreement getCustomerReceiveAgreement() {
        return customerReceiveAgreement;
    }

    @Override
    public Boolean getAgree() {
        return agree;
    }

    @Override
    public LocalDateTime getPreviousAgreeDate() {
        return previousAgreeDate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void setCustomerReceiveAgreement(CustomerReceiveAgreement customerReceiveAgreement) {
        this.customerReceiveAgreement = customerReceiveAgreement;
    }

    @Override
    public void setAgree(Boolean agree) {
        this.agree = agree;
    }

    @Override
    public void setPreviousAgreeDate(LocalDateTime previousAgreeDate) {
        this.previousAgreeDate = previousAgreeDate;
    }

}
