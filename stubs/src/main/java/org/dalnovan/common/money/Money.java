/*
 * Stand-in for the hosting platform's money value, written for this project: an amount in a
 * currency.
 */
package org.dalnovan.common.money;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.Objects;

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

    /**
     * Same currency and numerically equal amounts (1.0 equals 1.00).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Money)) {
            return false;
        }
        Money other = (Money) o;
        return Objects.equals(currency, other.currency) && amount.compareTo(other.amount) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(currency, amount.signum() == 0 ? BigDecimal.ZERO : amount.stripTrailingZeros());
    }

    /**
     * For example "KRW 15000".
     */
    @Override
    public String toString() {
        return currency == null ? amount.toPlainString() : currency.getCurrencyCode() + " " + amount.toPlainString();
    }
}
