/*
 * Persists one accumulated-order row per entity, tied to a customer, with order and item counts,
 * an amount and a period type. The fields store column-friendly forms: the period type as its type
 * string and the amount as a bare BigDecimal. The interface accessors convert these to and from
 * AccumulatedPeriodType and Money. All three figures are shown read-only in the admin
 * presentation.
 */
package io.lanrara.profile.core.domain;

import com.fasterxml.jackson.annotation.JsonBackReference;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.MoneyUtil;
import io.lanrara.profile.core.service.type.AccumulatedPeriodType;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.common.money.Money;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.presentation.override.AdminPresentationMergeEntry;
import org.dalnovan.common.presentation.override.AdminPresentationMergeOverride;
import org.dalnovan.common.presentation.override.AdminPresentationMergeOverrides;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * JOINED inheritance stores subclass columns in separate tables joined on the key. The
 * NONSTRICT_READ_WRITE cache region is the same one the confirm entity names, and it takes no
 * locks, so stale reads are possible briefly after an update.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOMER_ACCUMULATED_ORDER")
@Cache(region = "blCustomerElements", usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@AdminPresentationClass(friendlyName = "AccumulatedOrderImpl")
@AdminPresentationMergeOverrides(value = {
        @AdminPresentationMergeOverride(name = "", mergeEntries =
        @AdminPresentationMergeEntry(propertyType = "readOnly", booleanOverrideValue = true))
})
public class AccumulatedOrderImpl implements AccumulatedOrder {

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "AccumulatedOrder", columnName = "ACC_ID")
    protected Long id;

    // Holds getType() of the enum, as set through setAccumulatedPeriodType.
    @Column(name = "PERIOD_TYPE")
    protected String accumulatedPeriodType;

    // targetEntity gives JPA the concrete class behind the interface-typed field, and
    // JsonBackReference keeps Jackson from serializing it.
    @ManyToOne(targetEntity = CustomerImpl.class)
    @JoinColumn(name = "CUSTOMER_ID")
    @IndexField
    @JsonBackReference
    protected Customer customer;

    @Column(name = "ACC_COUNT")
    @AdminPresentation(friendlyName = "AccumulatedOrderImpl_Count", order = 200, prominent = true, gridOrder = 200,
            readOnly = true
    )
    protected Integer count;

    @Column(name = "ACC_ITEM_COUNT")
    @AdminPresentation(friendlyName = "AccumulatedOrderImpl_ItemCount", order = 300, prominent = true, gridOrder = 300,
            readOnly = true
    )
    protected Integer itemCount;

    // Unlike the confirm entity's amount column, no precision or scale is declared here, so the
    // column size is left to the JPA provider and the database.
    @Column(name = "ACC_AMOUNT")
    @AdminPresentation(friendlyName = "AccumulatedOrderImpl_Amount", order = 400, prominent = true, gridOrder = 400,
            fieldType = SupportedFieldType.MONEY, readOnly = true
    )
    protected BigDecimal amount;

    @Override
    public AccumulatedPeriodType getAccumulatedPeriodType() {
        // Resolves the stored string to an enum constant through EnumTypeUtil, reversing the
        // setter's getType() call.
        return EnumTypeUtil.getEnumType(AccumulatedPeriodType.class, this.accumulatedPeriodType);
    }

    @Override
    public void setAccumulatedPeriodType(AccumulatedPeriodType accumulatedPeriodType) {
        // Null maps to a null column, so getType() is never called on null.
        if(accumulatedPeriodType == null) {
            this.accumulatedPeriodType = null;
        } else {
            this.accumulatedPeriodType = accumulatedPeriodType.getType();
        }
    }

    @Override
    public Money getAmount() {
        // Rebuilds Money from the stored BigDecimal via MoneyUtil, with null as the second
        // argument.
        return MoneyUtil.getMoney(this.amount, null);
    }

    @Override
    public void setAmount(Money amount) {
        // Keeps only amount.getAmount(), so nothing else from the Money instance reaches the
        // column. Null clears it.
        if(amount == null) {
            this.amount = null;
        } else {
            this.amount = amount.getAmount();
        }
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    @Override
    public Integer getCount() {
        return count;
    }

    @Override
    public Integer getItemCount() {
        return itemCount;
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
    public void setCount(final Integer count) {
        this.count = count;
    }

    @Override
    public void setItemCount(final Integer itemCount) {
        this.itemCount = itemCount;
    }
}
