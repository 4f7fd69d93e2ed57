/*
 * Stand-in for the common library's money helper, written for this project.
 */
package io.lanrara.common.util;

import java.math.BigDecimal;
import java.util.Currency;

import org.dalnovan.common.money.Money;

public final class MoneyUtil {

    public static final Currency DEFAULT_CURRENCY = Currency.getInstance("KRW");

    private MoneyUtil() {
    }

    /**
     * Wraps a stored amount. A null amount gives null (nothing stored, as the entity setters store
     * null for a null Money); a null currency falls back to KRW.
     */
    public static Money getMoney(BigDecimal amount, Currency currency) {
        if (amount == null) {
            return null;
        }
        return new Money(amount, currency == null ? DEFAULT_CURRENCY : currency);
    }
}
