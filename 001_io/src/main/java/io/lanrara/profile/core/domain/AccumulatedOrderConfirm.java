/*
 * Contract for a confirmed accumulated order record with the same members as AccumulatedOrder:
 * customer, order count, item count, money amount and period type. AccumulatedOrderConfirmImpl
 * implements it as a separate entity with its own table.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.profile.core.service.type.AccumulatedPeriodType;

import java.io.Serializable;

import org.dalnovan.common.money.Money;
import org.dalnovan.profile.core.domain.Customer;

public interface AccumulatedOrderConfirm extends Serializable {

    Long getId();

    Customer getCustomer();

    Integer getCount();

    Integer getItemCount();

    void setId(final Long id);

    void setCustomer(final Customer customer);

    void setCount(final Integer count);

    void setItemCount(final Integer itemCount);

    AccumulatedPeriodType getAccumulatedPeriodType();

    void setAccumulatedPeriodType(AccumulatedPeriodType accumulatedPeriodType);

    Money getAmount();

    void setAmount(Money amount);
}
