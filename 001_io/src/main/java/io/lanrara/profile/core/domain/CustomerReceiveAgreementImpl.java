/*
 * Persists one customer's yes/no answer for one marketing message type as a JPA entity in
 * T_CUSTOMER_RECEIVE_AGREEMENT, cached in the second-level region blCustomerElements. The message
 * type is stored as its code string and turned back into the enum on each read. A null agree
 * column reads as false through isAgree. Creation and update times live in two embedded audit
 * values, which the admin overrides show in the general tab. clone builds a new unsaved copy
 * carrying the customer, type and answer but no id or timestamps.
 */
package io.lanrara.profile.core.domain;

import com.fasterxml.jackson.annotation.JsonBackReference;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.AuditableCreated;
import io.lanrara.common.jpa.domain.template.AuditableUpdated;
import io.lanrara.common.jpa.domain.type.MarketingMessageType;
import io.lanrara.common.util.EnumTypeUtil;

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
import org.dalnovan.common.presentation.override.AdminPresentationMergeEntry;
import org.dalnovan.common.presentation.override.AdminPresentationMergeOverride;
import org.dalnovan.common.presentation.override.AdminPresentationMergeOverrides;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 고객이 특정 Agreement를 동의 했는지에 대한 도메인 구현체
 *
 * @see MarketingMessageType 마케팅 메세지의 타입
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOMER_RECEIVE_AGREEMENT")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
@AdminPresentationClass(friendlyName = "CustomerAgreementImpl")
@AdminPresentationMergeOverrides(value = {
        @AdminPresentationMergeOverride(name = "created.createdAt",
                mergeEntries = {
                        @AdminPresentationMergeEntry(propertyType = "prominent", booleanOverrideValue = true),
                        @AdminPresentationMergeEntry(propertyType = "gridOrder", intOverrideValue = 100200),
                        @AdminPresentationMergeEntry(propertyType = "visibility",
                                overrideValue = "VISIBLE_ALL"),
                        @AdminPresentationMergeEntry(propertyType = "tab", overrideValue = "Tab_General"),
                        @AdminPresentationMergeEntry(propertyType = "tabOrder", intOverrideValue = 100)}),
        @AdminPresentationMergeOverride(name = "updated.updatedAt",
                mergeEntries = {
                        @AdminPresentationMergeEntry(propertyType = "prominent", booleanOverrideValue = true),
                        @AdminPresentationMergeEntry(propertyType = "gridOrder", intOverrideValue = 100200),
                        @AdminPresentationMergeEntry(propertyType = "visibility", overrideValue = "VISIBLE_ALL"),
                        @AdminPresentationMergeEntry(propertyType = "tab", overrideValue = "Tab_General"),
                        @AdminPresentationMergeEntry(propertyType = "tabOrder", intOverrideValue = 100)})
})
public class CustomerReceiveAgreementImpl implements CustomerReceiveAgreement {

    // Primary key filled by the IdGenerator annotation under the name CustomerReceiveAgreement
    // into column AGREE_ID; clone leaves it unset, so the copy becomes a new row.
    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "CustomerReceiveAgreement", columnName = "AGREE_ID")
    protected Long id;

    // Initialised so that a freshly built entity, such as the one clone returns, has an audit
    // value to fill; the getters below still guard against null after loading.
    @Embedded
    protected AuditableCreated created = new AuditableCreated();

    // Update audit; setUpdatedAt recreates it when it is null, so a timestamp can still be written
    // after a load left it empty.
    @Embedded
    protected AuditableUpdated updated = new AuditableUpdated();

    // Owning side of the link to the customer, joined on CUSTOMER_ID; as a Jackson back reference
    // it is left out when this entity is serialized to JSON.
    @ManyToOne(targetEntity = CustomerImpl.class)
    @JoinColumn(name = "CUSTOMER_ID")
    @IndexField
    @JsonBackReference
    protected Customer customer;

    // Raw code string of the message type, hidden in every admin view; the enum accessors below
    // convert to and from it.
    @Column(name = "MARKETING_MESSAGE_TYPE")
    @IndexField
    @AdminPresentation(visibility = VisibilityEnum.HIDDEN_ALL)
    protected String marketingMessageType;

    // Nullable answer, where null means never set: getAgree returns it as is, while isAgree
    // reports it as false.
    @Column(name = "IS_AGREE")
    @AdminPresentation(friendlyName = "CustomerAgreementImpl_Agree", order = 200, prominent = true)
    protected Boolean agree;

    @Override
    public MarketingMessageType getMarketingMessageType() {
        // Resolves the stored code back to a MarketingMessageType through EnumTypeUtil on each
        // call, so nothing is cached on the entity.
        return EnumTypeUtil.getEnumType(MarketingMessageType.class, this.marketingMessageType);
    }

    @Override
    public void setMarketingMessageType(MarketingMessageType marketingMessageType) {
        // Keeps only the type's code string.
        this.marketingMessageType = EnumTypeUtil.getType(marketingMessageType);
    }

    @Override
    public boolean isAgree() {
        // BooleanUtils maps null to false, so an unanswered row counts as not agreed.
        return BooleanUtils.toBoolean(this.agree);
    }

    @Override
    public CustomerReceiveAgreement clone() {
        // Copies only the customer, message type and answer; the id and audit times stay at a new
        // instance's defaults.
        CustomerReceiveAgreement customerReceiveAgreement = new CustomerReceiveAgreementImpl();

        // The customer reference is shared rather than copied, so the source and the copy point at
        // the same customer.
        customerReceiveAgreement.setCustomer(this.getCustomer());
        customerReceiveAgreement.setMarketingMessageType(this.getMarketingMessageType());
        // Passing isAgree turns a null answer into false: a source with agree null yields a copy
        // with agree false.
        customerReceiveAgreement.setAgree(this.isAgree());

        return customerReceiveAgreement;
    }

    public Long getId() {
        return id;
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    public Boolean getAgree() {
        return agree;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setCustomer(final Customer customer) {
        this.customer = customer;
    }

    @Override
    public void setAgree(final Boolean agree) {
        this.agree = agree;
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
        // Rebuild the embedded value when the load left it null; otherwise the setter call below
        // would throw.
        if (updated == null) {
            updated = new AuditableUpdated();
        }
        updated.setUpdatedAt(updatedAt);
    }
}
