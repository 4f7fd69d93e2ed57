/*
 * Stand-in for the hosting platform's money value, written for this project: an amount in a
 * currency.
 */
package org.dalnovan.common.money;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

public class Money implements Serializable {

    private static final long serialVersionUID = 1L;

    private final BigDecimal amount;
    private final Currency currency;

    /**
     * A null amount is taken as zero.
     */
    public Money(BigDecimal amount, Currency currency) {
        this.amount = amount == null ? BigDecimal.ZERO : amount;
        this.currency = currency;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public Currency getCurrency() {
        return currency;
    }
}
