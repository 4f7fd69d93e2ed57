// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.locale.domain;

import java.util.Currency;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;

@Entity
@Table(name = "T_LOCALE")
public class LocaleImpl implements Locale {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "LOCALE_CODE")
    protected String localeCode;

    // ISO 4217 code, e.g. KRW.
    @Column(name = "CURRENCY_CODE")
    protected String currencyCode;

    @Override
    public String getLocaleCode() {
        return localeCode;
    }

    @Override
    public void setLocaleCode(String localeCode) {
        this.localeCode = localeCode;
    }

    // Null when no code is stored or the stored code is not a known currency.
    @Override
    public Currency getDefaultCurrency() {
        if (StringUtils.isBlank(currencyCode)) {
            return null;
        }
        try {
            return Currency.getInstance(currencyCode.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public void setDefaultCurrency(Currency currency) {
        this.currencyCode = currency == null ? null : currency.getCurrencyCode();
    }
}
