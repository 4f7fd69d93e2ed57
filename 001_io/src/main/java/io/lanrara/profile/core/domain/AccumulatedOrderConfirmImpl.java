/*
 * Persists one accumulated-order-confirm row per entity in its own table, linking it to a customer
 * and holding counts, an amount and a period type. The interface exposes typed values, while the
 * fields hold column-friendly forms: the period type as its type string and the amount as a
 * BigDecimal. Each getter and setter pair converts between the two forms. Counts and amount are
 * marked read-only in the admin presentation.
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
 * JOINED inheritance puts any subclass's extra columns in a table of its own, joined by key. The
 * NONSTRICT_READ_WRITE second-level cache takes no locks, so a reader may briefly see a stale copy
 * after a concurrent update.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOMER_ACCUMULATED_ORDER_CONFIRM")
@Cache(region = "blCustomerElements", usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@AdminPresentationClass(friendlyName = "AccumulatedOrderConfirmImpl")
@AdminPresentationMergeOverrides(value = {
        @AdminPresentationMergeOverride(name = "", mergeEntries =
        @AdminPresentationMergeEntry(propertyType = "readOnly", booleanOverrideValue = true))
})
public class AccumulatedOrderConfirmImpl implements AccumulatedOrderConfirm {

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "AccumulatedOrderConfirm", columnName = "ACC_ID")
    protected Long id;

    // Holds the string from AccumulatedPeriodType.getType(), not the enum itself, and is written
    // through setAccumulatedPeriodType.
    @Column(name = "PERIOD_TYPE")
    protected String accumulatedPeriodType;

    // The field is declared with the interface type, so targetEntity names the concrete class to
    // JPA. JsonBackReference makes Jackson skip this property when serializing.
    @ManyToOne(targetEntity = CustomerImpl.class)
    @JoinColumn(name = "CUSTOMER_ID")
    @IndexField
    @JsonBackReference
    protected Customer customer;

    @Column(name = "ACC_COUNT")
    @AdminPresentation(friendlyName = "AccumulatedOrderConfirmImpl_Count", order = 200, prominent = true, gridOrder = 200,
            readOnly = true
    )
    protected Integer count;

    @Column(name = "ACC_ITEM_COUNT")
    @AdminPresentation(friendlyName = "AccumulatedOrderConfirmImpl_ItemCount", order = 300, prominent = true, gridOrder = 300,
            readOnly = true
    )
    protected Integer itemCount;

    // Precision 19 and scale 5 allow 19 digits in total, 5 of them after the decimal point, so at
    // most 14 digits before it.
    @Column(name = "ACC_AMOUNT", precision = 19, scale= 5)
    @AdminPresentation(friendlyName = "AccumulatedOrderConfirmImpl_Amount", order = 400, prominent = true, gridOrder = 400,
            fieldType = SupportedFieldType.MONEY, readOnly = true
    )
    protected BigDecimal amount;

    @Override
    public AccumulatedPeriodType getAccumulatedPeriodType() {
        // Looks the stored type string up in AccumulatedPeriodType through EnumTypeUtil, the
        // reverse of the setter's getType() step.
        return EnumTypeUtil.getEnumType(AccumulatedPeriodType.class, this.accumulatedPeriodType);
    }

    @Override
    public void setAccumulatedPeriodType(AccumulatedPeriodType accumulatedPeriodType) {
        // A null argument clears the column instead of calling getType() on null.
        if(accumulatedPeriodType == null) {
            this.accumulatedPeriodType = null;
        } else {
            this.accumulatedPeriodType = accumulatedPeriodType.getType();
        }
    }

    @Override
    public Money getAmount() {
        // Wraps the stored BigDecimal back into Money through MoneyUtil, passing null as its
        // second argument.
        return MoneyUtil.getMoney(this.amount, null);
    }

    @Override
    public void setAmount(Money amount) {
        // Only the BigDecimal from amount.getAmount() is kept, so any other state the Money object
        // carries is not persisted. Null clears the column.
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
