/*
 * Holds a period type, an order count and a money amount. They are set only by the constructor and
 * exposed through getters, with no setters.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.profile.core.service.type.AccumulatedPeriodType;

import java.io.Serializable;

import org.dalnovan.common.money.Money;

/**
 * Order totals of one accumulation period.
 */
public class AccumulatedOrderDTO implements Serializable {

    protected AccumulatedPeriodType accumulatedPeriodType;

    protected Integer count;

    protected Money amount;

    /**
     * Stores the values as given, so a null count or amount stays null.
     */
    public AccumulatedOrderDTO(AccumulatedPeriodType accumulatedPeriodType, Integer count, Money amount) {
        this.accumulatedPeriodType = accumulatedPeriodType;
        this.count = count;
        this.amount = amount;
    }

    public AccumulatedPeriodType getAccumulatedPeriodType() {
        return accumulatedPeriodType;
    }

    public Integer getCount() {
        return count;
    }

    public Money getAmount() {
        return amount;
    }
}
