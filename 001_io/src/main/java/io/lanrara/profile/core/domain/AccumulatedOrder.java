/*
 * Contract for a per-customer accumulated order record: the customer it belongs to, an order
 * count, an item count, a money amount and a period type. AccumulatedOrderImpl implements it as a
 * JPA entity.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.profile.core.service.type.AccumulatedPeriodType;

import java.io.Serializable;

import org.dalnovan.common.money.Money;
import org.dalnovan.profile.core.domain.Customer;

public interface AccumulatedOrder extends Serializable {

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
